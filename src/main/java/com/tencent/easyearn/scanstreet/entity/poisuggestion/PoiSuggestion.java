/*
 * Serializable holder for a point-of-interest suggestion response: a count, a status, a request
 * id, a message and a list of DataBean entries. Both public fields and getter/setter pairs give
 * access to the same values.
 */
package com.tencent.easyearn.scanstreet.entity.poisuggestion;

import com.tencent.easyearn.indoorbase.ui.picedit.DataBean;

import java.io.Serializable;
import java.util.List;

public class PoiSuggestion implements Serializable {

	public int count;
	public int status;
	public String request_id;
	public String message;
	/**
	 * Stays null until assigned; no default list is created.
	 */
	public List<DataBean> data;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRequest_id() {
		return request_id;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
