/*
 * Keeps remotely pulled app settings in a private SharedPreferences file and serves them through
 * typed getters with built-in defaults. pullCollectConfig fetches a JSON string for the current
 * user on an IO thread, then on the main thread passes the parsed object to six section parsers in
 * turn. Each parser writes only what it handles and catches its own errors, so one bad section
 * does not stop the rest. Until a pull succeeds, the getters return their defaults. One listener
 * is told when the invite-version key is written, and checkVersion compares the installed version
 * name with a given string.
 */
package com.tencent.easyearn.common.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.network.WujiConfigNetwork;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonConfigManager {

    /**
     * Every getter and parser uses this one file; renaming it leaves values stored under the old
     * name unread.
     */
    private static final String SP_CONFIG_NAME = "easyearn_common_config";
    /**
     * Each key serves both as the JSON field name in the pulled config and as the preference key,
     * so renaming one changes both the parse and which stored value is read.
     */
    public static final String BUS_STOP_COMMENT = "bus_station_comment";
    public static final String INVITE_ENABLE_APP_VERSION = "invite_enable_app_version";
    public static final String INVITE_H5_URL = "invite_h5_url";
    public static final String INVITE_RULE_H5_URL = "invite_rule_h5_url";
    public static final String APP_LATEST_URL = "app_latest_url";
    public static final String PRIVACY_POLICY_VERSION = "privacy_policy_version";
    public static final String PRIVACY_POLICY_UPDATE = "privacy_policy_upate";
    public static final String MOCK_POSITION_BLACK_APPS = "mock_position_black_apps";
    public static final String IS_WITHDRAW_NEED_VERIFY = "is_withdraw_need_verify";
    public static final String DEFAULT_OPEN_ID = "default_openid";
    public static final String IS_ENABLE_MOSAIC = "is_enable_mosaic";
    public static final String ROUTE_ENABLE_SCATTER_TASK_FILTER = "route_enable_scatter_task_filter";
    public static final String ROUTE_DETECT_RADIUS = "route_detect_radius";
    public static final String KEY_SKIN_STYLE = "skin_style";
    public static final String SPECIAL_CAMERA_PHONE = "special_camera_phone";

    /**
     * Values stored under KEY_SKIN_STYLE; SKIN_ORIGIN is what getSkinStyle returns before any
     * style has been stored.
     */
    public static final int SKIN_ORIGIN = 0;
    public static final int SKIN_INDEX = 1;
    public static final int SKIN_TAB = 2;
    public static final int SKIN_START = 3;


    private Logger logger = LoggerFactory.getLogger(CommonConfigManager.class);

    private SharedPreferences preferences;

    /**
     * ContextHolder.setContext must have run first, because getSharedPreferences is called on the
     * held context.
     */
    public CommonConfigManager() {
        preferences = ContextHolder.getAppContext().getSharedPreferences(SP_CONFIG_NAME
                , Context.MODE_PRIVATE);
    }

    /**
     * Creation is deferred until getInstance is first called, and class initialization runs that
     * creation once.
     */
    private static class Holder {
        private static CommonConfigManager instance = new CommonConfigManager();
    }

    public static CommonConfigManager getInstance() {
        return Holder.instance;
    }

    /**
     * A single slot: setting a new listener replaces the old one, and null turns notifications
     * off.
     */
    private OnConfigDataChangeListener configChangListener;

    /**
     * Returns null, not an empty array, when nothing is stored; for example "a;b" gives ["a",
     * "b"].
     */
    public String[] getBusStationComment() {
        String comment = preferences.getString(BUS_STOP_COMMENT, "");
        return StringUtil.isEmpty(comment) ? null : comment.split(";");
    }

    // 版本判断规则，主版本号和子版本号依次判断，主版本号高为新，子版本号如果一样常则再判
    public int checkVersion(String versionA) {

        // Kept when the package lookup fails, so the installed side then compares as 0.0.0.
        String version = "0.0.0";
        try {
            PackageInfo packageInfo = ContextHolder.getAppContext()
                    .getPackageManager().getPackageInfo(
                            ContextHolder.getAppContext().getPackageName(),
                            0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // A null or empty argument counts as newer than the installed app.
        if (versionA == null || versionA.length() <= 0) {
            return -1;
        }

        // Splitting on runs of non-digits keeps only the numbers, so "1.2-beta3" becomes [1, 2,
        // 3].
        String[] version_old_array = version.split("\\D+");
        String[] version_new_array = versionA.split("\\D+");
        // Only the shorter array's length is compared field by field; leftover fields decide
        // afterwards.
        int n = version_old_array.length;
        if (version_new_array.length < n) {
            n = version_new_array.length;
        }

        for (int i = 0; i < n; i++) {
            Integer version_old_int = Integer.valueOf(version_old_array[i]);
            Integer version_new_int = Integer.valueOf(version_new_array[i]);
            int result = version_old_int.compareTo(version_new_int);
            if (result != 0) {
                return result;
            }
        }

        // When the common fields are equal, the side with more fields counts as newer even if the
        // extra fields are zero, so "2.4.0" against "2.4" gives 1.
        if (version_old_array.length > n) {
            return 1;
        } else if (version_new_array.length > n) {
            return -1;
        }

        return 0;
    }

    public String getEnableInviteAppVersion() {
        return preferences.getString(INVITE_ENABLE_APP_VERSION, "");
    }

    /**
     * No parser writes this key; only setLocalPolicyVersion does, unlike getPrivacyPolicyVersion,
     * which holds the pulled value. It is 0 until a value is saved.
     */
    public int getLocalPolicyVersion() {
        return preferences.getInt("local_policy_version", 0);
    }

    /**
     * apply() writes to disk in the background, but the getter sees the new value at once.
     */
    public void setLocalPolicyVersion(int policyVersion) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("local_policy_version", policyVersion);
        editor.apply();
    }

    /**
     * Defaults to true, so the tip stays on until false is saved; no pulled key changes it.
     */
    public boolean isNeedShowAddressTip() {
        return preferences.getBoolean("need_show_address_tip", true);
    }

    public void setNeedShowAddressTip(boolean isNeedShow) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("need_show_address_tip", isNeedShow);
        editor.apply();
    }

    public int getPrivacyPolicyVersion() {
        return preferences.getInt(PRIVACY_POLICY_VERSION, 0);
    }

    public String getPrivacyPolicyUpdate() {
        return preferences.getString(PRIVACY_POLICY_UPDATE, "");
    }

    public String getMockBlackApps() {
        return preferences.getString(MOCK_POSITION_BLACK_APPS, "");
    }

    /**
     * Pulled values replace these defaults only when all three URL keys arrive in the same config
     * (see parsePersonalInviteCodeConfig).
     */
    public String getInviteRuleUrl() {
        return preferences.getString(INVITE_RULE_H5_URL, "https://invite.example/helper/Inviterules.html");
    }

    public String getInviteUrl() {
        return preferences.getString(INVITE_H5_URL, "https://invite.example/helper/share.html");
    }

    public String getAppLatestUrl() {
        return preferences.getString(APP_LATEST_URL, "");
    }

    /**
     * False until a pull sends route_enable_scatter_task_filter equal to 1.
     */
    public boolean isEnableScatterTaskFilter() {
        return preferences.getBoolean(ROUTE_ENABLE_SCATTER_TASK_FILTER, false);
    }

    public boolean isWithdrawNeedVerify() {
        return preferences.getBoolean(IS_WITHDRAW_NEED_VERIFY, true);
    }

    /**
     * Defaults to false here, but when parseOtherConfig saves, a field missing from the JSON
     * counts as 1 and is stored as true.
     */
    public boolean isEnableMosaic() {
        return preferences.getBoolean(IS_ENABLE_MOSAIC, false);
    }

    public int getSkinStyle() {
        return preferences.getInt(KEY_SKIN_STYLE, SKIN_ORIGIN);
    }

    /**
     * Stored as pulled with no range check; 0 before any pull or when the pulled value does not
     * convert to an int.
     */
    public int getDetectLinkRadius() {
        return preferences.getInt(ROUTE_DETECT_RADIUS, 0);
    }

    /**
     * Returns an empty array, not null, when nothing is stored; entries are lower-cased when
     * saved, so matches need lower-case input.
     */
    public String[] getSpecialCameraPhoneList() {
        String list = preferences.getString(SPECIAL_CAMERA_PHONE, "");
        return StringUtil.isEmpty(list) ? new String[0] : list.split(";");
    }

    public void setConfigDataChangeListener(OnConfigDataChangeListener configChangListener) {
        this.configChangListener = configChangListener;
    }

    public interface OnConfigDataChangeListener {
        void onConfigDataChange(String key);
    }

    /**
     * Delivery on the main thread means the parsers and the listener callback run there. An error
     * or an empty body is reported through FeedBack and stores nothing.
     */
    public void pullCollectConfig() {
        WujiConfigNetwork.instance().getCommonCollectConfig(AccountInfo.getUserOpenId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("CommonConfigManager: " + e.getMessage());
                        e.printStackTrace();
                        FeedBack.INSTANCE.report("pull config empty ", MsgType.NETWORK, Module.COMMON, "pullCollectConfig");
                    }

                    @Override
                    public void onNext(String config) {
                        logger.debug("CommonConfigManager: " + config);
                        com.tencent.easyearn.common.util.LogUtils.d("focuslk","CommonConfigManager : " + config);
                        if(TextUtils.isEmpty(config)) {
                            FeedBack.INSTANCE.report("pull config empty ", MsgType.NETWORK, Module.COMMON, "pullCollectConfig");
                            return;
                        }
                        try {
                            // Only a malformed JSON string reaches the outer catch; the parsers
                            // run in this order and none of them lets an exception escape.
                            JSONObject object = new JSONObject(config);
                            //公交点评数据
                            parseBusConfig(object);
                            //个人邀请码
                            parsePersonalInviteCodeConfig(object);
                            //route散单相关
                            parseRouteScatterTaskConfig(object);
                            //手机相机相关
                            parseCameraPhoneConfig(object);
                            //读取政策相关
                            parsePolicyConfig(object);
                            //读取其他配置
                            parseOtherConfig(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each key is written only when present, so a key left out of the config keeps its previously
     * stored value instead of being cleared.
     */
    private void parseBusConfig(JSONObject object) {
        try {
            //公交点评数据
            if (object.has(BUS_STOP_COMMENT)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(BUS_STOP_COMMENT, object.getString(BUS_STOP_COMMENT));
                editor.apply();
            }
            if(object.has(MOCK_POSITION_BLACK_APPS)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(MOCK_POSITION_BLACK_APPS, object.optString(MOCK_POSITION_BLACK_APPS));
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parsePersonalInviteCodeConfig(JSONObject object) {
        try {
            if (object.has(INVITE_ENABLE_APP_VERSION)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(INVITE_ENABLE_APP_VERSION, object.getString(INVITE_ENABLE_APP_VERSION));
                editor.apply();
                // Fires after apply, with the key name, whenever the field is present, even if the
                // value is unchanged.
                if (configChangListener != null ) {
                    configChangListener.onConfigDataChange(INVITE_ENABLE_APP_VERSION);
                }
            }
            // The three URLs are written together or not at all; if any one is missing, the stored
            // URLs or the getter defaults stay.
            if (object.has(INVITE_H5_URL) && object.has(INVITE_RULE_H5_URL) && object.has(APP_LATEST_URL)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(INVITE_H5_URL, object.getString(INVITE_H5_URL));
                editor.putString(INVITE_RULE_H5_URL, object.getString(INVITE_RULE_H5_URL));
                editor.putString(APP_LATEST_URL, object.getString(APP_LATEST_URL));
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parsePolicyConfig(JSONObject object) {
        try {
            // Version and update text are stored only as a pair. If the version is not an int,
            // getInt throws before apply and neither value is saved.
            if (object.has(PRIVACY_POLICY_VERSION) && object.has(PRIVACY_POLICY_UPDATE)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(PRIVACY_POLICY_VERSION, object.getInt(PRIVACY_POLICY_VERSION));
                editor.putString(PRIVACY_POLICY_UPDATE, object.getString(PRIVACY_POLICY_UPDATE));
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes without has() checks: a missing withdraw or mosaic flag becomes true through optInt's
     * default of 1. getInt throws when skin_style is absent or not numeric, and because that comes
     * before apply, none of the three values from this call is saved.
     */
    private void parseOtherConfig(JSONObject object) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_WITHDRAW_NEED_VERIFY, object.optInt(IS_WITHDRAW_NEED_VERIFY, 1) == 1);
            editor.putBoolean(IS_ENABLE_MOSAIC, object.optInt(IS_ENABLE_MOSAIC, 1) == 1);
            editor.putInt(KEY_SKIN_STYLE, object.getInt(KEY_SKIN_STYLE));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRouteScatterTaskConfig(JSONObject object) {
        try {
            if (object.has(ROUTE_ENABLE_SCATTER_TASK_FILTER)) {
                SharedPreferences.Editor editor = preferences.edit();
                // Only the value 1 turns the filter on; any other number, or a value that optInt
                // cannot convert (read as 0), stores false.
                editor.putBoolean(ROUTE_ENABLE_SCATTER_TASK_FILTER, object.optInt(ROUTE_ENABLE_SCATTER_TASK_FILTER) == 1);
                editor.apply();
            }
            if (object.has(ROUTE_DETECT_RADIUS)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(ROUTE_DETECT_RADIUS, object.optInt(ROUTE_DETECT_RADIUS));
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCameraPhoneConfig(JSONObject object) {
        try {
            if (object.has(SPECIAL_CAMERA_PHONE)) {
                SharedPreferences.Editor editor = preferences.edit();
                // Lower-cased before saving, so getSpecialCameraPhoneList always returns
                // lower-case entries.
                editor.putString(SPECIAL_CAMERA_PHONE, object.optString(SPECIAL_CAMERA_PHONE).toLowerCase());
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
