/*
 * Sends a request structure over HTTP and turns the reply into a typed result or an error message
 * for a NetHandler. The two-argument execute looks up the request's registered action in
 * NetProtocolGroup and delegates. The full execute encodes the action's packet and posts it
 * asynchronously with a shared OKHttpUtils instance, passing a ByteResultCallBack that forwards to
 * the NetHandler. A non-null reply body is decoded by handleResult, which checks the status and
 * extracts the response. Every failure path reduces to a single message string. A null handler
 * turns each callback into a no-op, and onStart then reports true.
 */
package com.tencent.easyearn.network.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.network.OKHttpUtils;
import com.tencent.easyearn.network.callback.ByteResultCallBack;

import ralsaRix.rspInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JceNetClient {
    public static final String TAG = "JceNetClient";
    private static final Logger logger = LoggerFactory.getLogger(JceNetClient.class);

    private static final String ERROR_NET_REQUEST = "网络请求构造失败";
    private static final String ERROR_NET_EMPTY = "网络异常，数据流为空";
    private static final String ERROR_NET_UNIPACKET = "网络异常，结构体读取错误";
    private static final String ERROR_NET_RESPONSE = "网络异常，返回值解析错误";
    private static final String ERROR_NET_EXCEPITON = "网络异常，请检查您的网络";
    /**
     * Static, so every client, and every service that owns one, shares a single transport
     * instance.
     */
    private static OKHttpUtils sOkHttpUtils = new OKHttpUtils();
    private Context mContext;

    public JceNetClient(Context context) {
        this.mContext = context;
    }

    /**
     * isharelogicserver网络请求api
     * @param reqParam 请求参数的jce结构体
     * @param action 请求动作
     * @param handler 结果处理handler
     * @param <T> 返回结果类型
     */
    public <T> void execute(final JceStruct reqParam,
                            final NetProtocolAction action,
                            final NetHandler<T> handler) {
        // NetProtocolGroup.buildRequest returns null for request classes with no registered
        // protocol, so that case reports the construction error synchronously, before any network
        // call.
        if (action == null) {
            if (handler != null) {
                handler.onFailure(ERROR_NET_REQUEST);
            }
            return;
        }
        sOkHttpUtils.postAsync(action.url, action.uniPacket.encode(), new ByteResultCallBack<byte[]>(mContext) {

            @Override
            public boolean onStart() {
                return (handler == null) ? true : handler.onStart();
            }

            @Override
            public void onSuccess(byte[] body) {
                if (body == null) {
                    if (handler != null) {
                        handler.onFailure(ERROR_NET_EMPTY);
                    }
                    return;
                }
                handleResult(action, reqParam, body, handler);
            }

            @Override
            public void onFailure(int errorNo, String msg) {
                // The transport's code and message are discarded; the handler receives only the
                // generic network message.
                if (handler != null) {
                    handler.onFailure(ERROR_NET_EXCEPITON);
                }
            }
        });

    }

    public <T> void execute(final JceStruct reqParam,
                            final NetHandler<T> handler) {
        NetProtocolAction action = NetProtocolGroup.buildRequest(reqParam);
        execute(reqParam, action, handler);

    }

    private <T> void handleResult(final NetProtocolAction action, final JceStruct reqParam, final byte[] body, final NetHandler<T> handler) {
        UniPacket result = new UniPacket();
        try {
            // Replies are decoded as GBK, whereas the packets that UniPacketGenerator builds
            // declare UTF-8.
            result.setEncodeName("GBK");
            result.decode(body);

            // A status value that is missing or nonzero means failure. The server's reason comes
            // from rspMsg when present; otherwise a generic text is used.
            if (result.get("") == null
                    || (int) result.get("") != 0) {
                String strReason = null;
                Object respond = result.get("respond");
                Gson gson =   new Gson();
                String str = gson.toJson(respond);
                logger.debug("luclvhandleResult:" + str);
                if (result.containsKey("rspMsg")) {
                    rspInfo msg = (rspInfo) result.get("rspMsg");
                    strReason = (msg != null) ? msg.getMsg() : null;
                }

                if (TextUtils.isEmpty(strReason)) {
                    logger.debug("luclvaction1111:" + action.url);
                    strReason = "接口调用失败";
                }
                LogUtils.e(TAG, "[Response] Failure. UniPacket is null");
                if (handler != null) {
                    handler.onFailure(strReason);
                }
                return;
            }
        } catch (Exception e) {
            // Decode or status errors end here with the exception text appended, including a
            // status that fails the int cast.
            if (handler != null) {
                handler.onFailure("JCE解析错误" + e.getMessage());
            }
            return;
        }
        T backObj;
        try {
            // The cast to T is unchecked, so a wrong type shows up in the caller's onSuccess, not
            // in this catch.
            backObj = (T) result.get("respond");
        } catch (Exception e) {
            if (handler != null) {
                handler.onFailure(ERROR_NET_RESPONSE);
            }
            return;
        }
        if (handler != null) {
            handler.onSuccess(backObj);
        }
    }
}
