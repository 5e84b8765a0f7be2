package org.cocos2dx.javascript;

/**
 * The game's current role, set by DYBCocos.setRole and reported by DYBCocos.setData.
 */
public class RoleInfo {
    String roleLevel;
    String roleId;
    String roleName;

    public RoleInfo(String level, String id, String name) {
        roleLevel = level;
        roleId = id;
        roleName = name;
    }
}
