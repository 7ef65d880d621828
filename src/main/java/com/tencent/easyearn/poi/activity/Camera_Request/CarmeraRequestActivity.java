/*
 * Hosts two pages in a view pager under a tab header: the first page shows the HTML rules page and
 * the second shows the scaled base image. initViews builds the tab labels and the fragments in
 * matching order and hands them, with the indicator image and the pager, to HeadSelectTab. Both
 * init methods look up views in the layout, so they must run after setContentView.
 */
package com.tencent.easyearn.poi.activity.Camera_Request;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.headselecttab.HeadSelectTab;
import com.tencent.easyearn.poi.R;

import java.util.ArrayList;
import java.util.List;

public class CarmeraRequestActivity extends FragmentActivity {
	
	private TextView tv1;
	private TextView tv2;
	private ImageView indicatorImage;
	private ViewPager viewPager;
	private HeadSelectTab headSelectTab;
	private List<Fragment> fragments=new ArrayList<Fragment>();
	
	private void initTitleBar() {
		ImageView backImg = (ImageView) findViewById(R.id.back_btn);
		TextView titleText = (TextView) findViewById(R.id.title_name);

		backImg.setVisibility(View.VISIBLE);
		titleText.setText(R.string.camera_require_title);
	}
	
	private void initViews(){
		tv1=(TextView) findViewById(R.id.tab_second);
		tv2=(TextView) findViewById(R.id.tab_first);
		List<TextView> tabList=new ArrayList<TextView>();
		// tabList is ordered tab_first then tab_second, so index 0 pairs with
		// CameraSpecialFragment and index 1 with CameraBaseFragment. Note that tv1 and tv2 are
		// named the opposite way to their ids.
		tabList.add(tv2);
		tabList.add(tv1);
		indicatorImage=(ImageView) findViewById(R.id.indicate_img_id);
		
		fragments.add(new CameraSpecialFragment());
		fragments.add(new CameraBaseFragment());
		
		viewPager=(ViewPager) findViewById(R.id.viewpager);
		
		headSelectTab=new HeadSelectTab(tabList, indicatorImage, this, fragments, viewPager);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carmera_request);
		initViews();
		initTitleBar();
		
	}

}
