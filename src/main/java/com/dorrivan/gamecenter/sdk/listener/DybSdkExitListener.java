/*
 * DybSdkMatrix.executeExit calls exit at once, with no prompt.
 */
package com.dorrivan.gamecenter.sdk.listener;

/**
 * 退出游戏
 */
public interface DybSdkExitListener {
    void exit();
}
