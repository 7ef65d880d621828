/*
 * Full-screen pager that shows a list of PictureBean items passed in the launching Intent, can let
 * the user delete the page on screen, and hands the remaining list back as the activity result.
 * Every static launch overload funnels into the seven-argument one, which packs the list, start
 * index, caller view index, deletable flag and title into extras. onCreate reads those extras,
 * binds the views, then builds the adapter and indicator over the mPictureItems list. The title is
 * redrawn from that list's size on every page change and after every deletion, and both the back
 * key and the back button leave through finishWithImagePaths.
 */
package com.tencent.easyearn.bus.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.BusCamera;
import com.tencent.easyearn.bus.camera.OneLineDialog;
import com.tencent.easyearn.bus.camera.adapter.ImagePagerAdapter;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.view.PictureIndicator;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

import java.util.ArrayList;

public class ShowPictureActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Extra keys written by the last launch overload and read back in getIntentData under the same
     * names.
     */
    public static final String PICTURE_PATHS_TAG = "picture_paths";
    public static final String CURRENT_PICTURE_INDEX_TAG = "current_picture_index";
    public static final String DELETABLE_TAG = "deletable";
    public static final String TITTLE_TAG = "tittle";

    /**
     * Result-extra key under which finishWithImagePaths returns the list as it stands after any
     * deletions.
     */
    public static final String REMAIN_PATHS_TAG = "remain_path";

    public static final String PICTURE_VIEW_INDEX = "picture_view_index";
    /**
     * Caller-supplied index that is never used for display; it is only read from the intent and
     * copied back into the result under PICTURE_VIEW_INDEX, and stays -1 when the caller gives
     * none.
     */
    private int mPicViewIndex = -1;

    /**
     * Shortest form: it starts on the first picture, has no caller view index and uses request
     * code -1, so no result is requested; the later overloads keep deletion off and the title
     * prefix empty.
     */
    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths) {
        launch(activity, picturePaths, 0, -1, -1);
    }

    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths, int requestCode) {
        launch(activity, picturePaths, 0, -1, requestCode);
    }

    /**
     * Argument order differs from the five-argument form: here the third int is the request code,
     * and the start index is fixed at 0.
     */
    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths,
                              final int requestCode, final boolean deletable) {
        launch(activity, picturePaths, 0, -1, requestCode, deletable);
    }

    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths,
                              final int requestCode, final boolean deletable, final String tittle) {
        launch(activity, picturePaths, 0, -1, requestCode, deletable, tittle);
    }

    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths, int initItemIndex, int requestCode) {
        launch(activity, picturePaths, initItemIndex, -1, requestCode);
    }

    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths, int initItemIndex, int picViewIndex, int requestCode) {
        launch(activity, picturePaths, initItemIndex, picViewIndex, requestCode, false);
    }

    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths, int initItemIndex, int picViewIndex,
                              final int requestCode, final boolean deletable) {
        launch(activity, picturePaths, initItemIndex, picViewIndex, requestCode, deletable, "");
    }

    /**
     * The title is stored as given; getIntentData turns a null or the literal text "null" into an
     * empty prefix.
     */
    public static void launch(final Activity activity, final ArrayList<PictureBean> picturePaths, int initItemIndex, int picViewIndex,
                              final int requestCode, final boolean deletable, String tittle) {
        Intent intent = new Intent(activity, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PICTURE_PATHS_TAG, picturePaths);
        intent.putExtras(bundle);
        intent.putExtra(CURRENT_PICTURE_INDEX_TAG, initItemIndex);
        intent.putExtra(PICTURE_VIEW_INDEX, picViewIndex);
        intent.putExtra(DELETABLE_TAG, deletable);
        intent.putExtra(TITTLE_TAG, tittle);
        // With -1 the viewer starts without asking for a result, so the RESULT_OK list set on exit
        // does not reach the caller; any other code uses startActivityForResult.
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    private ViewPager mViewPager;
    private ArrayList<PictureBean> mPictureItems;//图片源
    private ImagePagerAdapter mImagePagerAdapter;
    private PictureIndicator mPictureIndicator;
    private int mInitItemIndex;//开始显示的item索引

    private boolean mPictureDeletable;//默认不可以删除图片
    private TextView mDelTv;
    private TextView mTittleTv;
    private String mTittle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_show_picture);
        // Order matters: initView reads mPictureItems for the first title and mPictureDeletable
        // for the delete label, and initData needs the views that initView finds.
        getIntentData();
        initView();
        initData();
    }

    private void getIntentData(){
        mPictureItems = (ArrayList<PictureBean>) this.getIntent().getSerializableExtra(PICTURE_PATHS_TAG);
        mInitItemIndex = this.getIntent().getIntExtra(CURRENT_PICTURE_INDEX_TAG, 0);
        mPicViewIndex = this.getIntent().getIntExtra(PICTURE_VIEW_INDEX, -1);
        mPictureDeletable = this.getIntent().getBooleanExtra(DELETABLE_TAG, false);
        mTittle = getIntent().getStringExtra(TITTLE_TAG);
        if(mTittle == null || "null".equals(mTittle)){
            mTittle = "";
        }


        // Clamps the start index into the list: with 3 pictures, 5 becomes 2 and -2 becomes 0. An
        // empty list makes size() - 1 equal -1, so the index ends up at -1.
        if (mInitItemIndex >= mPictureItems.size()) {
            mInitItemIndex = mPictureItems.size() - 1;
        } else if (mInitItemIndex < 0) {
            mInitItemIndex = 0;
        }
    }

    private void initView(){
        mViewPager = findViewById(R.id.picture_viewpager);
        mPictureIndicator = findViewById(R.id.picture_indicator);
        mDelTv = findViewById(R.id.gallery_del_tv);
        mTittleTv = findViewById(R.id.title);
        // This runs before the adapter is attached, while getCurrentItem() is still 0, so the
        // first title shows page 1; later titles come from onPageSelected and from deletions.
        updateTittle(mViewPager.getCurrentItem());

        // Without the deletable flag the delete label is hidden and gets no click listener, so
        // confirmDeletePic cannot be reached.
        if(!mPictureDeletable){
            mDelTv.setVisibility(View.GONE);
        }else{
            mDelTv.setOnClickListener(onAntiFastClickListener);
        }
        findViewById(R.id.back_btn).setOnClickListener(onAntiFastClickListener);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Shared handler for the delete label and the back button, told apart by view id.
     */
    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            if (id == R.id.gallery_del_tv) {
                confirmDeletePic();
            } else if (id == R.id.back_btn) {
                finishWithImagePaths();
            }
        }
    };

    private void initData() {
        // The adapter receives the same mPictureItems reference that the title counter and the
        // result use.
        mImagePagerAdapter = new ImagePagerAdapter(this, mPictureItems, BusCamera.BUS_CAMERA_SIZE.reverse());
        mViewPager.setAdapter(mImagePagerAdapter);
        mPictureIndicator.setViewPager(mViewPager);
        // Moves to the clamped start index through the indicator, which is bound to the pager on
        // the line above.
        mPictureIndicator.setCurrentItem(mInitItemIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed so the screen always exits with the remaining list set as its
        // result instead of through the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithImagePaths();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets RESULT_OK even when nothing was deleted, returning the current list and the caller's
     * own view index.
     */
    private void finishWithImagePaths() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REMAIN_PATHS_TAG, mPictureItems);
        intent.putExtras(bundle);
        intent.putExtra(PICTURE_VIEW_INDEX, mPicViewIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showDeleteDialog() {
        new OneLineDialog(this, "已删除").show();
    }


    /**
     * Builds prefix + one-based page + "/" + total; with an empty prefix, cur 1 and sum 4 give
     * "2/4".
     */
    private String getCurrentTittle(int cur, int sum){
        StringBuffer sb = new StringBuffer();
        return sb.append(mTittle).append(cur + 1).append("/").append(sum).toString();
    }

    private void confirmDeletePic() {
        final CommonDialog deleteDialog = new CommonDialog(ShowPictureActivity.this, getString(R.string.bus_delete_pic_confirm));
        deleteDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog listeners drop a second tap within 500 ms; the first listener only
                // closes the dialog, the second performs the deletion.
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
                // Skips the deletion when the list is empty; otherwise the page removed is the one
                // currently shown.
                if (mPictureItems.size() > 0) {
                    int itemIndex = mViewPager.getCurrentItem();
                    mPictureIndicator.deletePicture(itemIndex);
                    ToastUtil.toastStr("已删除");
                    // size() is read again after deletePicture: at zero the screen closes and
                    // returns the empty list, otherwise the counter is redrawn for the page now
                    // shown, e.g. 3/3 becoming 2/2.
                    if (mPictureItems.size() == 0) {
                        finishWithImagePaths();
                    } else {
                        updateTittle(mViewPager.getCurrentItem());
                    }
                }
            }
        });
        deleteDialog.show();
    }

    private void updateTittle(int position){
        mTittleTv.setText(getCurrentTittle(position, mPictureItems.size()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step with swipes; position is zero-based and is shown one-based.
        updateTittle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
