/*
 * Draws groups of markers on a TencentMap, keeps them in a SparseArray keyed by an int tag, and
 * turns marker clicks and info-window clicks back into (tag, index) calls on a Callback. Each draw
 * method looks up or creates the list for its tag; most remove the tag's old markers first, so
 * redrawing a tag replaces it, while drawOnePictureMarker only appends. drawErrorDetailMarker or
 * drawPointDetailMarker attaches an ErrorPoint or PointItem to one marker, opens its info window
 * and records it as mCurrentMarker. The info-window adapter renders that attached object, and the
 * info-window click handler uses mCurrentMarker to test for a hit on the delete button. The
 * constructor registers all three map listeners, so the click handling depends on the lists these
 * draw methods fill.
 */
package com.tencent.easyearn.districtsdkV2.ui.collect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.util.ErrorsContsnt;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapDrawer {

    private static final String TAG = "MapDrawer";

    private TencentMap mTencentMap;

    private Context mContext;

    private Callback mCallback;

    /**
     * Markers drawn per tag; a marker's position in its list is the index passed to Callback
     * methods, so removing one shifts the index of every later marker in that list.
     */
    private SparseArray<List<Marker>> mDrawnMarker;

    /**
     * Marker whose info window was last opened by a detail method; it is null until one of them
     * runs, and the info-window click handler reads it to decide what to delete.
     */
    private Marker mCurrentMarker;

    // marker click 具体实现，每个onTagMarkerItemClick方法的真正实现
    private TencentMap.OnMarkerClickListener mMarkerClickListener = new TencentMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Scans every tag's list for a marker with the same id; the first match supplies the
            // tag and the position passed to onTagMarkerItemClick, and the method returns false
            // for a marker found in no list.
            boolean mIsClick = false;
            for (int i = 0; i < mDrawnMarker.size(); i++) {
                int tag = mDrawnMarker.keyAt(i);
                List<Marker> markers = mDrawnMarker.get(tag);
                for (int j = 0; j < markers.size(); j++) {
                    if (marker.getId().equals(markers.get(j).getId())) {
                        mIsClick = true;
                        if (mCallback != null) {
                            mCallback.onTagMarkerItemClick(tag, j, marker.getPosition());
                        }
                        // This break only leaves the inner loop; the flag checked below stops the
                        // outer loop as well.
                        break;
                    }
                }
                if (mIsClick) {
                    break;
                }
            }
            return mIsClick;
        }
    };

    /**
     * Builds the whole info window from the marker's tag object: an ErrorPoint or PointItem set by
     * the detail methods gets a picture and a hint text, and any other tag gives null.
     */
    private TencentMap.InfoWindowAdapter infoWindowAdapter = new TencentMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            Bitmap bitmap;
            if (marker.getTag() instanceof ErrorPoint) {
                ErrorPoint errorPoint = (ErrorPoint) marker.getTag();
                View view = LayoutInflater.from(mContext).inflate(R.layout.district_layout_infowindow, null);
                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
                // With no stored image the layout's own picture stays; a decode that throws shows
                // no picture instead of failing the whole window.
                if (errorPoint.getmImage() != null && !errorPoint.getmImage().equals("")) {
                    try {
                        // The preview width and height come from dimension resources and are
                        // truncated to int pixels before decoding.
                        bitmap = EncryptedBitmapUtil.decryptDecodeBitmap(errorPoint.getmImage(), (int) mContext.getResources().getDimension(R.dimen.district_preview_photo_width), (int) mContext.getResources().getDimension(R.dimen.district_preview_photo_height));
                        ivPic.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        ivPic.setImageBitmap(null);
                    }
                }
                // The error message holds a 1-based number into BLOCK_ERRORS, so "3" shows
                // BLOCK_ERRORS[2]; it must parse as an integer from 1 to the table length, or this
                // line throws.
                tvHint.setText(ErrorsContsnt.BLOCK_ERRORS[Integer.valueOf(errorPoint.getmErrorMsg()) - 1]);
                return view;
            } else if (marker.getTag() instanceof PointItem) {
                PointItem pointItem = (PointItem) marker.getTag();
                View view = LayoutInflater.from(mContext).inflate(R.layout.district_layout_infowindow, null);
                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
                if (pointItem.getmImage() != null && !pointItem.getmImage().equals("")) {
                    try {
                        bitmap = EncryptedBitmapUtil.decryptDecodeBitmap(pointItem.getmImage(), (int) mContext.getResources().getDimension(R.dimen.district_preview_photo_width), (int) mContext.getResources().getDimension(R.dimen.district_preview_photo_height));
                        ivPic.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        ivPic.setImageBitmap(null);
                    }
                }

                String desc = pointItem.getMarkerDesc();
                // A null or empty description falls back to a fixed default label, so the hint is
                // never blank.
                if (desc == null || desc.length() < 1) {
                    desc = "标记点";
                }
                tvHint.setText(desc);
                return view;
            }
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returns null because getInfoWindow already supplies the complete window.
            return null;
        }
    };

    /**
     * Callback may be null; every call on it is null-checked, so a null callback only silences the
     * notifications.
     */
    public MapDrawer(Context context, TencentMap tencentMap, Callback callback) {
        mContext = context;
        mTencentMap = tencentMap;
        mCallback = callback;
        mDrawnMarker = new SparseArray<>();
        mTencentMap.setOnMarkerClickListener(mMarkerClickListener);
        mTencentMap.setInfoWindowAdapter(infoWindowAdapter);
        mTencentMap.setOnInfoWindowClickListener(new TencentMap.OnInfoWindowClickListener() {
            // The delete button's box starts right of the picture and hint: LEFT adds photo
            // margin, photo width and hint width, e.g. 10 + 80 + 120 gives 210, and a 40-wide
            // button gives RIGHT 250.
            private final int LEFT = (int) (mContext.getResources().getDimension(R.dimen.district_preview_photo_margin_left) + mContext.getResources().getDimension(R.dimen.district_preview_photo_width) + mContext.getResources().getDimension(R.dimen.district_hint_text_width));

            // TOP is the button's top margin and BOTTOM adds the button height, so the box spans
            // both together.
            private final int TOP = (int) mContext.getResources().getDimension(R.dimen.district_delete_button_margin_top);

            private final int RIGHT = (int) (LEFT + mContext.getResources().getDimension(R.dimen.district_delete_button_width));

            private final int BOTTOM = (int) (TOP + mContext.getResources().getDimension(R.dimen.district_delete_button_height));

            @Override
            public void onInfoWindowClick(Marker marker) {

            }

            @Override
            public void onInfoWindowClickLocation(int infoWindowX, int infoWindowY, int clickX, int clickY) {
                Log.d("cathy", "click position:" + infoWindowX + "," + infoWindowY + "," + clickX + "," + clickY);
                // Finds mCurrentMarker's tag and position the same way the marker click listener
                // does; if it is in no list, tag and index stay -1 and are passed on unchanged.
                boolean isFound = false;
                int tag = -1;
                int index = -1;
                for (int i = 0; i < mDrawnMarker.size(); i++) {
                    int key = mDrawnMarker.keyAt(i);
                    List<Marker> markers = mDrawnMarker.get(key);
                    for (int j = 0; j < markers.size(); j++) {
                        // A detail method must have run before any info-window click, because
                        // mCurrentMarker is only set there.
                        if (mCurrentMarker.getId().equals(markers.get(j).getId())) {
                            isFound = true;
                            tag = key;
                            index = j;
                            break;
                        }
                    }
                    if (isFound) {
                        break;
                    }
                }

                // Only a click inside the delete box calls back, choosing onDeleteError or
                // onDeletePoint by the attached object's type; clicks elsewhere on the window do
                // nothing.
                if (mCurrentMarker.getTag() instanceof ErrorPoint) {
                    if (isClickDelete(clickX, clickY)) {
                        if (mCallback != null) {
                            mCallback.onDeleteError((ErrorPoint) mCurrentMarker.getTag(), tag, index);
                        }
                    }
                } else if (mCurrentMarker.getTag() instanceof PointItem) {
                    if (isClickDelete(clickX, clickY)) {
                        if (mCallback != null) {
                            mCallback.onDeletePoint((PointItem) mCurrentMarker.getTag(), tag, index);
                        }
                    }
                }
            }

            private boolean isClickDelete(int clickX, int clickY) {
                // Edges count as inside: with LEFT 210 and RIGHT 250, clickX 250 is a hit and 251
                // is not.
                if (clickX >= LEFT && clickX <= RIGHT && clickY >= TOP && clickY <= BOTTOM) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * @param tag   整个集合的标识
     * @param poses 标记的点的集合
     * @param view  标注点的布局
     * @param mSubDistricts 标记点对应文字的集合
     */
    public void drawPictureMarkerWithName(int tag, List<LatLng> poses, View view, List<String> mSubDistricts) {
        // 检查是否已经标注过
        List<Marker> markers = mDrawnMarker.get(tag);
        // 1.创建新的集合
        if (markers == null) {
            markers = new ArrayList<>();
            mDrawnMarker.put(tag, markers);
        }
        // 2.清除原有点
        for (Marker marker : markers) {
            // Markers are removed from the map before the list is cleared, so redrawing a tag
            // leaves none of its old markers on the map.
            marker.remove();
        }
        markers.clear();
        int markerSize = poses.size();
        for (int i = 0; i < markerSize; i++) {
            LatLng pose = poses.get(i);
            // One view is reused for every marker: its text is set first and fromView snapshots
            // it, so each icon keeps the name set just before it; mSubDistricts needs at least as
            // many entries as poses.
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            // 显示文字
            textView.setVisibility(View.VISIBLE);
            // 设置文字
            textView.setText(mSubDistricts.get(i));
            // Anchor (0.5, 1.0) puts the bottom centre of the icon on the position; the info
            // window is disabled, so these name markers never open one.
            Marker createMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(pose.latitude, pose.longitude)).icon(BitmapDescriptorFactory.fromView(view)).zIndex(3.0f).anchor(0.5f, 1.0f).infoWindowEnable(false));

            markers.add(createMarker);
        }
    }

    /**
     * @param tag      整个集合的标识
     * @param poses    标记的点的集合
     * @param picResId 点对应的图片
     */
    public void drawPictureMarker(int tag, List<LatLng> poses, int picResId) {
        // 检查是否已经标注过
        List<Marker> markers = mDrawnMarker.get(tag);
        // 1.创建新的集合
        if (markers == null) {
            markers = new ArrayList<>();
            mDrawnMarker.put(tag, markers);
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();

        for (LatLng pose : poses) {
            // Info windows are enabled but hidden at creation; only drawErrorDetailMarker or
            // drawPointDetailMarker opens one later.
            Marker createMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(pose.latitude, pose.longitude)).icon(BitmapDescriptorFactory.fromResource(picResId)).zIndex(3.0f).anchor(0.5f, 1.0f).infoWindowEnable(true));
            createMarker.hideInfoWindow();
            markers.add(createMarker);
        }

    }

    public void drawErrorDetailMarker(int tag, int index, ErrorPoint errorPoint) {
        List<Marker> markers = mDrawnMarker.get(tag);
        // The tag must already have been drawn and index must be in range; the object set as the
        // marker's tag is what the info-window adapter renders.
        Marker marker = markers.get(index);
        marker.setTag(errorPoint);
        markers.get(index).showInfoWindow();

        // Recorded so the info-window click handler and clearCurrentDetailMarker act on this
        // marker.
        mCurrentMarker = marker;

    }

    public void drawPointDetailMarker(int tag, int index, PointItem pointItem) {
        List<Marker> markers = mDrawnMarker.get(tag);
        // Same steps as drawErrorDetailMarker, but the PointItem makes the adapter show its
        // description instead of an error hint.
        Marker marker = markers.get(index);
        marker.setTag(pointItem);
        markers.get(index).showInfoWindow();

        mCurrentMarker = marker;
    }

    /**
     * @param infoId        infowindow点标记
     * @param errorMarkers  点的集合
     * @param view          点布局
     * @param subDistrictId 显示的文字集合
     */
    public void showBuildingName(int infoId, List<LatLng> errorMarkers, View view, List<String> subDistrictId) {
        // Redraws the tag's group the same way as drawPictureMarkerWithName, with the same reused
        // view snapshotted once per position.
        List<Marker> markers = mDrawnMarker.get(infoId);
        if (markers == null) {
            markers = new ArrayList<>();
            mDrawnMarker.put(infoId, markers);
        }
        // 2.清除原有点
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (int i = 0; i < errorMarkers.size(); i++) {
            LatLng errorPoint = errorMarkers.get(i);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(subDistrictId.get(i));
            tvName.setVisibility(View.VISIBLE);
            Marker createMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(errorPoint.latitude, errorPoint.longitude)).icon(BitmapDescriptorFactory.fromView(view)).zIndex(3.0f).anchor(0.5f, 1.0f).infoWindowEnable(false));
            markers.add(createMarker);
        }

    }

    /**
     * 隐藏文字
     * @param infoId        infowindow点标记
     * @param errorMarkers  点的集合
     * @param view          点布局
     * @param subDistricts 显示的文字对应的集合
     */
    public void hideBuildingName(int infoId, List<LatLng> errorMarkers, View view, List<String> subDistricts) {
        // Redraws the group with the name text GONE, so each icon shows the layout without its
        // name; subDistricts is not read.
        List<Marker> markers = mDrawnMarker.get(infoId);
        if (markers == null) {
            markers = new ArrayList<>();
            mDrawnMarker.put(infoId, markers);
        }
        // 清空原有点
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (int i = 0; i < errorMarkers.size(); i++) {
            LatLng errorPoint = errorMarkers.get(i);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setVisibility(View.GONE);
            Marker createMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(errorPoint.latitude, errorPoint.longitude)).icon(BitmapDescriptorFactory.fromView(view)).zIndex(3.0f).anchor(0.5f, 1.0f).infoWindowEnable(false));
            markers.add(createMarker);
        }
    }

    /**
     * @param tag 标记
     * @param position
     * @param picResId 点对应的图片
     */
    public void drawOnePictureMarker(int tag, LatLng position, int picResId) {
        // 检查是否已经标注过
        List<Marker> markers = mDrawnMarker.get(tag);
        // 1.创建新的集合
        if (markers == null) {
            markers = new ArrayList<>();
            mDrawnMarker.put(tag, markers);
        }
        // No old markers are cleared here, so the new marker's index is the old list size, e.g. 2
        // when the tag already held two markers.
        Marker createMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude)).icon(BitmapDescriptorFactory.fromResource(picResId)).zIndex(3.0f).anchor(0.5f, 1.0f).infoWindowEnable(true));
        // 隐藏信息窗口
        createMarker.hideInfoWindow();
        markers.add(createMarker);
    }

    /**
     * 隐藏当前点的信息窗口
     */
    public void clearCurrentDetailMarker() {
        // Nothing to hide before any detail marker has been opened.
        if (mCurrentMarker == null) {
            return;
        }
        mCurrentMarker.hideInfoWindow();
    }

    /**
     * Receiver for map actions; tag and index are positions in the marker lists as found at the
     * moment of the click.
     */
    public static interface Callback {

        public void onDeleteError(ErrorPoint errorPoint, int tag, int index);

        public void onTagMarkerItemClick(int tag, int index, LatLng latLng);

        public void onDeletePoint(PointItem pointId, int tag, int index);

    }

    // 清除指定的点
    public void clearMarker(int tag, int index) {
        List<Marker> markers = mDrawnMarker.get(tag);
        // Removes the marker from the map and then from the list, so later markers in that list
        // move down one index: clearing index 1 of three turns the old index 2 into 1.
        markers.get(index).remove();
        markers.remove(markers.get(index));

    }

    public static interface DeleteCallback {

        public void onDeleteClick(long pointId);
    }
}
