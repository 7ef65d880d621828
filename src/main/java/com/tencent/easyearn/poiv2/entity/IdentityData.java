/*
 * Holds one identity-verification record for the UI: a status code drawn from the int constants
 * below, plus name, id and document photo URL strings.
 */
package com.tencent.easyearn.poiv2.entity;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IdentityData implements UIData {
    /**
     * With SOURCE retention this annotation only marks ints as statuses for tooling, so nothing
     * checks that status holds one of the constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IdentityStatus{}

    /**
     * Codes run 0 to 8, and a new object's status defaults to 0, which is IDENTITY_UNSUBMIT.
     */
    public static final int IDENTITY_UNSUBMIT = 0;
    public static final int IDENTITY_CHECKING = 1;
    public static final int IDENTITY_UNPASS = 2;
    public static final int IDENTITY_PASS = 3;
    public static final int IDENTITY_APPEAL = 4;
    public static final int IDENTITY_APPEALING = 5;
    public static final int IDENTITY_APPEAL_FAIL = 6;
    public static final int IDENTITY_APPEAL_SUC = 7;
    public static final int IDENTITY_ACCOUNT_ABNORMAL = 8;

    public @IdentityStatus int status;

    public String name = "";

    public String id = "";

    public String frontPhotoUrl = "";

    public String backPhotoUrl = "";

    public String handPhotoUrl = "";

    public String householdRegisterUrl = "";

    public String drivingLicenseUrl = "";

    public String elseUrl = "";
}
