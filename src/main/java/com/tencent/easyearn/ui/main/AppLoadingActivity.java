/*
 * Runs the launch screen. It fades in a background image, and onStart decides whether to show an
 * age question, the first privacy agreement, or a policy-update notice. Only after the user
 * accepts, or when nothing needs accepting, does it load modules and initialize settings while a
 * delayed handler message counts down to the next screen. desIntent is shared state: it starts as
 * a LoginActivity intent, is filled from notification extras by checkIsFromNotification, and is
 * read by jumpToDesActivity when the message arrives. A logged-in launch from a notification,
 * while other activities are alive, skips the screen and forwards to the push destination, and
 * declining any dialog finishes the activity without jumping.
 */
package com.tencent.easyearn.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.push.PushJump;
import com.tencent.easyearn.common.trackers.MainTracker;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.config.AppConfig;
import com.tencent.easyearn.framework.network.H5ApiConfig;
import com.tencent.easyearn.log.LoggerExtKt;
import com.tencent.easyearn.logic.AppSetting;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.personalcenter.ui.ProtocolActivity;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;

public class AppLoadingActivity extends BaseActivity {
    private static final int ACTIVITY_JUMP = 0;
    /**
     * Delay in milliseconds between scheduling the jump in initAndJumpLater and the handler acting
     * on it. It is longer than the 800 ms fade in initView, so the fade can finish first.
     */
    private static final int ACTIVITY_DURATION = 1200;

    private final Logger logger = LoggerExtKt.getLogger(this);

    private ImageView mBackground;
    /**
     * Created with the activity on the main thread, so its delayed message is handled on the main
     * looper only after any synchronous work in initAndJumpLater returns.
     */
    private final Handler mHandler = new AppLoadingHandler(this);
    /**
     * Target of the final jump. Every checkIsFromNotification call rebuilds it as a LoginActivity
     * intent, and jumpToDesActivity creates the same default only if it is still null.
     */
    private Intent desIntent;
    private CommonDialog privacyDialog;
    private CommonDialog teenagersDialog;
    private CommonConfigManager configManager;

    /**
     * Holds the activity weakly so a pending jump message does not keep a destroyed activity
     * reachable. onDestroy also clears the queue, and a message arriving after the activity is
     * collected is dropped.
     */
    private static class AppLoadingHandler extends Handler {
        private final WeakReference<AppLoadingActivity> reference;

        AppLoadingHandler(AppLoadingActivity context) {
            this.reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppLoadingActivity activity = reference.get();
            if (activity != null) {
                // Only ACTIVITY_JUMP is acted on. The activity finishes right after starting the
                // next screen, so this loading screen is not returned to.
                if (msg.what == ACTIVITY_JUMP) {
                    activity.jumpToDesActivity();
                    activity.finish();
                }
            }
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configManager = CommonConfigManager.getInstance();
        BeaconReporter.report(MainTracker.INSTANCE.getLoadingOnCreateEvent());
        // Both conditions must hold: a logged-in push launch and more than one alive activity.
        // Calling finish inside onCreate makes the platform go straight to onDestroy, so onStart
        // and its dialogs never run and no layout is set.
        if (checkIsFromNotification(getIntent()) && isMainEntryRunning()) {
            PushJump.goToDestinationPage(this, desIntent);
            finish();
            return;
        }

        setContentView(R.layout.app_activity_loading);
        initView();
        // When the configured skin style equals 3, the whole window's decor view is handed to
        // ScreenUtil.markGrayScreen.
        if(CommonConfigManager.getInstance().getSkinStyle()==3)
            ScreenUtil.markGrayScreen(getWindow().getDecorView());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only refreshes desIntent from the new launch intent. The boolean result is ignored, so a
        // pending jump later goes wherever this parse pointed.
        checkIsFromNotification(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start in this priority: first-run age and privacy flow, then a server
        // policy version newer than the stored one, otherwise no dialog. For example, a server
        // version of 3 against a stored 2 shows the update notice.
        if (AccountInfo.isShowAppPrivacyDialog(this)) {
            showTeenagersDialog();
        } else if(configManager.getPrivacyPolicyVersion()>configManager.getLocalPolicyVersion()){
            showProtocolUpdateDialog();
        }else {
            initAndJumpLater();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending jump message so the handler never starts a screen for an activity that
        // is being destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initAndJumpLater() {
        ModuleManagerV2.getInstance().loadModules();
        // The jump is scheduled before the two init calls, but they run synchronously on the same
        // main thread, so the message cannot be handled until they return. If they take longer
        // than 1200 ms, the jump follows immediately.
        mHandler.sendEmptyMessageDelayed(ACTIVITY_JUMP, ACTIVITY_DURATION);
        new AppSetting().init();
        new AppConfig().init();
    }

    private void showTeenagersDialog() {
        // The null check stops a repeated onStart from stacking a second age dialog. The field is
        // never cleared, so the dialog is built once per activity instance.
        if (teenagersDialog != null) {
            return;
        }

        teenagersDialog = new CommonDialog(this,getString(R.string.protocol_teenagers_title),"");
        teenagersDialog.desText.setText(getString(R.string.protocol_teenagers_content));
        teenagersDialog.setCancelable(false);
        // The first button dismisses and finishes without jumping, and the second moves on to the
        // privacy agreement. Cancel is disabled, so one of the two must be pressed.
        teenagersDialog.setBtnString("未满18周岁","已满18周岁")
                .setBtnClickListener((view) -> {teenagersDialog.dismiss();
                   finish();
                  }, (view) -> {teenagersDialog.dismiss();
                    showProtocolDialog();
                }).show();

    }

    private void showProtocolDialog() {
        if (privacyDialog != null) {
            return;
        }

        privacyDialog = new CommonDialog(this,getString(R.string.protocol_dialog_title),"");
        privacyDialog.desText.setText(getClickableSpan());
        privacyDialog.desText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyDialog.setCancelable(false);
        // Accepting clears the first-run flag, stores 2 as the local policy version, and runs
        // AppConfig.serviceInit before starting the delayed jump. Declining finishes the activity
        // without clearing the flag, so the flow repeats on the next launch.
        privacyDialog.setBtnString("不同意"," 同意并继续 ")
                .setBtnClickListener((view) -> {privacyDialog.dismiss();
                    finish();
                }, (view) -> {
                    privacyDialog.dismiss();
                    AccountInfo.setShowPrivacyDialog(false);
                    configManager.setLocalPolicyVersion(2);
                    AppConfig.serviceInit();
                    initAndJumpLater();
                }).show();
    }

    private void showProtocolUpdateDialog( ) {
        // Unlike the first-run dialog, this one is rebuilt on each call, after first dismissing
        // any dialog still held in privacyDialog.
        if(privacyDialog != null && privacyDialog.isShowing())
            privacyDialog.dismiss();
        privacyDialog = null;
        privacyDialog = new CommonDialog(this,"温馨提示","");
        privacyDialog.desText.setText(getUpdateClickableSpan());
        privacyDialog.desText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyDialog.setCancelable(false);
        privacyDialog.setBtnString("不同意"," 同意并继续 ")
                .setBtnClickListener((view) -> {privacyDialog.dismiss();
                    finish();
                }, (view) -> {
                    privacyDialog.dismiss();
                    // Storing the server's version makes the comparison in onStart false on later
                    // starts, until the server reports a higher version.
                    configManager.setLocalPolicyVersion(configManager.getPrivacyPolicyVersion());
                    initAndJumpLater();
                }).show();
    }

    private SpannableString getClickableSpan() {
        int start, end;
        String original = getString(R.string.protocol_dialog_content_all);
        SpannableString linkSpan = new SpannableString(original);
        // Each link is found by the first occurrence of its label inside
        // protocol_dialog_content_all, so every label string must appear in that text. A missing
        // one yields indexOf -1, which gives an invalid span range.
        start = original.indexOf(getString(R.string.protocol_user));
        end = getString(R.string.protocol_user).length() + start;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.protocolUserUrl());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = original.indexOf(getString(R.string.protocol_privacy));
        end = getString(R.string.protocol_privacy).length() + start;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                ProtocolActivity.launch(AppLoadingActivity.this, H5ApiConfig.INSTANCE.protocolPrivacyUrl(),"企鹅汇图隐私保护指引");
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = original.indexOf(getString(R.string.protocol_sdk_share));
        end = getString(R.string.protocol_sdk_share).length() + start;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.thirdPartyShareSdkUrl());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = original.indexOf(getString(R.string.protocol_sdk_list));
        end = getString(R.string.protocol_sdk_list).length() + start;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.thirdPartySdkUrl());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = original.indexOf(getString(R.string.protocol_abstract));
        end = getString(R.string.protocol_abstract).length() + start;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.protocolAbstractUlr());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkSpan;
    }

    private SpannableString getUpdateClickableSpan() {
        int start, end;
        String text = configManager.getPrivacyPolicyUpdate();
        // Turns literal backslash-n pairs from the configured text into real line breaks, then
        // adds a blank line so the fixed policy text starts its own paragraph.
        String textUpdate = text.replace("\\n","\n")+"\n\n";
        String original = getString(R.string.protocol_dialog_content);
        String originalUpdate = textUpdate+original;
        SpannableString linkSpan = new SpannableString(originalUpdate);
        // Link positions are fixed offsets into protocol_dialog_content
        start = textUpdate.length()+22;
        // Worked example: with a textUpdate length of 30, the four fixed links cover 52–62, 63–75,
        // 76–87 and 88–98, each starting one character after the previous end.
        end = start+10;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.protocolUserUrl());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = end+1;
        end = start+12;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                ProtocolActivity.launch(AppLoadingActivity.this, H5ApiConfig.INSTANCE.protocolPrivacyUrl(),"企鹅汇图隐私保护指引");
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = end+1;
        end = start+11;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.thirdPartyShareSdkUrl());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = end+1;
        end = start+10;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.thirdPartySdkUrl());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The last link is located by search rather than by offset. Its position is shifted by
        // textUpdate's length because protocol_dialog_content sits after the prepended update
        // text.
        start = textUpdate.length()+original.indexOf(getString(R.string.protocol_abstract));
        end = getString(R.string.protocol_abstract).length() + start;
        linkSpan.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showProtocolActivity(H5ApiConfig.INSTANCE.protocolAbstractUlr());
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkSpan;
    }

    private void showProtocolActivity(String url) {
        // Opens the given page through ProtocolActivity's URL extra. The privacy link instead uses
        // ProtocolActivity.launch with an explicit title.
        Intent protocol = new Intent(this, ProtocolActivity.class);
        protocol.putExtra(ProtocolActivity.INTENT_KEY_PROTOCOL_URL, url);
        startActivity(protocol);
    }

    private void initView() {
        mBackground = findViewById(R.id.background);

        // Fades the background from 10% to full opacity over 800 ms, which ends before the 1200 ms
        // jump delay.
        AlphaAnimation alphaAnimation1= new AlphaAnimation(0.1f,1.0f);
        alphaAnimation1.setDuration(800);
        mBackground.startAnimation(alphaAnimation1);
    }

    private boolean checkIsFromNotification(Intent intent) {
        // desIntent is reset on every call. If the user is not logged in, short-circuiting skips
        // the parse and returns false, leaving the plain LoginActivity intent.
        desIntent = new Intent(this, LoginActivity.class);
        return AccountInfo.isLogin() && PushJump.parsePushParamsIfFromNotification(intent, desIntent);
    }

    private boolean isMainEntryRunning() {
        // True when ActivityHelper's alive count exceeds one.
        return ActivityHelper.getAliveCount() > 1;
    }

    private void jumpToDesActivity() {
        if (desIntent == null) {
            desIntent = new Intent(this, LoginActivity.class);
        }

        // The push route is tried only when desIntent carries notification data and other
        // activities are alive. If any check fails, including goToDestinationPage returning false,
        // desIntent is started directly instead.
        if (!(PushJump.isFromNotification(desIntent) && isMainEntryRunning()
                && PushJump.goToDestinationPage(this, desIntent))) {
            startActivity(desIntent);
        }
    }

}
