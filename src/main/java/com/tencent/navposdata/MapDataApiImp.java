/*
 * Wraps the native engine handle and forwards each call to the matching JniDataManager function
 * while holding one lock. Degree coordinates are scaled by 1e5 and cast to long before they go
 * native. When no handle exists, every call does nothing, or returns null for the lookups. init or
 * setHandle must come first, and destroy releases the handle.
 */
package com.tencent.navposdata;

import android.text.TextUtils;

import java.util.ArrayList;

public class MapDataApiImp implements MapDataApi {
    /**
     * Zero means no engine; a non-zero value is the handle returned by npdInit or passed to
     * setHandle.
     */
    private long mNpdHandle = 0;
    /**
     * Every read or change of mNpdHandle happens under this lock, so a native call never runs with
     * a handle that another thread is destroying.
     */
    private Object mLock = new Object();

    @Override
    public boolean init(String appKey, String dirPath, String dataCollectionVersion, String extendSrc, boolean extendBool, boolean isDownloadCurBlockOnly) {
        synchronized (mLock) {
            // 先销毁已有句柄
            try {
                // Errors from tearing down the old handle are swallowed, so a failed destroy does
                // not stop the new init.
                if (mNpdHandle != 0) {
                    JniDataManager.npdDestroy(mNpdHandle);
                    mNpdHandle = 0;
                }
            } catch (UnsatisfiedLinkError e) {
                // 未加载so
            } catch (Exception e) {
                // 防止出现其他异常, 继续向下
            }

            // With neither an offline directory nor an online key there is nothing to start, so
            // init returns false.
            if (TextUtils.isEmpty(dirPath) && TextUtils.isEmpty(appKey)) {
                // 未离线数据路径, 未在线appKey
                return false;
            }

            // An empty or null dataset version is sent to native code as "0".
            mNpdHandle = JniDataManager.npdInit(appKey, dirPath,
                    TextUtils.isEmpty(dataCollectionVersion) ? "0" : dataCollectionVersion
                    , extendSrc, extendBool, isDownloadCurBlockOnly);
            // npdInit returns 0 when it fails, so the result is true only for a live handle.
            return mNpdHandle != 0;
        }
    }

    @Override
    public long getHandle() {
        synchronized (mLock) {
            return mNpdHandle;
        }
    }

    @Override
    public void setHandle(long handle) {
        synchronized (mLock) {
            // 先销毁已有句柄
            if (mNpdHandle != 0) {
                // destroy() takes mLock again; Java monitors are re-entrant, so this does not
                // deadlock.
                destroy();
            }
            mNpdHandle = handle;
        }
    }

    @Override
    public void setCallback(NpdCallback cb) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                JniDataManager.npdSetCallback(mNpdHandle, cb);
            }
        }
    }

    @Override
    public void registerEngineStateListener(DataEngineStateListener listener) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                JniDataManager.npdRegisterEngineStateListener(mNpdHandle, listener);
            }
        }
    }

    @Override
    public void reload(String dirPath) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                JniDataManager.npdReload(mNpdHandle, dirPath);
            }
        }
    }

    @Override
    public void engineStateSwitchCheck(double longitude, double latitude) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                // Both values must be below 1e-6 to take this branch, so a point where both
                // coordinates are negative is also checked as (0, 0).
                if(longitude < 1e-6 && latitude < 1e-6){    //经纬度无效时, 用（0, 0）进行检测
                    JniDataManager.npdEngineStateSwitchCheck(mNpdHandle, 0, 0);
                }
                else {
                    // The cast truncates toward zero; for example 39.22222 becomes 3922222, but a
                    // product just below a whole number drops one unit.
                    JniDataManager.npdEngineStateSwitchCheck(mNpdHandle, (long) (longitude * 1e5), (long) (latitude * 1e5));
                }
            }
        }
    }

    @Override
    public void cancelOnlineBlock(int blockId) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                JniDataManager.npdOnlineCancelBlock(mNpdHandle, blockId);
            }
        }
    }

    @Override
    public void setOnlineResponse(byte[] Response) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                JniDataManager.npdOnlineSetResponse(mNpdHandle, Response);
            }
        }
    }

    @Override
    public void requestVersion() {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                JniDataManager.npdRequestVersion(mNpdHandle);
            }
        }
    }

    @Override
    public void requestData(double minLon, double minLat, double maxLon, double maxLat) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                JniDataManager.npdRequestData(mNpdHandle, (long) (minLon * 1e5), (long) (minLat * 1e5),
                        (long) (maxLon * 1e5), (long) (maxLat * 1e5));
            }
        }
    }

    @Override
    public Link getLink(long linkId) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                // Returns null with no engine; otherwise the native result is returned as is.
                return JniDataManager.npdGetLink(mNpdHandle, linkId);
            } else {
                return null;
            }
        }
    }

    @Override
    public ArrayList<LinkIdWithDirection> getNextLinks(long linkId, boolean forwardAccess, boolean backwardAccess) {
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                return JniDataManager.npdGetNextLinks(mNpdHandle, linkId, forwardAccess, backwardAccess);
            } else {
                return null;
            }
        }
    }

    @Override
    public ArrayList<Link> getLinksInRect(double minLon, double minLat, double maxLon, double maxLat, boolean lowTypeLink) {
        // The size check runs before the lock and handle check, so too large a box throws even
        // when no engine exists. The limits are 0.036 degrees of latitude (about 4 km) and 0.0469
        // degrees of longitude; an inverted box (min greater than max) gives a negative size and
        // passes.
        if (maxLat - minLat > 0.036 || maxLon - minLon > 0.0469) {
            throw new IllegalArgumentException("Too large request area (max 4km x 4km)");
        }
        synchronized (mLock) {
            if (mNpdHandle != 0) {
                return JniDataManager.npdGetLinksInRect(mNpdHandle, (long) (minLon * 1e5), (long) (minLat * 1e5),
                        (long) (maxLon * 1e5), (long) (maxLat * 1e5), lowTypeLink);
            } else {
                return null;
            }
        }
    }

    @Override
    public void destroy() {
        synchronized (mLock) {
            // Calling this a second time does nothing, because the handle is reset to 0 after it
            // is freed.
            if (mNpdHandle != 0) {
                JniDataManager.npdDestroy(mNpdHandle);
                mNpdHandle = 0;
            }
        }
    }
}
