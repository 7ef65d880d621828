/*
 * Turns text into its MD5 hex digest through the db component's Digest, for names derived from
 * other text.
 */
package com.tencent.easyearn.poi.common.db.util;

import com.tencent.component.db.util.security.Digest;

import java.security.NoSuchAlgorithmException;

/**
 * Digests of names, e.g. the database file name made from a user's id.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * The MD5 digest of the text, in hex.
     */
    public static String digest(String src) {
        try {
            return new Digest("MD5").digest(src);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
