/*
 * Role record for submitExtraData, which keeps it in XyControlCenter and reports its dataType as
 * the message of result 42.
 */
package com.obdanix.game.sdk;

public class XyUserExtraData {
    private String dataType;
    private String roleName;
    private String roleLevel;

    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
}
