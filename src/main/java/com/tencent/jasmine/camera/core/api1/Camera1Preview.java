/*
 * Extends the API-1 camera so a picture can be taken from the live preview instead of the camera's
 * still capture. doTakePicture only raises a flag; the preview callback installed in the
 * constructor sees it on the next frame, JPEG-encodes that frame and hands it to onPictureTaken.
 * doStartPreview sizes and queues the frame buffers that the callback cycles through, and reset or
 * close drops them so the next start allocates fresh ones. Setting useOriginalTakePic sends
 * picture requests to the parent's capture path instead.
 */
package com.tencent.jasmine.camera.core.api1;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;

import com.tencent.jasmine.camera.api.CameraOptions;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Camera1Preview extends Camera1 {

    private static final Logger logger = LoggerFactory.getLogger(Camera1Preview.class);
    private byte[] frameData = null;
    private boolean useOriginalTakePic = false;

    private Size previewSize;

    private int previewSizeInt;

    private PreviewCallback previewCallback;

    /**
     * Set by doTakePicture and cleared by the first preview frame that serves the request.
     */
    private boolean takeNow = false;
    private long takeNowTime = 0;

    public boolean isUseOriginalTakePic() {
        return useOriginalTakePic;
    }

    public Camera1Preview(CameraOptions cameraOption) {
        super(cameraOption);

        setPreviewCallback(new PreviewCallback() {

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {

                // A pending picture request is served from the next preview frame
                if (takeNow) {
                    // Cleared before encoding, so one request yields one picture even while frames
                    // keep arriving.
                    takeNow = false;
                    logger.debug("onPreviewFrame() called with: data = [" + data + "]" + "takeNow diff:" + (System.currentTimeMillis() - takeNowTime));

                    onPictureTaken(convertPictureData(data));
                }

                frameData = data;

                // Puts the buffer back in the camera's queue; with setPreviewCallbackWithBuffer a
                // frame is delivered only into a queued buffer.
                cameraInternal.addCallbackBuffer(data);

            }
        });

    }

    public Camera1Preview setUseOriginalTakePic(boolean useOriginalTakePic) {
        this.useOriginalTakePic = useOriginalTakePic;
        return this;
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public Parameters getParameters() {
        // Returns null when no camera is held or reading the parameters throws; callers then fall
        // back to fixed sizes.
        if (null == cameraInternal) {
            return null;
        } else {
            try {
                return cameraInternal.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    protected void doStartPreview() {
        logger.debug("doStartPreview() called with: ");
        if (null == getParameters()) {
            previewSize = null;
            // Fixed buffer size used when the parameters cannot be read.
            previewSizeInt = 5529600;

        } else {
            previewSize = getParameters().getPreviewSize();
            logger.debug("he preview is width:  " + previewSize.width + " height: " + previewSize.height);

            // NV21 frame size: width * height * 3 / 2
            previewSizeInt = previewSize.width * previewSize.height * 3 / 2;
        }

        // Reallocates only when no buffer exists or the preview size changed, e.g. 1280x720 needs
        // 1280*720*3/2 = 1,382,400 bytes.
        if (frameData == null || frameData.length != previewSizeInt) {
            frameData = new byte[previewSizeInt];
            logger.debug("doStartPreview() called with: new frameData " + frameData);

            cameraInternal.addCallbackBuffer(frameData);

            // A second buffer lets the camera fill one frame while the callback still holds the
            // other.
            cameraInternal.addCallbackBuffer(new byte[previewSizeInt]);
        }

        if (previewCallback != null) {
            // Installed before the parent starts the preview, so the first frames already reach
            // the callback.
            cameraInternal.setPreviewCallbackWithBuffer(previewCallback);
        }

        super.doStartPreview();
    }

    @Override
    protected void doResetCamera() {
        logger.debug("doResetCamera() called with: ");

        frameData = null;
        super.doResetCamera();
    }

    @Override
    protected void doCloseCamera() {
        logger.debug("doCloseCamera() called with: ");
        frameData = null;
        super.doCloseCamera();
    }

    @Override
    protected void doTakePicture() {
        logger.debug("★doTakePicture() called with: useOriginalTakePic:" + useOriginalTakePic);
        if (useOriginalTakePic) {
            super.doTakePicture();
        } else {
            takeNowTime = System.currentTimeMillis();
            logger.info("doTakePicture() called with: takeNow " + takeNowTime);
            // Only marks the request; the picture is produced later, when the next preview frame
            // arrives.
            takeNow = true;

        }

    }

    private byte[] convertPictureData(byte[] data) {

        Parameters parameters = getParameters();
        int mWidth, mHeight;
        // Preview format and, below, frame size assumed when the parameters can't be read.
        int FORMAT = 17;
        if (parameters != null) {
            mWidth = parameters.getPreviewSize().width;
            mHeight = parameters.getPreviewSize().height;
            FORMAT = parameters.getPreviewFormat();
        } else {
            mWidth = 1920;
            mHeight = 1080;
        }

        YuvImage yuvImage = new YuvImage(data, FORMAT, mWidth, mHeight, null);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Encodes the whole frame at JPEG quality 80 into memory.
        yuvImage.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 80, os);
        logger.debug("PICTURE_COMPRESSRATE 80");

        return os.toByteArray();

    }

    @Override
    public String description() {
        return "API_1_P"
                + (useOriginalTakePic ? "_original" : "_preview");
    }

}
