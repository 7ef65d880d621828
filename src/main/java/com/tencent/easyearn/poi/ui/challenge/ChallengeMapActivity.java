/*
 * Shows a contest's POI tasks as markers on a Tencent map, with the contest boundary drawn as a
 * polygon and a bottom card for the tapped task. onCreate reads the contest id, title and filter
 * type from the intent, binds views and installs the map listeners. Each onResume, the refresh
 * button and each finished camera move not caused by a marker tap send request 1008 via
 * requestPoiList. poiListCallback stores the tasks and boundary from the response, and its
 * onComplete redraws the markers and polygon. A tapped marker is matched to its task through
 * clusterItems, filled in step with markers, so the indexes line up with tasks as long as every
 * addMarker call returns a marker.
 */
package com.tencent.easyearn.poi.ui.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.map.DistanceStrategy;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.controller.old.Utils;
import com.tencent.easyearn.poi.model.PoiMapHelper;
import com.tencent.easyearn.poi.ui.map.OrientationManager;
import com.tencent.easyearn.poi.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.poi.ui.map.cluster.PoiClusterItem;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import ralsaRix.Point;
import ralsaRix.contestPOIList;
import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;
import java.util.List;

import com.tencent.easyearn.common.logic.ContextHolder;
public class ChallengeMapActivity extends Activity implements View.OnClickListener {
	private MapView mapView = null;
	private TencentMap tencentMap;	//腾讯地图SDK相关
	private UiSettings uiSettings;	//腾讯地图SDK相关
	private Projection projection;	//腾讯地图SDK相关
	private CameraPosition cameraPosition;	//腾讯地图SDK相关
	/**
	 * Initial zoom, applied once in initMap.
	 */
	int zoomLevel = 17;	//地图缩放级别
	private LinearLayout zoomInButton;	//地图部分Btn ：zoom in
	private LinearLayout zoomOutButton;	//地图部分Btn ：zoom out
	private LinearLayout locateButton;	//地图部分Btn ：locate
    private RelativeLayout refreshButton;	//地图部分Btn ：refresh
    private TencentLocationManager locationManager;
    /**
     * Last known location, updated by locationListener and by selectTaskByMarker; the locate
     * button and the own-position marker check read it.
     */
    private TencentLocation currentLocation;
	private OrientationManager orientationManager;
	
	private ImageView backButton;
	private TextView titleView;
	private String challengeName = "";
	/**
	 * Tasks from the latest successful 1008 response; findTaskByMarker indexes it with the
	 * position of a match in clusterItems.
	 */
	private List<poirsqTaskByLocation> tasks = new ArrayList<poirsqTaskByLocation>();
	/**
	 * Markers now on the map; clearMarkers removes them before each redraw.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	private poirsqTaskByLocation selectedTask;			//被选中的Poi任务，主要是在切换底部卡片时用到
    /**
     * Set when a marker tap is handled so the next onCameraChangeFinished skips the POI request;
     * that callback and map clicks reset it.
     */
    private boolean markerSelectionInProgress = false;
    private Handler handler = new Handler();
    /**
     * One position per added marker, in the same order as markers.
     */
    private List<PoiClusterItem> clusterItems = new ArrayList<PoiClusterItem>();
    /**
     * Set by the refresh button; showTaskMarkers shows a refresh-finished toast once and clears
     * it.
     */
    private boolean refreshing = false;
    
	private View taskCardView;
	private RelativeLayout bottomCardContainer;
	
	//底部 弹出卡片相应部件的定义
	private TextView cardNameView;
	private TextView cardMoneyView;
	private TextView cardPosDetailView;
	private TextView cardTypeView;
	private TextView cardDistanceView;
	
	/**
	 * Boundary vertices from the response; drawBoundary reads x as longitude and y as latitude.
	 */
	private ArrayList<Point> boundaryPoints;
	/**
	 * The boundary polygon currently drawn, removed before a new one is added.
	 */
	private Polygon boundaryPolygon;
	
	private int contestId = 0;
	/**
	 * Filter read from the intent's "filter_type" and sent as "collect_type".
	 */
	private int collectType = 0;
	
	/**
	 * Reset to false in onResume and set true when any camera move finishes; while it is false,
	 * responses move the camera to the contest centre.
	 */
	private boolean cameraMoved = false;
	
	private CBOfNetworkOperation poiListCallback = new CBOfNetworkOperation() {

        @Override
        public Boolean onResponse(UniPacket packet, int requestSignal) {
 	        try {
                // A null packet or missing status returns false without touching tasks or
                // boundary.
                if (packet == null || packet.get("") == null) {
                    return false;
                }
                if ((Integer) packet.get("") == 0) {
                    switch (requestSignal) {
                        //擂台poi列表请求
                        case 1008: {
                        	contestPOIList res = (contestPOIList)packet.get("respond");
                        	
                        	// Tasks and boundary are replaced only on a zero status; onComplete
                        	// draws from these fields.
                        	tasks = res.getVtasklist();
                        	boundaryPoints = res.getBoundary();
                        	
                            if(!cameraMoved) tencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(res.getContest_latitude(),res.getContest_longitude())));
                        }
                        break;
                    }
                }
                else return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onComplete(boolean hasGetDataFromCache, int flag) 
        {
	        // Redraws markers on every completion; markers are cleared first, and the previous
	        // boundary polygon is replaced by the new one.
	        showTaskMarkers(tasks);
	        
	        drawBoundary();
        }

        @Override
        public void onNetworkError(int flag) {
        }
    };
	
	/**
	 * DistanceUtils类判断distance是否在同一个点内 false表示不在同一个点内； true表示在同一个点内。
	 */
	private void selectTaskByMarker(Marker marker0) {
		try {
			// The location is read fresh so a tap on the marker at the user's own position can be
			// recognised and ignored.
			currentLocation = EasyEarnLocationManager.getInstance().getLastLocation();
		    // Set before the camera animates so the finished move does not reload the list. It is
		    // also set for a tap on the user's own marker, where no animation follows, so the next
		    // camera move of any kind skips one request.
		    markerSelectionInProgress = true;
			if(currentLocation != null && DistanceUtils.isSamePoint(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 
					marker0.getPosition())){
		        //点击了当前位置的marker，则只打日志
		        LogUtils.debug("dsx0321", "点到了当前位置的marker");
		    }
		    else{
		    	tencentMap.animateCamera(CameraUpdateFactory.newLatLng(marker0.getPosition()));
		        selectedTask = findTaskByMarker(marker0);
		        LogUtils.i("challenge", selectedTask==null?"null":"not null");
		        // Hiding first clears the previous task's text; if no task matched, the VISIBLE
		        // call does nothing and the card stays hidden.
		        showTaskCard(View.GONE, null);
		        showTaskCard(View.VISIBLE, selectedTask);
		    }

		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
		
		
	/**
	 * refresh datas from server
	 * @param isRefreshing
	 */
	private void setRefreshing(boolean isRefreshing) {
	    // The list is requested whatever the argument is.
	    refreshing = isRefreshing;

	    requestPoiList();
	}
	
	
	/**
	 * 根据marker位置找到对应的poi任务
	 */
	private poirsqTaskByLocation findTaskByMarker(Marker marker) {
	    // Scans clusterItems for the first position DistanceUtils.isSamePoint matches with the
	    // marker and returns the task at that index, or null when none matches.
	    poirsqTaskByLocation task = null;
	    int size = 0;
	    if (clusterItems != null) {
	        size = clusterItems.size();
	    }
	    for(int i=0; i<size; i++){
            if (DistanceUtils.isSamePoint(marker.getPosition(), clusterItems.get(i).getPosition())) {
                task= tasks.get(i);
                break;
            }
        }
	    return task;
	}
        
    /**
     * 初始化地图
     */
    private void initMap() {
        locationManager = TencentLocationManager.getInstance(this);
        // Requests GCJ-02 coordinates, the system used by the Tencent map.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        
    	mapView = (MapView) findViewById(R.id.challenge_map_view);
        tencentMap = mapView.getMap();
        uiSettings = tencentMap.getUiSettings();
        projection = tencentMap.getProjection();
        cameraPosition = tencentMap.getCameraPosition();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);	//关闭地图自带的定位按钮
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        orientationManager = new OrientationManager(this, OrientationManager.SCREEN_ORIENTATION.VERTICAL);
        
        //地图初始化缩放级别
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        
        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // refresh datas when camera center changed
                if(!markerSelectionInProgress) {
                    // Any camera move the user makes reloads the contest's POI list.
                    requestPoiList();
                }
                // The flag covers only one finished camera move.
                markerSelectionInProgress = false;
                cameraMoved = true;
            }
        });
        
      //给地图点击事件加监听器
        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
           
          @Override
          public void onMapClick(LatLng latLng) {
              // A tap on empty map clears the selection flag and hides the card.
              markerSelectionInProgress = false;
              showTaskCard(View.GONE, null);   //隐藏选中卡片
          }
        });
        
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
          
          @Override
          public boolean onMarkerClick(Marker marker) {
              selectTaskByMarker(marker);
              //返回true则view不会视为默认的点击事件。
              return true;
          }
        });
        
        
    }
    
    /**
     * 绑定各种view
     */
    private void bindViews() {
    
        backButton = (ImageView) findViewById(R.id.challenge_map_back);
        backButton.setOnClickListener(this);
		
        zoomInButton = (LinearLayout) findViewById(R.id.challenge_zoom_in);
        zoomInButton.setOnClickListener(this);
        
        zoomOutButton = (LinearLayout) findViewById(R.id.challenge_zoom_out);
        zoomOutButton.setOnClickListener(this);
        
        refreshButton = (RelativeLayout) findViewById(R.id.challenge_refresh);
        refreshButton.setOnClickListener(this);
        
        locateButton = (LinearLayout) findViewById(R.id.challenge_locate);
        locateButton.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.challenge_title);
        
        initBottomCard();
    }
    
    /**
     * 初始化底部卡片(选中卡片)
     */
    private void initBottomCard()
    {
    	// The card is inflated with no parent, given params that place it above R.id.bottom_line,
    	// and added to the bottom container.
    	LayoutInflater mInflater = (LayoutInflater)ContextHolder.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.bottom_line);
        taskCardView = mInflater.inflate(R.layout.bottom_card_layout,null); 
        taskCardView.setLayoutParams(params);
        //在此绑定底部卡片组件
        cardNameView = (TextView)taskCardView.findViewById(R.id.name);
        cardMoneyView = (TextView)taskCardView.findViewById(R.id.money);
        cardPosDetailView = (TextView)taskCardView.findViewById(R.id.pos_detail);
        cardTypeView = (TextView)taskCardView.findViewById(R.id.type);
        cardDistanceView = (TextView)taskCardView.findViewById(R.id.distance);
        bottomCardContainer = (RelativeLayout)findViewById(R.id.challenge_bottom_card);
        bottomCardContainer.addView(taskCardView);
        
        taskCardView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Opens the review screen only when DistanceStrategy.isWithinRange accepts
                // selectedTask against PoiConstants.roadInterval; otherwise it shows the range
                // error toast.
                if (DistanceStrategy.isWithinRange(selectedTask, PoiConstants.roadInterval)) {
                    Intent intent = new Intent();
                    intent.setClass(ContextHolder.getAppContext(), PoiTaskReviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, selectedTask);
                    // The task travels as a Serializable under
                    // RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, with from_page set to 4.
                    bundle.putInt("from_page", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.show(DistanceStrategy.getDistanceRangeError(ContextHolder.getAppContext(), PoiConstants.roadInterval));
                }
            }
        });
    }
    
    /**
     * 读取Intent携带的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is missing, replacing the empty default; the
        // title TextView then shows no text.
        challengeName = intent.getStringExtra("challenge_name");
        contestId = intent.getIntExtra("contest_id", 0);
        collectType = intent.getIntExtra("filter_type", 0);
    }
    
    /**
     * 在地图界面展示擂台名字
     */
    private void showChallengeTitle() {
    	titleView.setText(challengeName);
    }
    
    /**
     * 向服务器请求poi列表
     */
    private void requestPoiList() {
    	POIRetrieveData retrieve = new POIRetrieveData(this);
    	Bundle bundle = new Bundle();
    	bundle.putInt("contest_id", contestId);
    	// floor_id is fixed at -1 and from_page_challenge at 1; code 1008 is the one
    	// poiListCallback handles.
    	bundle.putInt("floor_id", -1);
    	bundle.putInt("collect_type", collectType);
		bundle.putInt("from_page_challenge", 1);
    	
        retrieve.fetchData(1008,
                poiListCallback ,bundle);
    }
    
    

    /**
     * 清除地图上的marker
     */
    public void clearMarkers() {
        try {
           if (markers != null) {
               for (int i = 0; i < markers.size(); i++) {
                   // Each marker is removed from the map before the list is cleared, and
                   // clusterItems is cleared with it so indexes start fresh.
                   markers.get(i).remove();
               }
               markers.clear();
               if (clusterItems != null) {
                   clusterItems.clear();
                   LogUtils.debug("dsx99", "after clear, mPoiClusterItems size is:" + clusterItems.size());
               }
           }

        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    /**
     * 底部卡片状态（展示或者消失）
     * @param strMode
     * @param task
     */
    public void showTaskCard(int strMode, poirsqTaskByLocation task)
    {
        // Does nothing until initBottomCard has bound the card views and container.
        if(cardNameView == null || cardPosDetailView == null || cardDistanceView == null|| 
        		cardTypeView == null || cardMoneyView == null || bottomCardContainer == null)  return ;
    
        // GONE clears all card text and hides the container; VISIBLE with a task fills and shows
        // it; any other mode, or VISIBLE with a null task, does nothing.
        if (strMode == View.GONE) {
            cardNameView.setText("");
            cardPosDetailView.setText("");
            cardDistanceView.setText("");
            cardTypeView.setText("");
            cardMoneyView.setText("");
            
            bottomCardContainer.setVisibility(View.GONE);
        } else if ((strMode == View.VISIBLE) && task != null) {
            bottomCardContainer.setVisibility(View.VISIBLE);
            
            cardNameView.setText(task.getName());
            cardPosDetailView.setText(task.getAddress());
            cardDistanceView.setText(task.getDistance() + "米");
            
            // An empty description from Utils.describeLocation shows "无" after the label.
            String mark = Utils.describeLocation(ContextHolder.getAppContext(), task);
			if (!TextUtils.isEmpty(mark)) {
				cardTypeView.setText("可拍项：" + mark);
			} else {
				cardTypeView.setText("可拍项：" + "无");
			}
            
            // The amount is rounded by DigitUtils.round with 1 as its argument; the card shows
            // "min-max元" when the minimum differs from that value, or a single "max元" when the two
            // are equal.
            double maxPrice2 = DigitUtils.round(task.getAmount(), 1);
            if(task.getMinprice() != maxPrice2) cardMoneyView.setText(task.getMinprice()+"-"+maxPrice2+"元");
            else cardMoneyView.setText(maxPrice2+"元");
        }
    }
    
    /**
     * 为地图加点
     * @param tasks
     */
    public void showTaskMarkers(List<poirsqTaskByLocation> tasks){
        // Old markers go first, so an empty response leaves the map without markers and only shows
        // the empty-data toast.
        clearMarkers();		//清除上一个地图的点
        if(tasks == null || tasks.size() == 0)
        {
            Toast.makeText(ContextHolder.getAppContext(), R.string.get_empty_data_from_server, Toast.LENGTH_LONG).show();
            return;
        }
        
        int count = tasks.size();
        for(int i=0; i<count; i++) {
            //标记task.getAppearance_type()的值添加不同的图样的marker
            Marker marker0 = tencentMap.addMarker(PoiMapHelper.createMarkerOptions(
                    tasks.get(i).getAppearance_type(), tasks.get(i).latitude, tasks.get(i).getLongitude()));
            // Only markers the map returned are recorded, keeping markers and clusterItems the
            // same length.
            if(marker0 != null){
                markers.add(marker0);
                clusterItems.add(new PoiClusterItem(tasks.get(i).getLatitude(), tasks.get(i).getLongitude()));
            }
            
            //在重新加载了poi点之后，才认为刷新是完成了。
            if (refreshing) {
                ToastUtil.show(ContextHolder.getAppContext().getString(R.string.reflesh_finished));
                refreshing = false;
            }
        }
	}
    
    /**
     * 判断是否允许zoom
     * @param currentZoomLevel
     * @param map
     * @return
     */
    public boolean isZoomAllowed(float currentZoomLevel, TencentMap map)
    {
        try{
            // A candidate zoom outside the map's minimum and maximum is rejected; if the check
            // throws, zoom is allowed.
            if(currentZoomLevel < map.getMinZoomLevel()) return false;     //比最小放缩比例还小则不允许
            if(currentZoomLevel > map.getMaxZoomLevel()) return false;     //比最大放缩比例还大则不允许
        }catch(Exception e){e.printStackTrace();}
        
        return true;
    }
    
    
    public void drawBoundary()
    {
        // With no boundary points nothing is drawn and any previous polygon stays on the map.
        if(ListUtil.isEmpty(boundaryPoints)) return ;
        ArrayList<LatLng> data = new ArrayList<LatLng>();
        for(Point it:boundaryPoints)
        {
            data.add(new LatLng(it.getY(), it.getX()));
        }
        
        PolygonOptions options = PoiMapHelper.createPolygonOptions(data);
        if(tencentMap != null)
        {
            try{
            // The old polygon is removed before adding the new one so only one boundary shows;
            // failures while drawing are silently ignored.
            if (boundaryPolygon != null) {
                boundaryPolygon.remove();
                boundaryPolygon = null;
            }
            boundaryPolygon = tencentMap.addPolygon(options);
            }catch(Exception e){}
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_map);
        
        readIntentExtras();
        bindViews();
        initMap();
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view follows the activity lifecycle; clearing it after destroy makes later
        // lifecycle calls skip it.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // The location listener is removed on pause and added back in onResume, so updates arrive
        // only while the screen is in front.
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
        
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mapView != null) {
            mapView.onRestart();
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        // Reset before the request so the response to this resume recentres the map on the
        // contest.
        cameraMoved = false;
        showChallengeTitle();
		requestPoiList();
        super.onResume();
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }
    
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.challenge_map_back) {
            finish();
        }

        else if (id == R.id.challenge_zoom_in) {
            // Zooms only when one step beyond cameraPosition.zoom stays within the map's limits.
            if (isZoomAllowed(cameraPosition.zoom + 1, tencentMap)){
                tencentMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        }

        else if (id == R.id.challenge_zoom_out) {
            if (isZoomAllowed(cameraPosition.zoom - 1, tencentMap)){
                tencentMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        }
        else if (id == R.id.challenge_refresh) {
           // Goes through setRefreshing so a refresh-finished toast follows once the new markers
           // are drawn.
           setRefreshing(true);
        }
        
        else if (id == R.id.challenge_locate) 
        {
            // Before the first location fix the locate button does nothing.
            if (currentLocation != null) {
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
                        currentLocation.getLatitude(), currentLocation.getLongitude())));
            }
        } 
    }
    
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChange(TencentLocation location) {

            // The orientation manager updates the user's marker; the stored location serves the
            // locate button and the own-marker check.
            orientationManager.updateMarker(tencentMap, location);
            currentLocation = location;
        }

        @Override
        public void onLocationStateChange(int status) {

        }

        @Override
        public void onLocationGetError(int error) {
            switch (error) {
                //定位权限未开启
                case 14: {
                    ToastUtil.show(getResources().getString(R.string.poi_GPS_not_allowed));
                }
                    break;
                // Location errors other than 14 are ignored.
                default: {

                }
                    break;
            }
        }
    };

}
