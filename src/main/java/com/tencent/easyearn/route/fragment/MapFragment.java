/*
 * Shows route tasks as coloured polylines on a map, fetches the tasks inside the visible area and
 * lets the user select one track. onCreateView starts the location service and, on first creation
 * only, builds the views and map, asks for task states and resumes any stored executing task.
 * onResume binds the location service; its GPS listener centres the camera on the first valid fix
 * and sets currentLocation. After that, camera moves that leave the last queried rectangle trigger
 * requestVisibleTasks, whose result replaces taskList and redraws trackLines. taskList and
 * trackLines are parallel lists addressed by selectedIndex, and autoRefresh stops redraws while a
 * track is selected.
 */
package com.tencent.easyearn.route.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.hint_bar.HintBar;
import com.tencent.easyearn.R;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.util.RequestCallback;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.streetbasev2.utils.LatlngUtil;
import com.tencent.easyearn.route.activity.RouteMainActivity;
import com.tencent.easyearn.route.activity.RoutelistActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.easyearn.service.gps_manager.GpsManager;
import com.tencent.easyearn.service.gps_manager.LocationService;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.stat.StatService;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import iShare.taskGetListByLocation_TaskBriefInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MapFragment extends Fragment implements TencentMap.OnCameraChangeListener, TencentMap.OnMapClickListener,
        TencentMap.OnPolylineClickListener {
    /**
     * Null until the location service connects in onServiceConnected.
     */
    GpsManager gpsManager;
    private SharedPreferences preferences;
    /**
     * Stays null until the first fix with non-zero coordinates, and onCameraChangeFinished does
     * nothing while it is null.
     */
    public TencentLocation currentLocation;
    private TencentLocationManager locationManager;

    private View rootView;

    HintBar hintBar;

    private LatLng mapCenter;
    /**
     * Corners of the last queried rectangle; southWestBound stays null until the first
     * requestVisibleTasks call.
     */
    private LatLng northEastBound;
    private LatLng southWestBound;

    CameraPosition cameraPosition;


    private Projection projection;
    private UiSettings uiSettings;
    TencentMap tencentMap;
    private MapView mapView = null;

    private LinearLayout zoomInButton;
    private LinearLayout zoomOutButton;
    private LinearLayout myLocationButton;

    TextView executingTaskText;
    TextView trackCountText;

    /**
     * Index i here matches trackLines index i; drawTrackLines keeps them aligned by dropping tasks
     * that have no track.
     */
    ArrayList<taskGetListByLocation_TaskBriefInfo> taskList = new ArrayList<taskGetListByLocation_TaskBriefInfo>();

    private ArrayList<Polyline> trackLines = new ArrayList<Polyline>();
    /**
     * -1 means no track is selected; otherwise it indexes both taskList and trackLines.
     */
    private int selectedIndex = -1;
    /**
     * True until the first valid fix. While it is true, onResume does not request visible tasks.
     */
    private boolean firstLoad = true;

    /**
     * False while the user has a track selected, so that an incoming task list does not rebuild
     * the polylines under the selection.
     */
    boolean autoRefresh = true;

    private RouteRetrieveData taskRequester;
    /**
     * Static, so it is shared by every instance and set only by newInstance. It is used without a
     * null check in onCreateView and the init steps.
     */
    static Context appContext;

    ServiceConnection locationConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,IBinder service) {
            gpsManager=((LocationService.TencentLBSBinder) service).getTencentLocationGps();
            // Registers locationListener as the pre-mode listener; onDestroyView clears it again
            // through the static GpsManager.preListener.
            gpsManager.setPreListener(locationListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // gpsManager was set in onServiceConnected, which the framework calls before a
            // disconnect.
            gpsManager.removeListener();
        }
    };

    GpsListener locationListener =new GpsListener() {
        @Override
        public void onTencentLocationChanged(TencentLocation tencentLocation) {
            try {
                // A fix with either coordinate exactly 0.0 is dropped; for example, (0.0, 116.4)
                // is ignored and currentLocation keeps its previous value.
                if (tencentLocation.getLatitude() == 0.0 || tencentLocation.getLongitude() == 0.0)
                    return;
                if (firstLoad) {
                    firstLoad = false;
                    // Only the first accepted fix moves the camera, to zoom 17; later fixes only
                    // update currentLocation.
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()),
                            17
                    ));
                }
                currentLocation = tencentLocation;


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onRequestFailed(int requestCode, String desp) {
            // Codes 1 and 11 are task-list loads and show the failure hint; codes 5 and 51 fail
            // silently.
            switch (requestCode) {
                case 1:
                    hintBar.setHint(getResources().getString(R.string.get_task_failed));
                    break;
                case 5:
                    break;
                case 11:
                    hintBar.setHint(getResources().getString(R.string.get_task_failed));
                    break;
                case 51:
                    break;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestSuccess(int requestCode, Object data) {

            switch (requestCode) {
                case 1:
                    // Code 1 is the visible-area result sent by requestVisibleTasks. Code 11 is
                    // handled the same way, and loadExecutingTask passes 11 to its
                    // MapTaskCallback.
                    taskList = (ArrayList<taskGetListByLocation_TaskBriefInfo>)data;
                    hintBar.setHint(getResources().getString(R.string.clickto_refresh));
                    // The count is set before drawTrackLines, which also removes tasks without a
                    // track, so it shows the size of the list as received.
                    trackCountText.setText("" + taskList.size());
                    drawTrackLines();
                    break;
                case 5:
                    break;
                case 11:
                    taskList = (ArrayList<taskGetListByLocation_TaskBriefInfo>)data;
                    hintBar.setHint(getResources().getString(R.string.clickto_refresh));
                    trackCountText.setText("" + taskList.size());
                    drawTrackLines();
                    break;
                case 51:
                    // Code 51 is the task-state request from requestTaskStates; its payload is
                    // shown through string concatenation, so a null payload prints "null".
                    executingTaskText.setText("" + data);
                    break;
            }
        }
    };





    /**
     * Must be called before the fragment's view is created, because appContext is set only here.
     */
    public static MapFragment newInstance(Context context,Bundle bundle){
        MapFragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        appContext = context;
        return fragment;
    }

    public MapFragment() {
        // Required empty public constructor
    }

    private void initButtons(View rootView){
        View titleBack = rootView.findViewById(R.id.title_back);
        View empty=rootView.findViewById(R.id.title_empty);
        TextView title = (TextView) rootView.findViewById(R.id.title_text);
        title.setText(R.string.title_map_page);

        titleBack.setOnClickListener(new View.OnClickListener() {
            //返回键
            @Override
            public void onClick(View v) {
                // The back arrow simulates a click on the host activity's special tab, which
                // switches away from the map.
                getActivity().findViewById(R.id.tab_special).performClick();
            }
        });
        titleBack.setVisibility(View.VISIBLE);
        empty.setVisibility(View.VISIBLE);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's right-hand area opens the route list screen.
                startActivity(new Intent(appContext, RoutelistActivity.class));
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs on every onCreateView, including when the cached view is returned below.
        startLocationService();

        // The view is kept between view creations, so the init steps below run once per instance
        // until onDestroy clears rootView.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_map, container, false);

        taskRequester = new RouteRetrieveData(appContext);
        // The last map position is read from this preference file in initMap.
        preferences = appContext.getSharedPreferences("sharedperference_tecent", 0);


        initButtons(rootView);
        initViews(rootView);
        initMap();
        requestTaskStates();
        loadExecutingTask();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if(mapView !=null)
            mapView.onDestroy();
        // Clearing the cached view makes a later onCreateView inflate and initialise everything
        // again.
        rootView = null;
        super.onDestroy();
    }

    /**
     * Removes the kept rootView from its old parent so onCreateView can hand it to a new
     * container. The static pre-mode listener is then cleared so the GPS manager stops calling
     * this fragment.
     */
    @Override
    public void onDestroyView(){
        ((ViewGroup)rootView.getParent()).removeView(rootView);
        if (gpsManager != null) {
            // preListener is cleared only while GpsManager is in PRE_MODE; in any other mode it is
            // left as is.
            if (GpsManager.activeMode ==GpsManager.PRE_MODE) {
                GpsManager.preListener = null;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onMapClick(LatLng paramLatLng) {
        ((RouteMainActivity)getActivity()).hideTaskInfo();
        // Tapping empty map re-enables list redraws and restores the selected track's normal
        // colour; selectedIndex itself is not reset here.
        autoRefresh = true;
        refreshTrackColor(selectedIndex);
    }

    @Override
    public void onPause() {
        // Pairs with bindLocationService in onResume, so the binding lasts only while the fragment
        // is resumed.
        appContext.unbindService(locationConnection);
        Properties properties = new Properties();
        properties.put("map", 0);
        // Ends the "page_process" timing event that onResume begins with the same "map" property.
        StatService.trackCustomEndKVEvent(getActivity(), "page_process", properties);
        if (mapView!=null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onPolylineClick(Polyline polyline, LatLng paramLatLng) {
        if (polyline != null && paramLatLng != null &&
                trackLines != null && trackLines.size() > 0) {
            try {
                // Set before the match loop, so a task list arriving while this track is selected
                // does not rebuild trackLines and shift the indexes.
                autoRefresh = false;
                for (int i = 0; i < trackLines.size(); i++) {
                    if (polyline.equals(trackLines.get(i))) {
                        // When the selection moves from one track to another, the old track gets
                        // its normal colour back.
                        if (i != selectedIndex && selectedIndex != -1) {
                            refreshTrackColor(selectedIndex);
                        }
                        selectedIndex = i;

                        // A selected track whose task is not accepted gets a separate highlight
                        // colour.
                        if (taskList.get(selectedIndex).getAccept() == 0)
                            trackLines.get(selectedIndex).setColor(appContext.getResources()
                                    .getColor(R.color.track_selected_not_received));
                        else
                            trackLines.get(selectedIndex).setColor(appContext.getResources()
                                    .getColor(R.color.track_selected));

                        Bundle bundle = new Bundle();
                        bundle.putString("task_num", taskList.get(selectedIndex).getTaskno());
                        bundle.putLong("task_id", taskList.get(selectedIndex).getTaskid());
                        // Asks for details of the tapped task as request 5. requestCallback
                        // ignores both success and failure for code 5.
                        taskRequester.sendRequest(5, new MapTaskCallback(requestCallback), bundle);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindLocationService();
        Properties properties = new Properties();
        properties.put("map", 0);
        StatService.trackCustomBeginKVEvent(getActivity(), "page_process", properties);
        if(mapView!=null) {
            // The map view gets onRestart before onResume on every resume.
            mapView.onRestart();
            mapView.onResume();
        }
        checkGpsEnabled();
        // Once a fix has arrived, coming back to the fragment refetches tasks for the current
        // visible area.
        if (!firstLoad) {
            requestVisibleTasks();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView!=null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mapView!=null) {
            mapView.onStop();
        }
        super.onStop();
    }

    /**
     * Returns false and changes nothing when zoom lies outside the map's range. At exactly the
     * minimum it disables zoomInButton, and at exactly the maximum it disables zoomOutButton.
     * Strictly between the two it enables both buttons.
     */
    private boolean updateZoomButtons(float zoom) {
        if(zoom<tencentMap.getMinZoomLevel()||zoom>tencentMap.getMaxZoomLevel()){
            return false;
        }
        else if (zoom ==tencentMap.getMinZoomLevel()){
            zoomInButton.setEnabled(false);
            return true;
        }
        else if(zoom ==tencentMap.getMaxZoomLevel()) {
            zoomOutButton.setEnabled(false);
            return true;
        }
        else {
            zoomInButton.setEnabled(true);
            zoomOutButton.setEnabled(true);
            return true;
        }
    }

    private void initViews(View rootView) {
        hintBar = (HintBar) rootView.findViewById(R.id.hintbar);
        executingTaskText = (TextView) rootView.findViewById(R.id.tv_executing_count);
        trackCountText = (TextView) rootView.findViewById(R.id.tv_track_count);

        zoomOutButton = (LinearLayout) rootView.findViewById(R.id.zoom_out_button);
        zoomInButton = (LinearLayout) rootView.findViewById(R.id.zoom_in_button);
        myLocationButton = (LinearLayout) rootView.findViewById(R.id.my_location_button);

        // A single listener object serves all four controls and receives this fragment.
        MapControlClickListener clickListener = new MapControlClickListener(this);
        zoomOutButton.setOnClickListener(clickListener);
        zoomInButton.setOnClickListener(clickListener);
        myLocationButton.setOnClickListener(clickListener);
        executingTaskText.setOnClickListener(clickListener);
    }

    private void loadExecutingTask() {
        try {
            // The defaults of -1 and an empty task number mean no executing task is stored.
            long orderId = PreferenceData.getLong(appContext, "executing_task_orderid", -1L);
            long taskId = PreferenceData.getLong(appContext, "executing_task_taskid", -1L);
            String taskNo = PreferenceData.getString(appContext, "executing_task_taskno", "");
            // The request is sent only when both ids are non-negative and the task number is
            // non-empty.
            if (orderId >= 0 && taskId >= 0 && !StringUtil.isEmpty(taskNo)) {
                Bundle bundle = new Bundle();
                bundle.putString("task_num", taskNo);
                bundle.putLong("task_id", taskId);
                bundle.putLong("order_id", orderId);
                // Sends request 5 but passes 11 to MapTaskCallback; the case-11 branch of
                // requestCallback replaces taskList and redraws.
                taskRequester.sendRequest(5, new MapTaskCallback(requestCallback, 11), bundle);
                // Only the order id is reset, which is enough to fail the check above next time,
                // so a stored task is requested once.
                PreferenceData.putLong(appContext, "executing_task_orderid", -1L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ConfirmDialog gpsDialog;
    /**
     * Any showing dialog is dismissed first, and it is shown again only while the GPS provider is
     * off, so each resume re-evaluates the state. The dialog is built once, cannot be cancelled by
     * back or outside touches, and its button handling is left to GpsDialogClickListener.
     */
    final void checkGpsEnabled() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if(gpsDialog==null){
                gpsDialog = new ConfirmDialog(appContext);
                gpsDialog.setCancelable(false);
                gpsDialog.setCanceledOnTouchOutside(false);
                gpsDialog.setContent(R.string.dlg_title, R.string.dlg_msg,
                        R.string.cancel);
                gpsDialog.setOnButtonClickListener(new GpsDialogClickListener(this));
            }
            gpsDialog.show();
        }
    }

    private void initMap() {
        this.locationManager = TencentLocationManager.getInstance(appContext);
        // Sets the location manager's coordinate type to GCJ-02.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        mapView = (MapView)rootView.findViewById(R.id.bmapView);
        tencentMap = mapView.getMap();
        tencentMap.setOnPolylineClickListener(this);

        uiSettings = tencentMap.getUiSettings();
        projection = tencentMap.getProjection();
        cameraPosition = tencentMap.getCameraPosition();

        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // The last position is stored as floats. A latitude of 0.0 counts as "none stored", and
        // then only the zoom is set.
        double lastLat = preferences.getFloat("lastLat", (float) 0.0000000);
        double lastLng = preferences.getFloat("lastLng",  (float) 0.0000000);
        if (lastLat == 0.0) {
            tencentMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        } else {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLat, lastLng), 17));
        }
        // The camera and click listeners are registered after the initial camera move.
        tencentMap.setOnCameraChangeListener(this);
        tencentMap.setOnMapClickListener(this);
    }

    private void requestTaskStates() {
        Bundle bundle = new Bundle();
        // Request 51 carries task_state 5; its result fills executingTaskText.
        bundle.putInt("task_state", 5);
        taskRequester.sendRequest(51, new MapTaskCallback(requestCallback), bundle);
        // Request 45 is sent without a bundle, and requestCallback has no case for 45.
        taskRequester.sendRequest(45, new MapTaskCallback(requestCallback), null);
    }

    /**
     * Does nothing while autoRefresh is false. Otherwise it clears the selection, removes every
     * old polyline and rebuilds one per task that has a track.
     */
    final void drawTrackLines() {
        if (!autoRefresh) {
            return;
        }
        selectedIndex = -1;
        for (Polyline polyline : trackLines) {
            polyline.remove();
        }
        trackLines.clear();

        for (int i = 0; i < taskList.size(); i++) {
            List<LatLng> latLngs = LatlngUtil.pointsToLatLngs(taskList.get(i).getTrack());
            // Tasks with no parsable track get no polyline and are dropped from taskList, so
            // trackLines indices keep matching taskList indices.
            if (latLngs.size() == 0){
                // The post-decrement makes the next pass revisit the same index. For example,
                // removing index 2 from five tasks sets i to 1, the loop raises it back to 2, and
                // the element that shifted into slot 2 is checked.
                taskList.remove(i--);
                continue;
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.setLatLngs(latLngs);
            // A lock of 0 gives the locked colour. Otherwise the accept flag chooses between the
            // off-line and accepted colours.
            if (taskList.get(i).getLock() == 0) {
                polylineOptions.color(getResources().getColor(R.color.track_locked));
            } else {
                polylineOptions.color(getResources()
                        .getColor(taskList.get(i).getAccept() == 0 ? R.color.track_off_line : R.color.track_acceptted));
            }
            polylineOptions.width(11f);

            Polyline polyline = tencentMap.addPolyline(polylineOptions);
            // Only tracks with collect type 0 get direction arrows.
            if(taskList.get(i).getCollect_type()==0){
                polyline.setArrow(true);
            }
            trackLines.add(polyline);
        }
    }

    private void startLocationService(){
        Intent locationService = new Intent(appContext,LocationService.class);
        appContext.startService(locationService);
    }

    private void bindLocationService(){
        Intent bindServiceIntent = new Intent();
        bindServiceIntent.setClass(appContext, LocationService.class);
        appContext.bindService(bindServiceIntent, locationConnection, Context.BIND_AUTO_CREATE);
    }

    public void requestVisibleTasks(){
        Rect rect = new Rect();
        // The visible screen rectangle is turned into map coordinates. The bottom-left corner is
        // stored as southWestBound and the top-right as northEastBound, so on a north-up map
        // "south-west" holds the smaller latitude.
        mapView.getGlobalVisibleRect(rect);

        // The projection is read again because the camera may have moved since initMap.
        projection = tencentMap.getProjection();
        // The bottom-left screen corner becomes the south-west bound and the top-right corner the
        // north-east bound.
        southWestBound = projection.fromScreenLocation(new Point(rect.left, rect.bottom));
        northEastBound = projection.fromScreenLocation(new Point(rect.right, rect.top));

        Bundle bundle = new Bundle();
        bundle.putDouble("minla", southWestBound.latitude);
        bundle.putDouble("minlg", southWestBound.longitude);
        bundle.putDouble("maxla", northEastBound.latitude);
        bundle.putDouble("maxlg", northEastBound.longitude);

        // The rectangle is sent as request 1, whose success replaces taskList and redraws the
        // tracks.
        taskRequester.sendRequest(1, new MapTaskCallback(requestCallback), bundle);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        ((RouteMainActivity)getActivity()).hideTaskInfo();
        // Any camera movement ends the highlight and re-enables redraws; selectedIndex keeps its
        // value.
        refreshTrackColor(selectedIndex);
        autoRefresh = true;
    }

    @Override
    public void onCameraChangeFinished(CameraPosition position) {
        // No visible-area fetch happens before the first accepted location fix.
        if(currentLocation!=null){
            cameraPosition = tencentMap.getCameraPosition();
            mapCenter = cameraPosition.target;
            // The first finished camera move after a fix always fetches tasks, because no
            // rectangle has been queried yet.
            if(southWestBound == null) {
                requestVisibleTasks();
            }else{
                // This refetches once the centre leaves the last queried rectangle.
                if (mapCenter.latitude < southWestBound.latitude || mapCenter.latitude>northEastBound.latitude
                        ||mapCenter.longitude>northEastBound.longitude||mapCenter.longitude<southWestBound.longitude) {
                    requestVisibleTasks();
                }
            }
        }
    }

    public void refreshTrackColor(int index) {
        try {
            // Colours here depend only on the accept flag: 0 gives track_locked and anything else
            // track_acceptted. The lock flag is not consulted, and bad indexes are caught and
            // printed.
            if (index !=-1) {
                if(taskList.get(index).getAccept() == 0)
                    trackLines.get(index).setColor(appContext.getResources()
                            .getColor(R.color.track_locked));
                else
                    trackLines.get(index).setColor(appContext.getResources()
                            .getColor(R.color.track_acceptted));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while a track is selected and, for accept or cancel, only when its task number
     * equals taskNo. Accept sets the accept and lock flags to 1 and uses the selected colour;
     * cancel sets both flags to 0 and uses the locked colour. VIEW_DISAPPEAR just restores the
     * normal colour.
     */
    public void onTaskAction(String taskNo, FragmentAction action) {

        if (selectedIndex != -1) {
            switch (action){
                case ACCEPT_TASK:
                    if (taskList.get(selectedIndex).getTaskno().equals(taskNo)) {
                        taskList.get(selectedIndex).setAccept( 1);
                        taskList.get(selectedIndex).setLock( 1);
                        trackLines.get(selectedIndex).setColor(appContext.getResources()
                                .getColor(R.color.track_selected));
                    }
                    break;
                case CANCEL_TASK:
                    if (taskList.get(selectedIndex).getTaskno().equals(taskNo)) {
                        taskList.get(selectedIndex).setLock( 0);
                        taskList.get(selectedIndex).setAccept( 0);
                        trackLines.get(selectedIndex).setColor(appContext.getResources()
                                .getColor(R.color.track_locked));
                    }
                    break;
                case VIEW_DISAPPEAR:
                    refreshTrackColor(selectedIndex);
                    break;
            }
        }
    }

    public void removeSelectedTrack() {
        // The index is checked against both lists, and the same index is removed from each, so
        // they stay aligned.
        if (selectedIndex != -1 && selectedIndex < trackLines.size()  && selectedIndex < taskList.size()) {
            trackLines.get(selectedIndex).remove();
            trackLines.remove(selectedIndex);
            taskList.remove(selectedIndex);
            selectedIndex=-1;
        }
    }
}
