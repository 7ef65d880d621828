/*
 * Keeps the signed-in user's account data and a few app-wide flags as static getter and setter
 * pairs. Each pair reads or writes one key through PreferenceData, using the application context
 * from ContextHolder. The open id is also cached in a static field. The user level and post-win
 * state live only in memory. logout, the one instance method, is reached through getInstance and
 * resets the account keys, the open-id cache and the level.
 */
package com.tencent.easyearn.common.logic.appinfo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StringUtil;

public class AccountInfo {
    /**
     * The nested holder class is initialised only when first touched here, which the JVM does once
     * under its class-init lock.
     */
    public static AccountInfo getInstance() {
        return Singleton.instance;
    }

    private static class Singleton {
        private static AccountInfo instance = new AccountInfo();
    }

    private static final String IS_LOGIN = "isLogin";

    /**
     * Stored flag, false until setIsLogin(true); isLogin() below does not read it and decides from
     * the open id and phone number instead.
     */
    public static boolean getIsLogin() {
        return PreferenceData.getBoolean(ContextHolder.getAppContext(), IS_LOGIN, false);
    }

    public static void setIsLogin(boolean isLogin) {
        PreferenceData.putBoolean(ContextHolder.getAppContext(), IS_LOGIN, isLogin);
    }

    private static final String OPEN_ID = "open_id";

    /**
     * Cached open id: null until setOpenId or the first getUserOpenId, and set back to null by
     * logout so the next read goes to the store.
     */
    private static String openId;

    private static String getOpenId() {
        return PreferenceData.getString(ContextHolder.getAppContext(), OPEN_ID, "");
    }

    /**
     * Updates cache and store together so getUserOpenId sees the new id at once.
     */
    public static void setOpenId(String openId) {
        AccountInfo.openId = openId;
        PreferenceData.putString(ContextHolder.getAppContext(), OPEN_ID, openId);
    }

    private static final String ACCESS_TOKEN = "accessToken";

    public static String getAccessToken() {
        return PreferenceData.getString(ContextHolder.getAppContext(), ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String accessToken) {
        PreferenceData.putString(ContextHolder.getAppContext(), ACCESS_TOKEN, accessToken);
    }

    private static final String REFRESH_TOKEN = "refreshToken";

    public static String getRefreshToken() {
        return PreferenceData.getString(ContextHolder.getAppContext(), REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(String refreshToken) {
        PreferenceData.putString(ContextHolder.getAppContext(), REFRESH_TOKEN, refreshToken);
    }

    private static final String SHOW_APP_GUIDE_PAGE = "show_app_guide_page";

    /**
     * Defaults to true, so the guide page stays due until setShowAppGuidePage(false) is stored.
     */
    public static boolean isShowAppGuidePage() {
        return PreferenceData.getBoolean(ContextHolder.getAppContext(), SHOW_APP_GUIDE_PAGE, true);
    }

    public static void setShowAppGuidePage(boolean isShowAppGuidePage) {
        PreferenceData.putBoolean(ContextHolder.getAppContext(), SHOW_APP_GUIDE_PAGE, isShowAppGuidePage);
    }

    //是否弹出隐私协议
    private static final String SHOW_PRIVACY_DIALOG = "show_privacy_dialog";

    /**
     * Also defaults to true: the privacy dialog stays due until setShowPrivacyDialog(false) is
     * stored.
     */
    public static boolean isShowAppPrivacyDialog(Context context) {
        return PreferenceData.getBoolean(ContextHolder.getAppContext(), SHOW_PRIVACY_DIALOG, true);
    }

    public static void setShowPrivacyDialog(boolean isShowPrivacyDialog) {
        PreferenceData.putBoolean(ContextHolder.getAppContext(), SHOW_PRIVACY_DIALOG, isShowPrivacyDialog);
    }

    private static final String VERSION_NAME = "versionName";

    public static String getSavedVersionName() {
        return PreferenceData.getString(ContextHolder.getAppContext(), VERSION_NAME, "");
    }

    public static void setSavedVersionName(String versionName) {
        PreferenceData.putString(ContextHolder.getAppContext(), VERSION_NAME, versionName);
    }

    private static final String PHONE_NUMBER = "phone_number";

    public static String getPhoneNumber() {
        return PreferenceData.getString(ContextHolder.getAppContext(), PHONE_NUMBER, "");
    }

    /**
     * Keeps the first three and last four characters, e.g. 12345678901 becomes 123****8901. An
     * empty number or one shorter than 7 is returned as is, and so is the number if masking
     * throws.
     */
    public static String getHiddenPhone() {
        String phone = getPhoneNumber();
        try {
            if (StringUtil.isEmpty(phone) || phone.length() < 7) {
                return phone;
            }
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    public static void setPhoneNumber(String phoneNumber) {
        PreferenceData.putString(ContextHolder.getAppContext(), PHONE_NUMBER, phoneNumber);
    }

    private static final String WECHAT_NAME = "nickName";

    public static String getWechatName() {
        return PreferenceData.getString(ContextHolder.getAppContext(), WECHAT_NAME, "");
    }

    public static void setWechatName(String wechatName) {
        PreferenceData.putString(ContextHolder.getAppContext(), WECHAT_NAME, wechatName);
    }

    private static final String WECHAT_PIC = "headUrl";

    public static String getWechatPic() {
        return PreferenceData.getString(ContextHolder.getAppContext(), WECHAT_PIC, "");
    }

    public static void setWechatPic(String wechatPic) {
        PreferenceData.putString(ContextHolder.getAppContext(), WECHAT_PIC, wechatPic);
    }

    /**
     * Falls back to the store only when the cache is null or empty, so after start-up or logout
     * the first call reads the store and later calls with a non-empty id do not.
     */
    public static String getUserOpenId() {
        if (TextUtils.isEmpty(openId)) {
            openId = getOpenId();
        }
        return openId;
    }

    /** The user's id, which is the open id (the name older code uses). */
    public static String getUserId() {
        return getUserOpenId();
    }

    /** Same as {@link #getUserId()}. */
    public static String getAccountId() {
        return getUserOpenId();
    }

    /** Same as {@link #getUserId()}: the user id the JCE requests carry. */
    public static String getUin() {
        return getUserOpenId();
    }

    /** The session key of the JCE requests: the WeChat access token. */
    public static String getSessionKey() {
        return getAccessToken();
    }

    /**
     * Both the open id and the phone number must be non-empty, so a user with an open id but no
     * stored phone counts as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserOpenId()) && !TextUtils.isEmpty(getPhoneNumber());
    }

    /**
     * 用户等级，默认为-1
     */


    private static int userLevel = -1;


    /**
     * Held only in the static field, not the store, so it is -1 again after every process restart
     * until setUserLevel runs; logout also resets it.
     */
    public static int getUserLevel(){
        return userLevel;
    }
    public static void setUserLevel(int level){
        userLevel = level;
    }

    /**
     * 用户专荐卡片状态，默认为-1
     */


    private static int userPostWin = -1;


    /**
     * Like the level, this state is memory-only and starts at -1 on each process start.
     */
    public static int getUserPostWin(){
        return userPostWin;
    }
    public static void setUserPostWin(int level){
        userPostWin = level;
    }

    /**
     * 真实姓名
     */
    private static final String NAME = "name";
    public static String getName() {
        return PreferenceData.getString(ContextHolder.getAppContext(), NAME, "");
    }
    public static void setName(String name) {
        PreferenceData.putString(ContextHolder.getAppContext(), NAME, name);
    }

    /**
     * 身份证号
     */
    private static final String IDCARD = "idcard";
    public static String getIdCard() {
        return PreferenceData.getString(ContextHolder.getAppContext(), IDCARD, "");
    }
    public static void setIdCard(String idcard) {
        PreferenceData.putString(ContextHolder.getAppContext(), IDCARD, idcard);
    }

    /**
     * loginToken
     */
    private static final String LOGIN_TOKEN = "login_token";
    public static String getLoginToken() {
        return PreferenceData.getString(ContextHolder.getAppContext(), LOGIN_TOKEN, "");
    }
    public static void setLoginToken(String loginToken) {
        PreferenceData.putString(ContextHolder.getAppContext(), LOGIN_TOKEN, loginToken);
    }

    /**
     * The TelbeLio tokens each have their own key, apart from the WeChat tokens, and logout clears
     * all three to empty strings.
     */
    private static final String ACCESS_TOKEN_TELBELIO = "access_token_telbelio";
    public static String getTelbeLioAccessToken() {
        return PreferenceData.getString(ContextHolder.getAppContext(), ACCESS_TOKEN_TELBELIO, "");
    }
    public static void setTelbeLioAccessToken(String accessToken) {
        PreferenceData.putString(ContextHolder.getAppContext(), ACCESS_TOKEN_TELBELIO, accessToken);
    }

    private static final String REFRESH_TOKEN_TELBELIO = "refresh_token_telbelio";
    public static String getTelbeLioRefreshToken() {
        return PreferenceData.getString(ContextHolder.getAppContext(), REFRESH_TOKEN_TELBELIO, "");
    }
    public static void setTelbeLioRefreshToken(String refreshToken) {
        PreferenceData.putString(ContextHolder.getAppContext(), REFRESH_TOKEN_TELBELIO, refreshToken);
    }

    private static final String DEVICE_ACCESS_TOKEN_TELBELIO = "device_access_token_telbelio";
    public static String getDeviceTelbeLioAccessToken() {
        return PreferenceData.getString(ContextHolder.getAppContext(), DEVICE_ACCESS_TOKEN_TELBELIO, "");
    }
    public static void setDeviceTelbeLioAccessToken(String accessToken) {
        PreferenceData.putString(ContextHolder.getAppContext(), DEVICE_ACCESS_TOKEN_TELBELIO, accessToken);
    }

    /**
     * 注销登录信息
     */
    public void logout() {
        // setOpenId(null) also empties the open-id cache. The guide-page and privacy-dialog flags
        // and the saved version name are left alone, so they survive a logout.
        setIsLogin(false);
        setOpenId(null);
        setAccessToken(null);
        setRefreshToken(null);
        setPhoneNumber(null);
        setWechatName(null);
        setWechatPic(null);
        setUserLevel(-1);
        setName("");
        setIdCard("");
        setLoginToken("");
        setTelbeLioAccessToken("");
        setTelbeLioRefreshToken("");
        setDeviceTelbeLioAccessToken("");
    }
}
