/*
 * Settings screen with a header and one row showing the stored phone number, or a resource string
 * when none is saved. Tapping the row is handled by PhoneClickListener, which receives this
 * activity. REQUEST_CODE_ONE and REQUEST_CODE_TWO are public statics holding 1 and 2.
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

public class SettingActivity extends Activity {

    /**
     * Context
     */
    Context context;

    /**
     * 请求码
     */
    public static int REQUEST_CODE_ONE = 1;

    /**
     * 请求码
     */
    public static int REQUEST_CODE_TWO = 2;

    /**
     * 电话
     */
    private TextView phoneText;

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
        titleView.setText(2131492903);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new SettingBackClickListener(this));

        // Removed from the layout entirely, so the header shows only the back text and image.
        rightView.setVisibility(View.GONE);
    }

    /**
     * 初始化电话段落
     */
    private void initPhoneItem() {
        LinearLayout phoneLayout = (LinearLayout) findViewById(2131361972);
        phoneText = (TextView) findViewById(2131361973);

        // The resource string is the default PreferenceData returns for a missing phone_number;
        // context must already be set, which onCreate does before calling this method.
        phoneText.setText(PreferenceData.getString(context, "phone_number",
                getResources().getString(2131493118)));

        phoneLayout.setOnClickListener(new PhoneClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903071);

        context = this;

        // 初始化标题栏
        initTitleBar();
        // 初始化电话段落
        initPhoneItem();
    }
}
