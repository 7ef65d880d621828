/*
 * Inflates its layout in onCreate and does nothing else; it reads no intent extras and sets no
 * listeners.
 */
package com.tencent.easyearn.district.ui.collectbuilding;

import android.os.Bundle;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.district.R;

/**
 * 竖屏拍摄图片
 */
public class VerticalTakePictureActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_take_picture);

    }
}
