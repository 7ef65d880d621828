/*
 * Shows the user's invite code and lets it be shared through the five share types set up in
 * initSendButton. onCreate builds the title bar and a disabled share button, then requests the
 * invite data as request type 52. On success onComplete shows the code and starts
 * GetWechatNameTask, whose completion listener builds the share URL, titles, images and SMS text
 * and only then enables the button. The permission result for request code 1 either sends the
 * prepared SMS or closes the screen.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.share.share.PopShareHelper;
import com.tencent.easyearn.common.logic.share.share.PopShareHelper.ShareType;
import com.tencent.easyearn.common.logic.share.share.ShareContent;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.logic.GetWechatNameTask;
import com.tencent.easyearn.personalcenter.logic.OnNetworkCompleteListener;

import iShare.rspUserShare;

import java.util.ArrayList;

public class InvitaionActivity extends BaseActivity {

    Context context;
    private AppRetrieveData retrieveData;
    TextView inviteNumText;// 邀请码
    Button sendButton;// 发送邀请码
    PopShareHelper shareHelper;
    /** 分享内容 **/
    ShareContent shareContent = new ShareContent();

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        title.setText("邀请码");
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InvitaionActivity.this.finish();

            }
        });

    }

    private void initSendButton() {
        sendButton = (Button) findViewById(R.id.send_invitaion_button);
        inviteNumText = (TextView) findViewById(R.id.invitaion_num);
        // Only these five share types are enabled for the popup.
        ArrayList<ShareType> enableShareTypes = new ArrayList<ShareType>();
        enableShareTypes.add(ShareType.WX);
        enableShareTypes.add(ShareType.WX_circle);
        enableShareTypes.add(ShareType.QQ);
        enableShareTypes.add(ShareType.QQ_circle);
        enableShareTypes.add(ShareType.TEL);
        shareHelper = new PopShareHelper(this, enableShareTypes);

        // Starts grey and disabled so the popup cannot open before the completion listener has
        // filled shareContent.
        sendButton.setBackground(context.getResources().getDrawable(R.drawable.business_btn_unclickable));// 灰色按钮
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareHelper.showAt(sendButton);

            }
        });

    }

    /** 初始化数据 **/
    private void initData() {
        retrieveData = new AppRetrieveData(context);
        requestInvitation();
    }

    private CBOfNetworkOperation inviteCallback = new CBOfNetworkOperation() {
        rspUserShare shareInfo;

        @Override
        public Boolean handleResponse(UniPacket data, int requestType) {
            Boolean result = false;
            // Stores the parsed response for onComplete; a null packet or non-zero status fails
            // the request, while another request type returns true with nothing stored.
            if (data != null && ((Integer) data.get("")).intValue() == 0) {
                result = true;
                switch (requestType) {
                    case 52:
                        shareInfo = data.get("respond");
                        result = true;
                        break;
                    default:
                        break;
                }
            } else {
                result = false;
            }
            return result;
        }

        @Override
        public void onNetworkFail(int requestType) {
            Toast.makeText(context, R.string.network_fail,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(boolean isSuccess, int requestType) {
            if (!isSuccess) {
                // On failure the button stays disabled, so nothing can be shared.
                Toast.makeText(context, "获取邀请码失败", Toast.LENGTH_SHORT)
                        .show();
            } else {
                switch (requestType) {
                    case 52:
                        // final because the anonymous listener below captures it.
                        final String inviteCode = shareInfo.getInvite_code();
                        inviteNumText.setText(inviteCode);

                        // The base URL is set now and extended with query parameters inside the
                        // listener, so the listener must run only once per response or the query
                        // would be appended twice.
                        shareContent.url = shareInfo.getUrl();
                        OnNetworkCompleteListener mCompleteListener = new OnNetworkCompleteListener() {

                            @Override
                            public void onComplete(int progress) {
                                // The nickname is read inside the listener, after
                                // GetWechatNameTask reports completion, not when the response
                                // arrives.
                                String wechatNickName = PreferenceData.getString(context,
                                        "nickName", "");
                                // For example base U, nickname N, code C and extra E give
                                // U?username=N&code=C&content=E.
                                shareContent.url += "?username=" + wechatNickName + "&code="
                                        + inviteCode + "&content=" + shareInfo.getExtra();
                                // Plain and circle variants share the response's title and
                                // content, and the thumbnail and full image use the same image
                                // URL.
                                shareContent.title = shareContent.circleTitle = shareInfo
                                        .getTitle();
                                shareContent.content = shareContent.circleContent = shareInfo
                                        .getContent();
                                shareContent.thumbUrl = shareInfo.getImage();
                                shareContent.imageUrl = shareInfo.getImage();
                                // The SMS text embeds the invite code itself rather than the URL
                                // built above.
                                shareContent.smsText = "【企鹅汇图】"
                                        + "邀请码" + inviteCode + " ,输入我的邀请码注册，赢得更多奖励哦~，下载链接："
                                        + " http://download.example/  。企鹅汇图，汇聚你我，大有可图！";
                                // The button is enabled only after every shareContent field above
                                // is set.
                                sendButton
                                        .setBackground(context.getResources()
                                                .getDrawable(
                                                        R.drawable.business_getwithdraw_btn_bg));
                                sendButton.setEnabled(true);
                                shareHelper.setShareContent(shareContent);
                                // Enables the button and then loads the share image of the
                                // finished content, so a later click shares at once.
                                shareHelper.preloadImage();
                            }
                        };
                        // Enabling the button waits on this task's listener; if the task never
                        // completes, the button stays disabled.
                        GetWechatNameTask getwechatNameTask = new GetWechatNameTask(context, mCompleteListener);
                        getwechatNameTask.start();

                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * invitation_type is sent as 10000, and request type 52 matches the case both callback methods
     * handle.
     */
    private void requestInvitation() {
        Bundle b = new Bundle();
        b.putInt("invitation_type", 10000);
        retrieveData.initTask(52, inviteCallback, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_send_invitaion);
        context = this;
        initTitleBar();
        initSendButton();
        // initSendButton must run before initData, because onComplete uses sendButton,
        // inviteNumText and shareHelper.
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted permission request delivers an empty result array
        boolean succeed = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Only request code 1 is handled; other codes are ignored after the superclass call.
        switch (requestCode) {
            case 1:
                // Without the grant the screen shows a toast and closes; with it the prepared SMS
                // is sent through shareHelper.
                if (!succeed) {
                    Toast.makeText(context, "企鹅汇图无法获得短信权限，请授予权限后重新执行", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    shareHelper.sendSms();
                }
                break;
            default:
                break;
        }
    }
}
