/*
 * A lazily built singleton over one private preferences file. Every getter falls back to its def
 * argument when the key is missing, and every put commits with apply.
 */
package com.tencent.easyearn.common.logic.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.easyearn.common.logic.ContextHolder;

/**
 * The app's key-value settings (last location, shown-once tips, switches), kept in one
 * SharedPreferences file.
 */
public final class PreferenceDao {
    /**
     * Renaming this file would leave all stored settings behind.
     */
    private static final String PREF_NAME = "easyearn_preference";
    /**
     * volatile lets the double-checked getInstance publish a fully built instance, so threads that
     * skip the lock never see a half-made one.
     */
    private static volatile PreferenceDao sInstance;

    private final SharedPreferences mPrefs;

    private PreferenceDao(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The instance on the application context; ContextHolder must hold it already. */
    public static PreferenceDao getInstance() {
        if (sInstance == null) {
            synchronized (PreferenceDao.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceDao(ContextHolder.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean def) {
        // A key stored with another type makes the getter throw ClassCastException instead of
        // returning def.
        return mPrefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once, so a following get sees the new value. It writes to disk
        // in the background and reports no failure.
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mPrefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return mPrefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return mPrefs.getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        mPrefs.edit().putFloat(key, value).apply();
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
