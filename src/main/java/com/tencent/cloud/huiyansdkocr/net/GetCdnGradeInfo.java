/*
 * Fetches remote control settings with a GET and hands the parsed GetCdnInfoResponse to a
 * callback. requestExec builds its own WeOkHttp client on each call rather than taking one from
 * the caller. So the 2-second call timeout, the logging level and the NetEventListener factory set
 * here apply only to this fetch. The response holds an array of SpecialPhoneControlInfo and a
 * CommonPhoneControlInfo under other_phones. It also has an array of specialSet entries and
 * top-level string settings such as blur, size percent, offset, timing, dialog and permission
 * texts.
 */
package com.tencent.cloud.huiyansdkocr.net;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.WeLog;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkocr.net.metrics.NetEventListener;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GetCdnGradeInfo {
    public static void requestExec(String url, WeReq.Callback<GetCdnInfoResponse>cdnInfoResponse){
        WeOkHttp weOkHttp = new WeOkHttp();
        WeLog.Logger log = new WeLog.Logger() {
            @Override
            public void log(String message) {
                WLogger.d("GetCdnInfo", message);
            }
        };
        // Request and response bodies are logged through WLogger under the tag "GetCdnInfo" when
        // WbCloudOcrConfig has logging on; otherwise the level is NONE.
        weOkHttp.config()
                .log(WbCloudOcrConfig.getInstance().isEnableLog()? WeLog.Level.BODY : WeLog.Level.NONE,
                        true, false, null, log)
                .clientConfig()
                .callTimeout(2L, TimeUnit.SECONDS)
                .eventListenerFactory(NetEventListener.FACTORY);
        weOkHttp.get(url)
                .execute(cdnInfoResponse);
    }

    /**
     * All scalar settings are held as Strings, not numbers, and the list-valued ones as String
     * arrays.
     */
    public static class GetCdnInfoResponse implements Serializable{
        public SpecialPhoneControlInfo[] special_phones;
        public CommonPhoneControlInfo other_phones;
        public specialSet[] specialAppIdSet;
        public String idCardBlur;
        public String bankCardBlur;
        public String bankcardSizePercent;
        public String idCardSizePercent;
        public String bankCardOffset;
        public String iDCardOffset;
        public String newIdCardBlur;
        public String newBankCardBlur;
        public String scan_time;
        public String ocr_result_text_time;
        public String dialog_title;
        public String dialog_text;
        public String dialog_yes;
        public String dialog_no;
        public String[] permission_items;
        public String permission_title;
        public String permission_operation_instruction;
        public String permission_pop_view_text;
        public String permission_time_out;
        public String[] permission_bottom_texts;
        public String[] multi_warn_code;
        public String uploadEnConnectTimeOut;
        public String uploadEnRetry;

    }

    /**
     * Per-app entry: the same settings as the top level of GetCdnInfoResponse, without the two
     * phone fields and the specialAppIdSet array, plus the appIdSet string list.
     */
    public static class specialSet{
        public String idCardBlur;
        public String bankCardBlur;
        public String bankcardSizePercent;
        public String idCardSizePercent;
        public String bankCardOffset;
        public String iDCardOffset;
        public String newIdCardBlur;
        public String newBankCardBlur;
        public String scan_time;
        public String ocr_result_text_time;
        public String dialog_title;
        public String dialog_text;
        public String dialog_yes;
        public String dialog_no;
        public String[] permission_items;
        public String permission_title;
        public String permission_operation_instruction;
        public String permission_pop_view_text;
        public String permission_time_out;
        public String[] permission_bottom_texts;
        public String[] multi_warn_code;
        public List<String> appIdSet;
        public String uploadEnConnectTimeOut;
        public String uploadEnRetry;

    }
}
