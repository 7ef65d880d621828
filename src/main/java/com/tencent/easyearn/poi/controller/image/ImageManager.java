/*
 * Sets up the global Universal Image Loader with a disk cache in the shared image directory, then
 * loads images into views after adding a signature query. initImageLoader must run before
 * displayImage. Until it runs, displayOptions stays null and the global loader is not initialised.
 */
package com.tencent.easyearn.poi.controller.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.uploader.SignManager;

import java.io.File;

/**
 * 图片下载管理器
 */
public class ImageManager implements ImageConfig{

    private static volatile ImageManager instance = null;

    private Context context;

    DisplayImageOptions displayOptions;

    public ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager getInstance(Context context) {
        if (instance == null) {
            synchronized(ImageManager.class) {
                instance = new ImageManager(context);
            }
        }
        return instance;
    }


    /**
     * 初始化imageloader,同步至sdcard的poi文件夹下
     */
    public void initImageLoader() {
        // Uses five worker threads and serves the newest request first (LIFO). Memory keeps only
        // one decoded size of each image. Disk files are named by PoiFileNameGenerator, which
        // ignores the signature.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .diskCache(new UnlimitedDiskCache(new File(imageDir), null, new PoiFileNameGenerator()))
                .diskCacheSize(50 * 1024 * 1024)
                .build();

        ImageLoader.getInstance().init(config);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }


    public void displayImage(String uri, ImageView imageView) {
        if (!uri.contains("?")) {
            uri += "?sign=" + SignManager.signature;
        }
        ImageLoader.getInstance().displayImage(uri, imageView, displayOptions);
    }


}
