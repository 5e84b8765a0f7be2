/*
 * Carries one role report from the game as a set of fields filled by setters. submitType is the
 * only int, and every other value is kept as a string, levels and balance included. No number
 * parsing or checking happens in this class, so the reader gets the values exactly as they were
 * set.
 */
package com.dorrivan.integrate.bean;

/**
 * A role report from the game. submitType: 1 enter game, 2 create role, 3 level up, 4 exit.
 */
public class SubmitExtraDataParams {
    /**
     * As an int this reads 0 until setSubmitType runs, and 0 is none of the four types listed for
     * this class.
     */
    private int submitType;
    private String roleId;
    private String roleName;
    /**
     * The level is kept as a string, so a value such as "12" is never checked here to be a number.
     */
    private String roleLevel;
    private String roleVIPLevel;
    private String roleBalance;
    private String serverId;
    private String serverName;
    private String society;
    private String rExInfo;

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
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

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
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

    public void setSociety(String society) {
        this.society = society;
    }

    // 扩展信息，DYBCocos 放入秒级时间戳
    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }
}
