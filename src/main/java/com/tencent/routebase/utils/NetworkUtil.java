/*
 * Checks connectivity and Wi-Fi, and asks the user through dialogs before work goes on over mobile
 * data or with Wi-Fi switched off. checkWifi builds an Rx stream that emits one Boolean: true at
 * once when Wi-Fi is not disabled, otherwise the answer chosen in a dialog that can also switch
 * Wi-Fi on. checkNetworkStatus reports through OnNetworkStatusListener instead. It uses
 * isNetworkAvailable to see whether any network is connected and isWifi to check the active
 * network type, and asks for confirmation before going on over mobile data. No state is kept
 * between calls.
 */
package com.tencent.routebase.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.routebase.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkUtil {
    private static final Logger logger = LoggerFactory.getLogger(NetworkUtil.class);

    /**
     * 当 wifi 关闭时调用弹出提示框
     * "打开wifi，楼栋采集定位更精准".
     *
     * @param context Context
     * @return onNext(boolean isCheckSuccess), true 表示 wifi 未关闭或已被打开, false 表示用户取消
     */
    public static Observable<Boolean> checkWifi(Context context) {
        return checkWifi(context, "打开wifi，楼栋采集定位更精准");
    }

    /**
     * The Wi-Fi state is read when the stream is built, not when it is subscribed, so subscribers
     * see the state at call time. Only the disabled state leads to the dialog; enabling, disabling
     * or unknown states emit true. If setup throws, for example because the service lookup fails,
     * the error is logged and the fallback at the end emits true.
     */
    public static Observable<Boolean> checkWifi(Context context, String msg) {
        try {
            final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            logger.debug("startNow() called with: wifiState:" + wm.getWifiState());
            return Observable
                    .just(wm.getWifiState())
                    .map(new Func1<Integer, Boolean>() {
                        @Override
                        public Boolean call(Integer integer) {
                            // 1 == WIFI_STATE_DISABLED
                            return (1 == integer);
                        }
                    })
                    .concatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean wifiDisabled) {
                            // The dialog stream ends only when a button is clicked: cancel emits
                            // false, the other button switches Wi-Fi on and emits true, and each
                            // is followed by completion.
                            if (wifiDisabled) {
                                // The subscribeOn(main thread) on this inner stream moves dialog
                                // creation off the io thread chosen by the outer subscribeOn,
                                // because Android views must be built on the UI thread.
                                return Observable.<Boolean>create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(final Subscriber<? super Boolean> subscriber) {
                                        subscriber.onStart();

                                        final CommonDialog clearDialog = new CommonDialog(context, msg);
                                        clearDialog.setBtnClickListener(
                                                // 取消
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        clearDialog.dismiss();
                                                        subscriber.onNext(false);
                                                        subscriber.onCompleted();
                                                    }
                                                },
                                                // 去设置
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // 打开wifi
                                                        wm.setWifiEnabled(true);

                                                        // Wi-Fi is only requested on before true is emitted,
                                                        // so true reports the request, not that Wi-Fi is
                                                        // already connected.
                                                        clearDialog.dismiss();
                                                        subscriber.onNext(true);
                                                        subscriber.onCompleted();
                                                    }
                                                });
                                        clearDialog.show();
                                    }
                                })
                                        .subscribeOn(AndroidSchedulers.mainThread());
                            }
                            return Observable.just(true);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Exception e) {
            logger.error("checkWifi() called with: ", e);
        }
        // Reached only after an exception; the check counts as passed so callers carry on.
        return Observable.just(true);
    }

    // 检查网络条件
    public static void checkNetworkStatus(final Context context, final Activity activity, final OnNetworkStatusListener listener) {
        if (!isNetworkAvailable(activity)) { // 没有网络
            listener.onUnavailable();
        } else {
            // The device is connected but the active network is not Wi-Fi, for example mobile
            // data, so the user must confirm before onAvailable fires.
            if (!isWifi(context)) { // 有流量
                final NotificationDialog wifiDialog = new NotificationDialog(context);
                wifiDialog.setText(R.string.wifi_notification, R.string.confirm, R.string.cancel);
                wifiDialog.setOnBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.confirm) { // 确定
                            wifiDialog.dismiss();
                            listener.onAvailable();
                        } else if (id == R.id.cancel) {
                            // Cancel only closes the dialog; neither listener method is called, so
                            // the caller gets no callback.
                            wifiDialog.dismiss();
                        }
                    }
                });
                // When the activity is finishing, the dialog is skipped and no callback is made at
                // all.
                if (!activity.isFinishing()) {
                    wifiDialog.show();
                }
            } else { // wifi
                listener.onAvailable();
            }
        }
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context
     */
    public static boolean isNetworkAvailable(Activity context) {
        // Looks up the service through the application context. Returns true as soon as any listed
        // network is CONNECTED, and false when the service is missing or the list is null or
        // empty.
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo[] netinfo = manager.getAllNetworkInfo();

        if (netinfo != null && netinfo.length > 0) {
            for (int i = 0; i < netinfo.length; i++) {
                if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context
     */
    public static boolean isNetworkAvailable(Context context) {
        // Same check as the Activity overload, but using the given context directly.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo[] netinfo = manager.getAllNetworkInfo();

        if (netinfo != null && netinfo.length > 0) {
            for (int i = 0; i < netinfo.length; i++) {
                if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否为wifi网络
     *
     * @param context Context
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks only at the active network: no active network (null) or any other type, such as
        // mobile, gives false.
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Callback for checkNetworkStatus: onUnavailable when nothing is connected, onAvailable on
     * Wi-Fi or after the user confirms mobile use.
     */
    public interface OnNetworkStatusListener {
        void onAvailable();

        void onUnavailable();
    }
}
