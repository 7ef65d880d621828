/*
 * Schedules map drawing for a package's links, switching between a detail mode and a preview mode.
 * Detail mode draws per-link polylines for the links inside the screen outline, and preview mode
 * shows all links through PreviewDrawer; the mode depends on whether camera zoom is above 14.
 * Camera moves, match points and link change or state callbacks become messages on a
 * WorkerHandler, whose handleMessage dispatches to the private draw methods. Those methods build
 * DrawGroup lists with SimplePreprocessor on the RxJava computation scheduler and pass them to a
 * drawer with a clear condition. start must run first, because every draw method returns early
 * until active is set; stop unregisters the callbacks and drops all queued messages.
 */
package com.tencent.easyearn.confirm.collect.process.impl;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.collect.process.impl.draw.DetailDrawer;
import com.tencent.easyearn.confirm.collect.process.impl.draw.PreviewDrawer;
import com.tencent.easyearn.confirm.collect.process.impl.draw.SimplePreprocessor;
import com.tencent.easyearn.confirm.collect.process.interf.IDrawModule;
import com.tencent.easyearn.confirm.logic.LinkSelector;
import com.tencent.easyearn.newlyroute.logic.work.exp.DrawGroup;
import com.tencent.easyearn.confirm.logic.work.exp.IClearCondition;
import com.tencent.easyearn.maputils.painter.MergeFirstPainter;
import com.tencent.easyearn.maputils.util.LinkThreshold;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.util.DebugToast;
import com.tencent.routebase.framework.WorkerHandler;
import com.tencent.easyearn.confirm.collect.process.impl.draw.OutlineDrawer;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 绘制阶段模块调度
 */

public class DrawModule extends IDrawModule {

    /**
     * Distinct what codes for the handler below; moveCamera removes pending DRAW_DETAIL and
     * DRAW_PREVIEW_LINKS messages before posting, while REFRESH_LINK and DRAW_PREVIEW messages are
     * only removed all at once by stop.
     */
    private static final int MESSAGE_DRAW_DETAIL = 8193;
    private static final int MESSAGE_REFRESH_LINK = 8194;
    private static final int MESSAGE_DRAW_PREVIEW_LINKS = 8195;
    private static final int MESSAGE_DRAW_PREVIEW = 8196;

    // 详情模式与预览模式的切换缩放级别
    private static final float MODE_CHANGE_ZOOM = 14.0F;

    /**
     * The argument travels in obj, a link for REFRESH_LINK and a CameraPosition for DRAW_PREVIEW;
     * any other what value falls through the switch and is ignored.
     */
    private WorkerHandler handler = new WorkerHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_LINK:
                    refreshLink((IReadableLink) msg.obj);
                    break;
                case MESSAGE_DRAW_PREVIEW:
                    drawPreview((CameraPosition) msg.obj);
                    break;
                case MESSAGE_DRAW_DETAIL:
                    drawDetail();
                    break;
                case MESSAGE_DRAW_PREVIEW_LINKS:
                    drawPreviewLinks();
                    break;
            }
        }
    };

    private IReadablePackage readablePackage;

    private DetailDrawer detailDrawer;
    private PreviewDrawer previewDrawer;

    private TencentMap map;

    /**
     * Camera position of the last move that triggered a redraw, not of the last call; null until
     * the first moveCamera, which forces an initial mode choice.
     */
    private CameraPosition lastPosition = null;
    private LinkSelector<IReadableLink> linkSelector;
    /**
     * True while zoom is at or below MODE_CHANGE_ZOOM; selectLinkById ignores all requests while
     * it is set.
     */
    private boolean previewMode = false;
    /**
     * Set by start and cleared by stop; each draw method checks it on entry and returns at once
     * when it is false.
     */
    private boolean active = false;

    public DrawModule(TencentMap map, IReadablePackage readablePackage) {
        super(null);
        this.map = map;
        this.readablePackage = readablePackage;
        previewDrawer = new PreviewDrawer(map);
        detailDrawer = new DetailDrawer(map);
        linkSelector = new LinkSelector<>();
    }

    /**
     * Redraws one link: its draw groups are built on the computation scheduler, each is tagged
     * with the link id, and all are handed to DetailDrawer with a condition that matches only
     * groups carrying that same id.
     */
    private void refreshLink(final IReadableLink link) {

        if (!active) return;
        List<IReadableLink> links = new ArrayList<>();
        links.add(link);

        Observable.<List<IReadableLink>>just(links)
                .map(new Func1<List<IReadableLink>, List<DrawGroup>>() {
                    @Override
                    public List<DrawGroup> call(List<IReadableLink> iReadableLinks) {
                        return new SimplePreprocessor().buildDrawGroups(iReadableLinks);
                    }
                })
                .doOnNext(new Action1<List<DrawGroup>>() {
                    @Override
                    public void call(List<DrawGroup> drawGroups) {
                        // The tag must be set before drawPolylines runs, since the clear condition
                        // compares group.tag with this link's id.
                        for (DrawGroup group : drawGroups) group.tag = link.getLinkId();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<List<DrawGroup>>() {
                    @Override
                    public void call(List<DrawGroup> drawGroups) {
                        detailDrawer.drawPolylines(new IClearCondition() {
                            @Override
                            public boolean matches(DrawGroup group) {
                                return group.tag.equals(link.getLinkId());
                            }
                        }, drawGroups);
                    }
                });
    }


    /**
     * Only the camera is passed on; links reach PreviewDrawer solely through drawPreviewLinks.
     */
    private void drawPreview(CameraPosition position) {
        if (!active) return;
        previewDrawer.updateCamera(position);
    }

    /**
     * Draws every link LinkSelector finds inside the screen outline from ProjectionUtil, then
     * clears the preview layer.
     */
    private void drawDetail() {
        if (!active) return;
        linkSelector.findLinksOnRoute(ProjectionUtil.screenOutlines(map.getMapView(), 0.2f, 315))
                .map(new Func1<List<IReadableLink>, List<DrawGroup>>() {
                    @Override
                    public List<DrawGroup> call(List<IReadableLink> iReadableLinks) {
                        return new SimplePreprocessor().buildDrawGroups(iReadableLinks);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<List<DrawGroup>>() {
                    @Override
                    public void call(List<DrawGroup> groups) {
                        // The clear condition matches groups older than the first new group's
                        // timestamp; for an empty result the threshold is 0, so only groups with a
                        // negative timestamp match.
                        final long threshold = groups.size() > 0 ? groups.get(0).timestamp : 0;
                        detailDrawer.drawPolylines(new IClearCondition() {
                            @Override
                            public boolean matches(DrawGroup group) {
                                return group.timestamp < threshold;
                            }
                        }, groups);
                        // Runs after every detail draw, including an empty one, so the preview
                        // layer is removed once detail mode has drawn.
                        previewDrawer.clear();
                    }
                });
    }

    /**
     * Shows all links held by LinkSelector in the preview layer; the onPreDraw callback clears
     * detail polylines just before the preview is painted.
     */
    private void drawPreviewLinks() {
        if (!active) return;
        linkSelector.getLinksObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<List<IReadableLink>>() {
                    @Override
                    public void call(List<IReadableLink> iReadableLinks) {
                        previewDrawer.show(iReadableLinks, new MergeFirstPainter.Listener() {
                            @Override
                            public void onPreDraw() {
                                detailDrawer.clearPolylines();
                            }
                        });
                    }
                });
    }

    /**
     * Each changed link from the package is forwarded to LinkSelector through postLink; detail and
     * preview draws later query LinkSelector for links.
     */
    private IReadablePackage.LinkObserver linkObserver = new IReadablePackage.LinkObserver() {
        @Override
        public void onLinkChanged(IReadableLink link) {
            linkSelector.postLink(link);
        }
    };

    /**
     * Only links whose getDirection returns 4 or 1 are re-selected; oldState and newState are not
     * read.
     */
    private IReadableLink.OnLinkStateChangedListener linkStateListener = new IReadableLink.OnLinkStateChangedListener() {
        @Override
        public void onLinkStateChanged(IReadableLink link, int oldState, int newState) {
            // 只处理无效路段和被拆分路段的状态改变回调
            if (4 == link.getDirection() ||
                    1 == link.getDirection()) {
                selectLinkById(link.getLinkId());
            }
        }
    };

    /**
     * Registers both callbacks, loads the initial link set from queryLinks(5) into LinkSelector,
     * then sets active so draw messages take effect.
     */
    public void start() {
        readablePackage.addLinkObserver(linkObserver);
        readablePackage.addStateListener(linkStateListener);
        List<IReadableLink> links = (List<IReadableLink>) readablePackage.queryLinks(5);
        linkSelector.setLinks(links);
        active = true;

        // 载入研究范围描边
        new OutlineDrawer().drawOutline(map, readablePackage.getPath());
    }

    /**
     * Null points and points without a matched link id are ignored; otherwise the matched link is
     * redrawn through selectLinkById.
     */
    @Override
    public void drawMatchPoint(IMatchPoint point) {
        if (null != point && null != point.getMatchLinkId())
            selectLinkById(point.getMatchLinkId());
    }

    @Override
    public void moveCamera(CameraPosition position) {
        // A redraw happens only on the first call, on a zoom change of at least 0.9, or when the
        // target has moved farther than LinkThreshold.minDistanceForClamp allows at the new zoom;
        // since lastPosition updates only here, small moves add up until one crosses the limit.
        if (null == lastPosition || Math.abs(position.zoom - lastPosition.zoom) >= 0.9 ||
                Utils.distanceBetween(lastPosition.target, position.target) > LinkThreshold.minDistanceForClamp(position.zoom)
                ) {
            // Dropping pending full redraws means a burst of camera moves leaves at most one
            // detail or preview-links redraw queued per call.
            handler.removeMessages(MESSAGE_DRAW_PREVIEW_LINKS);
            handler.removeMessages(MESSAGE_DRAW_DETAIL);

            // 模式切换
            if (null == lastPosition) {
                // First call: zoom exactly 14.0 counts as preview, anything above as detail.
                previewMode = position.zoom <= MODE_CHANGE_ZOOM;
                handler.sendEmptyMessage(previewMode ? MESSAGE_DRAW_PREVIEW_LINKS : MESSAGE_DRAW_DETAIL);
            } else if (lastPosition.zoom <= MODE_CHANGE_ZOOM &&
                    position.zoom > MODE_CHANGE_ZOOM) {
                // Crossing upward, e.g. last zoom 13.5 to 14.5 (change 1.0), switches to detail
                // and redraws the links on screen.
                previewMode = false;
                handler.sendEmptyMessage(MESSAGE_DRAW_DETAIL);
                DebugToast.showToast("进入详情模式");
            } else if (lastPosition.zoom > MODE_CHANGE_ZOOM &&
                    position.zoom <= MODE_CHANGE_ZOOM) {
                // Crossing down to 14 or below switches to preview and shows all links.
                previewMode = true;
                handler.sendEmptyMessage(MESSAGE_DRAW_PREVIEW_LINKS);
                DebugToast.showToast("进入预览模式");
            } else if (position.zoom > MODE_CHANGE_ZOOM) {
                // Staying above 14 with a large enough move redraws detail for the new screen
                // outline.
                handler.sendEmptyMessage(MESSAGE_DRAW_DETAIL);
            } else {
                // Staying at or below 14 only moves the preview camera; links are not re-queried.
                handler.obtainMessage(MESSAGE_DRAW_PREVIEW, position).sendToTarget();
            }

            lastPosition = position;
        }
    }

    /**
     * Queues a single-link refresh; skipped in preview mode, for a null or empty id, for an id the
     * package cannot find, and for links whose getDirection returns 2.
     */
    public void selectLinkById(String linkId) {
        if (previewMode || TextUtils.isEmpty(linkId)) return;
        IReadableLink link = readablePackage.findLink(linkId);

        if (null != link && 2 != link.getDirection())
            handler.obtainMessage(MESSAGE_REFRESH_LINK, link).sendToTarget();
    }

    /**
     * Clears active, unregisters both callbacks, removes every queued message and drops the map
     * reference.
     */
    public void stop() {
        active = false;
        readablePackage.removeLinkObserver(linkObserver);
        readablePackage.removeStateListener(linkStateListener);
        handler.removeCallbacksAndMessages(null);
        this.map = null;
    }

    /**
     * Always true, so finish always reports this module as done.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * initial, finish and destroy are the lifecycle hooks and map directly onto start, isReady and
     * stop.
     */
    @Override
    public void initial() {
        start();
    }

    @Override
    public boolean finish() {
        return isReady();
    }

    @Override
    public void destroy() {
        stop();
    }
}
