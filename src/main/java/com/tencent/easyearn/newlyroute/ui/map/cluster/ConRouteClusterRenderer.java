/*
 * Renders task markers for the clustering manager, drawing either a single-task marker or an
 * aggregate marker that shows a summed price and a task count. Two layouts are inflated once in
 * the constructor and reused. onBeforeClusterItemRendered fills the single-task layout, or the
 * aggregate layout when the item carries the cluster flag, while onBeforeClusterRendered fills the
 * aggregate layout from every item of a group. Each call rewrites text, colour, icon and
 * visibility on the shared views before asking an IconGenerator for the bitmap, so the state left
 * by the previous marker is overwritten.
 */
package com.tencent.easyearn.newlyroute.ui.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.RouteConstant;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import telbelio.Pkg;

/**
 * 任务聚合渲染器
 */
public class ConRouteClusterRenderer extends DefaultClusterRenderer<ConfirmClusterItem> {
    private TencentMap tencentMap;
    /**
     * Views of the single-task layout: the plain variant under rlNormalMarker, the tagged variant
     * under rlTagMarker for exclusive or bounty tasks, and the accept badge that both variants
     * share.
     */
    private RelativeLayout rlNormalMarker;
    private TextView tvPrice;
    private TextView tvNum;
    private TextView tvPriceUnit;
    private ImageView ivMarker;
    private ImageView ivAccept;
    private RelativeLayout rlTagMarker;
    private TextView tvTagText;
    private TextView tvTagPrice;
    private TextView tvTagPriceUnit;
    private ImageView ivTagMarker;
    private IconGenerator mIconGenerator;


    /**
     * Views of the aggregate layout, filled by both callbacks whenever a cluster-style icon is
     * needed.
     */
    private TextView tvClusterPriceUnit;
    private TextView tvClusterPrice;
    private TextView tvClusterNum;
    private IconGenerator mClusterIconGenerator;


    public ConRouteClusterRenderer(Context context, TencentMap map, ClusterManager<ConfirmClusterItem> clusterManager) {
        // The map reference is kept in tencentMap, while marker placement itself goes through the
        // base class.
        super(context, map, clusterManager);
        this.tencentMap = map;

        LayoutInflater inflater = LayoutInflater.from(context);


        View markerView = inflater.inflate(R.layout.route_cluster_marker, null);

        rlNormalMarker = markerView.findViewById(R.id.rl_marker_bg);
        tvPrice = markerView.findViewById(R.id.tv_price);
        tvNum = markerView.findViewById(R.id.tv_num);
        tvPriceUnit = markerView.findViewById(R.id.tv_money);
        ivMarker = markerView.findViewById(R.id.iv_task_type);
        ivAccept = markerView.findViewById(R.id.iv_accept);

        rlTagMarker = markerView.findViewById(R.id.rl_marker_tag_bg);
        tvTagText = markerView.findViewById(R.id.tv_tag);
        tvTagPrice = markerView.findViewById(R.id.tv_tag_price);
        tvTagPriceUnit = markerView.findViewById(R.id.tv_tag_money);
        ivTagMarker = markerView.findViewById(R.id.iv_tag_task_type);
        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setContentView(markerView);

        View clusterMarkerView = inflater.inflate(R.layout.route_clustered_marker, null);

        tvClusterPriceUnit = clusterMarkerView.findViewById(R.id.tv_money);
        tvClusterPrice = clusterMarkerView.findViewById(R.id.tv_sum_price);
        tvClusterNum = clusterMarkerView.findViewById(R.id.tv_sum_num);

        mClusterIconGenerator = new IconGenerator(context);
        mClusterIconGenerator.setContentView(clusterMarkerView);


        // Sets the group-size threshold that the base renderer uses to choose between one
        // aggregate marker and separate item markers.
        setMinClusterSize(1);

        // The bundled font is applied to all price, unit, count and tag text in both layouts.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "dinpro-bold.otf");
        tvTagText.setTypeface(typeface);
        tvPrice.setTypeface(typeface);
        tvNum.setTypeface(typeface);
        tvTagPrice.setTypeface(typeface);
        tvPriceUnit.setTypeface(typeface);
        tvTagPriceUnit.setTypeface(typeface);

        tvClusterPriceUnit.setTypeface(typeface);
        tvClusterPrice.setTypeface(typeface);
        tvClusterNum.setTypeface(typeface);

    }


    @Override
    public void onBeforeClusterItemRendered(ConfirmClusterItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        // Items built with the cluster flag use the aggregate layout as a one-task group: their
        // own price with two decimals and a fixed count of one. For example, price 8 gives "8.00"
        // and "1个任务".
        if (item.isCluster()) {
            tvClusterPrice.setText(String.format("%.2f", item.getPrice()));
            tvClusterNum.setText("1个任务");

            Bitmap icon = mClusterIconGenerator.makeIcon();

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
            markerOptions.anchor(0.5f, 1);
            markerOptions.zIndex(3);
            markerOptions.infoWindowEnable(false);
        } else {


            // The type selects the task-type icon through RouteConstant, in its normal form or its
            // cannot-accept form.
            int type = item.getInfo().getType();
            // Plain variant for tasks that are neither exclusive nor bounty. The badge is moved
            // next to this variant because addRule replaces the earlier RIGHT_OF target on the
            // shared params.
            if (!item.isExclusive() && !item.isBounty()) {
                //普通任务
                rlNormalMarker.setVisibility(View.VISIBLE);
                rlTagMarker.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_bg);
                ivAccept.setLayoutParams(layoutParams);


                tvPrice.setText(String.format("%.2f", item.getPrice()));

                if (item.getTaskCategory() == Pkg.PkgCategory.PACK) {
                    tvPrice.setText(String.format("%.2f", item.getPrice()));
                    tvNum.setText(item.getInfo().taskNum + "个任务");
                    tvNum.setVisibility(View.VISIBLE);
                    // A canAccept of 0 switches price, unit and count to the pale colour
                    // 0xFFF9D4AE and the greyed package icon. Any other value uses orange
                    // 0xFFFF8400 and the normal icon. Both branches set the colours because the
                    // views keep whatever colours the previous marker left.
                    if (item.getInfo().getCanAccept() == 0) {
                        tvPrice.setTextColor(0xFFF9D4AE);
                        tvPriceUnit.setTextColor(0xFFF9D4AE);
                        tvNum.setTextColor(0xFFF9D4AE);
                        ivMarker.setImageResource(R.drawable.ic_type_pack_cant_accept);

                    } else {
                        tvPrice.setTextColor(0xFFFF8400);
                        tvPriceUnit.setTextColor(0xFFFF8400);
                        tvNum.setTextColor(0xFFFF8400);
                        ivMarker.setImageResource(R.drawable.ic_type_pack);
                    }
                    if (item.isAccepted()) {
                        ivAccept.setImageResource(R.drawable.ic_marker_accept);
                        ivAccept.setVisibility(View.VISIBLE);
                    } else {
                        ivAccept.setVisibility(View.GONE);
                    }
                } else {
                    // Non-package tasks hide the count, so its colour is left unchanged here.
                    tvPrice.setText(String.format("%.2f", item.getPrice()));
                    tvNum.setVisibility(View.GONE);
                    if (item.getInfo().getCanAccept() == 0) {
                        tvPrice.setTextColor(0xFFF9D4AE);
                        tvPriceUnit.setTextColor(0xFFF9D4AE);
                        ivMarker.setImageResource(RouteConstant.INSTANCE.getCantAcceptIcon(type));
                    } else {
                        tvPrice.setTextColor(0xffff8400);
                        tvPriceUnit.setTextColor(0xffff8400);
                        ivMarker.setImageResource(RouteConstant.INSTANCE.getNormalIcon(type));
                    }
                    if (item.isAccepted()) {
                        ivAccept.setImageResource(R.drawable.ic_marker_accept);
                        ivAccept.setVisibility(View.VISIBLE);
                    } else {
                        ivAccept.setVisibility(View.GONE);
                    }
                }

                // The plain background is set again on every plain render.
                rlNormalMarker.setBackgroundResource(R.drawable.bg_marker);
            } else {
                // In the tagged variant, exclusive wins over bounty because it is tested first.
                // Exclusive gets the dispatch tag with dark text, and bounty gets the bounty tag
                // with light text.
                rlNormalMarker.setVisibility(View.GONE);
                rlTagMarker.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_tag_bg);
                ivAccept.setLayoutParams(layoutParams);
                tvTagPrice.setText(String.format("%.2f", item.getPrice()));

                if (item.isExclusive()) {
                    //专派
                    tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_special);
                    tvTagText.setText(R.string.common_task_tag_dispatch);
                    tvTagText.setTextColor(0xE5000000);
                } else if (item.isBounty()) {
                    //悬赏
                    tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive);
                    tvTagText.setText("悬赏");
                    tvTagText.setTextColor(0xE5FFFFFF);
                }
                // For a task that cannot be accepted, a bounty tag turns grey while an exclusive
                // tag keeps its background. The else branch restores the bounty background, which
                // is needed because the shared tag view may still be grey from the previous
                // marker.
                if (item.getInfo().getCanAccept() == 0) {
                    if (item.isBounty()) {
                        tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive_gray);
                    }
                    tvTagPrice.setTextColor(0xFFF9D4AE);
                    tvTagPriceUnit.setTextColor(0xFFF9D4AE);
                    ivTagMarker.setImageResource(RouteConstant.INSTANCE.getCantAcceptIcon(type));
                } else {
                    if (item.isBounty()) {
                        tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive);
                    }
                    tvTagPrice.setTextColor(0xFFFF8400);
                    tvTagPriceUnit.setTextColor(0xFFFF8400);
                    ivTagMarker.setImageResource(RouteConstant.INSTANCE.getNormalIcon(type));
                }

                if (item.isAccepted()) {
                    ivAccept.setImageResource(R.drawable.ic_marker_accept);
                    ivAccept.setVisibility(View.VISIBLE);
                } else {
                    ivAccept.setVisibility(View.GONE);
                }
            }
            // Both variants share this bitmap step. Anchor (0.5, 1) puts the bottom centre on the
            // task position, and zIndex 3 keeps these markers below those from
            // ClusterItemMarkerOptionHolder, which uses 4.
            Bitmap icon = mIconGenerator.makeIcon();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
            markerOptions.anchor(0.5f, 1);
            markerOptions.zIndex(3);
            markerOptions.infoWindowEnable(false);
        }
    }


    @Override
    public void onBeforeClusterRendered(Cluster<ConfirmClusterItem> cluster, MarkerOptions markerOptions) {
        // The aggregate price is the sum of the item prices. For example, items of 3.50 and 2.25
        // give "5.75" and "2个任务", and an empty item list would give "0.00" and "0个任务".
        super.onBeforeClusterRendered(cluster, markerOptions);

        double sumPrice = 0;
        for (ConfirmClusterItem clusterItem : cluster.getItems()) {
            sumPrice += clusterItem.getPrice();
        }

        tvClusterPrice.setText(String.format("%.2f", sumPrice));
        tvClusterNum.setText(cluster.getItems().size() + "个任务");

        Bitmap icon = mClusterIconGenerator.makeIcon();

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        markerOptions.anchor(0.5f, 1);
        markerOptions.zIndex(3);
        markerOptions.infoWindowEnable(false);
    }
}
