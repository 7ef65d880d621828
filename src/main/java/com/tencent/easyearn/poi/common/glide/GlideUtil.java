/*
 * Loads images into views or callbacks, downloads network images, and checks or trims a disk cache
 * kept on external storage. loadWithStrategy picks a Glide request by the kind of url (signed
 * network url, encrypted local file or plain path) and passes it to loadInto, which applies the
 * GlideOptions. A static DiskCache over the PoiDownloadCamera folder is made when the class loads,
 * and its inner DiskLruCache is swapped by reflection for one capped at 10 GB. getCacheSize,
 * isCached and removeFromCache all use that one cache, keyed by urls with the sign query removed.
 */
package com.tencent.easyearn.poi.common.glide;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.EmptySignature;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.common.uploader.SignManager;
import com.tencent.easyearn.poi.ui.poicamera.utils.FileEncryptUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * 图片载入和下载
 */
public class GlideUtil {

    private static DiskCache cache;

    static {
        // Integer.MAX_VALUE is only the wrapper's own size limit; the DiskLruCache stored in the
        // next step sets the real cap.
        cache = DiskLruCacheWrapper.get(new File(Environment.getExternalStorageDirectory(), "PoiDownloadCamera"), Integer.MAX_VALUE);
        try {
            //通过反射替换内部的 DiskLruCache，容量 10GB
            Field diskLruCache = DiskLruCacheWrapper.class.getDeclaredField("diskLruCache");
            diskLruCache.setAccessible(true);
            // The trailing L makes the product a long: 10485760 times 1024L is 10737418240 bytes,
            // which is beyond int range. If this fails, the error is only printed.
            diskLruCache.set(cache, DiskLruCache.open(new File(Environment.getExternalStorageDirectory(), "PoiDownloadCamera"), 1, 1, 10 * 1024 * 1024 * 1024L));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getCacheSize() {
        long sizeSize = 0;
        try {
            // Reads the same private field that the static block set.
            Field diskLruCache = DiskLruCacheWrapper.class.getDeclaredField("diskLruCache");
            diskLruCache.setAccessible(true);
            DiskLruCache diskCache = (DiskLruCache) diskLruCache.get(cache);
            // When the field is empty, a cache is opened and stored for later calls, but diskCache
            // stays null, so this call returns 0.
            if (diskCache == null) {
                diskLruCache.set(cache, DiskLruCache.open(new File(Environment.getExternalStorageDirectory(), "PoiDownloadCamera"), 1, 1, 10 * 1024 * 1024 * 1024L));
            }
            if (diskCache != null) {
                sizeSize = diskCache.size();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sizeSize;
    }

    private static void loadInto(DrawableTypeRequest load, final GlideOptions options, DiskCacheStrategy cacheStrategy) {
        // -1 is the Builder default for an unset id.
        if (options.getPlaceholderId() != -1) {
            load.placeholder(options.getPlaceholderId());
        }
        if (options.getErrorId() != -1) {
            load.error(options.getErrorId());
        }
        // A width of 200 with a height of 0 skips override and leaves sizing to Glide.
        if (options.getWidth() != 0 && options.getHeight() != 0) {
            //设置加载的尺寸
            load.override(options.getWidth(), options.getHeight());
        }

        //取消动画
        load.dontAnimate();
        load.diskCacheStrategy(cacheStrategy);

        // Direct mode loads nothing unless the view is an ImageView; placeholder, error and size
        // are set again on the GIF request.
        if (options.isDirect()) {
            if ((options.getView() != null) && (options.getView() instanceof ImageView)) {
                GifTypeRequest gifRequest = load.asGif();
                if (options.getPlaceholderId() != -1) {
                    gifRequest.placeholder(options.getPlaceholderId());
                }
                if (options.getErrorId() != -1) {
                    gifRequest.error(options.getErrorId());
                }
                if (options.getWidth() != 0 && options.getHeight() != 0) {
                    gifRequest.override(options.getWidth(), options.getHeight());
                }
                gifRequest.into((ImageView) options.getView());
            }
        } else {
            // A callback takes priority over the view: the bitmap goes to onBitmapLoaded and the
            // view is left untouched.
            if (options.getCallback() != null) {
                SimpleTarget<Bitmap> target;
                if (options.getWidth() != 0 && options.getHeight() != 0) {
                    // The sized target asks for exactly that size; the no-argument SimpleTarget
                    // asks for the original size.
                    target = new SimpleTarget<Bitmap>(options.getWidth(), options.getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                            (options.getCallback()).onBitmapLoaded(bitmap);
                        }
                    };
                } else {
                    target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                            (options.getCallback()).onBitmapLoaded(bitmap);
                        }
                    };
                }
                load.asBitmap().into(target);
            } else if ((options.getView() != null) && (options.getView() instanceof ImageView)) {
                load.asBitmap().into((ImageView) options.getView());
            }
        }
    }

    public static void load(GlideOptions options) {
        // Network images loaded here skip the disk cache; loadSource below keeps their source
        // data.
        loadWithStrategy(options, DiskCacheStrategy.NONE);
    }

    private static void loadWithStrategy(GlideOptions options, DiskCacheStrategy cacheStrategy) {
        // Three routes: a network url, a local file when encryption is on and the load is not
        // direct, and otherwise the string is handed straight to Glide.
        if (CheckUtil.isUrl(options.getUrl())) {
            String url = options.getUrl();
            // The current SignManager.sign is appended only when the url has no "?sign=" yet, so
            // ".../a.jpg" becomes ".../a.jpg?sign=" followed by the token.
            if (!options.getUrl().contains("?sign=")) {
                url += "?sign=" + SignManager.sign;
            }
            // MyGlideUrl keys the cache by the url without its sign, so a fresh signature still
            // finds cached data.
            DrawableTypeRequest typeRequest = Glide.with(options.getView().getContext()).load(new MyGlideUrl(url));
            loadInto(typeRequest, options, cacheStrategy);
        } else if (FileEncryptUtil.useEncryption && !options.isDirect()) {
            //需要解密时，解密步骤在Fetcher部分完成
            ImagePathHolder holder = new ImagePathHolder(options.getUrl());
            // from(ImagePathHolder.class) sends the request through the loader registered in
            // DefaultGlideModule.
            DrawableTypeRequest typeRequest = (DrawableTypeRequest)Glide.with(options.getView().getContext()).from(ImagePathHolder.class).load(holder);
            // Both local routes use NONE whatever strategy the caller passed.
            loadInto(typeRequest, options, DiskCacheStrategy.NONE);
        } else {
            DrawableTypeRequest typeRequest = Glide.with(options.getView().getContext()).load(options.getUrl());
            loadInto(typeRequest, options, DiskCacheStrategy.NONE);
        }
    }

    public static void download(String url, final GlideDownloadCallBack callBack) {
        try {
            // Integer.MIN_VALUE is Glide's original-size value. get blocks for up to 30 seconds,
            // and any exception, a timeout included, ends in onFailure.
            File downFile = Glide.with(ContextHolder.getAppContext()).load(new MyGlideUrl(url)).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get(30, TimeUnit.SECONDS);
            if (downFile != null) {
                if (downFile.exists()) {
                    callBack.onSuccess(url);
                } else {
                    callBack.onFailure();
                }
            } else {
                callBack.onFailure();
            }
        } catch (Exception e) {
            callBack.onFailure();
        }
    }

    /**
     * Each url is stripped of its sign first, to match the key that MyGlideUrl gives.
     */
    public static void removeFromCache(ArrayList<String> urls) {
        for (String url : urls) {
            // OriginalKey hashes the stripped url and then the empty signature, so it matches
            // entries stored under that same pair.
            cache.delete(new OriginalKey(stripSignature(url), EmptySignature.obtain()));
        }
    }

    public static boolean isCached(String url) {
        // True only when the cache returns a file for the key.
        return cache.get(new OriginalKey(stripSignature(url), EmptySignature.obtain())) != null;
    }

    // Remove query string for generating Glide key 去掉签名的查询字符串
    public static String stripSignature(String url) {
        // Everything from the first "?sign=" to the end is removed: "a.jpg?sign=xyz&w=1" gives the
        // suffix "?sign=xyz&w=1" and returns "a.jpg". A url without "?sign=" comes back unchanged.
        int index = url.indexOf("?sign=");
        String sign = (index != -1) ? url.substring(index) : "";
        return url.replace(sign, "");
    }

    /**
     * A disk cache key built from a url and a signature; equals and hashCode both use both fields.
     */
    private static class OriginalKey implements Key {

        private final String url;
        private final Key signature;

        private OriginalKey(String url, Key signature) {
            this.url = url;
            this.signature = signature;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            // The url bytes go into the digest before the signature bytes, so the cache file name
            // depends on both, in that order.
            messageDigest.update(url.getBytes("UTF-8"));
            signature.updateDiskCacheKey(messageDigest);
        }

        @Override
        public boolean equals(Object o) {
            // The same instance is equal; otherwise the class, url and signature must all match.
            if (this != o) {
                if (o == null || getClass() != o.getClass()) return false;
                OriginalKey that = (OriginalKey) o;
                if (!url.equals(that.url) || !signature.equals(that.signature))
                    return false;
                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = url.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }
    }

    /**
     * onSuccess receives the url that was passed to download; onFailure gives no detail.
     */
    public interface GlideDownloadCallBack {
        void onFailure();

        void onSuccess(String url);
    }

    /**
     * Same as load, except that network images keep their source data in Glide's disk cache.
     */
    public static void loadSource(GlideOptions options) {
        loadWithStrategy(options, DiskCacheStrategy.SOURCE);
    }

}
