/*
 * An OkHttp interceptor that sends each request with the user's bearer token and version code,
 * then reads the JSON code from the response. On the access-expired code it refreshes the token
 * under a class lock and retries the request with the result. On the login-invalid code it logs
 * the user out. The refresh sends an RSA-encrypted JSON body through TokenFetchRepository, waits
 * on a latch for the asynchronous result, and stores the new tokens in AccountInfo, where waiting
 * threads and later calls read them.
 */
package com.tencent.easyearn.framework.network.interceptors;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.tencent.easyearn.SecretLib;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AccountManager;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.util.RSATool;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.TokenFetchRepository;
import com.tencent.easyearn.framework.network.TokenRequest;
import com.tencent.easyearn.framework.network.TokenResponse;
import com.tencent.easyearn.framework.network.model.TokenInfo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TokenInterceptor implements Interceptor {
    private final static Logger logger = LoggerFactory.getLogger(TokenInterceptor.class);
    /**
     * Codes come from the response JSON "code" field. 200001 triggers a refresh and retry, and
     * 200007 triggers a logout. 200002 and 200004 come back from the refresh call and force a
     * re-login.
     */
    private static final int ACCESS_EXPIRED_CODE = 200001;
    private static final int REFRESH_EXPIRED_CODE = 200002;
    private static final int REFRESH_INVALID_CODE = 200004;
    private static final int LOGIN_INVALID_CODE = 200007;
    /**
     * Set while a refresh request is in flight and cleared in onNext or onError. Only the caller
     * that flips it from false sends a request.
     */
    private static AtomicBoolean mIsTokenExpired = new AtomicBoolean(false);
    private static final String PUBLIC_KEY = SecretLib.getPublicKey();
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String versionCode = AppInfo.getInstance().getVersion() + "";
        // Falls back to a fixed version code when the version string is empty.
        if (TextUtils.isEmpty(versionCode)) {
            versionCode = "32102007";
        }
        // Kept so the refresh step can tell whether another thread has already replaced this
        // token.
        final String usedToken = AccountInfo.getTelbeLioAccessToken();
        Request.Builder builder = request.newBuilder()
                .addHeader("Authorization", "Bearer " + usedToken)
                .addHeader("versioncode", versionCode);
        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);
        logger.debug("TokenInterceptor preToken present:" + !TextUtils.isEmpty(AccountInfo.getTelbeLioAccessToken()));

        try {
            // getInvalidCode is called again in the else branch. Because it reads from a clone of
            // the buffered body, both calls see the full body, and the returned response stays
            // readable.
            if (getInvalidCode(response) == ACCESS_EXPIRED_CODE) {
                String newToken = null;
                try {
                    synchronized (TokenInterceptor.class) {
                        // The comparison runs under the class lock. If the stored token differs
                        // from the one this request used, another thread has already refreshed it,
                        // so the stored token is reused. For example, threads A and B both get
                        // 200001 with token T. A refreshes to T2, then B sees T2 differs from T
                        // and retries with T2.
                        newToken = TextUtils.equals(usedToken, AccountInfo.getTelbeLioAccessToken())
                                ? refreshAccessToken() : AccountInfo.getTelbeLioAccessToken();
                    }
                } catch (Exception e) {
                    // Any refresh failure leaves newToken null, so the original expired response
                    // is returned.
                    logger.debug("TokenInterceptor exception:" + e.getMessage());
                    e.printStackTrace();
                }
                logger.debug("TokenInterceptor newToken present:" + !TextUtils.isEmpty(newToken));
                if(!TextUtils.isEmpty(newToken)) {
                    // Retries the original request. header() replaces rather than appends, so the
                    // retry carries a single Authorization header with the new token. The retried
                    // response is returned without checking its code.
                    return chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Bearer " + newToken)
                            .header("versioncode", versionCode)
                            .build());
                } else {
                    logger.debug("TokenInterceptor newToken is empty");
                }
            } else if (getInvalidCode(response) == LOGIN_INVALID_CODE) {
                // The server reported the login as invalid, so the local session is ended and the
                // response is still returned.
                AccountManager.userLogout();
            }

            return response;
        } catch (JSONException e) {
            // A body that is not a JSON object, or that lacks "msg", lands here, and the first
            // response is returned unchanged.
            logger.debug("TokenInterceptor jsonException:" + e.getMessage());
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Synchronized, so a concurrent caller waits here. Under the same lock, intercept skips the
     * refresh when the stored token has already changed, and reads the stored token.
     */
    private static synchronized String refreshAccessToken() throws Exception {
        // Only the caller that flips the flag builds and sends a refresh request. A caller that
        // finds it already set skips straight to reading the stored token.
        if (mIsTokenExpired.compareAndSet(false, true)) {
            String refreshToken = AccountInfo.getTelbeLioRefreshToken();

            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The refresh body carries the app credentials, the grant type and the current refresh
            // token.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("appid", APP_ID);
            jsonObject.addProperty("app_secret", APP_SECRET);
            jsonObject.addProperty("grant_type", "refresh_token");
            jsonObject.addProperty("refresh_token", refreshToken);

            String jsonString = jsonObject.toString();
            // Strips the PEM markers so that only the Base64 key body is decoded into raw key
            // bytes.
            String publicKey = PUBLIC_KEY
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "");

            byte[] publicKeyByte = Base64.decode(publicKey, Base64.DEFAULT);
            // Encrypts the JSON with the public key via RSATool. The ciphertext is then
            // Base64-encoded for TokenRequest.
            byte[] ecryptByte = RSATool.encryptByPublicKey(jsonString.getBytes(), publicKeyByte);

            String base64EcryptString = Base64.encodeToString(ecryptByte, Base64.DEFAULT);
            TokenRequest tokenRequest = new TokenRequest(BaseInfo.Companion.build(), base64EcryptString);
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // while this calling thread waits on the latch below.
            TokenFetchRepository.getInstance().getApiService().refreshAccessToken(tokenRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TokenResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.debug("TokenInterceptor:refreshAccessToken error:" + e.getMessage());
                            // Releases the waiting thread on failure, so the stored token,
                            // unchanged, is returned.
                            countDownLatch.countDown();
                            ToastUtil.toastStr("服务出现异常，请刷新重试");
                            mIsTokenExpired.set(false);
                        }

                        @Override
                        public void onNext(TokenResponse tokenResponse) {
                            // Cleared first so that a later expiry can start a new refresh.
                            mIsTokenExpired.set(false);
                            if (tokenResponse.isSuccess()) {
                                TokenInfo data = tokenResponse.getData();
                                AccountInfo.setTelbeLioAccessToken(data.getAccess_token());
                                AccountInfo.setTelbeLioRefreshToken(data.getRefresh_token());
                            } else {
                                // The refresh token is expired or invalid, so the user is forced
                                // to log out. The stored tokens are left as they were.
                                if (tokenResponse.getCode() == REFRESH_EXPIRED_CODE || tokenResponse.getCode() == REFRESH_INVALID_CODE) {
                                    SingleDeviceUtil.forceLogout("长时间未登录，请重新登录[0]");
                                } else {
                                    ToastUtil.toastStr("服务出现异常，请刷新重试");
                                }
                            }
                            // Counted down only after the tokens are stored, so the waiting thread
                            // reads the new access token.
                            countDownLatch.countDown();
                        }
                    });

            // Block until the refresh request has finished.
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // If the wait is interrupted, it ends early and whatever token is stored at that
                // moment is returned.
                e.printStackTrace();
            }
        }

        // Returns the stored token whether this call refreshed it, failed, or found a refresh
        // already flagged.
        return AccountInfo.getTelbeLioAccessToken();
    }

    /**
     * Returns 0 when the JSON has no "code" field. The body is decoded with the platform default
     * charset, not the response's declared charset.
     */
    private int getInvalidCode(Response response) throws JSONException, IOException {
        int code = 0;
        BufferedSource source = response.body().source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.getBuffer();
        Charset charset = Charset.defaultCharset();

        // Reading from a clone leaves the buffered bytes in place for the caller and for later
        // reads.
        String resultString = buffer.clone().readString(charset);
        logger.debug("TokenInterceptor:getInvalidCode:" + resultString);
        JSONObject res = new JSONObject(resultString);
        if (res.has("code")) {
            code = res.getInt("code");
        }
        // res.get throws JSONException when "msg" is absent, even if a code was found, and
        // intercept catches that.
        logger.debug("TokenInterceptor:code:" + code + "--msg:" + res.get("msg"));

        return code;
    }
}
