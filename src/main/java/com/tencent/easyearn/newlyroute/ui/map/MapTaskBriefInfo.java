/*
 * Flat snapshot of one map task entry. The constructor copies it field by field from a
 * Pkg.PkgMapInfo's base info and order info, so screens can read plain values. Most fields have
 * getters and some have setters for local changes after construction. The track list starts empty
 * and is filled only through setTracks.
 */
package com.tencent.easyearn.newlyroute.ui.map;

import telbelio.Pkg;

import iShare.LinkInfo;

import java.util.ArrayList;
import java.util.List;

public class MapTaskBriefInfo {
    /**
     * Holds the base info id, which is separate from the public packId field.
     */
    private String pkgID;
    /**
     * 任务包名称
     */
    private String pkgName;
    /**
     * 任务包价格
     */
    private double price;
    /**
     * 是否加锁
     */
    private int lock;
    /**
     * 是否已接单
     */
    private int accept;

    /**
     * 任务包周期描述
     * 时间或者里程
     */
    private String pkgCycle;

    /**
     * 任务包位置信息
     */
    private Pkg.Point pos;
    /**
     * 任务包距离
     */
    private double distance;
    /**
     * 任务包状态
     */
    private int state;

    /**
     * 任务包里程
     */
    private double len;

    /**
     * 任务包排期时间
     */
    private String duration;

    /**
     * 任务包截止时间
     */
    private String deadTime;
    /**
     * 轨迹信息
     */
    private List<LinkInfo> tracks = new ArrayList<>();
    /**
     * 任务专属类型
     */
    private int exclusive;

    /**
     * The -1 default is always overwritten, because the only constructor copies the order id from
     * the order info.
     */
    private long orderId = -1L;

    /**
     * Task type code from the base info. It is public and also reachable through getType and
     * setType.
     */
    public int type = 0;

    /**
     * 任务id
     */
    public String packId;
    /**
     * 任务包分类(单点/组包)
     */
    public Pkg.PkgCategory category = Pkg.PkgCategory.STANDALONE;
    /**
     * 如果是任务包 任务包中任务个数
     */
    public int taskNum = -1;

    //保险期限
    private int insuredTime;
    //任务等级
    private int taskLevel;
    //衰减状态
    private int attenuateState;
    //下次衰减时间
    private long nextAttenuateTime;
    //当前价格 如果没有衰减等同于price
    private double currentPrice;

    //是否加锁可接 0未加锁 1加锁可查看 2加锁不可查看
    private int canAccept = -1;
    //加锁的等级 0代表未锁 仅加锁时有效
    private int level = -1;
    //用户的等级 仅加锁时有效
    private int userLevel = -1;
    //是否悬赏状态
    private boolean isBounty;
    //是否悬赏 1表示需要悬赏 0表示不需要
    private int isReward = 0;

    //提交截止时间
    private String submitDeadline;
    //逾期免责期限
    private String noPunishCancelTime;

    /**
     * These four values are copied unchanged from the base info and have getters only, so they
     * cannot be changed after construction.
     */
    private double highwayPrice;
    private long inAdvanceTime;
    private double inAdvancePrice;
    private long inAdvanceCountdown;

    /**
     * Reads every value from the item's base info, except orderId and deadTime, which come from
     * its order info.
     */
    public MapTaskBriefInfo(Pkg.PkgMapInfo item) {
        pkgID = item.getBaseInfo().getId();
        pkgName = item.getBaseInfo().getName();
        price = item.getBaseInfo().getPrice();
        lock = item.getBaseInfo().getLock();
        accept = item.getBaseInfo().getAccept();
        pkgCycle = item.getBaseInfo().getCycle();
        pos = item.getBaseInfo().getPos();
        distance = item.getBaseInfo().getDistance();
        // Stores the state enum's numeric value, so setState and getState work with plain ints.
        state = item.getBaseInfo().getState().getNumber();
        len = item.getBaseInfo().getLen();
        orderId = item.getOrderInfo().getOrderId();
        // Filled from the same cycle text as pkgCycle, so the two start equal; only duration can
        // be changed later, through setDuration.
        duration = item.getBaseInfo().getCycle();
        // The deadline shown for the task is the order's expired time.
        deadTime = item.getOrderInfo().getExpiredTime();
        exclusive = item.getBaseInfo().getExclusiveType();
        type = item.getBaseInfo().getType();
        packId = item.getBaseInfo().getPackId();
        category = item.getBaseInfo().getPackCategory();
        taskNum = item.getBaseInfo().getPackedCnt();
        insuredTime = item.getBaseInfo().getInsuredTime();
        taskLevel = item.getBaseInfo().getTaskLevel();
        attenuateState = item.getBaseInfo().getAttenuateState();
        nextAttenuateTime = item.getBaseInfo().getNextAttenuatetime();
        currentPrice = item.getBaseInfo().getCurrentPrice();
        canAccept = item.getBaseInfo().getCanAccept();
        level = item.getBaseInfo().getLevel();
        userLevel = item.getBaseInfo().getUserLevel();
        // Derived from isReward: a value of 1 gives true and 0 gives false. setBounty can later
        // change isBounty without touching isReward.
        isBounty = item.getBaseInfo().getIsReward() > 0;
        isReward = item.getBaseInfo().getIsReward();
        submitDeadline = item.getBaseInfo().getSubmitDeadline();
        noPunishCancelTime = item.getBaseInfo().getNoPunishCancelTime();
        highwayPrice = item.getBaseInfo().getHighwayPrice();
        inAdvanceTime = item.getBaseInfo().getInAdvanceTime();
        inAdvancePrice = item.getBaseInfo().getInAdvancePrice();
        inAdvanceCountdown = item.getBaseInfo().getInAdvanceCountdown();
    }

    public String getPkgID() {
        return pkgID;
    }

    public void setPkgID(String pkgID) {
        this.pkgID = pkgID;
    }

    public String getPkgName() {
        return pkgName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getPkgCycle() {
        return pkgCycle;
    }

    public Pkg.Point getPos() {
        return pos;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getExclusive() {
        return exclusive;
    }

    public double getLen() {
        return len;
    }

    public void setLen(double len) {
        this.len = len;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDeadTime() {
        return deadTime;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     * setTracks likewise keeps the list it is given rather than a copy.
     */
    public List<LinkInfo> getTracks() {
        return tracks;
    }

    public void setTracks(List<LinkInfo> tracks) {
        this.tracks = tracks;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public long getNextAttenuateTime() {
        return nextAttenuateTime;
    }

    public void setNextAttenuateTime(long nextAttenuateTime) {
        this.nextAttenuateTime = nextAttenuateTime;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getCanAccept() {
        return canAccept;
    }

    public int getLevel() {
        return level;
    }

    public int getUserLevel() {
        return userLevel;
    }

    /**
     * Reads the boolean flag, which setBounty can change. getIsReward still returns the int copied
     * at construction.
     */
    public boolean isBounty() {
        return isBounty;
    }

    public void setBounty(boolean bounty) {
        isBounty = bounty;
    }

    public int getIsReward() {
        return isReward;
    }

    public String getSubmitDeadline() {
        return submitDeadline;
    }

    public String getNoPunishCancelTime() {
        return noPunishCancelTime;
    }

    public double getHighwayPrice() {
        return highwayPrice;
    }

    public long getInAdvanceTime() {
        return inAdvanceTime;
    }

    public double getInAdvancePrice() {
        return inAdvancePrice;
    }

    public long getInAdvanceCountdown() {
        return inAdvanceCountdown;
    }
}
