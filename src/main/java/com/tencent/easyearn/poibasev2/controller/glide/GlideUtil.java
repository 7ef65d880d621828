/*
 * Loads images with Glide from remote URLs or from local, possibly encrypted, files, and queries
 * or clears a disk cache by URL. Remote URLs containing "ishare" or "mapugc-user" get a signature
 * appended before loading. When no signature is cached yet, one is fetched asynchronously and the
 * load method re-enters itself on success. Failures with a missing message or a "401" clear the
 * pre-sign signature. Signed URLs are cached under their unsigned form through MyGlideUrl and
 * OriginalKey, so the cache helpers here can find an entry by URL alone. A static block swaps in a
 * larger DiskLruCache through reflection when the class is initialized.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import android.app.Activity;
import android.content.Context;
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
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poibasev2.controller.log.LogUploader;
import com.tencent.easyearn.poibasev2.utils.FileEncryptUtil;
import com.tencent.easyearn.upload.sign.PreSignManager;
import com.tencent.easyearn.upload.sign.SignManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * @description： image load utility
 */
public class GlideUtil {
    
    /**
     * The int product 1,073,741,824 is widened to long when multiplied by 15L, giving
     * 16,106,127,360 bytes.
     */
    public static final long MAX_DISK_CACHE_SIZE = 1024 * 1024 * 1024 * 15L; // disk cache: 15G
    public static final String DISK_CACHE_DIR = "PoiDownloadCamera";
    
    /**
     * Created with an Integer.MAX_VALUE limit on the app cache directory; the static block below
     * replaces its inner cache.
     */
    private static DiskCache diskCache = DiskLruCacheWrapper.get(Constants.APP.getCacheDir(), Integer.MAX_VALUE);
    
    static {
        try { //通过反射替换内部的DiskLruCache，使用MAX_DISK_CACHE_SIZE作为容量上限
            // Depends on the private field name in Glide's wrapper; if lookup or open fails, the
            // exception is only printed and the wrapper keeps its original limit. open uses app
            // version 1 and one value per entry.
            Field diskLruCacheField = DiskLruCacheWrapper.class.getDeclaredField("diskLruCache");
            diskLruCacheField.setAccessible(true);
            diskLruCacheField.set(diskCache,DiskLruCache.open(Constants.APP.getCacheDir(), 1 , 1 , MAX_DISK_CACHE_SIZE));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @description: load image and cache disk
     */
    public static void loadImageWithDiskCache(GlideOptions options) {
        // SOURCE keeps the original downloaded bytes on disk, which is what isImageCacheExists and
        // getImageCacheFile look up; local-file loads still force NONE.
        loadImage(options , DiskCacheStrategy.SOURCE);
    }

    /**
     * @description: load image and don't cache disk
     */
    public static void loadImage(GlideOptions options) {
        loadImage(options, DiskCacheStrategy.NONE);
    }
    
    /**
     * Picks the source. URLs accepted by CheckUtil.isURL may be signed and go through MyGlideUrl.
     * Other strings are local paths: they use the encrypted loader when
     * FileEncryptUtil.needEncrypt is set and the request is not a GIF, otherwise a plain load.
     */
    private static void loadImage(final GlideOptions options , final DiskCacheStrategy diskCacheStrategy) {
        if(CheckUtil.isURL(options.getUrl())){
            String realUrl = options.getUrl();
            if(!options.getUrl().contains("?sign=")){ //如果图片没有签名
                if(options.getUrl().contains("ishare")){ //ishare签名处理
                    // With no cached signature, this fetches one and returns; onSuccess re-enters
                    // this method, which then finds sSignature set and appends it.
                    if(TextUtils.isEmpty(PreSignManager.sSignature)) {
                        PreSignManager signManager = new PreSignManager(options.getView().getContext());
                        signManager.setCallBack(new PreSignManager.GetSignCallBack() {
                            @Override
                            public void onSuccess() {
                                loadImage(options , diskCacheStrategy);
                            }

                            @Override
                            public void onFailed(String s) {
                                
                            }
                        });
                        signManager.loadSign();
                        return;
                    } else {
                        // For example, ".../a.jpg" becomes ".../a.jpg?sign=<signature>";
                        // getUrlWithoutSign strips the suffix again for logging and cache keys.
                        realUrl = realUrl + "?sign="+ PreSignManager.sSignature;
                        LogUtils.d("dev_user" , " pre url:" + getUrlWithoutSign(realUrl));
                    }
                } else if(options.getUrl().contains("mapugc-user")) { //响应换图的签名处理
                    // The host is rewritten on every pass, including the re-entry after a
                    // signature arrives, because options still holds the original URL.
                    realUrl = realUrl.replace("image-host-a.example", "image-host-b.example");
                    if(TextUtils.isEmpty(SignManager.sSignature)) {
                        SignManager signManager = new SignManager(options.getView().getContext());
                        signManager.setCallBack(new SignManager.GetSignCallBack() {
                            @Override
                            public void onSuccess() {
                                loadImage(options , diskCacheStrategy);
                            }

                            @Override
                            public void onFailed(String s) {

                            }
                        });
                        signManager.loadSign();
                        return;
                    } else {
                        realUrl = realUrl + "?sign="+ SignManager.sSignature;
                        LogUtils.d("dev_user" , "url:" + getUrlWithoutSign(realUrl));
                    }
                }
            }
            Context context = options.getView().getContext();
            // A request starts only for a live Activity context; an Application context or a
            // destroyed Activity returns without loading. The local-file branches below do not
            // make this check.
            if(context != null &&context instanceof Activity && !((Activity)context).isDestroyed()) {
            }else {
                return;
            }
            // MyGlideUrl fetches the signed URL but keys caches by the unsigned one, so a new
            // signature still finds the same cached entry.
            GlideUrl glideUrl = new MyGlideUrl(realUrl);
            loadImage(Glide.with(context).load(glideUrl) , options , diskCacheStrategy);
        } else if(FileEncryptUtil.needEncrypt && !options.isAsGif()){
            ImagePathHolder imagePathHolder = new ImagePathHolder(options.getUrl());
            // from(ImagePathHolder.class) routes the model to the loader registered in
            // DefaultGlideModule, which decrypts the file into a stream.
            loadImage((DrawableTypeRequest) Glide.with(options.getView().getContext()).from(ImagePathHolder.class).load(imagePathHolder),
                    options , DiskCacheStrategy.NONE);
        } else {
            loadImage(Glide.with(options.getView().getContext()).load(options.getUrl()), options , DiskCacheStrategy.NONE);
        }
    }
    
    /**
     * Applies the shared settings and then picks one target: a GIF into an ImageView, a Bitmap
     * into the callback, or a drawable into an ImageView.
     */
    private static void loadImage(DrawableTypeRequest request , final GlideOptions options , final DiskCacheStrategy diskCacheStrategy) {
        if (options.getPlaceHolder() != -1) {
            request.placeholder(options.getPlaceHolder());
        }
        if (options.getErrorId() != -1) {
            request.error(options.getErrorId());
        }
        if (options.getFallback() != -1){
            request.fallback(options.getFallback());
        }
        // Both dimensions must be non-zero; for example, 200x0 keeps the image's natural size.
        if(options.getWidth() != 0 && options.getHeight() != 0) {
            request.override(options.getWidth() , options.getHeight());
        }
        request.dontAnimate();
        request.diskCacheStrategy(diskCacheStrategy);
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onException(Exception e, Object o, Target target, boolean b) {
                handleLoadException(options.getUrl(), e);
                // Returning false lets Glide go on with its normal failure handling, such as
                // showing the error drawable, after the failure is logged.
                return false;
            }

            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b2) {
                return false;
            }
        };
        request.listener(listener);
        if(options.isAsGif()) {
            // A GIF request whose view is null or not an ImageView loads nothing.
            if(options.getView() != null && options.getView() instanceof ImageView) {
                // The GIF request is configured separately, repeating the same placeholder, error,
                // fallback, size and listener.
                GifTypeRequest gifRequest = request.asGif();
                if (options.getPlaceHolder() != -1) {
                    gifRequest.placeholder(options.getPlaceHolder());
                }
                if (options.getErrorId() != -1) {
                    gifRequest.error(options.getErrorId());
                }
                if (options.getFallback() != -1){
                    gifRequest.fallback(options.getFallback());
                }
                if(options.getWidth() != 0 && options.getHeight() != 0) {
                    gifRequest.override(options.getWidth() , options.getHeight());
                }
                gifRequest.listener(listener);
                gifRequest.into((ImageView) options.getView());
            }
        } else {
            // With a callback, the image is decoded as a Bitmap and handed to it; the view is not
            // filled in this case.
            if (options.getCallBack() != null){
                SimpleTarget simpleTarget;
                // A sized SimpleTarget asks for exactly that size; the no-argument one lets Glide
                // load the original dimensions.
                if(options.getWidth() != 0 && options.getHeight() != 0) {
                    simpleTarget = new SimpleTarget<Bitmap>(options.getWidth() , options.getHeight()){
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            options.getCallBack().loadImage(resource);
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            options.getCallBack().loadFailed(errorDrawable);
                            handleLoadException(options.getUrl(), e);
                        }
                    };
                }else {
                    simpleTarget = new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            options.getCallBack().loadImage(resource);
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            options.getCallBack().loadFailed(errorDrawable);
                            handleLoadException(options.getUrl(), e);
                        }
                    };
                }
                request.asBitmap().fallback(options.getFallback()).error(options.getErrorId()).placeholder(options.getPlaceHolder()).into(simpleTarget);
            } else {
                if(options.getView() != null && options.getView() instanceof ImageView) {
                    request.into((ImageView) options.getView());
                }
            }
        }
    }
    
    public interface GlideDownloadCallBack {
        void onFailed(String message);
        void onSuccess(String url);
    }   

    /**
     * Blocks the caller for up to 30 seconds while Glide fetches the original bytes into its disk
     * cache. Timeout, interruption and load errors all land in the catch and reach onFailed with
     * the exception message.
     */
    public static void downloadOnly(final String url , final GlideDownloadCallBack back)  {
        try {

            //阻塞方式下载
            FutureTarget<File> future = ((DrawableTypeRequest<MyGlideUrl>) Glide.with(Constants.APP)
                    .load(new MyGlideUrl(url))
                    .listener(new RequestListener<MyGlideUrl, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, MyGlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                            handleDownloadException(url , e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, MyGlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }))
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            File result = future.get(30 , TimeUnit.SECONDS);
            // Success is reported only when Glide returns a file that exists on disk.
            if(result != null && result.exists()) {
                back.onSuccess(url);
            }else {
                back.onFailed("file not exists");
                LogUploader.getInstance().submit("照片下载失败" , url + "|file not exists");
            }
        } catch (Exception e) {
            back.onFailed(e.getMessage());
            // A load error can be reported both here and by the listener's onException above.
            handleDownloadException(url , e);
        }
    }

    private static void handleDownloadException(String url , Exception e) {
        // A null exception is logged with the text "null" and leaves the signature alone.
        if(e == null) {
            LogUploader.getInstance().submit("照片下载失败" , url + "|" + e);
            return;
        }
        // A missing message or one containing "401" clears only PreSignManager's signature, so the
        // next "ishare" load fetches a fresh one; SignManager's signature is kept.
        if(e.getMessage() == null || e.getMessage().contains("401")) {
            PreSignManager.sSignature = null;
        }
        LogUploader.getInstance().submit("照片下载失败" , url + "|" + e.getMessage());
    }

    private static void handleLoadException(String url , Exception e) {
        if(e == null) {
            LogUploader.getInstance().submit("加载图片失败" , url + "|" + e);
            return;
        }
        if(e.getMessage() == null || e.getMessage().contains("401")) {
            PreSignManager.sSignature = null;
        } 
        LogUploader.getInstance().submit("加载图片失败" , url + "|" + e.getMessage());
    }
    
    /**
     * The key is built from the unsigned URL and an empty signature, matching what MyGlideUrl
     * reports as its cache key for SOURCE-cached loads, so signed and unsigned forms of a URL find
     * the same file.
     */
    public static boolean isImageCacheExists(String url) {
        File file = diskCache.get(new OriginalKey(getUrlWithoutSign(url) , EmptySignature.obtain()));
        if(file == null) {
            return false;
        }
        return true;
    }
    
    public static File getImageCacheFile(String url) {
        return diskCache.get(new OriginalKey(getUrlWithoutSign(url) , EmptySignature.obtain()));
    }
    
    public static void clearImageCacheByUrl(String url) {
        diskCache.delete(new OriginalKey(getUrlWithoutSign(url) , EmptySignature.obtain()));
    }
    
    public static void clearImageCacheByUrls(ArrayList<String> urls) {
        for (String url : urls) {
            diskCache.delete(new OriginalKey(getUrlWithoutSign(url) , EmptySignature.obtain()));
        }
    }
    
    public static String getUrlWithoutSign(String url) {
        int index = url.indexOf("?sign=");
        String sign = index != -1 ? url.substring(index) : "";
        return url.replace(sign, "");
    }
    
    /**
     * Disk cache key made of an id string and a signature key. equals and hashCode cover both
     * fields, and updateDiskCacheKey feeds the id's UTF-8 bytes and then the signature into the
     * digest that locates the disk entry.
     */
    public static class OriginalKey implements Key
    {
        private final Key signature;
        private final String id;
        
        public OriginalKey(String id, Key signature) {
            this.id = id;
            this.signature = signature;
        }
        
        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }
            
            GlideUtil.OriginalKey that = (GlideUtil.OriginalKey) o;
            return id.equals(that.id) && signature.equals(that.signature);
        }
        
        @Override
        public int hashCode()
        {
            int result = id.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }
        
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException
        {
            messageDigest.update(id.getBytes("UTF-8"));
            signature.updateDiskCacheKey(messageDigest);
        }
        
    }
}
