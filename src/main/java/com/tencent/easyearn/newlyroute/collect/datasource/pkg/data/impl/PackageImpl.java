/*
 * Holds one task package: plain getters and setters for its scalar attributes, plus four link
 * lists (road, task, new and guide) that the list setters build from Pkg.LinkInfo or LinkBean
 * input. Every link those setters or createNewLink add is also indexed by id in linkMap, which is
 * what getReadableLink and getWritableLink consult. Task and guide links report state changes to
 * this package, which passes them on to its own registered listeners, while completed new links
 * are announced to the LinkObserver set. setPackageNewLinks must run before createNewLink, because
 * createNewLink appends to the list it creates. Tunnel blocks and marks are kept separately and
 * are read back by their own getters.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl;

import android.util.Pair;

import com.tencent.easyearn.newlyroute.PkgCache.bean.LinkBean;
import com.tencent.easyearn.newlyroute.PkgCache.bean.MarkBean;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage;
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkImpl;
import com.tencent.easyearn.newlyroute.network.model.PriceInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Pkg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the writable and the readable side of a package, and listens to its own task and
 * guide links so it can relay their state changes.
 */
public class PackageImpl implements IWritablePackage, IBasicPackage, IReadableLink.OnLinkStateChangedListener {

    /**
     * Each of the four link lists stays null until its setter runs, and the flag-based getters
     * skip a null list instead of failing.
     */
    private List<IWritableLink> roadLinks;                                                   // 公路线段
    private List<IWritableLink> taskLinks;                                                   // 任务线段
    private List<IWritableLink> newLinks;                                                    // 新增线段
    private List<IWritableLink> guideLinks;                                                  // 引导线段
    private List<MarkEntry> marks;                                                           // 标记点数据

    private String mPackageId;
    private long mOrderId;
    private String mPackageName;
    private double mPackagePrice;
    private double mPackageLength;
    private double mPackageDistance;
    private String mPackageDuration;
    private String mPackageDeadline;
    private List<LatLng> mPackageEdge;
    private int mPackageType;
    private int mExclusiveType;
    private int mPackageLock;
    private int mPackageAccept;
    private int mPackageState;
    private boolean isPackageComplete;
    private boolean isPackageHasProgress;
    /**
     * canAccept, level and userLevel start at -1 and keep that value until their setters are
     * called, while isReward starts at 0.
     */
    private int canAccept = -1;
    private LatLng mPackageLocation;
    private String taskUrl;
    private int level = -1;
    private int userLevel = -1;
    private int isReward = 0;
    private String submitDeadline;

    private double mEmptyPrice;
    private Pkg.PkgCategory mCategory;
    private String packId;
    private int packCount;
    private double submitRate;
    private String standard;
    private int insuredTime;
    private int taskLevel;
    private int attenuateState;
    private long nextAttenuateTime;
    private double currentPrice;
    private int isPacking;
    private String noPunishCancelTime;
    private List<PriceInfo> priceItems;
    private double highwayPrice;
    private double rewardPrice;
    private long inAdvanceTime;
    private long inAdvanceCountdown;
    /**
     * Shared id index over links from all four lists. A later setter that reuses an id overwrites
     * the map entry, but both objects stay in their lists.
     */
    private Map<String, IWritableLink> linkMap = new HashMap<>();
    /**
     * Stored in a HashSet, so registering the same observer twice still gives it only one
     * callback.
     */
    private HashSet<IReadablePackage.LinkObserver> linkObservers = new HashSet<>();
    /**
     * Receives the link state changes that onLinkStateChanged relays. Being a set, each listener
     * is called at most once per change.
     */
    private HashSet<IReadableLink.OnLinkStateChangedListener> onLinkStateChangedListeners = new HashSet<>();
    private List<Pair<LatLng, LatLng>> tunnelBlocks = new ArrayList<>(); // 隧道阻塞区域 first:最小经纬度角 second:最大经纬度角

    @Override
    public IReadableLink getReadableLink(String s) {
        // Returns null for an unknown id, and hands back the same object that getWritableLink
        // would return.
        return linkMap.get(s);
    }

    @Override
    public void addLinkObserver(IReadablePackage.LinkObserver observer) {
        linkObservers.add(observer);
    }

    @Override
    public void removeLinkObserver(IReadablePackage.LinkObserver observer) {
        linkObservers.remove(observer);
    }

    @Override
    public List<MarkEntry> getMarks() {
        // Returns the list built by setMarks, which is null until setMarks has been called.
        return marks;
    }

    private void notifyNewLinkCompleted(IWritableLink link) {
        // The observer set is iterated directly, so an observer must not add or remove observers
        // from inside onNewLinkCompleted, unlike onLinkStateChanged, which iterates over a copy.
        for (IReadablePackage.LinkObserver observer : linkObservers) {
            observer.onNewLinkCompleted(link);
        }
    }

    @Override
    public IWritableLink getWritableLink(String s) {
        return linkMap.get(s);
    }

    // flags 位: 2 公路, 1 任务, 4 新增, 8 引导
    @Override
    public List<IReadableLink> getReadableLinks(int flags) {
        // Builds a fresh list in the fixed order road, task, new, guide, whatever the order of the
        // bits. For example, flags 3 gives the road links followed by the task links, and flags 0
        // gives an empty list.
        List<IReadableLink> links = new ArrayList<>();
        if ((flags & 2) != 0 && roadLinks != null) {
            links.addAll(roadLinks);
        }
        if ((flags & 1) != 0 && taskLinks != null) {
            links.addAll(taskLinks);
        }
        if ((flags & 4) != 0 && newLinks != null) {
            links.addAll(newLinks);
        }
        if ((flags & 8) != 0 && guideLinks != null) {
            links.addAll(guideLinks);
        }
        return links;
    }

    // flags 位: 2 公路, 1 任务, 4 新增, 8 引导
    @Override
    public List<? extends IWritableLink> getWritableLinks(int flags) {
        // Same selection as getReadableLinks. The returned list is new, but its elements are the
        // package's own link objects, so changes made to them affect the package.
        List<IWritableLink> links = new ArrayList<>();
        if ((flags & 2) != 0 && roadLinks != null) {
            links.addAll(roadLinks);
        }
        if ((flags & 1) != 0 && taskLinks != null) {
            links.addAll(taskLinks);
        }
        if ((flags & 4) != 0 && newLinks != null) {
            links.addAll(newLinks);
        }
        if ((flags & 8) != 0 && guideLinks != null) {
            links.addAll(guideLinks);
        }
        return links;
    }

    @Override
    public IWritableLink createNewLink() {
        // The new link is built from the order id, and its key in linkMap is whatever id
        // NewLinkImpl reports.
        IWritableLink link = new NewLinkImpl(String.valueOf(getOrderId()));
        // The link is only registered and appended to newLinks when its id is not already in
        // linkMap. Otherwise the unregistered instance is still returned to the caller.
        if (linkMap.get(link.getId()) == null) {
            linkMap.put(link.getId(), link);
            newLinks.add(link);
        }
        return link;
    }

    @Override
    public void completeNewLink(IWritableLink link) {
        // The check is by id only, so any link whose id is registered passes, even a different
        // instance. Links whose id is unknown are ignored silently.
        if (linkMap.get(link.getId()) != null) {
            notifyNewLinkCompleted(link);
        }
    }

    @Override
    public void setPackageId(String src) {
        mPackageId = src;
    }

    @Override
    public void setOrderId(long src) {
        mOrderId = src;
    }

    @Override
    public void setPackageName(String src) {
        mPackageName = src;
    }

    @Override
    public void setPackagePrice(double src) {
        mPackagePrice = src;
    }

    @Override
    public void setPackageLength(double src) {
        mPackageLength = src;
    }

    @Override
    public void setPackageDistance(double src) {
        mPackageDistance = src;
    }

    @Override
    public void setPackageDeadline(String src) {
        mPackageDeadline = src;
    }

    @Override
    public void setPackageLocation(LatLng src) {
        mPackageLocation = src;
    }

    @Override
    public void setPackageEdge(List<LatLng> src) {
        mPackageEdge = src;
    }

    @Override
    public void setPackageLock(int src) {
        mPackageLock = src;
    }

    @Override
    public void setPackageAccept(int src) {
        mPackageAccept = src;
    }

    @Override
    public void setPackageState(int src) {
        mPackageState = src;
    }

    @Override
    public void setPackageType(int src) {
        mPackageType = src;
    }

    @Override
    public void setPackageExclusiveType(int src) {
        mExclusiveType = src;
    }

    @Override
    public void setPackageDuration(String src) {
        mPackageDuration = src;
    }

    @Override
    public void setPackageIsComplete(boolean src) {
        isPackageComplete = src;
    }

    @Override
    public void setPackageIsHasProgress(boolean src) {
        isPackageHasProgress = src;
    }

    @Override
    public void setPackageEmptyPrice(double src) {
        mEmptyPrice = src;
    }

    @Override
    public void setPackageCategory(Pkg.PkgCategory src) {
        mCategory = src;
    }

    @Override
    public void setPackagePackId(String src) {
        packId = src;
    }

    @Override
    public void setPackageRoadLinks(List<Pkg.LinkInfo> src) {
        // Builds a replacement list rather than adding to the old one. Ids from an earlier road
        // list stay in linkMap unless a new link reuses them.
        List<IWritableLink> links = new ArrayList<>();
        for (Pkg.LinkInfo li : src) {
            // Flag 2 marks these as road links, matching the road bit tested in getReadableLinks.
            links.add(LinkImpl.fromLinkInfo(this, li, 2));
            // The element just added is always the last one in the list, so this maps the link id
            // to the newly wrapped link.
            linkMap.put(li.getLinkId(), links.get(links.size() - 1));
        }
        roadLinks = links;
    }

    @Override
    public void setPackageTaskLinks(List<Pkg.LinkInfo> src) {
        List<IWritableLink> links = new ArrayList<>();
        for (Pkg.LinkInfo li : src) {
            // Flag 1 marks task links.
            LinkImpl link = LinkImpl.fromLinkInfo(this, li, 1);
            links.add(link);
            linkMap.put(li.getLinkId(), link);
            // Only task and guide links are wired to this package, so state changes from road or
            // new links never reach onLinkStateChanged.
            link.addOnLinkStateChangedListener(this);
        }
        taskLinks = links;
    }

    @Override
    public void setPackageRoadLinksN(List<LinkBean> src) {
        List<IWritableLink> links = new ArrayList<>();
        for (LinkBean li : src) {
            // Every LinkBean-based setter calls generateTrackList on each bean before wrapping it.
            // The bean is changed in place.
            li.generateTrackList();
            links.add(LinkImpl.fromLinkBean(this, li, 2));
            linkMap.put(li.getLink_id(), links.get(links.size() - 1));
        }
        roadLinks = links;
    }

    @Override
    public void setPackageTaskLinksN(List<LinkBean> src) {
        List<IWritableLink> links = new ArrayList<>();
        for (LinkBean li : src) {
            // Same bean preparation as for road beans, then flag 1 for task links and a state
            // listener, just as the LinkInfo-based task setter does.
            li.generateTrackList();
            LinkImpl link = LinkImpl.fromLinkBean(this, li, 1);
            links.add(link);
            linkMap.put(li.getLink_id(), link);
            link.addOnLinkStateChangedListener(this);
        }
        taskLinks = links;
    }

    @Override
    public void setPackageNewLinks(List<Pkg.LinkInfo> src) {
        List<IWritableLink> links = new ArrayList<>();
        for (Pkg.LinkInfo li : src) {
            // Flag 4 marks new links. No state listener is attached, in the same way as road
            // links.
            links.add(LinkImpl.fromLinkInfo(this, li, 4));
            linkMap.put(li.getLinkId(), links.get(links.size() - 1));
        }
        newLinks = links;
    }

    @Override
    public void setPackageGuideLinks(List<LinkBean> src) {
        List<IWritableLink> links = new ArrayList<>();
        for (LinkBean lb : src) {
            lb.generateTrackList();
            // Flag 8 marks guide links, which unlike road and new links also get this package as
            // state listener.
            LinkImpl link = LinkImpl.fromLinkBean(this, lb, 8);
            links.add(link);
            linkMap.put(lb.getLink_id(), link);
            link.addOnLinkStateChangedListener(this);
        }
        guideLinks = links;
    }

    @Override
    public void setMarks(List<MarkBean> src) {
        // Rebuilds marks from scratch and drops beans whose pos is null or empty. For example,
        // three beans with pos "a", "" and null yield one entry.
        marks = new ArrayList<>();
        for (MarkBean mb : src) {
            if (mb.getPos() != null && !mb.getPos().equals("")) {
                marks.add(MarkEntry.fromMarkBean(mb));
            }
        }
    }

    @Override
    public void addTunnelBlock(IReadableLink link) {
        // Turns a link's endpoints into an axis-aligned box. For a start point of (30.2, 120.5)
        // and an end point of (30.1, 120.7), first becomes (30.1, 120.5) and second becomes (30.2,
        // 120.7).
        LatLng p1 = link.getStartPoint();
        LatLng p2 = link.getEndPoint();
        // Both corners start as copies of the start point, and every coordinate is overwritten
        // below. The copies keep the link's own LatLng objects from being changed.
        LatLng first = new LatLng(p1.getLatitude(), p1.getLongitude());
        LatLng second = new LatLng(p1.getLatitude(), p1.getLongitude());
        first.latitude = Math.min(p1.getLatitude(), p2.getLatitude());
        first.longitude = Math.min(p1.getLongitude(), p2.getLongitude());
        second.latitude = Math.max(p1.getLatitude(), p2.getLatitude());
        second.longitude = Math.max(p1.getLongitude(), p2.getLongitude());
        Pair<LatLng, LatLng> block = new Pair<>(first, second);
        // Appended without checking for duplicates, so adding the same link twice stores two
        // identical boxes.
        tunnelBlocks.add(block);
    }

    @Override
    public String getPackageId() {
        return mPackageId;
    }

    @Override
    public long getPackageOrderId() {
        return mOrderId;
    }

    @Override
    public boolean isValid() {
        // A package is invalid only when guideLinks is null and either the edge or the task list
        // is missing or empty. For example, an empty edge with task links and no guide list is
        // invalid. Any guide list, even an empty one, makes the package valid.
        boolean isInvalid = (mPackageEdge == null || mPackageEdge.size() <= 0 ||
                taskLinks == null || taskLinks.size() <= 0) && guideLinks == null;
        return !isInvalid;
    }

    /**
     * Returns the same field as getPackageOrderId. createNewLink uses this value to build new
     * links.
     */
    @Override
    public long getOrderId() {
        return mOrderId;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public double getPackagePrice() {
        return mPackagePrice;
    }

    @Override
    public double getPackageLength() {
        return mPackageLength;
    }

    @Override
    public double getPackageDistance() {
        return mPackageDistance;
    }

    @Override
    public String getPackageDeadline() {
        return mPackageDeadline;
    }

    @Override
    public LatLng getPackageLocation() {
        return mPackageLocation;
    }

    @Override
    public int getPackageLock() {
        return mPackageLock;
    }

    @Override
    public int getPackageAccept() {
        return mPackageAccept;
    }

    @Override
    public int getPackageState() {
        return mPackageState;
    }

    @Override
    public int getPackageType() {
        return mPackageType;
    }

    @Override
    public String getPackageDuration() {
        return mPackageDuration;
    }

    @Override
    public boolean isPackageComplete() {
        return isPackageComplete;
    }

    @Override
    public boolean isPackageHasProgress() {
        return isPackageHasProgress;
    }

    @Override
    public int getPackageExclusiveType() {
        return mExclusiveType;
    }

    @Override
    public double getPackageEmptyPrice() {
        return mEmptyPrice;
    }

    @Override
    public Pkg.PkgCategory getPackageCategory() {
        return mCategory;
    }

    @Override
    public String getPackagePackId() {
        return packId;
    }

    @Override
    public int getPackCount() {
        return packCount;
    }

    @Override
    public double getSubmitRate() {
        return submitRate;
    }

    @Override
    public String getPackageStandard() {
        return standard;
    }

    @Override
    public void setPackCount(int src) {
        packCount = src;
    }

    @Override
    public void setSubmitRate(double src) {
        submitRate = src;
    }

    @Override
    public void setPackageStandard(String src) {
        standard = src;
    }

    @Override
    public void setPackageUrl(String src) {
        taskUrl = src;
    }
    
    @Override
    public List<LatLng> getEdge() {
        // Returns the stored edge list itself, the same list that isValid checks.
        return mPackageEdge;
    }

    @Override
    public void addOnLinkStateChangedListener(IReadableLink.OnLinkStateChangedListener l) {
        onLinkStateChangedListeners.add(l);
    }

    @Override
    public void removeOnLinkStateChangedListener(IReadableLink.OnLinkStateChangedListener l) {
        onLinkStateChangedListeners.remove(l);
    }

    @Override
    public void onLinkStateChanged(IReadableLink link, int oldState, int newState) {
        // Iterates over a copy so that a listener can add or remove listeners during its callback.
        // The task and guide links registered in the link setters call this method.
        List<IReadableLink.OnLinkStateChangedListener> temp = new ArrayList<>(onLinkStateChangedListeners);
        for (IReadableLink.OnLinkStateChangedListener l : temp) {
            l.onLinkStateChanged(link, oldState, newState);
        }
    }

    @Override
    public void setInsureTime(int src) {
        insuredTime = src;
    }

    @Override
    public int getInsureTime() {
        return insuredTime;
    }

    @Override
    public void setTaskLevel(int src) {
        taskLevel = src;
    }

    @Override
    public int getTaskLevel() {
        return taskLevel;
    }

    @Override
    public void setAttenuateState(int src) {
        attenuateState = src;
    }

    @Override
    public int getAttenuateState() {
        return attenuateState;
    }

    @Override
    public void setNextAttenuateTime(long src) {
        nextAttenuateTime = src;
    }

    @Override
    public long getNextAttenuateTime() {
        return nextAttenuateTime;
    }

    @Override
    public void setCurrentPrice(double src) {
        currentPrice = src;
    }

    @Override
    public double getCurrentPrice() {
        return currentPrice;
    }

    @Override
    public void setIsPacking(int src) {
        isPacking = src;
    }

    @Override
    public int getIsPacking() {
        return isPacking;
    }

    @Override
    public List<Pair<LatLng, LatLng>> getTunnelBlock() {
        // Returns the live list, so any change the caller makes to it changes the package's tunnel
        // blocks.
        return tunnelBlocks;
    }

    @Override
    public void setCanAccept(int src) {
        canAccept = src;
    }

    @Override
    public int canAccept() {
        // -1 means setCanAccept has not been called yet.
        return canAccept;
    }

    @Override
    public void setLevel(int src) {
        level = src;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setUserLevel(int src) {
        userLevel = src;
    }

    @Override
    public int getUserLevel() {
        return userLevel;
    }

    @Override
    public String getPackageUrl() {
        return taskUrl;
    }

    @Override
    public void setIsReward(int src) {
        isReward = src;
    }

    @Override
    public int getIsReward() {
        return isReward;
    }

    @Override
    public void setSubmitDeadline(String src) {
        submitDeadline = src;
    }

    @Override
    public String getSubmitDeadline() {
        return submitDeadline;
    }

    @Override
    public void setNoPunishCancelTime(String src) {
        noPunishCancelTime = src;
    }

    @Override
    public String getNoPunishCancelTime() {
        return noPunishCancelTime;
    }

    @Override
    public void setPriceItems(List<PriceInfo> src) {
        priceItems = src;
    }

    @Override
    public List<PriceInfo> getPriceItems() {
        return priceItems;
    }

    @Override
    public void setHighwayPrice(double src) {
        highwayPrice = src;
    }

    @Override
    public double getHighwayPrice() {
        return highwayPrice;
    }

    @Override
    public void setRewardPrice(double src) {
        rewardPrice = src;
    }

    @Override
    public double getRewardPrice() {
        return rewardPrice;
    }

    @Override
    public void setInAdvanceTime(long src) {
        inAdvanceTime = src;
    }

    @Override
    public long getInAdvanceTime() {
        return inAdvanceTime;
    }

    @Override
    public void setInAdvanceCountdown(long src) {
        inAdvanceCountdown = src;
    }

    @Override
    public long getInAdvanceCountdown() {
        return inAdvanceCountdown;
    }

    @Override
    public String toString() {
        // Lists linkMap as well as the four link lists, so each link appears twice in the output.
        // The fields after currentPrice, such as taskUrl and the price items, are not included.
        final StringBuffer sb = new StringBuffer("PackageImpl{");
        sb.append("\nroadLinks=").append(roadLinks);
        sb.append("\n, taskLinks=").append(taskLinks);
        sb.append("\n, newLinks=").append(newLinks);
        sb.append("\n, guideLinks=").append(guideLinks);
        sb.append("\n, marks=").append(marks);
        sb.append("\n, mPackageId='").append(mPackageId).append('\'');
        sb.append("\n, mOrderId=").append(mOrderId);
        sb.append("\n, mPackageName='").append(mPackageName).append('\'');
        sb.append("\n, mPackagePrice=").append(mPackagePrice);
        sb.append("\n, mPackageLength=").append(mPackageLength);
        sb.append("\n, mPackageDistance=").append(mPackageDistance);
        sb.append("\n, mPackageDuration='").append(mPackageDuration).append('\'');
        sb.append("\n, mPackageDeadline='").append(mPackageDeadline).append('\'');
        sb.append("\n, mPackageEdge=").append(mPackageEdge);
        sb.append("\n, mPackageType=").append(mPackageType);
        sb.append("\n, mExclusiveType=").append(mExclusiveType);
        sb.append("\n, mPackageLock=").append(mPackageLock);
        sb.append("\n, mPackageAccept=").append(mPackageAccept);
        sb.append("\n, mPackageState=").append(mPackageState);
        sb.append("\n, isPackageComplete=").append(isPackageComplete);
        sb.append("\n, isPackageHasProgress=").append(isPackageHasProgress);
        sb.append("\n, mPackageLocation=").append(mPackageLocation);
        sb.append("\n, mEmptyPrice=").append(mEmptyPrice);
        sb.append("\n, mCategory=").append(mCategory);
        sb.append("\n, packId='").append(packId).append('\'');
        sb.append("\n, packCount=").append(packCount);
        sb.append("\n, submitRate=").append(submitRate);
        sb.append("\n, standard='").append(standard).append('\'');
        sb.append("\n, insuredTime=").append(insuredTime);
        sb.append("\n, taskLevel=").append(taskLevel);
        sb.append("\n, attenuateState=").append(attenuateState);
        sb.append("\n, nextAttenuateTime=").append(nextAttenuateTime);
        sb.append("\n, currentPrice=").append(currentPrice);
        sb.append("\n, linkMap=").append(linkMap);
        sb.append("\n, linkObservers=").append(linkObservers);
        sb.append("\n, onLinkStateChangedListeners=").append(onLinkStateChangedListeners);
        sb.append("\n}");
        return sb.toString();
    }
}
