/*
 * Draws map markers for single points and for clusters by filling an inflated layout and turning
 * it into a bitmap icon. The constructor inflates the same marker layout twice, one copy per
 * IconGenerator, and keeps references to the child views. Each render call changes those shared
 * views and then snapshots them with makeIcon, so visibility and text left by one call carry into
 * the next unless they are overwritten. Single points go through onBeforeClusterItemRendered to
 * renderItem, and groups go through onBeforeClusterRendered. Both anchor the icon bottom-centre on
 * the position.
 */
package com.tencent.easyearn.poi.ui.map.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

/**
 * 单个点，或者聚合点的显示
 */
public class PoiIconClusterRenderer extends DefaultClusterRenderer {
    private Context context;

	private IconGenerator itemIconGenerator;
    private IconGenerator clusterIconGenerator;

    private TextView itemNumberText;
	private TextView itemNumberClickText;
	private RelativeLayout arenaInfoLayout;
	private TextView arenaAwardText;
	private TextView arenaDeadlineText;
    private TextView clusterNumberText;
	private ImageView itemImage;
    private ImageView clusterImage;
    /**
     * Size of the cluster rendered last; each onBeforeClusterRendered call overwrites it.
     */
    private int clusterSize = 0;

    public PoiIconClusterRenderer(Context context, TencentMap tencentMap, ClusterManager clusterManager) {
        super(context, tencentMap, clusterManager);
		this.context = context;

		/** 单个元素的效果*/
		itemIconGenerator = new IconGenerator(this.context);
		View itemView = ((LayoutInflater) this.context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.poi_cluster_marker, null);
		itemImage = (ImageView) itemView.findViewById(R.id.cluster_marker_image_view);
		itemNumberText = (TextView) itemView.findViewById(R.id.cluster_item_number_text_view);
		itemNumberClickText = (TextView) itemView.findViewById(R.id.cluster_item_number_text_view_click);
		arenaInfoLayout = (RelativeLayout) itemView.findViewById(R.id.arena_info_layout);
		arenaAwardText = (TextView) itemView.findViewById(R.id.arena_award_text_view);
		arenaDeadlineText = (TextView) itemView.findViewById(R.id.arena_deadline_text_view);
		itemIconGenerator.setContentView(itemView);

		/** 聚合效果*/
		clusterIconGenerator = new IconGenerator(this.context);
		// A second inflation, so cluster icons do not share child views with single-point icons.
		View clusterView = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.poi_cluster_marker, null);
		clusterNumberText = (TextView) clusterView
				.findViewById(R.id.cluster_item_number_text_view);
		clusterImage = (ImageView) clusterView
				.findViewById(R.id.cluster_marker_image_view);

		clusterIconGenerator.setContentView(clusterView);

		setMinClusterSize(1); // 打散大于minClusterSize的最小颗粒度
    }

    /**
     * 单个元素的效果显示
     *
     * @param item    覆盖物
     * @param markerOptions 需要显示效果
     */
    public void renderItem(PoiClusterItem item, MarkerOptions markerOptions) {
		int number = 1;
		boolean switchValue = PreferenceData.getBoolean(context, "task_distribution_money_or_number", true);//true为金额模式

		if (switchValue) {
			// Amount mode truncates the double toward zero: 12.8 gives 12. Anything below 1, such
			// as 0.6 or a contest item's unset 0, becomes 0 and is then shown as 1.
			number = (int)item.getMoney();
			if (number == 0) {
				number = 1;
			}
		} else {
			// Count mode shows the raw number, which is 0 for items built by the contest
			// constructor.
			number = item.getNumber();
		}
		// findViewById returns null when the id is absent from the layout, and this guard skips
		// only the view updates. The icon below is still generated from whatever state the views
		// already hold.
		if (itemNumberText != null)  {
			itemNumberText.setVisibility(View.VISIBLE);

				// 类型4到7的点不聚合，单独显示图标
				if(RefreshPoiDataOnMap.isClustered
						&& item.getType() != 4
						&& item.getType() != 5
						&& item.getType() != 6
						&& item.getType() != 7
						) {
					// Number-badge branch, taken only while RefreshPoiDataOnMap.isClustered is
					// true and the type is outside 4 to 7. The arena info and the image are hidden
					// because the views are reused between items.
					arenaInfoLayout.setVisibility(View.GONE);
					itemImage.setVisibility(View.GONE);

					// Badge width follows the value: 9999 gets four_bit_number, and 10000 gets
					// five_bit_number.
					if (number <= 9999) {
						itemNumberText.setBackgroundResource(R.drawable.four_bit_number);
					} else {
						itemNumberText.setBackgroundResource(R.drawable.five_bit_number);
					}

					String text = "";
					if (switchValue) {
						text = number + "元";
					} else {
						text = number + "个";
					}
					itemNumberText.setText(text);
				} else {
					// Reached when clustering is off or the type is 4 to 7; every type except 4
					// shows only its own icon resource.
					if (item.getType() != 4) {
						arenaInfoLayout.setVisibility(View.GONE);
						itemNumberText.setVisibility(View.GONE);
						itemImage.setVisibility(View.VISIBLE);
						itemImage.setBackgroundResource(item.getIconRes());
					} else {
						// 竞技场比赛信息显示
						arenaInfoLayout.setVisibility(View.VISIBLE);
						itemImage.setVisibility(View.VISIBLE);
						itemNumberText.setVisibility(View.GONE);
						arenaAwardText.setText(item.getAwardText());
						arenaDeadlineText.setText(item.getDeadline());
						// 设置marker的图标
						itemImage.setBackgroundResource(item.getIconRes());

					}
				}
		}
		// makeIcon renders the views as the branches above left them. Setting visibility in every
		// branch keeps leftovers from the previous item out of this bitmap.
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(itemIconGenerator
				.makeIcon()));
		// A horizontal 0.5 and vertical 1.0 put the icon's bottom centre on the point.
		markerOptions.anchor((float)0.5,(float)1.0);
    }

    @Override
    public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        // 设置 Marker 覆盖物的图标，这里以自定义view生成bitmap的图片为示例
        renderItem((PoiClusterItem) item, markerOptions);
    }

    /**
     * 点聚合的效果显示
     *
     * @param cluster       聚合
     * @param markerOptions 需要显示效果
     */
    @Override
    public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        clusterSize = cluster.getSize();
        // Picks the background width by digit count of the size; clusterNumberText shows the size.
        if (clusterSize >= 0 && clusterSize <= 99) {
            // Examples: 42 uses one_bit, 150 uses three_bit, 12000 uses four_bit and 250000 uses
            // five_bit.
            clusterNumberText.setBackgroundResource(R.drawable.one_bit);
        } else if (clusterSize >= 100 && clusterSize <= 9999) {
            clusterNumberText.setBackgroundResource(R.drawable.three_bit);
        } else if (clusterSize >= 10000 && clusterSize <= 99999) {
            clusterNumberText.setBackgroundResource(R.drawable.four_bit);
        } else if (clusterSize >= 100000) {
            clusterNumberText.setBackgroundResource(R.drawable.five_bit);
        }
        // The count is shown unformatted, so 250000 appears as six digits.
        clusterNumberText.setText(String.valueOf(clusterSize));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator
                .makeIcon()));
		markerOptions.anchor((float)0.5,(float)1.0);
    }
}
