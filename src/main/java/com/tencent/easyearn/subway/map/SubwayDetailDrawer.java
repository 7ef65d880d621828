/*
 * Draws one subway task on a Tencent map and keeps every marker it adds so they can be removed
 * later. The constructor inflates a stop view and an entrance view once, and each is set as the
 * content of its own IconGenerator. draw() fills those shared views before each icon is made, so
 * setting a view's text and image must come before its marker is added. clear() removes all
 * markers from the map and empties the list; the map manager calls it before every new draw.
 */
package com.tencent.easyearn.subway.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import iShare.subwayEntrancesDetail;

import java.util.ArrayList;
import java.util.List;

public class SubwayDetailDrawer {
    /**
     * Every marker added by draw(), kept so that clear() can remove them; it is empty after
     * clear().
     */
    private List<Marker> markers = new ArrayList<>();
    private IconGenerator stopIconGenerator;
    private IconGenerator entranceIconGenerator;
    private View entranceView;
    private TextView entranceName;
    private ImageView entranceIcon;
    private View stopView;


    /**
     * Builds both marker views once; every later draw reuses these same view objects.
     */
    public SubwayDetailDrawer(Context context) {
        entranceView = LayoutInflater.from(context).inflate(R.layout.subway_entrance_marker, null);
        stopView = LayoutInflater.from(context).inflate(R.layout.subway_stop_marker, null);
        entranceName = (TextView) entranceView.findViewById(R.id.tv_entrance_name);
        entranceIcon = (ImageView) entranceView.findViewById(R.id.iv_marker);
        entranceIconGenerator = new IconGenerator(context);
        entranceIconGenerator.setContentView(entranceView);
        stopIconGenerator = new IconGenerator(context);
        stopIconGenerator.setContentView(stopView);
    }

    public void draw(TencentMap map, SubwayDetailItem item) {
        if (item.pos != null) {
            TextView stopName = (TextView) stopView.findViewById(R.id.tv_stop_name);
            stopName.setText(item.name);
            // The stop icon comes from the stop view, with its name just set; anchor 0.5, 0.7 puts
            // the horizontal centre, 70% down the icon, on the position.
            markers.add(map.addMarker(new MarkerOptions().
                    position(item.pos).
                    icon(BitmapDescriptorFactory.fromBitmap(stopIconGenerator.makeIcon())).
                    zIndex(3.0f).
                    anchor(0.5f, 0.7f).
                    infoWindowEnable(false)));
        }

        // Local entrance records for this order, matched by station name against each entrance
        // below.
        List<EntranceItem> database = EntranceItemRepository.instance().queryByOrderIdAndComp(item.orderId);
        if (item.entrances != null) {
            for (iShare.subwayEntrancesDetail detail : item.entrances) {
                // An entrance with a zero or negative latitude or longitude gets no marker of
                // either kind.
                if (detail.lat <= 0 || detail.lng <= 0) {
                    continue;
                }
                LatLng entrance = new LatLng(detail.lat, detail.lng);
                // At most one extra marker is added per entrance: break stops at the first
                // matching record, even if records repeat the name.
                for (EntranceItem record : database) {
                    if (record.getStationName().equals(detail.name)) {
                        markers.add(BMapShowUtil.drawMarker(map, entrance, 4));
                        break;
                    }
                }

                // The single shared entrance view is changed here for each entrance, so the text
                // and image must be set before the icon is generated below.
                entranceName.setText(detail.name);
                // Only collect_status 0 gets the disabled icon; any other value gets the normal
                // one.
                if (detail.collect_status == 0) {
                    entranceIcon.setImageResource(R.drawable.subway_ic_entrance_disable);
                } else {
                    entranceIcon.setImageResource(R.drawable.subway_ic_entrance);
                }
                markers.add(BMapShowUtil.drawMarkerWithIcon(map, entrance, entranceIconGenerator));
            }
        }
    }

    public void clear() {
        if (markers != null) {
            for (Marker m : markers) {
                m.remove();
            }
            markers.clear();
        }
    }
}
