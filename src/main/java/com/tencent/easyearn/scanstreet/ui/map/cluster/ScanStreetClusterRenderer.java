/*
 * Draws street-scan markers as text icons. One IconGenerator, whose content view is inflated once
 * in the constructor, turns the label views into a bitmap for every marker. For a single item, the
 * label is its money or count, written into one of two TextViews depending on whether the item is
 * selected. For a cluster, the moneys of all its items are summed. Every marker reuses the same
 * views, so each call must set text and visibility before makeIcon is called.
 */
package com.tencent.easyearn.scanstreet.ui.map.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ui.map.RefreshScanStreetDataOnMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import java.util.Collection;

public class ScanStreetClusterRenderer extends DefaultClusterRenderer {
    private Context context;
    private IconGenerator iconGenerator;
    private TextView markerText;
    static int instanceCount = 0;
    private TextView markerClickText;
    public ScanStreetClusterRenderer(Context context, TencentMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.scan_street_cluster_marker, null);
        markerText = (TextView) v.findViewById(R.id.scan_street_marker);
        markerClickText = (TextView) v.findViewById(R.id.scan_street_marker_click);
        iconGenerator = new IconGenerator(this.context);
        iconGenerator.setContentView(v);
        // Raises the size a group must reach before it is drawn as one cluster marker, so smaller
        // groups are drawn item by item.
        setMinClusterSize(1000);
    }

    public void configureItemMarker(ScanStreetClusterItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);

        String text = "";
        // The count label is used only when the preference is explicitly false and the server
        // cluster mode is 1. The preference defaults to true, so money is shown in every other
        // case.
        if (!PreferenceData.getBoolean(context, "scan_street_cluster_money_or_number", true) && (RefreshScanStreetDataOnMap.serverClusterMode == 1)) {
            text = item.getCount() + "个";
        } else if(item.getMoney() < 10){
            double money = item.getMoney();
            text = money + "元";
        }
        else {
            int money = (int)item.getMoney();
            text = money + "元";
        }

        // Exactly one of the two TextViews is visible per render; a selected item uses the
        // click-styled view.
        if (!item.isSelected()) {
            markerText.setVisibility(View.VISIBLE);
            markerClickText.setVisibility(View.GONE);
            markerText.setText(text);
        } else {
            markerText.setVisibility(View.GONE);
            markerClickText.setVisibility(View.VISIBLE);
            markerClickText.setText(text);
        }

        // makeIcon snapshots the shared view as it is now, which is why text and visibility are
        // set before this line.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        // Anchor (0.5, 1) places the bottom centre of the icon on the item's position.
        markerOptions.anchor(0.5f, 1);
        markerOptions.infoWindowEnable(true);
        markerOptions.zIndex(3);
    }

    /**
     * The item is cast to ScanStreetClusterItem, so any other ClusterItem type throws
     * ClassCastException.
     */
    @Override
    public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        //非聚合状态下金额覆盖物
        configureItemMarker((ScanStreetClusterItem)item, markerOptions);
    }
    @Override
    public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);

        // The sum stays a double, e.g. items of 2.5 and 3 give "5.5元", and 5 and 5 give "10.0元".
        double cluster_money = 0;
        for (ScanStreetClusterItem clusterItem : (Collection<ScanStreetClusterItem>)cluster.getItems()) {
            cluster_money += clusterItem.getMoney();
        }
        String text = cluster_money + "元";
        markerText.setText(text);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        markerOptions.anchor(0.5f, 1);
        // 设置允许显示infowindow
        markerOptions.infoWindowEnable(true);
    }
}
