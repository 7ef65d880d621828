/*
 * Turns PoiClusterItem data into marker bitmaps for the map's clustering. The constructor inflates
 * the same marker layout twice, one copy for single items and one for clusters, and keeps
 * references to their child views. Each render call changes those shared views and then snapshots
 * them with IconGenerator.makeIcon. Earlier settings carry over between calls, so every view a
 * branch relies on must be set again each time. A single item gets one of three looks: a
 * server-aggregate badge showing money or a count, a contest card, or a plain drawable.
 */
package com.tencent.easyearn.indoorv2.ui.map.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

/**
 * @desc: example of custom icons in markers
 */

public class PoiIconClusterRenderer extends DefaultClusterRenderer<PoiClusterItem> {
    private IconGenerator mIconGenerator;
    private IconGenerator mClusterIconGenerator;
    private Context mContext;

    /**
     * The number badge in the single-item layout. The render branches show or hide it for each
     * item.
     */
    private TextView mItemNumberTextView;
    private TextView mItemNumberTextViewClick;
    /**
     * The badge in the separate cluster layout. Only onBeforeClusterRendered touches it.
     */
    private TextView mClusterItemNumberTextView;
    private ImageView mItemImageView;
    private ImageView mClusterImageView;
    private RelativeLayout mArenaLayout;//竞賽跳布局
    private TextView awardMoneyTextView;
    private TextView deadlineTextView;
    /**
     * Kept as a field, but it is only read inside onBeforeClusterRendered, just after it is
     * assigned there.
     */
    private int clusterSize = 0;//用于控制根据数量改图标背景的功能

    public PoiIconClusterRenderer(Context context, TencentMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        mIconGenerator = new IconGenerator(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.indoor_poi_cluster_marker, null);
        mItemImageView = view.findViewById(R.id.cluster_marker_image_view);
        mItemNumberTextView = view.findViewById(R.id.cluster_item_number_text_view);

        mItemNumberTextViewClick = view.findViewById(R.id.cluster_item_number_text_view_click);
        mArenaLayout = view.findViewById(R.id.arena_info_layout);
        awardMoneyTextView = view.findViewById(R.id.txt_new_poi_marker);
        deadlineTextView = view.findViewById(R.id.arena_deadline_text_view);
        mIconGenerator.setContentView(view);

        mClusterIconGenerator = new IconGenerator(mContext);
        final View clusterView = inflater.inflate(R.layout.indoor_poi_cluster_marker, null);

        mClusterItemNumberTextView = clusterView.findViewById(R.id.cluster_item_number_text_view);
        mClusterImageView = clusterView.findViewById(R.id.cluster_marker_image_view);
        mClusterIconGenerator.setContentView(clusterView);
        // Lowers the size threshold the base renderer uses to choose between drawing a cluster
        // bubble and drawing the items one by one.
        setMinClusterSize(1);
    }

    @Override
    public void onBeforeClusterRendered(Cluster<PoiClusterItem> cluster, MarkerOptions markerOptions) {
        clusterSize = cluster.getSize();
        // The ranges leave no gaps for non-negative sizes, so every real cluster size sets a
        // background. For example, 150 items falls in 100 to 9999 and gets the three-bit
        // background, while 42 items gets the one-bit background.
        if (clusterSize >= 0 && clusterSize <= 99) {
            mClusterItemNumberTextView.setBackgroundResource(R.drawable.indoor_one_bit);
        } else if (clusterSize >= 100 && clusterSize <= 9999) {
            mClusterItemNumberTextView.setBackgroundResource(R.drawable.indoor_three_bit);
        } else if (clusterSize >= 10000 && clusterSize <= 99999) {
            mClusterItemNumberTextView.setBackgroundResource(R.drawable.indoor_four_bit);
        } else if (clusterSize >= 100000) {
            mClusterItemNumberTextView.setBackgroundResource(R.drawable.indoor_five_bit);
        }
        // The cluster view shows the item count on a background chosen by size.
        mClusterItemNumberTextView.setText(String.valueOf(clusterSize));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon()));
        // Anchor (0.5, 1.0) puts the bottom centre of the bitmap on the position, so the marker's
        // tip points at the point.
        markerOptions.anchor(0.5f, 1.0f);
    }

    @Override
    public void onBeforeClusterItemRendered(PoiClusterItem item, MarkerOptions markerOptions) {
        // When the preference is true, which is also the default, the badge shows money. When it
        // is false, the badge shows the item count.
        boolean flag = PreferenceData.getBoolean(mContext, "task_distribution_money_or_number", true);
        int count = 1;
        if (flag) {
            // The cast truncates toward zero, so 12.8 becomes 12. An amount between 0 and 1
            // becomes 0, and the next check raises it to 1, so it shows as 1元.
            count = (int) item.getServerClusterTotalMoney();//如果是钱，那么要注意，浮点数的处理
            if (count == 0) {
                count = 1;
            }
        } else {
            count = item.getServerClusterItemNumbers();
        }
        if (mItemNumberTextView != null) {
            // Made visible again on every call, because the contest branch and the plain branch
            // hide it on the shared view.
            mItemNumberTextView.setVisibility(View.VISIBLE);

            // The aggregate badge appears only while server clustering is on and the type is
            // outside 4 to 11. Type 4 always gets the contest card. Every other case gets the
            // plain drawable: types 5 to 11, and any type other than 4 while server clustering is
            // off.
            if (RefreshPoiDataOnMap.isServerCluster && item.getClusterItemType() != 4
                    && item.getClusterItemType() != 5 && item.getClusterItemType() != 6
                    && item.getClusterItemType() != 7 && item.getClusterItemType() != 8
                    && item.getClusterItemType() != 9 && item.getClusterItemType() != 10
                    && item.getClusterItemType() != 11
                    ) {
                //不是竞赛点的合并点
                mArenaLayout.setVisibility(View.GONE);

                mItemImageView.setVisibility(View.GONE);

                // The badge background grows with the number. For example, 12345 in money mode
                // shows "12345元" on the five-bit background, while 850 uses the four-bit one.
                if (count <= 9999) {
                    mItemNumberTextView.setBackgroundResource(R.drawable.indoor_four_bit_number);
                } else {
                    mItemNumberTextView.setBackgroundResource(R.drawable.indoor_five_bit_number);
                }

                String money = "";
                if (flag) {
                    money = count + "元";
                } else {
                    money = count + "个";
                }
                mItemNumberTextView.setText(money);
            } else if (item.getClusterItemType() == 4) {//竞赛点
                mArenaLayout.setVisibility(View.VISIBLE);
                mItemImageView.setVisibility(View.VISIBLE);

                // The contest card shows its own award and deadline texts, so the number badge is
                // hidden here.
                mItemNumberTextView.setVisibility(View.GONE);
                awardMoneyTextView.setText(item.getAwardMoney());
                deadlineTextView.setText(item.getDeadline());
                mItemImageView.setBackgroundResource(item.getDrawableResourceId());
            } else { //是消息所以不支持单个点的绘制
                mArenaLayout.setVisibility(View.GONE);
                mItemNumberTextView.setVisibility(View.GONE);

                mItemImageView.setVisibility(View.VISIBLE);
                mItemImageView.setBackgroundResource(item.getDrawableResourceId());
            }
        }
        // Snapshots the single-item view exactly as the branch above left it.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()));
        markerOptions.anchor(0.5f, 1.0f);
    }
}
