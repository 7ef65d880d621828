/*
 * Draws walk-task markers for the clustering library by filling views inflated once and turning
 * them into bitmaps with IconGenerator. One layout holds both a plain and a tagged single-task
 * marker; the other is a summary showing a total price and a task count.
 * onBeforeClusterItemRendered uses the summary for items flagged isCluster and otherwise shows one
 * single-task variant. onBeforeClusterRendered fills the summary with a group's summed price and
 * size. Every render shares the same views, so each call sees what the previous one left and must
 * overwrite any state it depends on.
 */
package com.tencent.easyearn.walk.map.cluster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.walk.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

/**
 * 散步集合效果
 */

public class WalkClusterRender extends
        DefaultClusterRenderer<WalkClusterItem> {

    // /////////////////////////////////////////////////<<<集合之前的样式>>>//////////////////////////////////////////////////////////////
    private final Context mContext;

    /** 普通任务标记 */
    private final RelativeLayout rlNormalMarker;
    private final TextView tvPrice;
    private final TextView tvPriceUnit;
    private final ImageView ivMarker;
    private final ImageView ivAccept;

    /** 带标签（独家、奖励、紧急）的任务标记 */
    private final RelativeLayout rlTagMarker;
    private final TextView tvTagText;
    private final TextView tvTagPrice;
    private final TextView tvTagPriceUnit;
    private final ImageView ivTagMarker;
    private final ImageView ivAward;

    /**
     * Renders the single-task view. makeIcon draws the view in its current state, so every text,
     * colour and visibility must be set before it is called.
     */
    private final IconGenerator mIconGenerator;

    // //////////////////////////////////////////////<<<集合之后的样式>>>/////////////////////////////////////////////////////////////
    private final TextView tvClusterMoney;
    private final TextView tvSumMoney;
    private final TextView tvSumNum;

    /**
     * Renders the summary layout, used both for real clusters and for single items flagged
     * isCluster.
     */
    private final IconGenerator mClusterIconGenerator;

    public WalkClusterRender(Context context, TencentMap map, ClusterManager<WalkClusterItem> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        // <<<<<<<<<<<<<<<<<<<<<<<<<<未集合之前的样式>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both inflations pass no parent, since each view is handed to an IconGenerator as its
        // content rather than added to a screen layout.
        View view = inflater.inflate(R.layout.routebase_cluster_marker, null);
        rlNormalMarker = (RelativeLayout) view.findViewById(R.id.rl_marker_bg);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvPriceUnit = (TextView) view.findViewById(R.id.tv_money);
        ivMarker = (ImageView) view.findViewById(R.id.iv_task_type);
        ivAccept = (ImageView) view.findViewById(R.id.iv_accept);
        ivAward = (ImageView) view.findViewById(R.id.iv_award);
        rlTagMarker = (RelativeLayout) view.findViewById(R.id.rl_marker_tag_bg);
        tvTagText = (TextView) view.findViewById(R.id.tv_tag);
        tvTagPrice = (TextView) view.findViewById(R.id.tv_tag_price);
        tvTagPriceUnit = (TextView) view.findViewById(R.id.tv_tag_money);
        ivTagMarker = (ImageView) view.findViewById(R.id.iv_tag_task_type);
        mIconGenerator = new IconGenerator(mContext);
        mIconGenerator.setContentView(view);

        // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<集合之后的样式>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
        LayoutInflater clusterInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View clusterView = clusterInflater.inflate(R.layout.walk_cluster_marker, null);
        tvClusterMoney = (TextView) clusterView.findViewById(R.id.tv_money);
        tvSumMoney = (TextView) clusterView.findViewById(R.id.tv_sum_price);
        tvSumNum = (TextView) clusterView.findViewById(R.id.tv_sum_num);
        mClusterIconGenerator = new IconGenerator(mContext);
        mClusterIconGenerator.setContentView(clusterView);

        // Passes a minimum cluster size of 1 to the base renderer, which decides for each group
        // whether onBeforeClusterRendered or onBeforeClusterItemRendered builds its marker.
        setMinClusterSize(1);
        try {
            // createFromAsset throws if the font asset cannot be loaded. The catch then keeps the
            // layouts' default fonts instead of failing construction. When the font loads, all
            // eight price, tag and summary texts share it.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "dinpro-bold.otf");
            if (typeFace != null) {
                tvTagText.setTypeface(typeFace);
                tvPrice.setTypeface(typeFace);
                tvTagPrice.setTypeface(typeFace);
                tvPriceUnit.setTypeface(typeFace);
                tvTagPriceUnit.setTypeface(typeFace);
                tvClusterMoney.setTypeface(typeFace);
                tvSumMoney.setTypeface(typeFace);
                tvSumNum.setTypeface(typeFace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBeforeClusterItemRendered(WalkClusterItem item, MarkerOptions markerOptions) {
        // isCluster为true的item按集合样式显示，否则按简单标记显示
        super.onBeforeClusterItemRendered(item, markerOptions);
        // Example: an isCluster item priced 2.5 is drawn as the summary bubble reading "2.50" and
        // "1个任务". The anchor puts the bitmap's bottom centre on the task position, and every
        // marker this class builds uses zIndex 3.
        if (item.isCluster()) {
            tvSumMoney.setText(String.format("%.2f", item.getPrice()));
            tvSumNum.setText("1个任务");
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon()));
            markerOptions.anchor(0.5f, 1).zIndex(3);
            markerOptions.infoWindowEnable(false);
        } else {
            LogUtils.d("walk_cluster", "onBeforeClusterItemRendered");
            int type = item.getTaskType();
            // 普通任务：非独家、非紧急、非奖励
            boolean isNormalTask = !item.isExclusive() && !item.isUrgent() && !item.isAward();
            if (isNormalTask) {
                rlNormalMarker.setVisibility(View.VISIBLE);
                rlTagMarker.setVisibility(View.GONE);
                // addRule with the same verb replaces the earlier anchor. Pointing RIGHT_OF at the
                // visible background keeps the accepted badge beside whichever variant is shown,
                // even after the other variant was used.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_bg);
                ivAccept.setLayoutParams(lp);
                tvPrice.setText(String.format("%.2f", item.getPrice()));
                // A canAccept() value of 0 selects the muted price colour and the greyed icon set;
                // any other value uses the normal set. The type codes map one-to-one across both
                // switches, and an unlisted type leaves ivMarker showing the icon set by the last
                // rendered item.
                if (item.getInfo().canAccept() == 0) {
                    // 不可接取
                    tvPrice.setTextColor(0xFFF9D4AE);
                    tvPriceUnit.setTextColor(0xFFF9D4AE);
                    switch (type) {
                        case 3:
                            ivMarker.setImageResource(R.drawable.ic_type_street_cant_accept);
                            break;
                        case 4:
                            ivMarker.setImageResource(R.drawable.ic_type_area_cant_accept);
                            break;
                        case 9:
                            ivMarker.setImageResource(R.drawable.ic_type_bus_cant_accept);
                            break;
                        case 7:
                            ivMarker.setImageResource(R.drawable.ic_type_poi_cant_accept);
                            break;
                        case 10:
                            ivMarker.setImageResource(R.drawable.ic_type_subway_un);
                            break;
                        case 11:
                            ivMarker.setImageResource(R.drawable.ic_type_indoor_location_disable);
                            break;
                        case 8:
                            ivMarker.setImageResource(R.drawable.ic_type_indoor_cant_accept);
                            break;
                        case 12:
                            ivMarker.setImageResource(R.drawable.ic_type_guide_point_disable);
                            break;
                        default:
                            break;
                    }
                } else {
                    tvPrice.setTextColor(0xFFFF8400);
                    tvPriceUnit.setTextColor(0xFFFF8400);
                    switch (type) {
                        case 3:
                            ivMarker.setImageResource(R.drawable.ic_type_street);
                            break;
                        case 4:
                            ivMarker.setImageResource(R.drawable.ic_type_area);
                            break;
                        case 9:
                            ivMarker.setImageResource(R.drawable.ic_type_bus);
                            break;
                        case 7:
                            ivMarker.setImageResource(R.drawable.ic_type_poi);
                            break;
                        case 10:
                            ivMarker.setImageResource(R.drawable.ic_type_subway);
                            break;
                        case 11:
                            ivMarker.setImageResource(R.drawable.ic_type_indoor_location);
                            break;
                        case 8:
                            ivMarker.setImageResource(R.drawable.ic_type_indoor);
                            break;
                        case 12:
                            ivMarker.setImageResource(R.drawable.ic_type_guide_point);
                            break;
                        default:
                            break;
                    }
                }

                // The badge image is set every time because the view is shared. A task that is not
                // accepted hides it, so it does not carry over from an earlier accepted task.
                if (item.isAccepted()) {
                    ivAccept.setImageResource(R.drawable.ic_marker_accept);
                    ivAccept.setVisibility(View.VISIBLE);
                } else {
                    // 未领取
                    ivAccept.setVisibility(View.GONE);
                }
                rlNormalMarker.setBackgroundResource(R.drawable.bg_marker);

            } else {
                // 带特殊标记的任务
                rlNormalMarker.setVisibility(View.GONE);
                rlTagMarker.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_tag_bg);
                ivAccept.setLayoutParams(lp);
                // Unlike the plain branch, the tagged icon always comes from the normal icon set.
                // Only the price colours and the award art below react to canAccept.
                tvTagPrice.setText(String.format("%.2f", item.getPrice()));
                switch (type) {
                    case 3:
                        ivTagMarker.setImageResource(R.drawable.ic_type_street);
                        break;
                    case 4:
                        ivTagMarker.setImageResource(R.drawable.ic_type_area);
                        break;
                    case 9:
                        ivTagMarker.setImageResource(R.drawable.ic_type_bus);
                        break;
                    case 7:
                        ivTagMarker.setImageResource(R.drawable.ic_type_poi);
                        break;
                    case 10:
                        ivTagMarker.setImageResource(R.drawable.ic_type_subway);
                        break;
                    case 11:
                        ivTagMarker.setImageResource(R.drawable.ic_type_indoor_location);
                        break;
                    case 8:
                        ivTagMarker.setImageResource(R.drawable.ic_type_indoor);
                        break;
                    case 12:
                        ivTagMarker.setImageResource(R.drawable.ic_type_guide_point);
                        break;
                    default:
                        break;
                }

                // The accepted badge takes precedence: the award icon is hidden whenever the task
                // is accepted and shown only for unaccepted award tasks.
                if (item.isAccepted()) {
                    ivAccept.setImageResource(R.drawable.ic_marker_accept);
                    ivAccept.setVisibility(View.VISIBLE);
                    ivAward.setVisibility(View.GONE);
                } else {
                    // 未领取
                    ivAccept.setVisibility(View.GONE);
                    if (item.isAward()) {
                        ivAward.setVisibility(View.VISIBLE);
                    } else {
                        ivAward.setVisibility(View.GONE);
                    }
                }
                // The label order is exclusive, then award, then the urgent text, so a task that
                // is both exclusive and award shows the dispatch label.
                if (item.isExclusive()) {
                    tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_special);
                    tvTagText.setText(R.string.common_task_tag_dispatch);
                    tvTagText.setTextColor(Color.BLACK);
                } else if (item.isAward()) {
                    tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive);
                    tvTagText.setText("奖励");
                    tvTagText.setTextColor(Color.WHITE);
                } else {
                    tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive);
                    tvTagText.setText("紧急");
                    tvTagText.setTextColor(Color.WHITE);
                }
                // For award tasks this block replaces the label background chosen above: grey when
                // the task cannot be accepted, normal otherwise. Resetting the normal background
                // matters because an earlier grey render would otherwise persist in the shared
                // view. An exclusive award task therefore ends with the award background behind
                // its dispatch text.
                if (item.getInfo().canAccept() == 0) {
                    // 不可接取
                    if (item.isAward()) {
                        tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive_gray);
                        ivAward.setImageResource(R.drawable.ic_marker_award_cant_accept);
                    }
                    tvTagPrice.setTextColor(0xFFF9D4AE);
                    tvTagPriceUnit.setTextColor(0xFFF9D4AE);
                } else {
                    if (item.isAward()) {
                        tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive);
                        ivAward.setImageResource(R.drawable.ic_marker_award);
                    }
                    tvTagPrice.setTextColor(0xFFFF8400);
                    tvTagPriceUnit.setTextColor(0xFFFF8400);
                }
            }

            // makeIcon draws the view as it stands at this point into a bitmap, so the marker
            // shows exactly the state set above.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()));
            markerOptions.anchor(0.5f, 1).zIndex(3);
            markerOptions.infoWindowEnable(false);
        }
    }

    @Override
    public void onBeforeClusterRendered(Cluster<WalkClusterItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        // Example: items priced 1.5 and 2.25 give a cost of 3.75, shown as "3.75" with "2个任务". An
        // empty cluster would show "0.00" and a count of 0.
        double cost = 0.0;
        for (WalkClusterItem item : cluster.getItems()) {
            cost += item.getPrice();
        }
        tvSumMoney.setText(String.format("%.2f", cost));
        tvSumNum.setText(cluster.getItems().size() + "个任务");
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon()));
        markerOptions.anchor(0.5f, 1).zIndex(3);
        markerOptions.infoWindowEnable(false);
    }
}
