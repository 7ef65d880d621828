/*
 * Shows a list of PictureBean items full screen in a swipeable ViewPager, with a title counter
 * that follows the current page and an optional delete button. The launch overloads pack the list,
 * start index, a caller-supplied view index, the deletable flag, the title and the orientation
 * into the Intent. onCreate reads these back and picks the layout, then binds the views and the
 * pager adapter, in that order. Back, from either the on-screen button or the hardware key,
 * returns RESULT_OK with the remaining list and the view index given at launch.
 */
package com.tencent.easyearn.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.bus.camera.OneLineDialog;
import com.tencent.easyearn.bus.camera.BusCamera;
import com.tencent.easyearn.camera.adapter.ImagePagerAdapter;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.view.PictureIndicator;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShowPictureActivity extends Activity  implements ViewPager.OnPageChangeListener{

	private static final Logger logger = LoggerFactory.getLogger(ShowPictureActivity.class);
	
	private PictureIndicator mPictureIndicator;
	
	/**
	 * Passed to ImagePagerAdapter and returned under REMAIN_PATHS_TAG; its size gives the title
	 * total and decides whether the viewer closes after a delete.
	 */
	private ArrayList<PictureBean> mPictureItems;
	
	private int mInitItemIndex;
	
	/**
	 * This activity does not interpret it: it is read from the launch Intent and returned
	 * unchanged in the result, defaulting to -1.
	 */
	private int mPicViewIndex= -1;
	
	private boolean mPictureDeletable;
	
	/**
	 * Prefix of the page counter; never null after getIntentData, which turns both null and the
	 * literal string "null" into an empty string.
	 */
	private String mTittle = "";
	
	private TextView mTittleTv;
	
	private ImageView mDelTv;
	
	private ImagePagerAdapter mImagePagerAdapter;
	
	private ViewPager mViewPager;
	
	public static final String IS_LAND_SHOW = "is_land_show";
	
	public static final String CURRENT_PICTURE_INDEX_TAG = "current_picture_index";
	
	public static final String PICTURE_PATHS_TAG = "picture_paths";
	
	public static final String REMAIN_PATHS_TAG = "remain_path";
	
	public static final String DELETABLE_TAG = "deletable";
	
	public static final String TITTLE_TAG = "tittle";
	
	public static final String PICTURE_VIEW_INDEX = "collect_view_index";
	
	/**
	 * Every overload ends in the eight-argument launch, where a request code of -1 means plain
	 * startActivity, so no result comes back.
	 */
	public static void launch(Activity activity,
	                          ArrayList<PictureBean> photoItems) {
		launch(activity, photoItems, 0, -1, -1, false);
	}
	
	/**
	 * The third argument is forwarded in the request-code position, the start page is 0 and the
	 * view index is -1; any value other than -1 starts the activity for a result.
	 */
	public static void launch(Activity activity, ArrayList<PictureBean> photoItems, int index) {
		launch(activity, photoItems, 0, -1, index, false);
	}
	
	public static void launch(Activity activity, ArrayList<PictureBean> photoItems, int index, boolean deletable) {
		launch(activity, photoItems, 0, -1, index, deletable);
	}
	
	public static void launch(Activity activity, ArrayList<PictureBean> photoItems, int index, boolean deletable, String tittle,boolean isLand) {
		launch(activity, photoItems,0, -1, index, deletable,tittle,isLand);
	}
	
	/**
	 * initItemIndex picks the start page, while the view index stays -1 and deletion is off.
	 */
	public static void launch(Activity activity, ArrayList<PictureBean> photoItems, int initItemIndex, int requestCode) {
		launch(activity, photoItems,initItemIndex,-1, requestCode,false);
	}
	
	
	public static void launch(Activity activity, ArrayList<PictureBean> photoItems,
	                          int initItemIndex, int picViewIndex, int requestCode, boolean deletable) {
		launch(activity, photoItems,initItemIndex,picViewIndex, requestCode,deletable,false);
	}
	
	public static void launch(Activity activity, ArrayList<PictureBean> photoItems,
	                          int initItemIndex, int picViewIndex, int requestCode, boolean deletable, boolean isLand) {
		launch(activity, photoItems,initItemIndex,picViewIndex, requestCode,deletable,"",isLand);
	}
	
	public static void launch(Activity activity, ArrayList<PictureBean> photoItems,
	                          int initItemIndex, int picViewIndex, int requestCode, boolean deletable, String tittle,boolean isLand) {
		final Intent intent = new Intent(activity, ShowPictureActivity.class);
		Bundle data = new Bundle();
		// The list travels as a Serializable extra, so PictureBean and everything it holds must be
		// serializable.
		data.putSerializable(PICTURE_PATHS_TAG, photoItems);
		intent.putExtras(data);
		
		intent.putExtra(CURRENT_PICTURE_INDEX_TAG, initItemIndex);
		intent.putExtra(PICTURE_VIEW_INDEX, picViewIndex);
		intent.putExtra(DELETABLE_TAG, deletable);
		intent.putExtra(IS_LAND_SHOW, isLand);
		intent.putExtra(TITTLE_TAG, tittle);
		// With -1 the activity is started without expecting a result, so the data passed to
		// setResult in finishWithImagePaths reaches no caller.
		if (requestCode != -1) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}
	
	/**
	 * getIntentData must run first because it calls setContentView; initView's findViewById calls
	 * need that layout, and initData needs the views that initView found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.setStatusBarColor(getWindow(),getResources().getColor(R.color.white));
		getIntentData();
		
		initView();
		initData();
	}
	
	private void getIntentData() {
		mPictureItems = (ArrayList<PictureBean>) getIntent().getSerializableExtra(PICTURE_PATHS_TAG);
		mInitItemIndex = getIntent().getIntExtra(CURRENT_PICTURE_INDEX_TAG, 0);
		mPicViewIndex = getIntent().getIntExtra(PICTURE_VIEW_INDEX, -1);
		mPictureDeletable = getIntent().getBooleanExtra(DELETABLE_TAG, false);
		mTittle = getIntent().getStringExtra(TITTLE_TAG);
		if(null == mTittle || "null".equals(mTittle)){
			mTittle = "";
		}
		// Clamps the start page into range; for example, with 3 pictures an index of 5 becomes 2
		// and an index of -4 becomes 0.
		if (mInitItemIndex >= mPictureItems.size()) {
			mInitItemIndex = mPictureItems.size() - 1;
		} else if (mInitItemIndex < 0) {
			mInitItemIndex = 0;
		}
		boolean isLandShow = getIntent().getBooleanExtra(IS_LAND_SHOW, false);
		
		logger.debug("the orientation is: " + isLandShow);
		//添加现实窗口(横屏显示或者竖屏显示)
		if (isLandShow) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Both layouts must declare every id that initView and the click handler look up.
			setContentView(R.layout.cm_activity_show_picture_land);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.cm_activity_show_picture);
		}
		
	}
	
	
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.picture_viewpager);
		mPictureIndicator = (PictureIndicator) findViewById(R.id.picture_indicator);
		mDelTv=findViewById(R.id.gallery_del_tv);
		mTittleTv = (TextView) findViewById(R.id.title);
		// No adapter is set yet, so getCurrentItem returns 0 and the title starts as mTittle
		// followed by "1/" and the list size.
		updateTittle(mViewPager.getCurrentItem());
		// With deletion off, the button is hidden and gets no listener, so confirmDeletePic can
		// only be reached when deletable was true.
		if (!mPictureDeletable) {
			mDelTv.setVisibility(View.GONE);
		} else {
			mDelTv.setOnClickListener(onAntiFastClickListener);
		}
		
		findViewById(R.id.back_btn).setOnClickListener(onAntiFastClickListener);
		// Through onPageSelected, every swipe rebuilds the counter for the newly selected page.
		mViewPager.addOnPageChangeListener(this);
	}
	
	private void initData() {
		// The adapter holds the same list instance that finishWithImagePaths returns.
		mImagePagerAdapter = new ImagePagerAdapter(this, mPictureItems, BusCamera.BUS_CAMERA_SIZE.reverse());
		mViewPager.setAdapter(mImagePagerAdapter);
		mPictureIndicator.setViewPager(mViewPager);
		// The start page is applied through the indicator only after the indicator has been
		// attached to the pager.
		mPictureIndicator.setCurrentItem(mInitItemIndex);
		
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		// Consumes the back key so the default finish, which would carry no result data, does not
		// run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithImagePaths();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
	
	private void finishWithImagePaths() {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		// Uses REMAIN_PATHS_TAG rather than the launch key, so the caller reads the list as it
		// stands when the viewer closes.
		data.putSerializable(REMAIN_PATHS_TAG, mPictureItems);
		intent.putExtras(data);
		intent.putExtra(PICTURE_VIEW_INDEX, mPicViewIndex);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	private void showDeleteDialog(){
		new OneLineDialog(ShowPictureActivity.this, "已删除").show();
	}
	
	/**
	 * Builds title, then one-based position, then "/", then total; for example, mTittle "Shop"
	 * with selection 1 and total 4 gives "Shop2/4".
	 */
	private String getCurrentTittle(int selection, int total) {
		return new StringBuffer()
				.append(mTittle)
				.append((selection + 1))
				.append("/")
				.append(total).toString();
	}
	
	//删除按钮和返回按钮的点击处理
	private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
		
		// This is a field initializer, so it already exists when initView attaches it to the
		// buttons; it dispatches on the clicked view's id.
		@Override
		public void onAntiFastClick(View view) {
			
			final  int i =  view.getId();
			if (i == R.id.gallery_del_tv ) {
				confirmDeletePic();
			} else if (i == R.id.back_btn) {
				finishWithImagePaths();
			}
			
		}
	};
	
	/**
	 * The first listener only dismisses the dialog; the second deletes the page currently shown.
	 */
	private void confirmDeletePic() {
		final CommonDialog deleteDialog = new CommonDialog(this,
				getString(R.string.cm_delete_pic_confirm));
		deleteDialog.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that Utils.isFastDoubleClick(500) flags are dropped, so a quick repeat does
				// nothing.
				if (Utils.isFastDoubleClick(500)) {
					return;
				}
				deleteDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick(500)) {
					return;
				}
				deleteDialog.dismiss();
				
				// Skips deletion on an empty list; the page removed is the one the pager currently
				// shows.
				if (mPictureItems.size() > 0) {
					final int selection = mViewPager.getCurrentItem();
					mPictureIndicator.deletePicture(selection);
					ToastUtil.toastStr("已删除");
					// The list size is read again after deletePicture; once nothing is left, the
					// viewer closes and returns the empty list instead of showing an empty pager.
					if (mPictureItems.size() == 0) {
						finishWithImagePaths();
						return;
					}
					
					// A delete changes the total and may move the current item, so the counter is
					// rebuilt from the pager's current position.
					updateTittle(mViewPager.getCurrentItem());
				}
				
			}
		});
		deleteDialog.show();
	}
	
	/**
	 * The total always comes from the current list size, so the counter follows deletions.
	 */
	private void updateTittle(int selection) {
		mTittleTv.setText(getCurrentTittle(
				selection, mPictureItems.size()));
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}
	
	@Override
	public void onPageSelected(int position) {
		updateTittle(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	
	}
}
