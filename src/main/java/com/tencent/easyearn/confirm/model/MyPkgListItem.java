/*
 * Serializable record for one package entry, filled either from a pkgs_by_state_info message or
 * left at its field defaults by the boolean constructor, whose argument is not read. It is read
 * and written through plain getters and setters, apart from the public duration field. The message
 * constructor copies most values but leaves get_price, finish_time, edge, isSelect,
 * isWaitingUpload, pkgSize, accept and lock at their defaults, so these must be set separately.
 */
package com.tencent.easyearn.confirm.model;

import iShare.pkgs_by_state_info;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MyPkgListItem implements Serializable {
    /**
     * String fields start as empty strings, so an item built by the boolean constructor returns
     * empty text rather than null; edge is the exception.
     */
    private String pkg_id = "";
    private long order_id = 0;
    private String pkg_name = "";
    private double pkg_price = 0;
    private int operate_state = 0;
    private double get_price = 0;
    private double pkg_len = 0;
    private String pkg_deadtime = "";
    private String finish_time = "";
    private String upload_time = "";
    private int pkg_type = 0;
    private double upload_rate = 0;
    private String reject_reason = "";
    private String check_description = "";
    /**
     * Defaults to false and is never read from the message; setSelect is its only writer.
     */
    private boolean isSelect;
    private String edge;
    private boolean isWaitingUpload = false;//是否是等待上传
    public String duration = "";
    private double check_price = 0;
    private double distance;
    /**
     * Not taken from the message either; it stays 0 until setPkgSize.
     */
    private long pkgSize = 0;
    /**
     * accept and lock have no initializer and are not read from the message, so both are 0 until
     * their setters run.
     */
    private int accept;
    private int errorCount = 0;
    private int pkgExpiredType = 0;
    private double addLength;
    /**
     * Starts at -1, unlike the other numeric fields, so an item not filled from a message reports
     * -1 from getExpire.
     */
    private int expire = -1;
    private int lock;
    public int getAccept() {
        return accept;
    }

    public double getAddLength() {
        return addLength;
    }

    public String getCheck_description() {
        return check_description;
    }

    public double getCheck_price() {
        return check_price;
    }

    public double getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * May be null: the field has no initializer and neither constructor sets it.
     */
    public String getEdge() {
        return edge;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getExpire() {
        return expire;
    }

    /**
     * Only setFinish_time writes this; the message constructor leaves it empty.
     */
    public String getFinish_time() {
        return finish_time;
    }

    /**
     * Returns 0 for message-built items, since that constructor stores the message's get price in
     * check_price instead.
     */
    public double getGet_price() {
        return get_price;
    }

    public int getLock() {
        return lock;
    }

    public int getOperate_state() {
        return operate_state;
    }

    public long getOrder_id() {
        return order_id;
    }

    public int getPkgExpiredType() {
        return pkgExpiredType;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public String getPkg_deadtime() {
        return pkg_deadtime;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public double getPkg_len() {
        return pkg_len;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public double getPkg_price() {
        return pkg_price;
    }

    public int getPkg_type() {
        return pkg_type;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    /**
     * state and submitRate are declared further down, after the setters; the message constructor
     * fills both.
     */
    public int getState() {
        return state;
    }

    public double getSubmitRate() {
        return submitRate;
    }

    public double getUpload_rate() {
        return upload_rate;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setAddLength(double addLength) {
        this.addLength = addLength;
    }

    public void setCheck_description(String check_description) {
        this.check_description = check_description;
    }

    public void setCheck_price(double check_price) {
        this.check_price = check_price;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setGet_price(double get_price) {
        this.get_price = get_price;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setOperate_state(int operate_state) {
        this.operate_state = operate_state;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setPkgExpiredType(int pkgExpiredType) {
        this.pkgExpiredType = pkgExpiredType;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public void setPkg_deadtime(String pkg_deadtime) {
        this.pkg_deadtime = pkg_deadtime;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public void setPkg_len(double pkg_len) {
        this.pkg_len = pkg_len;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setPkg_price(double pkg_price) {
        this.pkg_price = pkg_price;
    }

    public void setPkg_type(int pkg_type) {
        this.pkg_type = pkg_type;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubmitRate(double submitRate) {
        this.submitRate = submitRate;
    }

    public void setUpload_rate(double upload_rate) {
        this.upload_rate = upload_rate;
    }

    /**
     * An int argument selects this overload over the double one and is widened when stored, e.g.
     * 75 becomes 75.0.
     */
    public void setUpload_rate(int rate) {
        this.upload_rate = rate;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public void setWaitingUpload(boolean isWaitingUpload) {
        this.isWaitingUpload = isWaitingUpload;
    }

    private int state;
    private double submitRate;
    /**
     * The argument is ignored; every field keeps its declared default.
     */
    public MyPkgListItem(boolean isEmptyItem) {
    }


    /**
     * Several fields take values from differently named message getters: order_id from getOrderid,
     * expire from getPkg_expired, duration from getPkg_cycle, addLength from getAdded_len,
     * errorCount from getReport_error_count and pkgExpiredType from getPkg_release_type.
     */
    public MyPkgListItem(pkgs_by_state_info pkginfo)
    {
        // A null pkginfo throws NullPointerException at this first getter call.
        this.pkg_id = pkginfo.getPkg_id();
        this.order_id =  pkginfo.getOrderid();
        this.pkg_name = pkginfo.getPkg_name();
        this.pkg_price = pkginfo.getPkg_price();
        this.operate_state = pkginfo.getOperate_state();
        this.pkg_len = pkginfo .getPkg_len();
        this.pkg_deadtime = pkginfo.getPkg_deadtime();
        this.pkg_type = pkginfo.getPkg_type();
        this.upload_rate = pkginfo.getUpload_rate();
        this.reject_reason = pkginfo.getReject_reason();
        this.check_description = pkginfo.getCheck_description();
        this.expire = pkginfo.getPkg_expired();
        this.state = pkginfo.getPkg_state();
        this.distance = pkginfo.getPkg_distance();
        this.upload_time = pkginfo.getUpload_time();
        this.duration = pkginfo.getPkg_cycle();
        this.submitRate = pkginfo.getSubmit_rate();
        this.addLength = pkginfo.getAdded_len();
        // check_price is filled from the message's getGet_price, while the get_price field is left
        // at 0.
        this.check_price = pkginfo.getGet_price();
        this.errorCount = pkginfo.getReport_error_count();
        this.pkgExpiredType = pkginfo.getPkg_release_type();
    }
}
