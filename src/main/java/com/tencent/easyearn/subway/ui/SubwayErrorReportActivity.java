/*
 * Lets the user report a subway entrance as closed, missing or under construction instead of
 * collecting it. onCreate loads the entrance named by the extras and leaves at once if it is not
 * found or the error type is outside 1 to 3. initView fills the form from an earlier report of the
 * same type and ties the photos, the construction kind and the comment to updateSaveBtnState. save
 * writes the report and closes with RESULT_ERROR_SAVED, while confirmWithdraw clears it; picker
 * results for the photo view come back through onActivityResult.
 */
package com.tencent.easyearn.subway.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.model.PicCollectParam;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.ui.view.SubwayPicColloectView;

/**
 * Reports an entrance as closed (1), not existing (2) or under construction (3) instead of
 * collecting it: a photo proving the state and an optional comment; for construction also what
 * kind. Saving marks the entrance collected with that error type and returns RESULT_ERROR_SAVED
 * so the entrance screen that opened this one closes too. An entrance already reported can have
 * its report withdrawn, which makes it an entrance to collect again.
 */
public class SubwayErrorReportActivity extends BaseActivity {
    private static final String TAG = "SubwayErrorReport";

    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_ENTRANCE_ID = "entrance_id";
    private static final String KEY_ERROR_TYPE = "error_type";

    /**
     * Request code used by startErrorReportActivity; the caller's onActivityResult tells this
     * screen's result apart by it.
     */
    public static final int REQUEST_CODE = 0x012c;
    /**
     * Result code the entrance collect screen closes on.
     */
    public static final int RESULT_ERROR_SAVED = 0x012d;

    /**
     * Picture type of the photos that prove the reported state.
     */
    public static final int PIC_TYPE_ERROR = 8;
    /**
     * Index that tags this screen's photo view; onActivityResult forwards only results carrying it
     * as collect_view_index.
     */
    private static final int PCV_INDEX_ERROR = 1;

    private long mOrderId;
    private long mEntranceId;
    private int mErrorType;
    private EntranceItem mEntrance;

    private SubwayPicColloectView mPicView;
    private EditText mCommentEdit;
    private RadioGroup mBuildingTypeGroup;
    private Button mSaveBtn;

    /**
     * Started for a result, so the caller must be an Activity that checks REQUEST_CODE and
     * RESULT_ERROR_SAVED.
     */
    public static void startErrorReportActivity(Activity activity, long orderId, long entranceId, int errorType) {
        Intent intent = new Intent(activity, SubwayErrorReportActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_ENTRANCE_ID, entranceId);
        intent.putExtra(KEY_ERROR_TYPE, errorType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_activity_error_report);
        // Missing extras fall back to -1 for the ids and 0 for the error type; type 0 fails the
        // range check below.
        mOrderId = getIntent().getLongExtra(KEY_ORDER_ID, -1);
        mEntranceId = getIntent().getLongExtra(KEY_ENTRANCE_ID, -1);
        mErrorType = getIntent().getIntExtra(KEY_ERROR_TYPE, 0);
        mEntrance = EntranceItemRepository.instance().queryByOrderIdAndEntranceId(mOrderId, mEntranceId);
        // Leaving here before initView matters: initView indexes the name array with mErrorType -
        // 1 and reads mEntrance.
        if (mEntrance == null || mErrorType < 1 || mErrorType > 3) {
            ToastUtil.toastStr("出入口信息无效");
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        String[] names = getResources().getStringArray(R.array.subway_entrance_error_type);
        // The array order must follow the error types: type 1 is item 0, type 3 is item 2.
        String errorName = names[mErrorType - 1];

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(mEntrance.getStationName() + " - " + errorName);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView descView = findViewById(R.id.tv_error_desc);
        descView.setText(getString(R.string.subway_error_report_desc, errorName));

        mBuildingTypeGroup = findViewById(R.id.rg_building_type);
        findViewById(R.id.ll_building_type).setVisibility(mErrorType == 3 ? View.VISIBLE : View.GONE);
        // Earlier answers are restored only when the entrance was reported with this same type; a
        // report of another type starts from an empty form.
        boolean sameReport = mEntrance.getErrorType() == mErrorType;
        if (sameReport && mErrorType == 3) {
            // 1 restores new construction and 2 rebuilding; any other stored value leaves no
            // button checked, so saving stays disabled until one is picked.
            if (mEntrance.getErrorBuildingType() == 1) {
                mBuildingTypeGroup.check(R.id.rb_building_new);
            } else if (mEntrance.getErrorBuildingType() == 2) {
                mBuildingTypeGroup.check(R.id.rb_building_rebuild);
            }
        }
        // The listener is added after the restoring check, so that check does not call
        // updateSaveBtnState while mSaveBtn is still unset.
        mBuildingTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateSaveBtnState();
            }
        });

        mCommentEdit = findViewById(R.id.et_comment);
        // The comment is restored before the watcher is added, for the same reason as the radio
        // group.
        if (sameReport && mEntrance.getComment() != null) {
            mCommentEdit.setText(mEntrance.getComment());
        }
        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comment is optional; isReportDone does not read it, so typing only refreshes
                // the button.
                updateSaveBtnState();
            }
        });

        mPicView = findViewById(R.id.subway_pcv_error);
        // Photos are stored under this order, this entrance and PIC_TYPE_ERROR; confirmWithdraw
        // deletes by the same three keys. At most five photos, and no video.
        PicCollectParam param = new PicCollectParam()
                .setOrderId(mOrderId)
                .setViewIndex(PCV_INDEX_ERROR)
                .setSubId(mEntranceId)
                .setPicType(PIC_TYPE_ERROR)
                .setTitle(getString(R.string.subway_error_report_pic_title))
                .setPicName(errorName)
                .setMaxCount(5)
                .setVideo(false)
                .setForceCollect(true);
        mPicView.init(this, param, new SubwayPicColloectView.PicCollectCallback() {
            @Override
            public void onDataChange(SubwayPicColloectView picColloectView) {
                updateSaveBtnState();
            }
        });
        mPicView.updateDatas();

        mSaveBtn = findViewById(R.id.btn_save);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        Button cancelErrorBtn = findViewById(R.id.btn_cancel_error);
        // Shown for any earlier report, even of another type; withdrawing clears it whatever its
        // type.
        cancelErrorBtn.setVisibility(mEntrance.getErrorType() != 0 ? View.VISIBLE : View.GONE);
        cancelErrorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmWithdraw();
            }
        });
        // Sets the first button state once every view exists; the listeners keep it current
        // afterwards.
        updateSaveBtnState();
    }

    private int getBuildingType() {
        int checked = mBuildingTypeGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_building_new) {
            return 1;
        } else if (checked == R.id.rb_building_rebuild) {
            return 2;
        }
        // 0 means no kind picked; for types 1 and 2 the group is hidden and this value is not
        // used.
        return 0;
    }

    /**
     * A photo is required, and for construction also its kind.
     */
    private boolean isReportDone() {
        if (mPicView.getCollectPics().isEmpty()) {
            return false;
        }
        return mErrorType != 3 || getBuildingType() != 0;
    }

    private void updateSaveBtnState() {
        mSaveBtn.setEnabled(isReportDone());
    }

    private void save() {
        // The write is guarded even if save is reached while the form is incomplete.
        if (!isReportDone()) {
            return;
        }
        mEntrance.setErrorType(mErrorType);
        // The kind is stored only for construction; other types store 0 so an older kind does not
        // linger.
        mEntrance.setErrorBuildingType(mErrorType == 3 ? getBuildingType() : 0);
        // The comment is always overwritten, trimmed, and becomes an empty string when left blank.
        mEntrance.setComment(mCommentEdit.getText().toString().trim());
        mEntrance.setCollectState(1);
        if (EntranceItemRepository.instance().update(mEntrance)) {
            ToastUtil.toastStr(getString(R.string.subway_error_report_saved));
            // A result is set only after a successful write; on failure the screen stays open with
            // what was entered, so saving can be tried again.
            setResult(RESULT_ERROR_SAVED);
            finish();
        } else {
            ToastUtil.toastStr(getString(R.string.subway_entry_collection_save_failed_tip));
        }
    }

    /**
     * Withdrawing drops the proof photos and makes the entrance uncollected again.
     */
    private void confirmWithdraw() {
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.subway_error_report_withdraw_tip));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener only closes the dialog; the next one withdraws the report.
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Photos are deleted first, then the entrance fields are cleared. The screen
                // closes whatever update returns and without setting a result, so the caller sees
                // RESULT_CANCELED.
                PictureItemRepository.instance().delete(mOrderId, mEntranceId, PIC_TYPE_ERROR);
                mEntrance.setErrorType(0);
                mEntrance.setErrorBuildingType(0);
                mEntrance.setCollectState(0);
                EntranceItemRepository.instance().update(mEntrance);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, or meant for another photo view, are not passed to the photo view.
        if (data != null && data.getIntExtra("collect_view_index", -1) == PCV_INDEX_ERROR) {
            mPicView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
