/*
 * Loads images into views or bitmap callbacks with Glide, downloads remote images into the disk
 * cache, and checks or clears cached entries. Remote URLs get a sign query parameter from one of
 * two sign managers before loading. Cache keys drop that parameter, so an image can still be found
 * in the cache after its signature changes. A static initializer uses reflection to put a 15 GiB
 * DiskLruCache into a shared DiskCache wrapper, and the space check and the cache lookup and
 * delete methods all go through that wrapper. Load and download failures are logged, and a 401 or
 * an error with no message clears the pre-sign signature, so the next load fetches a fresh one.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorbase.controller.log.LogUploader;
import com.tencent.easyearn.indoorbase.utils.FileEncryptUtil;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.upload.sign.PreSignManager;
import com.tencent.easyearn.upload.sign.SignManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GlideUtil {
    /**
     * 15 GiB: 1024*1024*1024 is 1073741824, which still fits in an int, and the trailing 15L turns
     * the product into a long before it could overflow.
     */
    public static final long MAX_DISK_CACHE_SIZE = 1024 * 1024 * 1024 * 15L;
    public static final String DISK_CACHE_DIR = "PoiDownloadCamera";

    /**
     * 该 DiskCache 用来查询 Glide 的磁盘缓存及其大小。
     */
    private static DiskCache diskCache = DiskLruCacheWrapper.get(Constants.APP.getCacheDir(), Integer.MAX_VALUE);

    static {
        try {
            // Reaches the wrapper's private diskLruCache field and fills it with a cache opened on
            // the app cache directory at MAX_DISK_CACHE_SIZE, so later size checks, lookups and
            // deletes see that cache; any failure is only printed and the wrapper stays as it was.
            Field diskLruCacheField = DiskLruCacheWrapper.class.getDeclaredField("diskLruCache");
            diskLruCacheField.setAccessible(true);
            diskLruCacheField.set(diskCache, DiskLruCache.open(Constants.APP.getCacheDir(), 1, 1,
                GlideUtil.MAX_DISK_CACHE_SIZE));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return : true - 缓存够用，或者无法读取缓存
     * false - 缓存剩余空间（上限15G）不足，请清理缓存
     */
    public static boolean isCacheAvailable(long future) {
        // Reads the wrapper's private cache by reflection and compares the requested byte count
        // with what is left of the 15 GiB limit.
        try {
            Field diskLruCacheField = DiskLruCacheWrapper.class.getDeclaredField("diskLruCache");
            diskLruCacheField.setAccessible(true);
            DiskLruCache diskLruCache = (DiskLruCache) diskLruCacheField.get(diskCache);
            // Reopens the cache when the field is empty or the cache directory is gone; the check
            // below still uses the instance read before, so a null field gives true for this call.
            if (diskLruCache == null || !FileUtils.checkFileExist(Constants.APP.getCacheDir()
                .getAbsolutePath())) {
                diskLruCacheField.set(diskCache, DiskLruCache.open(Constants.APP.getCacheDir(), 1, 1, MAX_DISK_CACHE_SIZE));
            }
            if (diskLruCache != null) {
                long gildeSpace = diskLruCache.size();
                // Free device space is only written to the log and plays no part in the decision.
                long sdSpace = FileUtils.getAvailableSpace();

                // Example: future = 2 GiB with 14 GiB already cached leaves 15 - 14 = 1 GiB, so 2
                // > 1 logs a full-space report and returns false; with 13 GiB cached, 2 GiB fits
                // and true is returned.
                if ((future) > (MAX_DISK_CACHE_SIZE - gildeSpace)) {
                    LogUploader.getInstance().submit("空间已满", "|sdSpace:" + sdSpace + "|gildeSpace:" + gildeSpace);
                    return false;
                }
            }
        } catch (Exception e) {
            // Any reflection or I/O failure ends in true, which is the documented "cannot read
            // cache" case.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Remote images are kept on disk as source data; local paths still skip the disk cache.
     */
    public static void loadImageWithDiskCache(final GlideOptions options) {
        loadImage(options, DiskCacheStrategy.SOURCE);
    }

    /**
     * Loads without any disk caching.
     */
    public static void loadImage(final GlideOptions options) {
        loadImage(options, DiskCacheStrategy.NONE);
    }


    /**
     * Chooses the model: remote URLs get a signature appended unless one is already there, and
     * local paths load directly, or through ImagePathHolder when encryption is on. Each branch
     * that has what it needs ends in the overload that sets up the request.
     */
    private static void loadImage(final GlideOptions options, final DiskCacheStrategy diskCacheStrategy) {
        String url = options.getUrl();
        if (CheckUtil.isURL(url)) {
            //embed sign
            if (!url.contains("?sign=")) {
                //预签发
                if (url.contains("ishare")) {
                    // With no signature yet, one is fetched and this method is called again on
                    // success; on failure nothing loads and only the load-failed callback fires.
                    if (TextUtils.isEmpty(PreSignManager.sSignature)) {
                        PreSignManager signManager = new PreSignManager(options.getView().getContext());
                        signManager.setCallBack(new PreSignManager.GetSignCallBack() {
                            @Override
                            public void onSuccess() {
                                loadImage(options, diskCacheStrategy);
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                if (options.getCallBack() != null) {
                                    options.getCallBack().loadFailed();
                                }
                            }
                        });
                        signManager.loadSign();
                        return;
                    }
                    url = url + "?sign=" + PreSignManager.sSignature;
                } else {

                    // Same fetch-and-retry path as the pre-sign branch, but through SignManager
                    // and its own static signature.
                    if (TextUtils.isEmpty(SignManager.sSignature)) {
                        SignManager signManager = new SignManager(options.getView().getContext());
                        signManager.setCallBack(new SignManager.GetSignCallBack() {

                            @Override
                            public void onSuccess() {
                                loadImage(options, diskCacheStrategy);
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                if (options.getCallBack() != null) {
                                    options.getCallBack().loadFailed();
                                }
                            }
                        });
                        signManager.loadSign();
                        return;
                    }
                    url = url + "?sign=" + SignManager.sSignature;
                }
            }

            // MyGlideUrl sends the signed URL in the request but keys caches on the URL without
            // the sign parameter.
            DrawableTypeRequest drawableTypeRequest = Glide.with(options.getView().getContext()).load(new MyGlideUrl(url));
            loadImage(drawableTypeRequest, options, diskCacheStrategy);
        } else {
            // Local paths never use the disk cache. GIFs and unencrypted files load straight from
            // the path string; the rest are wrapped in ImagePathHolder, so Glide finds the loader
            // by that model class instead of by String.
            if (!FileEncryptUtil.needEncrypt || options.isAsGif()) {
                DrawableTypeRequest drawableTypeRequest = Glide.with(options.getView().getContext()).load(options.getUrl());
                loadImage(drawableTypeRequest, options, DiskCacheStrategy.NONE);
            } else {
                ImagePathHolder imagePathHolder = new ImagePathHolder(options.getUrl());
                DrawableTypeRequest drawableTypeRequest = (DrawableTypeRequest) Glide.with(options.getView().getContext()).from(ImagePathHolder.class).load(imagePathHolder);
                loadImage(drawableTypeRequest, options, DiskCacheStrategy.NONE);
            }
        }
    }

    /**
     * Applies the options to the request and picks the target: the ImageView for GIFs, a Bitmap
     * SimpleTarget when a callback is set, and otherwise the ImageView itself. A view that is not
     * an ImageView gets nothing loaded in either the GIF path or the path without a callback.
     */
    private static void loadImage(final DrawableTypeRequest drawableTypeRequest, final GlideOptions options, final DiskCacheStrategy diskCacheStrategy) {
        // -1 means no placeholder or error resource, and a width or height of 0 leaves the size to
        // the target.
        if (options.getPlaceHolder() != -1) {
            drawableTypeRequest.placeholder(options.getPlaceHolder());
        }
        if (options.getErrorId() != -1) {
            drawableTypeRequest.error(options.getErrorId());
        }
        if (options.getWidth() != 0 && options.getHeight() != 0) {
            drawableTypeRequest.override(options.getWidth(), options.getHeight());
        }
        drawableTypeRequest.dontAnimate();
        drawableTypeRequest.diskCacheStrategy(diskCacheStrategy);
        // Both methods return false, so Glide still runs the target's own failure and success
        // handling, such as showing the error drawable; this listener only logs failures.
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                handleLoadException(options.getUrl(), e);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };
        drawableTypeRequest.listener(listener);
        if (options.isAsGif()) {
            if (options.getView() != null) {
                if (options.getView() instanceof ImageView) {
                    // The GIF request gets the same placeholder, error resource, size and listener
                    // as the drawable request before it loads into the view.
                    GifTypeRequest gifRequest = drawableTypeRequest.asGif();
                    if (options.getPlaceHolder() != -1) {
                        gifRequest.placeholder(options.getPlaceHolder());
                    }
                    if (options.getErrorId() != -1) {
                        gifRequest.error(options.getErrorId());
                    }
                    if (options.getWidth() != 0 && options.getHeight() != 0) {
                        gifRequest.override(options.getWidth(), options.getHeight());
                    }
                    gifRequest.listener(listener);
                    gifRequest.into((ImageView) options.getView());
                }
            }
        } else {
            if (options.getCallBack() != null) {
                SimpleTarget<Bitmap> simpleTarget;
                // With both dimensions set, the bitmap is decoded at that size; otherwise the
                // default size of SimpleTarget is used.
                if (options.getWidth() != 0 && options.getHeight() != 0) {
                    simpleTarget = new SimpleTarget<Bitmap>(options.getWidth(), options.getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            options.getCallBack().loadImage(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // The caller is told first; then the failure is logged, which may
                            // clear the pre-sign signature.
                            options.getCallBack().loadFailed();
                            handleLoadException(options.getUrl(), e);
                        }
                    };
                } else {
                    simpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            options.getCallBack().loadImage(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            options.getCallBack().loadFailed();
                            handleLoadException(options.getUrl(), e);
                        }
                    };
                }

                drawableTypeRequest.asBitmap().into(simpleTarget);
            } else {
                if (options.getView() != null) {
                    if (options.getView() instanceof ImageView) {
                        drawableTypeRequest.into((ImageView) options.getView());
                    }
                }
            }
        }
    }


    /**
     * Result of downloadOnly; onSuccess gets the URL that was asked for, not the path of the file.
     */
    public interface GlideDownloadCallBack {
        void onSuccess(String url);

        void onFailed(String msg);
    }

    /**
     * Fetches the source at original size and blocks the calling thread for up to 30 seconds
     * waiting for the file. The URL is used as given, with no signature added here.
     */
    public static void downloadOnly(final String url, final GlideDownloadCallBack callBack) {
        try {

            FutureTarget<File> target = ((DrawableTypeRequest<MyGlideUrl>) Glide.with(Constants.APP).load(new MyGlideUrl(url)).listener(new RequestListener<MyGlideUrl, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, MyGlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                    handleDownloadException(url, e);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, MyGlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            })).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // A timeout or interruption throws into the catch below, which passes the exception
            // message to the callback.
            File file = target.get(30, TimeUnit.SECONDS);
            if (file != null && file.exists()) {
                callBack.onSuccess(url);
            } else {
                callBack.onFailed("file not exists");
                LogUploader.getInstance().submit("照片下载失败", url + "|" + "file not exists");
            }
        } catch (Exception e) {
            callBack.onFailed(e.getMessage());
            handleDownloadException(url, e);
        }
    }

    /**
     * Logs the failed download. A missing message, or one containing 401, clears only the pre-sign
     * signature, so the next unsigned ishare load fetches a new one, while the SignManager
     * signature is kept.
     */
    private static void handleDownloadException(String url, Exception e) {
        String msg;
        if (e == null) {
            LogUploader.getInstance().submit("照片下载失败", url + "|" + null);
        } else {
            if (e.getMessage() == null || e.getMessage().contains("401")) {
                PreSignManager.sSignature = null;
            }
            msg = e.getMessage();
            LogUploader.getInstance().submit("照片下载失败", url + "|" + msg);
        }
    }

    /**
     * Same signature rule as handleDownloadException, logged under its own label for image loads.
     */
    private static void handleLoadException(String url, Exception e) {
        String msg;
        if (e == null) {
            LogUploader.getInstance().submit("加载图片失败", url + "|" + null);
        } else {
            if (e.getMessage() == null || e.getMessage().contains("401")) {
                PreSignManager.sSignature = null;
            }
            msg = e.getMessage();
            LogUploader.getInstance().submit("加载图片失败", url + "|" + msg);
        }
    }

    /**
     * =================================图片缓存级别为 DiskCacheStrategy.NONE 时，硬盘和内存都没有缓存。===========================================
     */
    public static boolean isImageCacheExists(String url) {
        // The key is the unsigned URL with an empty signature, so the lookup matches no matter
        // which signature the image was fetched with.
        return diskCache.get(new OriginalKey(getUrlWithoutSign(url), EmptySignature.obtain())) != null;
    }

    /**
     * Returns null when no entry exists under that key, as the null check in isImageCacheExists
     * relies on.
     */
    public static File getImageCacheFile(String url) {
        return diskCache.get(new OriginalKey(getUrlWithoutSign(url), EmptySignature.obtain()));
    }

    public static void clearImageCacheByUrl(String url) {
        diskCache.delete(new OriginalKey(getUrlWithoutSign(url), EmptySignature.obtain()));
    }

    public static void clearImageCacheByUrls(ArrayList<String> urls) {
        // A null list throws before anything is deleted; each URL has its sign parameter removed
        // before its key is built.
        for (String url : urls) {
            diskCache.delete(new OriginalKey(getUrlWithoutSign(url), EmptySignature.obtain()));
        }
    }

    /**
     * 去掉 URL？sign 参数
     */
    public static String getUrlWithoutSign(String url) {
        int position = url.indexOf("?sign=");
        String param = "";
        if (position != -1) {
            param = url.substring(position);
        }
        return url.replace(param, "");
    }

    /**
     * Disk-cache key made of an id and a signature. equals and hashCode cover both, and
     * updateDiskCacheKey feeds in the id as UTF-8 and then the signature, so two keys with the
     * same pair point to the same disk entry.
     */
    public static class OriginalKey implements Key {
        private final String id;
        private final Key signature;

        public OriginalKey(String id, Key signature) {
            this.id = id;
            this.signature = signature;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OriginalKey that = (OriginalKey) o;

            return id.equals(that.id) && signature.equals(that.signature);

        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            messageDigest.update(id.getBytes("UTF-8"));
            signature.updateDiskCacheKey(messageDigest);
        }
    }
}
