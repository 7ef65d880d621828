/*
 * Holds one row of a package list: each constructor copies values from one source type into a
 * single flat set of fields. The three sources are a persisted order record, a task list item
 * wrapping car task info, and a user task info message. Fields a source does not supply keep their
 * declared defaults (empty strings, zero, STANDALONE category) or Java defaults (0, false, null).
 * Getters and setters then expose the values. No constructor sets lock, accept, isSelect, edge or
 * isWaitingUpload, so they change only through their setters.
 */
package com.tencent.easyearn.newlyroute.model;

import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItem;

import telbelio.Pkg;

import java.io.Serializable;

/**
 * Implements Serializable, so every non-transient field, including the Pkg enum fields, takes part
 * in Java serialization of a row.
 */
public class MyPkgListItem implements Serializable {

    private String pkg_id = "";
    private long order_id = 0;
    private String pkg_name = "";
    private double pkg_price = 0;
    private double pkg_len = 0;
    private String deadTime = "";
    private String upload_time = "";
    private int pkg_type = 0;
    /**
     * Only the TaskListItem and UserTaskInfo constructors overwrite this, so rows built from an
     * OrderItem always report STANDALONE.
     */
    public Pkg.PkgCategory category = Pkg.PkgCategory.STANDALONE;
    /**
     * Stays empty for OrderItem rows; the two task constructors fill it from the base info's pack
     * id.
     */
    public String packTaskId = "";
    public int packCount = 0; // 组合包包含的被合包数量
    public int stateCount = 0; // 组合包中包含某种状态的包的数量

    private int exclusive_type = 0;

    private double upload_rate = 0;
    private String check_description = "";
    private boolean isWaitingUpload = false;

    /**
     * Filled by both task constructors from base info; OrderItem rows keep 0.
     */
    private int level;
    private int lock; // 用于标记被锁定的任务
    private int accept;

    public String duration = "";

    private double check_price = 0;
    private int errorCount = 0;
    private int releaseType = 0;

    //General
    private int expire;
    /**
     * Can be null: the OrderItem constructor uses forNumber, which yields null for a number with
     * no matching constant.
     */
    private Pkg.PkgState state;
    private double distance;
    private double submitRate;
    private double addLength;

    //释放阶梯相关
    private int insuredTime;
    private int taskLevel;
    private int attenuateState;
    private long nextAttenuateTime;
    private double currentPrice;
    private int canAccept;

    /**
     * Public and unset by the OrderItem constructor, so it is null for those rows; callers reading
     * it must allow for that.
     */
    public Pkg.UserTaskState filterState;


    /**
     * Copies only identity, price, length, deadline, type, state, submit rate and exclusivity.
     * Upload, check, distance and release-ladder fields all stay at their defaults.
     */
    public MyPkgListItem(OrderItem orderItem) {
        this.pkg_id = orderItem.getPackageID();
        this.order_id = orderItem.getOrderID();
        this.pkg_name = orderItem.getName();
        this.pkg_price = orderItem.getPrice();
        this.pkg_len = orderItem.getLength();
        this.deadTime = orderItem.getDeadline();
        this.pkg_type = orderItem.getType();

        // The stored state is a plain int. For example, if it holds a number Pkg.PkgState does not
        // define, state becomes null rather than throwing.
        this.state = Pkg.PkgState.forNumber(orderItem.getState());
        this.submitRate = orderItem.getSubmitRate();
        this.exclusive_type = orderItem.getExclusive();
    }

    /**
     * Every field below is read from getCarTaskInfo() and then either getBaseInfo() or
     * getSettleInfo(). Identity, name, price, deadline and order id come straight from the list
     * item itself.
     */
    public MyPkgListItem(TaskListItem taskListItem){
        this.pkg_id = taskListItem.getTaskID();
        this.order_id = taskListItem.getOrderId();
        this.pkg_name = taskListItem.getTaskName();
        this.pkg_price = taskListItem.getPrice();
        this.pkg_len = taskListItem.getCarTaskInfo().getBaseInfo().getLen();
        this.deadTime = taskListItem.getDeadTime();
        this.pkg_type = taskListItem.getCarTaskInfo().getBaseInfo().getType();
        this.upload_rate = taskListItem.getCarTaskInfo().getSettleInfo().getUploadRate();
        this.check_description = taskListItem.getCarTaskInfo().getSettleInfo().getCheckDescription();
        this.expire = taskListItem.getCarTaskInfo().getSettleInfo().getExpired();

        // Converting through getNumber() maps the nested state onto Pkg.PkgState by its numeric
        // value. This only lines up while both enums share the same numbering.
        this.state = Pkg.PkgState.valueOf(taskListItem.getCarTaskInfo().getBaseInfo().getState().getNumber());
        this.distance = taskListItem.getCarTaskInfo().getBaseInfo().getDistance();
        this.upload_time = taskListItem.getCarTaskInfo().getSettleInfo().getUploadTime();
        this.duration = taskListItem.getCarTaskInfo().getBaseInfo().getCycle();

        this.submitRate = taskListItem.getCarTaskInfo().getSettleInfo().getSubmitRate();
        this.addLength = taskListItem.getCarTaskInfo().getSettleInfo().getAddedLen();
        this.check_price = taskListItem.getCarTaskInfo().getSettleInfo().getCheckPrice();
        this.errorCount = taskListItem.getCarTaskInfo().getSettleInfo().getReportErrorCount();
        this.releaseType = taskListItem.getCarTaskInfo().getSettleInfo().getReleaseType();
        this.exclusive_type = taskListItem.getCarTaskInfo().getBaseInfo().getExclusiveType();

        // Same by-number conversion as for state; a number missing from Pkg.PkgCategory gives a
        // null category instead of the STANDALONE default.
        this.category = Pkg.PkgCategory.valueOf(taskListItem.getCarTaskInfo().getBaseInfo().getPackCategory().getNumber());
        this.packTaskId = taskListItem.getCarTaskInfo().getBaseInfo().getPackId();
        this.stateCount = taskListItem.getCarTaskInfo().getBaseInfo().getPackedStateCnt();
        // By-number conversion into Pkg.UserTaskState; this is the only source besides
        // UserTaskInfo that sets filterState.
        this.filterState = Pkg.UserTaskState.valueOf(taskListItem.getCarTaskInfo().getBaseInfo().getUserTaskState().getNumber());
        this.packCount = taskListItem.getCarTaskInfo().getBaseInfo().getPackedCnt();
        this.stateCount = taskListItem.getCarTaskInfo().getBaseInfo().getPackedStateCnt();

        // The release-ladder group is copied in full only here. Rows built from a UserTaskInfo get
        // just canAccept and level from it.
        this.insuredTime = taskListItem.getCarTaskInfo().getBaseInfo().getInsuredTime();
        this.taskLevel = taskListItem.getCarTaskInfo().getBaseInfo().getTaskLevel();
        this.attenuateState = taskListItem.getCarTaskInfo().getBaseInfo().getAttenuateState();
        this.nextAttenuateTime = taskListItem.getCarTaskInfo().getBaseInfo().getNextAttenuatetime();
        this.currentPrice = taskListItem.getCarTaskInfo().getBaseInfo().getCurrentPrice();
        this.canAccept = taskListItem.getCarTaskInfo().getBaseInfo().getCanAccept();
        this.level = taskListItem.getCarTaskInfo().getBaseInfo().getLevel();
    }

    /**
     * Reads identity and pricing from base info and upload and check figures from settle info. The
     * deadline and order id come from order info.
     */
    public MyPkgListItem(Pkg.UserTaskInfo userTaskInfo){
        this.pkg_id = userTaskInfo.getBaseInfo().getId();
        this.order_id = userTaskInfo.getOrderInfo().getOrderId();
        this.pkg_name = userTaskInfo.getBaseInfo().getName();
        this.pkg_price = userTaskInfo.getBaseInfo().getPrice();
        this.pkg_len = userTaskInfo.getBaseInfo().getLen();
        // The deadline here is the order's expired time, whereas the other constructors use the
        // item's own deadline field.
        this.deadTime = userTaskInfo.getOrderInfo().getExpiredTime();
        this.pkg_type = userTaskInfo.getBaseInfo().getType();
        this.upload_rate = userTaskInfo.getSettleInfo().getUploadRate();
        this.check_description = userTaskInfo.getSettleInfo().getCheckDescription();
        this.expire = userTaskInfo.getSettleInfo().getExpired();

        // Assigned directly, with no by-number conversion, because base info already returns Pkg
        // enum types.
        this.state = userTaskInfo.getBaseInfo().getState();
        this.distance = userTaskInfo.getBaseInfo().getDistance();
        this.upload_time = userTaskInfo.getSettleInfo().getUploadTime();
        this.duration = userTaskInfo.getBaseInfo().getCycle();

        this.submitRate = userTaskInfo.getSettleInfo().getSubmitRate();
        this.addLength = userTaskInfo.getSettleInfo().getAddedLen();
        this.check_price = userTaskInfo.getSettleInfo().getCheckPrice();
        this.errorCount = userTaskInfo.getSettleInfo().getReportErrorCount();
        this.releaseType = userTaskInfo.getSettleInfo().getReleaseType();
        this.exclusive_type = userTaskInfo.getBaseInfo().getExclusiveType();

        this.category = userTaskInfo.getBaseInfo().getPackCategory();
        this.packTaskId = userTaskInfo.getBaseInfo().getPackId();
        this.stateCount = userTaskInfo.getBaseInfo().getPackedStateCnt();
        this.filterState = userTaskInfo.getBaseInfo().getUserTaskState();
        this.packCount = userTaskInfo.getBaseInfo().getPackedCnt();
        this.stateCount = userTaskInfo.getBaseInfo().getPackedStateCnt();
        // insuredTime, taskLevel, attenuateState, nextAttenuateTime and currentPrice are not
        // copied here, so they remain 0 for these rows.
        this.canAccept = userTaskInfo.getBaseInfo().getCanAccept();
        this.level = userTaskInfo.getBaseInfo().getLevel();
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public long getOrder_id() {
        return order_id;
    }

    /**
     * Decimal text of the id; for example 1024 becomes "1024", and an id never set gives "0".
     */
    public String getOrder_idStr() {
        return String.valueOf(order_id);
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public double getPkg_price() {
        return pkg_price;
    }

    public double getPkg_len() {
        return pkg_len;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public int getPkg_type() {
        return pkg_type;
    }

    public double getUpload_rate() {
        return upload_rate;
    }

    public String getCheck_description() {
        return check_description;
    }

    public int getExpire() {
        return expire;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    /**
     * Reads 0 until setLock is called, since no constructor assigns it.
     */
    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public Pkg.PkgState getState() {
        return state;
    }

    public void setState(Pkg.PkgState state) {
        this.state = state;
    }

    /**
     * Declared with its accessors rather than among the other fields; it defaults to false and no
     * source object sets it.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Unlike the other string fields this one has no initializer, so getEdge returns null until
     * setEdge is called.
     */
    private String edge;

    public String getEdge() {
        return edge;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    /**
     * Always false after construction; only setWaitingUpload changes it.
     */
    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setWaitingUpload(boolean isWaitingUpload) {
        this.isWaitingUpload = isWaitingUpload;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * The field is also public, so callers may bypass this accessor; both paths read the same
     * value.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getAddLength() {
        return addLength;
    }

    public double getSubmitRate() {
        return submitRate;
    }

    public double getCheck_price() {
        return check_price;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public int getExclusive_type() {
        return exclusive_type;
    }

    public void setExclusive_type(int exclusive_type) {
        this.exclusive_type = exclusive_type;
    }

    /**
     * From the TaskListItem constructor only; otherwise 0 unless set here.
     */
    public int getInsuredTime() {
        return insuredTime;
    }

    public void setInsuredTime(int insuredTime) {
        this.insuredTime = insuredTime;
    }

    public int getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(int taskLevel) {
        this.taskLevel = taskLevel;
    }

    public int getAttenuateState() {
        return attenuateState;
    }

    public void setAttenuateState(int attenuateState) {
        this.attenuateState = attenuateState;
    }

    /**
     * Raw long from base info, copied without conversion; 0 when the row did not come from a
     * TaskListItem.
     */
    public long getNextAttenuateTime() {
        return nextAttenuateTime;
    }

    public void setNextAttenuateTime(long nextAttenuateTime) {
        this.nextAttenuateTime = nextAttenuateTime;
    }

    /**
     * Distinct from pkg_price: this one is read from base info's current price, while pkg_price
     * comes from the list item's own price.
     */
    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

}
