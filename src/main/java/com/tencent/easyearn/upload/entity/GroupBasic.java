/*
 * Holds a name with an enabled flag; the constructor's checked argument becomes that flag.
 */
package com.tencent.easyearn.upload.entity;

public class GroupBasic {
	private String name = "";
	private boolean enabled = false;

	public GroupBasic(String name, boolean checked) {
		this.name = name;
		this.enabled = checked;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
