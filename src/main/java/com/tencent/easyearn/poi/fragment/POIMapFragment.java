/*
 * Shows POI tasks as colored map markers, lets the user select markers into a list panel, and
 * manages map zoom, location and a GPS prompt. onCreateView wires everything in a fixed order:
 * title bar, map, my-location layer, buttons and list, then it starts the location service and
 * checks GPS. Fetched tasks come back through poiDataCallback and are drawn by showTaskMarkers,
 * which keeps the markers list in step with taskList. Selection state lives in selectedItems:
 * animateToSelected appends to it, resetSelectedMarkers empties it, and refreshPoiList sizes the
 * list view from it. The location service is bound in onResume and unbound in onPause, so those
 * two calls must stay paired.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.adapter.PoiItem;
import com.tencent.easyearn.poi.adapter.PoiListAdapter;
import com.tencent.easyearn.poi.view.PoiDetailPanel;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.easyearn.service.gps_manager.LocationService;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnPolylineClickListener;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;

import iShare.poirsqTaskByLocation;

import java.util.ArrayList;
import java.util.List;

public class POIMapFragment extends Fragment implements OnCameraChangeListener, OnPolylineClickListener {

	private View						rootView;
	private MapView						mapView;
	TencentMap							tencentMap;
	private Projection					projection;
	CameraPosition						cameraPosition;
	private LinearLayout				zoomInButton;
	private LinearLayout				zoomOutButton;
	private LinearLayout				locateButton;
	private LinearLayout				listToggleButton;
	private LinearLayout				backButton;
	LinearLayout						bottomBar;
	TextView							countText;
	TencentLocation						currentLocation;
	private ListView					poiListView;
	PoiDetailPanel						detailPanel;
	Circle								circle;
	private TencentLocationManager		locationManager;
	public static String				POI_ITEM_INFO_KEY	= "poi_item_infor";
	/**
	 * Static and set by newInstance and onAttach, so every instance shares the last context passed
	 * in.
	 */
	static Context						context;
	/**
	 * Upper bound on markers drawn per call to showTaskMarkers; tasks past this index stay in
	 * taskList but get no marker.
	 */
	public final int					MAX_MARKERS			= 50;
	public final int					MAX_LIST_ITEMS		= 50;
	public static String				LOG_TAG				= "POIMapFragment";
	/**
	 * Set to true by loadPoiData when a request is sent.
	 */
	boolean								loading				= false;
	List<poirsqTaskByLocation>			taskList			= new ArrayList<poirsqTaskByLocation>();
	List<Marker>						markers				= new ArrayList<Marker>();
	Marker								selectedMarker;
	HeaderHolder						headerHolder;
	PoiListAdapter						poiListAdapter;
	private List<Marker>				selectedMarkers		= new ArrayList<Marker>();
	ConfirmDialog						gpsDialog;
	/**
	 * Guards checkGpsEnabled so the GPS check and its dialog run at most once per fragment
	 * instance, even when onCreateView runs again.
	 */
	private boolean						firstGpsCheck		= true;
	/**
	 * Items currently highlighted on the map; the same list object is handed to PoiListAdapter in
	 * initListView, and refreshPoiList must follow any change to resize the list view.
	 */
	List<PoiItem>						selectedItems		= new ArrayList<PoiItem>();
	boolean								firstLocate			= true;

	/**
	 * Receives the result of the network request sent by loadPoiData.
	 */
	CBOfNetworkOperation				poiDataCallback		= new PoiTaskCallback(this);

	ServiceConnection					locationServiceConnection	= new LocationServiceConnection(this);
	CBOfNetworkOperation				locationCallback			= new MapLocationCallback(this);

	/**
	 * Creates the fragment with args and stores the given context in the shared static field,
	 * which onAttach later overwrites.
	 */
	public static POIMapFragment newInstance(Context context, Bundle args) {
		POIMapFragment fragment = new POIMapFragment();
		fragment.setArguments(args);
		POIMapFragment.context = context;
		return fragment;
	}

	/**
	 * Builds the list panel with its header hidden at start, an adapter over selectedItems, and
	 * row clicks routed to PoiListItemClickListener.
	 */
	private void initListView(View view) {
		headerHolder = new HeaderHolder(this);
		headerHolder.layout = (RelativeLayout) view.findViewById(R.id.header_layout);
		poiListView = (ListView) view.findViewById(R.id.list_view);
		poiListAdapter = new PoiListAdapter(context, selectedItems);
		poiListView.setAdapter(poiListAdapter);
		headerHolder.layout.setVisibility(View.GONE);
		poiListView.setOnItemClickListener(new PoiListItemClickListener(this));
	}

	/**
	 * Replaces all task markers with new ones for tasks; null input is ignored and keeps the old
	 * markers and taskList.
	 */
	void showTaskMarkers(List<poirsqTaskByLocation> tasks) {
		if (tasks == null) {
			return;
		}
		taskList = tasks;
		// Old markers are removed from the map first so showing the same tasks again does not
		// stack duplicates.
		for (int i = 0; i < markers.size(); i++) {
			markers.get(i).remove();
		}
		markers.clear();
		int size = tasks.size();
		int showSize = 0;
		Marker marker = null;
		// Caps the number drawn: 80 tasks give 50 markers, 30 tasks give 30.
		if (size >= MAX_MARKERS) {
			showSize = MAX_MARKERS;
		} else {
			showSize = size;
		}
		for (int i = 0; i < showSize; i++) {
			// Color rule: isvalidnum 0 gives blue; otherwise an amount of 1 or more gives grey and
			// anything below 1 gives purple.
			if (tasks.get(i).isvalidnum == 0) {
				marker = tencentMap
						.addMarker(new MarkerOptions()
								.position(
										new LatLng(tasks.get(i).getLatitude(), tasks.get(i).getLongitude()))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_blue)));
			} else {
				if (tasks.get(i).amount >= 1d) {
					marker = tencentMap
							.addMarker(new MarkerOptions()
									.position(
											new LatLng(tasks.get(i).getLatitude(), tasks.get(i).getLongitude()))
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_grey)));
				} else {
					marker = tencentMap
							.addMarker(new MarkerOptions()
									.position(
											new LatLng(tasks.get(i).getLatitude(), tasks.get(i).getLongitude()))
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_purple)));
				}
			}
			// Every marker has its info window turned off; index i in markers matches index i in
			// tasks.
			marker.setInfoWindowEnable(false);
			markers.add(marker);
		}
	}

	/**
	 * Returns false and changes nothing when zoomLevel is outside the map's min–max range. At
	 * exactly the minimum only zoom out is disabled, at exactly the maximum only zoom in; any
	 * level strictly between enables both.
	 */
	boolean updateZoomButtons(float zoomLevel) {
		boolean update = true;
		if (zoomLevel < tencentMap.getMinZoomLevel() || zoomLevel > tencentMap.getMaxZoomLevel()) {
			update = false;
		} else {
			if (zoomLevel == tencentMap.getMinZoomLevel()) {
				zoomOutButton.setEnabled(false);
			} else if (zoomLevel == tencentMap.getMaxZoomLevel()) {
				zoomInButton.setEnabled(false);
			} else {
				zoomOutButton.setEnabled(true);
				zoomInButton.setEnabled(true);
			}
		}
		return update;
	}

	/**
	 * Linear search comparing marker with each item's marker by equals; a null marker, a null list
	 * or an empty list yields false.
	 */
	boolean containsMarker(Marker marker, List<PoiItem> itemList) {
		boolean contain = false;
		if (marker == null || itemList == null || itemList.size() == 0) {
			return contain;
		}
		for (int i = 0; i < itemList.size(); i++) {
			if (marker.equals(itemList.get(i).getMarker()) == true) {
				contain = true;
				break;
			}
		}
		return contain;
	}

	GpsListener	gpsStatusListener	= new MapGpsListener(this);

	/**
	 * Only the first call per instance does anything: it reads the GPS provider state and, when
	 * GPS is off, shows a confirm dialog that is created once and reused.
	 */
	private void checkGpsEnabled() {
		if (firstGpsCheck == false) {
			return;
		}
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gpsEnabled == false) {
			if (gpsDialog == null) {
				gpsDialog = new ConfirmDialog(context);
				gpsDialog.setTexts(R.string.open_gps_hint, R.string.enable_gps, R.string.cancel);
				gpsDialog.setOnConfirmListener(new GpsDialogListener(this));
			}
			gpsDialog.show();
		}
		firstGpsCheck = false;
	}

	/**
	 * Fills the shared title bar: shows the back image, sets both title texts and attaches click
	 * listeners to the back image and the title.
	 */
	private void initTitleBar(View view) {
		ImageView backImage = (ImageView) view.findViewById(R.id.left_imageView);
		TextView title = (TextView) view.findViewById(R.id.main_title);
		TextView rightTextview = (TextView) view.findViewById(R.id.right_textView);
		backImage.setVisibility(View.VISIBLE);
		title.setText(R.string.app_name_two);
		rightTextview.setText(R.string.buzz_bee);
		backImage.setOnClickListener(new TitleBackClickListener(this));
		title.setOnClickListener(new TitleClickListener(this));
	}

	/**
	 * Requires a non-empty list whose first item has a marker, since the camera moves to that
	 * marker before any null check. Each item with a marker is scaled up to 1.3 over 200 ms and
	 * appended to the field selectedItems; items without a marker are skipped and not added.
	 */
	void animateToSelected(List<PoiItem> selectedItems) {
		LogUtils.d(LOG_TAG, "Select list size : " + selectedItems.size());
		tencentMap.animateCamera(CameraUpdateFactory.newLatLng(selectedItems.get(0).getMarker().getPosition()));
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).getMarker() == null) {
				continue;
			}
			Animation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f);
			animation.setDuration(200);
			PoiItem poiItem = selectedItems.get(i);
			poiItem.getMarker().setAnimation(animation);
			poiItem.getMarker().startAnimation();
			this.selectedItems.add(poiItem);
		}
	}

	/**
	 * Sets up the map: disables the built-in zoom and location buttons, registers marker and map
	 * click listeners and places the camera at zoom 17.
	 */
	private void initMap() {
		locationManager = TencentLocationManager.getInstance(context);
		locationManager.setCoordinateType(1);
		mapView = (MapView) rootView.findViewById(R.id.map_view);
		tencentMap = mapView.getMap();
		tencentMap.setOnPolylineClickListener(this);
		UiSettings uiSettings = tencentMap.getUiSettings();
		projection = tencentMap.getProjection();
		cameraPosition = tencentMap.getCameraPosition();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		SharedPreferences preferences = context.getSharedPreferences(Constants.SP_NAME,
				Context.MODE_PRIVATE);
		float lastLat = preferences.getFloat("lastLat", 0f);
		float lastLng = preferences.getFloat("lastLng", 0f);
		// A stored latitude of 0 counts as no saved position, so only the zoom is applied and the
		// center is left as is; otherwise the camera centers on the saved lastLat and lastLng.
		if (lastLat == 0d) {
			tencentMap.moveCamera(CameraUpdateFactory.zoomTo(17));
		} else {
			tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLat, lastLng), 17));
		}
		tencentMap.setOnMarkerClickListener(new MarkerClickListener(this));
		tencentMap.setOnMapClickListener(new MapClickListener(this));
	}

	/**
	 * Undoes the highlight: each item with a marker is scaled from 1.3 back to 1 over 10 ms, and a
	 * null or empty argument falls back to the field selectedItems. Afterwards the header is
	 * hidden and the field list is cleared, whichever list was passed.
	 */
	final void resetSelectedMarkers(List<PoiItem> selectedItems) {
		if (selectedItems == null || selectedItems.size() == 0) {
			selectedItems = this.selectedItems;
		}
		for (int i = 0; i < selectedItems.size(); i++) {
			PoiItem poiItem = selectedItems.get(i);
			if (poiItem.getMarker() == null) {
				continue;
			}
			Animation animation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f);
			animation.setDuration(10);
			poiItem.getMarker().setAnimation(animation);
			poiItem.getMarker().startAnimation();
		}
		headerHolder.layout.setVisibility(View.GONE);
		this.selectedItems.clear();
	}

	/**
	 * Notifies the adapter, then sizes the list view to the first row's height, doubled when two
	 * or more items are selected. E.g. a 120 px row with 3 selected gives 240 px, with 1 selected
	 * 120 px; with no rows the height is left unchanged.
	 */
	final void refreshPoiList() {
		poiListAdapter.notifyDataSetChanged();
		int count = poiListAdapter.getCount();
		if (count > 0) {
			View view = poiListAdapter.getView(0, null, poiListView);
			// measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height.
			view.measure(0, 0);
			int listitemheight = view.getMeasuredHeight();
			if (selectedItems.size() >= 2) {
				listitemheight *= 2;
			}
			android.view.ViewGroup.LayoutParams params = poiListView.getLayoutParams();
			params.height = listitemheight;
			poiListView.setLayoutParams(params);
		}
	}

	/**
	 * Turns on the my-location layer and routes camera changes to this fragment's onCameraChange
	 * callbacks.
	 */
	private void enableMyLocation() {
		tencentMap.setMyLocationEnabled(true);
		tencentMap.setOnCameraChangeListener(this);
	}

	private void initViews() {
		zoomInButton = (LinearLayout) rootView.findViewById(R.id.zoom_in_button);
		zoomOutButton = (LinearLayout) rootView.findViewById(R.id.zoom_out_button);
		locateButton = (LinearLayout) rootView.findViewById(R.id.locate_button);
		listToggleButton = (LinearLayout) rootView.findViewById(R.id.list_toggle_button);
		countText = (TextView) rootView.findViewById(R.id.count_text);
		backButton = (LinearLayout) rootView.findViewById(R.id.back_button);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.bottom_bar);
		backButton.setOnClickListener(new BackButtonClickListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		locateButton.setOnClickListener(new LocateClickListener(this));
		listToggleButton.setOnClickListener(new ListToggleClickListener(this));
		// The detail panel is built on rootView with the host activity, so rootView must already
		// be inflated.
		detailPanel = new PoiDetailPanel(getActivity(), rootView, new DetailPanelListener(this));
	}

	/**
	 * Requests POI tasks only when EasyEarnLocationManager already has a current location;
	 * otherwise nothing is sent and loading stays as it was.
	 */
	final void loadPoiData() {
		if (EasyEarnLocationManager.getInstance().getCurrentLocation() != null) {
			loading = true;
			POIRetrieveData networkRequest = new POIRetrieveData(context);
			networkRequest.fetchData(100, poiDataCallback, null);
		}
	}

	private void startLocationService() {
		Intent intent = new Intent(context, LocationService.class);
		context.startService(intent);
	}

	private void bindLocationService() {
		Log.v(LOG_TAG, "bindServiceHere");
		Intent intent = new Intent();
		intent.setClass(context, LocationService.class);
		// BIND_AUTO_CREATE creates the service if needed; onPause unbinds this same connection
		// object.
		context.bindService(intent, locationServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Only the result code RETURN_POI_OK triggers a reload; the request code is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Constants.RETURN_POI_OK) {
			loadPoiData();
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinished(CameraPosition position) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		POIMapFragment.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused on later calls, but every init step below still
		// runs each time, creating new listeners, adapter and detail panel.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_poi_map, container, false);
		}
		initTitleBar(rootView);
		// initMap must come before enableMyLocation, which uses the tencentMap it assigns.
		initMap();
		enableMyLocation();
		initViews();
		initListView(rootView);
		startLocationService();
		checkGpsEnabled();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// mapView is only assigned in initMap, so the check covers a fragment destroyed before its
		// view was created.
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPolylineClick(Polyline pl, LatLng latLng) {
	}

	/**
	 * Binds the location service on every resume; it is unbound again in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onRestart();
			mapView.onResume();
		}
		bindLocationService();
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		// Unbinds the connection bound in onResume; removing either call breaks the pairing.
		context.unbindService(locationServiceConnection);
		super.onPause();
	}

	@Override
	public void onStop() {
		if (mapView != null) {
			mapView.onStop();
		}
		super.onStop();
	}
}
