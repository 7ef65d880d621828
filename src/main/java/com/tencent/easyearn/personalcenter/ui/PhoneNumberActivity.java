/*
 * Adds only a source constant to CollectPhoneNumberActivity and inherits all of its behaviour.
 */
package com.tencent.easyearn.personalcenter.ui;

import com.tencent.easyearn.ui.main.CollectPhoneNumberActivity;

/**
 * The phone number screen as the personal center opens it: the same screen as
 * CollectPhoneNumberActivity, reached under this name. Its "SOURCE" extra says who opened it;
 * SOURCE_MINE (like any value other than CollectPhoneNumberActivity.FROM_LOGIN) edits the number
 * and closes when done.
 */
public class PhoneNumberActivity extends CollectPhoneNumberActivity {
    /**
     * Sent as the SOURCE extra when the personal center opens this screen.
     */
    public static final int SOURCE_MINE = 1;
}
