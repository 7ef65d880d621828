/*
 * Central entry point for image loads. Network URLs get a signature appended, fetched through
 * PreSignManager first when needed. Local paths load either as an ImagePathHolder, when files are
 * stored encrypted, or as a plain path. Both routes meet in the request-configuring loadImage,
 * which applies the options and delivers to a GIF ImageView, a bitmap callback or a plain
 * ImageView. Failures are logged through LogUploader and can clear the shared signature. The class
 * also owns a disk cache, resized by reflection, from which entries are deleted by unsigned URL.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.streetbasev2.controller.log.LogUploader;
import com.tencent.easyearn.streetbasev2.utils.FileEncryptUtil;
import com.tencent.easyearn.upload.sign.PreSignManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;

public class GlideUtil {

    /**
     * 15 * 1024 * 1024 is computed as an int (15,728,640) before the long multiply, giving
     * 16,106,127,360 bytes, which is 15 GiB.
     */
    public static final long MAX_DISK_CACHE_SIZE = 15 * 1024 * 1024 * 1024L;
    public static final String DISK_CACHE_DIR = "PoiDownloadCamera";
    /**
     * Created with an Integer.MAX_VALUE limit, then given a new DiskLruCache by the static block;
     * the clear methods below delete from this instance.
     */
    private static DiskCache diskCache = DiskLruCacheWrapper.get(Constants.APP.getCacheDir(), Integer.MAX_VALUE); //缓存不自动删除

    static {
        // 通过反射替换为指定大小的磁盘缓存
        try {
            // Swaps DiskLruCacheWrapper's private diskLruCache for one opened in the same
            // directory with MAX_DISK_CACHE_SIZE. If the field lookup or the open fails, the error
            // is printed and the wrapper keeps the Integer.MAX_VALUE limit.
            Field field = DiskLruCacheWrapper.class.getDeclaredField("diskLruCache");
            field.setAccessible(true);
            field.set(diskCache, DiskLruCache.open(Constants.APP.getCacheDir(), 1, 1, MAX_DISK_CACHE_SIZE));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SOURCE caches the original download rather than transformed results, and it takes effect
     * only on the network route.
     */
    public static void loadImageWithDiskCache(GlideOptions options) {
        loadImage(options, DiskCacheStrategy.SOURCE);
    }

    public static void loadImage(GlideOptions options) {
        loadImage(options, DiskCacheStrategy.NONE);
    }

    /**
     * For network URLs without a signature, first fetch a signature if needed and retry, then
     * append it. If the fetch fails, nothing loads and only the load-failed callback fires. Local
     * paths never use the disk cache.
     */
    private static void loadImage(final GlideOptions options,
            final DiskCacheStrategy diskCacheStrategy) {
        //查看图片是否是需要从网络加载的  - 不是本地地址
        if (CheckUtil.isURL(options.getUrl())) {
            // A local copy, so the signature is appended only for this request. options keeps the
            // bare URL, and the retry after a signature fetch relies on that to take this route
            // again.
            String url = options.getUrl();
            //若包含签名，则不需要额外先去获取签名
            if (!options.getUrl().contains("?sign=")) {
                if (!PreSignManager.isSignValid()) {
                    PreSignManager preSignManager = new PreSignManager(options.getView().getContext());
                    preSignManager.setCallBack(new PreSignManager.GetSignCallBack() {

                        @Override public void onSuccess() {
                            // Re-enters the routing from the top; if the signature is still not
                            // valid, another fetch starts.
                            loadImage(options, diskCacheStrategy);
                        }

                        @Override public void onFailed(String errorMsg) {
                            if (options.getCallBack() != null) {
                                options.getCallBack().loadFailed();
                            }
                        }
                    });
                    preSignManager.loadSign();
                    return;
                } else {
                    url += ("?sign=" + PreSignManager.sSignature);
                }
            }
            loadImage(Glide.with(options.getView().getContext()).load(new MyGlideUrl(url)),
                    options, diskCacheStrategy);
        } else {
            // When files are stored encrypted, a non-GIF local path is wrapped in ImagePathHolder,
            // so the loader registered in DefaultGlideModule reads it through
            // ImageUtility.readEncryptBitmapBytes.
            if (FileEncryptUtil.needEncrypt && !options.isAsGif()) {
                ImagePathHolder imagePathHolder = new ImagePathHolder(options.getUrl());
                loadImage(
                        (DrawableTypeRequest) Glide.with(options.getView().getContext())
                                .from(ImagePathHolder.class)
                                .load(imagePathHolder),
                        options, DiskCacheStrategy.NONE);
            } else {
                loadImage(
                        Glide.with(options.getView().getContext()).load(options.getUrl()),
                        options, DiskCacheStrategy.NONE);
            }
        }
    }

    /**
     * Applies the options to the request and starts it. Optional values use the sentinels -1 for
     * drawables and 0 for size, and each is applied only when set.
     */
    private static void loadImage(DrawableTypeRequest request,
            final GlideOptions options, DiskCacheStrategy diskCacheStrategy) {
        if (options.getPlaceHolder() != -1) {
            request.placeholder(options.getPlaceHolder());
        }
        if (options.getErrorId() != -1) {
            request.error(options.getErrorId());
        }
        if (options.getWidth() != 0 && options.getHeight() != 0) {
            request.override(options.getWidth(), options.getHeight());
        }

        request.dontAnimate(); //禁用掉Glide的渐入动画

        request.diskCacheStrategy(diskCacheStrategy);

        // Returning false from both methods leaves Glide's normal handling in place, such as
        // showing the error drawable; failures are only logged on top of it.
        RequestListener listener = new RequestListener() {

            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                handleLoadException(options.getUrl(), e);
                return false;
            }

            @Override public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                    boolean isFirstResource) {
                return false;
            }
        };
        request.listener(listener);

        // A GIF needs an ImageView target; any other view, or none, makes the call return silently
        // with no callback.
        if (options.isAsGif()) {
            if (options.getView() == null || !(options.getView() instanceof ImageView)) {
                return;
            }
            // asGif returns a separate GIF request, so the placeholder, error, size and listener
            // are set on it again.
            GifTypeRequest gifRequest = request.asGif();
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
        } else {
            // With a callback, the result is delivered as a Bitmap and never placed into a view,
            // even if one was given.
            if (options.getCallBack() != null) {
                SimpleTarget<Bitmap> target;
                // With both sizes set, the image is decoded at that size; otherwise the
                // no-argument SimpleTarget asks Glide for the original size.
                if (options.getWidth() != 0 && options.getHeight() != 0) {
                    target = new SimpleTarget<Bitmap>(options.getWidth(), options.getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            options.getCallBack().loadImage(resource);
                        }

                        @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            options.getCallBack().loadFailed();
                            handleLoadException(options.getUrl(), e);
                        }
                    };
                } else {
                    target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            options.getCallBack().loadImage(resource);
                        }

                        @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            options.getCallBack().loadFailed();
                            handleLoadException(options.getUrl(), e);
                        }
                    };
                }
                request.asBitmap().into(target);
            } else {
                // Without a callback, only an ImageView can receive the image; anything else is
                // dropped silently.
                if (options.getView() == null || !(options.getView() instanceof ImageView)) {
                    return;
                }
                request.into((ImageView) options.getView());
            }
        }
    }

    /**
     * Logs each failure as url|message. A 401 in the message, or no message at all, discards the
     * cached PreSignManager.sSignature.
     */
    private static void handleLoadException(String url, Exception e) {
        if (e == null) {
            LogUploader.getInstance().submit( "加载图片失败",
                    url + "|" + null);
        } else {
            if (e.getMessage() == null || e.getMessage().contains("401")) {
                PreSignManager.sSignature = null;
            }
            LogUploader.getInstance().submit( "加载图片失败",
                    url + "|" + e.getMessage());
        }
    }

    /**
     * Deletes, from this class's disk cache, the entry whose key hashes the unsigned URL with an
     * empty signature.
     */
    public static void clearImageCacheByUrl(String url) {
        diskCache.delete(new OriginalKey(getUrlWithoutSign(url), EmptySignature.obtain()));
    }

    public static void clearImageCacheByUrls(ArrayList<String> urls) {
        for (String url : urls) {
            diskCache.delete(new OriginalKey(getUrlWithoutSign(url), EmptySignature.obtain()));
        }
    }

    public static String getUrlWithoutSign(String url) {
        int index = url.indexOf("?sign=");
        return url.replace(index != -1 ? url.substring(index) : "", "");
    }

    public interface GlideDownloadCallBack {
        void onSuccess(String path);
        void onFailed(String error);
    }

    /**
     * Disk cache key made of an id string and a signature key; equal ids and signatures give equal
     * keys and the same digest.
     */
    public static class OriginalKey implements Key {
        private final String id;
        private final Key signature;

        public OriginalKey(String id, Key signature) {
            this.id = id;
            this.signature = signature;
        }

        @Override public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            OriginalKey that = (OriginalKey) o;

            return id.equals(that.id) && signature.equals(that.signature);
        }

        @Override public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }

        /**
         * The digest takes the id's UTF-8 bytes and then the signature's own bytes, so the order
         * of the two matters.
         */
        @Override public void updateDiskCacheKey(MessageDigest messageDigest)
                throws UnsupportedEncodingException {
            messageDigest.update(id.getBytes("UTF-8"));
            signature.updateDiskCacheKey(messageDigest);
        }
    }
}
