/*
 * Renders the link package on the map in one of two modes picked by camera zoom: a preview of all
 * links at low zoom, and a detailed drawing of on-screen links at high zoom. Camera events, link
 * updates and link state changes are reduced to message codes posted to a DrawHandler. Its handler
 * runs the matching internal draw method. Newly completed links are added to a shared
 * LinkSelector, which both modes query. initial must run before drawing does anything; destroy
 * unregisters listeners and drops pending messages.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.maputils.painter.MergeFirstPainter;
import com.tencent.easyearn.maputils.util.LinkThreshold;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.DetailDrawer;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.PreviewDrawer;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.SimplePreprocessor;
import com.tencent.easyearn.newlyroute.collect.process.interf.IDrawModule;
import com.tencent.easyearn.newlyroute.logic.work.exp.DrawGroup;
import com.tencent.easyearn.newlyroute.logic.work.exp.IClearCondition;
import com.tencent.easyearn.util.DebugToast;
import com.tencent.routebase.framework.DrawHandler;
import com.tencent.routebase.linkselect.LinkSelector;
import com.tencent.routebase.ui.OutlineDrawer;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DrawModule extends IDrawModule {
    /**
     * Zoom levels at or below this value select preview mode; levels above it select detail mode.
     */
    public static final float MODE_THRESHOLD = 14f;
    /**
     * Message codes handled by mWorker; each maps to one internal draw method.
     */
    private static final int MSG_REQUEST_DETAIL_REPAINT = 8193;
    private static final int MSG_REQUEST_DETAIL_UPDATE = 8194;
    private static final int MSG_REQUEST_PREVIEW_REPAINT = 8195;
    private static final int MSG_REQUEST_PREVIEW_CLAMP = 8196;
    /**
     * Set only in triggerCameraChange; while true, per-link detail updates are ignored.
     */
    private boolean mInPreview = false;

    private MapView mapView;

    private PreviewDrawer mPreviewDrawer;
    private DetailDrawer mDetailDrawer;

    private IReadablePackage mReadablePackage;

    private LinkSelector<IReadableLink> mLinkSelector ;
    /**
     * Guards every internal draw method, so messages handled before initial or after destroy do
     * nothing.
     */
    private boolean mInited = false;

    /**
     * Camera position at the last repaint, not at the last camera event, so small moves add up
     * until they cross a threshold.
     */
    private CameraPosition mLastDrawPosition = null;

    public DrawModule(MapView mapView, IReadablePackage readablePackage) {
        super(null);
        this.mapView = mapView;
        mReadablePackage = readablePackage;
        mPreviewDrawer = new PreviewDrawer(mapView);
        mDetailDrawer = new DetailDrawer(mapView.getMap());
        mLinkSelector = new LinkSelector<>();
    }

    @Override
    public void initial() {
        // Registered before the selector is filled, so links completed from here on are added
        // through the observer.
        mReadablePackage.addLinkObserver(mLinkObserver);
        mReadablePackage.addOnLinkStateChangedListener(onLinkStateChangedListener);
        final List<IReadableLink> linkList = mReadablePackage.getReadableLinks(13);
        mLinkSelector.init(linkList);

        // Set before the outline draw, so any message handled from here on draws against the
        // filled selector.
        mInited = true;

        new OutlineDrawer().drawAsync(mapView.getMap(),mReadablePackage.getEdge());

    }

    @Override
    public void destroy() {
        mInited = false;
        // Listeners are removed so link events after destroy no longer post messages.
        mReadablePackage.removeLinkObserver(mLinkObserver);
        mReadablePackage.removeOnLinkStateChangedListener(onLinkStateChangedListener);

        // Drops every queued draw message, so none runs against the nulled map view.
        mWorker.removeCallbacksAndMessages(null);
        mapView = null;
    }

    @Override
    public void update(String linkID) {
        // Preview mode does not show per-link detail, so the update is dropped; the next detail
        // repaint draws the link's current state.
        if(mInPreview){
            return;
        }
        if(TextUtils.isEmpty(linkID)){
            return;
        }

        IReadableLink link = mReadablePackage.getReadableLink(linkID);
        // Missing links and links of type 2 get no detail update.
        if(link == null || link.getType() == 2){
            return;
        }
        // The link object travels in msg.obj and is read back by internalDetailUpdate.
        mWorker.obtainMessage(MSG_REQUEST_DETAIL_UPDATE,link)
                .sendToTarget();
    }

    @Override
    public void update(IMatchPoint p) {
        // Match points without a link id are ignored; others go through the same checks as a
        // direct id update.
        if(p != null && p.getLinkId() != null){
            update(p.getLinkId());
        }
    }

    @Override
    public void triggerCameraChange(CameraPosition position) {
        // A repaint is needed on the first event, on a zoom change of at least 0.9, or on a move
        // farther than the zoom-dependent clamp distance. Example: last draw at zoom 13.0 and new
        // zoom 13.5 with no move gives no repaint, and mLastDrawPosition stays at 13.0. A later
        // event at 13.9 differs by 0.9 and repaints.
        boolean needRepaint = mLastDrawPosition == null
                || Math.abs(position.zoom - mLastDrawPosition.zoom) >= 0.9
                || Utils.gps2m(mLastDrawPosition.target,position.target) > LinkThreshold.minDistanceForClamp(position.zoom);

        if(needRepaint){
            // Pending full repaints are dropped so only the newest camera state is drawn; queued
            // clamp messages are left in place.
            mWorker.removeMessages(MSG_REQUEST_PREVIEW_REPAINT);
            mWorker.removeMessages(MSG_REQUEST_DETAIL_REPAINT);

            // The first camera change draws in the mode that its zoom selects.
            if(mLastDrawPosition == null){
                // Example: a first event at zoom 14.0 enters preview, because the threshold itself
                // counts as preview; zoom 14.1 enters detail.
                mInPreview = position.zoom <= MODE_THRESHOLD;
                mWorker.sendEmptyMessage(mInPreview ? MSG_REQUEST_PREVIEW_REPAINT : MSG_REQUEST_DETAIL_REPAINT);
            }else if(mLastDrawPosition.zoom <= MODE_THRESHOLD && position.zoom > MODE_THRESHOLD){
                //Detail
                mInPreview = false;
                // Crossing from at-or-below 14 to above it switches to detail. Example: last 13.5,
                // new 14.6 differs by 1.1, so it repaints and enters detail mode.
                mWorker.sendEmptyMessage(MSG_REQUEST_DETAIL_REPAINT);
                DebugToast.showToast("进入详情模式");
            }else if(mLastDrawPosition.zoom > MODE_THRESHOLD && position.zoom <= MODE_THRESHOLD) {
                // Crossing back down switches to preview, whose drawing clears the detail layer
                // before it paints.
                mInPreview = true;
                mWorker.sendEmptyMessage(MSG_REQUEST_PREVIEW_REPAINT);
                DebugToast.showToast("进入预览模式");
            }else if(position.zoom > MODE_THRESHOLD){
                //pre-detail draw or clamp
                mWorker.sendEmptyMessage(MSG_REQUEST_DETAIL_REPAINT);
            }else {
                // Staying in preview only needs the existing preview drawing adjusted to the new
                // camera, so the position is passed along instead of requesting a full repaint.
                mWorker.obtainMessage(MSG_REQUEST_PREVIEW_CLAMP,position)
                        .sendToTarget();
            }

            //change status to old status
            mLastDrawPosition = position;
        }

    }


    @Override
    public boolean finish() {
        // Has nothing to flush, so it always reports completion.
        return true;
    }

    /**
     * Serialises all drawing work; each message code calls one internal method, and the
     * object-carrying codes cast msg.obj to the type their sender posted.
     */
    private DrawHandler mWorker = new DrawHandler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_REQUEST_DETAIL_REPAINT:
                    internalDetailDraw();
                    break;
                case MSG_REQUEST_DETAIL_UPDATE:
                    internalDetailUpdate((IReadableLink) msg.obj);
                    break;
                case MSG_REQUEST_PREVIEW_REPAINT:
                    internalPreviewDraw();
                    break;
                case MSG_REQUEST_PREVIEW_CLAMP:
                    internalPreviewClamp((CameraPosition) msg.obj);
                    break;
            }
        }
    };

    /**
     * Adds each newly completed link to the selector, so later viewport and preview selections
     * include it.
     */
    private IReadablePackage.LinkObserver mLinkObserver = new IReadablePackage.LinkObserver() {
        @Override
        public void onNewLinkCompleted(IReadableLink link) {
            mLinkSelector.add(link);
        }
    };

    private IReadableLink.OnLinkStateChangedListener onLinkStateChangedListener = new IReadableLink.OnLinkStateChangedListener() {
        @Override
        public void onLinkStateChanged(IReadableLink link, int oldState, int newState) {
            // Only links of type 4 or 1 are redrawn on a state change; they go through update, so
            // preview mode still drops them.
            if(4 == link.getType() || 1 == link.getType()){
                update(link.getId());
            }
        }
    };

    /**
     * Redraws the detail layer from the links inside the current screen outline and then clears
     * the preview layer.
     */
    private void internalDetailDraw(){
        if(!mInited){
            return;
        }
        // The immediate schedulers keep selection, preprocessing and drawing on the handler's
        // thread, in order.
        mLinkSelector.selectObservable(ProjectionUtil.screenOutlines(mapView, 0.2f, 315f))
                //预处理
                .map(new Func1<List<IReadableLink>, List<DrawGroup>>() {
                    @Override
                    public List<DrawGroup> call(List<IReadableLink> links) {
                        return new SimplePreprocessor().detailPreprocess(links);
                    }
                })

                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(new Action1<List<DrawGroup>>() {
                    @Override
                    public void call(List<DrawGroup> drawGroups) {
                        final long finalT;
                        // The first group's timestamp becomes the cut-off; with no groups the
                        // cut-off is 0.
                        if(drawGroups.size() > 0){
                            finalT = drawGroups.get(0).timestamp;
                        }else{
                            finalT = 0;
                        }

                        // Existing detail groups whose timestamp is older than the cut-off are
                        // cleared as the new groups are drawn.
                        mDetailDrawer.drawnAndClear(new IClearCondition() {
                            @Override
                            public boolean shouldClear(DrawGroup group) {
                                return group.timestamp < finalT;
                            }
                        },drawGroups);

                        // The preview layer is cleared after detail is drawn, so the two modes are
                        // not shown together.
                        mPreviewDrawer.clear();
                    }
                });

    }

    /**
     * Redraws one link's detail groups in place, replacing only the groups drawn for that same
     * link.
     */
    private void internalDetailUpdate(final IReadableLink readableLink){
        if(!mInited){
            return;
        }
        List<IReadableLink> links = new ArrayList<>();
        links.add(readableLink);

        // The single link is wrapped in a list so it goes through the same preprocessor as a full
        // detail draw.
        Observable.just(links)

                //预处理
                .map(new Func1<List<IReadableLink>, List<DrawGroup>>() {
                    @Override
                    public List<DrawGroup> call(List<IReadableLink> links) {
                        return new SimplePreprocessor().detailPreprocess(links);
                    }
                })
                .doOnNext(new Action1<List<DrawGroup>>() {
                    @Override
                    public void call(List<DrawGroup> drawGroups) {
                        for (DrawGroup group: drawGroups) {
                            // Each group is tagged with the link id, so a later update for this
                            // link can find and replace exactly these groups.
                            group.tag = readableLink.getId();
                        }
                    }
                })

                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(new Action1<List<DrawGroup>>() {
                    @Override
                    public void call(final List<DrawGroup> drawGroups) {
                        // Groups carrying this link's tag are cleared while the new ones are
                        // drawn; other links' detail stays.
                        mDetailDrawer.drawnAndClear(new IClearCondition() {
                            @Override
                            public boolean shouldClear(DrawGroup group) {
                                return group.tag.equals(readableLink.getId());
                            }
                        },drawGroups);
                    }
                });

    }

    private void internalPreviewDraw(){
        if(!mInited){
            return;
        }

        // Preview draws every link in the selector, not just the visible ones.
        mLinkSelector.selectAllObservable()
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())

                .subscribe(new Action1<List<IReadableLink>>() {
                    @Override
                    public void call(List<IReadableLink> readableLinks) {
                        mPreviewDrawer.draw(readableLinks, new MergeFirstPainter.Listener() {
                            @Override
                            public void onPreDraw() {
                                // The detail layer is cleared just before the preview paints, so
                                // the switch to preview does not show both.
                                mDetailDrawer.clear();
                            }
                        });
                    }
                });
    }

    private void internalPreviewClamp(CameraPosition position){
        if(!mInited){
            return;
        }

        // Only adjusts the existing preview drawing for the new camera position; nothing is
        // reselected.
        mPreviewDrawer.triggerRepaint(position);
    }
}
