/*
 * Keeps one row per order, keyed by orderId, with three lists of string ids: picture ids, error
 * pictures and edited shop ids. Both constructors create all three lists empty.
 */
package com.tencent.easyearn.scanstreet.entity.streettask;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;

@Table("StreetTaskCollectionDTO")
public class StreetTaskCollectionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public StreetTaskCollectionDTO() {
		picIds = new ArrayList<>();
		editedShopIds = new ArrayList<>();
		errorPictures = new ArrayList<>();
	}

	/**
	 * Same as the no-arg constructor, plus the key; a null orderId leaves the row without a key.
	 */
	public StreetTaskCollectionDTO(String orderId) {
		picIds = new ArrayList<>();
		editedShopIds = new ArrayList<>();
		errorPictures = new ArrayList<>();
		this.orderId = orderId;
	}

	public ArrayList<String> picIds;
	public ArrayList<String> errorPictures;
	public ArrayList<String> editedShopIds;
	@PrimaryKey(AssignType.BY_MYSELF)
	public String orderId;
}
