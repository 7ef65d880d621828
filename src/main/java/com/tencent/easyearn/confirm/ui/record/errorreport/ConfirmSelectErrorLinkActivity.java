/*
 * Lets the user pick road links on a map to report as erroneous, then records a photo or video and
 * stores the report. onCreate runs its init steps in a fixed order: intent data, views, map,
 * package data, then managers, because LinkManager needs both the map and the loaded package. The
 * selected link ids live in the ErrorLinks singleton. The Next button uses the first selected
 * link's lane count, through ErrorType, to choose a recorder. onActivityResult saves the media
 * row, the ErrorItem and one ErrorLinkItem per link under a shared setId, then encrypts the file
 * and closes the screen.
 */
package com.tencent.easyearn.confirm.ui.record.errorreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.confirm.collect.datasource.TrackDataSourceHolder;
import com.tencent.easyearn.confirm.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.easyearn.confirm.persistence.entity.ErrorItem;
import com.tencent.easyearn.confirm.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.confirm.persistence.entity.PictureItem;
import com.tencent.easyearn.confirm.persistence.entity.VideoItem;
import com.tencent.easyearn.confirm.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.ErrorLinkItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.PictureItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.VideoItemRepo;
import com.tencent.easyearn.confirm.ui.record.OrientationManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.picture.PictureRecordActivity;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.storage.GroupFileManager;
import com.tencent.easyearn.confirm.collect.process.impl.draw.OutlineDrawer;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.routebase.video.record.VideoRecordActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfirmSelectErrorLinkActivity extends BaseActivity implements View.OnClickListener {




    private MapView mapView = null;
    private TencentMap tencentMap;
    private UiSettings uiSettings;
    private TencentLocationManager locationManager;
    /**
     * Stays null until the first fix arrives; it decides when the camera centres and serves as the
     * first choice for the user's position in saveErrorLinks.
     */
    private TencentLocation lastLocation = null;
    private TextView nextView;

    private Context context;
    private OrientationManager orientationManager;

    private GroupFileManager groupFileManager;
    /**
     * Path, file names and setId are set when a recorder is launched and are read again in
     * onActivityResult, so they must survive until the result returns.
     */
    private String filePath;
    private String picFileName;
    private String videoFileName;

    private String orderId;
    private String groupId;
    /**
     * A fresh UUID for each recording that ties the media row, the ErrorItem, every ErrorLinkItem
     * and the file name together.
     */
    private String setId;
    private String pkgId;

    /**
     * Track count taken when the screen opens; saveErrorLinks stores it next to the count at save
     * time.
     */
    private int trackCount;
    private ITracksDataSource tracksDataSource;

    private IPackageDataSource packageDataSource;
    private IReadablePackage readablePackage;

    private LinkManager linkManager;

    /**
     * Registered in onResume and removed in onPause, so fixes are only received while the screen
     * is in front.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationGetError(int i) {

        }

        @Override
        public void onLocationStateChange(int i) {

        }

        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            // Only the very first fix moves the camera, so later fixes do not undo the user's own
            // panning and zooming.
            if(lastLocation == null){
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
                        tencentLocation.getLatitude(),tencentLocation.getLongitude()
                )));
            }
            // The location manager keeps the current fix itself; getCurrentLocation() reads it
            // where this screen read the last location.

            orientationManager.refreshOrientation(tencentMap, tencentLocation);
            // Assigned after the null check above; otherwise the first fix would never centre the
            // map.
            lastLocation = tencentLocation;
        }
    };



    /**
     * If no track source exists for pkgId, a toast is shown and finish() is called, but onCreate
     * still runs its remaining init steps afterwards.
     */
    private void initIntentData() {
        pkgId = getIntent().getStringExtra("pkg_id");
        orderId = getIntent().getStringExtra("order_id");
        groupId = getIntent().getStringExtra("group_id");
        tracksDataSource = TrackDataSourceHolder.getInstance().getSource(pkgId);
        if (null == tracksDataSource) {
            ToastUtil.show("参数错误");
            finish();
        } else {
            trackCount = tracksDataSource.getCount();
        }
    }

    private static final String TAG = "ErrorMarker";
    /**
     * resultCode is stored as the last ErrorItem field: onActivityResult passes 1 after a video
     * and 0 after a photo.
     */
    private void saveErrorLinks(int resultCode) {
        Log.v(TAG, "开始保存数据到DB中");
        // Copies the set into a list so it can be indexed; links.get(0) is whatever the hash set
        // yields first, not the first link tapped.
        List<String> links = new ArrayList<>();
        for (String id : ErrorLinks.getInstance().links) {
            links.add(id);
        }
        // Prefers this screen's last fix, then the location manager's current one; if neither
        // exists latlng stays null.
        LatLng latlng = null;
        if(lastLocation != null) {
            latlng = new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude());
        }else if (EasyEarnLocationManager.getInstance().getCurrentLocation() != null) {
            latlng = new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(),EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        }
        // The error item stores groupId as its link string, with the track count from when the
        // screen opened and the count at save time.
        String errorLinkString = groupId;
        int snumber = trackCount;
        int bnumber = tracksDataSource.getCount();
        // Only shows a toast; the method keeps going with the empty set.
        if(ErrorLinks.getInstance().links.isEmpty()){
            ToastUtil.show("报错流程异常");
        }
        double lat;
        double lng;
        // Builds a comma-joined id list with a trailing comma, e.g. {"a","b"} gives "a,b," in
        // hash-set order.
        String linkStr = "";
        for(String link : ErrorLinks.getInstance().links){
            linkStr += link;
            linkStr += ",";
        }
        String matchLinkId = getIntent().getStringExtra("match_link_id");
        int errorType;
        // Without a match link among the selected ones, the error point is whichever end of the
        // first link lies nearer the user.
        if(StringUtil.isEmpty(matchLinkId) ||  !ErrorLinks.getInstance().links.contains(matchLinkId)) {
            IReadableLink startLink = readablePackage.findLink(links.get(0));

            LatLng head = startLink.getShape().get(0);
            LatLng tail = startLink.getShape().get(startLink.getShape().size() - 1);
            // Example: head 30 m away and tail 200 m away, so the head becomes the error point.
            if (MapUtil.gps2m(head,latlng) < MapUtil.gps2m(tail,latlng)){
                lat = head.latitude;
                lng = head.longitude;
            } else {
                lat = tail.latitude;
                lng = tail.longitude;
            }
            // Any coordinate below 0.00001 counts as zero; both values are then replaced by the
            // current fix and the event is reported.
            if(lat - 0.0 < 0.00001d || lng - 0.0 < 0.00001d) {
                // 如果错误点坐标为0，使用当前定位坐标替代，并上报
                lat = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
                lng = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
                BeaconReporter.report(RouteReportConstants.upload.errorPointZeroFromPort);
            }
            // Several links give type 3; a single link gives 1 when the error point is its head
            // and 2 when it is its tail.
            if(ErrorLinks.getInstance().links.size() >1 ) {
                errorType = 3;
            }else {
                if(lat == head.latitude) {
                    errorType = 1;
                }else {
                    errorType = 2;
                }
            }
        } else {
            // In the matched case the error point comes from the match_lat and match_lng extras
            // (default -1) and the type is always 1.
            lat = getIntent().getDoubleExtra("match_lat", -1);
            lng = getIntent().getDoubleExtra("match_lng", -1);

            // 如果错误点坐标为0，使用当前定位坐标替代，并上报
            if(lat - 0.0 < 0.00001d || lng - 0.0 < 0.00001d) {
                lat = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
                lng = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
                BeaconReporter.report(RouteReportConstants.upload.errorPointZeroFromMatch);
            }
            errorType = 1;
        }

        ErrorItem errorItem = new ErrorItem(
                errorLinkString,
                snumber,
                bnumber,
                "",
                lat,
                lng,
                setId,
                "",
                linkStr,
                errorType,
                resultCode
        );
        // The ErrorItem is saved first, then one ErrorLinkItem per selected link follows in the
        // loop below.
        ErrorItemRepo.getInstance().save(errorItem);
        // Every row gets its start and end points from its own linkID, and the same error point.
        for(final String linkID : ErrorLinks.getInstance().links){
            ErrorLinkItem item = new ErrorLinkItem();
            item.orderID = orderId;
            item.groupID = groupId;
            item.linkID = linkID;
            item.setID = setId;
            final IReadableLink link = readablePackage.findLink(linkID);

            LatLng startPoint = link.getShape().get(0);
            LatLng endPoint =  link.getShape().get(link.getShape().size() - 1);
            item.linkStartLat = startPoint.latitude;
            item.linkStartLng = startPoint.longitude;

            item.linkEndLat = endPoint.latitude;
            item.linkEndLng = endPoint.longitude;

            //设置 错误点坐标
            item.errorLat = lat;
            item.errorLng = lng;
            item.showHint = 1;

            // For a matched link the hint is that link's last shape point; otherwise it is the end
            // of the first link opposite the error point chosen above.
            if (!StringUtil.isEmpty(matchLinkId) && ErrorLinks.getInstance().links.contains(matchLinkId)) {
                IReadableLink link2 = readablePackage.findLink(matchLinkId);
                LatLng pointLatLng = link2.getShape().get(link2.getShape().size() - 1);
                item.hintLat = pointLatLng.latitude;
                item.hintLng = pointLatLng.longitude;
                item.isMatchLink = 1;

            }else {
                IReadableLink portLink = readablePackage.findLink(links.get(0));
                LatLng head = portLink.getShape().get(0);
                LatLng tail = portLink.getShape().get(portLink.getShape().size() - 1);

                // 计算地图上的提示点：取离当前位置较远的端点
                if (MapUtil.gps2m(head,latlng) < MapUtil.gps2m(tail,latlng)) {
                    item.hintLat = tail.latitude;
                    item.hintLng = tail.longitude;
                } else {
                    item.hintLat = head.latitude;
                    item.hintLng = head.longitude;
                }
                item.isMatchLink = 0;
            }
            ErrorLinkItemRepo.getInstance().save(item);
            // This sits inside the loop, so when the option is on the prompt is requested once for
            // each saved link.
            if(ConfigDao.getInstance().playVideoErrorHint()) {
                TNTtsPlayer.getInstance().play("报错成功，请尽量到达气泡周围路段再次核实；完整报错有助提升采集通过率",true);
            }
        }
        Log.v(TAG, "保存数据到DB中完成");

    }


    /**
     * Reads the extras returned by the picture recorder: coordinates default to -1 and the
     * timestamp to 0; the stored local URL is setId plus ".jpg".
     */
    private void savePicture(Intent data) {
        PictureItem pictureItem = new PictureItem();
        pictureItem.setOrderID(orderId);
        pictureItem.setGroupID(groupId);
        pictureItem.setDeltaAngle((double) data.getFloatExtra("delta_angle",0f));
        pictureItem.setDescription("");
        pictureItem.setSetID(setId);

        pictureItem.setLat(data.getDoubleExtra("latitude",-1));
        pictureItem.setLng(data.getDoubleExtra("longitude",-1));
        pictureItem.setTimeStamp(String.valueOf(data.getLongExtra("time_stamp",0)));
        pictureItem.setLocalUrl(setId + ".jpg");
        PictureItemRepo.getInstance().save(pictureItem);
        ToastUtil.show("报错成功");
    }

    /**
     * The Next label starts gray and only turns white through LinkManager's refresh callback.
     */
    private void initViews() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.add_btn_bg).setOnClickListener(this);
        findViewById(R.id.delete_btn_bg).setOnClickListener(this);
        findViewById(R.id.location_btn).setOnClickListener(this);
        // Whether the hint title shows is read from config; the close button below hides it and
        // writes false, so later openings keep it hidden.
        findViewById(R.id.hint_title).setVisibility(ConfigDao.getInstance().getConfirmErrorLinkShowTitle() ? View.VISIBLE : View.INVISIBLE);
        nextView = findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);
        nextView.setTextColor(getResources().getColor(R.color.font_gray));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.hint_title).setVisibility(View.INVISIBLE);
                ConfigDao.getInstance().setConfirmErrorLinkShowTitle(false);
            }
        });
    }


    /**
     * Builds a VideoItem from the recorder's extras; the start position comes from the extras and
     * the end position from a fix taken now.
     */
    private void saveVideo(Intent data) {
        VideoItem item = new VideoItem();
        item.orderID = orderId;
        item.groupID = groupId;
        item.setID = setId;
        item.description = "";
        item.localUrl = videoFileName;
        item.cloudUrl = "";
        item.deltaAngle = (double) data.getFloatExtra("end_angle",-1);

        double middle = data.getFloatExtra("start_angle",-1);
        double end = data.getFloatExtra("end_angle",-1);
        // Example: start_angle 12.5 and end_angle 90.0 give "12.5,90.0"; deltaAngle holds the end
        // angle too.
        item.angles = String.valueOf(middle) + "," + String.valueOf(end);

        long startRecordTime = data.getLongExtra("startRecordTime",-1);
        long stopRecordTime = data.getLongExtra("stopRecordTime",-1);
        item.startTime = String.valueOf(startRecordTime);
        item.endTime = String.valueOf(stopRecordTime);
        // Example: start time 1000 and stop time 6000 give 5000.0, in the same units as the time
        // extras.
        item.duration = (double) (stopRecordTime - startRecordTime);

        item.startLat = data.getDoubleExtra("startRecordLocation_latitude",-1);
        item.startLng = data.getDoubleExtra("startRecordLocation_longitude",-1);
        TencentLocation endLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // Falls back to this screen's last fix, and then to -1 for both end coordinates.
        if (endLocation == null) {
            endLocation = lastLocation;
        }
        item.endLat = endLocation != null ? endLocation.getLatitude() : -1;
        item.endLng = endLocation != null ? endLocation.getLongitude() : -1;

        VideoItemRepo.getInstance().save(item);
    }





    /**
     * Sets GCJ-02 coordinates, a fixed zoom of 18, and a listener that redraws the links once each
     * camera move ends.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapview);
        tencentMap = mapView.getMap();
        uiSettings = tencentMap.getUiSettings();
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);


        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoSize(-3);
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // linkManager is only created later in initManagers, so this relies on init
                // finishing before the first camera move ends.
                linkManager.refreshMap();
            }
        });

        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);

        // The location listener uses this manager; it is built here before onResume registers that
        // listener.
        orientationManager = new OrientationManager(context,BaseOrientationManager.ScreenOrientation.HORIZONTAL);

    }


    /**
     * Needs pkgId from initIntentData and tencentMap from initMap; when both the source and its
     * package exist, it draws the package outline on the map.
     */
    private void initPackageData() {
        packageDataSource = PackageDataSourceHolder.getInstance().getSource(pkgId);
        if (null == packageDataSource) {
            ToastUtil.show("数据异常");
            finish();
        } else {
            readablePackage = packageDataSource.getReadablePackage();
            if (null == readablePackage) {
                ToastUtil.show("数据异常");
                finish();
            } else {
                new OutlineDrawer().drawOutline(tencentMap,readablePackage.getPath());
            }
        }
    }


    /**
     * LinkManager reports through this whether the selection can proceed: true makes the Next
     * label white and false makes it gray.
     */
    public interface OnRefreshListener{
        void onRefresh(boolean status);
    }
    /**
     * Must run after initMap and initPackageData, because LinkManager takes the map and
     * readablePackage.
     */
    private void initManagers() {
        linkManager = new LinkManager(this,tencentMap,readablePackage,orderId);
        linkManager.init();
        linkManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean status) {
                int color = status ? R.color.font_white : R.color.font_gray;
                nextView.setTextColor(getResources().getColor(color));
            }
        });

        // Provides the directory where recordings for this package and group are written.
        groupFileManager = new GroupFileManager(pkgId,groupId);
    }


    /**
     * Each time the hint plays, the stored play count is decreased, so config decides how often it
     * plays again.
     */
    private void playCollectHint() {
        if(ConfigDao.getInstance().playConfirmErrorLinkHintVoice()) {
            TNTtsPlayer.getInstance().play("请您对错误路段的各个入口均 报错 并拍照",true);
            ConfigDao.getInstance().decreaseConfirmErrorLinkHintVoiceNum();
        }
    }


    /**
     * With nothing selected the screen closes at once; otherwise the first dialog button just
     * dismisses, and the second closes the screen and clears the shared selection.
     */
    private void confirmExit(){
        if(ErrorLinks.getInstance().links.size() == 0) {
            finish();
        } else {
            final CommonDialog dialog = new CommonDialog(context,"退出采集该次采集信息将不会保存");
            dialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // ErrorLinks is a singleton, so clearing here keeps the discarded selection
                    // from appearing the next time the screen opens.
                    ErrorLinks.getInstance().clear();
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * The first link's getStatus value is the lane count; a link that cannot be found counts as 0
     * and therefore leads to video.
     */
    private void onNextClicked() {
        if(ErrorLinks.getInstance().links.size() == 0) {
            ToastUtil.show("请先选择需要报错的路段");
        }else {
            //判断选择路段的车道数
            IReadableLink link2 = readablePackage.findLink(ErrorLinks.getInstance().getFirstLink());
            int laneNum = 0;
            if (link2 != null) {
                laneNum = link2.getStatus();
            }
            ErrorType.Error_TYPE error_type = ErrorType.fromLaneCount(laneNum);
            // Example: a lane count of 1 opens the photo recorder, while 0 or 2 opens the video
            // recorder.
            switch (error_type) {
                case PIC:
                    startPictureRecord();
                    break;
                case NOINFO:
                case VIDEO:
                    startVideoRecord();
                    break;
            }
        }
    }
    /**
     * Request code 2 is the one onActivityResult checks for a photo result.
     */
    private void startPictureRecord() {
        setId = UUIDUtil.getUUID();
        picFileName = setId + ".dat";
        filePath = groupFileManager.getDir() + picFileName;
        Intent intent = new Intent();
        intent.setClass(this, PictureRecordActivity.class);
        intent.putExtra("Pic_Path", filePath);
        startActivityForResult(intent, 2);
    }


    /**
     * Reuses this screen's own Intent, so its extras go to the recorder along with VideoPath;
     * request code 1 marks a video result.
     */
    private void startVideoRecord() {
        setId = UUIDUtil.getUUID();
        videoFileName = setId + ".mp4";
        filePath = groupFileManager.getDir() + File.separator + videoFileName;
        Intent videoIntent = getIntent();
        videoIntent.setClass(this, VideoRecordActivity.class);
        videoIntent.putExtra("VideoPath", filePath);
        startActivityForResult(videoIntent, 1);
    }


    /**
     * On success the media row is saved first, then the error rows that share its setId, then the
     * file is encrypted before the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 录像请求码为1，拍照请求码为2；录制页面成功时返回1
        if(requestCode == 1 && resultCode == RESULT_FIRST_USER){
             saveVideo(data);
             saveErrorLinks(1);
             groupFileManager.encryptVideoFile(videoFileName);
             finish();
        }
        // A photo result other than 1 only shows a toast and keeps the screen open; a video result
        // other than success does nothing.
        if(requestCode == 2){
            if(resultCode == 1) {
                savePicture(data);
                saveErrorLinks(0);
                // The photo branch passes picFileName to the same encryptVideoFile method that the
                // video branch uses.
                groupFileManager.encryptVideoFile(picFileName);
                finish();
            }else{
                ToastUtil.show("报错失败");
            }
        }
    }



    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_back){
            confirmExit();
        } else if (v.getId() == R.id.tv_next) {
            onNextClicked();
        } else if (v.getId() == R.id.add_btn_bg) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (v.getId() == R.id.delete_btn_bg) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (v.getId() == R.id.location_btn && lastLocation != null) {
            tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
                    lastLocation.getLatitude(),lastLocation.getLongitude()
            )));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_activity_layout_select_error);
        this.context = this;
        initIntentData();
        initViews();
        initMap();
        initPackageData();
        initManagers();
        playCollectHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Keeps both sources for this package available for 2*60*1000 = 120000 after the screen is
        // destroyed.
        PackageDataSourceHolder.getInstance().keepSourceAlive(pkgId,2*60*1000);
        TrackDataSourceHolder.getInstance().keepSourceAlive(pkgId,2*60*1000);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // confirmExit may already have finished the screen; the back key is consumed here so
          // the dialog decides whether the screen closes.
          confirmExit();
          return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        EasyEarnLocationManager.getInstance().registerListener(locationListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }
}
