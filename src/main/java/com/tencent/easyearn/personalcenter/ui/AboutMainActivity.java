/*
 * About screen showing the app version and links to the update check, protocol, privacy and
 * third-party SDK pages. A long press on the icon reveals debug details: version name, version
 * code, channel, the tail of the user's open ID and the current API environment. Where
 * Constants.isBasicRelease is false, ten quick taps on the icon switch API environments;
 * clickCount, mHandler and the tap listener count the taps, and reloadDebugTextView rewrites the
 * revealed environment line after each switch.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.update.UpdateChecker;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.framework.network.H5ApiConfig;
import com.tencent.easyearn.personalcenter.R;

public class AboutMainActivity extends BaseActivity {

    private Context mContext;

    /**
     * Shared by the tap listener, which increments it, and mHandler, which zeroes it; both run on
     * the main thread.
     */
    private int clickCount = 0;

    private TextView mBeiAnTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setStatusBarColor(getWindow(), getResources().getColor(R.color.white));
        mContext = this;
        setContentView(R.layout.business_activity_about_main);
        initTitle();
        initViews();

        findViewById(R.id.icon).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextView tvVersion = (TextView) AboutMainActivity.this.findViewById(R.id.version);
                TextView tvPlugin = (TextView) AboutMainActivity.this.findViewById(R.id.tv_plugin);
                if (tvVersion != null) {
                    try {
                        // Replaces the plain version label set in initViews with the version name,
                        // then version code and channel on a second line.
                        tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "\n"
                                + "VersionCode:" + Constants.svnVersion + " Channel:" + Constants.InstallChannel);
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package info lookup fails, the label keeps its earlier text and
                        // the rest still runs.
                        e.printStackTrace();
                    }

                    StringBuilder sb = new StringBuilder();
                    String openId = AccountInfo.getUserOpenId();
                    // Shows only the last eight characters of the open ID and ends the line with a
                    // newline, which reloadDebugTextView uses to find it; the ID must be at least
                    // eight characters.
                    sb.append(openId.substring(openId.length() - 8, openId.length())).append("\n");
                    // Debug API with dev enabled gives debug-dev, debug without dev gives
                    // debug-pre, and anything else gives release.
                    if (ApiConfig.isUseDebugApi()) {
                        if (ApiConfig.isUseDevApi()) {
                            sb.append("debug-dev");
                        } else {
                            sb.append("debug-pre");
                        }
                    } else {
                        sb.append("release");
                    }


                    tvPlugin.setVisibility(View.VISIBLE);
                    tvPlugin.setText(sb.toString());
                    // Lets long label text scroll inside the view.
                    tvPlugin.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
                // Returning false leaves the long press unconsumed, so Android still performs a
                // click on release, which the tap counter counts when it is attached.
                return false;
            }
        });
    }

    /**
     * Refreshes the environment line of the label the long press revealed, after a toggle. The
     * label stays hidden if it was not revealed.
     */
    private void reloadDebugTextView() {
        TextView tvPlugin = (TextView) findViewById(R.id.tv_plugin);
        if (tvPlugin == null || tvPlugin.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = tvPlugin.getText().toString();
        int lineEnd = text.indexOf('\n');
        // Keeps the first line including its newline, e.g. "abcd1234\ndebug-pre" has lineEnd 8 and
        // keeps "abcd1234\n"; with no newline the whole text becomes the environment label.
        StringBuilder sb = new StringBuilder(lineEnd >= 0 ? text.substring(0, lineEnd + 1) : "");
        if (ApiConfig.isUseDebugApi()) {
            sb.append(ApiConfig.isUseDevApi() ? "debug-dev" : "debug-pre");
        } else {
            sb.append("release");
        }
        tvPlugin.setText(sb.toString());
    }

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        // The title is set in code to the Chinese word for About.
        tvTitle.setText("关于");
        final ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the back button, whatever visibility the layout gives it.
        backBtn.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        mBeiAnTxt = (TextView) findViewById(R.id.bei_an_txt);

        mBeiAnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed web address in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("https://beian.miit.gov.cn");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        RelativeLayout checkUpdate = (RelativeLayout) findViewById(R.id.check_update);
        RelativeLayout protocol = (RelativeLayout) findViewById(R.id.protocal_panel);
        RelativeLayout privacy = (RelativeLayout) findViewById(R.id.privacy_panel);
        RelativeLayout historyProtocol = (RelativeLayout) findViewById(R.id.history_protocol_panel);
        RelativeLayout thirdSdkList = (RelativeLayout) findViewById(R.id.third_sdk_list);
        TextView tvVersion = (TextView) findViewById(R.id.version);
        checkUpdate.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                UpdateChecker.INSTANCE.checkUpdate(AboutMainActivity.this, true);
            }
        });
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Protocol and privacy pages open in ProtocolActivity without a title argument;
                // the SDK and personal-info pages below pass one.
                ProtocolActivity.launch(AboutMainActivity.this, H5ApiConfig.INSTANCE.protocolUrl());
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launch(AboutMainActivity.this, H5ApiConfig.INSTANCE.protocolPrivacyUrl());
            }
        });
        historyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutMainActivity.this, ProtocolHistoryActivity.class));
            }
        });
        thirdSdkList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launch(AboutMainActivity.this, H5ApiConfig.INSTANCE.thirdPartySdkUrl(), getString(R.string.third_sdk_list));
            }
        });
        findViewById(R.id.third_sdk_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launch(AboutMainActivity.this, H5ApiConfig.INSTANCE.thirdPartyShareSdkUrl(), getString(R.string.third_sdk_share));
            }
        });
        findViewById(R.id.persional_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launch(AboutMainActivity.this, H5ApiConfig.INSTANCE.personalInfoUlr(), getString(R.string.persional_info));
            }
        });
        findViewById(R.id.pro_abstract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This title is a literal Chinese string for privacy policy summary rather than a
                // string resource.
                ProtocolActivity.launch(AboutMainActivity.this, H5ApiConfig.INSTANCE.protocolAbstractUlr(), "隐私政策摘要");
            }
        });
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Formats the version name into the app_versions string; a failed lookup leaves the
            // layout's text.
            tvVersion.setText(getString(R.string.app_versions, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!Constants.isBasicRelease) {
            // The tap toggle is wired only when Constants.isBasicRelease is false; otherwise taps
            // on the icon have no listener.
            findViewById(R.id.icon).setOnClickListener(onClickListener);
        }

    }

    // Resets the tap counter once taps stop for two seconds.
    private Handler mHandler = new Handler() {
        // Created as a field, the Handler binds to the looper of the thread that constructs the
        // activity, the main thread.
        @Override
        public void handleMessage(Message msg) {
            clickCount = 0;
        }
    };

    // Ten quick taps on the icon toggle between the test and production APIs.
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            clickCount++;
            // Each tap drops the pending reset and posts a new one, so only a gap of two seconds
            // or more resets; taps at 0, 1.5 and 3 seconds all count.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 2000);
            // Exactly the tenth tap toggles; the count then restarts from zero, so ten more taps
            // switch back.
            if (clickCount == 10) {
                ApiConfig.toggleApi();
                // Runs after toggleApi so the revealed label and the toast below both show the new
                // environment; the toasts mean switched to test and switched to production.
                reloadDebugTextView();
                if (ApiConfig.isUseDebugApi())
                    ToastUtil.toastStr("切换到测试环境!");
                else
                    ToastUtil.toastStr("切换到正式环境!");

                clickCount = 0;
            }
        }
    };
}
