// Stand-in for the Tencent MTA statistics SDK's UserStore: keeps the registered user in the app's
// SharedPreferences. Written from its caller, the tree's own StatLbsClient.
package com.tencent.stat.lbs;

import android.content.Context;

public class UserStore {
    public static void saveUser(Context context, StatUser user) {
        if (context == null || user == null) {
            return;
        }
        context.getSharedPreferences("mta_lbs_user", Context.MODE_PRIVATE).edit()
                .putInt("type", user.getType()).putString("id", user.getId()).apply();
    }
}
