/*
 * Serializable record of a line with a string id, a name, two int collect codes and a description,
 * built either empty or with every field at once.
 */
package com.tencent.easyearn.upload.protocal.protocalDistrict;

import java.io.Serializable;

public class LineItem implements Serializable
{
	public LineItem()
	{
	}

	public LineItem(String id, String name, int collectattr, int collecttype, String description)
	{
		this.id = id;
		this.name = name;
		this.collectattr = collectattr;
		this.collecttype = collecttype;
		this.description = description;
	}
	public String id;
	public String name;
	public int collectattr;
	public int collecttype;
	public String description;
}
