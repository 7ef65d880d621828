/*
 * Builds an MD5 request signature from a timestamp 300 seconds ahead, the app name and a secret,
 * and caches it in a static holder that get reuses until it expires. The digest is rendered as
 * unsigned hex through BigInteger, so leading zero digits are dropped and the string may be
 * shorter than 32 characters. If the digest cannot be created, get returns null.
 */
package com.tencent.easyearn.util.feedback;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Signature {

    private static final String SECRET = "YOUR_SECRET_HERE";
    private static final String APP_NAME = "easyearn";

    private static Holder sHolder;

    public static Holder get() {
        // Because the stored timestamp is now + 300, expiry starts once the clock passes the
        // second the holder was built: built at 1000, timestamp 1300, expired from 1001 on.
        if (sHolder != null && !TextUtils.isEmpty(sHolder.sig) && !expired(sHolder.timestamp)) {
            return sHolder;

        } else {
            int timestamp = trimTimestamp() + 300;
            String sig = timestamp + APP_NAME + SECRET;

            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] input = sig.getBytes();
                messageDigest.update(input, 0, input.length);
                String sigOutput = new BigInteger(1, messageDigest.digest()).toString(16);
                sHolder = new Holder(sigOutput, timestamp);
                Log.d("TestReport", "TestReport sig " + timestamp + ", " + sigOutput);
                return sHolder;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private static int trimTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static boolean expired(long timestamp) {
        return (timestamp - 300) < trimTimestamp();
    }

    static class Holder {
        String sig;
        int timestamp;

        Holder(String sig, int timestamp) {
            this.sig = sig;
            this.timestamp = timestamp;
        }
    }
}
