/*
 * Turns the logout broadcast into a fresh login screen. onReceive ignores null intents and other
 * actions, copies whatever extras came with the broadcast onto a LoginActivity intent, and starts
 * it.
 */
package com.tencent.easyearn.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.easyearn.ui.main.LoginActivity;

/**
 * Receives the "userLogout" broadcast that AccountManager sends after clearing the account and
 * opens the login screen in a fresh task. The broadcast's "from" and "msg" extras are handed on,
 * so a forced logout shows its reason there.
 */
public class LogoutReceiver extends BroadcastReceiver {
    public static final String ACTION_USER_LOGOUT = "userLogout";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_USER_LOGOUT.equals(intent.getAction())) {
            return;
        }
        Intent login = new Intent(context, LoginActivity.class);
        if (intent.getExtras() != null) {
            login.putExtras(intent.getExtras());
        }
        // A receiver's context is not an activity, so NEW_TASK is needed to start one. CLEAR_TASK
        // drops the old stack, so Back cannot return to logged-in pages.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(login);
    }
}
