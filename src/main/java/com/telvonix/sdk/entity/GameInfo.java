/*
 * Plain data holder for one game role's id, name, level, zone and VIP values, all kept as public
 * strings.
 */
package com.telvonix.sdk.entity;

public class GameInfo {
	public String roleId; // 角色id
	public String roleName; // 角色昵称
	public String roleLevel; // 角色等级
	public String zoneId; // 区服id
	public String zoneName; // 区服名称
	public String vip; // vip等级

	public GameInfo() {
		this.roleId = "";
		this.roleName = "";
		this.roleLevel = "";
		// Zone id starts as "0" while every other field starts empty, so no field is null after
		// construction.
		this.zoneId = "0";
		this.zoneName = "";
		this.vip = "";
	}
}
