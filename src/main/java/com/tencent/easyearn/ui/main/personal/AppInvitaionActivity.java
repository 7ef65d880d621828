/*
 * Shows the invite screen and prepares its share content in two network steps. onCreate sets up
 * the title bar, creates a disabled share button backed by a PopShareHelper with five targets, and
 * starts task 52. networkCallback stores the parsed rspUserShare, and onComplete shows the invite
 * code and starts GetWechatNameTask. When the nickname task finishes, its listener builds the
 * share URL and texts, enables the button and hands the content to the helper. The static
 * activityContext and sendInvitationButton are set during setup and read later by these callbacks.
 */
package com.tencent.easyearn.ui.main.personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.logic.app_common_info.OnNetworkCompleteListener;
import com.tencent.easyearn.logic.share.PopShareHelper;
import com.tencent.easyearn.logic.share.ShareContent;
import com.tencent.easyearn.network.AppRetrieveData;
import com.tencent.easyearn.network.task.GetWechatNameTask;
import com.tencent.easyearn.common.ui.WebviewActivity;

import java.util.ArrayList;

import iShare.rspUserShare;

public class AppInvitaionActivity extends BaseActivity {

    /**
     * Assigned in each onCreate and read by the click handlers and network callbacks for toasts,
     * intents and resources, so it always refers to the latest instance created.
     */
    static Context activityContext;
    private AppRetrieveData retrieveData;

    //发放邀请码按钮
    static Button sendInvitationButton;
    PopShareHelper shareHelper;
    TextView invitationNumView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_activity_send_invitaion);
        // Must be set before initShareButton and initData run, because both read activityContext
        // right away.
        activityContext = this;

        initTitleBar();

        // Views and the helper must exist before the request starts, because the callback writes
        // to invitationNumView and sendInvitationButton.
        initShareButton();
        initData();
    }

    private void initTitleBar() {
        final TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        final TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        final TextView title = (TextView) findViewById(R.id.title);
        final ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        leftBtn.setVisibility(View.GONE);
        rightBtn.setText("奖励规则");
        title.setText("邀请奖励");
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(activityContext, WebviewActivity.class);
                intent.putExtra(WebviewActivity.TITLE, "奖励规则");
                intent.putExtra(WebviewActivity.URL, "file:///android_asset/invite_regulation.html");
                startActivity(intent);
            }
        });

    }

    private void initShareButton() {
        sendInvitationButton = (Button) findViewById(R.id.send_invitaion_button);
        invitationNumView = (TextView) findViewById(R.id.invitaion_num);

        ArrayList<PopShareHelper.ShareType> shareTypes = new ArrayList<>();
        shareTypes.add(PopShareHelper.ShareType.WX);
        shareTypes.add(PopShareHelper.ShareType.WX_circle);
        shareTypes.add(PopShareHelper.ShareType.QQ);
        shareTypes.add(PopShareHelper.ShareType.QQ_circle);
        shareTypes.add(PopShareHelper.ShareType.TEL);
        shareHelper = new PopShareHelper(this, shareTypes);
        // The button stays greyed out and disabled until the nickname listener enables it, so if
        // either request fails it is never enabled.
        sendInvitationButton.setBackground(activityContext.getResources().getDrawable(R.drawable.app_getwithdraw_btn_unclickable));
        sendInvitationButton.setEnabled(false);
        sendInvitationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.showAt(sendInvitationButton);
            }
        });
    }

    private void initData() {
        retrieveData = new AppRetrieveData(activityContext);
        requestInviteCode();
    }

    //获取邀请码
    private void requestInviteCode() {

        Bundle bundle = new Bundle();
        // The extra travels with task 52 in the bundle; its value is not interpreted here.
        bundle.putInt("invitation_type", 10000);
        // The 52 given here comes back as the reason in parseResponse and as the id in onComplete,
        // and the switch statements there match on it.
        retrieveData.initTask(52, networkCallback, bundle);

    }

    /**
     * Shared by the nested listener, which fills every field before passing it to shareHelper.
     */
    ShareContent shareContent = new ShareContent();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(shareHelper != null && shareHelper.tencent != null)
        {
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty result array counts as denied.
        boolean hasPermission = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        switch (requestCode)
        {
            // Request code 1 is the only one handled: a denial shows a toast and closes the
            // screen, and a grant sends the SMS through the helper.
            case 1:
                if(!hasPermission)
                {
                    Toast.makeText(activityContext, "企鹅汇图无法获得短信权限，请授予权限后重新执行", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                {
                    shareHelper.sendSms();
                }
                break;
        }
    }



    //邀请码数据和微信昵称都返回后，发送按钮才可用：先请求邀请码，再异步请求微信昵称，然后准备分享内容

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {

        // Written by parseResponse and read by onComplete and its nested listener; it stays null
        // unless case 52 was parsed.
        rspUserShare userShare;

        @Override
        public Boolean parseResponse(UniPacket msgPkg, int reason) {
            // Returns false for a missing packet or a nonzero status code, and only then fills
            // userShare.
            if (msgPkg == null)
                return false;
            int result = msgPkg.get("");
            if (result != 0)
                return false;
            switch (reason) {
                case 52:
                    userShare = msgPkg.get("respond");
                    break;
            }
            return true;
        }


        @Override
        public void onNetworkFail(int access) {
            Toast.makeText(activityContext, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(boolean success, int id) {
            if (!success) {
                Toast.makeText(activityContext, "获取邀请码失败", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (id) {
                case 52:
                    // Declared final so the anonymous nickname listener can capture it.
                    final String invite_code = userShare.getInvite_code();
                    invitationNumView.setText(invite_code);

                    // Only the base URL is stored now; the listener appends the query string once
                    // the nickname is known.
                    shareContent.url = userShare.getUrl();

                    OnNetworkCompleteListener lis = new OnNetworkCompleteListener()
                    {
                        @Override
                        public void onNetworkComplete(int state)
                        {
                            // The nickname comes from preferences and defaults to empty, and the
                            // state argument is ignored.
                            final String nickName = PreferenceData.getString(activityContext, "nickName", "");
                            // Example: base "u", nickname "n", code "c" and extra "e" give
                            // "u?username=n&code=c&content=e".
                            shareContent.url = shareContent.url + "?username=" + nickName + "&" + "" + "code=" + invite_code + "&content=" + userShare.getExtra();
                            shareContent.title = shareContent.shareTitle = userShare.getTitle();//标题

                            shareContent.content = shareContent.shareDescription = userShare.getContent();//内容
                            //图片为url地址
                            shareContent.shareImageUrl = userShare.getImage();
                            shareContent.imageUrl = userShare.getImage();

                            // The SMS text puts the invite code inside a fixed message.
                            shareContent.smsContent = "【企鹅汇图】邀请码" + invite_code + " ,输入我的邀请码注册，赢得更多奖励哦~，下载链接： http://download.example/  。企鹅汇图，汇聚你我，大有可图！";
                            sendInvitationButton.setBackground(activityContext.getResources().getDrawable(R.drawable.app_getwithdraw_btn_bg));
                            sendInvitationButton.setEnabled(true);

                            // The content is set before share() so the helper has the finished
                            // URL, texts and images.
                            shareHelper.setShareContent(shareContent);
                            shareHelper.share();

                        }
                    };
                    // Starts the nickname fetch; all later setup waits for the listener above.
                    new GetWechatNameTask(activityContext, lis).fetchNickName();
            }
        }
    };
}
