/*
 * Draws the price markers for route items on a Tencent map, both for single items and for groups
 * of items merged by the clustering layer. Each kind of marker keeps one inflated view tree. Every
 * render call changes that tree's text, background and visibility, then snapshots it into a bitmap
 * through an IconGenerator. All calls therefore share the same views, and each one must finish its
 * snapshot before the next call changes them. Items are expected to be ConfirmClusterItem
 * instances, which supply the price, accepted and selected flags.
 */
package com.tencent.easyearn.confirm.ui.route_map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.confirm.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import java.util.Collection;

public class ConRouteClusterRenderer extends DefaultClusterRenderer {

    /**
     * Kept from the constructor but not read again by the render methods below.
     */
    private Context context;
    private IconGenerator iconGenerator;
    /**
     * Both containers sit in one inflated layout; exactly one of them is made visible per render,
     * depending on whether the item is selected.
     */
    private View markerContainer, markerContainerClick;
    private TextView markerText, markerTextClick;

    /**
     * A separate generator and view tree for group markers, so rendering a group never disturbs
     * the single-item layout.
     */
    private IconGenerator clusteredIconGenerator;
    private View clusteredMarker;
    private TextView clusteredMarkerText;


    /**
     * Inflates both marker layouts once and binds them to their generators, so rendering only
     * mutates existing views instead of inflating per marker.
     */
    public ConRouteClusterRenderer(Context context, TencentMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        this.context = context;

        // Inflated with a null parent because the view is only ever drawn into a bitmap, never
        // attached to a window.
        final View markerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.confirm_cluster_marker, null);


        markerContainer = markerView.findViewById(R.id.route_marker_container);
        markerText = (TextView) markerView.findViewById(R.id.route_marker_text);

        markerContainerClick = markerView.findViewById(R.id.route_marker_container_click);
        markerTextClick = (TextView) markerView.findViewById(R.id.route_marker_text_click);

        iconGenerator = new IconGenerator(context);
        iconGenerator.setContentView(markerView);

        final View clusteredView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.confirm_clustered_marker, null);
        clusteredMarker = clusteredView.findViewById(R.id.confirm_marker_clustered);
        clusteredMarkerText = (TextView) clusteredView.findViewById(R.id.confirm_marker_clustered_text);
        clusteredIconGenerator = new IconGenerator(context);
        clusteredIconGenerator.setContentView(clusteredView);

        // Passes 1 as the minimum cluster size to the base renderer, which decides from it when
        // items are drawn as a group marker.
        setMinClusterSize(1);
    }

    /**
     * Casts to ConfirmClusterItem, so any other ClusterItem type fed to the manager fails here
     * with a ClassCastException.
     */
    @Override
    public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        renderItem((ConfirmClusterItem) item, markerOptions);
    }

    /**
     * Public so callers can re-render one item directly, for example after changing its selected
     * flag; it still lets the base class fill its defaults first and then overrides the icon,
     * anchor and info window.
     */
    public void renderItem(ConfirmClusterItem item, MarkerOptions markerOptions){
        super.onBeforeClusterItemRendered(item, markerOptions);
        Log.d("confirmcluster", "price " + item.getPrice() + ";accepted " + item.isAccepted() + ";isSelected " + item.isSelected());
        // An unselected item shows the plain container and a selected one shows the "click"
        // container; both show the price followed by 元, and accepted items use the together_marker
        // background instead of single_marker.
        if (!item.isSelected()) {
            markerContainer.setVisibility(View.VISIBLE);
            markerContainerClick.setVisibility(View.GONE);
            markerText.setText(item.getPrice() + "元");
            markerContainer.setBackgroundResource(item.isAccepted() ? R.mipmap.together_marker : R.mipmap.single_marker);
        } else {
            markerContainer.setVisibility(View.GONE);
            markerContainerClick.setVisibility(View.VISIBLE);
            markerTextClick.setText(item.getPrice() + "元");
            markerContainerClick.setBackgroundResource(item.isAccepted() ? R.mipmap.together_marker : R.mipmap.single_marker);
        }

        // Snapshots the views as they are right now, so the visibility and text changes above must
        // come before this call.
        Bitmap icon = iconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        // Anchors the bitmap at its bottom centre so the marker's tip sits on the position.
        markerOptions.anchor(0.5f, 1f).zIndex(2);
        markerOptions.infoWindowEnable(false);
    }

    /**
     * Builds one marker for a group: the label is the sum of all item prices, and the background
     * becomes together_marker if at least one item is accepted. For example, prices 30 and 50 with
     * one accepted item give "80元" on together_marker.
     */
    @Override
    public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        // An int total; the sum is not checked for overflow.
        int totalPrice = 0;
        boolean isAcc = false;
        for (ConfirmClusterItem ite : (Collection<ConfirmClusterItem>)cluster.getItems()) {
            totalPrice += ite.getPrice();
            isAcc |= ite.isAccepted();
        }
        clusteredMarker.setBackgroundResource(isAcc ? R.mipmap.together_marker : R.mipmap.single_marker);
        clusteredMarkerText.setText(totalPrice+"元");
        Bitmap icon1 = clusteredIconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon1));
        markerOptions.anchor(0.5f, 1f).zIndex(2);
        markerOptions.infoWindowEnable(false);
    }

}
