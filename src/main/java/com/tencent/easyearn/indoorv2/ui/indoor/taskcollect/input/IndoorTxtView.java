/*
 * Shows a titled text input for one indoor collection task, either filled from a task DTO by task
 * type or shown read-only as a POI field with a tip. A toggle label switches that POI field
 * between read-only and editing. The text watcher reports every change to the registered
 * OnCustomListener and sets mIsEdited. The same listener can consume a touch on the edit box
 * before the box itself reacts. Callers read the trimmed text back through getContent.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.widge.CategorySpinner;

public class IndoorTxtView extends LinearLayout {

    /**
     * The five type constants pick the branch in updateIndoorInputInfo. Any other value only
     * resets visibility and leaves texts unchanged.
     */
    public static final int TXT_TYPE_SHOP = 0;
    public static final int TXT_TYPE_MARKET = 1;
    public static final int TXT_TYPE_OFFICE=2;
    public static final int TXT_TYPE_OFFICE_RENAME=3;
   public static final int TXT_TYPE_PARKING_LOT =4;
    private TextView mTitleTxt;
    private TextView mPriceTxt;
    private TextView mDescTxt;
    private TextView mPoiInfoTip;
    /**
     * Label that toggles POI editing. It is shown only by updatePoiInputInfo.
     */
    private TextView mTxtInput;
    private EditText mContentEdit;
    public CategorySpinner mCategorySpinner;
    /**
     * Makes the first text change after construction count as setup rather than an edit. It is
     * never set back to true.
     */
    private boolean mIsFirst = true;
    private Context mContext;

    /**
     * Becomes true on the second and every later text change and is never cleared here. If nothing
     * was prefilled, the user's first keystroke is the change that gets consumed.
     */
    public boolean mIsEdited = false;

    public IndoorTxtView(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public IndoorTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUI();
    }

    public IndoorTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initUI();
    }

    private OnCustomListener listener;

    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_indoortask_input_txt_view, this);
        mTitleTxt = findViewById(R.id.txt_title);
        mPriceTxt = findViewById(R.id.txt_price);
        mDescTxt = findViewById(R.id.txt_description);
        mContentEdit = findViewById(R.id.edit_text);
        // With state saving off, the edit box does not restore its own text after recreation, so
        // its content comes only from the update and set methods.
        mContentEdit.setSaveEnabled(false);

        // The layout must give the edit box a GradientDrawable background, or this cast throws.
        // Radius and stroke width are in pixels.
        GradientDrawable drawable = (GradientDrawable) mContentEdit.getBackground();

        drawable.setCornerRadius(5);
        drawable.setStroke(1, 0xff979797);

        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTxtChanged();
                }
                if (mIsFirst) {
                    mIsFirst = false;
                } else {
                    mIsEdited = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mContentEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is offered to the listener. Returning true consumes the touch,
                // so the edit box gets neither focus nor a cursor. With no listener, or for other
                // actions, false lets the EditText handle it normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        return listener.onTxtClick();
                    }
                }
                return false;
            }
        });

        mPoiInfoTip = findViewById(R.id.poi_info_input_tip);
        mTxtInput = findViewById(R.id.tv_input_or_finish);
        mTxtInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled box means read-only, so this enters editing. An enabled box means
                // editing, so this finishes.
                setInputStatus(!mContentEdit.isEnabled());
            }
        });
        mCategorySpinner = findViewById(R.id.input_category);
    }

    /**
     * The title is shown and the description, tip and toggle are hidden. Title, description and
     * hint then come from the type's string resources. For every type dto must not be null.
     */
    public void updateIndoorInputInfo(int type, IndoorTaskCollectInfoDTO dto) {
        mTitleTxt.setVisibility(VISIBLE);
        mDescTxt.setVisibility(GONE);
        mPoiInfoTip.setVisibility(GONE);
        mTxtInput.setVisibility(GONE);
        if (type == TXT_TYPE_SHOP) {
            mTitleTxt.setText(mContext.getString(R.string.poi_indoor_task_input_txt_title_shop));
            mDescTxt.setText(mContext.getString(R.string.poi_indoor_task_input_txt_shop_desc));
            mContentEdit.setHint(mContext.getString(R.string.poi_indoor_task_input_txt_shopname_hint));
            // An empty source field skips setText, so whatever the box already holds stays. The
            // caret is moved to the end of prefilled text.
            if (!TextUtils.isEmpty(dto.nameNew)) {
                mContentEdit.setText(dto.nameNew);
                mContentEdit.setSelection(dto.nameNew.length());
            }
        } else if (type == TXT_TYPE_MARKET) {
            mTitleTxt.setText(mContext.getString(R.string.poi_indoor_task_input_txt_title_market));
            mDescTxt.setText(mContext.getString(R.string.poi_indoor_task_input_txt_market_desc));
            mContentEdit.setHint(mContext.getString(R.string.poi_indoor_task_input_txt_marketname_hint));
            if (!TextUtils.isEmpty(dto.markername)) {
                mContentEdit.setText(dto.markername);
                mContentEdit.setSelection(dto.markername.length());
            }
        } else if (type == TXT_TYPE_OFFICE) {
            mTitleTxt.setText(mContext.getString(R.string.poi_indoor_task_input_office_structure_floor));
            mDescTxt.setText(mContext.getString(R.string.poi_indoor_task_input_office_structure_floor_desc));
            mContentEdit.setHint(mContext.getString(R.string.poi_indoor_task_input_office_structure_floor_hint));
            // The floor is prefilled only when floorIndex is 0. For example, floorIndex 2 leaves
            // the box as it was even if floor is "B1".
            if (dto.floorIndex == 0 && !TextUtils.isEmpty(dto.floor)) {
                mContentEdit.setText(dto.floor);
                mContentEdit.setSelection(dto.floor.length());
            }
        } else if (type == TXT_TYPE_OFFICE_RENAME) {
            mTitleTxt.setText(mContext.getString(R.string.poi_indoor_task_input_office_rename));
            mDescTxt.setText(mContext.getString(R.string.poi_indoor_task_input_office_rename_desc));
            mContentEdit.setHint(mContext.getString(R.string.poi_indoor_task_input_office_rename_hint));
            if (!TextUtils.isEmpty(dto.markername)) {
                mContentEdit.setText(dto.markername);
                mContentEdit.setSelection(dto.markername.length());
            }
        }else if (type == TXT_TYPE_PARKING_LOT) {
            mTitleTxt.setText(mContext.getString(R.string.poi_indoor_task_input_txt_title_parking));
            mDescTxt.setText(mContext.getString(R.string.poi_indoor_task_input_txt_parking_desc));
            mContentEdit.setHint(mContext.getString(R.string.poi_indoor_task_input_txt_parking_hint));
            if (!TextUtils.isEmpty(dto.nameNew)) {
                mContentEdit.setText(dto.nameNew);
                mContentEdit.setSelection(dto.nameNew.length());
            }
        }
    }

    /**
     * Read-only POI mode: the box is disabled and the toggle is shown. Empty or null content shows
     * the tip instead of the box. For example, content "abc" shows the box with the caret at 3.
     */
    public void updatePoiInputInfo(String tip, String hint, String content) {
        mTitleTxt.setVisibility(GONE);
        mDescTxt.setVisibility(GONE);
        mTxtInput.setVisibility(VISIBLE);
        mPoiInfoTip.setText(tip);
        mContentEdit.setEnabled(false);
        mContentEdit.setText(content);
        // Reads the box's length after setText so that a null content gives position 0.
        mContentEdit.setSelection(mContentEdit.getText().length());
        mContentEdit.setHint(hint);
        if (TextUtils.isEmpty(content)) {
            mPoiInfoTip.setVisibility(VISIBLE);
            mContentEdit.setVisibility(GONE);
        } else {
            mPoiInfoTip.setVisibility(GONE);
            mContentEdit.setVisibility(VISIBLE);
        }
    }

    /**
     * Surrounding whitespace is dropped. For example, "  A1 " returns "A1" and all-blank input
     * returns "".
     */
    public String getContent() {
        return mContentEdit.getText().toString().trim();
    }

    /**
     * The watcher fires here too, so the listener and mIsEdited see this as a change.
     */
    public void setContent(String content) {
        mContentEdit.setText(content);
    }

    public void showTxtInputView() {
        mContentEdit.setVisibility(VISIBLE);
    }

    public void hideTxtInputView() {
        mContentEdit.setVisibility(GONE);
    }

    public void hideSoftKeyBoard() {
        // Any exception from the service lookup or the hide call is printed and swallowed.
        try {
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContentEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true enters editing and false returns to read-only. Either way, the tip and the box are
     * shown as opposites.
     */
    private void setInputStatus(boolean status) {
        mPoiInfoTip.setVisibility(status ? GONE : VISIBLE);
        mContentEdit.setVisibility(status ? VISIBLE : GONE);
        // Label reads 完成 while editing and 录入 while read-only.
        mTxtInput.setText(status ? "完成" : "录入");
        if (status) {
            // Focus, enable and move the caret to the end, then force the soft keyboard open for
            // the box.
            mContentEdit.requestFocus();
            mContentEdit.setEnabled(true);
            mContentEdit.setSelection(mContentEdit.getText().length());
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mContentEdit, InputMethodManager.SHOW_FORCED);
        } else {
            mContentEdit.clearFocus();
            mContentEdit.setEnabled(false);
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContentEdit.getWindowToken(), 0);
            // Whitespace-only text counts as empty here. For example, "  " shows the tip and hides
            // the box.
            if (TextUtils.isEmpty(mContentEdit.getText().toString().trim())) {
                mPoiInfoTip.setVisibility(VISIBLE);
                mContentEdit.setVisibility(GONE);
            } else {
                mPoiInfoTip.setVisibility(GONE);
                mContentEdit.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * onTxtChanged is called on every text change. onTxtClick decides whether an ACTION_DOWN on
     * the edit box is consumed.
     */
    public interface OnCustomListener {
        void onTxtChanged();
        boolean onTxtClick();
    }
}
