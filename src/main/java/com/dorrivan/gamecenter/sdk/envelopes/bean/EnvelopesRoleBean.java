/*
 * A single, lazily created instance shared by the envelopes dialogs. ActivityRuleDialog,
 * ConversionDlg, ShareDialog and WalletDetailsDlg all read the config through getJsonRootBean and
 * use it at once. So the config must be set before any of them is built, or their constructors
 * throw.
 */
package com.dorrivan.gamecenter.sdk.envelopes.bean;

/**
 * 红包功能使用的角色信息（由 DybSdkMatrix.submitData 写入）和红包配置（由
 * EnvelopesAction.envelopesConfig 写入）
 */
public class EnvelopesRoleBean {
    private static EnvelopesRoleBean instance;

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * This is null until setJsonRootBean is called. ConversionDlg changes user_money on this same
     * object after a cash-out, so readers see that local change, not a fresh server value.
     */
    private EnvConfigBean jsonRootBean;

    private EnvelopesRoleBean() {
    }

    public static EnvelopesRoleBean getInstance() {
        if (instance == null) {
            instance = new EnvelopesRoleBean();
        }
        return instance;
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

    public EnvConfigBean getJsonRootBean() {
        return jsonRootBean;
    }

    public void setJsonRootBean(EnvConfigBean jsonRootBean) {
        this.jsonRootBean = jsonRootBean;
    }
}
