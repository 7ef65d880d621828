/*
 * Declares an activity that adds nothing to what BaseActivity provides.
 */
package com.tencent.easyearn.business.ui.ranking;

import com.tencent.easyearn.common.ui.activity.BaseActivity;

public class DistrictRankActivity extends BaseActivity {
}
