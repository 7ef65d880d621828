/*
 * Persists one poiid_name as a LiteOrm row keyed by its own id. Its two corner points and its
 * micro picture path are flattened into a single ordered one-to-many list of PointDTO rows.
 * getEntity reverses this by position, so the order written by the converting constructor is the
 * contract both sides depend on. The remaining text and flag fields are copied one to one in each
 * direction.
 */
package com.tencent.easyearn.scanstreet.entity.streettask;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import ralsaRix.Point;
import ralsaRix.poiid_name;

import java.io.Serializable;
import java.util.ArrayList;

@Table("PoiNameDTO")
public class PoiNameDTO implements Serializable {

	public String name = "";

	public int isexist = 0;

	public String rawid = "";

	public String url = "";

	public String edit_time = "";

	public String orc_url = "";

	/**
	 * Assigned from poiname.id rather than generated, so two names with the same id share a key.
	 */
	@PrimaryKey(AssignType.BY_MYSELF)
	public String id = "";

	/**
	 * 第一个top_left 第二个 bottom_right 后续都是 micro_pic_path
	 */
	@Mapping(Relation.OneToMany)
	public ArrayList<PointDTO> point_info = null;

	/**
	 * Leaves point_info null, so getEntity fails until the list is filled with at least two
	 * points.
	 */
	public PoiNameDTO() {

	}

	public PoiNameDTO(poiid_name poiname) {
		name = poiname.name;
		isexist = poiname.isexist;
		rawid = poiname.rawid;
		url = poiname.url;
		edit_time = poiname.edit_time;
		orc_url = poiname.orc_url;
		id = poiname.id;

		// Index 0 is top_left and index 1 is bottom_right, followed by the micro path in order;
		// for example, two micro points give a list of size 4.
		point_info = new ArrayList<>();
		point_info.add(new PointDTO(poiname.top_left));
		point_info.add(new PointDTO(poiname.bottom_right));
		if (poiname.micro_pic_path != null) {
			for (Point p : poiname.micro_pic_path) {
				point_info.add(new PointDTO(p));
			}
		}
	}

	public poiid_name getEntity() {
		poiid_name poi = new poiid_name();
		poi.name = name;
		poi.isexist = isexist;
		poi.rawid = rawid;
		poi.url = url;
		poi.edit_time = edit_time;
		poi.orc_url = orc_url;
		poi.id = id;
		poi.top_left = point_info.get(0).getEntity();
		poi.bottom_right = point_info.get(1).getEntity();
		poi.micro_pic_path = new ArrayList<>();
		// Starts at 2 to skip the corners; a list of exactly two entries yields an empty, non-null
		// micro_pic_path.
		for (int i = 2; i < point_info.size(); i++) {
			poi.micro_pic_path.add(point_info.get(i).getEntity());
		}
		return poi;
	}

}
