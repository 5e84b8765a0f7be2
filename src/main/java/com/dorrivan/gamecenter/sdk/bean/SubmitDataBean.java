/*
 * Carries the account and role data that SubmitAction posts. submitDyb copies every field into its
 * signed request. submitAd reads only roleId, roleLevel and submitType.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 提交到 sdk.submit_data.php 的数据：登录账号与角色信息
 */
public class SubmitDataBean {
    private String userName;
    /**
     * This is posted as the "pwd" form field exactly as stored.
     */
    private String pwd;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The level is posted as the String given, with no numeric check.
     */
    private String roleLevel;
    /**
     * The value is posted as "submit_type" by both submitDyb and submitAd.
     */
    private String submitType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }
}
