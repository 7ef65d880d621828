/*
 * Provides the screen for creating a new route or renaming and re-describing an existing one,
 * using a name field and a description field. initIntent must run before initViews, because the
 * view setup reads the edit mode and any existing PathItem it loads. On save, the input is checked
 * first. An existing item is then updated, or a new one is built from the intent extras and
 * inserted. The repository call runs on the io scheduler, and TheSubscriber handles the result on
 * the main thread. It shows a toast and closes the screen in both the success and the error case.
 */
package com.tencent.easyearn.districtsdkV2.ui.collectEx;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opened from the route list, either to create a route or, from a row's edit button, to change
 * one.
 */
public class PathEditActivity extends BaseActivity {
    private TextView mTitle;
    private EditText mName, mDesc;
    private Button mSave;

    /**
     * Limits the KEY_EDIT_TYPE value to the two constants below. SOURCE retention means this is
     * only a lint check and is not enforced at runtime.
     */
    @IntDef({EDIT_CREATE, EDIT_CHANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EditType {}
    public static final int EDIT_CREATE = 0;
    public static final int EDIT_CHANGE = 1;

    private String mTaskId;
    private String mOrderId;
    /**
     * Non-null only when the caller passed a PathItem under KEY_PATH_ITEM. The save handler uses
     * this field, not mEditType, to choose between update and insert.
     */
    private PathItem mPath;
    /**
     * Is -1 when the extra is missing. That value matches neither constant, so initText leaves the
     * layout's default labels in place.
     */
    private int mEditType;
    private int mSubTaskType;
    private int mRecordType;

    public static final String KEY_EDIT_TYPE = "KEY_EDIT_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.district_activity_path_edit);
        // Must come before initViews, because the view setup reads mEditType and mPath.
        initIntent();
        initViews();
    }

    private void initIntent() {
        mEditType = getIntent().getIntExtra(KEY_EDIT_TYPE, -1);
        mPath = (PathItem) getIntent().getSerializableExtra("KEY_PATH_ITEM");
        // For a new route, the owning task, order, subtask type and record type arrive as separate
        // extras, each int defaulting to -1. For an existing route they are read from the item, so
        // the caller only needs to send the item.
        if (mPath == null) {
            mTaskId = getIntent().getStringExtra("KEY_TASK_ID");
            mOrderId = getIntent().getStringExtra("KEY_ORDER_ID");
            mSubTaskType = getIntent().getIntExtra("KEY_SUB_TASK_TYPE", -1);
            mRecordType = getIntent().getIntExtra("KEY_RECORD_TYPE", -1);
        } else {
            mTaskId = mPath.getTaskId();
            mOrderId = mPath.getOrderId();
            mSubTaskType = mPath.getSubTaskType();
            mRecordType = mPath.getRecordType();
        }
    }

    /**
     * Sets the title, the button label and both hints for the mode, passing the mode word into the
     * format strings. When mEditType is neither mode, nothing is changed.
     */
    private void initText() {
        if (mEditType == EDIT_CHANGE) {
            mTitle.setText("编辑路线");
            mSave.setText("保存");
            mName.setHint(String.format(getString(R.string.district_path_edit_name_hint), "编辑"));
            mDesc.setHint(String.format(getString(R.string.district_path_edit_desc_hint), "编辑"));
        } else if (mEditType == EDIT_CREATE) {
            mTitle.setText("创建路线");
            mSave.setText("创建");
            mName.setHint(String.format(getString(R.string.district_path_edit_name_hint), "创建"));
            mDesc.setHint(String.format(getString(R.string.district_path_edit_desc_hint), "创建"));
        }
    }

    private void initViews() {
        // Wires the back button before the other views are looked up. mTitle is then read from the
        // same layout.
        initTitle();
        mTitle = findViewById(R.id.title);
        mName = findViewById(R.id.et_name);
        mDesc = findViewById(R.id.et_desc);
        mSave = findViewById(R.id.btn_save);

        // In create mode the save button starts dimmed because the name field is empty. The name
        // watcher below brightens it once text is entered.
        if (mEditType == EDIT_CREATE) {
            mSave.setAlpha(0.5f);
            mSave.setClickable(false);
        }
        initText();

        // Pre-fills both fields for an existing route. In create mode the fields stay empty.
        if (mPath != null) {
            mName.setText(mPath.getName());
            mDesc.setText(mPath.getDesc());
        }
        mName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed, to hide the keyboard. Any other action
                // returns false so the default editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies only in create mode. In change mode the button keeps its full alpha even
                // if the name is cleared, and the empty check in the click handler rejects that
                // case instead.
                if (mEditType == EDIT_CREATE) {
                    if (mName.getText().toString().length() > 0) {
                        mSave.setClickable(true);
                        mSave.setAlpha(1f);
                    } else {
                        mSave.setClickable(false);
                        mSave.setAlpha(0.5f);
                    }
                }
            }
        });
        mDesc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });
        mDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncates pasted or typed text to the first 200 characters, so 250 characters
                // become 200. The setText call fires this watcher again, but the length is then
                // exactly 200, so it does not recurse further.
                if (mDesc.getText().toString().length() > 200) {
                    mDesc.setText(mDesc.getText().toString().substring(0,200));
                }
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order: an empty name gives the "fill in name" toast, a name over 20
                // characters gives a length toast, and a description over 200 characters gives
                // another. Only when all three pass does anything get saved.
                if (!mName.getText().toString().equals("")) {
                    if (mName.getText().toString().length() > 20) {
                        ToastUtil.toastStr("路线名称超过字数限制");
                    } else if (mDesc.getText().toString().length() > 200) {
                        ToastUtil.toastStr("路线描述超过字数限制");
                    } else {
                        // Edits the existing item in place and writes it back with update.
                        if (mPath != null) {
                            mPath.setName(mName.getText().toString());
                            mPath.setDesc(mDesc.getText().toString());
                            PathItemRepository.instance()
                                    .update(mPath)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TheSubscriber());
                        } else {
                            // Builds a new item with a fresh UUID path id. The task, order,
                            // subtask type and record type come from the extras read in
                            // initIntent.
                            PathItemRepository.instance()
                                    .insert(new PathItem.Builder()
                                            .setName(mName.getText().toString())
                                            .setDesc(mDesc.getText().toString())
                                            .setTaskId(mTaskId)
                                            .setOrderId(mOrderId)
                                            .setPathId(UUIDUtil.getUUID())
                                            .setSubTaskType(mSubTaskType)
                                            .setRecordType(mRecordType)
                                            .build()
                                    )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TheSubscriber());
                        }
                    }
                } else {
                    ToastUtil.toastStr("请填写路线名称");
                }
            }
        });
    }

    private void initTitle() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Receives the Boolean from update or insert on the main thread. Both onCompleted and onError
     * finish the activity, so the screen closes whether or not the save succeeded.
     */
    private class TheSubscriber extends BaseSafeSubscriber<Boolean> {
        @Override
        public void onCompleted() {
            super.onCompleted();
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.toastStr("保存失败");
            finish();
        }

        @Override
        public void onNext(Boolean result) {
            super.onNext(result);
            // The success text follows mEditType, not whether an insert or an update was done.
            if (mEditType == EDIT_CREATE) {
                ToastUtil.toastStr("新增路线创建成功!");
            } else {
                ToastUtil.toastStr("路线修改保存成功!");
            }
        }
    }

    /**
     * Uses the focused view's window token. When nothing has focus, or the input service is
     * unavailable, it does nothing.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
