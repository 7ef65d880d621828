/*
 * Screen state shared on the identity pages: the review status, one of the four constants, and
 * which picture slot is being captured.
 */
package com.tencent.easyearn.personalcenter.ui.identity;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

public class IdentityData implements UIData {
    public static final int IDENTITY_UNSUBMIT = 0; //未提交过审核
    public static final int IDENTITY_CHECKING = 1; //审核中
    public static final int IDENTITY_UNPASS = 2; //审核失败
    public static final int IDENTITY_PASS = 3; //审核成功

    public int status;
    public int mCurrentPicType;
}
