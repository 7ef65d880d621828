/*
 * Shows one map task point for review and records the user's verdict on it. The task arrives in
 * the intent and is drawn as a single cluster marker on a Tencent map, while a card shows its
 * name, price, address, distance and items that can be shot. Choosing outdoor or indoor sends
 * request 103 with the task's ids. When the reply lists task items, PoiInfoCollectActivity opens
 * for result. Confirming that the point does not exist sends request 105, and the screen closes
 * when it succeeds. Both replies come back through networkCallback, and the static flags
 * sLockClick, sSelectedType and sBackPressed live beyond any one instance of the activity.
 */
package com.tencent.easyearn.poi.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.controller.old.Utils;
import com.tencent.easyearn.poi.ui.infocollect.PoiInfoCollectActivity;
import com.tencent.easyearn.poi.ui.infocollect.PoiInfoEditFragment;
import com.tencent.easyearn.poi.ui.map.cluster.PoiClusterItem;
import com.tencent.easyearn.poi.ui.map.cluster.PoiIconClusterRenderer;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import ralsaRix.poiBaseInfo;
import ralsaRix.poiTaskInfo;
import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskInfo;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * A single onClick serves every clickable view, dispatched by view id; map, location and network
 * work is set up in onCreate and torn down through the lifecycle overrides.
 */
public class PoiTaskReviewActivity extends Activity implements View.OnClickListener {
    private MapView mapView = null;
    private TencentMap tencentMap;
    private UiSettings uiSettings;
    private Projection projection;
    private CameraPosition cameraPosition;
    private LinearLayout zoomInButton, zoomOutButton, locateButton;

    /**
     * Configured for GCJ02 coordinates in initMap.
     */
    private TencentLocationManager locationManager;
    /**
     * Latest fix from locationListener; it stays null until the first fix, and until then the
     * locate button does nothing.
     */
    private TencentLocation lastLocation;
    private ClusterManager<PoiClusterItem> clusterManager;

    private OrientationManager orientationManager;

    private ImageView backButton, helpButton;
    private Context context;
    private TextView nameText, moneyText, posDetailText, typeText, distanceText;
    private TextView indoorText, outdoorText, notExistText;
    private ImageView indoorRadio, outdoorRadio, notExistRadio;
    private LinearLayout indoorCheckLayout, outdoorCheckLayout, noCheckLayout;
    /**
     * Set by the outdoor and indoor radio clicks and sent to the collection screen as "isoutdoor";
     * it starts true.
     */
    private boolean isOutdoor = true;

    /**
     * Read from the intent in readIntentData; the card, the camera, the cluster marker and both
     * requests use it, so it must be set before initMap runs.
     */
    private poirsqTaskByLocation taskLocation;
    private Bundle intentExtras;
    /**
     * Filled by parseResponse for request 103 and handed to the collection screen as "wholeinfo".
     */
    private ArrayList<poiTaskInfo> taskInfoList;
    /**
     * Taken from the "from_page" extra, or -1 when absent; value 3 makes an outdoor or indoor
     * choice finish without any request.
     */
    private int fromPage;
    /**
     * Set true on every exit through the back button, the back key or the save dialog's confirm;
     * set false when the screen opens and when outdoor or indoor is picked.
     */
    public static boolean sBackPressed = false;
    /**
     * Held while request 103 is pending so repeat outdoor or indoor taps only restyle the radios;
     * cleared on failure, on a network error or on an empty item list.
     */
    public static boolean sLockClick = false;
    /**
     * Uses the same codes as updateRadioState: -1 none, 0 outdoor, 1 indoor, 2 not existing;
     * onResume applies it again, and every back exit resets it to -1.
     */
    public static int sSelectedType = -1;

    /**
     * At most one radio is highlighted: states 0, 1 and 2 press the outdoor, indoor or not-exist
     * radio and color its text blue, while the other two are grayed; -1 grays all three, and any
     * other value changes nothing.
     */
    private void updateRadioState(int state) {
        if(state == -1) {
            outdoorRadio.setImageResource(R.drawable.unpress_radiobutton);
            outdoorText.setTextColor(getResources().getColor(R.color.new_gray));
            indoorRadio.setImageResource(R.drawable.unpress_radiobutton);
            indoorText.setTextColor(getResources().getColor(R.color.new_gray));
            notExistRadio.setImageResource(R.drawable.unpress_radiobutton);
            notExistText.setTextColor(getResources().getColor(R.color.new_gray));
        } else if(state == 0) {
            outdoorRadio.setImageResource(R.drawable.radiobutton_press);
            outdoorText.setTextColor(getResources().getColor(R.color.task_list_font_blue));
            indoorRadio.setImageResource(R.drawable.unpress_radiobutton);
            indoorText.setTextColor(getResources().getColor(R.color.new_gray));
            notExistRadio.setImageResource(R.drawable.unpress_radiobutton);
            notExistText.setTextColor(getResources().getColor(R.color.new_gray));
        } else if (state == 1) {
            outdoorRadio.setImageResource(R.drawable.unpress_radiobutton);
            outdoorText.setTextColor(getResources().getColor(R.color.new_gray));
            indoorRadio.setImageResource(R.drawable.radiobutton_press);
            indoorText.setTextColor(getResources().getColor(R.color.task_list_font_blue));
            notExistRadio.setImageResource(R.drawable.unpress_radiobutton);
            notExistText.setTextColor(getResources().getColor(R.color.new_gray));
        } else if (state == 2) {
            outdoorRadio.setImageResource(R.drawable.unpress_radiobutton);
            outdoorText.setTextColor(getResources().getColor(R.color.new_gray));
            indoorRadio.setImageResource(R.drawable.unpress_radiobutton);
            indoorText.setTextColor(getResources().getColor(R.color.new_gray));
            notExistRadio.setImageResource(R.drawable.radiobutton_press);
            notExistText.setTextColor(getResources().getColor(R.color.task_list_font_blue));
        }
    }

    private void showTaskInfo(poirsqTaskByLocation taskLocation) {
        // A null task leaves the card as it is.
        if (taskLocation != null) {
            // 格式化布局
            nameText.setText(taskLocation.getName());
            // The comparison is exact double equality: if minprice is 5 and differ is 8.3, the
            // card shows "5-8.3元", and if minprice also equals 8.3 it shows only "8.3元".
            double differ = DigitUtils.round(taskLocation.getAmount(), 1);
            if (taskLocation.getMinprice() != differ) {
                moneyText.setText(taskLocation.getMinprice() + "-" + differ + "元");
            } else {
                moneyText.setText(differ + "元");
            }
            posDetailText.setText(taskLocation.getAddress());
            // The distance is shown exactly as stored, with a "米" suffix and no unit conversion.
            distanceText.setText(taskLocation.getDistance() + "米");
            String taskItemName = Utils.describeLocation(context, taskLocation);
            // TextUtils.isEmpty covers both null and "", and either case falls back to "无".
            if (!TextUtils.isEmpty(taskItemName)) {
                typeText.setText("可拍项：" + taskItemName);
            } else {
                typeText.setText("可拍项：无");
            }
        }
    }

    // 根据缩放级别更新缩放按钮的可用状态，超出范围时返回false
    private boolean updateZoomButtons (float zoom) {
        // Callers pass the target level, the current zoom plus or minus one, so the check runs
        // before the camera moves: with a maximum of 20 and a current zoom of 20, zoom-in asks for
        // 21, gets false and the camera stays put. Only an exact match with either end disables a
        // button, and a level strictly in between enables both again. An exception from the map is
        // printed, and the method still returns true.
        try {
            float minZoom = tencentMap.getMinZoomLevel();
            float maxZoom = tencentMap.getMaxZoomLevel();
            if (zoom < minZoom || zoom > maxZoom) {
                return false;
            }
            if (zoom == minZoom) {
                zoomOutButton.setEnabled(false);
            } else if (zoom == maxZoom) {
                zoomInButton.setEnabled(false);
            } else {
                zoomOutButton.setEnabled(true);
                zoomInButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Each appearance type from 0 to 4 selects its own marker mipmap. All other constructor
     * arguments are identical, and the amount goes through DigitUtils.round just as it does on the
     * card.
     */
    private void addTaskClusterItem() {
        PoiClusterItem offsetItem1 = null;
        switch (taskLocation.getAppearance_type()) {
            case 0:
                offsetItem1 = new PoiClusterItem(taskLocation.getLatitude(), taskLocation.getLongitude(), R.mipmap.cluster_marker, taskLocation.getName(),
                        taskLocation.getAppearance_type(), taskLocation.getContest_id(), taskLocation.getAward_money(), taskLocation.getDeadline_day(),
                        DigitUtils.round(taskLocation.getAmount(), 1));
                break;
            case 1:
                offsetItem1 = new PoiClusterItem(taskLocation.getLatitude(), taskLocation.getLongitude(), R.mipmap.blue_cluster_item, taskLocation.getName(),
                        taskLocation.getAppearance_type(), taskLocation.getContest_id(), taskLocation.getAward_money(), taskLocation.getDeadline_day(),
                        DigitUtils.round(taskLocation.getAmount(), 1));
                break;
            case 2:
                offsetItem1 = new PoiClusterItem(taskLocation.getLatitude(), taskLocation.getLongitude(), R.mipmap.red_cluster_item, taskLocation.getName(),
                        taskLocation.getAppearance_type(), taskLocation.getContest_id(), taskLocation.getAward_money(), taskLocation.getDeadline_day(),
                        DigitUtils.round(taskLocation.getAmount(), 1));
                break;
            case 3:
                offsetItem1 = new PoiClusterItem(taskLocation.getLatitude(), taskLocation.getLongitude(), R.mipmap.gold_cluster_item, taskLocation.getName(),
                        taskLocation.getAppearance_type(), taskLocation.getContest_id(), taskLocation.getAward_money(), taskLocation.getDeadline_day(),
                        DigitUtils.round(taskLocation.getAmount(), 1));
                break;
            case 4:
                offsetItem1 = new PoiClusterItem(taskLocation.getLatitude(), taskLocation.getLongitude(), R.mipmap.leitai_marker_small, taskLocation.getName(),
                        taskLocation.getAppearance_type(), taskLocation.getContest_id(), taskLocation.getAward_money(), taskLocation.getDeadline_day(),
                        DigitUtils.round(taskLocation.getAmount(), 1));
                break;
        }
        // cluster() runs right after addItem, so the task marker is rendered without waiting for a
        // camera change.
        clusterManager.addItem(offsetItem1);
        clusterManager.cluster();
    }

    private void readIntentData() {
        // context must be set here before initMap and the dialogs use it; showNoFindDialog casts
        // it back to PoiTaskReviewActivity, which holds because it is this.
        context = this;
        sBackPressed = false;
        intentExtras = getIntent().getExtras();
        // The caller must supply extras that hold the task under POI_ITEM_INFO_KEY.
        taskLocation = (poirsqTaskByLocation) intentExtras.get(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY);
        fromPage = intentExtras.getInt("from_page", -1);
        LogUtils.d("review1227", "sourceType is:" + fromPage);
        // The card is filled here, so initViews must already have found its text views.
        showTaskInfo(taskLocation);
    }

    /**
     * Only the buttons and the three choice containers get this activity as their click listener;
     * the radio images and labels are only restyled by updateRadioState.
     */
    private void initViews() {
        zoomInButton = (LinearLayout) findViewById(R.id.zoomIn_Btn);
        zoomInButton.setOnClickListener(this);
        zoomOutButton = (LinearLayout) findViewById(R.id.zoomOut_Btn);
        zoomOutButton.setOnClickListener(this);
        locateButton = (LinearLayout) findViewById(R.id.locate_Btn);
        locateButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        helpButton = (ImageView) findViewById(R.id.user_help_Btn);
        helpButton.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.name);
        moneyText = (TextView) findViewById(R.id.money);
        posDetailText = (TextView) findViewById(R.id.pos_detail);
        typeText = (TextView) findViewById(R.id.type);
        distanceText = (TextView) findViewById(R.id.distance);

        // 室内、室外、不存在的选择项
        indoorCheckLayout = (LinearLayout) findViewById(R.id.radiobtn_indoor_check);
        indoorCheckLayout.setOnClickListener(this);
        outdoorCheckLayout = (LinearLayout) findViewById(R.id.radiobtn_outdoor_check);
        outdoorCheckLayout.setOnClickListener(this);
        noCheckLayout = (LinearLayout) findViewById(R.id.ll_nocheck);
        noCheckLayout.setOnClickListener(this);
        indoorRadio = (ImageView) findViewById(R.id.radiobtn_indoor);
        outdoorRadio = (ImageView) findViewById(R.id.radiobtn_outdoor);
        notExistRadio = (ImageView) findViewById(R.id.radiobtn_noexist);
        indoorText = (TextView) findViewById(R.id.indoor_tv);
        outdoorText = (TextView) findViewById(R.id.outdoor_tv);
        notExistText = (TextView) findViewById(R.id.not_exist_tv);
    }

    private void initMap() {
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        mapView = (MapView) findViewById(R.id.poi_mapview);
        tencentMap = mapView.getMap();
        uiSettings = tencentMap.getUiSettings();
        projection = tencentMap.getProjection();
        cameraPosition = tencentMap.getCameraPosition();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);

        // Given the map and each location fix in onLocationChange.
        orientationManager = new OrientationManager(context, OrientationManager.SCREEN_ORIENTATION.VERTICAL);

        // The last position is saved as floats under "lastLat" and "lastLng"; a latitude of
        // exactly 0 counts as no saved position, and then only zoom 15 is set.
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        double lastLatitude = sp.getFloat("lastLat", (float) 0.0);
        double lastLongitude = sp.getFloat("lastLng", (float)0.0);
        if (lastLatitude != 0.0) {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLatitude, lastLongitude), 15));
        } else {
            tencentMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }

        // The cluster manager and its renderer are given the application context from
        // ContextHolder rather than this activity.
        clusterManager = new ClusterManager<PoiClusterItem>(ContextHolder.getAppContext(), tencentMap);
        clusterManager.setRenderer(new PoiIconClusterRenderer(ContextHolder.getAppContext(), tencentMap, clusterManager));

        // The animation keeps zoom 15 and ends centered on the task, though the first location fix
        // later recenters the map on the user.
        tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(taskLocation.getLatitude(), taskLocation.getLongitude())));
    }

    /**
     * Shown when leaving while PoiInfoEditFragment.sSaving is set. Cancel only dismisses. Confirm
     * marks the back press, resets sSelectedType and finishes, but it skips the updateCard call
     * and the sSaving reset that the direct back path makes.
     */
    private void showSaveTipDialog() {
        LogUtils.d("review0122", "showSaveTipDialog");
        final CommonDialog dialog = new CommonDialog(context, context.getString(R.string.leave_save_dialog));
        dialog.setButtonTexts(context.getString(R.string.cancel), context.getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirm
                sBackPressed = true;
                sSelectedType = -1;
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 请求后端，得到任务可拍项
    public void requestTaskInfo() {
        boolean indoorOrOutDoor = isOutdoor;
        POIRetrieveData tempPOIRetrieveData = new POIRetrieveData(this);
        Bundle mBundle = new Bundle();
        // Request 103 carries the task's raw id and batch id; networkCallback matches its reply by
        // that same id.
        mBundle.putString("poi_id", taskLocation.getRawid());
        mBundle.putInt("batch_id", taskLocation.getBatchid());
        tempPOIRetrieveData.fetchData(103, networkCallback, mBundle);
    }

    public void showNoFindDialog() {
        // Cancel only dismisses, so the not-exist radio and sSelectedType 2 stay selected.
        final CommonDialog dialog = new CommonDialog(context, getString(R.string.poi_send_nofind_dialog_title));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeaconReporter.report(PoiBury.TaskMap.verifyNotExist);
                // 反馈任务点不存在
                POIRetrieveData tempPOIRetrieveData = new POIRetrieveData((PoiTaskReviewActivity) context);
                Bundle mBundle = new Bundle();
                // Request 105 sends a poiBaseInfo holding the batch id, raw id and name under
                // "baseinfo"; sLockClick does not guard it, so each confirmed dialog sends it
                // again.
                poiBaseInfo baseInfo = new poiBaseInfo();
                baseInfo.setBatchid(taskLocation.getBatchid());
                baseInfo.setRawid(taskLocation.getRawid());
                baseInfo.setName(taskLocation.getName());
                mBundle.putSerializable("baseinfo", baseInfo);
                tempPOIRetrieveData.fetchData(105, networkCallback, mBundle);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 matches startActivityForResult in onResult. Result RETURN_POI_OK is passed on to
        // the caller, the card is refreshed and the saving flag is cleared.
        if (requestCode == 7 && resultCode == Constants.RETURN_POI_OK) {
            setResult(Constants.RETURN_POI_OK);
            RefreshPoiDataOnMap.getInstance().updateCard(View.GONE, null);
            PoiInfoEditFragment.sSaving = false;
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.zoomIn_Btn) {
            // The camera position is read again on each tap, because pinch gestures change the
            // zoom without going through these buttons.
            cameraPosition = tencentMap.getCameraPosition();
            float mapZoom = cameraPosition.zoom;
            if (updateZoomButtons(mapZoom + 1)) {
                tencentMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        } else if (vId == R.id.zoomOut_Btn) {
            cameraPosition = tencentMap.getCameraPosition();
            float mapZoom = cameraPosition.zoom;
            if (updateZoomButtons(mapZoom - 1)) {
                tencentMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        } else if (vId == R.id.locate_Btn) {
            // Ignored until the first location fix arrives.
            if (lastLocation != null) {
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
            }
        } else if (vId == R.id.backBtn) {
            // 如果在编辑则弹出编辑回退警告框
            if (PoiInfoEditFragment.sSaving) {
                showSaveTipDialog();
            } else {
                // The direct exit also hides the task card through RefreshPoiDataOnMap and clears
                // the edit-saving flag.
                sBackPressed = true;
                sSelectedType = -1;
                RefreshPoiDataOnMap.getInstance().updateCard(View.GONE, null);
                PoiInfoEditFragment.sSaving = false;
                finish();
            }
        } else if (vId == R.id.user_help_Btn) {
            // 帮助中心
            BeaconReporter.report(PoiBury.TaskMap.verifyHelpCenter);
            Intent intent = new Intent();
            intent.setClass(context, WebHelpCenterActivity.class);
            intent.putExtra(WebHelpCenterActivity.EXTRA_URL, "/helper/poiCollectionOperation.html");
            startActivity(intent);
        } else if (vId == R.id.radiobtn_outdoor_check) {
            // The radio and sSelectedType are updated before the branches, so the choice shows
            // even when a locked click sends nothing.
            updateRadioState(0);
            isOutdoor = true;
            sBackPressed = false;
            sSelectedType = 0;
            // 来源页为3时直接返回，不发请求
            if (fromPage == 3) {
                finish();
            } else if (!sLockClick) {
                BeaconReporter.report(PoiBury.TaskMap.verifyOutdoor);
                requestTaskInfo();
                // The lock is set after the request is queued. A successful reply that opens the
                // collection screen leaves it set.
                sLockClick = true;
            }
        } else if (vId == R.id.radiobtn_indoor_check) {
            updateRadioState(1);
            isOutdoor = false;
            sBackPressed = false;
            sSelectedType = 1;
            LogUtils.d("review0113", "mLockClick is:" + sLockClick);
            // 来源页为3时直接返回，不发请求
            if (fromPage == 3) {
                finish();
            } else if (!sLockClick) {
                BeaconReporter.report(PoiBury.TaskMap.verifyIndoor);
                requestTaskInfo();
                sLockClick = true;
            }
        } else if (vId == R.id.ll_nocheck) {
            // No lock or fromPage check happens here; the request goes out only if the dialog is
            // confirmed.
            sSelectedType = 2;
            updateRadioState(2);
            showNoFindDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must come before readIntentData because the card needs its
        // views, readIntentData before initMap because of context and taskLocation, and initMap
        // before addTaskClusterItem because of clusterManager.
        super.onCreate(savedInstanceState);
        BeaconReporter.report(PoiBury.TaskMap.verifyPv);
        setContentView(R.layout.activity_poi_task_review);
        initViews();
        readIntentData();
        initMap();
        addTaskClusterItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is nulled after it is destroyed, so every other lifecycle forward skips it.
        if(mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button. Returning true consumes the key, so the activity stays open
        // while the save dialog is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PoiInfoEditFragment.sSaving) {
                showSaveTipDialog();
            } else {
                sBackPressed = true;
                sSelectedType = -1;
                RefreshPoiDataOnMap.getInstance().updateCard(View.GONE, null);
                PoiInfoEditFragment.sSaving = false;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if(mapView != null) {
            mapView.onPause();
        }
        // The listener is registered in onResume and removed here, so location and compass updates
        // arrive only while the screen is in the foreground.
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(mapView != null) {
            mapView.onRestart();
        }
    }

    @Override
    protected void onResume() {
        if(mapView != null) {
            mapView.onResume();
        }
        EasyEarnLocationManager.getInstance().registerListener(locationListener);
        // Restores the highlighted choice after the screen comes back, since sSelectedType is
        // static and set before requests or finishes.
        if (sSelectedType != -1) {
            updateRadioState(sSelectedType);
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mapView != null) {
            mapView.onStop();
        }
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationStateChange(int i) {

        }

        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            // 更新指南针信息
            orientationManager.updateMarker(tencentMap, tencentLocation);
            // Only the first fix moves the camera to the user; later fixes just replace
            // lastLocation for the locate button.
            if (lastLocation == null) {
                if (tencentMap != null) {
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())));
                }
            }
            lastLocation = tencentLocation;
        }

        @Override
        public void onLocationGetError(int i) {
            switch (i) {
                // Error 14 shows the GPS_not_allowed toast; every other error code is ignored.
                case 14:
                    ToastUtil.show(getResources().getString(R.string.GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests 103 and 105 share this callback. parseResponse rejects a missing packet or a
     * non-zero status, and onResult branches on the request id.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // Kept on the callback so onResult for request 103 can read getCanNotSave.
        public poirsqTaskInfo taskInfo;
        @Override
        public Boolean parseResponse(UniPacket packet, int id) {
            try {
                // 响应为空或错误码不为0，返回false
                if (packet == null || packet.get("") == null) {
                    return false;
                }
                int code = ((Integer) packet.get(""));
                if (code != 0) {
                    return false;
                } else {
                    // 不同的请求会返回不一样的对象，所以用switch
                    switch (id) {
                        // Only request 103 stores response data; request 105 needs only the status
                        // code.
                        case 103:
                            taskInfo = (poirsqTaskInfo) packet.get("respond");
                            taskInfoList = taskInfo.getVtaskinfo();
                            break;
                    }
                }
            } catch (Exception e) {
                // An exception while parsing is printed, and the method still returns true.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onResult(boolean isSuccess, int id) {
            try {
                if (!isSuccess) {
                    // 返回false，提示用户
                    Toast.makeText(context, R.string.return_false, Toast.LENGTH_SHORT).show();
                    sLockClick = false;
                } else {
                    switch (id) {
                        case 103:
                            // Collection opens only when the reply and a non-empty item list are
                            // both present; a list of 0 items instead shows "没有可采集项0" and unlocks
                            // the radios.
                            if (taskInfo != null && taskInfoList != null && taskInfoList.size() > 0) {
                                Intent intentToTaking = new Intent();
                                intentToTaking.setClass(PoiTaskReviewActivity.this, PoiInfoCollectActivity.class);
                                Bundle result = new Bundle();
                                result.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, taskLocation);
                                result.putSerializable("wholeinfo", taskInfoList);
                                result.putBoolean("isoutdoor", isOutdoor);
                                result.putBoolean("poi_from_task_review", true);
                                // "can_save_to_local" receives the getCanNotSave value unchanged.
                                result.putInt("can_save_to_local", taskInfo.getCanNotSave());
                                intentToTaking.putExtras(result);
                                // Request code 7 ties this launch to the check in
                                // onActivityResult.
                                startActivityForResult(intentToTaking, 7);
                            } else {
                                ToastUtil.show("没有可采集项" + (taskInfoList == null ? 0 : taskInfoList.size()));
                                sLockClick = false;
                            }
                            break;
                        case 105:
                            // 反馈成功，刷新任务卡片并返回
                            setResult(Constants.RETURN_POI_OK);
                            ToastUtil.show("恭喜，反馈成功！");
                            RefreshPoiDataOnMap.getInstance().updateCard(View.GONE, null);
                            finish();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNetworkError(int id) {
            // 网络请求失败
            sLockClick = false;
            Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }
    };
}
