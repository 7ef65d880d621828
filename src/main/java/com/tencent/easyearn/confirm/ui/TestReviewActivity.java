/*
 * Provides a review screen for the recorded data of one order: a package list, a map and a
 * thumbnail list. Choosing a package loads its records by group on an IO thread, then draws each
 * record on the map as a small circle, connects them with a polyline and fits the camera to them.
 * Records that have an image also become picture nodes; the thumbnail list is built from these
 * nodes, and tapping a thumbnail moves a single marker to that record. The selected group id and
 * the records list are shared by the click listeners and both adapters, so a package must be
 * chosen before the picture list has anything to show.
 */
package com.tencent.easyearn.confirm.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.entity.RecordItem;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.component.image_view.NativeImageLoader;
import com.tencent.routebase.storage.GroupFileManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TestReviewActivity extends BaseActivity {


    private MapView mapView;
    private TencentMap map;
    private ListView packageListView;
    private List<PackageItem> packageItems;
    private List<RecordItem> recordItems;
    private ListView picListView;
    private Marker marker;
    /**
     * Circles drawn for the current group, kept so the next draw can remove them.
     */
    List<Circle> circles = new ArrayList<>();
    private String taskId;
    private String orderId;
    /**
     * One node per record with an image, in record order; the picture list adapter reads it by
     * position.
     */
    List<PictureNode> pictureNodes = new ArrayList<>();

    /**
     * pictureIndex is the node's position among pictures, recordIndex is its position in
     * recordItems, and path is the record's image name.
     */
    class PictureNode {
        int pictureIndex;
        int recordIndex;
        String path;
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.setKeepScreenOn(true);
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);

        map.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private void showRecordMarker(int recordIndex) {
        // Only one marker is kept on the map; the previous one is removed before the new one is
        // added.
        if (marker != null) {
            marker.remove();
        }

        RecordItem recordItem = recordItems.get(recordIndex);
        LatLng latLng = new LatLng(recordItem.getLat(), recordItem.getLng());
        // Anchor (0.5, 1) puts the bottom centre of the marker icon on the record's point.
        marker = map.addMarker(new MarkerOptions(new LatLng(recordItem.getLat(), recordItem.getLng())).anchor(0.5f, 1f));
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    private void initLists() {
        // The package adapter reads this list for its count, so it must be loaded before
        // setAdapter below.
        packageItems = PackageItemRepo.getInstance().findByOrderId(orderId);

        packageListView = (ListView) findViewById(R.id.list_view);
        picListView = (ListView) findViewById(R.id.pic_list_view);

        packageListView.setAdapter(packageAdapter);
        packageListView.setOnItemClickListener(packageClickListener);
    }

    private void drawRecords() {
        // Clears the previous group's circles, nodes and line so that switching packages does not
        // stack drawings.
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
        pictureNodes.clear();
        if (routePolyline != null) {
            routePolyline.remove();
        }

        List<LatLng> latLngs = new ArrayList<>();
        int pictureCount = 0;
        int recordCount = 0;
        LatLngBounds bounds = null;

        for (RecordItem recordItem : recordItems) {
            LatLng latLng = new LatLng(recordItem.getLat(), recordItem.getLng());
            latLngs.add(latLng);

            // Bounds start from the first point and grow with each one after it. With no records
            // the bounds stay null and the camera is left as it is.
            if (bounds == null) {
                bounds = new LatLngBounds(latLng, latLng);
            } else {
                bounds = bounds.including(latLng);
            }

            CircleOptions circleOptions;
            // The colour shows the provider: red for manual_prediction, grey for gps and black for
            // any other value; a filled circle means the record has an image, an outline only
            // means it has none.
            if ("manual_prediction".equals(recordItem.provider)) {
                if (!TextUtils.isEmpty(recordItem.image)) {
                    circleOptions = new CircleOptions()
                            .center(new LatLng(recordItem.getLat(), recordItem.getLng()))
                            .radius(3)
                            .fillColor(Color.RED)
                            .strokeColor(Color.RED);
                } else {
                    circleOptions = new CircleOptions()
                            .center(new LatLng(recordItem.getLat(), recordItem.getLng()))
                            .radius(3)
                            .strokeColor(Color.RED);
                }
            } else if ("gps".equals(recordItem.provider)) {
                if (!TextUtils.isEmpty(recordItem.image)) {
                    circleOptions = new CircleOptions()
                            .center(new LatLng(recordItem.getLat(), recordItem.getLng()))
                            .radius(3)
                            .fillColor(Color.GRAY)
                            .strokeColor(Color.GRAY);
                } else {
                    circleOptions = new CircleOptions()
                            .center(new LatLng(recordItem.getLat(), recordItem.getLng()))
                            .radius(3)
                            .strokeColor(Color.GRAY);
                }
            } else {
                if (!TextUtils.isEmpty(recordItem.image)) {
                    circleOptions = new CircleOptions()
                            .center(new LatLng(recordItem.getLat(), recordItem.getLng()))
                            .radius(3)
                            .fillColor(Color.BLACK)
                            .strokeColor(Color.BLACK);
                } else {
                    circleOptions = new CircleOptions()
                            .center(new LatLng(recordItem.getLat(), recordItem.getLng()))
                            .radius(3)
                            .strokeColor(Color.BLACK);
                }
            }

            // pictureNodes is cleared at the start of each draw, so it holds only the selected
            // package's nodes.
            PictureNode pictureNode = null;
            if (!TextUtils.isEmpty(recordItem.image)) {
                pictureNode = new PictureNode();
                pictureNode.path = recordItem.image;
                // Both counters go up for records with an image, but only recordCount goes up for
                // records without one; for records [no image, image, image], the nodes get
                // pictureIndex 0 and 1 and recordIndex 1 and 2, which are the records' positions
                // in recordItems.
                pictureNode.pictureIndex = pictureCount++;
                pictureNode.recordIndex = recordCount++;
                pictureNodes.add(pictureNode);
            } else {
                recordCount++;
            }

            Circle circle = map.addCircle(circleOptions);
            // Circles of records without an image are tagged with null.
            circle.setTag(pictureNode);
            circles.add(circle);
        }

        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(latLngs);
        // The line follows the records in list order; an empty group gives a line with no points.
        routePolyline = map.addPolyline(polylineOptions);

        if (bounds != null) {
            // Padding 0 lets the points touch the edge of the map view.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
    }

    Polyline routePolyline;


    private String selectedGroupId = "";

    private AdapterView.OnItemClickListener packageClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Stored before the load so the picture adapter builds file paths for this group.
            selectedGroupId = packageItems.get(position).getGroupID();
            Observable.just("")
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // Reads records by group off the main thread; drawing happens on
                            // the main thread below.
                            recordItems = RecordItemRepo.getInstance().findByGroupId(packageItems.get(position).getGroupID());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            drawRecords();
                            // The picture adapter is attached only after drawRecords has filled
                            // pictureNodes, because its count and views read that list.
                            picListView.setAdapter(picAdapter);
                            picListView.setOnItemClickListener(picClickListener);
                        }
                    });
        }
    };

    private BaseAdapter packageAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return packageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new text view is built on each call, showing the package's group id.
            TextView textView = new TextView(TestReviewActivity.this);
            textView.setText(packageItems.get(position).getGroupID());

            return textView;
        }
    };

    private int selectedPicIndex = 0;
    private AdapterView.OnItemClickListener picClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position indexes pictureNodes, and recordIndex maps back to the matching
            // entry in recordItems for the marker.
            showRecordMarker(pictureNodes.get(position).recordIndex);

            selectedPicIndex = position;
            picAdapter.notifyDataSetChanged();
        }
    };

    private BaseAdapter picAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return pictureNodes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call builds a fresh frame and image view and starts its own background load, so
            // the bitmap always goes to the view returned here.
            final FrameLayout frameLayout = new FrameLayout(TestReviewActivity.this);
            final ImageView imageView = new ImageView(TestReviewActivity.this);
            frameLayout.addView(imageView);

            // addView gives the image view default frame layout params, so getLayoutParams is
            // non-null and its size can be set.
            imageView.getLayoutParams().height = DensityUtil.dip2px(90);
            imageView.getLayoutParams().width = DensityUtil.dip2px(140);

            Observable.just("")
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String s) {
                            // The image is read from the group's directory for the current task
                            // and selected group, with the node's path appended.
                            GroupFileManager fileManager = new GroupFileManager(taskId, selectedGroupId);
                            String path = fileManager.getDir() + pictureNodes.get(position).path;
                            // Every ".jpg" in the path becomes ".dat.A-encrypted" before loading;
                            // for example, "p1.jpg" is read from "p1.dat.A-encrypted".
                            return NativeImageLoader.loadBitmap(new File(path.replace(".jpg", ".dat.A-encrypted")));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                        }
                    });

            return frameLayout;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_review);

        // Both extras must be set before initLists, which queries packages by orderId; taskId is
        // used later for image paths.
        taskId = getIntent().getStringExtra("taskId");
        orderId = getIntent().getStringExtra("orderId");

        // The map must exist before any package is chosen, since drawing and the marker use it.
        initMap();
        initLists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to the map view, which is null only if initMap has
        // not run.
        if(mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapView != null) {
            mapView.onResume();
        }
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
}
