/*
 * Runs the bus stop collection screen: a title bar, a map, and an expandable stop list inside a
 * sliding bottom panel. User actions go to the event listener, and the route and current station
 * index are read from the controller. The owning activity calls initView with the root layout,
 * then setController and setEventListener, and then sends data through initUpdateTaskView. List
 * and map refreshes go through updateStationListView, updateStationView and updateMapView, which
 * keep the collected count, the delete button and the map markers in line with the adapter.
 * Location updates arrive in updateMapLocation, and the activity's lifecycle calls are passed on
 * to the MapView.
 */
package com.tencent.easyearn.bus.ui.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusFanCollectController;
import com.tencent.easyearn.bus.controller.IBusFanCollectEventListener;
import com.tencent.easyearn.bus.map.BusCollectDrawer;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.ServerTrackItemRepository;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.bus.ui.BusFanReportErrorActivity;
import com.tencent.easyearn.bus.ui.adapter.BusFanCollectAdapter;
import com.tencent.easyearn.subway.ui.widget.SlideBottomLayout;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.trackers.HelperTracker;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.guide.util.GuideObject;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.common.widget.guide.GuideOperator;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import iShare.MAIN_TYPE;

import java.util.List;

/**
 * Station data lives in the adapter and the current station index lives in the controller; this
 * class keeps only view references, the panel heights and the time of the last camera change.
 */
public class BusFanCollectView
{
    public static final String TAG = "BusFanCollectView";
    private BusFanCollectActivity mActivity;

    private IBusFanCollectEventListener mEventListener;
    private TitleBar mTitleBar;
    private TencentMap mTencentMap;
    private MapView mMapView;
    private BusCollectDrawer mDrawer;
    private OrientationManager mOrientManager;

    private TextView mRouteNameView;
    private TextView mCollectCountView;
    private TextView mRouteDirectView;
    private TextView mRouteTypeView;

    private TextView mSpeedView;
    private TextView mGpsQuaView;
    private ImageView mGpsSignalView;
    private ImageView mDeleteView;

    private ExpandableListView mListView;
    private BusFanCollectAdapter mAdapter;
    private CommonDialog mDialog;

    private SlideBottomLayout mScrollView;
    /**
     * Measured heights of the collapsed and full panel marker views; both stay 0 until the delayed
     * measurement in initView runs.
     */
    private int bottomH;
    private int totalH;

    private TransparentLoadingDialog mLoadingDialog;


    private BusFanCollectController mController;

    /**
     * Zoom level used whenever the camera is recentred together with a zoom change.
     */
    private static final int MAP_SCALE_DEFAULT = 14;

    /**
     * Milliseconds that must pass after the last camera change before a location update may move
     * the map again.
     */
    private static final int MAP_MOVE_GAP = 5000;
    //mMapView中用户上一次主动移动地图的时间
    private long mLastMapChangeTime = -1;
    private View mToTopView;
    private GuideOperator mTipGuide;

    public BusFanCollectView(BusFanCollectActivity activity)
    {
        mActivity = activity;
    }

    /**
     * Must run before any other method that touches views: it looks up every child view, attaches
     * the listeners, builds the map through initMapView and creates the adapter. mClickListener is
     * a field initialiser, so it already exists when it is attached below.
     */
    public void initView(final View rootView)
    {
        // 初始化标题栏
        mScrollView = rootView.findViewById(R.id.slideLayout);
        mTitleBar = rootView.findViewById(R.id.title_bar);
        mTitleBar.showAction1(R.drawable.bus_ic_help_selector);
        // Opens the error report for the order id held by the activity's controller detail item.
        mTitleBar.showAction2(R.drawable.bus_fan_report_error, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BusFanReportErrorActivity.launch(mActivity,
                        mActivity.getController().mDetailItem.getOrderId(), false);
            }
        });
        GuideObject.INSTANCE.showRuleGuide(mActivity, mTitleBar.mIvAction1);
        mTitleBar.setTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {
            @Override
            public void onBackClick(View bt)
            {
                mEventListener.onBackClick();
            }

            @Override
            public void onAction1Click(View bt)
            {
                Intent intent = new Intent();
                intent.setClass(mActivity, WebHelpCenterActivity.class);
                String url = "/helper/busCollection/operationGuide.html";
                intent.putExtra(WebHelpCenterActivity.URL, url);
                mActivity.startActivity(intent);
                // Reports the help click with the bus main type and the same relative url that was
                // opened.
                HelperTracker.reportTaskHelpClickEvent(MAIN_TYPE.BUS.value(),
                        20, url);
            }

            @Override
            public void onAction2Click(View bt)
            {
                // Dismisses any open tooltip first, so at most one is shown; the dismiss listener
                // also clears the field when the tooltip closes by itself.
                if(mTipGuide != null) {
                    mTipGuide.dismiss();
                    mTipGuide = null;
                }
                // Reads the tip text from mController, so setController must have been called
                // before this button is tapped.
                mTipGuide = new GuideOperator.TextBuilder(mActivity)
                        .setText(mController.getRouteItem().getTipMsg())
                        .setBackground(0xcc000000)
                        .setAutoBreakLine(true)
                        .setLayoutGravity(2)
                        .setGravity(3)
                        .setOutsideTouchable(true)
                        .setTargetView(mTitleBar.getViewAction2())
                        .setDismissListener(() ->{
                            mTipGuide = null;
                        }).create();
                mTipGuide.show(DensityUtil.dip2px(2),DensityUtil.dip2px(5));//偏移位置
            }
        });

        // 初始化列表view
        mListView = rootView.findViewById(R.id.rv_stop_list);
        // Works as an accordion: expanding a group makes it the controller's current station and
        // collapses every other group, so at most one station is open.
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                mActivity.getController().setCurrentIndex(groupPosition);
                for(int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mListView.collapseGroup(i);
                    }
                }
            }
        });
        mRouteNameView = rootView.findViewById(R.id.tv_route_name);
        mCollectCountView = rootView.findViewById(R.id.tv_collect_count);
        mRouteDirectView =  rootView.findViewById(R.id.tv_route_direct);
        mRouteTypeView = rootView.findViewById(R.id.tv_route_type);
        mSpeedView = rootView.findViewById(R.id.tv_speed);
        mGpsQuaView = rootView.findViewById(R.id.tv_signal);
        mGpsSignalView = rootView.findViewById(R.id.iv_signal);
        mDeleteView = rootView.findViewById(R.id.btn_delete);

        rootView.findViewById(R.id.btn_locate).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.btn_add).setOnClickListener(mClickListener);
        mDeleteView.setOnClickListener(mClickListener);

        initMapView(rootView);

        mAdapter = new BusFanCollectAdapter(mActivity);
        mListView.setAdapter(mAdapter);

        // Inflated with no parent; tapping the footer scrolls the list back to the first station.
        mToTopView = LayoutInflater.from(mActivity).inflate(R.layout.bus_fan_collect_footer, null);
        mListView.addFooterView(mToTopView);

        mToTopView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                mListView.setSelection(0);
            }
        });

        // Delayed so that layout has run, because getMeasuredHeight returns 0 before the first
        // measure pass. The visible panel height is bottomH plus 15dp, and 10 ms later the list
        // height is set to bottomH minus 30dp. For example, with bottomH 300px at density 2, the
        // panel shows 330px and the list gets 240px.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomH = rootView.findViewById(R.id.tv_bottom).getMeasuredHeight();
                totalH = rootView.findViewById(R.id.tv_full).getMeasuredHeight();

                mScrollView.setVisibilityHeight(bottomH
                        + ScreenUtil.dip2px(mActivity,15));
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.getLayoutParams().height = bottomH - ScreenUtil.dip2px(mActivity, 30);
                        mListView.requestLayout();
                    }
                }, 10);
            }
        }, 10);

        // State 0 grows the list to totalH minus 45dp. Any other state shrinks it back to bottomH
        // minus 30dp and, after 20 ms, reselects the current station so it stays in view once the
        // list is smaller.
        mScrollView.setOnStateListener(new SlideBottomLayout.OnStateListener() {
            @Override
            public void onStateChange(int state) {
                if (state == 0) {
                    mListView.getLayoutParams().height = totalH - ScreenUtil.dip2px(mActivity, 45);
                    mListView.requestLayout();
                } else {
                    mListView.getLayoutParams().height = bottomH - ScreenUtil.dip2px(mActivity, 30);
                    mListView.requestLayout();
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(mController.getCurrentIndex());
                        }
                    }, 20);

                }
            }
        });

    }

    /**
     * Hides the zoom and my-location buttons, places the logo and scale bar, and creates the
     * drawer and orientation manager for this map.
     */
    private void initMapView(View view)
    {
        mMapView = view.findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();
        mDrawer = new BusCollectDrawer(mActivity, mTencentMap);
        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPositionWithMargin(1,
                0,ScreenUtil.dip2px(mActivity, 17),0,ScreenUtil.dip2px(mActivity, 50));

        mOrientManager = new OrientationManager(mActivity, BaseOrientationManager.ScreenOrientation.VERTICAL);

        // Taps on a marker whose tag is a FanStationItem open that station in the list. Returning
        // true consumes every marker tap, including taps on markers with other tags.
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() instanceof FanStationItem) {
                    FanStationItem item = (FanStationItem) marker.getTag();
                    int index = item.getStationIndex();
                    scrollToStation(index);
                }
                return true;
            }
        });

        // Each camera change stamps the current time, which updateMapLocation compares against
        // MAP_MOVE_GAP.
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //记录用户放大缩小地图的时间
                mLastMapChangeTime = System.currentTimeMillis();
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {

            }
        });
    }

    public TencentMap getTencentMap() {
        return mTencentMap;
    }

    public void setController(BusFanCollectController controller)
    {
        mController = controller;
    }

    /**
     * A null task returns with nothing changed. The action2 icon switches to the attention icon
     * only when the tip message is non-empty.
     */
    public void initUpdateTaskView(RouteItem task, List<FanStationItem> stationListItems)
    {
        if (task == null)
        {
            return;
        }

        mTitleBar.setTitle(task.getRouteName());
        if(!StringUtil.isEmpty(task.getTipMsg()))
            mTitleBar.showAction2(R.drawable.bus_ic_attention_selector);
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // If a location is already known, the map is recentred with the default zoom.
        if(location != null)
            updateMapLocation(location, true);

        mRouteNameView.setText(task.getStationFirst() + " --- " + task.getStationEnd());
        mRouteDirectView.setText(task.getRouteDirect() + mActivity.getString(R.string.bus_direct));
        mRouteTypeView.setText(BusConstant.getRouteTypeName(task.getRouteType()));

        // The route line is drawn only once, guarded by the drawer's flag. Its points are queried
        // synchronously by order id on the calling thread.
        if(!mDrawer.isDrawLine())
        {
            List<LatLng> routeLatLng = ServerTrackItemRepository.instance().queryByOrderIdSync(task.getOrderId());
            mDrawer.drawBusLink(routeLatLng);
        }
        updateStationListView(stationListItems);

        // After 100 ms the current group is expanded, which through the expand listener also
        // collapses the others. Another 50 ms later it is scrolled into view, giving the new
        // adapter data time to lay out.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mListView.expandGroup(mController.getCurrentIndex());
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(mController.getCurrentIndex());
                    }
                },50);
            }
        }, 100);

    }

    /**
     * Replaces the adapter data, then refreshes the count and markers for the controller's current
     * index.
     */
    public void updateStationListView(List<FanStationItem> stationListItems)
    {
        mAdapter.updateData(stationListItems);
        updateMapView(mController.getCurrentIndex());
    }

    /**
     * stationIndex only decides whether the delete button is enabled; the markers are drawn for
     * the controller's current index. A station counts as collected when its collect state is 2,
     * or when its state is 1 and its type is not 1. For example, states [2,1,1,0] with types
     * [0,0,1,0] give a count of 2. The count is shown against the server station count and written
     * back to the route item.
     */
    public void updateMapView(int stationIndex)
    {
        FanStationItem item = mAdapter.getStationItem(stationIndex);
        //计算删除按钮是否可点
        mDeleteView.setEnabled(!item.isDeleted());
        //更新站点个数
        int count = 0;
        for(int index = 0; index < mAdapter.getGroupCount(); index ++)
        {
            if(mAdapter.getStationItem(index).getCollectState() == 2
            || (mAdapter.getStationItem(index).getCollectState() == 1
            && mAdapter.getStationItem(index).getStationType() != 1))
                count++;
        }
        mCollectCountView.setText(String.format(mActivity.getString(R.string.bus_collect_count), count, mController.getRouteItem().getStationCountServer()));
        mController.getRouteItem().setCollectedCount(count);
        //更新mMapView
        mDrawer.drawBusStop(mAdapter.getDatas(), mController.getCurrentIndex());
        mDrawer.drawStopUserPos(mAdapter.getDatas());
    }

    /**
     * Collapsing and re-expanding an open group rebuilds its child view so that it shows the
     * updated station; a collapsed group is left closed.
     */
    public void updateStationView(int stationIndex)
    {
        mController.checkTaskState(mAdapter.getStationItem(stationIndex));
        if(mListView.isGroupExpanded(stationIndex))
        {
            mListView.collapseGroup(stationIndex);
            mListView.expandGroup(stationIndex);
        }
        updateMapView(stationIndex);
    }

    public void collapseStation(int stationIndex)
    {
        mListView.collapseGroup(stationIndex);
    }

    /**
     * Expanding fires the group-expand listener, so this also changes the controller's current
     * index and collapses the other groups.
     */
    public void scrollToStation(int stationIndex)
    {
        mListView.expandGroup(stationIndex);
        mListView.setSelection(stationIndex);
    }

    /**
     * getChildAt takes a position among the rows currently shown on screen, not a station index.
     */
    public BusFanPicItemView getPicItemView(int index)
    {
        View childAt = mListView.getChildAt(index);
        return childAt.findViewById(R.id.pic_item_view);
    }

    /**
     * If move is true, the map recentres at the default zoom. Otherwise, if the user changed the
     * camera more than 5000 ms ago, it recentres at the default zoom and the timestamp is reset to
     * -1. If the timestamp is already -1, the map pans and keeps its zoom. In every other case the
     * camera is left alone: with a camera change at time t, an update at t+3000 leaves the map
     * still and one at t+6000 recentres it.
     */
    public void updateMapLocation(TencentLocation location, boolean move)
    {
        LatLng newLatlng = new LatLng(location.getLatitude(), location.getLongitude());

        mOrientManager.refreshOrientation(mTencentMap, location);

        if(move)
        {//move为true时，直接移动mMapView到该位置
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newLatlng,MAP_SCALE_DEFAULT));
        }else if(mLastMapChangeTime != -1 && System.currentTimeMillis() - mLastMapChangeTime > MAP_MOVE_GAP)
        {//若距离用户最后一次放大/缩小地图的时间超过gap间距，则立即移动地图并重置mLastMapChangeTime
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newLatlng,MAP_SCALE_DEFAULT));
            mLastMapChangeTime = -1;
        }else if(mLastMapChangeTime == -1)
        {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(newLatlng));
        }

        // An rssi of 0 shows no GPS in grey, 1 shows poor in red, and any other value shows good
        // in green.
        int gpsRssi = location.getGPSRssi();
        if (gpsRssi == 0 ) {
            mGpsQuaView.setText("无GPS");
            mGpsQuaView.setTextColor(0xffA9A9A9);
            mGpsSignalView.setImageResource(R.drawable.bus_fan_ic_signal_lost);
        }else if(gpsRssi == 1){
            mGpsQuaView.setText("差");
            mGpsQuaView.setTextColor(0xffFF3334);
            mGpsSignalView.setImageResource(R.drawable.bus_fan_ic_signal_bad);
        }else {
            mGpsQuaView.setText("好");
            mGpsQuaView.setTextColor(0xff50BB3E);
            mGpsSignalView.setImageResource(R.drawable.bus_fan_ic_signal_good);
        }
        // Converts m/s to km/h and rounds up, so 4.2 m/s becomes 15.12 and is shown as "16 km/h".
        float speed = location.getSpeed() * 3.6f;//km/h
        mSpeedView.setText(String.format("%.0f", Math.ceil(speed)) + " km/h");
    }

    /**
     * The dialog's only button closes it and finishes the activity, so collection stops when the
     * location cannot be obtained.
     */
    public void onLocateError()
    {
        mDialog = new CommonDialog(mActivity, "无法获取您的定位信息\n请开启定位后重新采集");
        mDialog.setBtnString("确定", new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                mDialog.dismiss();
                mDialog = null;
                mActivity.finish();
            }
        });
        mDialog.show();
    }

    //-------------------------以下用于响应点击事件--------------------
    private OnAntiFastClickListener mClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            // Resets the camera-change timestamp, so later location updates go back to following
            // the user. Nothing happens if no location is known yet.
            if(v.getId() == R.id.btn_locate)//点击定位按钮
            {
                TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                if(location != null)
                {
                    mLastMapChangeTime = -1;
                    mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            MAP_SCALE_DEFAULT));
                }
            }else if(v.getId() == R.id.btn_delete)//点击删除
            {
                onDeleteClick();
            }else if(v.getId() == R.id.btn_add)
            {
                onAddClick();
            }
        }
    };

    /**
     * The dialog is shown even without a listener, but a confirmed delete only takes effect and
     * shows a toast when a listener is set. The toast reads the station name at the current index
     * after the listener has run.
     */
    private void onDeleteClick()
    {
        BusDeleteStopDialog dialog = new BusDeleteStopDialog(mActivity);
        dialog.setOnDeleteListener(new BusDeleteStopDialog.OnDeleteListener() {
            @Override
            public void onDelete(String reason) {
                if(mEventListener != null) {
                    mEventListener.onDelete(reason);
                    ToastUtil.toastStr("站点\"" + mAdapter.getStationItem(mController.getCurrentIndex()).getStationName() + "\"已删除");
                }
            }
        });
        dialog.show();
    }

    /**
     * As with delete, a confirmed add only reaches the listener and shows the toast when a
     * listener has been set.
     */
    private void onAddClick()
    {
        BusAddStopDialog dialog = new BusAddStopDialog(mActivity);
        dialog.setOnAddListener(new BusAddStopDialog.OnAddListener() {
            @Override
            public void onAdd(String name, boolean isUpStop) {
                if(mEventListener != null) {
                    mEventListener.onAdd(name, isUpStop);
                    ToastUtil.toastStr("站点\"" + name + "\"已新增成功");
                }
            }
        });
        dialog.show();
    }

    public void setEventListener(IBusFanCollectEventListener eventListener)
    {
        mEventListener = eventListener;
    }

    /**
     * Created on first use and reused on later calls.
     */
    public void showLoadingDialog()
    {
        if(mLoadingDialog == null)
            mLoadingDialog = new TransparentLoadingDialog(mActivity, R.style.transparentDialog);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog()
    {
        if(mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * Every lifecycle forwarder checks for null, because mMapView is unset before initView and
     * after onDestroy.
     */
    public void onStart() {
        if (mMapView != null)
            mMapView.onStart();
    }

    public void onResume()
    {
        if(mMapView != null)
            mMapView.onResume();
    }

    public void onPause()
    {
        if(mMapView != null)
            mMapView.onPause();
        // Hides the soft keyboard when the screen pauses.
        ScreenUtil.hideSoftInput(mActivity, mListView);
    }

    public void onStop() {
        if (mMapView != null)
            mMapView.onStop();
    }

    public void onRestart() {
        if (mMapView != null)
            mMapView.onRestart();
    }

    /**
     * Clears mMapView so that later lifecycle calls do nothing; mTencentMap and the drawer are
     * still referenced.
     */
    public void onDestroy()
    {
        if(mMapView != null)
        {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

}
