/*
 * Holds one parsed suggestion reply whose data list supplies the DataBean place entries. Every
 * field is public and also has a getter and setter, and the class is Serializable so the whole
 * reply can be passed on as it is.
 */
package com.tencent.easyearn.indoorbase.ui.picedit;

import java.io.Serializable;
import java.util.List;

/**
 * A place-suggestion reply as read from JSON: status 0 means success, message describes the
 * outcome, count goes with data.
 */
public class PoiSuggestion implements Serializable {

    public int status;
    public String message;
    /**
     * Kept as the service reports it; nothing here checks it against the size of data.
     */
    public int count;
    public String request_id;
    /**
     * May be null when the reply carries no data.
     */
    public List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
}
