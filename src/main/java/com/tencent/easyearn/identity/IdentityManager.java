/*
 * Opens identity screens and queries profile submission in a separate module that it reaches only
 * through class names. Each public method looks up its target class with tryLoadCls on first use
 * and caches it in a field. It then either starts an activity with an Intent that carries the
 * method's arguments as extras, or calls a static method reflectively. When a class cannot be
 * loaded, the launch methods do nothing and the query returns null. The one shared instance comes
 * from the nested holder class.
 */
package com.tencent.easyearn.identity;

import android.content.Context;
import android.content.Intent;

import com.tencent.easyearn.framework.network.model.AuthQueryInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import rx.Single;

/**
 * 该类是提供身份认证功能
 */

public class IdentityManager {

    /**
     * 待审核
     */
    public static int IDENTITY_CHECKING = 1;

    /**
     * 审核不通过
     */
    public static int IDENTITY_UNPASS = 2;

    /**
     * 审核通过
     */
    public static int IDENTITY_PASS = 3;

    /**
     * 未提交
     */
    public static int IDENTITY_UNSUBMIT = 0;

    /**
     * Cached after the first successful lookup; while the class cannot be found this stays null
     * and the lookup is retried on every call.
     */
    private Class<?> identityAccountUnlockCls;

    /**
     * Reassigned on every startMainPage call rather than reused from an earlier lookup.
     */
    private Class<?> mainEntryCls;

    private final static String POI_V2_MODULE_NAME = "com.tencent.easyearn.poiv2.POIModuleV2";

    private final static String POI_V2_PACKAGE_NAME = "com.tencent.easyearn.poiv2";

    private final static String POI_V2_NETWORK_MODEL_NAME = "com.tencent.easyearn.poiv2.network.model.IdentityModel";

    private final static String POI_V2_PROFILE_ACTIVITY_NAME = "com.tencent.easyearn.poiv2.ui.identity.ProfileInputActivity";

    private final static String POI_V2_AUTH_SUBMIT_ACTIVITY_NAME =
            "com.tencent.easyearn.poiv2.ui.identity.AuthorizationSubmitActivity";

    private final static String POI_V2_IDENTITY_ACCOUNT_UNLOCK_ACTIVITY_NAME = "com.tencent.easyearn.poiv2.ui"
            + ".identity.AccountUnlockActivity";

    private final static String POI_V2_IDENTITY_VERIFY_ACTIVITY_NAME =
            "com.tencent.easyearn.poiv2.ui.identity.IdentityVerifyActivity";

    private final static String POI_V2_IDENTITY_APPEAL_ACTIVITY_NAME =
            "com.tencent.easyearn.poiv2.ui.identity.IdentityAppealActivity";

    private Class<?> authSubmitCls;

    private Class<?> profileActivityCls;

    private Class<?> identityModelCls;

    private Class<?> IdentityVerifyActivityCls;

    private Class<?> IdentityAppealActivityCls;

    private WeakReference<ClassLoader> loaderWeak;

    private String state;

    private IdentityManager() {
    }

    /**
     * Returns the instance built when SingletonHolder is first initialised, which the JVM does
     * lazily and only once.
     */
    public static IdentityManager instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Calls the loaded model class's static isProfileSubmitted(Context) with a null receiver and
     * casts the result. Returns null when the class is missing or the reflective call throws, so
     * callers must check for null before subscribing.
     */
    public Single<Boolean> isSubmittedProfile(Context context) {
        if (identityModelCls == null) {
            identityModelCls = tryLoadCls(POI_V2_NETWORK_MODEL_NAME);
        }
        if (identityModelCls != null) {
            try {
                Method method = identityModelCls.getMethod("isProfileSubmitted", Context.class);
                return (Single<Boolean>)method.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void startAuthSubmitActivity(Context context, AuthQueryInfo queryInfo) {
        if (authSubmitCls == null) {
            authSubmitCls = tryLoadCls(POI_V2_AUTH_SUBMIT_ACTIVITY_NAME);
        }
        if (authSubmitCls != null) {
            Intent intent = new Intent(context, authSubmitCls);
            // queryInfo travels as an Intent extra, so AuthQueryInfo has to be Parcelable or
            // Serializable for this putExtra overload to accept it.
            intent.putExtra("auth_query", queryInfo);
            context.startActivity(intent);
        }
    }

    public void startProfileInput(Context context, int identityStatus) {
        if (profileActivityCls == null) {
            profileActivityCls = tryLoadCls(POI_V2_PROFILE_ACTIVITY_NAME);
        }
        if (profileActivityCls != null) {
            Intent intent = new Intent(context, profileActivityCls);
            intent.putExtra("key_identity_status", identityStatus);
            context.startActivity(intent);
        }
    }

    public void startIdentityVerify(Context context) {
        if (IdentityVerifyActivityCls == null) {
            IdentityVerifyActivityCls = tryLoadCls(POI_V2_IDENTITY_VERIFY_ACTIVITY_NAME);
        }
        if (IdentityVerifyActivityCls != null) {
            Intent intent = new Intent(context, IdentityVerifyActivityCls);
            // The fixed "state" extra always opens this screen at the front-side OCR step.
            intent.putExtra("state", "ocr_page_front");
            context.startActivity(intent);
        }
    }

    public void startIdentityAppeal(Context context, int identityStatus) {
        if (IdentityAppealActivityCls == null) {
            IdentityAppealActivityCls = tryLoadCls(POI_V2_IDENTITY_APPEAL_ACTIVITY_NAME);
        }
        if (IdentityAppealActivityCls != null) {
            Intent intent = new Intent(context, IdentityAppealActivityCls);
            intent.putExtra("key_identity_status", identityStatus);
            context.startActivity(intent);
        }
    }

    /**
     * 解封账号
     * @param context
     */
    public void startIdentityAccountUnlock(Context context, int block, String reason) {
        // block and reason are passed on unchanged as the extras key_block and key_reason.
        if (identityAccountUnlockCls == null) {
            identityAccountUnlockCls = tryLoadCls(POI_V2_IDENTITY_ACCOUNT_UNLOCK_ACTIVITY_NAME);
        }
        if (identityAccountUnlockCls != null) {
            Intent intent = new Intent(context, identityAccountUnlockCls);
            intent.putExtra("key_block", block);
            intent.putExtra("key_reason", reason);
            context.startActivity(intent);
        }
    }

    /**
     * 启动主界面，通知认证发生切换
     * @param context
     */
    public void startMainPage(Context context, String key) {
        // Unlike the other launchers, this looks the class up on every call instead of checking
        // the cached field first.
        mainEntryCls = tryLoadCls("com.tencent.easyearn.ui.MainEntry");
        if (mainEntryCls != null) {
            Intent intent = new Intent(context, mainEntryCls);
            intent.putExtra("to", key);
            context.startActivity(intent);
        }
    }

    /**
     * Class.forName uses this class's loader and initialises the target class. Only
     * ClassNotFoundException is caught, so other linkage or initialiser errors propagate to the
     * caller.
     */
    private Class<?> tryLoadCls(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static class SingletonHolder {

        /**
         * Created when the holder class initialises, which first happens inside instance().
         */
        private static volatile IdentityManager INSTANCE = new IdentityManager();
    }
}
