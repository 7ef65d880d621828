/*
 * Holds a one-package summary and moves it between Android components as a Parcelable. Each
 * constructor copies fields from one source type: a package data source, a my-package list row, a
 * map task summary, or a protobuf base or map record. copyData builds an item from a JSON string
 * instead. Sources fill different subsets of fields, and anything a source skips keeps its field
 * default. writeToParcel and CREATOR must visit the same fields in the same order, because the
 * parcel carries no field names.
 */
package com.tencent.easyearn.newlyroute.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.common.param.H5DetailItem;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.ui.map.MapTaskBriefInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Pkg;

public class PkgBriefItem implements Parcelable {

	public String pkgId = "";
	/**
	 * Starts at -1. The PkgBaseInfo constructor and copyData never assign it, so items built that
	 * way still hold -1.
	 */
	public long orderId = -1L;
	public String pkgName = "";
	public double len = 0.0;
	public double price = 0.0;//包裹价格（元）
	public String duration = "";
	public String deadTime = "";//包裹过期时间

	public int exclusive = 0;//包裹是否为专属（0：否，1：是）
	public int lock = 0;//包裹锁定（0：可抢，1：被抢）
	public int accept = 0;
	public int state = 0;//包裹状态

	public double distance = 0.0;//包裹位置距离（km）
	public String address = "";//包裹地址
	public int type = 0;//包裹类型，见 PKG_TYPE_*
	//包裹过期标志（0：未过期，1：过期）
	public int expired;
	// 包裹位置
	public LatLng pos;

	/**
	 * Starts as STANDALONE. The IPackageDataSource constructor and copyData never change it.
	 */
	public Pkg.PkgCategory category = Pkg.PkgCategory.STANDALONE;
	public String packId = "";
	public int packCount = 0;
	public int insuredTime;//保险时间
	public int taskLevel;//任务等级，见 TASK_LEVEL_*
	public int attenuateState;//0:空闲 1:即将减少 2:运价正在减少 3:减少结束
	public long nextAttenuateTime;//下次减少运价时间
	public double currentPrice;//当前价格

	/**
	 * Not set by the MyPkgListItem constructor, so it stays 0 there.
	 */
	public int canAccept;
	public int level;//任务级别
	public int userLevel;//用户级别
	/*
	运价级别  分配优先级
	1		最高
	2	 	次高
	3		普通
	4		较低
	5 		最低
	*/
	public static final int TASK_LEVEL_URGENT 	= 1;
	public static final int TASK_LEVEL_HIGH 	= 2;
	public static final int TASK_LEVEL_MEDIUM 	= 3;
	public static final int TASK_LEVEL_LOW		= 4;
	public static final int TASK_LEVEL_LOWEST	= 5;

	// 减少运价状态
	public static final int ATTENUATE_STATE_IDLE 	    = 0;
	public static final int ATTENUATE_STATE_BEFORE_REDUCE     = 1;
	public static final int ATTENUATE_STATE_REDUCING 		 = 2;
	public static final int ATTENUATE_STATE_FINISH_REDUCE        = 3;

	/**
	 * This field and the private fields below have getters but no setters. Only the
	 * MapTaskBriefInfo and PkgMapInfo constructors and the parcel reader fill them; other paths
	 * leave zeros and null strings.
	 */
	private int isReward = 0;  // 是否为奖励包裹
	// 提交截止时间
	private String submitDeadline;
	// 免惩罚取消时间
	private String noPunishCancelTime;
	// 高速费用
	private double highwayPrice;
	// 即将开抢包裹开抢时间
	private long inAdvanceTime;
	// 即将开抢包裹现价
	private double inAdvancePrice;
	// 即将开抢包裹开抢剩余时间
	private long inAdvanceCountdown;

	public static final int PKG_TYPE_ROUTE_CHECK = 1;
	public static final int PKG_TYPE_ROUTE_UPDATE = 2;
	public static final int PKG_TYPE_ROUTE_TEST = 3;
	public static final int PKG_TYPE_ROUTE_NOLINK = 4;

	/**
	 * Used by copyData and CREATOR, which then assign fields one by one; until then every field
	 * holds its declared default.
	 */
	public PkgBriefItem() {

	}

	/**
	 * Calls getBasicPackage() again for every field and copies what it returns at that moment.
	 * Category, expired, address and the reward, deadline, highway and in-advance fields are not
	 * touched here.
	 */
	public PkgBriefItem(IPackageDataSource packageDataSource) {
		this.pkgId = packageDataSource.getBasicPackage().getPackageId();
		this.orderId = packageDataSource.getBasicPackage().getOrderId();
		this.pkgName = packageDataSource.getBasicPackage().getPackageName();
		this.len = packageDataSource.getBasicPackage().getPackageLength();
		this.price = packageDataSource.getBasicPackage().getPackagePrice();
		this.duration = packageDataSource.getBasicPackage().getPackageDuration();
		this.exclusive = packageDataSource.getBasicPackage().getPackageExclusiveType();
		this.distance = packageDataSource.getBasicPackage().getPackageDistance();
		this.type = packageDataSource.getBasicPackage().getPackageType();
		this.lock = packageDataSource.getBasicPackage().getPackageLock();
		this.accept = packageDataSource.getBasicPackage().getPackageAccept();
		this.state = packageDataSource.getBasicPackage().getPackageState();
		this.packId = packageDataSource.getBasicPackage().getPackagePackId();
		this.packCount = packageDataSource.getBasicPackage().getPackCount();
		// Builds a new LatLng from the latitude and longitude, so this item keeps no reference to
		// the source's location object.
		this.pos = new LatLng(packageDataSource.getBasicPackage().getPackageLocation().latitude,
				packageDataSource.getBasicPackage().getPackageLocation().longitude);
		this.deadTime = packageDataSource.getBasicPackage().getPackageDeadline();
		this.insuredTime = packageDataSource.getBasicPackage().getInsureTime();
		this.taskLevel = packageDataSource.getBasicPackage().getTaskLevel();
		this.attenuateState = packageDataSource.getBasicPackage().getAttenuateState();
		this.nextAttenuateTime = packageDataSource.getBasicPackage().getNextAttenuateTime();
		this.currentPrice = packageDataSource.getBasicPackage().getCurrentPrice();
		this.canAccept = packageDataSource.getBasicPackage().canAccept();
		this.level = packageDataSource.getBasicPackage().getLevel();
		this.userLevel = packageDataSource.getBasicPackage().getUserLevel();
	}

	/**
	 * Lock and accept come from the caller rather than from pkg, so one list row can be shown with
	 * different grab states. Pos, distance, canAccept, level and userLevel are left at their
	 * defaults.
	 */
	public PkgBriefItem(MyPkgListItem pkg, int lock, int accept) {
		this.pkgId = pkg.getPkg_id();
		this.orderId = pkg.getOrder_id();
		this.pkgName = pkg.getPkg_name();
		this.len = pkg.getPkg_len();
		this.price = pkg.getPkg_price();
		this.duration = pkg.getDuration();
		this.exclusive = pkg.getExclusive_type();

		this.type = pkg.getPkg_type();
		this.lock = lock;
		this.accept = accept;
		// The protobuf enum is stored by its numeric wire value, not its ordinal.
		this.state = pkg.getState().getNumber();
		this.expired = pkg.getExpire();
		this.deadTime = pkg.getDeadTime();
        this.category = pkg.category;
		this.packId = pkg.packTaskId;
		this.packCount = pkg.packCount;
		
		this.insuredTime = pkg.getInsuredTime();
		this.taskLevel = pkg.getTaskLevel();
		this.attenuateState = pkg.getAttenuateState();
		this.nextAttenuateTime = pkg.getNextAttenuateTime();
		this.currentPrice = pkg.getCurrentPrice();


	}
	/**
	 * Fills the most fields of any constructor, including all the private reward, deadline,
	 * highway and in-advance values. The pack count here comes from the task's taskNum.
	 */
	public PkgBriefItem(MapTaskBriefInfo task) {
		this.pkgId = task.getPkgID();
		this.orderId = task.getOrderId();
		this.distance = task.getDistance();
		this.len = task.getLen();
		this.pkgName = task.getPkgName();
		this.price = task.getPrice();
		this.deadTime = task.getDeadTime();
		this.duration = task.getDuration();
		this.lock = task.getLock();
		this.accept = task.getAccept();
		this.exclusive = task.getExclusive();
		this.type = task.getType();
		this.state = task.getState();
		this.category = task.category;
		this.packId = task.packId;
		this.packCount = task.taskNum;
		// The point's y becomes the latitude and x the longitude. For example, x = 113.9 and y =
		// 22.5 give LatLng(22.5, 113.9). Swapping the two arguments would place the marker at the
		// wrong spot.
		this.pos = new LatLng(task.getPos().getY(), task.getPos().getX());
		this.insuredTime = task.getInsuredTime();
		this.taskLevel = task.getTaskLevel();
		this.attenuateState = task.getAttenuateState();
		this.nextAttenuateTime = task.getNextAttenuateTime();
		this.currentPrice = task.getCurrentPrice();
		this.canAccept = task.getCanAccept();
		this.level = task.getLevel();
		this.userLevel = task.getUserLevel();
		this.isReward = task.getIsReward();
		this.submitDeadline = task.getSubmitDeadline();
		this.noPunishCancelTime = task.getNoPunishCancelTime();
		this.highwayPrice = task.getHighwayPrice();
		this.inAdvanceTime = task.getInAdvanceTime();
		this.inAdvancePrice = task.getInAdvancePrice();
		this.inAdvanceCountdown = task.getInAdvanceCountdown();
	}
	/**
	 * Sets no orderId, deadTime or pos, so those stay -1, "" and null.
	 */
	@Deprecated
	public PkgBriefItem(Pkg.PkgBaseInfo pkg) {
		this.pkgId = pkg.getId();
		this.pkgName = pkg.getName();
		this.len = pkg.getLen();
		this.price = pkg.getPrice();
		this.duration = pkg.getCycle();
		this.exclusive = pkg.getExclusiveType();
		this.distance = pkg.getDistance();
		this.type = pkg.getType();
		this.lock = pkg.getLock();
		this.accept = pkg.getAccept();
		this.state = pkg.getState().getNumber();
        this.category = pkg.getPackCategory();
		this.packId = pkg.getPackId();
		this.packCount = pkg.getPackedCnt();
		this.insuredTime = pkg.getInsuredTime();
		this.taskLevel = pkg.getTaskLevel();
		this.attenuateState = pkg.getAttenuateState();
		this.nextAttenuateTime = pkg.getNextAttenuatetime();
		this.currentPrice = pkg.getCurrentPrice();
		this.canAccept = pkg.getCanAccept();
		this.level = pkg.getLevel();
		this.userLevel = pkg.getUserLevel();
	}

	/**
	 * Most values come from getBaseInfo(). Only the order id and the deadline come from
	 * getOrderInfo().
	 */
	public PkgBriefItem(Pkg.PkgMapInfo pkg) {
		this.pkgId = pkg.getBaseInfo().getId();
		this.pkgName = pkg.getBaseInfo().getName();
		this.len = pkg.getBaseInfo().getLen();
		this.price = pkg.getBaseInfo().getPrice();
		this.duration = pkg.getBaseInfo().getCycle();
		this.exclusive = pkg.getBaseInfo().getExclusiveType();
		this.distance = pkg.getBaseInfo().getDistance();
		this.type = pkg.getBaseInfo().getType();
		this.lock = pkg.getBaseInfo().getLock();
		this.accept = pkg.getBaseInfo().getAccept();
		this.state = pkg.getBaseInfo().getState().getNumber();
		this.distance = pkg.getBaseInfo().getDistance();
		this.state = pkg.getBaseInfo().getState().getNumber();
        this.category = pkg.getBaseInfo().getPackCategory();
		this.packId = pkg.getBaseInfo().getPackId();
		this.packCount = pkg.getBaseInfo().getPackedCnt();
		this.orderId = pkg.getOrderInfo().getOrderId();
		this.deadTime = pkg.getOrderInfo().getExpiredTime();
		// Uses the same y-to-latitude, x-to-longitude mapping as the MapTaskBriefInfo constructor.
		this.pos = new LatLng(pkg.getBaseInfo().getPos().getY(),
				pkg.getBaseInfo().getPos().getX());
		this.insuredTime = pkg.getBaseInfo().getInsuredTime();
		this.taskLevel = pkg.getBaseInfo().getTaskLevel();
		this.attenuateState = pkg.getBaseInfo().getAttenuateState();
		this.nextAttenuateTime = pkg.getBaseInfo().getNextAttenuatetime();
		this.currentPrice = pkg.getBaseInfo().getCurrentPrice();
		this.canAccept = pkg.getBaseInfo().getCanAccept();
		this.level = pkg.getBaseInfo().getLevel();
		this.userLevel = pkg.getBaseInfo().getUserLevel();
        this.isReward = pkg.getBaseInfo().getIsReward();
		this.submitDeadline = pkg.getBaseInfo().getSubmitDeadline();
		this.noPunishCancelTime = pkg.getBaseInfo().getNoPunishCancelTime();
		this.highwayPrice = pkg.getBaseInfo().getHighwayPrice();
		this.inAdvanceTime = pkg.getBaseInfo().getInAdvanceTime();
		this.inAdvancePrice = pkg.getBaseInfo().getInAdvancePrice();
		this.inAdvanceCountdown = pkg.getBaseInfo().getInAdvanceCountdown();
	}

	public String getPkgId() {
		return pkgId;
	}

	public void setPkgId(String pkgId) {
		this.pkgId = pkgId;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public double getLen() {
		return len;
	}

	public void setLen(double len) {
		this.len = len;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Reads and writes the field named exclusive.
	 */
	public int getPkgExclusiveType() {
		return exclusive;
	}

	public void setPkgExclusiveType(int exclusive) {
		this.exclusive = exclusive;
	}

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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getExpired() {
		return expired;
	}

	public void setExpired(int expired) {
		this.expired = expired;
	}

	public String getDeadTime() {
		return deadTime;
	}

	public void setDeadTime(String deadTime) {
		this.deadTime = deadTime;
	}

	public Pkg.PkgCategory getCategory() {
		return category;
	}

	public void setCategory(Pkg.PkgCategory category) {
		this.category = category;
	}

	public String getPackId() {
		return packId;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public int getPackCount() {
		return packCount;
	}

	public void setPackCount(int packCount) {
		this.packCount = packCount;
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

	/**
	 * Parses jsonStr into an H5DetailItem and copies only a few of its values. Lock is forced to 0
	 * and accept to 1 whatever the JSON holds. Fields it does not set keep their defaults, so
	 * orderId stays -1 and category stays STANDALONE.
	 */
	public static PkgBriefItem copyData(String jsonStr) {
		H5DetailItem detailItem = (H5DetailItem) JsonUtil.jsonToObject(jsonStr, H5DetailItem.class);
		PkgBriefItem item = new PkgBriefItem();
		item.pkgName = detailItem.getName();
		item.price = detailItem.getPrice();
		item.lock = 0;
		item.accept = 1;
		item.canAccept = detailItem.getCanAccept();
		// Pos has to be set before the next line, because the distance is computed from it.
		item.pos = H5DetailItem.getLatLng(detailItem.getTask_pos());
		item.distance = H5DetailItem.getDistance(item.pos);
		item.type = detailItem.getSource_type();
		item.pkgId = detailItem.getPid();
		return item;
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them. Reading one field of the wrong
	 * type or in the wrong place shifts every later value.
	 */
	public static final Creator<PkgBriefItem> CREATOR = new Creator<PkgBriefItem>() {

		@Override
		public PkgBriefItem[] newArray(int size) {
			return new PkgBriefItem[size];
		}

		@Override
		public PkgBriefItem createFromParcel(Parcel source) {
			PkgBriefItem pkgInfo = new PkgBriefItem();
			pkgInfo.setPkgId(source.readString());

			pkgInfo.setOrderId(source.readLong());
			pkgInfo.setPkgName(source.readString());
			pkgInfo.setLen(source.readDouble());
			pkgInfo.setPrice(source.readDouble());
			pkgInfo.setDuration(source.readString());
			pkgInfo.setDeadTime(source.readString());
			pkgInfo.setPkgExclusiveType(source.readInt());
			pkgInfo.setLock(source.readInt());
			pkgInfo.setAccept(source.readInt());
			pkgInfo.setState(source.readInt());
			pkgInfo.setDistance(source.readDouble());
			pkgInfo.setAddress(source.readString());
			pkgInfo.setType(source.readInt());
			pkgInfo.setExpired(source.readInt());

			// Uses LatLng's class loader so the map SDK type can be rebuilt. Returns null when
			// null was written.
			pkgInfo.pos = source.readParcelable(LatLng.class.getClassLoader());
            // Turns the written ordinal back into an enum constant. Writer and reader must share
            // the same Pkg.PkgCategory constant order. An index outside values() throws
            // ArrayIndexOutOfBoundsException.
            pkgInfo.setCategory(Pkg.PkgCategory.values()[source.readInt()]);
			pkgInfo.setPackId(source.readString());
			pkgInfo.setPackCount(source.readInt());
			pkgInfo.setInsuredTime(source.readInt());
			pkgInfo.setTaskLevel(source.readInt());
			pkgInfo.setAttenuateState(source.readInt());
			pkgInfo.setNextAttenuateTime(source.readLong());
			pkgInfo.setCurrentPrice(source.readDouble());
			// These fields have no setters, so they are assigned directly; this code is inside the
			// class.
			pkgInfo.canAccept = source.readInt();
			pkgInfo.level = source.readInt();
			pkgInfo.userLevel = source.readInt();
            pkgInfo.isReward = source.readInt();
			pkgInfo.submitDeadline = source.readString();
			pkgInfo.noPunishCancelTime = source.readString();
			pkgInfo.highwayPrice = source.readDouble();
			pkgInfo.inAdvanceTime = source.readLong();
			pkgInfo.inAdvancePrice = source.readDouble();
			pkgInfo.inAdvanceCountdown = source.readLong();
			return pkgInfo;
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the parcel format that CREATOR reads back. A new field must be
		// added at the same position in both methods.
		dest.writeString(pkgId);
		dest.writeLong(orderId);
		dest.writeString(pkgName);

		dest.writeDouble(len);
		dest.writeDouble(price);
		dest.writeString(duration);
		dest.writeString(deadTime);
		dest.writeInt(exclusive);
		dest.writeInt(lock);
		dest.writeInt(accept);
		dest.writeInt(state);
		dest.writeDouble(distance);
		dest.writeString(address);
		dest.writeInt(type);
		dest.writeInt(expired);

		// Pos may be null here, for example when the item came from a MyPkgListItem.
		dest.writeParcelable(pos, flags);
		// The category is stored as its enum ordinal, so it must not be null here, since ordinal()
		// is called on it. With the default STANDALONE this holds unless setCategory was given
		// null.
		dest.writeInt(category.ordinal());
		dest.writeString(packId);
		dest.writeInt(packCount);
		dest.writeInt(insuredTime);
		dest.writeInt(taskLevel);
		dest.writeInt(attenuateState);
		dest.writeLong(nextAttenuateTime);
		dest.writeDouble(currentPrice);
		dest.writeInt(canAccept);
		dest.writeInt(level);
		dest.writeInt(userLevel);

		// Written after userLevel, matching the reader's order: isReward, then the two deadline
		// strings, then the highway price and the three in-advance values.
		dest.writeInt(isReward);
		dest.writeString(submitDeadline);
		dest.writeString(noPunishCancelTime);
		dest.writeDouble(highwayPrice);
		dest.writeLong(inAdvanceTime);
		dest.writeDouble(inAdvancePrice);
		dest.writeLong(inAdvanceCountdown);
	}

}
