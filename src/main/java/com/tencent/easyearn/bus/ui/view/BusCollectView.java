/*
 * initView must run first: it binds every view, routes all button taps through one anti-fast-click
 * listener and sets up the map. After that, setController and setEventListener supply the two
 * collaborators. The controller is only read from here, for name suggestions, edit mode and the
 * task-state check, while every user action goes out through the event listener. updateBasicView
 * fills the route header and draws the route once, while updateStationView rebuilds the station
 * form and its media rows, and the buttons follow station type, edit mode and collect state.
 * Camera following rests on mLastMapChangeTime, which the camera listener stamps and
 * updateMapLocation reads.
 */
package com.tencent.easyearn.bus.ui.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusBaseController;
import com.tencent.easyearn.bus.controller.IBusCollectEventListener;
import com.tencent.easyearn.bus.map.BusCollectDrawer;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.repo.ServerTrackItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationConfigItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * View of the route collect screen (BusCollectActivity): route summary, map with the server route
 * and the user's position, and the form of the station now collected. The form holds the station
 * name, one BusCollectPicItemView per media type the station type needs, the comment options and
 * text, and the buttons that move through the route. The controller owns all data and is told of
 * every user action through IBusCollectEventListener.
 */
public class BusCollectView {
    public static final String TAG = "BusCollectView";

    /**
     * Media types per station type. First station: stop board, platform panorama video, arriving
     * bus video and the optional fare subsidy. End station: board, panorama, line fare and service
     * time. Middle station: only the arriving bus video.
     */
    private static final int[] PIC_TYPES_FIRST = {1, 7, 8, 10};
    private static final int[] PIC_TYPES_END = {1, 7, 17, 18};
    private static final int[] PIC_TYPES_MID = {9};

    /**
     * Zoom level used whenever the camera jumps with newLatLngZoom.
     */
    private static final int MAP_SCALE_DEFAULT = 16;
    /**
     * After the user moves the map, location updates leave the camera alone for this long.
     */
    private static final int MAP_MOVE_GAP = 5000;

    private final BusCollectActivity mActivity;
    private BusBaseController mController;
    private IBusCollectEventListener mEventListener;

    private TitleBar mTitleBar;
    private TextView mShutdownTipsView;
    private TextView mRouteNameView;
    private TextView mCollectCountView;
    private TextView mRouteDirectView;
    private TextView mRouteTypeView;
    private TextView mGpsQuaView;
    private ImageView mGpsSignalView;
    private TextView mSpeedView;

    private MapView mMapView;
    private TencentMap mTencentMap;
    private BusCollectDrawer mDrawer;
    private OrientationManager mOrientManager;
    /**
     * Time of the last camera change, or -1 once the camera has followed the user or the locate
     * button was pressed; -1 lets the next location move the camera.
     */
    private long mLastMapChangeTime = -1;
    /**
     * Keeps the route and configured stations from being queried and drawn again on later
     * updateBasicView calls.
     */
    private boolean isRouteDrawn = false;

    private ScrollView mScrollView;
    private TextView mStationIndexView;
    private TextView mStationTypeView;
    private AutoCompleteTextView mStationNameEdit;
    private LinearLayout mPicContainer;
    private BusCommentOptionView mCommentOptionView;
    private EditText mCommentEdit;

    private Button mCollectNextBtn;
    private Button mCollectEndBtn;
    private Button mNotEndBtn;
    private Button mCompleteBtn;
    private Button mSaveBtn;
    private Button mDeleteBtn;

    /**
     * Rows of the current station in build order, so a row's list index equals the index it was
     * built with.
     */
    private final List<BusCollectPicItemView> mPicViews = new ArrayList<>();
    private TransparentLoadingDialog mLoadingDialog;
    private CommonDialog mDialog;

    /**
     * Set while the form is being filled from the station, so the text watchers don't report the
     * programmatic changes as user edits.
     */
    private boolean isBinding = false;

    public BusCollectView(BusCollectActivity activity) {
        mActivity = activity;
    }

    public void initView(View rootView) {
        mTitleBar = rootView.findViewById(R.id.title_bar);
        mTitleBar.showAction1(R.drawable.bus_ic_help_selector);
        mTitleBar.showAction2(R.drawable.bus_fan_report_error);
        mTitleBar.setTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick(View bt) {
                if (mEventListener != null) {
                    mEventListener.onBackClick();
                }
            }

            @Override
            public void onAction1Click(View bt) {
                Intent intent = new Intent(mActivity, WebHelpCenterActivity.class);
                intent.putExtra(WebHelpCenterActivity.URL, "/helper/busCollection/operationGuide.html");
                mActivity.startActivity(intent);
            }

            @Override
            public void onAction2Click(View bt) {
                if (mEventListener != null) {
                    mEventListener.onReportErrorClick();
                }
            }
        });

        mShutdownTipsView = rootView.findViewById(R.id.tv_shutdown_tips);
        mRouteNameView = rootView.findViewById(R.id.tv_route_name);
        mCollectCountView = rootView.findViewById(R.id.tv_collect_count);
        mRouteDirectView = rootView.findViewById(R.id.tv_route_direct);
        mRouteTypeView = rootView.findViewById(R.id.tv_route_type);
        mGpsQuaView = rootView.findViewById(R.id.tv_signal);
        mGpsSignalView = rootView.findViewById(R.id.iv_signal);
        mSpeedView = rootView.findViewById(R.id.tv_speed);

        mScrollView = rootView.findViewById(R.id.sv_station);
        mStationIndexView = rootView.findViewById(R.id.tv_station_index);
        mStationTypeView = rootView.findViewById(R.id.tv_station_type);
        mStationNameEdit = rootView.findViewById(R.id.et_station_name);
        mPicContainer = rootView.findViewById(R.id.ll_pic_container);
        mCommentOptionView = rootView.findViewById(R.id.comment_option_view);
        mCommentEdit = rootView.findViewById(R.id.et_comment);

        mCollectNextBtn = rootView.findViewById(R.id.bt_collect_next);
        mCollectEndBtn = rootView.findViewById(R.id.bt_collect_end);
        mNotEndBtn = rootView.findViewById(R.id.bt_not_end);
        mCompleteBtn = rootView.findViewById(R.id.bt_collect_complete);
        mSaveBtn = rootView.findViewById(R.id.bt_save);
        mDeleteBtn = rootView.findViewById(R.id.bt_delete);

        mCollectNextBtn.setOnClickListener(mClickListener);
        mCollectEndBtn.setOnClickListener(mClickListener);
        mNotEndBtn.setOnClickListener(mClickListener);
        mCompleteBtn.setOnClickListener(mClickListener);
        mSaveBtn.setOnClickListener(mClickListener);
        mDeleteBtn.setOnClickListener(mClickListener);
        rootView.findViewById(R.id.tv_collected_list).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.btn_locate).setOnClickListener(mClickListener);

        // The name is reported trimmed and the comment as typed; both stay silent while isBinding
        // is set.
        mStationNameEdit.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isBinding && mEventListener != null) {
                    mEventListener.onNameTextChanged(s.toString().trim());
                }
            }
        });
        mCommentEdit.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isBinding && mEventListener != null) {
                    mEventListener.onCommentTextChanged(s.toString());
                }
            }
        });

        initMapView(rootView);
    }

    private void initMapView(View rootView) {
        mMapView = rootView.findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();
        mDrawer = new BusCollectDrawer(mActivity, mTencentMap);
        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPositionWithMargin(1,
                0, ScreenUtil.dip2px(mActivity, 17), 0, ScreenUtil.dip2px(mActivity, 10));
        mOrientManager = new OrientationManager(mActivity, BaseOrientationManager.ScreenOrientation.VERTICAL);
        // Every camera change stamps the time that updateMapLocation compares against
        // MAP_MOVE_GAP.
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                mLastMapChangeTime = System.currentTimeMillis();
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
            }
        });
    }

    /**
     * Without a controller, the name field gets no suggestions, the buttons act as in collect mode
     * and no task check runs.
     */
    public void setController(BusBaseController controller) {
        mController = controller;
    }

    /**
     * Passes the listener on to the comment options and the rows that already exist; rows built
     * later get it in updateStationView, so the two calls may come in either order.
     */
    public void setEventListener(IBusCollectEventListener listener) {
        mEventListener = listener;
        mCommentOptionView.setEventListener(listener);
        for (BusCollectPicItemView view : mPicViews) {
            view.setEventListener(listener);
        }
    }

    public void updateShutdownTips(String deadline) {
        // An empty or null deadline hides the tip.
        if (TextUtils.isEmpty(deadline)) {
            mShutdownTipsView.setVisibility(View.GONE);
        } else {
            mShutdownTipsView.setVisibility(View.VISIBLE);
            mShutdownTipsView.setText(mActivity.getString(R.string.bus_collect_shutdown_tips, deadline));
        }
    }

    /**
     * Route summary, plus the server route and the configured stations on the map (drawn once).
     */
    public void updateBasicView(RouteItem route) {
        if (route == null) {
            return;
        }
        mTitleBar.setTitle(route.getRouteName());
        mRouteNameView.setText(route.getStationFirst() + " --- " + route.getStationEnd());
        mRouteDirectView.setText(route.getRouteDirect() + mActivity.getString(R.string.bus_direct));
        mRouteTypeView.setText(BusConstant.getRouteTypeName(route.getRouteType()));
        updateCollectCount(route);

        // The flag is set before the synchronous repository queries, which run on the calling
        // thread.
        if (!isRouteDrawn) {
            isRouteDrawn = true;
            List<LatLng> track = ServerTrackItemRepository.instance().queryByOrderIdSync(route.getOrderId());
            mDrawer.draw(track, StationConfigItemRepository.instance().queryByOrderIdSync(route.getOrderId()));
            // The camera starts at the track's first point; with no track it stays where it was.
            if (track != null && track.size() > 0) {
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(track.get(0), MAP_SCALE_DEFAULT));
            }
        }
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // A known location then overrides that with a jump to the user and refreshes the GPS
        // header.
        if (location != null) {
            updateMapLocation(location, true);
            updateGpsRssiView(location);
        }
    }

    private void updateCollectCount(RouteItem route) {
        // Shows the collected count against the server's station count, e.g. 3 and 12, in whatever
        // wording the bus_collect_count string gives.
        mCollectCountView.setText(String.format(mActivity.getString(R.string.bus_collect_count),
                route.getCollectedCount(), route.getStationCountServer()));
    }

    /**
     * Fills the form for the station now collected and rebuilds its media rows. isFirstCheck is
     * passed on to the controller's state check, so opening a station does not count as a change.
     */
    public void updateStationView(RouteItem route, StationItem station, boolean isFirstCheck) {
        if (route == null || station == null) {
            return;
        }
        // isBinding stays set across every setText below, so the watchers report none of them; it
        // is cleared before the buttons and the task check run.
        isBinding = true;
        updateCollectCount(route);
        int index = route.getCollectedCount();
        // The collected count is this station's zero-based index and is shown one-based: with 0
        // stations collected, it reads station 1.
        mStationIndexView.setText(mActivity.getString(R.string.bus_station_index, index + 1));
        int type = station.getStationType();
        if (type == StationItem.TYPE_STATION_FIRST) {
            mStationTypeView.setText(R.string.bus_station_type_first);
        } else if (type == StationItem.TYPE_STATION_END) {
            mStationTypeView.setText(R.string.bus_station_type_end);
        } else {
            mStationTypeView.setText(R.string.bus_station_type_mid);
        }

        List<String> names = mController != null ? mController.getStateNameList() : null;
        // A null or empty list keeps whatever adapter the field already had.
        if (names != null && !names.isEmpty()) {
            mStationNameEdit.setAdapter(new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_dropdown_item_1line, names));
        }
        // Null name and comment become empty text, so the fields never keep the previous station's
        // values.
        mStationNameEdit.setText(station.getStationName() == null ? "" : station.getStationName());
        mCommentEdit.setText(station.getStationComment() == null ? "" : station.getStationComment());
        mCommentOptionView.updateView(station.getCommentOption(), BusCommentOptionView.COMMENT_OPTION_LIST);

        // Any type other than first or end gets the middle-station set.
        int[] picTypes = type == StationItem.TYPE_STATION_FIRST ? PIC_TYPES_FIRST
                : (type == StationItem.TYPE_STATION_END ? PIC_TYPES_END : PIC_TYPES_MID);
        // Rows are rebuilt on every call, so rows fetched through getPicView before this call are
        // no longer on screen.
        mPicContainer.removeAllViews();
        mPicViews.clear();
        for (int i = 0; i < picTypes.length; i++) {
            // The row's index travels to the camera screens and back, so results reach this row.
            BusCollectPicItemView picView = new BusCollectPicItemView(i, mActivity, station.getOrderId());
            picView.setEventListener(mEventListener);
            mPicContainer.addView(picView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mPicViews.add(picView);
            picView.updateDatas(station.getStationId(), picTypes[i]);
        }
        isBinding = false;

        // Runs after isBinding is cleared, with the task check last so that it follows both the
        // form and the button refresh.
        updateButtons(station);
        if (mController != null) {
            mController.checkTaskState(isFirstCheck);
        }
    }

    /**
     * Shows the buttons that fit the station type and mode, and enables those that need a
     * complete station (collect state 1 or 2).
     */
    public void updateCollectStatus(StationItem station) {
        updateButtons(station);
    }

    /**
     * In edit mode only save and delete show. Otherwise a first station shows collect-next, a
     * middle one collect-next and collect-end, and an end station not-end and complete. Save,
     * collect-next and complete need a complete station, while collect-end, not-end and delete are
     * never disabled here.
     */
    private void updateButtons(StationItem station) {
        boolean isEdit = mController != null && mController.isEditMode();
        boolean complete = station.getCollectState() >= StationItem.STATE_ACCEPTABLE;
        int type = station.getStationType();

        mSaveBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mDeleteBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mSaveBtn.setEnabled(complete);

        boolean isEnd = type == StationItem.TYPE_STATION_END;
        mCollectNextBtn.setVisibility(!isEdit && !isEnd ? View.VISIBLE : View.GONE);
        mCollectEndBtn.setVisibility(!isEdit && type == StationItem.TYPE_STATION_MID ? View.VISIBLE : View.GONE);
        mNotEndBtn.setVisibility(!isEdit && isEnd ? View.VISIBLE : View.GONE);
        mCompleteBtn.setVisibility(!isEdit && isEnd ? View.VISIBLE : View.GONE);
        mCollectNextBtn.setEnabled(complete);
        mCompleteBtn.setEnabled(complete);
    }

    /**
     * Overrides only the collect-next and complete buttons; save keeps the state updateButtons
     * gave it.
     */
    public void setColectNextEnable(boolean enable) {
        mCollectNextBtn.setEnabled(enable);
        mCompleteBtn.setEnabled(enable);
    }

    /**
     * The media row at index, in the order the rows were built for the current station.
     */
    public BusCollectPicItemView getPicView(int index) {
        // Out-of-range indices give null, so callers must check the result.
        if (index < 0 || index >= mPicViews.size()) {
            return null;
        }
        return mPicViews.get(index);
    }

    public void scrollToTop() {
        // Posted so the scroll runs after the pending layout, e.g. of freshly rebuilt media rows.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Follows the user: move jumps there at once; otherwise the camera follows only when the user
     * has not moved the map in the last MAP_MOVE_GAP ms.
     */
    public void updateMapLocation(TencentLocation location, boolean move) {
        if (location == null || mTencentMap == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The heading and user marker are refreshed on every fix, whether or not the camera moves.
        mOrientManager.refreshOrientation(mTencentMap, location);
        mDrawer.drawUserLoc(mTencentMap, latLng);
        if (move) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_SCALE_DEFAULT));
        } else if (mLastMapChangeTime == -1 || System.currentTimeMillis() - mLastMapChangeTime > MAP_MOVE_GAP) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // Back to -1 so the following fixes keep following until the user moves the map again.
            mLastMapChangeTime = -1;
        }
    }

    /**
     * GPS quality: 0 no GPS, 1 poor, anything else good; speed in km/h rounded up.
     */
    public void updateGpsRssiView(TencentLocation location) {
        if (location == null) {
            return;
        }
        int gpsRssi = location.getGPSRssi();
        if (gpsRssi == 0) {
            mGpsQuaView.setText("无GPS");
            mGpsQuaView.setTextColor(0xffA9A9A9);
            mGpsSignalView.setImageResource(R.drawable.bus_fan_ic_signal_lost);
        } else if (gpsRssi == 1) {
            mGpsQuaView.setText("差");
            mGpsQuaView.setTextColor(0xffFF3334);
            mGpsSignalView.setImageResource(R.drawable.bus_fan_ic_signal_bad);
        } else {
            mGpsQuaView.setText("好");
            mGpsQuaView.setTextColor(0xff50BB3E);
            mGpsSignalView.setImageResource(R.drawable.bus_fan_ic_signal_good);
        }
        // getSpeed is in metres per second, and times 3.6 gives km/h, e.g. 5.2 m/s is 18.72 and
        // shows as 19 km/h.
        float speed = location.getSpeed() * 3.6f;
        mSpeedView.setText(String.format("%.0f", Math.ceil(speed)) + " km/h");
    }

    public void onLocateError() {
        // While a locate dialog is up, further errors add no second one.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new CommonDialog(mActivity, "无法获取您的定位信息\n请开启定位后重新采集");
        mDialog.setBtnString("确定", new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                mDialog.dismiss();
                mDialog = null;
                // Confirming closes the screen, so collection stops without a location.
                mActivity.finish();
            }
        });
        mDialog.show();
    }

    public void showLoadingDialog() {
        // One loading dialog is created lazily and reused for every show.
        if (mLoadingDialog == null) {
            mLoadingDialog = new TransparentLoadingDialog(mActivity, R.style.transparentDialog);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Takes the focus off the text fields (and hides the keyboard) so a pause saves settled text.
     */
    public void requestViewFocus() {
        mScrollView.requestFocus();
        ScreenUtil.hideSoftInput(mActivity, mStationNameEdit);
    }

    /**
     * Each lifecycle call is forwarded to the map view; after onDestroy the view is null and these
     * do nothing.
     */
    public void onStart() {
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    public void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    public void onRestart() {
        if (mMapView != null) {
            mMapView.onRestart();
        }
    }

    public void onDestroy() {
        // Dialogs are closed before the map view is destroyed and dropped, so later lifecycle
        // calls skip it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        dismissLoadingDialog();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    /**
     * One listener serves all buttons, dispatched by view id; taps are ignored until an event
     * listener is set.
     */
    private final OnAntiFastClickListener mClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            if (mEventListener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.bt_collect_next) {
                mEventListener.onCollectNextClick();
            } else if (id == R.id.bt_collect_end) {
                // Collect-end, not-end and delete first ask for confirmation; collect-next,
                // complete, save and the list act at once.
                confirm(mActivity.getString(R.string.bus_collect_end_confirm), new Runnable() {
                    @Override
                    public void run() {
                        mEventListener.onCollectEndClick();
                    }
                });
            } else if (id == R.id.bt_not_end) {
                confirm(mActivity.getString(R.string.bus_not_end_confirm), new Runnable() {
                    @Override
                    public void run() {
                        mEventListener.onNotEndClick();
                    }
                });
            } else if (id == R.id.bt_collect_complete) {
                mEventListener.onCollectCompleteClick();
            } else if (id == R.id.bt_save) {
                mEventListener.onSaveClick();
            } else if (id == R.id.bt_delete) {
                confirm(mActivity.getString(R.string.bus_delete_station_confirm), new Runnable() {
                    @Override
                    public void run() {
                        mEventListener.onDeleteClick();
                    }
                });
            } else if (id == R.id.tv_collected_list) {
                mEventListener.onCollectListClick();
            } else if (id == R.id.btn_locate) {
                // Locate clears the map-move stamp and jumps to the current fix; without a fix the
                // tap does nothing.
                TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                if (location != null) {
                    mLastMapChangeTime = -1;
                    updateMapLocation(location, true);
                }
            }
        }
    };

    /**
     * The first listener only closes the dialog; the second closes it and then runs onConfirm.
     */
    private void confirm(String message, final Runnable onConfirm) {
        final CommonDialog dialog = new CommonDialog(mActivity, message);
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm.run();
            }
        });
        dialog.show();
    }

    /**
     * Before and on callbacks are empty, so the watchers above need only afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int before, int count, int after) {
        }
    }
}
