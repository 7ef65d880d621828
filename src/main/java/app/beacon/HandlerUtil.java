/*
 * Posts messages through a handler, returning false instead of throwing when the handler is null.
 */
package app.beacon;

import android.os.Handler;
import android.os.Message;

/**
 * Null-safe message posting.
 */
public final class HandlerUtil {
    private HandlerUtil() {
    }

    public static boolean sendWithArgs(Handler handler, int what, int arg1, int arg2, Object obj) {
        return handler != null && handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    public static boolean sendEmptyDelayed(Handler handler, int what, long delayMs) {
        // Negative delays are clamped to zero, so -500 ms posts at once.
        return handler != null && handler.sendEmptyMessageDelayed(what, Math.max(0L, delayMs));
    }

    public static boolean sendDelayed(Handler handler, Message message, long delayMs) {
        // Clamps the delay like sendEmptyDelayed before handing the message to
        // FileUtil2.sendMessage.
        return FileUtil2.sendMessage(handler, message, (int) Math.max(0L, delayMs));
    }
}
