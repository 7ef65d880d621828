/*
 * Builds the marker icon for one task point drawn in the selected style, reusing a single inflated
 * layout held by a lazily created shared instance. getInstance returns that instance, and
 * getMarkerOptions writes the item's price, count, icons and tag into the layout's views. It then
 * renders the whole layout to a bitmap through the IconGenerator and wraps it in MarkerOptions at
 * the item's position. Because every call changes the same views, each call sets the visibility of
 * both marker variants and of the accept badge again, and calls must not overlap.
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

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.RouteConstant;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import telbelio.Pkg;

/**
 * 单个任务点单例工具
 */
public class ClusterItemMarkerOptionHolder {
    /**
     * Views of the plain variant, shown for tasks that are neither exclusive nor bounty.
     */
    private RelativeLayout rlNormalMarker;
    private TextView tvPrice;
    private TextView tvNum;
    private TextView tvPriceUnit;
    private ImageView ivMarker;
    private ImageView ivAccept;
    /**
     * Views of the tagged variant, shown instead of the plain one for exclusive or bounty tasks.
     */
    private RelativeLayout rlTagMarker;
    private TextView tvTagText;
    private TextView tvTagPrice;
    private TextView tvTagPriceUnit;
    private ImageView ivTagMarker;
    /**
     * Draws the inflated layout into a bitmap, so makeIcon reflects whatever the views hold at
     * that moment.
     */
    private IconGenerator mIconGenerator;

    /**
     * The JVM creates INSTANCE when it initialises this nested class, which first happens on the
     * first getInstance call, and class initialisation runs only once.
     */
    private static class InstanceHolder {
        private static final ClusterItemMarkerOptionHolder INSTANCE = new ClusterItemMarkerOptionHolder();
    }

    public static ClusterItemMarkerOptionHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Inflates the selected-style layout with the application context from ContextHolder, so that
     * context must be set before the first getInstance call. The bundled font is applied to every
     * price, unit, count and tag text.
     */
    public ClusterItemMarkerOptionHolder() {
        Context context = ContextHolder.getAppContext();
        View markerView = LayoutInflater.from(context).inflate(R.layout.route_cluster_marker_select, null);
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
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "dinpro-bold.otf");
        tvTagText.setTypeface(typeface);
        tvPrice.setTypeface(typeface);
        tvNum.setTypeface(typeface);
        tvTagPrice.setTypeface(typeface);
        tvPriceUnit.setTypeface(typeface);
        tvTagPriceUnit.setTypeface(typeface);
        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setContentView(markerView);
    }

    /**
     * The plain variant is chosen when the item is neither exclusive nor bounty, and the tagged
     * one otherwise. The accept badge is moved to the right of whichever variant is visible,
     * because addRule replaces the earlier RIGHT_OF target on the shared params. Prices always
     * show two decimals, e.g. 3.456 becomes "3.46".
     */
    public MarkerOptions getMarkerOptions(ClusterItemInterface clusterItem) {

        if (!clusterItem.isExclusive() && !clusterItem.isBounty()) {
            //普通任务
            rlNormalMarker.setVisibility(View.VISIBLE);
            rlTagMarker.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_bg);
            ivAccept.setLayoutParams(layoutParams);

            // Package tasks also show the task count, e.g. taskNum 5 gives "5个任务", and use the
            // package icon. Other tasks hide the count and take their icon from the task type.
            if (clusterItem.getTaskCategory() == Pkg.PkgCategory.PACK) {
                tvPrice.setText(String.format("%.2f", clusterItem.getPrice()));
                tvNum.setText(clusterItem.getTaskNum() + "个任务");
                tvNum.setVisibility(View.VISIBLE);
                ivMarker.setImageResource(R.drawable.ic_type_pack_press);
                if (clusterItem.isAccepted()) {
                    ivAccept.setImageResource(R.drawable.ic_marker_accept);
                    ivAccept.setVisibility(View.VISIBLE);
                } else {
                    ivAccept.setVisibility(View.GONE);
                }
            } else {
                tvPrice.setText(String.format("%.2f", clusterItem.getPrice()));
                tvNum.setVisibility(View.GONE);
                ivMarker.setImageResource(RouteConstant.INSTANCE.getSelectIcon(clusterItem.getTaskType()));
                if (clusterItem.isAccepted()) {
                    ivAccept.setImageResource(R.drawable.ic_marker_accept);
                    ivAccept.setVisibility(View.VISIBLE);
                } else {
                    ivAccept.setVisibility(View.GONE);
                }
            }
        } else {
            rlNormalMarker.setVisibility(View.GONE);
            rlTagMarker.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_tag_bg);
            ivAccept.setLayoutParams(layoutParams);
            tvTagPrice.setText(String.format("%.2f", clusterItem.getPrice()));
            ivTagMarker.setImageResource(RouteConstant.INSTANCE.getSelectIcon(clusterItem.getTaskType()));
            if (clusterItem.isAccepted()) {
                ivAccept.setImageResource(R.drawable.ic_marker_accept);
                ivAccept.setVisibility(View.VISIBLE);
            } else {
                ivAccept.setVisibility(View.GONE);
            }
            // An item that is both exclusive and bounty gets the dispatch tag, because this check
            // comes first.
            if (clusterItem.isExclusive()) {
                //专派
                tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_special);
                tvTagText.setText(R.string.common_task_tag_dispatch);
            } else {
                //悬赏
                tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive);
                tvTagText.setText("悬赏");
            }
        }
        // The bitmap is taken only after all view state is set, because makeIcon measures and
        // draws the layout as it is now.
        Bitmap icon = mIconGenerator.makeIcon();

        MarkerOptions markerOptions = new MarkerOptions(clusterItem.getPosition());
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        // Anchor (0.5, 1) puts the icon's bottom centre on the position. zIndex 4 is above the 3
        // used by ConRouteClusterRenderer, so this marker draws over those markers.
        markerOptions.anchor(0.5f, 1);
        markerOptions.zIndex(4);
        markerOptions.infoWindowEnable(false);

        return markerOptions;
    }

    public interface ClusterItemInterface {
        int getTaskType();

        double getPrice();

        boolean isAccepted();

        Pkg.PkgCategory getTaskCategory();

        int getTaskNum();

        boolean isExclusive();

        boolean isUrgent();

        double getUrgentCurrentPrice();

        boolean isBounty();

        LatLng getPosition();
    }
}
