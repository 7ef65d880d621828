/*
 * Lazily created singleton that renders walking-task markers. One inflated layout holds both a
 * plain price badge and a tagged badge, and getMarkerOptions switches between them for each item
 * before IconGenerator draws the view into a bitmap. The views are shared and changed on every
 * call, so each call must finish building its icon before the next one starts. An item type with
 * no matching case keeps the type icon set by an earlier call. The tag shows dispatch, award or
 * urgent text, and the accept check mark appears on either badge for accepted items.
 */
package com.tencent.routebase.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.routebase.R;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

/**
 * 任务单点生成器
 */
public class WalkClusterItemMarkerOptionHolder {

	private TextView tvPrice, tvPriceUnit;
	private TextView tvTagText, tvTagPrice, tvTagPriceUnit;
	private RelativeLayout rlNormalMarker, rlTagMarker;
	private ImageView ivMarker, ivTagMarker;
	private ImageView ivAccept;
	private IconGenerator mIconGenerator ;

	public WalkClusterItemMarkerOptionHolder() {

		Context context = ContextHolder.getAppContext();
		View view = LayoutInflater.from(context).inflate(R.layout.walk_cluster_marker_select, null);

		rlNormalMarker = (RelativeLayout) view.findViewById(R.id.rl_marker_bg);
		tvPrice = (TextView) view.findViewById(R.id.tv_price);
		tvPriceUnit = (TextView) view.findViewById(R.id.tv_money);
		ivMarker = (ImageView) view.findViewById(R.id.iv_task_type);
		ivAccept = (ImageView) view.findViewById(R.id.iv_accept);

		rlTagMarker = (RelativeLayout) view.findViewById(R.id.rl_marker_tag_bg);
		tvTagText = (TextView) view.findViewById(R.id.tv_tag);
		tvTagPrice = (TextView) view.findViewById(R.id.tv_tag_price);
		tvTagPriceUnit = (TextView) view.findViewById(R.id.tv_tag_money);
		ivTagMarker = (ImageView) view.findViewById(R.id.iv_tag_task_type);

		// Applies the bundled bold font to all five price and tag text views. If the asset fails
		// to load, the exception is printed and the default font stays.
		try {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "dinpro-bold.otf");
			if (typeface != null) {
				tvTagText.setTypeface(typeface);
				tvPrice.setTypeface(typeface);
				tvTagPrice.setTypeface(typeface);
				tvPriceUnit.setTypeface(typeface);
				tvTagPriceUnit.setTypeface(typeface);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mIconGenerator = new IconGenerator(context);
		mIconGenerator.setContentView(view);
	}

	/**
	 * Construction waits for the first getInstance call, and JVM class initialisation runs it only
	 * once.
	 */
	private static class InstanceHolder {
		private static final WalkClusterItemMarkerOptionHolder INSTANCE = new WalkClusterItemMarkerOptionHolder();
	}

	public static WalkClusterItemMarkerOptionHolder getInstance() {

		return InstanceHolder.INSTANCE;
	}

	public MarkerOptions getMarkerOptions(ClusterItemInterface clusterItem) {

		// The plain badge is used only when the item is neither exclusive nor urgent. An award
		// item that is neither of those still gets the plain badge, so the award tag appears only
		// on urgent, non-exclusive items.
		if (!clusterItem.isExclusive() && !clusterItem.isUrgent()) {
			rlNormalMarker.setVisibility(View.VISIBLE);
			rlTagMarker.setVisibility(View.GONE);
			// Both badges share one accept ImageView, so it is re-anchored to the right of
			// whichever badge is visible. addRule replaces the previous RIGHT_OF target.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_bg);
			ivAccept.setLayoutParams(params);

			// getPrice returns a double and %.2f keeps two decimals, so 12.5 becomes "12.50",
			// formatted with the default locale.
			String price = String.format("%.2f", clusterItem.getPrice());
			tvPrice.setText(price);
			updateClickMark(clusterItem.getType(), false);

			if (clusterItem.isAccepted()) {
				ivAccept.setImageResource(R.drawable.ic_marker_accept);
				ivAccept.setVisibility(View.VISIBLE);
			} else {
				ivAccept.setVisibility(View.GONE);
			}
		} else {
			rlNormalMarker.setVisibility(View.GONE);
			rlTagMarker.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAccept.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_tag_bg);
			ivAccept.setLayoutParams(params);

			String price = String.format("%.2f", clusterItem.getPrice());
			tvTagPrice.setText(price);
			updateClickMark(clusterItem.getType(), true);

			if (clusterItem.isAccepted()) {
				ivAccept.setImageResource(R.drawable.ic_marker_accept);
				ivAccept.setVisibility(View.VISIBLE);
			} else {
				ivAccept.setVisibility(View.GONE);
			}


			// Exclusive takes precedence over award, and award over urgent. For example, an item
			// that is both exclusive and urgent shows the dispatch tag in black text.
			if (clusterItem.isExclusive()) {
				tvTagText.setBackgroundResource(R.drawable.bg_marker_special);
				tvTagText.setText(R.string.common_task_tag_dispatch);
				tvTagText.setTextColor(Color.BLACK);
			} else if (clusterItem.isAward()) {
				tvTagText.setBackgroundResource(R.drawable.bg_marker_exclusive);
				tvTagText.setText("奖励");
				tvTagText.setTextColor(Color.WHITE);
			} else {
				tvTagText.setBackgroundResource(R.drawable.bg_marker_exclusive);
				tvTagText.setText("紧急");
				tvTagText.setTextColor(Color.WHITE);
			}
		}

		// makeIcon draws the view as it is configured at this moment, so every visibility, text
		// and image setter above must run before it.
		Bitmap bmp = mIconGenerator.makeIcon();

		MarkerOptions options = new MarkerOptions(clusterItem.getPosition());
		options.icon(BitmapDescriptorFactory.fromBitmap(bmp));
		options.anchor(0.5f, 1.0f).zIndex(4.0f);
		options.infoWindowEnable(false);
		return options;
	}


	/**
	 * Sets the type icon on the image view of the visible badge. Types other than 3, 4 and 7
	 * through 12 leave that icon as it was.
	 */
	private void updateClickMark(int type, boolean isTag) {
		ImageView imageMark = isTag ? ivTagMarker : ivMarker;
		switch (type) {
			case 3:
				imageMark.setImageResource(R.drawable.ic_type_street_select);
				break;
			case 4:
				imageMark.setImageResource(R.drawable.ic_type_area_select);
				break;
			case 7:
				imageMark.setImageResource(R.drawable.ic_type_poi_select);
				break;
			case 8:
				imageMark.setImageResource(R.drawable.ic_type_indoor_select);
				break;
			case 9:
				imageMark.setImageResource(R.drawable.ic_type_bus_select);
				break;
			case 10:
				imageMark.setImageResource(R.drawable.ic_type_subway_select);
				break;
			case 11:
				imageMark.setImageResource(R.drawable.ic_type_indoor_location_select);
				break;

            case 12:
                imageMark.setImageResource(R.drawable.ic_type_guide_point_select);

			default:
				break;
		}
	}

	/**
	 * Data each walking-task item supplies. getPrice is the value printed on the marker, and the
	 * flags choose the badge, the tag and the check mark.
	 */
	public interface ClusterItemInterface {

		/*
		 * 获取单价
		 */
		int getUnitPrice();

		/*
		 * 获取总价
		 */
		double getPrice();

		/*
		 * 获取小数形式的价格
		 */
		String getDecimalPrice();

		/*
		 * 获取经纬度
		 */
		LatLng getPosition();

		boolean isAccepted();

		boolean isRoad();

		boolean isUrgent();

		boolean isExclusive();

		boolean isAward();

		int getType();
	}

}
