/*
 * Carries one line item as five values: package, order and link ids, a numeric state and a
 * progress string. Fields can be set directly or through the setters, and the two constructors are
 * interchangeable with filling fields one by one. Nothing checks the values, so any of the ids may
 * be null.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * Plain serializable holder for one row of line_item_table; fields are public and also reachable
 * through the accessors the DAO uses.
 */
public class LineItem  implements LineItemColumn,Serializable {

	/**
	 * Keeps serialized instances readable after the class changes; changing it breaks reading
	 * previously serialized objects.
	 */
	private static final long serialVersionUID = 5475491552628336406L;
	public String packageID;
	public String orderID;
	public String linkID;
	/**
	 * Primitive, so a LineItem always has a state, 0 when never set; the DAO stores it in a NOT
	 * NULL column.
	 */
	public int state;
	public String progress;

	public LineItem() {

	}

	/**
	 * Copies the arguments in as given; passing a state of 0 gives the same object as the empty
	 * constructor leaves for that field.
	 */
	public LineItem(String packageID, String orderID, String linkID, int state,
			String progress) {
		super();
		this.packageID = packageID;
		this.orderID = orderID;
		this.linkID = linkID;
		this.state = state;
		this.progress = progress;
	}

	public String getLinkID() {
		return linkID;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPackageID() {
		return packageID;
	}

	public String getProgress() {
		return progress;
	}

	public int getState() {
		return state;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPackageID(String packageID) {
		this.packageID = packageID;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Prints the fields in reverse of their declaration order, and a null id shows as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "LineItem{" +
				"progress='" + progress + '\'' +
				", state=" + state +
				", linkID='" + linkID + '\'' +
				", orderID='" + orderID + '\'' +
				", packageID='" + packageID + '\'' +
				'}';
	}
}
