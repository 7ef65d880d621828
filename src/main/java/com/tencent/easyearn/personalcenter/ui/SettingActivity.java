/*
 * Builds the settings screen: onCreate sets up a title bar whose back arrow closes the screen, and
 * makes this activity the single click listener for five rows. onClick routes each tap by view id.
 * Phone binding goes through PhoneBindActivity.launch, while privacy, log and about open their
 * activities by explicit intent. Logout only opens a confirmation dialog, so nothing happens to
 * the account until the user agrees.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.easyearn.common.logic.appinfo.AccountManager;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.personalcenter.R;

/**
 * 设置：手机号、隐私设置、日志上传、关于和退出登录。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below; otherwise every lookup returns
        // null and the listener calls throw.
        setContentView(R.layout.personal_activity_setting);

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("设置");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All five rows share this one listener. A row added to the layout does nothing until it
        // is registered here and given its own branch in onClick.
        findViewById(R.id.setting_phone).setOnClickListener(this);
        findViewById(R.id.setting_privacy).setOnClickListener(this);
        findViewById(R.id.setting_log).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id that matches no branch falls through silently.
        int id = view.getId();
        if (id == R.id.setting_phone) {
            PhoneBindActivity.launch(this);
        } else if (id == R.id.setting_privacy) {
            startActivity(new Intent(this, PrivacyActivity.class));
        } else if (id == R.id.setting_log) {
            startActivity(new Intent(this, LogActivity.class));
        } else if (id == R.id.setting_about) {
            startActivity(new Intent(this, AboutMainActivity.class));
        } else if (id == R.id.setting_logout) {
            confirmLogout();
        }
    }

    private void confirmLogout() {
        // Cancel has a null listener, so it only dismisses the dialog. Only the positive button
        // calls AccountManager.userLogout.
        new AlertDialog.Builder(this)
                .setMessage("确定退出当前账号吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the account, tells LogoutReceiver (which opens the login screen)
                        // and closes every open screen.
                        AccountManager.userLogout();
                    }
                })
                .show();
    }
}
