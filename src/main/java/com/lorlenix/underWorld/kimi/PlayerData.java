/*
 * Holds one role's server, id, name, level and extra map, set by GameSDK's role calls and read by
 * SDKMainActivity.submitRole to build the submitted role data.
 */
package com.lorlenix.underWorld.kimi;

import java.util.Map;

/** The role that GameSDK's CreateRole, UpdateRole and EnterGame fill for SDKMainActivity. */
public class PlayerData {
    private String serverNo;
    private String serverName;
    private String roleId;
    private String roleName;
    private int level;
    /**
     * Copied first into the submitted map, so the named fields override it; the tests show
     * UpdateRole and EnterGame put roleCTime here, and a level that fails to parse leaves it null.
     */
    private Map<String, String> ex;

    public void setServerNo(String serverNo) { this.serverNo = serverNo; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setLevel(int level) { this.level = level; }
    public void setEx(Map<String, String> ex) { this.ex = ex; }

    public String getServerNo() { return serverNo; }
    public String getServerName() { return serverName; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public int getLevel() { return level; }
    public Map<String, String> getEx() { return ex; }
}
