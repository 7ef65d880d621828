/*
 * Draws route task markers as price tags. One inflated layout holds a plain variant and a clicked
 * variant; each render call sets that shared view's text, visibility and background, then
 * IconGenerator snapshots it into a bitmap. A single item shows its own amount, using the clicked
 * variant when grouped. A cluster shows the sum of its items' amounts in the plain variant,
 * without the image. Because the same views are reused for every marker, each path sets all the
 * visibilities it relies on before makeIcon.
 */
package com.tencent.easyearn.route.ui.route_map.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.route.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteClusterRenderer extends DefaultClusterRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger(RouteClusterRenderer.class);

    private Context context;
    private IconGenerator iconGenerator;
    private View containerView;
    private TextView textView;
    private ImageView imageView;
    private View clickContainerView;
    private TextView clickTextView;
    private ImageView clickImageView;


    public RouteClusterRenderer(Context ctx, TencentMap map, ClusterManager clusterManager) {
        super(ctx, map, clusterManager);

        context = ctx;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and handed to the icon generator. The six views found below belong to it,
        // so every icon is drawn from them.
        View view = inflater.inflate(R.layout.route_cluster_marker, null);

        containerView = view.findViewById(R.id.route_marker_container);
        textView = view.findViewById(R.id.route_marker_text);
        imageView = view.findViewById(R.id.route_marker_iv);

        clickContainerView = view.findViewById(R.id.route_marker_container_click);
        clickTextView = view.findViewById(R.id.route_marker_text_click);
        clickImageView = view.findViewById(R.id.route_marker_iv_click);

        iconGenerator = new IconGenerator(context);
        iconGenerator.setContentView(view);

        setMinClusterSize(1000);  //数值很大，基本不聚类
    }

    /**
     * Each branch hides the other variant, because the previous call may have left it showing. The
     * text is the amount followed by the yuan character, so an amount of 12 gives "12元".
     */
    public void renderItem(RouteClusterItem clusterItem, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(clusterItem, markerOptions);

        if (!clusterItem.isGrouped()){
            containerView.setVisibility(View.VISIBLE);
            clickContainerView.setVisibility(View.GONE);

            textView.setText(clusterItem.getAmount() + "元");
            imageView.setVisibility(View.VISIBLE);
            containerView.setBackgroundResource(clusterItem.isTogether() ? R.mipmap.together_marker : R.mipmap.single_marker);
        }else {
            containerView.setVisibility(View.GONE);
            clickContainerView.setVisibility(View.VISIBLE);
            clickImageView.setVisibility(View.VISIBLE);

            clickTextView.setText(clusterItem.getAmount() + "元");
            clickContainerView.setBackgroundResource(clusterItem.isTogether() ? R.mipmap.together_marker : R.mipmap.single_marker);
        }

        // makeIcon captures the views' current state, so it must run after they are set. The
        // anchor puts the bottom centre of the tag on the item's position.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        markerOptions.anchor(0.5F, 1.0F).zIndex(2.0F);

        markerOptions.infoWindowEnable(false);

    }

    @Override
    public void onBeforeClusterItemRendered(ClusterItem clusterItem, MarkerOptions markerOptions) {
        // Assumes every item the manager holds is a RouteClusterItem; any other type throws
        // ClassCastException.
        RouteClusterItem item = (RouteClusterItem) clusterItem;
        renderItem(item, markerOptions);
    }

    @Override
    public void onBeforeClusterRendered(Cluster cluster, MarkerOptions options) {
        super.onBeforeClusterRendered(cluster, options);
        int amount = 0;
        boolean together = false;
        // For example, items of 3 and 5 give "8元". The together background is used if at least one
        // item is together.
        for (RouteClusterItem item : (Collection<RouteClusterItem>) cluster.getItems()) {
            //count marker总额度
            amount += item.getAmount();
            together |= item.isTogether();
        }
        containerView.setVisibility(View.VISIBLE);
        clickContainerView.setVisibility(View.GONE);
        // Hides the image that renderItem shows for single items, so a cluster tag shows only
        // text.
        imageView.setVisibility(View.GONE);

        textView.setText(amount + "元");
        containerView.setBackgroundResource(together ? R.mipmap.together_marker : R.mipmap.single_marker);

        options.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        options.anchor(0.5F, 1.0F).zIndex(2.0F);
        options.infoWindowEnable(false);
    }


}
