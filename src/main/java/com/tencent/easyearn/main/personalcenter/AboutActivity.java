/*
 * Shows a list of four about entries. onCreate first builds the adapter over the still-empty items
 * list, then loadItems fills that list from string resources and calls notifyDataSetChanged. The
 * back button gets a BackClickListener, and page timing is recorded on resume and pause.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.personalcenter.logic.adapter.AboutAdapter;
import com.tencent.easyearn.personalcenter.model.AboutItem;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends Activity {

	private ListView listView;
	/**
	 * Static, and set in onCreate before initList passes it to the adapter.
	 */
	private static Context context;
	private AboutAdapter listAdapter;

	/**
	 * The same list instance is given to the adapter in initList before loadItems adds anything to
	 * it.
	 */
	private List<AboutItem> items = new ArrayList<AboutItem>();

	private void bindBackButton() {
		ImageView backbtn = (ImageView) this.findViewById(R.id.kk_title_back);
		backbtn.setOnClickListener(new BackClickListener(this));
	}

	private void initList() {
		listView = (ListView) this.findViewById(R.id.about_list);
		listAdapter = new AboutAdapter(context, items);
		listView.setAdapter(listAdapter);
		// At this point the list is still empty. loadItems calls notify again once the entries are
		// added.
		listAdapter.notifyDataSetChanged();
	}

	private void loadItems() {
		String title0 = this.getResources().getString(R.string.about_qita);
		String title1 = this.getResources().getString(R.string.about_qita_intro);

		// Each entry pairs a title resource with its intro resource, with false as the third
		// argument. Entries are added in this order.
		AboutItem item_qita = new AboutItem(title0, title1, false);
		items.add(item_qita);

		String title2 = this.getResources().getString(R.string.about_kefu);
		String title3 = this.getResources().getString(R.string.about_kefu_intro);

		AboutItem item_contactus = new AboutItem(title2, title3, false);
		items.add(item_contactus);

		String title4 = this.getResources().getString(R.string.about_us);
		String title5 = this.getResources().getString(R.string.about_us_intro);

		AboutItem item_aboutus = new AboutItem(title4, title5, false);
		items.add(item_aboutus);

		String title6 = this.getResources().getString(R.string.about_kefu_wb);
		String title7 = this.getResources().getString(R.string.about_kefu_wb_intro);

		AboutItem item_aboutwb = new AboutItem(title6, title7, false);
		items.add(item_aboutwb);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main_activity);
		context = this;
		bindBackButton();
		// initList must come before loadItems, because loadItems calls notifyDataSetChanged on the
		// adapter that initList creates.
		initList();
		loadItems();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "关于");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "关于");
	}
}
