/*
 * Presents three on/off settings stored in PreferenceData under the keys
 * setting_ignore_camera_test, IF_REMIND and auto_upload_in_wifi. Each switch is a pair of views,
 * one shown when off and one when on, and updateSwitchState makes exactly one of them visible.
 * Initial states come from the stored value or its default. Clicks go to listener classes that
 * receive this activity and the view pair, so they can call the public updateSwitchState. context
 * must be set in onCreate before initSwitches reads the preferences.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PreferenceData;

/**
 * <p>
 * 设置页面
 * </p>
 */
public class RouteSettingActivity extends Activity {

    /**
     * Context
     */
    Context context;

    /**
     * 初始化标志
     */
    private boolean isInitialized = false;

    /**
     * 自动上传是否开启
     */
    boolean isAutoUploadOn = false;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView textView = (TextView) findViewById(2131361808);
        textView.setText(2131493138);
        TextView titleView = (TextView) findViewById(2131362221);
        TextView rightView = (TextView) findViewById(2131362222);
        ImageView backImage = (ImageView) findViewById(2131361812);
        titleView.setVisibility(View.GONE);
        // The text goes onto a view already hidden, so only the back text and image show.
        titleView.setText(2131492903);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new RouteSettingBackClickListener(this));

        // GONE rather than INVISIBLE, so the right-hand view takes no space in the header.
        rightView.setVisibility(View.GONE);
    }

    /**
     * 初始化开关
     */
    private void initSwitches() {
        // 摄像头开关
        LinearLayout cameraLayout = (LinearLayout) findViewById(2131361954);

        final View camera_off = findViewById(2131361955);
        final View camera_on = findViewById(2131361956);
        // Defaults to true, so with no stored value this switch starts in the on state.
        boolean testIgnored = PreferenceData.getBoolean(context, "setting_ignore_camera_test",
                true);
        updateSwitchState(testIgnored, camera_off, camera_on);
        cameraLayout.setOnClickListener(new CameraTestSwitchClickListener(this,camera_off,camera_on));

        // 提醒开关
        LinearLayout remindLayout = (LinearLayout) findViewById(2131361957);

        final View image_remind_off = findViewById(2131361958);
        final View image_remind_on = findViewById(2131361959);
        // Passes this rather than context; both refer to the same activity. This switch also
        // defaults to on.
        boolean isRemindOn = PreferenceData.getBoolean(this,
                "IF_REMIND", true);
        updateSwitchState(isRemindOn, image_remind_off, image_remind_on);
        remindLayout.setOnClickListener(new RemindSwitchClickListener(this,image_remind_off,image_remind_on));

        // 自动上传开关
        LinearLayout autoLayout = (LinearLayout) findViewById(2131361951);
        final View auto_off = findViewById(2131361952);
        final View auto_on = findViewById(2131361953);
        // Defaults to false, unlike the other two switches, so auto upload starts off when nothing
        // is stored.
        updateSwitchState(PreferenceData.getBoolean(context,
                "auto_upload_in_wifi", false), auto_off, auto_on);
        autoLayout.setOnClickListener(new AutoUploadSwitchClickListener(this,auto_off,auto_on));
    }

    /**
     * 根据状态更新开关的样式显示
     * 
     * @param status
     *            状态
     * @param offView
     *            关闭时显示的视图
     * @param onView
     *            打开时显示的视图
     */
    public void updateSwitchState(boolean status, View offView, View onView) {
        // Uses GONE rather than INVISIBLE, so the hidden view of the pair takes no space and the
        // two can share one slot.
        if (status) {
            offView.setVisibility(View.GONE);
            onView.setVisibility(View.VISIBLE);
        } else {
            offView.setVisibility(View.VISIBLE);
            onView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903067);

        context = this;

        // 初始化标题栏
        initTitleBar();
        // 初始化开关的界面
        initSwitches();
    }
}
