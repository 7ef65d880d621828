// Stand-in for the Tencent Beacon SDK's obfuscated switch class "f.a", as LoginActivity calls it
// (a(context, flag) and a(flag, flag)): debug and log switches, kept and otherwise unused.
package com.tencent.beacon.f;

import android.content.Context;

public class a {
    private static volatile boolean first;
    private static volatile boolean second;

    public static void a(Context context, boolean enable) {
        first = enable;
    }

    public static void a(boolean enable, boolean detail) {
        first = enable;
        second = detail;
    }
}
