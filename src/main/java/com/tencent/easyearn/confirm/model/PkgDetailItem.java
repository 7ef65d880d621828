/*
 * Holds one task package's header data and three link lists, filled from a server detail, a brief
 * list item or a local cache. tracks holds every link to draw (task links, then non-task tracks),
 * links holds only the task links, and added holds new links loaded from the local new-link store.
 * The detail overload of updateInfo resets all three lists, the brief overload touches only header
 * fields, and the cache overload rebuilds tracks and either replaces or patches links.
 * mergeLinkState then folds cached link states into links and sets record_rate to 0 or 1.
 */
package com.tencent.easyearn.confirm.model;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.confirm.PkgCache.LinkCache;
import com.tencent.easyearn.confirm.PkgCache.PkgCache;
import com.tencent.easyearn.confirm.match.newlink.NewLinkGroupDao;

import iShare.LinkInfo;
import iShare.PkgDetail;
import iShare.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PkgDetailItem implements Serializable{
    /**
     * Stays -1 until an updateInfo call or setOrderId assigns it.
     */
    private long orderId = -1;
    private String pkgId = "";
    private String pkgName = "";
    private double len = 0;
    private String duration = "";
    private double price;
    private String deadTime = "";
    private double distance = 0;
    private String edge = "";
    private int pkgType = 0;
    private Point pkgPos = null;
    /**
     * Starts with the same LinkInfo objects that links holds, since addAll copies references.
     */
    private List<LinkInfo> tracks;
    private List<LinkInfo> links;
    private List<LinkInfo> added;

    public int lock = 0;
    public int accept = 0;
    public int state = 0;

    /**
     * Set to 0 or 1 by mergeLinkState, or through the setter.
     */
    public double record_rate=0;


    //是否有数据
    public int exist_progress = 0;

    public PkgDetailItem() {
        tracks = new ArrayList<>();
        links = new ArrayList<>();
        added = new ArrayList<>();
    }

    /**
     * Appends to added without clearing it, so calling twice holds each stored link twice; if
     * nothing is stored for pkgId the list is left as it is.
     */
    public void addNewLink(){
        NewLinkGroupDao dao=new NewLinkGroupDao(ContextHolder.getContext());
        if(dao.loadLinks(pkgId)!=null) {
            for(LinkInfo info:dao.loadLinks(pkgId)){
                added.add(info);
            }
        }
    }

    /**
     * The position sent is a fixed (0.0, 0.0) point, not pkgPos. The cast needs tracks to be an
     * ArrayList, which holds unless setTracks supplied another List type.
     */
    public PkgDetail convertToPkgDetail(){
        PkgDetail pkgDetail = new PkgDetail();
        pkgDetail.setLinks_info((ArrayList<LinkInfo>)this.tracks);
        pkgDetail.setPkg_id(this.pkgId);
        pkgDetail.setPkg_orderid(this.orderId);
        pkgDetail.setPkg_pos(new Point(0.0,0.0));


        return pkgDetail;
    }

    /**
     * Clears added too, so it stays empty until addNewLink runs again.
     */
    public void updateInfo(PkgDetail detail){
        tracks.clear();
        links.clear();
        added.clear();
        orderId = detail.getPkg_orderid();
        pkgId = detail.getPkg_id();
        pkgName = detail.getPkg_name();
        len = detail.getPkg_len();
        price = detail.getPkg_price();
        deadTime = detail.getPkg_deadtime();

        lock = detail.getPkg_lock();
        accept = detail.getPkg_accept();
        state = detail.getPkg_state();

        distance = detail.getPkg_distance();
        // Example: 3 task links and 2 non-task links give tracks of 5 entries and links of 3.
        tracks.addAll(detail.getLinks_info());
        tracks.addAll(detail.getNot_task_links());
        edge = detail.getPkg_edge();
        exist_progress = detail.getExist_progress();
        duration = detail.getPkg_cycle();

        pkgType = detail.getPkg_type();

        links.addAll(detail.getLinks_info());

    }

    /**
     * The three lists, exist_progress and pkgPos keep their values.
     */
    public void updateInfo(PkgBriefItem briefItem){
        orderId = briefItem.getOrderId();
        pkgId = briefItem.getPkgId();
        pkgName = briefItem.getPkgName();
        len = briefItem.getLen();
        price = briefItem.getPrice();
        duration = briefItem.getDuration();
        lock = briefItem.lock;
        edge = briefItem.getEdge();

        accept = briefItem.accept;
        state = briefItem.state;
        distance = briefItem.getDistance();
        deadTime = briefItem.getDeadTime();

        pkgType = briefItem.getPkgType();

    }

    public void updateInfo(PkgCache cache){
        // At 0 both lists are rebuilt from the cache; otherwise the local links are kept and
        // patched unless the cache has fewer links.
        if(exist_progress==0){
            tracks.clear();
            tracks.addAll(cache.getLinks());
            tracks.addAll(cache.getTracks());
            // links becomes the very list returned by cache.getLinks(), not a copy of it.
            links = cache.getLinks();



        }else{

            // With fewer cached links the positional patch below would index past the cache's end,
            // so the cache version is taken whole.
            if(links.size()>cache.getLinks().size()){
                tracks.clear();
                tracks.addAll(cache.getLinks());
                tracks.addAll(cache.getTracks());

                links = cache.getLinks();

            }else {
                tracks.clear();
                tracks.addAll(links);
                tracks.addAll(cache.getTracks());

                // Local count is at most the cache's here, so each index exists in both. Track,
                // attributes, level, type and ext id come from the cache link at the same index;
                // link state stays local. With 3 local and 5 cached links, cache entries 3 and 4
                // are ignored.
                for(int i=0;i<links.size();i++){
                    LinkInfo t = cache.getLinks().get(i);

                    links.get(i).setLink_track(t.getLink_track());
                    links.get(i).setLink_attributes(t.link_attributes);
                    links.get(i).setLink_level(t.getLink_level());
                    links.get(i).setLink_type(t.getLink_type());
                    links.get(i).setExt_id(t.getExt_id());


                }

            }

        }
        edge = cache.getEdge();


    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<LinkInfo> getTracks() {
        return tracks;
    }

    public void setTracks(List<LinkInfo> tracks) {
        this.tracks = tracks;
    }

    public int getExist_progress() {
        return exist_progress;
    }

    public void setExist_progress(int exist_progress) {
        this.exist_progress = exist_progress;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    public void setLinks(List<LinkInfo> links) {
        this.links = links;
    }

    public List<LinkInfo> getAdded() {
        return added;
    }

    public void setAdded(List<LinkInfo> links) {
        added = links;
    }

    public Point getPkgPos() {
        return pkgPos;
    }

    public void setPkgPos(Point pkgPos) {
        this.pkgPos = pkgPos;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getLock() {
        return lock;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getAccept() {
        return accept;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getPkgType() {
        return pkgType;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public String getEdge() {
        return edge;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public double getRecord_rate() {
        return record_rate;
    }

    public void setRecord_rate(double record_rate) {
        this.record_rate = record_rate;
    }

    /**
     * Raises to 2 each link whose cached state is 2, then sets record_rate to 0 if any link
     * remains at 0, else 1; an empty list gives 1. Example: states 1, 0, 2 give 0.
     */
    public void mergeLinkState() {
        boolean recorded = true;
        for (int i = 0; i < links.size(); i++) {
            LinkInfo oneLink = links.get(i);
            if (LinkCache.getInstance().getLinkState(pkgId, oneLink.link_id)==2) {
                links.get(i).setLink_state(2);
            }
            // oneLink is the object just updated, so a link raised to 2 no longer counts as
            // unrecorded.
            if (oneLink.getLink_state() == 0) {
                recorded = false;
                record_rate = 0;
            }
        }
        if (recorded) {
            record_rate = 1;
        }
    }

}
