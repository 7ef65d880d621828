package com.tencent.camerasdk.media;

import android.hardware.Camera;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Holds the supported preview, picture and video sizes grouped by aspect ratio. These come from
 * the Camera.Parameters passed on the first call only.
 */
public class CameraSizeStore {
    private final SizeMap mPreviewSizes = new SizeMap();

    private final SizeMap mPictureSizes = new SizeMap();

    /**
     * 视频尺寸
     */
    private final SizeMap mVideoSizes = new SizeMap();

    private static volatile CameraSizeStore singleton = null;

    /**
     * Double-checked lazy singleton. Parameters passed on later calls are ignored, so the stored
     * sizes reflect whichever camera was open first.
     */
    public static CameraSizeStore instance(Camera.Parameters parameters) {
        CameraSizeStore localInstance = singleton;
        if (localInstance == null) {
            synchronized (CameraSizeStore.class) {
                localInstance = singleton;
                if (localInstance == null) {
                    singleton = localInstance = new CameraSizeStore(parameters);
                }
            }
        }
        return localInstance;
    }

    private CameraSizeStore(Camera.Parameters parameters) {
        initSizes(parameters);
    }

    /**
     * 检查输入的ratio是否是系统所支持的
     *
     * @param ratio the ratio to check
     */
    public boolean checkPreviewRatio(AspectRatio ratio) {
        return checkRatio(mPreviewSizes, ratio);
    }

    /**
     * 检查输入的ratio是否是系统所支持的
     *
     * @param ratio the ratio to check
     */
    public boolean checkPictureRatio(AspectRatio ratio) {
        return checkRatio(mPictureSizes, ratio);
    }

    /**
     * 检查输入的ratio是否是系统所支持的
     *
     * @param ratio the ratio to check
     */
    public boolean checkVideoRatio(AspectRatio ratio) {
        return checkRatio(mVideoSizes, ratio);
    }

    /**
     * 检查输入的ratio是否是系统所支持的
     *
     * @param ratio the ratio to check
     */
    private boolean checkRatio(SizeMap map, AspectRatio ratio) {
        return map.isRatioExist(ratio);
    }

    /**
     * Get optimum preview size for given ratio.
     *
     * @param ratio the ratio to choose the optimum size
     * @return optimum preview size
     */
    public Size getPreviewSizeByRatio(AspectRatio ratio) {
        // An unsupported ratio falls back to chooseAspectRatio(). If that ratio has no preview
        // sizes either, or there are no ratios at all, this throws NullPointerException. Otherwise
        // the largest size in sort order is returned.
        SortedSet<Size> sizes = mPreviewSizes.sizes(ratio);
        if (sizes == null) {
            ratio = chooseAspectRatio();
            sizes = mPreviewSizes.sizes(ratio);
        }
        return sizes.last();
    }

    /**
     * Get optimum picture size for given ratio and specified resolution.
     *
     * @param ratio the ratio to choose optimum resolution sizes
     * @return The optimum picture resolution
     */
    public Size getPictureSizeByRatio(AspectRatio ratio, Size targetSize) {
        SortedSet<Size> sizes = mPictureSizes.sizes(ratio);
        if (sizes == null) {
            ratio = chooseAspectRatio();
            sizes = mPictureSizes.sizes(ratio);
        }

        // An exact supported match wins. Otherwise the nearest width is chosen, and ties keep the
        // earlier, smaller size in sort order.
        if (sizes.contains(targetSize)) {
            return targetSize;
        }
        Iterator<Size> it = sizes.iterator();
        if (it.hasNext()) {
            Size best = it.next();
            int minDistance = Math.abs(best.getWidth() - targetSize.getWidth());
            if (minDistance == 0) {
                return best;
            }
            while (it.hasNext()) {
                Size size = it.next();
                int distance = Math.abs(size.getWidth()- targetSize.getWidth());
                if (distance < minDistance) {
                    best = size;
                    minDistance = distance;
                }
            }
            return best;
        }
        // Reached only when the ratio's set is empty. Callers read the result's dimensions without
        // a null check.
        return null;
    }

    /**
     * 返回 该尺寸比例中的支持的小于目标尺寸的第一个值,(系统支持的分辨率是倒序排序的,不过我们为了保险按正序排序了)
     * 如果没有一个值小于该目标尺寸,则返回最小值
     *
     * @param ratio      尺寸比例
     * @param targetSize 想要获得的目标尺寸
     * @return 该尺寸比例中的支持的小于目标尺寸或者最接近的分辨率尺寸
     */
    public Size getVideoSizeByRatio(AspectRatio ratio, Size targetSize) {
        SortedSet<Size> videoSizes = mVideoSizes.sizes(ratio);
        if (videoSizes == null) {
            ratio = chooseAspectRatio();
            videoSizes = mVideoSizes.sizes(ratio);
        }

        // The set is in ascending order, so the last size that fits inside the target is the
        // largest one that fits. If none fits, the smallest size is returned.
        Size best = null;
        for (Size supportSize : videoSizes) {
            if (supportSize.getWidth() > 0 && supportSize.getWidth() <= targetSize.getWidth()
                    && supportSize.getHeight() > 0 && supportSize.getHeight() <= targetSize.getHeight()) {
                best = supportSize;
            }
        }

        return best != null ? best : videoSizes.first();
    }

    private void initSizes(Camera.Parameters params) {
        if (mPreviewSizes.isEmpty()) {
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            for (Camera.Size size : previewSizes) {
                mPreviewSizes.add(new Size(size.width, size.height));
            }

        }
        if (mPictureSizes.isEmpty()) {
            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            for (Camera.Size size : pictureSizes) {
                mPictureSizes.add(new Size(size.width, size.height));
            }
        }
        if (mVideoSizes.isEmpty()) {
            // getSupportedVideoSizes() returns null on devices without separate video sizes; the
            // preview sizes are used then.
            List<Camera.Size> videoSizes = params.getSupportedVideoSizes();
            if (videoSizes == null) {
                videoSizes = params.getSupportedPreviewSizes();
            }
            for (Camera.Size size : videoSizes) {
                mVideoSizes.add(new Size(size.width, size.height));
            }
        }

    }

    /**
     * Prefers the default video ratio. If it is absent, it returns the last ratio iterated, or
     * null when there are no preview sizes.
     */
    private AspectRatio chooseAspectRatio() {
        AspectRatio r = null;
        for (AspectRatio ratio : mPreviewSizes.ratios()) {
            r = ratio;
            if (ratio.equals(MediaHelper.DEFAULT_VIDEO_RATIO)) {
                break;
            }
        }
        return r;
    }
}
