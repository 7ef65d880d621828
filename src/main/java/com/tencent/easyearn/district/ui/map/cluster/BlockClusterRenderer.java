/*
 * Draws the map markers for block items and for groups of them by filling inflated layouts and
 * turning them into bitmap icons. The constructor inflates one single-item layout, which holds
 * both a normal and a selected variant, and one group layout, each bound to its own IconGenerator.
 * Every render reuses these same views, overwriting their text, visibility and background before
 * the bitmap is taken. The clustering framework calls onBeforeClusterItemRendered for single items
 * and onBeforeClusterRendered for groups, and both cast every item to BlockClusterItem without
 * checking.
 */
package com.tencent.easyearn.district.ui.map.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.district.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

public class BlockClusterRenderer extends DefaultClusterRenderer {

    private Context             context;

    private IconGenerator       typeIconGenerator;

    private ImageView           typeIcon;
    private TextView            typeText;
    private LinearLayout        typeMarker;
    private ImageView           clickTypeIcon;
    private TextView            clickTypeText;
    private LinearLayout        clickMarker;

    private IconGenerator       clusterIconGenerator;
    private TextView            clusterText;
    private View                clusterMarker;

    public BlockClusterRenderer(Context context, TencentMap map, ClusterManager clusterManager)
    {
        super(context, map, clusterManager);

        this.context = context;

        // This layout carries both the normal and the selected marker; renderClusterItem makes
        // exactly one of them visible before each snapshot.
        View rent_info = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.block_cluster_marker, null);
        typeIcon = ((ImageView) rent_info.findViewById(R.id.task_type_iv));
        typeText = ((TextView) rent_info.findViewById(R.id.block_marker_text));
        typeMarker = (LinearLayout) rent_info.findViewById(R.id.block_marker);
        clickTypeIcon = ((ImageView) rent_info.findViewById(R.id.task_type_iv_click));
        clickTypeText = ((TextView) rent_info.findViewById(R.id.block_marker_text_click));
        clickMarker= (LinearLayout) rent_info.findViewById(R.id.block_marker_click);
        typeIconGenerator = new IconGenerator(context);
        typeIconGenerator.setContentView(rent_info);

        View clustered = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.block_clustered_marker, null);
        clusterMarker = clustered.findViewById(R.id.block_marker);
        clusterText = (TextView) clustered.findViewById(R.id.block_marker_text);
        clusterIconGenerator = new IconGenerator(context);
        clusterIconGenerator.setContentView(clustered);

        // Passes 1 as the minimum cluster size to the base renderer, which compares each group's
        // size against it when choosing the group marker over single-item markers.
        setMinClusterSize(1);
    }

    /**
     * Picks the text the same way in both branches: road items show the total price; other items
     * show the total price when unit price is 0, else the unit price per piece. For example, a
     * non-road item with price 300 and unitPrice 0 shows "300元", and with unitPrice 15 shows
     * "15元/个".
     */
    public void renderClusterItem(BlockClusterItem room, MarkerOptions markerOptions) {
        // Calls the base implementation directly, because the overridden
        // onBeforeClusterItemRendered would loop back into this method.
        super.onBeforeClusterItemRendered(room, markerOptions);

        // The two branches differ only in which variant they show and fill.
        if (!room.isSelected()) {
            typeMarker.setVisibility(View.VISIBLE);
            clickMarker.setVisibility(View.GONE);
            if(room.isRoad())
                typeText.setText(room.getPrice() + "元");
            else
                if(room.getUnitPrice() == 0)
                    typeText.setText(room.getPrice() + "元");
                else
                    typeText.setText(room.getUnitPrice() + "元/个");
            // Level 0 selects the road drawable in the icon, level 1 the other kind.
            typeIcon.setImageLevel(room.isRoad() ? 0 : 1);
            typeMarker.setBackgroundResource(room.isTogether() ? R.mipmap.together_marker : R.mipmap.single_marker);
        }
        else
        {
            typeMarker.setVisibility(View.GONE);
            clickMarker.setVisibility(View.VISIBLE);
            if(room.isRoad())
                clickTypeText.setText(room.getPrice() + "元");
            else
                if(room.getUnitPrice() == 0)
                    clickTypeText.setText(room.getPrice() + "元");
                else
                    clickTypeText.setText(room.getUnitPrice() + "元/个");
            clickTypeIcon.setImageLevel(room.isRoad() ? 0 : 1);
            clickMarker.setBackgroundResource(room.isTogether() ? R.mipmap.together_marker : R.mipmap.single_marker);
        }

        // The generator snapshots the whole inflated layout, so the visibility, text and
        // background set above must all be in place before makeIcon runs.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(typeIconGenerator.makeIcon()));
        // Anchors the bitmap at its bottom centre so the marker's tip sits on the item's position.
        markerOptions.anchor(0.5f, 1.0f).zIndex(2.0f);
        markerOptions.infoWindowEnable(false);
    }

    @Override
    public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        // Any item that is not a BlockClusterItem makes this cast throw ClassCastException.
        renderClusterItem((BlockClusterItem) item, markerOptions);
    }

    @Override
    public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);

        // Road items add their price to the total; for non-road items only the last one seen is
        // kept, with its unit price; the group counts as packaged if any item is.
        int totalPrice = 0;
        int unitPrice = 0;
        boolean isRoad = false;
        boolean together = false;
        BlockClusterItem lastItem = null;
        for (Object i : cluster.getItems()) {
            BlockClusterItem item = (BlockClusterItem) i;
            if(item.isRoad()) {
                isRoad = true;
                totalPrice += item.getPrice();
            } else {
                unitPrice = item.getUnitPrice();
                lastItem = item;
            }
            together |= item.isTogether();
        }

        clusterMarker.setBackgroundResource(together ? R.mipmap.together_marker : R.mipmap.single_marker);
        // A single road item in the group is enough to show the road total, and totals above 5000
        // are shown as "5000+元". For example, road prices 3000 and 2500 give 5500 and show
        // "5000+元", while 3000 and 2000 show "5000元". Without road items the last non-road item
        // decides, and an empty group reaches the final branch with "0元/个".
        if(isRoad) {
            if(totalPrice > 5000)
                clusterText.setText("5000+元");
            else
                clusterText.setText(totalPrice+"元");
        }else if(unitPrice == 0 && lastItem != null)
            clusterText.setText(lastItem.getPrice()+"元");
        else
            clusterText.setText(unitPrice+"元/个");

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon()));
        markerOptions.anchor(0.5f, 1.0f).zIndex(2.0f);
        markerOptions.infoWindowEnable(false);
    }

}
