/*
 * Lets the user file an appeal against some of an order's task types. Order id, name and a list of
 * task types come from the launching intent. Only some of those types become selectable tags, and
 * a matching list of type codes is kept so that a chosen tag position can be turned back into a
 * type code. A text watcher shows how many of the 200 allowed characters remain. Commit checks
 * that at least one tag is chosen and that the text is non-blank and at most 200 characters, then
 * sends the appeal; on success it returns RESULT_OK and closes.
 */
package com.tencent.easyearn.indoorv2.ui.appeal;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.widget.NoPicEditText;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.common.flowlayout.FlowLayout;
import com.tencent.easyearn.indoorv2.common.flowlayout.TagAdapter;
import com.tencent.easyearn.indoorv2.common.flowlayout.TagFlowLayout;
import com.tencent.easyearn.indoorv2.model.AppealModel;
import com.tencent.easyearn.indoorv2.ui.order.OrderConstant;
import com.tencent.easyearn.indoorv2.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poiTaskType;
import ralsaRix.rspInfo;

import java.util.ArrayList;
import java.util.Set;

public class PoiAppealActivity extends BaseActivity implements View.OnClickListener, PoiOrderDetailConstant, OrderConstant {

    private Context mContext;
    private TagFlowLayout mFlowLayout;
    private TextView rightBtn;
    private NoPicEditText mQuestionEdit;
    private TextView mInputHint;
    private ArrayList<poiTaskType> mInfoList = new ArrayList<>();
    /**
     * Default tag labels, replaced in initData whenever the intent carries a task-type list.
     */
    private String[] mVals = new String[] {
            "门脸", "地址", "电话"
    };
    /**
     * Type codes of the shown tags, in tag order; filled by initData.
     */
    private ArrayList<Integer> mTypes = new ArrayList<>();

    private long mOrderId;
    private String mOrderName;

    /**
     * Latest selection reported by the tag layout; null until the first selection.
     */
    private Set<Integer> mSelectPosSet;
    private AppealModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.indoor_poi_activity_appeal);

        // initData has to run first, because initView builds the tag adapter from mVals.
        initData();
        initView();

        // Only sendAppeal uses the model, so creating it after the views is enough.
        mModel = new AppealModel(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        mInfoList = (ArrayList<poiTaskType>) bundle.getSerializable("poi_order_detail_data");
        mOrderId = bundle.getLong("poi_order_id");
        mOrderName = bundle.getString("poi_order_name");

        mTypes.clear();
        if (mInfoList != null) {
            int size = mInfoList.size();
            // Only entries with status 2 become tags, so tag positions match the order of the
            // status-2 types held in mTypes.
            ArrayList<String> vals = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if(mInfoList.get(i).status == 2){
                    vals.add(mInfoList.get(i).getType_name());
                    mTypes.add(mInfoList.get(i).getType());
                }
            }
            // For example, three entries with statuses 2, 1 and 2 give two tags, and mTypes holds
            // the types of the first and third entries.
            mVals = vals.toArray(new String[0]);
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("申诉");
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightBtn = (TextView) findViewById(R.id.rightBtn);
        rightBtn.setText(getResources().getString(R.string.indoor_commit));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) LayoutInflater.from(PoiAppealActivity.this).inflate(R.layout.indoor_poi_appeal_type_button,
                        mFlowLayout, false);
                tv.setText(t);
                return tv;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> poses) {
                LogUtils.v("js", "choose:" + poses.toString());
                // The set from the listener is kept as is and read when the user commits.
                mSelectPosSet = poses;
            }
        });

        mQuestionEdit = (NoPicEditText) findViewById(R.id.question);
        mInputHint = (TextView) findViewById(R.id.input_hint);

        initQuestionEditMonitor();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mQuestionEdit.requestFocus();
    }

    private void initQuestionEditMonitor() {
        mQuestionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 150 characters shows the remaining-count hint with 50, exactly 200
                // hides the hint while keeping its space, and 201 or more shows the over-limit
                // message.
                int len = mQuestionEdit.getText().toString().length();
                String str = mQuestionEdit.getText().toString();

                if (len > 200) {
                    mInputHint.setText(getResources().getString(R.string.word_num_exceed));
                    mInputHint.setVisibility(View.VISIBLE);
                } else if(len == 200) {
                    mInputHint.setVisibility(View.INVISIBLE);
                } else {
                    mInputHint.setVisibility(View.VISIBLE);
                    mInputHint.setText(getResources().getString(R.string.you_can_input, 200 - len));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rightBtn) {
            commit();
        }
    }

    private void commit() {
        // Checks run in the order selection, blank text, length; the first that fails shows its
        // toast and nothing is sent.
        if (mSelectPosSet == null || mSelectPosSet.size() == 0) {
            ToastUtil.toastStr(getResources().getString(R.string.indoor_appeal_input_type), Toast.LENGTH_SHORT);
            return;
        }

        Editable text = mQuestionEdit.getEditableText();
        String content = text.toString();
        // Text made only of spaces counts as empty because it is trimmed first; the length check
        // below uses the untrimmed text.
        if (StringUtil.isEmpty(content.trim())) {
            ToastUtil.toastStr(getResources().getString(R.string.indoor_appeal_input_comment), Toast.LENGTH_SHORT);
            return;
        }

        if (content.length() > 200) {
            ToastUtil.toastStr(getResources().getString(R.string.indoor_appeal_length_error), Toast.LENGTH_SHORT);
            return;
        }

        // Disabled before sending so a further tap cannot start a second request from this screen.
        rightBtn.setEnabled(false);

        sendAppeal(content);
    }

    private void sendAppeal(String content) {
        ArrayList<Integer> mTaskList = new ArrayList<>();
        if(mSelectPosSet != null) {
            for(Integer i : mSelectPosSet) {
                // Tag positions index into mTypes, which holds the type of each shown tag in order.
                mTaskList.add(mTypes.get(i));
            }
        }

        mModel.sendAppeal(mOrderId, mOrderName, mTaskList, content, new NetHandler<rspInfo>() {
            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onSuccess(rspInfo data) {
                ToastUtil.toastStr("申诉成功");
                // RESULT_OK tells the caller that the appeal went through before the screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the message is shown, and the screen stays open.
                ToastUtil.toastStr(msg);
            }
        });
    }
}
