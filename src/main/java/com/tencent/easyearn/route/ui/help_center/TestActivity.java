/*
 * Declares an activity that adds nothing to BaseActivity and inherits all of its behavior.
 */
package com.tencent.easyearn.route.ui.help_center;

import com.tencent.easyearn.common.ui.activity.BaseActivity;

public class TestActivity extends BaseActivity{
}
