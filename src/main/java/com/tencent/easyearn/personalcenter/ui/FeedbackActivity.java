/*
 * Collects a feedback message and a chosen category, then sends them as a network task. Four
 * category buttons act as a single-choice group: each click resets all four to the unselected
 * look, highlights itself and stores its label. A text watcher caps the input and shows a
 * character count. Both paths call changeSubmitBtnStatus, so submit is enabled only when text and
 * a category are both present. Pressing submit disables the button, builds a Bundle and starts an
 * AppRetrieveData task whose callback `cb` either closes the screen or re-enables submit for a
 * retry.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.ui.component.NoPicEditText;

/**
 * 
 * @ClassName: FeedbackActivity
 * @Description: 意见反馈Activity
 * 
 */
public class FeedbackActivity extends BaseActivity {
    private static final String TAG = "FeedbackActivity";
    private TextView mInputHint;
    /**
     * Character cap shared by the input watcher, the submit-time length check and the "n/200"
     * counter text.
     */
    private static int MAX = 200;
    private Context mContext;
    private NoPicEditText mQuestionEdit;
    private TextView submitBtn;
    /**
     * Empty until a category button is clicked. After that it holds that button's localized label,
     * which is sent as the "type" field, so the value sent depends on the app's language.
     */
    private String mQuestionType = "";// 问题的种类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle and initViews, because both look up views by id
        // from it.
        setContentView(R.layout.business_activity_feedback);
        mContext = this;
        initTitle();
        initViews();
    }
    /**
     * 
     * @Title: initTitle
     * @Description: 界面标题栏初始化
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.title);
        ImageView leftImage = (ImageView) findViewById(R.id.backBtn);
        title.setText(R.string.feedback);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 
     * @Title: initViews
     * @Description: 界面控件初始化
     */
    private void initViews() {
        mQuestionEdit = (NoPicEditText) findViewById(R.id.question);
        mInputHint = (TextView) findViewById(R.id.input_hint);
        submitBtn = (TextView) findViewById(R.id.btn_submit);
        submitBtn.setBackgroundResource(R.drawable.business_unlogin_btn_selector); // 先设成灰色
        // Starts disabled because there is no text and no category yet; changeSubmitBtnStatus
        // enables it once both exist.
        submitBtn.setEnabled(false);
        // The watcher is attached while no category is chosen, so typing alone keeps submit
        // disabled until a button click also sets mQuestionType.
        initQuestionEditMonitor();
        // The four buttons are final locals so that each anonymous listener can pass all of them
        // to setAllButtonUnpressed.
        final TextView functionButton = (TextView) findViewById(R.id.function);
        final TextView checkButton = (TextView) findViewById(R.id.check);
        final TextView payButton = (TextView) findViewById(R.id.pay);
        final TextView otherButton = (TextView) findViewById(R.id.other);
        
        functionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting all four first and then restyling this one leaves exactly one button
                // looking selected after any click.
                setAllButtonUnpressed(functionButton, checkButton, payButton, otherButton);
                functionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_blue_edge_action));
                
                functionButton.setTextColor(getResources().getColor(R.color.font_blue)); // 按钮自身动作的字体用蓝色
                mQuestionType = getResources().getString(R.string.function);
                // Re-evaluates submit: if text is already typed, this click is what enables it.
                changeSubmitBtnStatus();
            }
        });
        
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllButtonUnpressed(functionButton, checkButton, payButton, otherButton);
                checkButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_blue_edge_action));
                
                checkButton.setTextColor(getResources().getColor(R.color.font_blue)); // 按钮自身动作的字体用蓝色
                mQuestionType = getResources().getString(R.string.shenhe);
                changeSubmitBtnStatus();
            }
        });
        
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllButtonUnpressed(functionButton, checkButton, payButton, otherButton);
                payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_blue_edge_action));
                
                payButton.setTextColor(getResources().getColor(R.color.font_blue)); // 按钮自身动作的字体用蓝色
                mQuestionType = getResources().getString(R.string.pay);
                changeSubmitBtnStatus();
            }
        });
        
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllButtonUnpressed(functionButton, checkButton, payButton, otherButton);
                otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_blue_edge_action));
                
                otherButton.setTextColor(getResources().getColor(R.color.font_blue)); // 按钮自身动作的字体用蓝色
                mQuestionType = getResources().getString(R.string.other);
                changeSubmitBtnStatus();
            }
        });
        
        /* 提交 */
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = mQuestionEdit.getEditableText().toString();
                // A second length guard at send time. The watcher already trims to MAX, so a
                // 200-character message passes, while 201 characters would be stopped with a
                // toast.
                if (question.length() > MAX) {// 长度检查
                    ToastUtil.toastStr(getResources().getString(R.string.question_length_error), Toast.LENGTH_SHORT);
                    return;
                }
                submitBtn.setEnabled(false); // 按下按钮就disable。请求回来后若失败，需要恢复可以按下。
                Bundle bundle = new Bundle();
                bundle.putString("question",question);
                // The contact value comes from the signed-in account's phone number, not from
                // anything the user types here.
                bundle.putString("contact", AccountInfo.getPhoneNumber());
                bundle.putString("type", mQuestionType);
                // Fixed source tag sent with every report from this screen.
                bundle.putString("from", "road");
                // The request runs asynchronously. Its result arrives through cb, which decides
                // whether submit is re-enabled or the screen closes.
                new AppRetrieveData(mContext).initTask(22, cb, bundle); // 22: 意见反馈任务
            }

        });
    }
    /**
     * 
     * @Title: initQuestionEditMonitor
     * @Description: 监听输入框，改变提交按钮可用状态和输入提示信息
     */
    private void initQuestionEditMonitor() {
        mQuestionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = mQuestionEdit.getText().toString().length();
                // Over the cap, for example after pasting 250 characters, the text is cut to its
                // first 200 and the cursor moves to the end. setText fires this watcher again, and
                // that second pass (length 200) updates the counter and button. That is why this
                // pass returns early.
                if (textLength > MAX) {
                    mQuestionEdit.setText(mQuestionEdit.getText().toString()
                            .substring(0, MAX));
                    mQuestionEdit.setSelection(mQuestionEdit.getText().length());
                    return;
                }
                // The counter is shown on every edit within the cap, for example "37/200". Nothing
                // here hides it again, even when the text is emptied.
                mInputHint.setVisibility(View.VISIBLE);
                mInputHint.setText(textLength + "/" + MAX);
                // Clearing all the text disables submit again, even when a category is chosen.
                changeSubmitBtnStatus();
            }
        });
    }
    /**
     * 
     * @Title: setAllButtonUnpressed
     * @Description: 把所有按钮设置成未按下状态
     */
    private void setAllButtonUnpressed(TextView functionButton, TextView checkButton, TextView payButton, TextView otherButton) {
        // Every button gets the unselected drawable and the title text color; the caller then
        // restyles only the clicked one.
        functionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_btn_blue_edge_white_solid));
        checkButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_btn_blue_edge_white_solid));
        payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_btn_blue_edge_white_solid));
        otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_btn_blue_edge_white_solid));
        
        functionButton.setTextColor(getResources().getColor(R.color.title_text_color));
        checkButton.setTextColor(getResources().getColor(R.color.title_text_color));
        payButton.setTextColor(getResources().getColor(R.color.title_text_color));
        otherButton.setTextColor(getResources().getColor(R.color.title_text_color));
    }
    /**
     * 
     * @Title: changeSubmitBtnStatus
     * @Description: 根据按钮状态，改变submitBtn
     */
    private void changeSubmitBtnStatus() {
        // 检查问题是否不为空，问题分类是否已选
        boolean questionEmply = StringUtil.isEmpty(mQuestionEdit.getEditableText().toString());
        boolean mQuestionTypeEmply = StringUtil.isEmpty(mQuestionType);
        // If either value is missing, submit gets the grey look and is disabled. If both are
        // present, it switches to the active background and is enabled.
        if (questionEmply || mQuestionTypeEmply) {
            submitBtn.setBackgroundResource(R.drawable.business_unlogin_btn_selector);
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setBackgroundResource(R.drawable.business_getwithdraw_btn_bg);
            submitBtn.setEnabled(true);
        }
    }
    
    /**
     * 
     * @Description: 提交反馈的网络回调
     * 
     */
    private CBOfNetworkOperation cb = new CBOfNetworkOperation() {
        // 解析jce结构
        @Override
        public Boolean parseJCEStruct(UniPacket upacket, int taskType) {
            try {
                // Only a value of 0 read from the packet counts as success. Any other value, or an
                // exception while reading or casting it, makes the parse return false.
                int ret = upacket.get("");
                if (ret == 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, logs the packet's key set to show what the response actually
                // carried.
                Log.v(TAG,"" + upacket.getKeySet());
            }
            return false;
        }

        // 远程数据的EXECUTE
        @Override
        public void execute(boolean result, int taskType) {
            // result is the parse outcome. Success shows a toast and closes the screen; failure
            // shows a toast and lets the user press submit again.
            if (result) {
                ToastUtil.toastStr(getResources().getString(R.string.feedback_suc), Toast.LENGTH_SHORT);
                finish();
            } else {
                ToastUtil.toastStr(getResources().getString(R.string.feedback_fail), Toast.LENGTH_SHORT);
                submitBtn.setEnabled(true); // 恢复可以按提交按钮，以重试
            }
        }

        // 网络失败后的回调接口
        @Override
        public void onNetworkFailure(int taskType) {
            // Only the button is restored; the typed text and the chosen category stay, so the
            // same report can be resent.
            submitBtn.setEnabled(true); // 恢复可以按提交按钮，以重试
            ToastUtil.toastStr(getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT); // 网络访问失败的时候
        }

        @Override
        public Bundle getExtra() {
            // This task passes no extra data.
            return null;
        }
    };
}
