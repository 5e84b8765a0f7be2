/*
 * Result of DybSdkMatrix.submitData, reported before any envelopes check starts.
 */
package com.dorrivan.gamecenter.sdk.listener;

/**
 * 角色数据提交结果
 */
public interface DybSubmitRoleListener {
    void onSuccess();

    void onFailed(String message);
}
