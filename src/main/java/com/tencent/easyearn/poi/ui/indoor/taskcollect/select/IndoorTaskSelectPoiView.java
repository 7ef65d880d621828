/*
 * Drives the map screen where a user picks a shop point inside an indoor building task. It binds
 * the layout's widgets, draws point markers on the shared IndoorTaskMap, keeps a floor list in
 * step with the map's indoor level, and switches between the add and exception panels. User
 * actions such as marker taps, floor choices and bottom-card filter choices go out through
 * onCustomEventListener, while the host activity calls in with markers, task counts and visibility
 * changes. The object must be built from an IndoorTaskCollectActivity whose map is already set,
 * and bindViews must run before any other method that touches a view, because every view field
 * stays null until then. Which marker is selected is recorded only in the typeId of the
 * PoiMarkerInfo objects passed to setMarkers.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.select;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.PoiMarkerInfo;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectionDTO;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskMap;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.collection.IndoorTaskFiltersView;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import ralsaRix.shineiPOI;
import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;

import java.util.ArrayList;

public class IndoorTaskSelectPoiView {
    private Context context;
    public IndoorTaskMap taskMap;
    private CommonTitleView titleView;
    private IndoorTaskSelectPoiBottomCardView bottomCard;
    private LinearLayout zoomInLayout;
    private LinearLayout zoomOutLayout;
    private LinearLayout locateLayout;
    private LinearLayout addButton;
    private LinearLayout exceptionButton;
    private TextView collectCountText;
    private RelativeLayout needCollectCountLayout;
    private LinearLayout hideCollectedLayout;
    private RelativeLayout addPanel;
    private RelativeLayout exceptionPanel;
    private TextView addFloorPreviewText;
    private TextView addShopText;
    private TextView marketRenameText;
    private TextView marketTotalUnableText;
    private TextView marketFloorUnableText;
    private ListView floorList;
    private RelativeLayout floorCover;
    private BaseAdapter floorAdapter;
    private ImageView hideOrShowImage;
    private View addMarkerView;
    private ArrayList<PoiMarkerInfo> poiMarkerInfos;
    /**
     * Receives the marker, floor and filter events. Several handlers call it without a null check,
     * so it should be set before the user can interact.
     */
    private onCustomEventListener eventListener;
    private boolean enabled = false;

    public IndoorTaskSelectPoiView(Context context) {
        this.context = context;
        // The cast requires the context to be an IndoorTaskCollectActivity and throws
        // ClassCastException otherwise. taskMap is read once here, so the activity's map must
        // already be assigned when this constructor runs.
        IndoorTaskCollectActivity activity = (IndoorTaskCollectActivity)context;
        taskMap = activity.map;
    }

    private void setViewVisible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap centres the camera on the marker, redraws every marker so that only those at this
     * position use the big icon, hides the add-shop marker and reports the tag. Any exception
     * along this path is swallowed, and the remaining steps are skipped.
     */
    private TencentMap.OnMarkerClickListener markerClickListener = new TencentMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            try {
                taskMap.tencentMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

                // A marker without a tag is reported with a null id. clearSelection reports an
                // empty string instead, so listeners can tell the two cases apart.
                String tag = marker.getTag() != null ? marker.getTag().toString() : null;

                refreshMarkersSelection(marker.getPosition());
                setAddMarkerVisible(false);

                eventListener.onMarkerSelected(tag, marker.getPosition());

            } catch (Exception e) {
                // failures while handling a marker click are ignored
            }
            return true;
        }
    };

    /**
     * Changes info.typeId in place. A marker at the target position gets the big version of its
     * cluster icon, and every other marker goes back to the normal size. Categories outside these
     * three pairs are never changed. Matching is by exact LatLng equality, so two markers at the
     * same position are both enlarged.
     */
    private void updateMarkerIcon(PoiMarkerInfo info, LatLng target) {
        if (info.latLng.equals(target)) {
            if (info.typeId == R.mipmap.cluster_marker) {
                info.typeId = R.mipmap.cluster_marker_big;
            }
            else if (info.typeId == R.mipmap.red_cluster_item) {
                info.typeId = R.mipmap.red_cluster_item_big;
            }
            else if (info.typeId == R.mipmap.blue_cluster_item) {
                info.typeId = R.mipmap.blue_cluster_item_big;
            }
        }
        else {
            if (info.typeId == R.mipmap.cluster_marker_big) {
                info.typeId = R.mipmap.cluster_marker;
            }
            else if (info.typeId == R.mipmap.red_cluster_item_big) {
                info.typeId = R.mipmap.red_cluster_item;
            }
            else if (info.typeId == R.mipmap.blue_cluster_item_big) {
                info.typeId = R.mipmap.blue_cluster_item;
            }
        }
    }

    /**
     * Relies on setMarkers having stored poiMarkerInfos. Each marker's typeId is changed in place
     * and then the whole map is cleared and redrawn, because the icon is taken from typeId only
     * when a marker is added.
     */
    private void refreshMarkersSelection(LatLng target) {
        taskMap.clearMap();
        for (PoiMarkerInfo info : poiMarkerInfos) {
            updateMarkerIcon(info, target);
            taskMap.addPoiMarker( info);
        }
    }

    /**
     * The add and exception panels are kept mutually exclusive: opening one hides the other, and
     * closing one leaves the other as it was.
     */
    public void toggleAddPanel() {
        if (addPanel.getVisibility() == View.VISIBLE) {
            addPanel.setVisibility(View.GONE);
        }
        else {
            addPanel.setVisibility(View.VISIBLE);
            exceptionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * One shared listener serves every button, so the receiver must tell clicks apart by the view
     * passed in, for example by its id.
     */
    public void setClickListener(View.OnClickListener listener) {
        titleView.setBackClickListener(listener);
        titleView.setRightIcon(R.drawable.poi_help, listener);
        needCollectCountLayout.setOnClickListener(listener);
        addButton.setOnClickListener(listener);
        exceptionButton.setOnClickListener(listener);
        addShopText.setOnClickListener(listener);
        addFloorPreviewText.setOnClickListener(listener);
        hideCollectedLayout.setOnClickListener(listener);
        addMarkerView.setOnClickListener(listener);
        marketRenameText.setOnClickListener(listener);
        marketTotalUnableText.setOnClickListener(listener);
        marketFloorUnableText.setOnClickListener(listener);
    }

    public void bindViews(View v) {
        addMarkerView = ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.indoor_add_shop_marker, null);
        addMarkerView = v.findViewById(R.id.add_marker);

        titleView = (CommonTitleView)v.findViewById(R.id.view_title);
        floorList = (ListView)v.findViewById(R.id.list_floor);
        floorList.setOnItemClickListener(floorClickListener);
        floorCover = (RelativeLayout)v.findViewById(R.id.floor_cover);

        exceptionButton = (LinearLayout)v.findViewById(R.id.btn_exception);
        exceptionPanel = (RelativeLayout)v.findViewById(R.id.layout_exception);
        marketRenameText = (TextView)v.findViewById(R.id.txt_market_rename);
        marketTotalUnableText = (TextView)v.findViewById(R.id.txt_market_total_unable);
        marketFloorUnableText = (TextView)v.findViewById(R.id.txt_market_floor_unable);

        addButton = (LinearLayout)v.findViewById(R.id.btn_add);
        addPanel = (RelativeLayout)v.findViewById(R.id.layout_add);
        addShopText = (TextView)v.findViewById(R.id.txt_add_shop);
        addFloorPreviewText = (TextView)v.findViewById(R.id.txt_add_floor_preview);

        collectCountText = ((TextView)v.findViewById(R.id.txt_collect_count));
        needCollectCountLayout = (RelativeLayout)v.findViewById(R.id.layout_needcollect_count);

        hideOrShowImage = (ImageView)v.findViewById(R.id.img_hideorshow);
        hideCollectedLayout = (LinearLayout)v.findViewById(R.id.layout_hide_collected);
        // The tag starts as true, and toggleHideCollected and isHideCollected read it as a
        // Boolean. This initial value must be set before either of them is called.
        hideCollectedLayout.setTag(true);

        zoomInLayout = (LinearLayout)v.findViewById(R.id.layout_zoomin);
        zoomOutLayout = (LinearLayout)v.findViewById(R.id.layout_zoomout);
        locateLayout = (LinearLayout)v.findViewById(R.id.layout_locate);
        // Hands the zoom and locate buttons to the map object, which wires their behaviour itself.
        taskMap.setLocateButton(locateLayout);
        taskMap.setZoomButtons(zoomInLayout,zoomOutLayout);

        taskMap.tencentMap.setOnMarkerClickListener(markerClickListener);
        // When the map leaves a building, the floor list, its cover and the add marker are hidden,
        // matching what refreshFloorList does for an empty level list.
        taskMap.setIndoorStateListener(new IndoorTaskMap.OnIndoorStateChangeListener() {
            @Override
            public void onBuildingDeactivated() {
                floorList.setVisibility(View.INVISIBLE);
                floorCover.setVisibility(View.INVISIBLE);
                setAddMarkerVisible(false);
            }

            @Override
            public void onLevelChanged(String floorName) {
                // After a floor change the list is rebuilt from taskMap.levelNames and
                // selectedFloorIndex, and the listener gets the floor name.
                refreshFloorList();
                eventListener.onPoiSelected(floorName);
            }
        });

        bottomCard = (IndoorTaskSelectPoiBottomCardView)v.findViewById(R.id.view_shop_bottom_card);

        // Filter choices from the bottom card are forwarded with only their resource id; the key
        // is dropped.
        bottomCard.setOnClickListener(new IndoorTaskFiltersView.OnFilterSelectListener() {
            @Override
            public void onOptionSelected(int resId, String key) {
                eventListener.onFilterSelected(resId);
            }
        });

        // Runs last, so floorAdapter is null until bindViews finishes. The level-change listener
        // registered above reaches the adapter through refreshFloorList.
        initFloorAdapter();
    }

    private AdapterView.OnItemClickListener floorClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position is passed to the map as the floor, but the name reported comes from
            // the floor id the map returns afterwards. A negative id means the map did not accept
            // the floor, and then nothing is reported or updated.
            taskMap.tencentMap.setIndoorFloor(position);
            int floorIndex = taskMap.tencentMap.getIndoorFloorId();
            if (floorIndex >= 0) {
                eventListener.onPoiSelected(taskMap.levelNames.get(floorIndex));
                // currentLevelIndex stores the row position, and the adapter uses it to highlight
                // the row. notifyDataSetChanged forces the rows to be redrawn with that highlight.
                taskMap.currentLevelIndex = position;
                floorAdapter.notifyDataSetChanged();

                exceptionPanel.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);
            }
        }
    };

    public void setOnCustomEventListener(onCustomEventListener listener) {
        eventListener = listener;
    }

    public void moveCameraTo(shineiPOI poi) {
        taskMap.tencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(poi.getLatitude(), poi.getLongitude())));
    }

    /**
     * The first part shows collected over total, so 3 collected POI ids out of 10 tasks gives
     * "3/10" in the format string. The new-shop and new-guide counts are appended, each after a
     * space, only when they are above zero.
     */
    public void showTaskInfo(shineiPOIList taskList, IndoorTaskCollectionDTO task) {
        titleView.setTitle(taskList.getName());

        StringBuilder builder = new StringBuilder();
        builder.append(String.format(context.getString(R.string.poi_indoor_task_collect_number), task.mPOIIds.size() + "/" + taskList.getVtasklist().size()));
        if (task.mNewPOIIds.size() > 0) {
            builder.append(" ");
            builder.append(String.format(context.getString(R.string.poi_indoor_task_collect_new_shop), "" + task.mNewPOIIds.size()));
        }
        if (task.mStructureIds.size() > 0) {
            builder.append(" ");
            builder.append(String.format(context.getString(R.string.poi_indoor_task_collect_new_guide), "" + task.mStructureIds.size()));
        }

        collectCountText.setText(builder.toString());
        // Selects and scrolls the list so that the map's current level row is in view.
        floorList.setSelection(taskMap.currentLevelIndex);
        floorList.smoothScrollToPosition(taskMap.currentLevelIndex);
    }

    public void showTask(shineiPoiTask poi) {
        setViewVisible(bottomCard, true);
        bottomCard.setData(poi);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later selection changes rewrite typeId in the
     * caller's PoiMarkerInfo objects. Any markers already on the map are cleared before the new
     * ones are drawn.
     */
    public void setMarkers(ArrayList<PoiMarkerInfo> poiMarkerList) {
        poiMarkerInfos = poiMarkerList;
        taskMap.clearMap();
        for (PoiMarkerInfo info : poiMarkerList) {
            taskMap.addPoiMarker(info);
        }
    }

    /**
     * The add button is hidden only when the list is non-empty and contains the floor name. A null
     * or empty list, or a floor not in the list, leaves it visible. For example, the list
     * ["F1","F2"] with "F2" hides it, and with "F3" shows it.
     */
    public void updateAddVisibility(ArrayList<String> needCollectFloorList, String targetFloorName) {
        if (ListUtil.isNotEmpty(needCollectFloorList) && needCollectFloorList.contains(targetFloorName)) {
            addButton.setVisibility(View.GONE);
        }
        else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    public void setBottomCardVisible(boolean visible) {
        setViewVisible(bottomCard, visible);
    }

    public void toggleExceptionPanel() {
        if (exceptionPanel.getVisibility() == View.VISIBLE) {
            exceptionPanel.setVisibility(View.GONE);
        }
        else {
            exceptionPanel.setVisibility(View.VISIBLE);
            addPanel.setVisibility(View.GONE);
        }
    }

    public void setAddMarkerVisible(boolean visible) {
        addMarkerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isBottomCardVisible() {
        return bottomCard.getVisibility() == View.VISIBLE;
    }

    /**
     * The icon is chosen from the value before the flip, and then the stored flag is inverted. The
     * first call, with the tag still true, shows the hide icon and leaves isHideCollected
     * returning false. The second call shows the show icon and sets it back to true.
     */
    public void toggleHideCollected() {
        boolean isHideCollected = (boolean)hideCollectedLayout.getTag();
        if (isHideCollected) {
            hideOrShowImage.setImageResource(R.drawable.indoor_hide_icon);
        }
        else {
            hideOrShowImage.setImageResource(R.drawable.indoor_show_icon);
        }
        hideCollectedLayout.setTag(!isHideCollected);
    }

    public boolean isHideCollected() {
        return (boolean)hideCollectedLayout.getTag();
    }

    private void initFloorAdapter() {
        floorAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null level list counts as zero rows, so the list never asks getView for a row
                // in that case.
                return taskMap.levelNames != null ? taskMap.levelNames.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                // Returns null for a position past the end instead of throwing.
                return taskMap.levelNames != null && taskMap.levelNames.size() > position ? taskMap.levelNames.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row is built fresh and convertView is not reused. The row at
                // currentLevelIndex gets the selection background under white text, and every
                // other row gets black text.
                FrameLayout layout = null;
                if (taskMap.levelNames != null) {
                    layout = new FrameLayout(context);
                    // Padding is in raw pixels, not density-independent units.
                    layout.setPadding(0, 10, 0, 10);

                    final TextView name = new TextView(context);
                    name.setText(taskMap.levelNames.get(position));
                    name.setTextSize(14);
                    name.setTextColor(context.getResources().getColor(R.color.alpha_black));

                    if (position == taskMap.currentLevelIndex) {
                        name.setTextColor(Color.WHITE);
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.bg_select_floor);
                        layout.addView(imageView);
                    } else {
                        name.setTextColor(Color.BLACK);
                    }
                    layout.addView(name);
                    name.setGravity(Gravity.CENTER);
                }
                return layout;
            }
        };

        floorList.setAdapter(floorAdapter);
    }

    public void clearSelection() {
        // Reports an empty id at the current camera centre, so that listeners treat the selection
        // as cleared, and hides the add-shop marker.
        eventListener.onMarkerSelected("", taskMap.tencentMap.getCameraPosition().target);
        addMarkerView.setVisibility(View.GONE);
    }

    public void refreshFloorList() {
        // ListUtil.isEmpty covers both a null and an empty level list. Either case hides the list,
        // its cover and the add marker, so no floor can be picked.
        if (ListUtil.isEmpty(taskMap.levelNames)) {
            floorList.setVisibility(View.INVISIBLE);
            floorCover.setVisibility(View.INVISIBLE);
            setAddMarkerVisible(false);
        }
        else {
            // Selects the current level row before the adapter refresh; the refresh then redraws
            // the highlight on that row.
            floorList.setSelection(taskMap.currentLevelIndex);
            floorList.setVisibility(View.VISIBLE);
            floorCover.setVisibility(View.VISIBLE);
            floorAdapter.notifyDataSetChanged();
        }
    }

    public boolean isAddMarkerVisible() {
        return addMarkerView.getVisibility() == View.VISIBLE;
    }

    public interface onCustomEventListener {
        /**
         * The value passed is a floor name taken from taskMap.levelNames, despite the parameter
         * name.
         */
        public void onPoiSelected(String floorId);

        /**
         * poiId is the tapped marker's tag as text, null for a marker without a tag, or an empty
         * string from clearSelection. latLng is the marker position or the camera centre.
         */
        public void onMarkerSelected(String poiId, LatLng latLng);

        /**
         * resId is the resource id of the option chosen on the bottom card.
         */
        public void onFilterSelected(int resId);
    }
}
