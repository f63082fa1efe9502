package com.vivo.unionsdk.open;

/** Stand-in for vivo's role report (see VivoUnionSDK), in the order the project passes it. */
public class VivoRoleInfo {
  public final String roleId;
  public final String roleLevel;
  public final String roleName;
  public final String serverId;
  public final String serverName;

  public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
    this.roleId = roleId;
    this.roleLevel = roleLevel;
    this.roleName = roleName;
    this.serverId = serverId;
    this.serverName = serverName;
  }
}
