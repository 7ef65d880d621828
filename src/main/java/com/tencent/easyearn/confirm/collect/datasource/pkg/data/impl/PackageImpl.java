/*
 * Keeps one package's descriptive fields and its links. The links sit in three lists, filled from
 * LinkInfo records or by createLink, and all of them are indexed by id in one shared map. The
 * query methods pick lists by bit mask, and findLink and findWritableLink resolve ids through the
 * map. createLink stores a new link in the tertiary list and the map, and onLinkAdded announces a
 * stored link to the link observers. The package registers itself as listener on secondary links
 * and forwards their state changes to its own state listeners.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage;
import com.tencent.easyearn.confirm.match.MatchModuleKt;
import com.tencent.easyearn.confirm.match.processors.impl.newlink.NewLinkImpl;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.LinkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PackageImpl implements IBasicPackage,
        IReadableLink.OnLinkStateChangedListener, IWritablePackage {

    private String title;
    private long timestamp;
    private String description;
    private int sequence;
    private int rank;
    private int level;
    private int count;
    private String code; // identify of the package
    private String url;
    private List<LatLng> path;
    private LatLng center;
    private double length;
    private double width;
    private double height;
    private boolean ready;
    private boolean active;

    /**
     * Links per category, each picked by one mask bit in the query methods: primary uses bit 2,
     * secondary bit 1 and tertiary bit 4. Each list stays null until its loader runs, and the
     * tertiary list is also created on demand by createLink.
     */
    private List<IWritableLink> primaryLinks;
    private List<IWritableLink> secondaryLinks;
    private List<IWritableLink> tertiaryLinks;
    /**
     * Index of loaded and created links by id across all three lists. When a loader meets an id
     * already present it overwrites the map entry, though the list keeps both links.
     */
    private Map<String, IWritableLink> linkMap = new HashMap<>();

    /**
     * Observers hear about added links, and state listeners hear about the state changes forwarded
     * by onLinkStateChanged. Because both are sets, registering the same object twice keeps a
     * single entry.
     */
    private HashSet<IReadablePackage.LinkObserver> linkObservers = new HashSet<>();
    private HashSet<IReadableLink.OnLinkStateChangedListener> stateListeners = new HashSet<>();

    @Override
    public IReadableLink findLink(String linkId) {
        // Returns null for an unknown id.
        return linkMap.get(linkId);
    }

    public String getName() {
        return title;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void addStateListener(IReadableLink.OnLinkStateChangedListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void onLinkStateChanged(IReadableLink link, int oldState, int newState) {
        // Iterates over a copy so a listener can add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        for (IReadableLink.OnLinkStateChangedListener listener : new ArrayList<>(stateListeners)) {

            listener.onLinkStateChanged(link, oldState, newState);
        }
    }

    public void addLinkObserver(IReadablePackage.LinkObserver observer) {
        linkObservers.add(observer);
    }

    private void notifyObservers(IWritableLink link) {

        for (LinkObserver observer : linkObservers) {
            observer.onLinkChanged(link);
        }
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setPath(List<LatLng> path) {
        this.path = path;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public IWritableLink findWritableLink(String linkId) {
        return linkMap.get(linkId);
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public void removeStateListener(IReadableLink.OnLinkStateChangedListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void removeLinkObserver(IReadablePackage.LinkObserver observer) {
        linkObservers.remove(observer);
    }

    @Override
    public void onLinkAdded(IWritableLink link) {

        // A link is announced only when its id is already in linkMap, as for one returned by
        // createLink; any other link is ignored.
        if (linkMap.get(link.getLinkId()) != null) {

            MatchModuleKt.getLogger().debug("完成新增 link：{}", link.getLinkId());

            notifyObservers(link);
        }
    }

    /**
     * Builds one LinkImpl per record, passing 2, the same value queryLinks uses to select this
     * list. It replaces any earlier primary list, but linkMap entries from an earlier load are not
     * removed.
     */
    public void loadPrimaryLinks(List<LinkInfo> linkInfos) {

        List<IWritableLink> linkList = new ArrayList<>();

        for (LinkInfo linkInfo : linkInfos) {

            linkList.add(LinkImpl.create(this, linkInfo, 2));
            linkMap.put(linkInfo.link_id, linkList.get(linkList.size() - 1));
        }

        primaryLinks = linkList;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Works like loadPrimaryLinks with the value 1, and also registers this package as state
     * listener on each link, so their state changes are forwarded to stateListeners through
     * onLinkStateChanged.
     */
    public void loadSecondaryLinks(List<LinkInfo> linkInfos) {

        List<IWritableLink> linkList = new ArrayList<>();

        for (LinkInfo linkInfo : linkInfos) {

            LinkImpl link = LinkImpl.create(this, linkInfo, 1);

            linkList.add(link);
            linkMap.put(linkInfo.link_id, link);

            link.addOnLinkStateChangedListener(this);
        }

        secondaryLinks = linkList;
    }

    public double getLength() {
        return length;
    }

    @Override
    public List<? extends IReadableLink> queryLinks(int mask) {
        // Builds a new list on each call, always ordered primary, secondary, tertiary whatever the
        // bits: mask 3 gives primary then secondary links. Mask 0 gives an empty list, and lists
        // not yet loaded add nothing.
        List<IReadableLink> linkList = new ArrayList<>();

        if ((mask & 2) != 0 && primaryLinks != null) {
            linkList.addAll(primaryLinks);
        }

        if ((mask & 1) != 0 && secondaryLinks != null) {
            linkList.addAll(secondaryLinks);
        }

        if ((mask & 4) != 0 && tertiaryLinks != null) {
            linkList.addAll(tertiaryLinks);
        }

        return linkList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Works like loadPrimaryLinks with the value 4. Replacing the tertiary list also drops links
     * added earlier by createLink, while their linkMap entries remain.
     */
    public void loadTertiaryLinks(List<LinkInfo> linkInfos) {

        List<IWritableLink> linkList = new ArrayList<>();
        for (LinkInfo linkInfo : linkInfos) {

            linkList.add(LinkImpl.create(this, linkInfo, 4));
            linkMap.put(linkInfo.link_id, linkList.get(linkList.size() - 1));
        }

        tertiaryLinks = linkList;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public List<? extends IWritableLink> queryWritableLinks(int mask) {
        List<IWritableLink> linkList = new ArrayList<>();

        if ((mask & 2) != 0 && primaryLinks != null) {
            linkList.addAll(primaryLinks);
        }

        if ((mask & 1) != 0 && secondaryLinks != null) {
            linkList.addAll(secondaryLinks);
        }

        if ((mask & 4) != 0 && tertiaryLinks != null) {
            linkList.addAll(tertiaryLinks);
        }

        return linkList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getHeight() {
        return height;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public int getSequence() {
        return sequence;
    }

    public int getRank() {
        return rank;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public List<LatLng> getPath() {
        return path;
    }

    @Override
    public IWritableLink createLink() {

        // The new link is built from the package title.
        IWritableLink link = new NewLinkImpl(getName());

        // If the id is already taken, the new link is returned without being stored in linkMap or
        // tertiaryLinks.
        if (linkMap.get(link.getLinkId()) == null) {
            MatchModuleKt.getLogger().debug("添加新增 link：{}", link.getLinkId());

            // Created lazily, so a package whose tertiary links were never loaded can still take
            // new links.
            if (tertiaryLinks == null) {
                tertiaryLinks = new ArrayList<>();
            }

            linkMap.put(link.getLinkId(), link);

            tertiaryLinks.add(link);
        }

        return link;
    }
}
