/*
 * Shows a list of PictureBean images in a swipeable ViewPager, with a title made of an optional
 * prefix plus "n/total", and can let the user delete the picture on screen. Every launch overload
 * funnels into the seven-argument form, which packs the list, start index, view index, deletable
 * flag and title into the intent. onCreate reads these back in getIntentData, then builds the
 * views, then attaches the adapter and indicator in initData. Deletion goes through
 * PictureIndicator, after which the code re-reads the size of mPictureItems. Leaving by the back
 * key or back button returns the current list and the view index with RESULT_OK.
 */
package com.tencent.easyearn.subway.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.camera.BusCamera;
import com.tencent.easyearn.subway.camera.OneLineDialog;
import com.tencent.easyearn.subway.camera.adapter.ImagePagerAdapter;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.subway.camera.view.PictureIndicator;

import java.util.ArrayList;

/**
 * Implements OnPageChangeListener only so that onPageSelected can keep the title in step with the
 * visible page.
 */
public class ShowPictureActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * PICTURE_PATHS_TAG carries the incoming list and REMAIN_PATHS_TAG carries the list in the
     * result. PICTURE_VIEW_INDEX is passed in and echoed back unchanged.
     */
    public static final String PICTURE_PATHS_TAG = "picture_paths";
    public static final String REMAIN_PATHS_TAG = "remain_path";
    public static final String CURRENT_PICTURE_INDEX_TAG = "current_picture_index";
    public static final String PICTURE_VIEW_INDEX = "collect_view_index";
    public static final String TITTLE_TAG = "tittle";
    public static final String DELETABLE_TAG = "deletable";

    private ViewPager mViewPager;
    private PictureIndicator mPictureIndicator;
    private ImagePagerAdapter mImagePagerAdapter;

    private TextView mDelTv, mTittleTv;

    private ArrayList<PictureBean> mPictureItems;

    /**
     * -1 is the default when the caller passes no view index.
     */
    private int mPicViewIndex = -1;
    private int mInitItemIndex;
    private String mTittle = "";
    private boolean mPictureDeletable;

    /**
     * The shorter overloads fill in defaults: start index 0, view index -1, request code -1, not
     * deletable and an empty title.
     */
    public static void launch(Activity act, ArrayList<PictureBean> paths) {
        launch(act, paths, 0, -1, -1);
    }

    public static void launch(Activity act, ArrayList<PictureBean> paths, int requestCode) {
        launch(act, paths, 0, -1, requestCode);
    }

    public static void launch(Activity act, ArrayList<PictureBean> paths, int initItemIndex, int requestCode) {
        launch(act, paths, initItemIndex, -1, requestCode);
    }

    public static void launch(Activity act, ArrayList<PictureBean> paths, int initItemIndex, int picViewIndex, int requestCode) {
        launch(act, paths, initItemIndex, picViewIndex, requestCode, false);
    }

    public static void launch(Activity act, ArrayList<PictureBean> paths, int requestCode, boolean pictureDeletable) {
        launch(act, paths, 0, -1, requestCode, pictureDeletable);
    }

    public static void launch(Activity act, ArrayList<PictureBean> paths, int requestCode, boolean pictureDeletable, String tittle) {
        launch(act, paths, 0, -1, requestCode, pictureDeletable, tittle);
    }

    public static void launch(Activity act, ArrayList<PictureBean> paths, int initItemIndex, int picViewIndex, int requestCode, boolean pictureDeletable) {
        launch(act, paths, initItemIndex, picViewIndex, requestCode, pictureDeletable, "");
    }

    /**
     * A request code of -1 uses plain startActivity, so the caller gets no result; any other value
     * uses startActivityForResult. The list travels as a Serializable extra.
     */
    public static void launch(Activity act, ArrayList<PictureBean> paths, int initItemIndex, int picViewIndex,
                              int requestCode, boolean pictureDeletable, String tittle) {
        Intent intent = new Intent(act, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PICTURE_PATHS_TAG, paths);
        intent.putExtras(bundle);// 传递上一个界面的路径集合
        intent.putExtra(CURRENT_PICTURE_INDEX_TAG, initItemIndex);// 当前显示图片的索引
        intent.putExtra(PICTURE_VIEW_INDEX, picViewIndex);
        intent.putExtra(DELETABLE_TAG, pictureDeletable);
        intent.putExtra(TITTLE_TAG, tittle);
        if (requestCode != -1) {
            act.startActivityForResult(intent, requestCode);
        } else {
            act.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_activity_show_picture);

        getIntentData();
        initView();
        initData();
    }

    private void getIntentData() {
        // The list must be present and non-null, because size() is called on it below.
        mPictureItems = (ArrayList<PictureBean>) getIntent().getSerializableExtra(PICTURE_PATHS_TAG);// 传入的图片路径集合
        mInitItemIndex = getIntent().getIntExtra(CURRENT_PICTURE_INDEX_TAG, 0);
        mPicViewIndex = getIntent().getIntExtra(PICTURE_VIEW_INDEX, -1);
        mPictureDeletable = getIntent().getBooleanExtra(DELETABLE_TAG, false);
        mTittle = getIntent().getStringExtra(TITTLE_TAG);
        // A missing title, or the literal text "null", becomes "", so getCurrentTittle adds no
        // prefix.
        if (mTittle == null || "null".equals(mTittle)) {
            mTittle = "";
        }

        //选择的成功的图片下标超过索引，置为为最后一张
        if (mInitItemIndex >= mPictureItems.size()) {
            mInitItemIndex = mPictureItems.size() - 1;
        } else if (mInitItemIndex < 0) {
            mInitItemIndex = 0;
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.picture_viewpager);
        mPictureIndicator = (PictureIndicator) findViewById(R.id.picture_indicator);

        mDelTv = (TextView) findViewById(R.id.gallery_del_tv);
        mTittleTv = (TextView) findViewById(R.id.title);//设置标题, viewpage切换图片时修改
        // No adapter is attached yet, so this reads page 0 and the first title shows "1/total".
        updateTittle(mViewPager.getCurrentItem());

        // The delete control is wired only when deletion was requested; otherwise it is hidden.
        if (!mPictureDeletable) {

            mDelTv.setVisibility(View.GONE);
        } else {

            mDelTv.setOnClickListener(onAntiFastClickListener);
        }
        findViewById(R.id.back_btn).setOnClickListener(onAntiFastClickListener);

        // 翻页时更新标题
        mViewPager.addOnPageChangeListener(this);
    }


    /**
     * The adapter receives the same list instance that deletions and the result use. The indicator
     * is bound only after the pager has its adapter, and it then moves to the clamped start index.
     */
    private void initData() {
        mImagePagerAdapter = new ImagePagerAdapter(this, mPictureItems,
                BusCamera.BUS_CAMERA_SIZE.reverse());
        mViewPager.setAdapter(mImagePagerAdapter);
        mPictureIndicator.setViewPager(mViewPager);
        mPictureIndicator.setCurrentItem(mInitItemIndex);

    }

    /**
     * Intercepts back so that a result is always set before finishing; returning true consumes the
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithImagePaths();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports RESULT_OK, even when nothing was deleted, with the list under
     * REMAIN_PATHS_TAG and the view index it was given.
     */
    private void finishWithImagePaths() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REMAIN_PATHS_TAG, mPictureItems);
        intent.putExtras(bundle);
        intent.putExtra(PICTURE_VIEW_INDEX, mPicViewIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showDeleteDialog() {
        OneLineDialog dialog = new OneLineDialog(this, "\u5df2\u5220\u9664");
        dialog.show();
    }

    private String getCurrentTittle(int currentIdex, int total) {
        return new StringBuffer().append(mTittle).append(currentIdex + 1).append("/").append(total).toString();
    }

    /**
     * The first listener only dismisses; the second deletes. Both ignore a click that comes within
     * 500 ms of the previous one.
     */
    private void confirmDeletePic(){
        final CommonDialog deleteDialog = new CommonDialog(this, getString(R.string.subway_bus_delete_pic_confirm));
        deleteDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Guards against an empty list. After the delete, an empty list finishes with the
                // empty result. Otherwise the title is rebuilt from the pager's current item,
                // because both the position and the total may have changed.
                if (mPictureItems.size() > 0) {
                    int index = mViewPager.getCurrentItem();
                    mPictureIndicator.deletePicture(index);
                    ToastUtil.toastStr("\u5df2\u5220\u9664");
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

    private void updateTittle(int index) {
        mTittleTv.setText(getCurrentTittle(index, mPictureItems.size()));
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        updateTittle(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * One listener serves both the delete text and the back button and dispatches by view id.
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
}
