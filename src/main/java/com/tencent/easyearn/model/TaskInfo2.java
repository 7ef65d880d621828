/*
 * Each alias getter and setter forwards to the matching RouteTaskDetailItem accessor, so a value
 * set under either name reads back under both. Values with no counterpart are this class's own
 * fields, defaulting to 0 or empty strings.
 */
package com.tencent.easyearn.model;

import com.tencent.easyearn.route.model.RouteTaskDetailItem;

import java.util.ArrayList;

import iShare.Point;

/**
 * A road task of the oldest road app as its task card shows it (com.component.taskinfoview.TaskInfoView)
 * and hands it on in the "task_info" extra to the camera test and record screens. Written for the build
 * from those callers, on the road task detail of the later road screens (route.model.RouteTaskDetailItem,
 * which the record screens read from that extra): the card's names for the same values are kept here
 * (title = task name, reward = price, vip reward = extra price, amount = mileage in km, task number =
 * task no, task state = state, points = track, x the longitude and y the latitude); what the detail lacks
 * is kept here: the deadline in milliseconds, the location text, the note and the card's main and sub
 * status.
 */
public class TaskInfo2 extends RouteTaskDetailItem {

	/**
	 * A fixed serialVersionUID keeps the serialized form readable across builds while the fields
	 * stay compatible, which matters for an object passed in an intent extra.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 0 until set, so a task never given a deadline reads as 0.
	 */
	private long endTime;
	private String location = "";
	private String note = "";
	private int mainStatus;
	private int subStatus;

	/**
	 * No title is held here: setTitle("A") followed by getTaskName() returns "A".
	 */
	public String getTitle() {
		return getTaskName();
	}

	public void setTitle(String title) {
		setTaskName(title);
	}

	public double getReward() {
		return getPrice();
	}

	public void setReward(double reward) {
		setPrice(reward);
	}

	public double getVipReward() {
		return getExtraPrice();
	}

	public void setVipReward(double vipReward) {
		setExtraPrice(vipReward);
	}

	public double getAmount() {
		return getMile();
	}

	public void setAmount(double amount) {
		setMile(amount);
	}

	public String getTaskNum() {
		return getTaskNo();
	}

	public void setTaskNum(String taskNum) {
		setTaskNo(taskNum);
	}

	public int getTaskState() {
		return getState();
	}

	public void setTaskState(int taskState) {
		setState(taskState);
	}

	/**
	 * Returns whatever getTrack returns, so points and track are one value.
	 */
	public ArrayList<Point> getPoints() {
		return getTrack();
	}

	public void setPoints(ArrayList<Point> points) {
		setTrack(points);
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * The main and sub status are separate from getTaskState; nothing here ties them to the
	 * inherited state.
	 */
	public int getMainStatus() {
		return mainStatus;
	}

	public void setMainStatus(int mainStatus) {
		this.mainStatus = mainStatus;
	}

	public int getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(int subStatus) {
		this.subStatus = subStatus;
	}
}
