/*
 * Shows the user centre. The stored nickname and avatar are loaded when the screen is created. The
 * public userClick method receives the clicked view and branches on its id, recording a key-value
 * stats event with a usertype property. Some branches also track an AnalyticsTracker event, then
 * open the wallet, settings or about screens or show a logout confirmation. The Volley queue is
 * kept in a field so onDestroy can stop it.
 */
package com.tencent.easyearn.main.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.component.analytics.AnalyticsTracker;
import com.component.analytics.UserCenterEvent;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.route.activity.personalcenter.SettingActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.stat.StatService;

import java.util.Properties;

public class UserCenterActivity extends FragmentActivity {

    /**
     * Held only so onDestroy can stop the queue's dispatchers, after which queued requests are no
     * longer processed.
     */
    private RequestQueue requestQueue;

    private void loadUserInfo() {
        TextView nameView = (TextView) this.findViewById(R.id.user_center_name);
        // Shows an empty name when no nickname is stored.
        nameView.setText(PreferenceData.getString(this, "nickName", ""));

        RequestQueue queue = Volley.newRequestQueue(this);
        requestQueue = queue;
        // Decoded to at most 100x100 in RGB_565, and both listeners receive this activity.
        queue.add(new ImageRequest(PreferenceData.getString(this, "headUrl", ""), new AvatarResponseListener(this), 100, 100,
                Bitmap.Config.RGB_565, new AvatarErrorListener(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_activity);
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a queue that was never created. Clearing the field means a second
        // stop is not attempted.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void userClick(View v) {
        Intent intent = new Intent();
        // A fresh Properties object is made for each click, so the usertype key carries only the
        // value set by the branch that ran.
        Properties prop = new Properties(); 
        switch (v.getId()) {
            case R.id.kk_title_back:
                finish();
                break;
            case R.id.usercenter_userinfo:
            	// The personal-info branch only records the event and opens no screen.
            	prop.setProperty("usertype", "个人信息"); 
                StatService.trackCustomKVEvent(this, "user_center", prop); 
                break;
            case R.id.usercenter_wallet:
                AnalyticsTracker.track(UserCenterEvent.WALLET);
            	Intent walletIntent = new Intent();
            	walletIntent.setClass(UserCenterActivity.this, MyWalletActivity.class);
            	prop.setProperty("usertype", "提现");
                StatService.trackCustomKVEvent(this, "user_center", prop); 
                startActivity(walletIntent);
                break;
            case R.id.usercenter_setting:
                AnalyticsTracker.track(UserCenterEvent.SETTING);
            	Intent settingIntent = new Intent();
            	settingIntent.setClass(UserCenterActivity.this, SettingActivity.class);
            	prop.setProperty("usertype", "设置");
                //统计事件个数
                StatService.trackCustomKVEvent(this, "setting", prop);
                startActivity(settingIntent);
                break;
            case R.id.usercenter_about:
                AnalyticsTracker.track(UserCenterEvent.ABOUT);
            	prop.setProperty("usertype", "关于"); 
                StatService.trackCustomKVEvent(this, "user_center", prop); 
                // The about branch reuses the intent created at the top of the method, while the
                // wallet and settings branches build their own.
                intent.setClass(this, AboutMainActivity.class);
                startActivity(intent);
                break;
            case R.id.usercenter_exit:
            	prop.setProperty("usertype", "退出登录"); 
                StatService.trackCustomKVEvent(this, "user_center", prop);

                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setButtons(R.string.exit_the_current_account, R.string.cancel, R.string.exit);
                // The confirm listener receives both this activity and the dialog instance.
                dialog.setOnConfirmListener(new ExitConfirmListener(UserCenterActivity.this,dialog));
                dialog.show();
            	break;
        }
    }
}
