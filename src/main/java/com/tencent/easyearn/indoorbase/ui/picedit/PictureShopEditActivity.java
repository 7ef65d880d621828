/*
 * Lets the user name the shop, or parking spot, shown in a cropped picture and returns the edited
 * shop record to the caller. onCreate reads a PicCropEditInfo extra, builds the views and fills
 * them, then loads the image through GlideUtil. As the user types, the trimmed text is sent to
 * ShopInfoModel.searchSuggestion, and the callback fills the suggestion list. Picking a suggestion
 * links its id to the record. Two pieces of state tie this together: mNeedRefresh lets one
 * programmatic setText skip the search and the link reset, and the finish button's Boolean tag
 * picks between cancel and submit. clickFinish validates the name, copies the crop geometry into
 * the record and returns it with RESULT_OK.
 */
package com.tencent.easyearn.indoorbase.ui.picedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.indoorbase.controller.statistics.PerfStatistics;
import com.tencent.easyearn.indoorbase.net.model.ShopInfoModel;
import com.tencent.easyearn.indoorbase.utils.DateUtils;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView;
import com.tencent.easyearn.util.DensityUtil;

import ralsaRix.Point;
import ralsaRix.picrspOCR;
import ralsaRix.poiid_name;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PictureShopEditActivity extends Activity {

    public static final String KEY_SHOP_INFO = "key_shop_info";

    public static final String KEY_PIC_CROP_INFO = "key_pic_crop_info";

    public static final String SPKEY_NEED_SHOW_CROP_TIPS = "SPKEY_NEED_SHOW_CROP_TIPS";

    private ListView mListSuggestion;

    private EditText mEditText;
    private TextView mBtnFinished;

    private TouchImageView mCropImageView;

    private ImageView mImageClear;

    private CommonTitleView mTitleView;

    private ShopSuggestionAdapter mAdapter;

    private ShopInfoModel mShopModel;

    private PicCropEditInfo mPicCropEditInfo;

    /**
     * When false, the next afterTextChanged only updates the button and then resets this to true.
     * That keeps a programmatic setText from clearing rawid/isexist or starting a search.
     */
    private boolean mNeedRefresh = true;

    /**
     * Exempts the first text change from clearing rawid/isexist, so the link carried in by the
     * intent survives the text that setData fills in.
     */
    private boolean mIsFirst = true;

    /**
     * Loading overlay, shown only while OCR recognition is in flight.
     */
    private View mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_activity_picture_edit);
        initData();
        initView();
        setData();
    }

    private void initData() {
        mShopModel = new ShopInfoModel(this);
        // The extra is required; initData dereferences it without a null check.
        mPicCropEditInfo = (PicCropEditInfo) getIntent().getSerializableExtra(KEY_PIC_CROP_INFO);
        // A record without shopInfo gets a fresh one with a random UUID id, so every later step
        // can write fields on it.
        if (mPicCropEditInfo.shopInfo == null) {
            mPicCropEditInfo.shopInfo = new poiid_name();
            mPicCropEditInfo.shopInfo.id = UUID.randomUUID().toString();
        }
    }

    private void initView() {
        mToast = findViewById(R.id.layout_toast);
        mTitleView = findViewById(R.id.layout_title_bar);
        mTitleView.setBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickBack();
            }
        });

        mBtnFinished = findViewById(R.id.btn_finished);
        mBtnFinished.setOnClickListener(mOnClickListener);

        mAdapter = new ShopSuggestionAdapter(this);
        mAdapter.setValueAdder(new ShopSuggestionAdapter.SuggestionValueAdder() {
            @Override
            public void onAdd(DataBean bean) {
                // Suppresses the search for the setText below, so the rawid/isexist set here are
                // not reset by afterTextChanged. Unlike an item click, this does not submit.
                mNeedRefresh = false;
                mEditText.setText(bean.getTitle());
                mPicCropEditInfo.shopInfo.rawid = bean.getId();
                mPicCropEditInfo.shopInfo.isexist = 1;
                mEditText.setSelection(mEditText.getText().toString().length());
            }
        });
        mListSuggestion = findViewById(R.id.list_suggestion);
        mListSuggestion.setOnItemClickListener(mShopSuggestionItemClick);
        mListSuggestion.setAdapter(mAdapter);

        mEditText = findViewById(R.id.edit_text);
        // type 1 is a parking task
        if (mPicCropEditInfo.type == 1) {
            mEditText.setHint(getString(R.string.poi_indoor_task_input_txt_parking_hint));
        } else {
            mEditText.setHint(getString(R.string.poi_indoor_task_input_txt_shopname_hint));
        }
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Done key submits like the finish button. Returning false leaves the
                // default editor action handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clickFinish();
                }
                return false;
            }
        });
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard at once, so the user can type into the focused field.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        mCropImageView = findViewById(R.id.img_crop);

        mImageClear = findViewById(R.id.image_clear);
        mImageClear.setOnClickListener(mOnClickListener);
    }

    /**
     * Chooses the starting text: the record's name first, then oldName, else empty. The button tag
     * follows: true (done) when there is text, false (cancel) otherwise. These setText calls fire
     * mTextWatcher, whose first pass keeps the link because of mIsFirst.
     */
    private void setData() {
        if (TextUtils.isEmpty(mPicCropEditInfo.shopInfo.getName())) {
            if (TextUtils.isEmpty(mPicCropEditInfo.oldName)) {
                mBtnFinished.setText(getString(R.string.cancel));
                mBtnFinished.setTag(false);
            } else {
                mEditText.setText(mPicCropEditInfo.oldName);
                mEditText.setSelection(mEditText.getText().toString().length());
                mBtnFinished.setText(getString(R.string.done));
                mBtnFinished.setTag(true);
            }
        } else {
            mEditText.setText(mPicCropEditInfo.shopInfo.getName());
            mEditText.setSelection(mEditText.getText().toString().length());
            mBtnFinished.setText(getString(R.string.done));
            mBtnFinished.setTag(true);
        }
        // With no explicit url, the cropped image file stands in as the image source.
        if (TextUtils.isEmpty(mPicCropEditInfo.url) && mPicCropEditInfo.cropInfo != null) {
            mPicCropEditInfo.url = mPicCropEditInfo.cropInfo.croppedImageFile;
        }

        GlideOptions.Builder builder = new GlideOptions.Builder(mCropImageView, mPicCropEditInfo.url);
        builder.setCallBack(new LoadImageCallBack() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    mCropImageView.setImageBitmap(bitmap);
                }
            }
        });
        // A remote URL loads normally; anything else, such as a local crop file path, goes through
        // the disk-cache loader.
        if (CheckUtil.isURL(mPicCropEditInfo.url)) {
            GlideUtil.loadImage(builder.build());
        } else {
            GlideUtil.loadImageWithDiskCache(builder.build());
        }
    }

    private void showTipDialog() {
        final CommonCheckDialog dialog = new CommonCheckDialog(this, getString(R.string.picture_ocr_info_dialog));
        dialog.setBtnString(getString(R.string.picture_ocr_info_dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recognizeImage();
                // The preference stores the inverse of the dialog's check box, so a checked box
                // stops later tips.
                PreferenceData.putBoolean(PictureShopEditActivity.this, SPKEY_NEED_SHOW_CROP_TIPS, !dialog.getCheckStatus());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs only when both OCR preference flags allow it, no orc_url is set yet and crop info
     * exists.
     */
    private void recognizeImage() {
        if (!needRecognize()) {
            return;
        }
        if (mPicCropEditInfo.cropInfo == null) {
            return;
        }
        mToast.setVisibility(View.VISIBLE);
        mShopModel.recognizeImage(mPicCropEditInfo.url, mPicCropEditInfo.longitude, mPicCropEditInfo.latitude,
                new ShopInfoModel.RecognizeCallBack() {
                    @Override
                    public void onSuccess(picrspOCR ocr) {
                        ArrayList<DataBean> data = new ArrayList<>();
                        // Each OCR text becomes a DataBean with a title and no id. Clicking one is
                        // then treated as manual input and does not link a shop id.
                        for (String title : ocr.getContestList()) {
                            DataBean dataBean = new DataBean();
                            dataBean.setTitle(title);
                            data.add(dataBean);
                        }
                        mListSuggestion.setVisibility(View.VISIBLE);
                        mCurrentSuggestionList = data;
                        mAdapter.setData(data);
                        mAdapter.notifyDataSetChanged();
                        mToast.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.toastStr(msg);
                        mToast.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The enable flag defaults to true and the open flag to false, so OCR stays off until the open
     * flag is stored as true.
     */
    private boolean needRecognize() {
        return PreferenceData.getBoolean(this, "SCAN_STREET_OCR_ENABLE", true)
                && PreferenceData.getBoolean(this, "SCAN_STREET_OCR_OPEN", false)
                && TextUtils.isEmpty(mPicCropEditInfo.shopInfo.getOrc_url());
    }

    /**
     * Keeps the button label, the clear icon and the tag in step. clickFinish reads the tag as a
     * Boolean, so every path that sets the label must also set the tag.
     */
    private void setRightBtnText(boolean hasText) {
        if (hasText) {
            mBtnFinished.setText(getString(R.string.done));
            mImageClear.setVisibility(View.VISIBLE);
            mBtnFinished.setTag(true);
        } else {
            mBtnFinished.setText(getString(R.string.cancel));
            mBtnFinished.setTag(false);
            mImageClear.setVisibility(View.GONE);
        }
    }

    private void clickBack() {
        hideInputKeyboard();
        finish();
    }

    private void clickFinish() {
        // A false tag means the button reads cancel, so it just closes without returning a result.
        if (!(boolean) mBtnFinished.getTag()) {
            clickBack();
            return;
        }

        // The duplicate check runs before the empty check, using the same trimmed text.
        if (isShopNameRepeat()) {
            ToastUtil.toastStr(getString(R.string.picture_shop_info_isexist));
            return;
        }

        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            ToastUtil.toastStr("请输入店铺名称");
            return;
        }
        // The stored name is trimmed: typing "  Cafe " saves "Cafe".
        mPicCropEditInfo.shopInfo.name = mEditText.getText().toString().trim();
        mPicCropEditInfo.shopInfo.edit_time = DateUtils.getCurrentTime();

        if (mPicCropEditInfo.cropInfo != null) {
            if (!TextUtils.isEmpty(mPicCropEditInfo.cropInfo.croppedImageFile)) {
                mPicCropEditInfo.shopInfo.orc_url = mPicCropEditInfo.cropInfo.croppedImageFile;
            }
            // With crop info present, leftTopPosition, rightBottomPosition and mPoints are all
            // read, so they must be non-null.
            mPicCropEditInfo.shopInfo.top_left = new ralsaRix.Point(
                    mPicCropEditInfo.cropInfo.leftTopPosition.x, mPicCropEditInfo.cropInfo.leftTopPosition.y);
            mPicCropEditInfo.shopInfo.bottom_right = new ralsaRix.Point(
                    mPicCropEditInfo.cropInfo.rightBottomPosition.x, mPicCropEditInfo.cropInfo.rightBottomPosition.y);
            mPicCropEditInfo.shopInfo.micro_pic_path = generatePicPath(mPicCropEditInfo.cropInfo.mPoints);
        }

        // Ends the User_Edit perf action for this task and records the linked suggestion id, if
        // any.
        PerfStatistics.action("User_Edit").end(mPicCropEditInfo.taskId).extra("TaskId", mPicCropEditInfo.taskId).extra("SugId", mPicCropEditInfo.shopInfo.getRawid()).send();

        hideInputKeyboard();
        Intent intent = new Intent();
        intent.putExtra(KEY_SHOP_INFO, mPicCropEditInfo.shopInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断用户编辑的poi名称是否已存在于列表中
     */
    private boolean isShopNameRepeat() {
        String name = mEditText.getText().toString().trim();
        // Keeping the record's own name never counts as a duplicate, in any letter case. For
        // example, if the record is "Cafe" and the user types "cafe", this returns false even when
        // "cafe" is in currentNames.
        if (!TextUtils.isEmpty(mPicCropEditInfo.shopInfo.getName())) {
            if (name.equalsIgnoreCase(mPicCropEditInfo.shopInfo.getName())) {
                return false;
            }
        }

        if (ListUtil.isEmpty(mPicCropEditInfo.currentNames)) {
            return false;
        }

        // Comparison ignores case: with currentNames ["KFC"], the input "kfc" returns true.
        for (String currentName : mPicCropEditInfo.currentNames) {
            if (name.equalsIgnoreCase(currentName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies each crop outline point into a new Point of the record's point type, in the same
     * order.
     */
    private ArrayList<Point> generatePicPath(ArrayList<PictureCropTouchImageView.Point> pots) {
        ArrayList<Point> micro_pot = new ArrayList<>();
        for (PictureCropTouchImageView.Point point : pots) {
            micro_pot.add(new Point(point.x, point.y));
        }
        return micro_pot;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button state is refreshed before the mNeedRefresh check, so a programmatic
            // setText still flips the tag to done when it sets text.
            final String keyword = mEditText.getText().toString().trim();
            setRightBtnText(!TextUtils.isEmpty(keyword));
            if (!mNeedRefresh) {
                mNeedRefresh = true;
                return;
            }
            // Any user edit after the first unlinks the record: rawid is cleared and isexist is
            // set to -1.
            if (mIsFirst) {
                mIsFirst = false;
            } else {
                mPicCropEditInfo.shopInfo.rawid = "";
                mPicCropEditInfo.shopInfo.isexist = -1;
            }
            // Empty input hides and clears the list without a search.
            if (TextUtils.isEmpty(keyword)) {
                mAdapter.setData(null);
                mListSuggestion.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Results arrive in callBack, which replaces the list contents.
            mShopModel.searchSuggestion(mPicCropEditInfo.latitude, mPicCropEditInfo.longitude, keyword, callBack);
        }
    };

    private ShopInfoModel.SuggestionCallBack callBack = new ShopInfoModel.SuggestionCallBack() {
        @Override
        public void onFinished(List<DataBean> data) {
            // The adapter gets a copy of the results, while mCurrentSuggestionList keeps the
            // returned list for item clicks and the height rule.
            if (ListUtil.isEmpty(data)) {
                mListSuggestion.setVisibility(View.GONE);
                mAdapter.setData(null);
            } else {
                mListSuggestion.setVisibility(View.VISIBLE);
                mAdapter.setData(new ArrayList<DataBean>(data));
            }
            mCurrentSuggestionList = data;
            updateSuggestionListHeight();
            mAdapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_finished) {
                clickFinish();
            } else if (id == R.id.image_clear) {
                // Clearing the text fires mTextWatcher, which hides the list and turns the button
                // back to cancel.
                mEditText.setText(null);
            }
        }
    };

    /**
     * Holds the list the item click resolves positions against. It is set from both the search
     * results and the OCR results.
     */
    private List<DataBean> mCurrentSuggestionList = null;
    private AdapterView.OnItemClickListener mShopSuggestionItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores clicks past the end of the list or on null entries, since the shown rows may
            // not match this list.
            if (ListUtil.isEmpty(mCurrentSuggestionList) || position >= mCurrentSuggestionList.size()
                    || mCurrentSuggestionList.get(position) == null) {
                return;
            }
            DataBean bean = mCurrentSuggestionList.get(position);
            // An entry without an id is plain text. Its setText counts as typing: the record is
            // unlinked and a new search starts for the title.
            if (TextUtils.isEmpty(bean.getId())) {
                //手动输入的取消SID关联
                mNeedRefresh = true;
                mEditText.setText(bean.getTitle());
                mEditText.setSelection(mEditText.getText().toString().length());
                return;
            }

            mPicCropEditInfo.shopInfo.rawid = bean.getId();
            mPicCropEditInfo.shopInfo.isexist = 1;

            // Suppresses the text-watcher reset so the link set just above survives. The watcher
            // still sets the done tag before clickFinish reads it.
            mNeedRefresh = false;
            mEditText.setText(bean.getTitle());
            mEditText.setSelection(mEditText.getText().toString().length());
            clickFinish();
        }
    };

    public void hideInputKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void updateSuggestionListHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListSuggestion.getLayoutParams();
        // More than 3 results caps the list at three 48dp rows. For example, 5 results give 144dp
        // converted to pixels, and 3 or fewer wrap the content.
        if (ListUtil.isNotEmpty(mCurrentSuggestionList) && mCurrentSuggestionList.size() > 3) {
            params.height = DensityUtil.dip2px(48) * 3;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mListSuggestion.setLayoutParams(params);
    }
}
