/*
 * Holds one role report from the game, with every value as a String, including the level. The
 * setters accept any value unchecked.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 游戏提交的角色数据. submitType: ENTER_GAME, CREATE_ROLE or LEVEL_UP.
 */
public class DybRoleBean {
    /**
     * This is a free String; only the three values listed for the class have meaning, and nothing
     * here rejects others.
     */
    private String submitType;
    private String roleId;
    /**
     * The level is a String, so comparing levels needs a parse; "10" sorts before "9" as text.
     */
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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
}
