/*
 * Stores one x/y point as its own LiteOrm row with an auto-incremented id, converting to and from
 * ralsaRix Point.
 */
package com.tencent.easyearn.scanstreet.entity.streettask;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import ralsaRix.Point;

import java.io.Serializable;

@Table("PointDTO")
public class PointDTO implements Serializable {

	@PrimaryKey(AssignType.AUTO_INCREMENT)
	public int id;

	public double x;

	public double y;

	public PointDTO() {

	}

	public PointDTO(Point point) {
		x = point.x;
		y = point.y;
	}

	/**
	 * Builds a new Point on each call; the row id is not carried over.
	 */
	public Point getEntity() {
		return new Point(x, y);
	}

}
