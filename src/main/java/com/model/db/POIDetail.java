/*
 * Plain record of public fields for one entry: identifiers, text fields, coordinates and fourteen
 * string lists, with mid annotated as the unique column.
 */
package com.model.db;

import com.tencent.component.db.annotation.Column;

import java.util.ArrayList;

public class POIDetail {
	public int citycode;
	/**
	 * The Column annotation with unique set to true is the only column constraint in this class,
	 * placed on mid alone.
	 */
	@Column(unique = true)
	public String mid;
	public int batchid;
	public long taskno;
	public String rawid;
	public String name;
	public String zbaddress;
	public String zbphone;
	public double longitude;
	public double latitude;
	public ArrayList<String> face;
	public ArrayList<String> phone;
	public ArrayList<String> address;
	public ArrayList<String> upface;
	public ArrayList<String> upphone;
	public ArrayList<String> upaddress;
	public ArrayList<String> navi;
	public ArrayList<String> scenavi;
	public ArrayList<String> entry;
	public ArrayList<String> upnavi;
	public ArrayList<String> upscenavi;
	public ArrayList<String> upentry;
	public ArrayList<String> fee;
	public ArrayList<String> upfee;

	/**
	 * Every list starts as an empty ArrayList rather than null, so callers can add to any of them
	 * straight away; the numeric fields keep Java's default of zero and the single strings default
	 * to null.
	 */
	public POIDetail() {
		face = new ArrayList<String>();
		phone = new ArrayList<String>();
		address = new ArrayList<String>();
		upface = new ArrayList<String>();
		upphone = new ArrayList<String>();
		upaddress = new ArrayList<String>();
		navi = new ArrayList<String>();
		scenavi = new ArrayList<String>();
		entry = new ArrayList<String>();
		upnavi = new ArrayList<String>();
		upscenavi = new ArrayList<String>();
		upentry = new ArrayList<String>();
		fee = new ArrayList<String>();
		upfee = new ArrayList<String>();
	}
}
