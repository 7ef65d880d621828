/*
 * Shows a fixed list of help questions and answers in a list view. The items field is shared by
 * reference with RouteHelpAdapter, so loadHelpItems refills that same list and then notifies the
 * adapter rather than creating a new adapter. onCreate must call initListView before
 * loadHelpItems, because loadHelpItems calls notifyDataSetChanged on the adapter field, which
 * stays null until initListView sets it.
 */
package com.tencent.easyearn.poi.activity.help_center;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.model.RouteHelpItem;
import com.tencent.easyearn.poi.ui.me.help.commonquestion.RouteHelpAdapter;
import com.tencent.easyearn.poi.R;

import java.util.ArrayList;
import java.util.List;

public class POIHelpCenterActivity extends FragmentActivity {
	private ListView listView;
	private RouteHelpAdapter adapter;
	/**
	 * Backing list handed to the adapter. It is still empty when initListView attaches the
	 * adapter, so the list view shows no rows until loadHelpItems runs.
	 */
	List<RouteHelpItem> items = new ArrayList<RouteHelpItem>();
	/** init title bar*/
	private void initTitleBar() {
		TextView extra1 = (TextView) findViewById(R.id.extra_title1);
		TextView extra2 = (TextView) findViewById(R.id.extra_title2);
		TextView titleText = (TextView) findViewById(R.id.title_name);
		ImageView backImg = (ImageView) findViewById(R.id.back_btn);

		extra1.setVisibility(View.GONE);
		backImg.setVisibility(View.VISIBLE);
		extra2.setVisibility(View.GONE);
		titleText.setText(R.string.help_center_title);

		backImg.setOnClickListener(new BackClickListener(this));

	}

	/**
	 * init list view
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setVerticalScrollBarEnabled(false);
		adapter = new RouteHelpAdapter(this,items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// item监听
		listView.setOnItemClickListener(new ItemClickListener(this));

	}
	
	/** 加载帮助列表数据 */
	private void loadHelpItems(){
		// Clearing first means a repeat call replaces the seven entries instead of appending a
		// second copy.
		items.clear();
		// Each item takes a title, an answer text whose lettered points are separated by \n, and a
		// trailing 1 that is passed the same for every entry.
		items.add(new RouteHelpItem("1. 如何拍出最有效，最容易通过审核的照片" , 
				             "a)位置：在地点门口拍，隔着马路拍不能通过！\n" +
		                     "b)时间：白天营业时间拍哟\nc)数量：至少一张清晰的正门脸，也可从不同角度拍两侧！",1));
		items.add(new RouteHelpItem("2. 门脸太小/太远/拍不清楚" , "调整自己的距离或者相机放大，实在不清楚就甭拍了！",1));
		items.add(new RouteHelpItem("3. 审核通过了确没有钱" , "a)灰色标识点已被抢拍，再拍也木有钱了！\n" +
		                                                                      "b)彩色标识点个别信息提示被抢拍的，再拍也木有钱了！\n" +
		                                                                      "c)注意看字，别重复开采，费力捞不着钱噢！",1));
		items.add(new RouteHelpItem("4. 地点在小区里，没有地址牌" , "先拍一张正门脸，再拍一张能看到该地点和小区名称的楼梯楼号也通过哦！",1));
		items.add(new RouteHelpItem("5. 不适合拍摄的地点" , "a)军事相关地：军事禁区、军用机场、部队基地等；\n" +
				                                                                   "b)国家公共安全单位：公安部门、消防安全部门、安全保密机关等；\n" +
				                                                                   "c)未开业或已停业、转让的店面。" ,1));
		
		items.add(new RouteHelpItem("6. 审核结果不满意" , "a)先翻翻新手引导、拍照要求、常见错误中有木有说明；\n" +
											                          "b)还是不同意，可在该条数据后面选择申诉；\n" +
		                                                              "c)如果无法申诉，可在”我的”中”淘金反馈“进行反馈。" ,1));
		items.add(new RouteHelpItem("7. 我用的不爽，在哪里可以提意见" , "a)App反馈：在”我的”中”淘金反馈“进行反馈；\n" +
				                                                "b)贴吧反馈：在淘金官网中有贴吧可直接反馈问题；\n" +
				                                                "c)QQ群：在淘金的QQ群里反馈吐槽自己的问题；\n" +
				                                                "d)微信群：官方微信敬请期待" , 1));
		// This call is needed because the list was changed in place after the adapter was
		// attached. Without it, the list view keeps showing the earlier empty contents.
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center);
		initTitleBar();
		initListView();
		loadHelpItems();
	}
}
