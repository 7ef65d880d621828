/*
 * Getter and setter contract for the state of one collection package: its identity (pack id, order
 * id, name), its prices, its geometry, its timing values and its accept and lock state. Prices and
 * distances are doubles. Some times are Strings (deadline, duration, submit deadline, no-punish
 * cancel time) and others are longs (next attenuate time, in-advance time and countdown). Several
 * flags are ints rather than booleans. Callers keep the same value in the matching getter and
 * setter, so the names must be read in pairs.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import android.util.Pair;

import com.tencent.easyearn.newlyroute.network.model.PriceInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Pkg;

import java.util.List;

public interface IBasicPackage {
    int getTaskLevel();

    double getSubmitRate();

    int getPackageAccept();

    String getPackagePackId();

    void setPackagePackId(String packagePackId);

    /**
     * The empty price has its own getter and setter, separate from the package price and the
     * current price.
     */
    double getPackageEmptyPrice();

    void setTaskLevel(int taskLevel);

    void setUserLevel(int userLevel);

    void setSubmitRate(double submitRate);

    void setNoPunishCancelTime(String noPunishCancelTime);

    /**
     * Attenuate state and next attenuate time are set together here, but nothing in this contract
     * links one value to the other.
     */
    void setAttenuateState(int attenuateState);

    void setNextAttenuateTime(long nextAttenuateTime);

    void setCurrentPrice(double currentPrice);

    void setRewardPrice(double rewardPrice);

    void setHighwayPrice(double highwayPrice);

    void setPriceItems(List<PriceInfo> priceItems);

    void setIsPacking(int isPacking);

    void setInsureTime(int insureTime);

    void setPackageName(String packageName);

    void setPackageId(String packageId);

    void setPackageDistance(double packageDistance);

    void setPackageDuration(String packageDuration);

    void setPackageEmptyPrice(double packageEmptyPrice);

    void setPackagePrice(double packagePrice);

    void setPackageLocation(LatLng packageLocation);

    void setPackageEdge(List<LatLng> packageEdge);

    void setPackageDeadline(String packageDeadline);

    void setPackageType(int packageType);

    /**
     * The category is the telbelio Pkg.PkgCategory enum, not an int code like the package type.
     */
    void setPackageCategory(Pkg.PkgCategory category);

    void setPackageStandard(String packageStandard);

    void setPackageUrl(String packageUrl);

    void setPackageLock(int packageLock);

    void setPackageState(int packageState);

    void setPackageAccept(int packageAccept);

    void setPackageLength(double packageLength);

    /**
     * Read back through isPackageComplete, and the progress flag through isPackageHasProgress.
     */
    void setPackageIsComplete(boolean isComplete);

    void setPackageIsHasProgress(boolean isHasProgress);

    boolean isPackageComplete();

    boolean isPackageHasProgress();

    /**
     * Tunnel blocks are start and end point pairs, and there is no setter for them in this
     * contract.
     */
    List<Pair<LatLng, LatLng>> getTunnelBlock();

    double getCurrentPrice();

    double getRewardPrice();

    double getHighwayPrice();

    int getAttenuateState();

    long getNextAttenuateTime();

    String getNoPunishCancelTime();

    List<PriceInfo> getPriceItems();

    int getInsureTime();

    int getIsPacking();

    String getPackageName();

    String getPackageId();

    double getPackageDistance();

    String getPackageDuration();

    double getPackagePrice();

    LatLng getPackageLocation();

    /**
     * This is the getter paired with setPackageEdge.
     */
    List<LatLng> getEdge();

    String getPackageDeadline();

    int getPackageType();

    Pkg.PkgCategory getPackageCategory();

    String getPackageStandard();

    String getPackageUrl();

    int getPackageLock();

    int getPackageState();

    double getPackageLength();

    int getIsReward();

    long getInAdvanceTime();

    long getInAdvanceCountdown();

    void setIsReward(int isReward);

    void setInAdvanceTime(long inAdvanceTime);

    void setInAdvanceCountdown(long inAdvanceCountdown);

    /**
     * This is the int getter paired with setCanAccept. It is separate from getPackageAccept.
     */
    int canAccept();

    void setCanAccept(int canAccept);

    /**
     * Level, task level and user level are three separate ints, each with its own setter.
     */
    int getLevel();

    void setLevel(int level);

    int getUserLevel();

    String getSubmitDeadline();

    void setSubmitDeadline(String submitDeadline);

    long getOrderId();

    void setOrderId(long orderId);

    int getPackCount();

    void setPackCount(int packCount);

    int getPackageExclusiveType();

    void setPackageExclusiveType(int packageExclusiveType);
}
