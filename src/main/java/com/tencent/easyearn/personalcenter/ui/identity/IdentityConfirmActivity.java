/*
 * Chooses the identity-verification page from a status in the launching intent: the input form for
 * requests never submitted or rejected, the read-only detail page for any other status.
 */
package com.tencent.easyearn.personalcenter.ui.identity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.easyearn.poi.common.ui.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;

/**
 * 未提交或审核失败时进入填写页面，否则进入查看页面
 */
public class IdentityConfirmActivity extends BaseActivity {

    private IdentityData data;

    private void showInitialPage() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, IDENTITY_UNSUBMIT, so the input form is shown; the value
        // is stored in this activity's IdentityData.
        int status = intent.getIntExtra("key_identity_status", 0);
        data.status = status;
        if (status == IdentityData.IDENTITY_UNSUBMIT || status == IdentityData.IDENTITY_UNPASS) {
            showFragment(new IdentityConfirmInputFragment());
        } else {
            showFragment(new IdentityDetailFragment());
        }
    }

    @Override
    protected UIData createUIData() {
        return new IdentityData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        data = (IdentityData)uiData;

        // Skipped on recreation so a second fragment is not added over the restored one.
        if (savedInstanceState == null) {
            showInitialPage();
        }
    }
}
