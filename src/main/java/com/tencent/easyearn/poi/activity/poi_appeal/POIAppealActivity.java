/*
 * Hosts three appeal list fragments in a view pager, with a tab header and a count label under
 * each tab. Tab labels, count labels and fragments are added in the same order, so index i of each
 * list belongs together, and all three lists go to AppealHeadSelectTab. The fragments use the
 * TYPE_ constants and appealTypeKey from this class to tag their list requests. updateCounts
 * writes the three count labels.
 */
package com.tencent.easyearn.poi.activity.poi_appeal;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.ui.appeal.AppealHeadSelectTab;
import com.tencent.easyearn.poi.R;

import java.util.ArrayList;
import java.util.List;

public class POIAppealActivity extends FragmentActivity{
	/**
	 * Bundle key under which each appeal fragment stores its type constant (1, 2 or 3) when it
	 * builds a list request.
	 */
	public static String appealTypeKey = "appeal_type";
	public static int TYPE_HAS_UPLOAD = 1;
	public static int TYPE_CAN_VALID = 2;
	public static int TYPE_NO_VALID = 3;
	
	private TextView u_tv ;
	private TextView v_tv ;
	private TextView nv_tv ;
	private TextView v_count;
	private TextView nv_count;
	private TextView u_count ;
	private List<Fragment> fragments=new ArrayList<Fragment>();
	
	
	private void initTitleBar() {
		View u_back_img=findViewById(R.id.back_btn);
		TextView u_titleText = (TextView) findViewById(R.id.title_name);

		u_titleText.setText(R.string.thirteen);
		u_back_img.setVisibility(View.VISIBLE);
		
		u_back_img.setOnClickListener(new AppealBackClickListener(this));
	}
	
	private void initViews(){
			u_tv=(TextView) findViewById(R.id.tab_first);
			v_tv=(TextView) findViewById(R.id.tab_second);
			nv_tv=(TextView) findViewById(R.id.tab_third);
			v_count=(TextView) findViewById(R.id.count_second);
			nv_count=(TextView) findViewById(R.id.count_third);
			u_count=(TextView) findViewById(R.id.count_first);
			List<TextView> tabList=new ArrayList<TextView>();
			tabList.add(u_tv);
			tabList.add(v_tv);
			tabList.add(nv_tv);
			List<TextView> countList=new ArrayList<TextView>();
			countList.add(u_count);
			countList.add(v_count);
			countList.add(nv_count);
			
			ImageView indicatorImage=(ImageView) findViewById(R.id.indicate_img_id);
			// The order here fixes the tab order: TYPE_HAS_UPLOAD first, TYPE_CAN_VALID second and
			// TYPE_NO_VALID third, matching tab_first to tab_third.
			fragments.add(POIAppealHasUploadFragment.newInstance(this, null));
			fragments.add(POIAppealCanValidFragment.newInstance(this, null));
			fragments.add(POIAppealNoValidFragment.newInstance(this, null));
			
			ViewPager viewPager=(ViewPager) findViewById(R.id.viewpager);
			AppealHeadSelectTab headSelectTab = new AppealHeadSelectTab(new ArrayList<LinearLayout>(), tabList,countList, indicatorImage, this, fragments, viewPager);
	}

	/**
	 * The arguments map in order to the first, second and third count labels; for example,
	 * updateCounts(4, 0, 2) shows 4, 0 and 2. It must run after initViews, since the labels are
	 * null until then.
	 */
	public void updateCounts(int u,int c,int nv){
		u_count.setText(u+"");
		v_count.setText(c+"");
		nv_count.setText(nv+"");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_appeal);

		initTitleBar();
		initViews();
	}

}
