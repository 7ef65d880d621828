/*
 * Loads one road-collection task package into a single PackageImpl and exposes it through
 * readable, writable and basic views. A package JSON file is downloaded into the cache folder
 * through CosV5Factory, parsed with Gson into a PackageBean, and its boundary points, links and
 * marks are copied into pkg. Base fields come from one of three sources: a PkgBriefItem, the
 * server detail response, or the OrderItem stored in the local database. On the detail paths,
 * recorded progress from LinkItemRepo and new-link data from NewLinkGroupDao are then merged in.
 * Every load path ends by pairing links that share an external id as reverses.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.newlyroute.PkgCache.CachePathGenerator;
import com.tencent.easyearn.newlyroute.PkgCache.bean.LinkBean;
import com.tencent.easyearn.newlyroute.PkgCache.bean.MarkBean;
import com.tencent.easyearn.newlyroute.PkgCache.bean.PackageBean;
import com.tencent.easyearn.newlyroute.PkgCache.bean.PointBean;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.PackageImpl;
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItem;
import com.tencent.easyearn.newlyroute.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.OrderItemRepo;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.routebase.utils.NetworkUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Common;
import telbelio.Pkg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each load method writes into the same pkg and emits this instance. The value a subscriber
 * receives and the one getReadablePackage returns are therefore the same object.
 */
public class PackageSource implements IPackageDataSource {

    /** 是否支持路况錯誤問題的快速反饋 **/
    private boolean isEnableFastErrorReport = false;
    /** 数据管理入口 **/
    PackageImpl pkg;


    /**
     * Creates an empty PackageImpl. It is filled by initPackageBaseInfo, or by the Observables
     * from getPackageLink and initPackageDetail once they are subscribed.
     */
    public PackageSource() {
        pkg = new PackageImpl();
    }

    /**
     * Nothing runs until the returned Observable is subscribed. The map step then downloads,
     * parses and loads links on the subscribing thread, and a LoadTaskException thrown there
     * reaches the subscriber as onError. Only the boundary, links and marks are set here; base
     * fields come from initPackageBaseInfo.
     */
    @Override
    public Observable<PackageSource> getPackageLink(final String downloadUrl) {
        return Observable.just(downloadUrl)
                .map(new Func1<String, PackageSource>() {

                    @Override
                    public PackageSource call(String s) {
                        // readFromFile opens cachePath of the URL's last path segment. For
                        // example, a/b/pkg_1.json gives pkg_1.json, so parsing only finds the file
                        // if the download stored it under that name.
                        String[] urlPaths = downloadUrl.split("/");
                        // download returns 0 for HTTP 200 and -1 otherwise, so a failed download
                        // surfaces as a LoadTaskException with code -1.
                        int errCode = download(downloadUrl);
                        if (errCode != 0) {
                            throw new LoadTaskException(errCode, "任务包文件下载失败");
                        }
                        // readFromFile returns null when an IOException occurs, such as a missing
                        // file, and that is reported here as code 1.
                        PackageBean packageBean = readFromFile(CachePathGenerator.cachePath(urlPaths[urlPaths.length - 1]));
                        if (packageBean == null) {
                            throw new LoadTaskException(1, "文件解析失败");
                        }
                        initEdgeAndLink(packageBean);
                        // Reverse pairing runs after initEdgeAndLink has loaded the links. It uses
                        // the links pkg returns for argument 11.
                        initLinkReverse(pkg.getWritableLinks(11));
                        return PackageSource.this;
                    }
                });
    }

    /**
     * Picks a load path by whether the local database already holds an order for orderId. With a
     * stored order and network, the server detail supplies progress while the cached file supplies
     * geometry. With a stored order and no network, everything comes from the file and the
     * database. With no stored order, the package URL is fetched, the file and its mark images are
     * downloaded, and a new OrderItem is saved.
     */
    @Override
    public Observable<PackageSource> initPackageDetail(final String pkgId, final long orderId) {
        return Observable
                .just(String.valueOf(orderId))
                .map(new Func1<String, OrderItem>() {

                    @Override
                    public OrderItem call(String taskId) {
                        // Only the first matching row is used. A null or empty result maps to
                        // null, which RxJava 1 lets pass through map so the flatMap below can
                        // branch on it.
                        List<OrderItem> items = OrderItemRepo.instance().queryOrderByOrderId(taskId);
                        if (items != null && items.size() > 0) {
                            return items.get(0);
                        } else {
                            return null;
                        }
                    }
                })
                .flatMap(new Func1<OrderItem, Observable<PackageSource>>() {

                    @Override
                    public Observable<PackageSource> call(final OrderItem orderItem) {
                        if (orderItem != null) { // 本地数据库有上次拉取的任务详情信息
                            if (NetworkUtil.isNetworkAvailable(ContextHolder.getAppContext())) {
                                return PackageDataRepository.instance().getPackageDetail(pkgId, orderId, false)
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends Pkg.GetPkgDetailRsp>>() {

                                            @Override
                                            public Observable<? extends Pkg.GetPkgDetailRsp> call(Throwable error) {
                                                // Any error from the detail request is reported and
                                                // replaced by a null response, so the load falls
                                                // back to database state instead of failing.
                                                FeedBack.INSTANCE.report(error, Module.ROUTE, "get_link_state");
                                                return Observable.just(null); // 单个任务路况进度拉取失败，忽略
                                            }
                                        })
                                        .map(new Func1<Pkg.GetPkgDetailRsp, PackageSource>() {

                                            @Override
                                            public PackageSource call(Pkg.GetPkgDetailRsp getPkgDetailRsp) {
                                                // No download happens on this path; geometry is read
                                                // from the file named by the stored order's file
                                                // name.
                                                PackageBean packageBean = readFromFile(CachePathGenerator.cachePath(orderItem.getFileName()));
                                                if (packageBean == null) {
                                                    throw new LoadTaskException(1, "文件解析失败");
                                                }
                                                // A null response means the request failed above, so
                                                // base info comes from the stored order instead of
                                                // the server.
                                                if (getPkgDetailRsp == null) {
                                                    initPackageDetailInfoFromDB(orderItem, packageBean);
                                                } else {
                                                    initPackageDetailInfoFromServer(getPkgDetailRsp, packageBean);
                                                }
                                                initLinkReverse(pkg.getWritableLinks(11));
                                                return PackageSource.this;
                                            }
                                        });
                            } else {
                                // Offline branch: same file read as above, but base info comes
                                // only from the stored order.
                                return Observable.just(orderItem).map(new Func1<OrderItem, PackageSource>() {
                                    @Override
                                    public PackageSource call(OrderItem item) {
                                        PackageBean packageBean = readFromFile(CachePathGenerator.cachePath(item.getFileName()));
                                        if (packageBean == null) {
                                            throw new LoadTaskException(1, "文件解析失败");
                                        }
                                        initPackageDetailInfoFromDB(item, packageBean);
                                        initLinkReverse(pkg.getWritableLinks(11));
                                        return PackageSource.this;
                                    }
                                });
                            }
                        } else {
                            // No local order exists, so the package URL has to come from the
                            // server before anything can be downloaded.
                            return PackageDataRepository.instance().getTaskUrl(pkgId, orderId, false)
                                    .map(new Func1<Pkg.GetPkgDetailRsp, PackageSource>() {

                                        @Override
                                        public PackageSource call(Pkg.GetPkgDetailRsp getPkgDetailRsp) {
                                            // A non-success return code aborts with code 2, and
                                            // the server's code is appended to the message.
                                            if (getPkgDetailRsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                                                FeedBack.INSTANCE.report(getPkgDetailRsp.getRspMsg(), Module.ROUTE, "get_detail_from_cloud");
                                                throw new LoadTaskException(2, "拉取详情失败，服务端返回值:" + getPkgDetailRsp.getRspMsg().getCode());
                                            }
                                            String taskUrl = getPkgDetailRsp.getPkgUrl();
                                            String[] paths = taskUrl.split("/");
                                            int errCode = download(taskUrl);
                                            if (errCode != 0) {
                                                throw new LoadTaskException(errCode, "任务包文件下载失败");
                                            }
                                            PackageBean pkgBean = readFromFile(CachePathGenerator.cachePath(paths[paths.length - 1]));
                                            if (pkgBean == null) {
                                                throw new LoadTaskException(1, "文件解析失败");
                                            }
                                            // Each mark with a non-empty supplement URL has its
                                            // image downloaded before the package is accepted. One
                                            // failed image fails the whole load with code -1, and
                                            // the OrderItem below is then not saved.
                                            for (MarkBean markBean : pkgBean.getSupplement_info()) {
                                                if (markBean.getSupplement_url() != null && !markBean.getSupplement_url().equals("")) {
                                                    String url = markBean.getSupplement_url();
                                                    // The host part of the URL is rewritten and a fixed
                                                    // image-processing query is appended. download
                                                    // receives the resulting string as the name to
                                                    // fetch.
                                                    String newUrl = url.replace("files-store.example", "images-store.example");
                                                    int imgErrCode = download(newUrl + "?imageMogr2/crop/x620/blur/3x1");
                                                    if (imgErrCode != 0) {
                                                        throw new LoadTaskException(imgErrCode, "图片文件下载失败");
                                                    }
                                                }
                                            }

                                            // The order is saved only after the package file and
                                            // every mark image were downloaded and parsed. A later
                                            // call for this orderId therefore finds it and takes a
                                            // cached-file branch, which reads back the file name
                                            // set here.
                                            OrderItem orderIt = new OrderItem();
                                            orderIt.setPackageID(getPkgDetailRsp.getBaseInfo().getId());
                                            orderIt.setOrderID(getPkgDetailRsp.getOrderInfo().getOrderId());
                                            orderIt.setName(getPkgDetailRsp.getBaseInfo().getName());
                                            orderIt.setPrice(getPkgDetailRsp.getBaseInfo().getPrice());
                                            orderIt.setLength(getPkgDetailRsp.getBaseInfo().getLen());
                                            orderIt.setDeadline(getPkgDetailRsp.getOrderInfo().getExpiredTime());
                                            orderIt.setType(getPkgDetailRsp.getBaseInfo().getType());
                                            orderIt.setLock(getPkgDetailRsp.getBaseInfo().getLock());
                                            orderIt.setAccept(getPkgDetailRsp.getBaseInfo().getAccept());
                                            orderIt.setState(getPkgDetailRsp.getBaseInfo().getState().getNumber());
                                            orderIt.setFileName(paths[paths.length - 1]);
                                            orderIt.setExclusive(getPkgDetailRsp.getBaseInfo().getExclusiveType());
                                            orderIt.setSubmitRate(getPkgDetailRsp.getOrderInfo().getCompletedRate());
                                            orderIt.setOpenId(AccountInfo.getUserOpenId());
                                            orderIt.setOrderState(1);

                                            OrderItemRepo.instance().insertOrUpdate(orderIt);

                                            // Per-link states in this response are not copied
                                            // here; only the locally recorded links and the
                                            // new-link file are merged.
                                            initPackageDetailInfoFromServerDetail(getPkgDetailRsp, pkgBean);
                                            initLinkReverse(pkg.getWritableLinks(11));
                                            return PackageSource.this;
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Deletes any earlier file at cachePath(pathName), then asks CosV5Factory to fetch pathName
     * into the cache folder. It returns 0 for HTTP 200 and -1 for any other status, and the
     * callers turn -1 into a LoadTaskException.
     */
    private int download(String pathName) {

        File cacheFile = new File(CachePathGenerator.cachePath(pathName));
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        final int[] result = new int[]{-1};

        if (CosV5Factory.downloadFileByScene(pathName, CachePathGenerator.cacheFolder()).httpCode == 200) {
            result[0] = 0;
        } else {
            result[0] = -1;
        }

        return result[0];
    }

    /**
     * Parses the whole file as JSON into a PackageBean and, as a side effect, updates the
     * fast-error-report flag from its links. An IOException is printed and yields null, which
     * every caller reports as parse failure code 1.
     */
    private PackageBean readFromFile(String path) {
        Gson gson = new Gson();
        InputStreamReader reader = null;
        try {
            FileInputStream is = new FileInputStream(new File(path));
            reader = new InputStreamReader(is);
            PackageBean packageBean = gson.fromJson(reader, PackageBean.class);
            // The flag is only ever set to true here and never reset. Once a parsed package turns
            // it on, it stays on for this instance.
            checkEnableFastErrorReport(packageBean);
            reader.close();
            return packageBean;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Turns the flag on when any link with is_collect 1 or 2 has a link_level starting with "01"
     * or "02", and stops at the first such link. For example, level "0203" on an is_collect 2 link
     * enables it, while "0302", or "0203" on an is_collect 0 link, does not.
     */
    private void checkEnableFastErrorReport(PackageBean packageBean) {
        for (LinkBean link : packageBean.getTask_info()) {
            if (link.getIs_collect() == 1 || link.getIs_collect() == 2) {
                // Only the first two characters are compared, so link_level is expected to hold at
                // least two characters.
                String priority = link.getLink_level().substring(0, 2);
                if ("01".equals(priority) || "02".equals(priority)) {
                    isEnableFastErrorReport = true;
                    return;
                }
            }
        }
    }

    /**
     * Copies the list item's fields into pkg without touching links, boundary or progress. The
     * package standard, progress flag, submit rate and packing flag are not set here; only the
     * detail loaders fill those.
     */
    @Override
    public void initPackageBaseInfo(PkgBriefItem item) {
        pkg.setPackageId(item.getPkgId());
        pkg.setOrderId(item.getOrderId());
        pkg.setPackageName(item.getPkgName());
        pkg.setPackagePrice(item.getPrice());
        pkg.setPackageLength(item.getLen());
        pkg.setPackageDistance(item.getDistance());
        pkg.setPackageDeadline(item.getDeadTime());
        pkg.setPackageDuration(item.getDuration());
        pkg.setPackageType(item.getType());
        pkg.setPackageExclusiveType(item.getPkgExclusiveType());
        pkg.setPackageLock(item.getLock());
        pkg.setPackageAccept(item.getAccept());
        pkg.setPackageState(item.getState());
        pkg.setPackageLocation(item.pos);
        pkg.setPackagePackId(item.getPackId());
        pkg.setPackageCategory(item.getCategory());
        pkg.setPackCount(item.getPackCount());
        pkg.setInsureTime(item.getInsuredTime());
        pkg.setTaskLevel(item.getTaskLevel());
        pkg.setAttenuateState(item.getAttenuateState());
        pkg.setNextAttenuateTime(item.getNextAttenuateTime());
        pkg.setCurrentPrice(item.getCurrentPrice());
        pkg.setCanAccept(item.canAccept);
        pkg.setLevel(item.level);
        pkg.setUserLevel(item.userLevel);
        pkg.setIsReward(item.getIsReward());
        pkg.setSubmitDeadline(item.getSubmitDeadline());
        pkg.setNoPunishCancelTime(item.getNoPunishCancelTime());
        pkg.setHighwayPrice(item.getHighwayPrice());
        pkg.setInAdvanceTime(item.getInAdvanceTime());
        pkg.setRewardPrice(item.getInAdvancePrice());
        pkg.setInAdvanceCountdown(item.getInAdvanceCountdown());


    }

    /**
     * Order matters here. Base info is set first, then links from the file, then, when the
     * response reports progress, each link's state from the server list. New links and local
     * records are applied last, so locally recorded links end at state 2 whatever the server said.
     */
    private void initPackageDetailInfoFromServer(Pkg.GetPkgDetailRsp getPkgDetailRsp, PackageBean packageBean) {

        fillBaseInfo(getPkgDetailRsp, packageBean);

        initEdgeAndLink(packageBean);

        if (getPkgDetailRsp.getExistProgress() != 0) {
            Map<String, Integer> linkStateMap = new HashMap<>();
            for (Pkg.LinkInfo linkInfo : getPkgDetailRsp.getLinksInfoList()) {
                linkStateMap.put(linkInfo.getLinkId(), linkInfo.getLinkState());
            }

            // Each link returned for argument 1 is looked up by its id. If the server list repeats
            // an id, the map keeps the last entry.
            for (int i = 0; i < pkg.getWritableLinks(1).size(); i++) {
                IWritableLink link = pkg.getWritableLinks(1).get(i);
                link.setState(linkStateMap.get(link.getId()));
            }
        }
        addNewLink();
        mergeLinkState();//与本地的进度数据融合
    }

    /**
     * Same as initPackageDetailInfoFromServer but without copying per-link states from the
     * response. It is used right after a fresh download on the new-order path.
     */
    private void initPackageDetailInfoFromServerDetail(Pkg.GetPkgDetailRsp getPkgDetailRsp, PackageBean packageBean) {

        fillBaseInfo(getPkgDetailRsp, packageBean);

        initEdgeAndLink(packageBean);

        addNewLink();

        mergeLinkState();//与本地的进度数据融合

    }

    /**
     * Most fields come from the response; the collection standard and packing flag come from the
     * parsed file. Both this method and initPackageDetailInfoFromDB must be kept in step when
     * fields are added.
     */
    private void fillBaseInfo(Pkg.GetPkgDetailRsp getPkgDetailRsp, PackageBean packageBean) {
        pkg.setPackageId(getPkgDetailRsp.getBaseInfo().getId());
        pkg.setOrderId(getPkgDetailRsp.getOrderInfo().getOrderId());
        pkg.setPackageName(getPkgDetailRsp.getBaseInfo().getName());
        pkg.setPackagePrice(getPkgDetailRsp.getBaseInfo().getPrice());
        pkg.setPackageLength(getPkgDetailRsp.getBaseInfo().getLen());
        pkg.setPackageDistance(getPkgDetailRsp.getBaseInfo().getDistance());
        pkg.setPackageDeadline(getPkgDetailRsp.getOrderInfo().getExpiredTime());
        pkg.setPackageDuration(getPkgDetailRsp.getBaseInfo().getCycle());
        pkg.setPackageExclusiveType(getPkgDetailRsp.getBaseInfo().getExclusiveType());
        pkg.setPackageType(getPkgDetailRsp.getBaseInfo().getType());
        pkg.setPackageLock(getPkgDetailRsp.getBaseInfo().getLock());
        pkg.setPackageAccept(getPkgDetailRsp.getBaseInfo().getAccept());
        pkg.setPackageState(getPkgDetailRsp.getBaseInfo().getState().getNumber());
        // The response point is passed as (y, x), so its y becomes latitude and its x longitude.
        pkg.setPackageLocation(new LatLng(getPkgDetailRsp.getBaseInfo().getPos().getY(), getPkgDetailRsp.getBaseInfo().getPos().getX()));
        // pkg's progress flag is true exactly when the response's existProgress is non-zero.
        pkg.setPackageIsHasProgress(getPkgDetailRsp.getExistProgress() != 0);
        pkg.setSubmitRate(getPkgDetailRsp.getOrderInfo().getCompletedRate());
        pkg.setPackageStandard(packageBean.getCollect_standard());
        pkg.setInsureTime(getPkgDetailRsp.getBaseInfo().getInsuredTime());
        pkg.setTaskLevel(getPkgDetailRsp.getBaseInfo().getTaskLevel());
        pkg.setAttenuateState(getPkgDetailRsp.getBaseInfo().getAttenuateState());
        pkg.setNextAttenuateTime(getPkgDetailRsp.getBaseInfo().getNextAttenuatetime());
        pkg.setCurrentPrice(getPkgDetailRsp.getBaseInfo().getCurrentPrice());
        pkg.setCanAccept(getPkgDetailRsp.getBaseInfo().getCanAccept());
        pkg.setLevel(getPkgDetailRsp.getBaseInfo().getLevel());
        pkg.setUserLevel(getPkgDetailRsp.getBaseInfo().getUserLevel());
        pkg.setIsReward(getPkgDetailRsp.getBaseInfo().getIsReward());
        pkg.setSubmitDeadline(getPkgDetailRsp.getBaseInfo().getSubmitDeadline());
        pkg.setNoPunishCancelTime(getPkgDetailRsp.getBaseInfo().getNoPunishCancelTime());
        pkg.setHighwayPrice(getPkgDetailRsp.getBaseInfo().getHighwayPrice());
        pkg.setInAdvanceTime(getPkgDetailRsp.getBaseInfo().getInAdvanceTime());
        pkg.setRewardPrice(getPkgDetailRsp.getBaseInfo().getInAdvancePrice());
        pkg.setInAdvanceCountdown(getPkgDetailRsp.getBaseInfo().getInAdvanceCountdown());

        pkg.setIsPacking(packageBean.getIs_packing());
        pkg.setPackageEmptyPrice(getPkgDetailRsp.getOrderInfo().getEmptyPrice());

    }

    /**
     * Builds the boundary from the file's points in file order. Links are split by is_collect: 1
     * goes to task links, 2 to guide links, and any other value, for example 0, to road links.
     * Marks come straight from the supplement list.
     */
    private void initEdgeAndLink(PackageBean packageBean) {
        List<LatLng> edge = new ArrayList<>();
        for (PointBean pointBean : packageBean.getBoundary()) {
            edge.add(new LatLng(pointBean.getLat(), pointBean.getLng()));
        }
        pkg.setPackageEdge(edge);

        List<LinkBean> taskLink = new ArrayList<>();
        List<LinkBean> roadLink = new ArrayList<>();
        List<LinkBean> guideLink = new ArrayList<>();
        for (LinkBean linkBean : packageBean.getTask_info()) {
            if (linkBean.getIs_collect() == 1) {
                taskLink.add(linkBean);
            } else if (linkBean.getIs_collect() == 2) {
                guideLink.add(linkBean);
            } else {
                roadLink.add(linkBean);
            }
        }
        pkg.setPackageTaskLinksN(taskLink);
        pkg.setPackageRoadLinksN(roadLink);
        pkg.setPackageGuideLinks(guideLink);
        pkg.setMarks(packageBean.getSupplement_info());
    }


    /**
     * Rebuilds pkg from the stored order plus the file, without any network data. Name, location,
     * standard and packing flag come from the file; the other base fields come from the order. The
     * boundary and link split repeat initEdgeAndLink, so a change to the split rules is needed in
     * both places.
     */
    private void initPackageDetailInfoFromDB(OrderItem orderItem, PackageBean packageBean) {

        pkg.setPackageId(orderItem.getPackageID());
        pkg.setOrderId(orderItem.getOrderID());
        pkg.setPackageName(packageBean.getName());
        pkg.setPackagePrice(orderItem.getPrice());
        // task_mile is divided by 1000 (for example 12500 becomes 12.5), whereas the server path
        // stores getLen as is.
        pkg.setPackageLength(packageBean.getTask_mile() / 1000.0);
        pkg.setPackageDeadline(orderItem.getDeadline());
        pkg.setPackageExclusiveType(orderItem.getExclusive());
        pkg.setPackageType(orderItem.getType());
        pkg.setPackageLock(orderItem.getLock());
        pkg.setPackageAccept(orderItem.getAccept());
        pkg.setPackageState(orderItem.getState());
        pkg.setPackageLocation(new LatLng(packageBean.getLat(), packageBean.getLng()));
        pkg.setPackageStandard(packageBean.getCollect_standard());

        pkg.setIsPacking(packageBean.getIs_packing());

        List<LatLng> edge = new ArrayList<>();
        for (PointBean pointBean : packageBean.getBoundary()) {
            edge.add(new LatLng(pointBean.getLat(), pointBean.getLng()));
        }
        pkg.setPackageEdge(edge);

        List<LinkBean> taskLink = new ArrayList<>();
        List<LinkBean> roadLink = new ArrayList<>();
        List<LinkBean> guideLink = new ArrayList<>();
        for (LinkBean linkBean : packageBean.getTask_info()) {
            if (linkBean.getIs_collect() == 1) {
                taskLink.add(linkBean);
            } else if (linkBean.getIs_collect() == 2) {
                guideLink.add(linkBean);
            } else {
                roadLink.add(linkBean);
            }
        }
        pkg.setPackageTaskLinksN(taskLink);
        pkg.setPackageRoadLinksN(roadLink);
        pkg.setPackageGuideLinks(guideLink);
        pkg.setMarks(packageBean.getSupplement_info());
        addNewLink();
        mergeLinkState();//与本地的进度数据融合
    }

    /**
     * Sets every link the local repository recorded for this order to state 2 and calls
     * tryComplete on it. It then derives completion: the package is incomplete if any link
     * returned for argument 1 still has state 0. It is complete if none does and that list is
     * non-empty. With an empty list the completion flag is left unchanged.
     */
    private void mergeLinkState() {
        List<LinkItem> linkItems = LinkItemRepo.instance().queryRecordedLinksByOrder(String.valueOf(pkg.getOrderId()));
        for (LinkItem item : linkItems) {
            // Recorded ids are resolved against pkg, so links must already be loaded. That is why
            // mergeLinkState runs after the links are set and after addNewLink.
            IWritableLink link = pkg.getWritableLink(item.linkId);
            link.setState(2);
            link.tryComplete();
        }

        boolean isIncomplete = false;
        for (int i = 0; i < pkg.getWritableLinks(1).size(); i++) {
            if (pkg.getWritableLinks(1).get(i).getState() == 0) {
                pkg.setPackageIsComplete(false);
                isIncomplete = true;
                break;
            }
        }
        if (!isIncomplete && pkg.getReadableLinks(1).size() > 0) {
            pkg.setPackageIsComplete(true);
        }
    }

    /**
     * Reads the new-link info saved under this order's id through NewLinkGroupDao and stores it on
     * pkg. The order id must be set first, which every detail loader does before calling it.
     */
    public void addNewLink() {
            NewLinkGroupDao linkGroupDao = new NewLinkGroupDao(ContextHolder.getAppContext());
            List<Pkg.LinkInfo> linksInfoList = linkGroupDao.getPackageLinkInfosFromFile(String.valueOf(pkg.getOrderId()));
            pkg.setPackageNewLinks(linksInfoList);
    }



    /**
     * Pairs links by external id in one pass: the first link with an id is remembered, and a later
     * one with the same id is linked to it in both directions. For example, A and B with ext 7
     * become each other's reverse. A third C with ext 7 is then also paired with A, so A's reverse
     * becomes C while B still points at A.
     */
    private void initLinkReverse(List<? extends IWritableLink> links) {
        Map<String, IWritableLink> reverseLinks = new HashMap<String, IWritableLink>();
        for (IWritableLink link : links) {
            // Links whose attribute string contains "11" are also passed to addTunnelBlock during
            // the same pass.
            if (link.getAttributes().contains("11")) {
                Log.d("mira", "tunnel length: " + link.getId() + ";" + link.length());
                pkg.addTunnelBlock(link);
            }
            if (reverseLinks.containsKey(link.getExtId())) {
                link.setReverse(reverseLinks.get(link.getExtId()));
                reverseLinks.get(link.getExtId()).setReverse(link);
            } else {
                reverseLinks.put(link.getExtId(), link);
            }
        }
    }


    /**
     * All three view getters return the same pkg, so writes made through the writable view are
     * seen through the other two.
     */
    @Override
    public IReadablePackage getReadablePackage() {
        return pkg;
    }

    @Override
    public IWritablePackage getWritablePackage() {
        return pkg;
    }

    @Override
    public IBasicPackage getBasicPackage() {
        return pkg;
    }

    /**
     * False until readFromFile has parsed a package whose links turn the flag on.
     */
    @Override
    public boolean isEnableFastErrorReport() {
        return isEnableFastErrorReport;
    }

}
