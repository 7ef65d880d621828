/*
 * Stores and reads the app's settings through a single shared instance. Each getter and setter
 * pair maps one setting to a preference key, mostly through PreferenceDao; the district check
 * threshold goes through PreferenceData with the application context instead. List settings are
 * joined into one string on write and split back on read: string and price lists use "#", and the
 * block lists use "," inside records that each end with ";". The setter and getter of a pair must
 * therefore agree on the format. Hint counters and dated tips persist between calls, so the order
 * in which callers read and write them decides when a hint stops showing.
 */
package com.tencent.easyearn.common.logic.dao;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StringUtil;

import iShare.SearchCond;
import iShare.TypeCond;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置辅助类
 */

public class ConfigDao {

    /**
     * 内部持有类，实现线程安全的单例
     */
    private static class Holder {
        /**
         * Holder is only initialised when getInstance first reads this field, so the single
         * ConfigDao is built lazily on first use rather than when ConfigDao itself loads.
         */
        private static ConfigDao instance = new ConfigDao();
    }

    public static ConfigDao getInstance() {
        return Holder.instance;
    }

    /**
     * 包内最大任务数限制
     */
    private static final String MAX_NUM_CONFIRM = "max_num_confirm";

    public int getMaxPackageNum() {
        // Passes 3 as the default for the case where the key has never been written.
        return PreferenceDao.getInstance().getInt(MAX_NUM_CONFIRM, 3);
    }

    public void setMaxPackageNum(int num) {
        PreferenceDao.getInstance().putInt(MAX_NUM_CONFIRM, num);
    }

    /**
     * 完成50%可提交
     */
    private static final String SUBMIT_RATE = "submit_rate";

    public double getPkgCompleteRatio() {
        // The value is kept as a float and widened on read, so a stored 0.3 comes back as about
        // 0.30000001 rather than exactly 0.3; the default is 0.5.
        return PreferenceDao.getInstance().getFloat(SUBMIT_RATE, 0.5f);
    }

    public void setPkgCompleteRatio(double ratio) {
        // The cast narrows to float, keeping only about seven significant digits of the ratio.
        PreferenceDao.getInstance().putFloat(SUBMIT_RATE, ((float) ratio));
    }

    /**
     * 显示插件功能
     */
    private static final String SHOW_MODULE = "show_module";

    public String[] getModules() {
        String strModules = PreferenceDao.getInstance().getString(SHOW_MODULE, "");
        // With nothing stored this yields a one-element array holding an empty string, not an
        // empty array; trailing empty pieces are dropped by split.
        return strModules.split("#");
    }

    public void setModules(List<String> listModules) {
        // A null list leaves the stored value untouched, but an empty list falls through and
        // writes an empty string.
        if (listModules == null) {
            return;
        }
        String module = "";
        // Puts "#" only between items, so ["a","b","c"] becomes "a#b#c"; an item that itself
        // contains "#" comes back from getModules as several entries.
        for (int i = 0; i < listModules.size(); i++) {
            module += listModules.get(i);
            if (i < listModules.size() - 1) {
                module += "#";
            }
        }
        PreferenceDao.getInstance().putString(SHOW_MODULE, module);
    }

    /**
     * 过滤条件
     */
    private static final String FILTER_CONDITION = "filter_condition";

    public String[] getCondition() {
        String strCdn = PreferenceDao.getInstance().getString(FILTER_CONDITION, "");
        return strCdn.split("#");
    }

    public void setCondition(ArrayList<String> listCdns) {
        // Unlike setModules, an empty list also returns without writing, so stored conditions
        // cannot be cleared through this method.
        if (listCdns == null || listCdns.size() == 0) {
            return;
        }
        // The first item seeds the string so each later one is prefixed with "#", giving "x#y" for
        // ["x","y"].
        String cdn = listCdns.get(0);
        for (int i = 1; i < listCdns.size(); i++) {
            cdn += ("#" + listCdns.get(i));
        }
        PreferenceDao.getInstance().putString(FILTER_CONDITION, cdn);
    }

    /**
     * 筛选金额数
     */
    private static final String FILTER_PRICE = "filter_price";

    public int[] getPrices() {
        String strPrice = PreferenceDao.getInstance().getString(FILTER_PRICE, "");
        String[] prices = strPrice.split("#");
        // Exactly three values are returned; any pieces after the third are ignored.
        int[] intPrices = new int[3];
        // If fewer than three pieces are stored or one of the first three is not an integer, the
        // whole array falls back: for "10#50" the missing third piece throws, the values already
        // parsed are overwritten, and the result is 0, 100, 500.
        try {
            intPrices[0] = Integer.parseInt(prices[0]);
            intPrices[1] = Integer.parseInt(prices[1]);
            intPrices[2] = Integer.parseInt(prices[2]);
        } catch (Exception e) {
            intPrices[0] = 0;
            intPrices[1] = 100;
            intPrices[2] = 500;
        }
        return intPrices;
    }

    public void setPrices(List<Integer> prices) {
        if (prices == null || prices.size() == 0) {
            return;
        }
        // Writes the "#" format getPrices reads, e.g. [0, 100, 500] becomes "0#100#500"; a list of
        // fewer than three items makes getPrices return its defaults.
        String strPrices = "" + String.valueOf(prices.get(0));
        for (int i = 1; i < prices.size(); i++) {
            strPrices += ("#" + String.valueOf(prices.get(i)));
        }
        PreferenceDao.getInstance().putString(FILTER_PRICE, strPrices);
    }

    /**
     * 是否显示紧急任务提示
     */
    private static final String IS_SHOW_URGENT_TASK_HINT = "is_show_urgent_task_hint";

    public boolean getUrgentTaskHintEnable() {
        return PreferenceDao.getInstance().getBoolean(IS_SHOW_URGENT_TASK_HINT, true);
    }

    public void setUrgentTaskHintEnable(boolean enable) {
        PreferenceDao.getInstance().putBoolean(IS_SHOW_URGENT_TASK_HINT, enable);
    }

    /**
     * 价格过滤条件列表
     */
    private static final String BLOCK_CONDITION = "block_condition";

    public ArrayList<SearchCond> getBlockPriceCondition() {
        ArrayList<SearchCond> ls = new ArrayList<>();

        try {

            String str = PreferenceDao.getInstance().getString(BLOCK_CONDITION, "");

            // Records have the form "value,desc;", so "5,a;8,b;" yields two conditions; empty
            // pieces, such as the single one split from an unset key, are skipped.
            String[] strs = str.split(";");
            for (String s : strs) {
                if (StringUtil.isEmpty(s)) {
                    continue;
                }
                String[] sstrs = s.split(",");
                SearchCond cdn = new SearchCond();
                // A record without a comma or with a non-numeric value throws here, and the catch
                // then returns the conditions parsed before it rather than an empty list.
                cdn.setValue(Integer.parseInt(sstrs[0]));
                // Only the text between the first and second comma is kept, so a description
                // containing "," or ";" does not survive a round trip through
                // setBlockPriceCondition.
                cdn.setDesc(sstrs[1]);
                ls.add(cdn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ls;
    }

    public void setBlockPriceCondition(ArrayList<SearchCond> ls) {
        // A null or empty list returns without writing, so stored conditions are not cleared by
        // passing an empty list.
        if (ls == null || ls.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Every record, the last included, ends with ";", which the reader tolerates because split
        // drops the trailing empty piece.
        for (SearchCond cdn : ls) {
            sb.append(cdn.getValue());
            sb.append(",");
            sb.append(cdn.getDesc());
            sb.append(";");
        }
        PreferenceDao.getInstance().putString(BLOCK_CONDITION, sb.toString());
    }

    /**
     * 属性过滤条件列表
     */
    private static final String BLOCK_TYPE = "block_type";

    public ArrayList<TypeCond> getBlockAttriType() {
        ArrayList<TypeCond> ls = new ArrayList<>();

        try {

            String str = PreferenceDao.getInstance().getString(BLOCK_TYPE, "");

            // Uses the same "number,desc;" record layout as the price conditions, with the leading
            // number taken as the type id.
            String[] strs = str.split(";");
            for (String s : strs) {
                if (StringUtil.isEmpty(s)) {
                    continue;
                }
                String[] sstrs = s.split(",");
                TypeCond cdn = new TypeCond();
                // As with the price conditions, a malformed record ends parsing, and the types
                // read before it are still returned.
                cdn.setId(Integer.parseInt(sstrs[0]));
                cdn.setDesc(sstrs[1]);
                ls.add(cdn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ls;
    }

    public void setBlockAttriType(ArrayList<TypeCond> ls) {
        if (ls == null || ls.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Writes records in the layout getBlockAttriType splits on, e.g. id 2 with description "b"
        // becomes "2,b;".
        for (TypeCond cdn : ls) {
            sb.append(cdn.getId());
            sb.append(",");
            sb.append(cdn.getDesc());
            sb.append(";");
        }
        PreferenceDao.getInstance().putString(BLOCK_TYPE, sb.toString());
    }

    /**
     * 上传区划检查阈值
     */
    public int getDistrictCheckThreshhold() {
        // Reads through PreferenceData with the application context rather than PreferenceDao,
        // under a literal key and with 12 as the default; the setter writes the same key the same
        // way.
        return PreferenceData.getInt(ContextHolder.getAppContext(), "upload_check_threshhold", 12);
    }

    public void setDistrictCheckThreshhold(int num) {
        PreferenceData.putInt(ContextHolder.getAppContext(), "upload_check_threshhold", num);
    }

    /**
     * 地图北朝上设置
     */
    private static final String MAP_SETTING_HEADING_NORTH = "map_setting_heading_north";

    public boolean getMapHeadingNorth() {
        return PreferenceDao.getInstance().getBoolean(MAP_SETTING_HEADING_NORTH, true);
    }

    public void setMapHeadingNorth(boolean enable) {
        PreferenceDao.getInstance().putBoolean(MAP_SETTING_HEADING_NORTH, enable);
    }

    /**
     * 自动隐藏预览窗口设置
     */
    private static final String CAMERA_SETTING_AUTOHIDE_TEXTUREVIEW = "camera_setting_autohide_textureview";

    public boolean getAutoHideTextureView() {
        return Constants.HIDE_PREVIEW;
    }

    public void setAutoHideTextureView(boolean enable) {
        PreferenceDao.getInstance().putBoolean(CAMERA_SETTING_AUTOHIDE_TEXTUREVIEW, enable);
    }

    /**
     * 使用预览画面截图的设置
     */
    private static final String CAMERA_SETTING_USE_PREVIEW_CAPTURE = "camera_setting_use_preview_capture";

    public boolean getUsePreviewCapture() {
        return Constants.USE_PREVIEW_CAPTURE;
    }

    public void setUsePreviewCapture(boolean enable) {
        PreferenceDao.getInstance().putBoolean(CAMERA_SETTING_USE_PREVIEW_CAPTURE, enable);
    }

    /**
     * 确认环节,错误选择列表,是否有标题的显示
     */
    private static final String CONFIRM_ERROR_SELECT_SHOW_TITLE = "confirm_error_select_show_title";

    public boolean getConfirmErrorLinkShowTitle() {
        return PreferenceDao.getInstance().getBoolean(CONFIRM_ERROR_SELECT_SHOW_TITLE, true);
    }

    public void setConfirmErrorLinkShowTitle(boolean hasTitle) {
        PreferenceDao.getInstance().putBoolean(CONFIRM_ERROR_SELECT_SHOW_TITLE, hasTitle);
    }

    /**
     * 确认环节,错误选择列表,语音提示次数
     */
    private static final String CONFIRM_ERROR_SELECT_VOICE_HINT = "confirm_error_select_voice_hint";

    public boolean playConfirmErrorLinkHintVoice() {
        // Only checks the remaining count, which starts at 3. Callers must call
        // decreaseConfirmErrorLinkHintVoiceNum to use up a play, and after three such calls this
        // returns false.
        return PreferenceDao.getInstance().getInt(CONFIRM_ERROR_SELECT_VOICE_HINT, 3) > 0;
    }

    public void decreaseConfirmErrorLinkHintVoiceNum() {
        // Reads the count and writes it back one lower with no lower bound, so further calls take
        // it below zero.
        PreferenceDao.getInstance().putInt(CONFIRM_ERROR_SELECT_VOICE_HINT,
                PreferenceDao.getInstance().getInt(CONFIRM_ERROR_SELECT_VOICE_HINT, 3) - 1);
    }

    /**
     * 视频录制异常提示剩余次数
     */
    private static final String VIDEO_ERROR_HINT = "video_error_hint";

    public boolean playVideoErrorHint() {
        // Reads and decrements in one call, so with the default of 3 the first three calls return
        // true (left is 3, 2, then 1) and later ones return false while the stored count keeps
        // falling.
        int left = PreferenceDao.getInstance().getInt(VIDEO_ERROR_HINT, 3);
        PreferenceDao.getInstance().putInt(VIDEO_ERROR_HINT, left - 1);
        return left > 0;
    }

    /**
     * 信息确认环节提示
     */
    private static final String CONFIRM_LAME_1 = "video_lame_1";

    public boolean showConfirmLame1Hint() {
        // Shows while the stored count is above zero, which holds by default (1) until
        // setConfirmLame1Hint stores 0 or less; the next two pairs follow the same rule under
        // their own keys.
        return PreferenceDao.getInstance().getInt(CONFIRM_LAME_1, 1) > 0;
    }

    public void setConfirmLame1Hint(int count) {
        PreferenceDao.getInstance().putInt(CONFIRM_LAME_1, count);
    }

    private static final String CONFIRM_LAME_2 = "video_lame_2";

    public boolean showConfirmLame2Hint() {
        return PreferenceDao.getInstance().getInt(CONFIRM_LAME_2, 1) > 0;
    }

    public void setConfirmLame2Hint(int count) {
        PreferenceDao.getInstance().putInt(CONFIRM_LAME_2, count);
    }

    private static final String CONFIRM_LAME_3 = "video_lame_3";

    public boolean showConfirmLame3Hint() {
        return PreferenceDao.getInstance().getInt(CONFIRM_LAME_3, 1) > 0;
    }

    public void setConfirmLame3Hint(int count) {
        PreferenceDao.getInstance().putInt(CONFIRM_LAME_3, count);
    }

    /**
     * 导航提示
     */
    private static final String ROUTE_NAVI_TIP = "route_navi_tip";

    public void setRouteNaviTip(boolean enable) {
        PreferenceDao.getInstance().putBoolean(ROUTE_NAVI_TIP, enable);
    }

    public boolean getIsRouteNaviTip() {
        return PreferenceDao.getInstance().getBoolean(ROUTE_NAVI_TIP, true);
    }


    /**
     * 十月活动红包提示
     */
    private static final String OCTOBER_EVENT_ENVELOPE_TIP = "october_event_envelope_tip";

    public void setEnvelopeTip(long time) {
        // Stores whatever DateUtils.getSmallHours returns; isShowEnvelopeTip compares that value
        // with System.currentTimeMillis, so it acts as a millisecond deadline.
        PreferenceDao.getInstance().putLong(OCTOBER_EVENT_ENVELOPE_TIP, DateUtils.getSmallHours());
    }

    public boolean isShowEnvelopeTip() {
        long time = PreferenceDao.getInstance().getLong(OCTOBER_EVENT_ENVELOPE_TIP, -1);
        // -1 means no deadline was ever stored, so the tip shows at first and afterwards only once
        // the current time passes the stored deadline.
        return time == -1 || System.currentTimeMillis() > time;
    }

    /**
     * 领取任务三天限制提示
     */
    private static final String ACCEPT_LIMIT_TIP = "accept_limit_tip";

    public void setAcceptLimitTip() {
        // Uses the same deadline scheme as the envelope tip, with the deadline taken from
        // DateUtils.getThreeDayHours.
        PreferenceDao.getInstance().putLong(ACCEPT_LIMIT_TIP, DateUtils.getThreeDayHours());
    }

    public boolean isShowAcceptLimitTip() {
        long time = PreferenceDao.getInstance().getLong(ACCEPT_LIMIT_TIP, -1);
        return time == -1 || System.currentTimeMillis() > time;
    }

    /**
     * 酬金任务过期提示
     */
    private static final String BOUNTY_TASK_EXPIRED_TIP = "bounty_task_expired_tip";

    public void setBountyTaskExpiredTip() {
        // Uses the same getSmallHours deadline as the envelope tip but its own key, so the two
        // tips are hidden independently.
        PreferenceDao.getInstance().putLong(BOUNTY_TASK_EXPIRED_TIP, DateUtils.getSmallHours());
    }

    public boolean isShowBountyTaskExpiredTip() {
        long time = PreferenceDao.getInstance().getLong(BOUNTY_TASK_EXPIRED_TIP, -1);
        return time == -1 || System.currentTimeMillis() > time;
    }

    /**
     * 是否录音
     */
    private static final String REPORT_CHECK_AUDIO = "report_check_audio";

    public void setCheckAudio(boolean check) {
        PreferenceDao.getInstance().putBoolean(REPORT_CHECK_AUDIO, check);
    }

    public boolean isCheckAudio() {
        // Defaults to true when nothing has been stored.
        return PreferenceDao.getInstance().getBoolean(REPORT_CHECK_AUDIO, true);
    }

    /**
     * Public, unlike the other keys here, and not read or written by any method of this class.
     */
    public static final String ROUTE_CONFIRM = "route_confirm";
}
