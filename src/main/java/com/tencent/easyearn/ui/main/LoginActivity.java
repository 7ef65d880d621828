/*
 * Decides at launch whether the user goes straight to the main screen or must sign in with WeChat,
 * and runs the sign-in screen with its first-run guide pager. onCreate routes on saved account
 * state: a login with a token forwards to MainEntry, a login without a token is logged out and
 * asked to sign in again, and otherwise the login layout and possibly the guide pages are shown.
 * Once the agreement box is checked, tapping login starts WeChat login and registers
 * LoginReceiver, which waits for a "wechart_login" broadcast carrying a LoginAck and then opens
 * phone binding or the main screen. The guide pager, its dot indicator and MyHandler share the
 * view fields that initViews fills, so initViews must run before initAppGuidePage.
 */
package com.tencent.easyearn.ui.main;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.FixApplicationLike;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AccountManager;
import com.tencent.easyearn.common.logic.push.PushJump;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.H5ApiConfig;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.network.task.GetConfigTask;
import com.tencent.easyearn.personalcenter.ui.PhoneBindActivity;
import com.tencent.easyearn.personalcenter.ui.ProtocolActivity;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.easyearn.wxapi.WXEntryActivity;
import com.tencent.easyearn.wxapi.WechatLogin;

import iShare.reqUser;
import iShare.reqUserLogin;
import iShare.rspUserLogin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(LoginActivity.class);
    /**
     * Sent by the guide's final button; MyHandler answers it by hiding the pager layout and
     * showing the main login view.
     */
    private static final int MSG_GUIDE_DELAY = 0x1001;//引导页结束，显示主界面
    /**
     * MyHandler answers this code by making the login button clickable again.
     */
    private static final int MSG_LOGIN_DELAY = 0x1002;
    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a finished
     * activity alive.
     */
    private final MyHandler myHandler = new MyHandler(this);
    /**
     * Set in onCreate only on the two paths that show the login layout; the login button's click
     * handler dereferences it.
     */
    private WechatLogin wechatLogin;
    private CheckBox radioBtn;
    private Button mLoginBtn;
    private TextView privacyTv;
    private Context mContext;
    /**
     * Shown while waiting for the WeChat result; LoginReceiver dismisses it, or the user cancels
     * it with back.
     */
    private ProgressDialog mDialog;
    /**
     * Non-null only while registered; initReceiver and both unregister sites treat null as "not
     * registered", so unregistering happens at most once per registration.
     */
    private LoginReceiver mReceiver;

    public static final String HAS_PHONE_NUM = "has_phone_num";
    private Button mButton; // 引导页按钮
    private LinearLayout looperPointContainer;
    private ViewPager mViewPager;
    private ViewGroup mPagerLayout;
    private View mMainView;
    /**
     * Its length sets both the pager's page count and the number of indicator dots, and its last
     * index, 4, is the page that reveals the finish button.
     */
    private final int[] images = {R.drawable.app_load_one, R.drawable.app_load_two,
            R.drawable.app_load_three, R.drawable.app_load_four, R.drawable.app_load_five};
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // 被带到前台启动时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LoginActivity.this.finish();
            return;
        }

        // Saved login with a non-empty login token: the access and refresh tokens are copied into
        // the Constants globals, remote config is refreshed in the background, push notification
        // parameters are passed on to MainEntry, and this screen closes without ever setting a
        // layout.
        if (AccountInfo.isLogin() && !StringUtil.isEmpty(AccountInfo.getLoginToken())) {
            Constants.SKEY = AccountInfo.getAccessToken();
            Constants.RefreshToken = AccountInfo.getRefreshToken();
            new GetConfigTask(ContextHolder.getAppContext()).start();
            Intent intent = new Intent();
            intent.setClass(mContext, MainEntry.class);
            PushJump.passPushParamsIfFromNotification(getIntent(), intent);
            startActivity(intent);
            LoginActivity.this.finish();
        } else if (AccountInfo.isLogin() && StringUtil.isEmpty(AccountInfo.getLoginToken())) {
            AccountInfo.getInstance().logout();
            setContentView(R.layout.app_activity_login);
            initViews();
            wechatLogin = new WechatLogin(mContext);
            SingleDeviceUtil.showReLoginDialog(this, "登录过期，请重新登录");
        } else {
            setContentView(R.layout.app_activity_login);
            initViews();
            initAppGuidePage();
            wechatLogin = new WechatLogin(mContext);
            //如果是强制登出，需要弹对话框，提示用户强制登出原因
            if (AccountManager.isForceLogout(getIntent())) {
                SingleDeviceUtil.showLogoutDialog(this, getIntent().getStringExtra("msg"));
            }
        }
    }

    /**
     * Builds a "userLogin" request from the stored open id, access token, app version, install
     * channel and device id, runs it on the IO scheduler and handles the reply on the main thread.
     * The reply's token is stored only when non-empty, so an empty token leaves the saved one in
     * place; errors are only printed.
     */
    private void testLogin() {
        reqUser user = new reqUser(AccountInfo.getUserOpenId(), AccountInfo.getAccessToken());
        reqUserLogin req = new reqUserLogin(user, Constants.versionName, Constants.InstallChannel, 0, DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()), "");
        Log.d("LoginTest", "testLogin: " + req.toString());
        UniPacket uniPacket = new UniPacketBuilder()
                .setFunctionName("userLogin")
                .setRequest(req)
                .build();
        Api.get().uniRequest(uniPacket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        Log.d("LoginTest", "userLogin: " + String.valueOf((Object) uniPacket.get("", Integer.valueOf(1))));
                        // The response object is read from the packet under the "respond" key.
                        rspUserLogin userLogin = uniPacket.get("respond");
                        Log.d("LoginTest", "login token received: " + !StringUtil.isEmpty(userLogin.getToken()));
                        if (!StringUtil.isEmpty(userLogin.getToken())) {
                            AccountInfo.setLoginToken(userLogin.getToken());
                        }
                    }
                });
    }

    /**
     * Every view looked up here is dereferenced later by initAppGuidePage, MyPagerListener or
     * MyHandler without null checks, so each id must exist in the login layout.
     */
    private void initViews() {
        mLoginBtn = (Button) findViewById(R.id.loginBtn);
        radioBtn = (CheckBox) findViewById(R.id.radioBtn);
        privacyTv = (TextView) findViewById(R.id.privacyTv);
        mPagerLayout = (ViewGroup) findViewById(R.id.pagerLayout);
        privacyTv.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans in the privacy text would not receive
        // taps.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!radioBtn.isChecked()) {
                    ToastUtil.toastStr("请先阅读并同意协议和指引");
                    return;
                }
                // If login() returns false no receiver or dialog is set up, so nothing is left
                // waiting for a result.
                if (!wechatLogin.login()) return;
                // The receiver is registered before the dialog appears; initReceiver does nothing
                // when one is already registered, so repeated taps do not register twice.
                initReceiver();
                mDialog = ProgressDialog.show(mContext, "", getString(R.string.loading));
                mDialog.setCancelable(true);
                // Cancelling with back unregisters the receiver, so a later WeChat result
                // broadcast is ignored; an exception from unregistering is only printed.
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ToastUtil.toastStr("您已取消登录");
                        try {
                            if (mReceiver != null) {
                                unregisterReceiver(mReceiver);
                                mReceiver = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mMainView = findViewById(R.id.ll_main);
        looperPointContainer = (LinearLayout) findViewById(R.id.looper_point_container);
        mButton = (Button) findViewById(R.id.button);
    }

    private void initAppGuidePage() {
        // 首次使用或版本升级后显示引导页
        if (AccountInfo.isShowAppGuidePage() || !AccountInfo.getSavedVersionName().equals(Constants.versionName)) {
            mMainView.setVisibility(View.GONE);
            mPagerLayout.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new MyAdapter(mContext));
            mViewPager.addOnPageChangeListener(new MyPagerListener());
            // With five pages, a limit of 4 keeps every page alive: from page 0, pages 1 to 4 are
            // all retained.
            mViewPager.setOffscreenPageLimit(4);
            // Both markers are updated as soon as the guide is shown, so it appears once per
            // version even if the user leaves midway.
            AccountInfo.setShowAppGuidePage(false);
            AccountInfo.setSavedVersionName(Constants.versionName);

            // Each dot is a 5dp square with 3dp on either side; the first dot starts selected
            // because the pager opens on page 0.
            int pointWidth = DensityUtil.dip2px(5);
            for (int i = 0; i < images.length; i++) {
                View point = new View(FixApplicationLike.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointWidth, pointWidth);
                layoutParams.leftMargin = DensityUtil.dip2px(3);
                layoutParams.rightMargin = DensityUtil.dip2px(3);
                point.setLayoutParams(layoutParams);
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.shape_indicator_point_selected);
                } else {
                    point.setBackgroundResource(R.drawable.shape_indicator_point_normal);
                }
                looperPointContainer.addView(point);
            }
        }
    }

    /**
     * 协议说明文本，含用户协议和隐私保护指引两处可点击链接
     */
    private SpannableString getClickableSpan() {
        SpannableString string = new SpannableString(getString(R.string.protocol_confirm_content));
        // Spans sit at fixed character offsets in the resource text: 7 to 17 is the user-agreement
        // link and 18 to 30 the privacy link, each given the same blue color. The offsets count
        // UTF-16 chars, so changing the text means updating them, and an end past the text's
        // length makes setSpan throw.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0268C1")), 7, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                showProtocolActivity(H5ApiConfig.INSTANCE.protocolUserUrl());
            }
        }, 7, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0268C1")), 18, 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Unlike the user-agreement link, the privacy link goes through
                // ProtocolActivity.launch and passes a page title.
                ProtocolActivity.launch(LoginActivity.this, H5ApiConfig.INSTANCE.protocolPrivacyUrl(), "企鹅汇图隐私保护指引");
            }
        }, 18, 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return string;
    }

    /**
     * Opens ProtocolActivity with the page URL in the INTENT_KEY_PROTOCOL_URL extra and no title.
     */
    private void showProtocolActivity(String data) {
        Intent i = new Intent(LoginActivity.this, ProtocolActivity.class);
        i.putExtra(ProtocolActivity.INTENT_KEY_PROTOCOL_URL, data);
        startActivity(i);
    }

    private void initReceiver() {
        try {
            if (mReceiver == null) {
                mReceiver = new LoginReceiver();
                IntentFilter if1 = new IntentFilter();
                if1.addAction("wechart_login");
                // From API 33 the receiver is registered as not exported; on older versions it is
                // instead guarded by a sender permission named after the app's package.
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(mReceiver, if1, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(mReceiver, if1, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Unregistering here covers every path that closes the screen, including the login-success
        // and missing-extras paths in LoginReceiver.
        super.finish();
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the WeChat login result broadcast. The intent must carry extras holding a LoginAck
     * under "ACK"; the progress dialog is dismissed before the outcome is acted on, and a
     * broadcast without extras shows a failure toast and closes the screen.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                WXEntryActivity.LoginAck ack = (WXEntryActivity.LoginAck) intent.getExtras().getSerializable("ACK");
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                switch (ack) {
                    case SUC:
                        // On success, config is refreshed, the identity-dialog counter is reset to
                        // 0, and 10 ms later on the shared UI handler the user is sent to phone
                        // binding or the main screen before this activity finishes.
                        new GetConfigTask(ContextHolder.getAppContext()).start();
                        //登录成功后清零身份提示弹窗计数
                        PreferenceData.putInt(mContext, "show_identity_dialog_count", 0);
                        Constants.mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // An empty phone number means the account must bind a phone before
                                // reaching the main screen.
                                if (AccountInfo.getPhoneNumber().isEmpty()) {
                                    PhoneBindActivity.launch(mContext);
                                } else {
                                    Intent main = new Intent();
                                    main.setClass(mContext, MainEntry.class);
                                    startActivity(main);
                                }
                                LoginActivity.this.finish();
                            }
                        }, 10);
                        break;
                    // Cancel and network failure only show a toast; the screen and its registered
                    // receiver stay, so another tap reuses the same receiver.
                    case USER_CANCEL:
                        ToastUtil.toastStr("您已取消登录");
                        break;
                    case NETWORK_FAIL:
                        ToastUtil.toastStr("网络繁忙");
                        break;
                    // Any other acknowledgement value is ignored with no message.
                    default:
                        break;
                }
            } else {
                ToastUtil.toastStr("登录失败请重试");
                LoginActivity.this.finish();
            }
        }
    }

    /**
     * Has the same effect as handling MSG_LOGIN_DELAY.
     */
    public void resetLoginBtn() {
        mLoginBtn.setClickable(true);
    }

    private static class MyHandler extends Handler {

        private final WeakReference<LoginActivity> activity;

        public MyHandler(LoginActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {

            // Messages that arrive after the activity has been garbage collected are dropped here.
            if (activity.get() == null) return;

            LoginActivity mainForumFragment = activity.get();

            switch (msg.what) {
                case MSG_GUIDE_DELAY:
                    mainForumFragment.mPagerLayout.setVisibility(View.GONE);
                    mainForumFragment.mMainView.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOGIN_DELAY:
                    mainForumFragment.mLoginBtn.setClickable(true);
                    break;
            }
        }
    }

    /**
     * On the last guide page the finish button appears and the dots hide; leaving that page hides
     * the button, shows the dots again and removes any pending MSG_GUIDE_DELAY, so swiping back
     * does not close the guide.
     */
    private class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            if (position == images.length - 1) {
                mButton.setVisibility(View.VISIBLE);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Even with a delay of 0 the message goes through the handler queue, so
                        // the layout switch happens in MyHandler rather than in this click
                        // callback.
                        myHandler.sendEmptyMessageDelayed(MSG_GUIDE_DELAY, 0);
                    }
                });
                looperPointContainer.setVisibility(View.INVISIBLE);
            } else {
                myHandler.removeMessages(MSG_GUIDE_DELAY);
                mButton.setVisibility(View.INVISIBLE);
                looperPointContainer.setVisibility(View.VISIBLE);
            }
            updateLooperIndicator(position);
        }

        /**
         * There is one dot per image, so positions 0 to 4 map one-to-one onto the container's
         * children.
         */
        private void updateLooperIndicator(int position) {

            for (int i = 0; i < looperPointContainer.getChildCount(); i++) {
                View v = looperPointContainer.getChildAt(i);
                if (i == position) {
                    v.setBackgroundResource(R.drawable.shape_indicator_point_selected);
                } else {
                    v.setBackgroundResource(R.drawable.shape_indicator_point_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Creates a fresh full-bleed ImageView for each page and removes it when the pager destroys
     * that page; the view itself is the page key, which is why isViewFromObject compares by
     * identity.
     */
    public class MyAdapter extends PagerAdapter {

        private final Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Five pages, matching the dot count built in initAppGuidePage.
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(context);
            image.setImageResource(images[position]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
