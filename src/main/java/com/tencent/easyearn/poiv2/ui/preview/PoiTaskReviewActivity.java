/*
 * Shows one POI collection task on a map, with its name, price, address, type and sample image,
 * and lets the user say whether the task is at the shown place before handing off to the collect
 * page. onCreate finds the views, reads the PoiDetailItem from the intent extras, sets up the map,
 * then draws the task and pans to it. Choosing here or not-here sets mIsNotHere, updates the radio
 * look and asks for confirmation in a dialog. Confirming starts PoiCollectActivity with the item
 * and the flag, then closes this page. Location updates arrive only between onResume and onPause,
 * and they feed the locate button and the heading arrow.
 */
package com.tencent.easyearn.poiv2.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.PoiCollectActivity;
import com.tencent.easyearn.poiv2.ui.render.PoiTaskDrawer;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * POI采集任务详情
 */
public class PoiTaskReviewActivity extends Activity implements View.OnClickListener {
    public static final String FROM_PAGE = "from_page";
    public static final int FROM_POI_MAP = 0;
    public static final int FROM_TASK_LIST = 1;
    public static final int FROM_TASK_LIST_SEARCH_RESULT = 2;
    public static final int FROM_CHALLENGE_MAP = 4; //页面来源 挑战地图

    /**
     * Extra key for the PoiDetailItem: initData reads it from the incoming intent, and goToCollect
     * writes it for the collect page.
     */
    public static String POI_ITEM_INFOR = "poi_item_infor";
    /**
     * Extra key for the boolean mIsNotHere that is passed to the collect page.
     */
    public static String IS_NOT_HERE = "is_not_here";
    /**
     * Request code that onActivityResult compares against when deciding to pass on the collect
     * result.
     */
    private static final int REQUESTCODE_COLLECT = 7;

    private MapView mMapView;
    private TencentMap mTencentMap;
    /**
     * Camera position read once in initMap, before the saved-center move; the zoom buttons compute
     * their target level from its zoom value.
     */
    private CameraPosition cPosition;

    private LinearLayout zoomInBtn;
    private LinearLayout zoomOutBtn;
    private LinearLayout locateBtn;

    private ImageView backBtn;
    private ImageView userHelpBtn;

    private PoiDetailItem mPoiInfo;
    private Bundle data;
    /**
     * Draws the task onto the map; initMark clears it before drawing, so only the current task is
     * shown.
     */
    private PoiTaskDrawer mMapShowOp = new PoiTaskDrawer();

    // 绘制任务使用的对象
    private LinearLayout mLayoutTaskInfo;
    private TextView poiName;
    private TextView addressDetail;
    private TextView money;
    private TextView type;

    private ImageView ivExample;

    private TextView mTvHere;
    private TextView mTvNotHere;
    private ImageView mIvHere;
    private ImageView mIvNotHere;

    private LinearLayout mLayoutHere;
    private LinearLayout mLayoutNotHere;
    private LinearLayout bgPoiTask;
    /**
     * Starts false and is set only by the here and not-here rows. The radio look, the dialog text
     * and the collect extras all read it.
     */
    private boolean mIsNotHere;

    private OrientationManager mOrientationManager; //定位图片方向管理类对象
    /**
     * Null until the first location callback, so the locate button does nothing before then. It
     * keeps the last value after onPause unregisters the listener.
     */
    private TencentLocation mCurrentLocation; //当前位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_activity_poi_task_review);

        // initView must run first, because initData fills the views it finds. initMap must run
        // before initMark, which needs mTencentMap.
        initView();
        initData();
        initMap();
        initMark();
    }

    private void initMark() {
        //绘制任务点到地图上
        mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mPoiInfo.getVectorPos().latitude,
            mPoiInfo.getVectorPos().longitude)));
        // Runs after initMap's moveCamera, so the animated pan to the task position is where the
        // user ends up. Earlier drawings are cleared before the task is drawn.
        mMapShowOp.clear();
        mMapShowOp.draw(mTencentMap, mPoiInfo);
    }

    private void initData() {
        data = this.getIntent().getExtras();
        // The value is cast to PoiDetailItem, so the caller must put that type under
        // POI_ITEM_INFOR.
        mPoiInfo = (PoiDetailItem) data.get(POI_ITEM_INFOR);
        setPoiTaskInfo();
    }

    private void initView() {
        zoomInBtn = (LinearLayout) findViewById(R.id.zoomIn_Btn);
        zoomInBtn.setOnClickListener(this);
        zoomOutBtn = (LinearLayout) findViewById(R.id.zoomOut_Btn);
        zoomOutBtn.setOnClickListener(this);
        locateBtn = (LinearLayout) findViewById(R.id.locate_Btn);
        locateBtn.setOnClickListener(this);

        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        userHelpBtn = (ImageView) findViewById(R.id.user_help_Btn);
        userHelpBtn.setOnClickListener(this);

        mLayoutTaskInfo = (LinearLayout) findViewById(R.id.poi_task_info);
        poiName = (TextView) findViewById(R.id.name);
        money = (TextView) findViewById(R.id.money);
        addressDetail = (TextView) findViewById(R.id.pos_detail);
        type = (TextView) findViewById(R.id.type);
        bgPoiTask = (LinearLayout) findViewById(R.id.poi_radiogroup);

        mLayoutHere = (LinearLayout) findViewById(R.id.radiobtn_here_layout);
        mLayoutHere.setOnClickListener(this);
        mLayoutNotHere = (LinearLayout) findViewById(R.id.ll_nocheck);
        mLayoutNotHere.setOnClickListener(this);
        mIvHere = (ImageView) findViewById(R.id.radiobtn_outdoor);
        mIvNotHere = (ImageView) findViewById(R.id.radiobtn_noexist);
        mTvHere = (TextView) findViewById(R.id.tv_poi_here);
        mTvNotHere = (TextView) findViewById(R.id.not_exist_tv);
        ivExample = (ImageView) findViewById(R.id.iv_poi);
    }

    private void setPoiTaskInfo() {
        if (null != mPoiInfo) {
            //mPoiInfo里面的信息设置到对应的TextView
            poiName.setText(mPoiInfo.getName());
            // The award part is added only when the award is at least 0.001, so tiny floating
            // values count as no award. For example, an award of 0 gives just 预估, the formatted
            // price and 元, while an award of 2 also appends +奖励, the formatted 2 and 元.
            String moneyResult = "预估" + RouteUtil.getString(mPoiInfo.getPrice()) + "元"
                + (mPoiInfo.getAwardPrice() < 0.001 ? "" : "+奖励"
                + RouteUtil.getString(mPoiInfo.getAwardPrice()) + "元");
            money.setText(moneyResult);
            addressDetail.setText(mPoiInfo.getAddress());
            // The type line joins the type name with the subtype name; the subtype lookup needs
            // both the type and the subtype codes.
            String typeResult = "类型：" + WalkFilterParams.getTypeName(mPoiInfo.getType())
                + " " + WalkFilterParams.getSubTypeName(mPoiInfo.getType(), mPoiInfo.getSubType());
            type.setText(typeResult);
            // Glide loads the sample image asynchronously into ivExample, bound to this activity's
            // lifecycle.
            Glide.with(this).load(mPoiInfo.getImageUrl()).into(ivExample);
        }
    }

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.poi_mapview);
        mTencentMap = mMapView.getMap();
        cPosition = mTencentMap.getCameraPosition();

        //对UI进行常规设置
        UiSettings mapSettings = mTencentMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(false); //不使用放大缩小按钮
        mapSettings.setMyLocationButtonEnabled(false); //不使用定位按钮
        mapSettings.setLogoSize(-3);
        mapSettings.setLogoPosition(0);
        //禁用楼层切换按钮
        mapSettings.setIndoorLevelPickerEnabled(false);

        //小箭头管理类
        mOrientationManager = new OrientationManager(this, BaseOrientationManager.ScreenOrientation.VERTICAL);

        //设置地图最后位置为上次的的中心
        SharedPreferences sp = getSharedPreferences("sharedperference_tecent", Activity.MODE_PRIVATE);
        // The saved coordinates are floats widened to double. A latitude of exactly 0 counts as
        // nothing saved, and both branches use zoom 15.
        double lat = sp.getFloat("lastLat", 0);
        double lng = sp.getFloat("lastLng", 0);
        // 无地图中心点和缩放等级保存，使用默认值， 15f
        if (lat == 0) {
            mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        } else {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15f));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.zoomIn_Btn) {
            // The target is one level above the zoom held in cPosition; the map moves only when
            // checkZoom accepts that level.
            float z1 = cPosition.zoom + 1;
            if (checkZoom(z1)) {
                mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        } else if (i == R.id.zoomOut_Btn) {
            float z2 = cPosition.zoom - 1;
            if (checkZoom(z2)) {
                mTencentMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        } else if (i == R.id.locate_Btn) {
            // Before any location fix has arrived, tapping locate has no effect.
            if (mCurrentLocation != null) {
                LatLng ll = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                //移动到指定位置
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(ll));
            }
        } else if (i == R.id.backBtn) {
            finish();
        } else if (i == R.id.user_help_Btn) {
            Intent intent = new Intent();
            intent.setClass(this, WebHelpCenterActivity.class);
            // Relative help page path, handed to WebHelpCenterActivity under its URL key.
            intent.putExtra(WebHelpCenterActivity.URL, "/helper/poiCollectionOperation.html");
            startActivity(intent);
        } else if (i == R.id.radiobtn_here_layout) {
            // Both rows set the flag before the radio look and the dialog read it. Cancelling the
            // dialog keeps the new selection.
            mIsNotHere = false;
            updatePoiTaskInfoView();
            confirmPosition();
        } else if (i == R.id.ll_nocheck) {
            mIsNotHere = true;
            updatePoiTaskInfoView();
            confirmPosition();
        }
    }

    private void confirmPosition() {
        StringBuilder sBuilder = new StringBuilder();
        // The message is the same for both choices, except that 不 is inserted for not-here.
        sBuilder.append("确定选择任务位置 \"");
        if (mIsNotHere) {
            sBuilder.append("不");
        }
        sBuilder.append("在这里\"？");
        final CommonDialog dialog = new CommonDialog(this, sBuilder.toString());
        dialog.setBtnString("取消", "确定");
        dialog.setBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button only dismisses the dialog, so the user stays on this page with the
                // choice shown.
                dialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, because goToCollect finishes this activity.
                dialog.dismiss();
                goToCollect();
            }
        });
        dialog.show();
    }

    private void goToCollect() {
        Intent intent = new Intent();
        intent.setClass(this, PoiCollectActivity.class);
        // Tells the collect page the task did not come from the task list; the POI item and the
        // here/not-here choice travel with it.
        intent.putExtra("EXTRA_KEY_IF_FROM_TASK_LIST", false);
        intent.putExtra(PoiTaskReviewActivity.POI_ITEM_INFOR, (Serializable) mPoiInfo);
        intent.putExtra(IS_NOT_HERE, mIsNotHere);
        // This activity closes right away, so the collect page's result goes straight on to this
        // activity's caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    private void updatePoiTaskInfoView() {
        // Two image-and-text pairs act as one radio group: the chosen row gets the pressed icon
        // and blue text, and the other gets the unpressed icon and gray text.
        if (mIsNotHere) {
            mIvHere.setImageResource(R.drawable.unpress_radiobutton);
            mTvHere.setTextColor(getResources().getColor(R.color.new_gray));
            mIvNotHere.setImageResource(R.drawable.radiobutton_press);
            mTvNotHere.setTextColor(getResources().getColor(R.color.poi_task_list_font_blue));
        } else {
            mIvHere.setImageResource(R.drawable.radiobutton_press);
            mTvHere.setTextColor(getResources().getColor(R.color.poi_task_list_font_blue));
            mIvNotHere.setImageResource(R.drawable.unpress_radiobutton);
            mTvNotHere.setTextColor(getResources().getColor(R.color.new_gray));
        }
    }

    /**
     * Returns false only when the level lies outside the map's min–max range. Otherwise it updates
     * which buttons are enabled and returns true, even if a map call throws. For example, with a
     * minimum of 3, a target of 3 disables zoom-out, and a target strictly between the limits
     * enables both. At a limit, the other button keeps its earlier state.
     */
    private boolean checkZoom(float zoom) {
        try {
            if (zoom < mTencentMap.getMinZoomLevel() || zoom > mTencentMap.getMaxZoomLevel()) {
                return false;
            }
            if (zoom == mTencentMap.getMinZoomLevel()) {
                zoomOutBtn.setEnabled(false);
            } else if (zoom == mTencentMap.getMaxZoomLevel()) {
                zoomInBtn.setEnabled(false);
            } else {
                zoomOutBtn.setEnabled(true);
                zoomInBtn.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle call is forwarded to the MapView; the null checks cover calls after
        // onDestroy has cleared it.
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        //注册定位监听
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Pairs with the registration in onResume, so location updates arrive only while the page
        // is in front.
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mMapView != null) {
            mMapView.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // Cleared so that later lifecycle forwarding skips the destroyed view.
            mMapView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The RETURN_POI_OK result from the collect page is passed back to this activity's caller,
        // and the activity then closes.
        if (requestCode == REQUESTCODE_COLLECT && resultCode == Constants.RETURN_POI_OK) {
            this.setResult(Constants.RETURN_POI_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the page, and the event still goes on to the default handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            // Each update turns the heading arrow and stores the fix for the locate button.
            mOrientationManager.refreshOrientation(mTencentMap, location);
            mCurrentLocation = location;
        }

        @Override
        public void onLocationGetError(int i) {

        }

        @Override
        public void onLocationStateChange(int i) {
            switch (i) {
                // State code 14 shows the GPS-not-allowed message; every other state is ignored.
                case 14:
                    ToastUtil.toastStr(getResources().getString(R.string.GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }
    };
}
