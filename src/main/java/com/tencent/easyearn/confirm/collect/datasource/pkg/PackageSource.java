/*
 * Loads a package detail through PackageDataRepository, copies it into one PackageImpl, adds link
 * groups and link states from local storage, and links entries that share an id. The readable,
 * writable and basic views all return that same object. loadPackage must run before the views hold
 * links, path or readiness. updateFromBrief overwrites only the header fields.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg;

import android.text.TextUtils;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.PackageImpl;
import com.tencent.easyearn.confirm.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.confirm.model.PkgBriefItem;
import com.tencent.easyearn.confirm.persistence.entity.LinkItem;
import com.tencent.easyearn.confirm.persistence.repo.LinkItemRepo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.LinkInfo;
import iShare.PkgDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 *
 * The network implementation of a package data source.
 * Get data from the network and local cache.
 *
 */
public class PackageSource implements IPackageDataSource {

    /**
     * Shared by all three views, so a write through the writable view is seen through the other
     * two.
     */
    PackageImpl pkgData;

    public PackageSource() {
        pkgData = new PackageImpl();
    }

    private void fillFromDetail(PkgDetail pkgDetail) {
        pkgData.setTitle(pkgDetail.getPkg_id());
        pkgData.setTimestamp(pkgDetail.getPkg_orderid());
        pkgData.setDescription(pkgDetail.getPkg_name());
        pkgData.setLength(pkgDetail.getPkg_price());
        pkgData.setWidth(pkgDetail.getPkg_len());
        pkgData.setHeight(pkgDetail.getPkg_distance());
        pkgData.setCode(pkgDetail.getPkg_deadtime());
        // The isEmpty check keeps parseInt from receiving an empty string, and text that is not
        // all digits, such as "-3", gives 0.
        pkgData.setCount(TextUtils.isDigitsOnly(pkgDetail.getPkg_cycle()) && !pkgDetail.getPkg_cycle().isEmpty() ? Integer.parseInt(pkgDetail.getPkg_cycle()) : 0);
        pkgData.setCount(pkgDetail.getPkg_type());
        pkgData.setSequence(pkgDetail.getPkg_lock());
        pkgData.setRank(pkgDetail.getPkg_accept());
        pkgData.setLevel(pkgDetail.getPkg_state());
        // LatLng takes latitude first, so the y coordinate becomes latitude and x becomes
        // longitude.
        pkgData.setCenter(new LatLng(pkgDetail.getPkg_pos().getY(), pkgDetail.getPkg_pos().getX()));
        pkgData.setActive(pkgDetail.getExist_progress() == 0 ? false : true);

        List<LatLng> path = new ArrayList<>();
        // The edge text has the form "x1,y1;x2,y2". For example, "116.3,39.9;116.4,40.0" yields
        // the points (39.9, 116.3) and (40.0, 116.4). A malformed pair or a null edge ends parsing
        // there, and the points parsed before it are kept.
        try {
            String[] edges = pkgDetail.getPkg_edge().split(";");
            for (int i = 0; i < edges.length; i++) {
                String[] coord = edges[i].split(",");
                path.add(new LatLng(Double.parseDouble(coord[1]), Double.parseDouble(coord[0])));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        pkgData.setPath(path);


        // Links outside the task become primary links, and the task's own link list becomes
        // secondary.
        pkgData.loadPrimaryLinks(pkgDetail.getNot_task_links());
        pkgData.loadSecondaryLinks(pkgDetail.getLinks_info());

        loadLinkGroups();
        updateLinkStates();

    }

    // Links sharing the same id are connected to each other.
    private void mergeLinks( List<? extends IWritableLink> links) {
        // The first link seen with an id is the anchor, and each later duplicate is connected both
        // ways to it. With ids A, B, A, A, the second and third A each connect to the first A but
        // not to each other.
        Map<String , IWritableLink> linksMap = new HashMap<>();
        for(IWritableLink link : links){
            if(linksMap.containsKey(link.getLinkId())){
                link.connect(linksMap.get(link.getLinkId()));
                linksMap.get(link.getLinkId()).connect(link);
            }else{
                linksMap.put(link.getLinkId(), link);
            }
        }
    }

    private void updateLinkStates() {
        // Every link stored locally for this package name is set to status 2 and marked dirty.
        List<LinkItem> currentLinks = LinkItemRepo.getInstance().findByOrderId(pkgData.getName());
        boolean allReady = true;

        for(LinkItem l : currentLinks) {
            IWritableLink link = pkgData.findWritableLink(l.linkId);

            link.setStatus(2);
            link.markDirty();
        }
        // The package is ready only if no link returned by query 1 has status 0, so an empty
        // result counts as ready.
        for(int i=0 ; i<pkgData.queryWritableLinks(1).size() ; ++i){
            if(pkgData.queryWritableLinks(1).get(i).getStatus() == 0) {
                allReady = false;
                break;
            }
        }

        if(!allReady){
            pkgData.setReady(false);
        }else{
            pkgData.setReady(true);
        }
    }

    @Override
    public IReadablePackage getReadablePackage() {
        return pkgData;
    }

    @Override
    public Observable<PackageSource> loadPackage(final String pktId, final long timestamp) {
        // The emitted value is ignored and only starts the chain, so the fetch runs on whichever
        // thread subscribes. If the fetch gives a null detail, fillFromDetail throws, and the map
        // operator passes that to onError.
        return Observable.just("")
                .map(new Func1<String, PkgDetail>() {
                    @Override
                    public PkgDetail call(String s) {
                        return PackageDataRepository.getInstance().getPkgDetail(pktId, timestamp);
                    }
                }).map(new Func1<PkgDetail, PackageSource>() {
                    @Override
                    public PackageSource call(PkgDetail detail) {
                        fillFromDetail(detail);
                        // Emits this same source, so a subscriber receives the object it called
                        // loadPackage on.
                        mergeLinks(pkgData.queryWritableLinks(3));
                        return PackageSource.this;
                    }
                });
    }

    @Override
    public void updateFromBrief(PkgBriefItem briefItem) {
        // Only the header fields are replaced here; center, path, links and readiness are left as
        // they were.
        pkgData.setTitle(briefItem.getPkgId());
        pkgData.setTimestamp(briefItem.getOrderId());
        pkgData.setDescription(briefItem.getPkgName());
        pkgData.setLength(briefItem.getPrice());
        pkgData.setWidth(briefItem.getLen());
        pkgData.setHeight(briefItem.getDistance());
        pkgData.setCode(briefItem.getDeadTime());
        pkgData.setCount(TextUtils.isDigitsOnly(briefItem.getDuration()) && !briefItem.getDuration().isEmpty() ? Integer.parseInt(briefItem.getDuration()) : 0);
        pkgData.setCount(briefItem.getPkgType());
        pkgData.setSequence(briefItem.getLock());
        pkgData.setRank(briefItem.getAccept());
        pkgData.setLevel(briefItem.getState());
    }

    @Override
    public IWritablePackage getWritablePackage() {
        return pkgData;
    }

    @Override
    public IBasicPackage getBasicPackage() {
        return pkgData;
    }

    public void loadLinkGroups() {
        List<LinkInfo> linkDetailInfos = new ArrayList<>();
        NewLinkGroupDao dao = new NewLinkGroupDao(ContextHolder.getAppContext());
        // If the DAO returns null, an empty list is passed on, so no tertiary links are loaded.
        if (dao.loadLinks(pkgData.getName()) != null) {
            for (LinkInfo linkInfo : dao.loadLinks(pkgData.getName())) {
                linkDetailInfos.add(linkInfo);
            }
        }
        pkgData.loadTertiaryLinks(linkDetailInfos);

    }
}
