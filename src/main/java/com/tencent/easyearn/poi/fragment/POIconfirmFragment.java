/*
 * Shows a confirmation screen for a location-based POI task: its name, price range, address and
 * earning items, read from a serialized poirsqTaskByLocation argument, plus two check boxes and a
 * confirm button whose behaviour lives in listener classes. onCreateView runs initTitleBar,
 * initViews and bindTask in that order, and bindTask needs the text views that initViews finds.
 * The listeners are handed this fragment and reach its package-private check boxes, button and
 * enabled flag.
 */
package com.tencent.easyearn.poi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.poi.controller.old.Utils;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;

import ralsaRix.poiBaseInfo;
import ralsaRix.poirsqTaskByLocation;

public class POIconfirmFragment extends Fragment {

	private View rootView;

	/**
	 * Package-private so the check and click listeners can read and toggle them.
	 */
	CheckBox firstCheckBox;
	CheckBox secondCheckBox;

	private TextView nameView;
	private TextView priceView;
	private TextView addressView;
	private TextView earnView;

	/**
	 * Starts true; read and changed only through this fragment's listeners.
	 */
	boolean enabled = true;

	Button confirmButton;

	private poirsqTaskByLocation task;

	private void initViews() {
		confirmButton = (Button) rootView
				.findViewById(R.id.btn_task_poiconfirm_fragment);
		View llNotice = rootView
				.findViewById(R.id.ll_inner_notice_poiconfirm_fragment);

		// Clicking either whole row goes to a listener, not only clicks on the check boxes.
		confirmButton.setOnClickListener(new ConfirmButtonListener(this));
		firstCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_first_poiconfirm_fragment);
		secondCheckBox = (CheckBox) rootView
				.findViewById(R.id.cb_second_poiconfirm_fragment);

		View firstLayout = rootView
				.findViewById(R.id.ll_first_poiconfirm_fragment);
		View secondLayout = rootView
				.findViewById(R.id.ll_second_poiconfirm_fragment);

		firstLayout.setOnClickListener(new FirstCheckListener(this));
		secondLayout.setOnClickListener(new SecondCheckListener(this));

		firstCheckBox.setOnCheckedChangeListener(new FirstCheckedChangeListener(
				this,llNotice));
		secondCheckBox
				.setOnCheckedChangeListener(new SecondCheckedChangeListener(
						this,llNotice));

		// Checked after the change listeners are registered, so FirstCheckedChangeListener reacts
		// to this initial state if the box starts unchecked.
		firstCheckBox.setChecked(true);

		nameView = (TextView) rootView
				.findViewById(R.id.tv_name_poiconfirm_fragment);
		priceView = (TextView) rootView
				.findViewById(R.id.tv_price_poiconfirm_fragment);
		addressView = (TextView) rootView
				.findViewById(R.id.tv_address_poiconfirm_fragment);
		earnView = (TextView) rootView
				.findViewById(R.id.tv_earn_poiconfirm_fragment);
	}

	private void bindTask() {
		Bundle args = getArguments();
		task = (poirsqTaskByLocation) args
				.getSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY);

		nameView.setText(task.getName());

		// An empty or null description shows the "无" text instead.
		String text = Utils.describeLocation(getActivity(), task);
		if (!TextUtils.isEmpty(text))
			earnView.setText("可赚钱项:" + text);
		else
			earnView.setText("可赚钱项:无");

		// Shows a range, e.g. minprice 5 and amount 20 give "5-20元".
		priceView
				.setText(task.getMinprice() + "-" + task.getAmount() + "元");
		addressView.setText(task.getAddress());
	}

	/**
	 * 显示请求 105（点位不存在的反馈）返回的点位基本信息：名字
	 */
	public void showBaseInfo(poiBaseInfo baseInfo) {
		// Ignores a null result, or a call made before initViews has found the name view.
		if (baseInfo != null && nameView != null) {
			nameView.setText(baseInfo.getName());
		}
	}

	private void initTitleBar() {
		ImageView backButton = (ImageView) rootView
				.findViewById(R.id.img_back_edittext_title_bar);
		backButton.setVisibility(View.VISIBLE);

		TextView title = (TextView) rootView
				.findViewById(R.id.tv_title_edittext_title_bar);
		title.setText(R.string.poi_task_confirm_fragment);

		backButton.setOnClickListener(new BackClickListener2(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_poiconfirm_layout,
				container, false);
		initTitleBar();
		initViews();
		bindTask();
		return rootView;
	}
}
