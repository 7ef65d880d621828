// Stand-in for the Tencent push SDK's XGPushManager. Written from its callers: registerPush,
// unregisterPush, upsertAccounts, clearAccounts and setTag, with AccountInfo and AccountType. There is no
// push server: registration always succeeds with a token made on this device (kept in the app's
// SharedPreferences), accounts and tags are kept there too, callbacks run on the main looper, and the
// register result is also broadcast to the app's own XGPushBaseReceiver (ACTION_REGISTER_RESULT).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    public enum AccountType {
        UNKNOWN(0);

        public final int value;

        AccountType(int value) {
            this.value = value;
        }
    }

    public static class AccountInfo {
        public final int accountType;
        public final String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void sendToReceiver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        SharedPreferences p = prefs(context);
        String token = p.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("token", token).apply();
        }
        p.edit().putBoolean("registered", true).apply();
        final String t = token;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(t, 0);
                }
                Intent intent = new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT);
                intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, t);
                sendToReceiver(context, intent);
            }
        });
    }

    public static void unregisterPush(final Context context) {
        prefs(context).edit().putBoolean("registered", false).apply();
        post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(XGPushBaseReceiver.ACTION_UNREGISTER_RESULT);
                intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
                sendToReceiver(context, intent);
            }
        });
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accounts, final XGIOperateCallback callback) {
        SharedPreferences p = prefs(context);
        Set<String> names = new HashSet<String>(p.getStringSet("accounts", new HashSet<String>()));
        if (accounts != null) {
            for (AccountInfo a : accounts) {
                if (a != null && a.accountName != null) {
                    names.add(a.accountType + ":" + a.accountName);
                }
            }
        }
        p.edit().putStringSet("accounts", names).apply();
        final String token = p.getString("token", null);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    public static void clearAccounts(Context context, final XGIOperateCallback callback) {
        SharedPreferences p = prefs(context);
        p.edit().remove("accounts").apply();
        final String token = p.getString("token", null);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    public static void setTag(Context context, String tag) {
        SharedPreferences p = prefs(context);
        Set<String> tags = new HashSet<String>(p.getStringSet("tags", new HashSet<String>()));
        if (tag != null) {
            tags.add(tag);
        }
        p.edit().putStringSet("tags", tags).apply();
    }
}
