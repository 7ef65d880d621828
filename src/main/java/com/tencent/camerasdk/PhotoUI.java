/*
 * Builds and drives the photo-capture screen: it inflates the preview layout, feeds the
 * TextureView's surface to the controller, and center-crops the preview so it fills the view at
 * the camera's aspect ratio. The controller is the hub: surface availability, tap, zoom, shutter
 * and preview-rect events all flow to it, and it calls back into the focus, face and shutter
 * methods here. Renderers, menu and gestures are created lazily on the first onCameraOpened and
 * reused afterwards, so focus and zoom methods that touch them only do something after the camera
 * has opened. Captured JPEG bytes go to the external interface set by setCameraInterface.
 */
package com.tencent.camerasdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.tencent.camerasdk.data.CameraSettings;
import com.tencent.camerasdk.ui.FaceView;
import com.tencent.camerasdk.ui.FocusIndicator;
import com.tencent.camerasdk.ui.PhotoMenu;
import com.tencent.camerasdk.ui.PieRenderer;
import com.tencent.camerasdk.ui.PreviewFrameLayout;
import com.tencent.camerasdk.ui.RenderOverlay;
import com.tencent.camerasdk.ui.ShutterButton;
import com.tencent.camerasdk.ui.ZoomRenderer;
import com.tencent.camerasdk.utils.AnimUtil;
import com.tencent.camerasdk.utils.ApiHelper;
import com.tencent.camerasdk.utils.CameraUtil;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.ttpic.device.DeviceAttrs;

import java.util.List;

public class PhotoUI implements PreviewGestures.SingleTapListener, FocusOverlayManager.FocusUI,
        CameraInterface.CameraFaceDetectionCallback, CameraInterface.CameraPreviewDataCallback {
    private static final String TAG = PhotoUI.class.getSimpleName();

    // module fields
    private Activity mActivity;
    private PhotoController mController;
    private View mRootView;
    private RenderOverlay mRenderOverlay;
    private PieRenderer mPieRenderer;
    private ZoomRenderer mZoomRenderer;
    private List<Integer> mZoomRatios;
    private int mZoomMax;
    private PreviewGestures mGestures;
    private TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Guards the surface-texture swap and the controller's ready/destroyed callback so each pair
     * happens as one step.
     */
    private final Object mSurfaceLock = new Object();
    private PreviewSurfaceTextureListener mPreviewSurfaceTextureListener;
    private LayoutChangeListener mLayoutChangeListener;
    private View mFlashOverlay;
    private FaceView mFaceView;
    private ShutterButton mShutterButton;
    private CameraExternalInterface mCameraExternalInterface;
    /**
     * Read by DecodeTask while it runs; when false the image is decoded at full size with no
     * 720x1280 fitting.
     */
    public boolean needCompress = true;

    /**
     * Last known preview view size; zero means no layout yet, and updatePreviewAspectRatio then
     * only stores the ratio.
     */
    private int mPreviewWidth = 0, mPreviewHeight = 0;
    private SurfaceTextureSizeChangedListener mSurfaceTextureSizeListener;
    /**
     * Size of the scaled (uncropped) texture last reported to mSurfaceTextureSizeListener;
     * compared so the listener fires only on a real change.
     */
    private float mSurfaceTextureUncroppedW;
    private float mSurfaceTextureUncroppedH;
    /**
     * Starts null and is filled by getTransform, then reused on later calls.
     */
    private Matrix mMatrix = null;
    /**
     * Kept at 1 or above (long side over short side) by updatePreviewAspectRatio, so it is the
     * same for portrait and landscape.
     */
    private float mAspectRatio = 4f / 3f;
    /**
     * Records a new preview size and tells the controller only when width or height actually
     * differ, so repeated equal sizes cause no work.
     */
    private PreviewFrameLayout.OnSizeChangedListener mLayoutSizeChangedListener = new PreviewFrameLayout.OnSizeChangedListener() {
        @Override
        public void onSizeChanged(int width, int height) {
            LogUtil.d(TAG, "[onSizeChanged] width = " + width + ", height = " + height);
            if (mPreviewWidth != width || mPreviewHeight != height) {
                mPreviewWidth = width;
                mPreviewHeight = height;
                mController.onPreviewSizeChanged(mPreviewWidth, mPreviewHeight);
            }
        }
    };

    private PhotoMenu mMenu;

    /**
     * Receives the uncropped texture size computed in setTransformMatrix; the face view is
     * registered as this listener when it exists.
     */
    public interface SurfaceTextureSizeChangedListener {
        void onSurfaceTextureSizeChanged(int uncroppedWidth, int uncroppedHeight);
    }

    /**
     * Ties the TextureView's surface lifecycle to the controller: the surface is stored before the
     * controller is told it is ready, and cleared before it is told it is gone.
     */
    private class PreviewSurfaceTextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, final int width, final int height) {
            LogUtil.i(TAG, "[onSurfaceTextureAvailable] + BEGIN");
            LogUtil.d(TAG, "surface = " + surface + ", width = " + width + ", height = " + height);
            // The controller may start the preview from inside this callback, so mSurfaceTexture
            // must already be set when onPreviewUIReady runs.
            synchronized (mSurfaceLock) {
                Log.v(TAG, "SurfaceTexture ready.");
                mSurfaceTexture = surface;
                mController.onPreviewUIReady();
            }
            LogUtil.i(TAG, "[onSurfaceTextureAvailable] + END");
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int width, final int height) {
            LogUtil.i(TAG, "[onSurfaceTextureSizeChanged] + BEGIN");
            LogUtil.d(TAG, "[onSurfaceTextureSizeChanged] surface:" + surface + ", width = " + width + ", height = " + height);
            LogUtil.i(TAG, "[onSurfaceTextureSizeChanged] + END");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtil.i(TAG, "[onSurfaceTextureDestroyed] + BEGIN");
            synchronized (mSurfaceLock) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
                mController.onPreviewUIDestroyed();
                LogUtil.i(TAG, "[onSurfaceTextureDestroyed] + END");
                // Returning true tells the TextureView that no more rendering will happen into
                // this surface.
                return true;
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Invoked every time there's a new frame is available to be updated
        }
    }

    /**
     * Forwards zoom gestures to the controller and shows the ratio for whatever index the
     * controller actually applied.
     */
    private class ZoomChangeListener implements ZoomRenderer.OnZoomChangedListener {
        @Override
        public void onZoomValueChanged(int index) {
            LogUtil.i(TAG, "[onZoomValueChanged] index = " + index);
            // The returned index, not the requested one, selects the displayed ratio from
            // mZoomRatios, which initializeZoom filled.
            int newIndex = mController.onZoomChanged(index);
            if (null != mZoomRenderer)
                mZoomRenderer.setZoomValue(mZoomRatios.get(newIndex));
        }

        @Override
        public void onZoomStart() {
            // Focus feedback is blocked for the length of a zoom gesture and released in
            // onZoomEnd.
            if (null != mPieRenderer) mPieRenderer.setBlockFocus(true);
        }

        @Override
        public void onZoomEnd() {
            if (null != mPieRenderer) mPieRenderer.setBlockFocus(false);
        }
    }

    // module initialization
    public PhotoUI(Activity activity, PhotoController controller, View parent) {
        mActivity = activity;
        mController = controller;
        mRootView = parent;

        // Set up the camera preview.
        mActivity.getLayoutInflater().inflate(R.layout.photo_module, (ViewGroup) mRootView, true);
        LogUtil.d(TAG, "[initUI] find TextureView");
        // The TextureView comes from photo_module, which was just inflated and attached to the
        // root view.
        mTextureView = (TextureView) mRootView.findViewById(R.id.preview_texture_view);
        mTextureView.setVisibility(View.VISIBLE);
        mPreviewSurfaceTextureListener = new PreviewSurfaceTextureListener();
        mTextureView.setSurfaceTextureListener(mPreviewSurfaceTextureListener);
        mLayoutChangeListener = new LayoutChangeListener();
        // The layout listener removes itself after its first callback, so it only captures the
        // initial size.
        mTextureView.addOnLayoutChangeListener(mLayoutChangeListener);

        // Set up the render overlay.
        mRenderOverlay = (RenderOverlay) mRootView.findViewById(R.id.render_overlay);

        mFlashOverlay = mRootView.findViewById(R.id.flash_overlay);
        if (ApiHelper.hasHoneycomb()) {
            // Fully transparent so the flash overlay is invisible until animateFlash runs.
            mFlashOverlay.setAlpha(0f);
        }

        ViewStub faceViewStub = (ViewStub) mRootView.findViewById(R.id.face_view_stub);
        // findViewById returns null once the stub has been inflated, so the face view is set up
        // only the first time.
        if (faceViewStub != null) {
            faceViewStub.inflate();
            mFaceView = (FaceView) mRootView.findViewById(R.id.face_view);
            // From here on, uncropped texture sizes computed in setTransformMatrix reach the face
            // view.
            setSurfaceTextureSizeChangedListener(mFaceView);
        }

        mShutterButton = (ShutterButton) mRootView.findViewById(R.id.shutter_button);
    }

    public void setCameraInterface(CameraExternalInterface externalInterface) {
        mCameraExternalInterface = externalInterface;
    }

    public void hideShutterButton() {
        mShutterButton.setVisibility(View.GONE);
    }

    public void onPause() {
        if (mFaceView != null) {
            mFaceView.clear();
        }
    }

    public void setSurfaceTextureSizeChangedListener(SurfaceTextureSizeChangedListener listener) {
        mSurfaceTextureSizeListener = listener;
    }

    public void updatePreviewAspectRatio(float aspectRatio) {
        if (aspectRatio <= 0) {
            Log.e(TAG, "Invalid aspect ratio: " + aspectRatio);
            return;
        }
        // A portrait ratio is inverted so 0.75 and 1.333 are treated alike; 3/4 becomes 4/3.
        if (aspectRatio < 1.0f) {
            aspectRatio = 1.0f / aspectRatio;
        }

        if (mAspectRatio != aspectRatio) {
            mAspectRatio = aspectRatio;
            // The new ratio is kept and applied on the next call that finds a known preview size.
            if (mPreviewWidth == 0 || mPreviewHeight == 0) {
                return;
            }

            if (ApiHelper.HAS_SURFACE_TEXTURE) {
                setTransformMatrix(mPreviewWidth, mPreviewHeight);
            }
        }
    }

    /**
     * Scales the texture about the view centre so it covers the whole view at mAspectRatio,
     * cropping the overflow, then reports the visible preview rect to the controller. Example,
     * landscape 1200x1000 with ratio 1.5: width becomes max(1200, 1000*1.5=1500) = 1500 and height
     * max(1000, 1200/1.5=800) = 1000, giving scaleX 1.25 and scaleY 1.
     */
    private void setTransformMatrix(int width, int height) {
        LogUtil.i(TAG, "[setTransformMatrix] + BEGIN, width = " + width + ", height = " + height);
        LogUtil.d(TAG, "[setTransformMatrix] mAspectRatio = " + mAspectRatio);
        mMatrix = mTextureView.getTransform(mMatrix);
        float scaledTextureWidth, scaledTextureHeight;
        // The long side of the view gets the long side of the ratio; in portrait the ratio divides
        // height and multiplies width instead.
        if (width > height) {
            scaledTextureWidth = Math.max(width, (int) (height * mAspectRatio));
            scaledTextureHeight = Math.max(height, (int) (width / mAspectRatio));
        } else {
            scaledTextureWidth = Math.max(width, (int) (height / mAspectRatio));
            scaledTextureHeight = Math.max(height, (int) (width * mAspectRatio));
        }
        LogUtil.d(TAG, "scaledTextureWidth = " + scaledTextureWidth + ", scaledTextureHeight = " + scaledTextureHeight);

        // The listener gets the uncropped size, truncated to int, only when it changed.
        if (mSurfaceTextureUncroppedW != scaledTextureWidth || mSurfaceTextureUncroppedH != scaledTextureHeight) {
            mSurfaceTextureUncroppedW = scaledTextureWidth;
            mSurfaceTextureUncroppedH = scaledTextureHeight;
            if (mSurfaceTextureSizeListener != null)
                mSurfaceTextureSizeListener.onSurfaceTextureSizeChanged((int) mSurfaceTextureUncroppedW, (int) mSurfaceTextureUncroppedH);
        }

        float scaleX = scaledTextureWidth / width;
        float scaleY = scaledTextureHeight / height;
        LogUtil.d(TAG, "scaleX = " + scaleX + ", scaleY = " + scaleY);
        // Pivoting on the centre crops equally from both sides; in the example the 1200-wide view
        // spans -150 to 1350.
        mMatrix.setScale(scaleX, scaleY, width / 2f, height / 2f);
        mTextureView.setTransform(mMatrix);

        // Calculate the new preview rect and notify mController.
        RectF previewRect = new RectF(0, 0, width, height);
        // The mapped rect, -150,0,1350,1000 in the example, can exceed the view and is what the
        // controller receives.
        mMatrix.mapRect(previewRect);
        mController.onPreviewRectChanged(CameraUtil.rectFToRect(previewRect));
        LogUtil.i(TAG, "[setTransformMatrix] + END");
    }

    /**
     * Returns the root view of PhotoUI.
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * Creates the pie and zoom renderers, menu and gesture handler once and reuses them on later
     * opens, but re-initializes the menu and zoom from the new parameters each time.
     */
    public void onCameraOpened(Camera.Parameters params, CameraSettings settings,
                               PhotoMenu.OnMenuListener listener) {
        if (mPieRenderer == null) {
            mPieRenderer = new PieRenderer(mActivity);
            mRenderOverlay.addRenderer(mPieRenderer);
        }
        if (mMenu == null) {
            mMenu = new PhotoMenu(mActivity, listener);
        }
        mMenu.initialize(settings);
        if (mZoomRenderer == null) {
            mZoomRenderer = new ZoomRenderer(mActivity);
            mRenderOverlay.addRenderer(mZoomRenderer);
        }
        if (mGestures == null) {
            // this will handle gesture disambiguation and dispatching
            mGestures = new PreviewGestures(mActivity, this, mZoomRenderer);
            mRenderOverlay.setGestures(mGestures);
        }
        // Zoom gestures follow what the newly opened camera supports.
        mGestures.setZoomEnabled(params.isZoomSupported());
        mGestures.setRenderOverlay(mRenderOverlay);
        mRenderOverlay.requestLayout();

        // Zoom is skipped entirely when CameraSettings.DISABLE_ZOOM is set.
        if (CameraSettings.DISABLE_ZOOM == false) initializeZoom(params);
    }

    public void animateCapture(final byte[] jpegData, final int orientation, boolean mirror) {
        if (mCameraExternalInterface != null) {
            // Only the JPEG bytes and orientation are handed on; with no interface set, the
            // capture is dropped here.
            mCameraExternalInterface.onPictureGenerate(jpegData, orientation);
        }
    }

    /**
     * Decodes JPEG bytes in the background, optionally shrinks and fits them to 720x1280, then
     * rotates; a null result means memory ran out.
     */
    private class DecodeTask extends AsyncTask<Void, Void, Bitmap> {
        private final byte[] mData;
        private int mOrientation;
        private boolean mMirror;

        public DecodeTask(byte[] data, int orientation, boolean mirror) {
            mData = data;
            mOrientation = orientation;
            mMirror = mirror;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                int inSampleSize = 1;
                // Decode image size only
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds only the image size is read into options, which the
                // sample-size calculation needs before the real decode.
                BitmapFactory.decodeByteArray(mData, 0, mData.length, options);
                if (needCompress)
                    inSampleSize = CameraUtil.calculateInSampleSizeForFullScreen(options, 720, 1280);

                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                Bitmap originalBitmap = BitmapFactory.decodeByteArray(mData, 0, mData.length, options);

                //缩放可以直接在这里将用户的矩阵和缩放的矩阵做乘法
                Matrix matrix = null;

                // Scaling is skipped only for a bitmap of exactly 720x1280; a 1280x720 one still
                // gets a matrix, at scale 1.
                boolean zoomFlag = originalBitmap.getWidth() == 720 && originalBitmap.getHeight() == 1280 ? false : true;
                if (zoomFlag && needCompress) {
                    float scaleWidth = 0;
                    float scaleHeight = 0;
                    // Portrait 1080x1920 scales by 720/1080 and 1280/1920, both 0.667; landscape
                    // 1920x1080 scales by 1280/1920 and 720/1080.
                    if (originalBitmap.getWidth() < originalBitmap.getHeight()) {
                        scaleWidth = 720f / originalBitmap.getWidth();
                        scaleHeight = 1280f / originalBitmap.getHeight();
                    } else {
                        scaleWidth = 1280f / originalBitmap.getWidth();
                        scaleHeight = 720f / originalBitmap.getHeight();
                    }
                    matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                }

                //旋转
                if (mOrientation != 0 || mMirror) {
                    if (matrix == null) {
                        matrix = new Matrix();
                    }
                    // preRotate puts the rotation before the scale already in the matrix.
                    matrix.preRotate(mOrientation);
                    if (mMirror && !DeviceAttrs.getInstance().frontCamFlipH) {
                        matrix.setScale(-1, 1);
                    }
                }

                if (matrix != null) {
                    Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                            originalBitmap.getHeight(), matrix, false);
                    // createBitmap can return its source unchanged, so the original is recycled
                    // only when a new bitmap was made.
                    if (rotatedBitmap != null && rotatedBitmap != originalBitmap) {
                        originalBitmap.recycle();
                    }
                    return rotatedBitmap;
                }
                return originalBitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap thumbnail) {
            if (thumbnail == null) {
                ToastUtil.toastStr(mActivity.getResources().getString(R.string.warning_out_of_memory), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Asks the TextureView directly rather than reading mSurfaceTexture.
     */
    public boolean isSurfaceTextureReady() {
        return mTextureView.getSurfaceTexture() != null;
    }

    public void initializeFirstTime() {
        mShutterButton.setImageResource(R.drawable.btn_new_shutter);
        // The controller becomes the shutter listener, so presses go straight to it.
        mShutterButton.setOnShutterButtonListener(mController);
        mShutterButton.setVisibility(View.VISIBLE);
    }

    public void initializeSecondTime(Camera.Parameters params) {
        if (CameraSettings.DISABLE_ZOOM == false) initializeZoom(params);
    }

    /**
     * Stores the zoom limits and ratios and sets up the renderer; it does nothing until
     * onCameraOpened has created the zoom renderer.
     */
    public void initializeZoom(Camera.Parameters params) {
        if (params == null || !params.isZoomSupported()
                || mZoomRenderer == null) return;
        mZoomMax = params.getMaxZoom();
        mZoomRatios = params.getZoomRatios();

        int currentZoomValue = params.getZoom();
        if (null != mZoomRenderer) {
            // A current zoom outside the ratio list would break get, so setup stops before the
            // listener is attached.
            if (mZoomRatios == null || currentZoomValue < 0 ||
                    currentZoomValue >= mZoomRatios.size()) return;
            mZoomRenderer.setZoomMax(mZoomMax);
            mZoomRenderer.setZoom(currentZoomValue);
            mZoomRenderer.setZoomValue(mZoomRatios.get(params.getZoom()));
            mZoomRenderer.setOnZoomChangeListener(new ZoomChangeListener());
        }
    }

    public void onResume() {

    }

    public void animateFlash() {
        AnimUtil.startFlashAnimation(mFlashOverlay);
    }

    public void enableGestures(boolean enable) {
        if (mGestures != null) {
            mGestures.setEnabled(enable);
        }
    }

    @Override
    public void onSingleTapUp(View view, int x, int y) {

        mController.onSingleTapUp(view, x, y);

    }

    /**
     * Returns true to swallow the back press while the controller is not idle; otherwise finishes
     * the activity and returns false.
     */
    public boolean onBackPressed() {
        if (!mController.isCameraIdle()) {
            // ignore backs while we're taking a picture
            return true;
        } else {
            if (mActivity != null) {
                mActivity.finish();
            }
            return false;
        }
    }

    public void setDisplayOrientation(int orientation) {
        if (mFaceView != null)
            mFaceView.setDisplayOrientation(orientation);
    }

    /**
     * Records the view size from the first layout pass only, without notifying the controller.
     */
    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            int height = bottom - top;
            LogUtil.d(TAG, "[onLayoutChange] width = " + width + ", height = " + height);
            if (mPreviewWidth != width || mPreviewHeight != height) {
                mPreviewWidth = width;
                mPreviewHeight = height;
            }
            // Removing itself here is why later layout changes do not reach this listener.
            v.removeOnLayoutChangeListener(this);
        }
    }

    // shutter button handling

    public boolean isShutterPressed() {
        if (mShutterButton == null) return false;
        return mShutterButton.isPressed();
    }

    /**
     * Enables or disables the shutter button.
     */
    public void enableShutter(boolean enabled) {
        if (mShutterButton != null) {
            mShutterButton.setEnabled(enabled);
        }
    }

    /**
     * Focus is requested the way the current touch mode needs before the button is marked pressed.
     */
    public void pressShutterButton() {
        if (mShutterButton == null) return;
        if (mShutterButton.isInTouchMode()) {
            mShutterButton.requestFocusFromTouch();
        } else {
            mShutterButton.requestFocus();
        }
        mShutterButton.setPressed(true);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Focus feedback is drawn on the face view while faces are shown, and on the pie renderer
     * otherwise; this may be null before onCameraOpened.
     */
    private FocusIndicator getFocusIndicator() {
        return (mFaceView != null && mFaceView.faceExists()) ? mFaceView
                : mPieRenderer;
    }

    @Override
    public boolean hasFaces() {
        return (mFaceView != null && mFaceView.faceExists());
    }

    public void clearFaces() {
        if (mFaceView != null)
            mFaceView.clear();
    }

    @Override
    public void clearFocus() {
        FocusIndicator indicator = getFocusIndicator();
        if (indicator != null)
            indicator.clear();
    }

    @Override
    public void setFocusPosition(int x, int y) {
        // The position always goes to the pie renderer, even when faces are shown.
        mPieRenderer.setFocus(x, y);
    }

    @Override
    public void onFocusStarted() {
        // The indicator is looked up again for the call, so the face view or pie renderer is
        // chosen by the faces present right then.
        if (getFocusIndicator() != null)
            getFocusIndicator().showStart();
    }

    @Override
    public void onFocusSucceeded(boolean timeout) {
        if (getFocusIndicator() != null)
            getFocusIndicator().showSuccess(timeout);
    }

    @Override
    public void onFocusFailed(boolean timeout) {
        if (getFocusIndicator() != null)
            getFocusIndicator().showFail(timeout);
    }

    @Override
    public void pauseFaceDetection() {
        if (mFaceView != null)
            mFaceView.pause();
    }

    @Override
    public void resumeFaceDetection() {
        if (mFaceView != null)
            mFaceView.resume();
    }

    /**
     * Starts face detection on the face view.
     */
    public void onStartFaceDetection(int orientation, boolean mirror) {
        // Old faces are cleared before orientation and mirroring are set, so stale boxes are not
        // drawn with the new settings.
        if (mFaceView != null) {
            mFaceView.clear();
            mFaceView.setVisibility(View.VISIBLE);
            mFaceView.setDisplayOrientation(orientation);
            mFaceView.setMirror(mirror);
            mFaceView.resume();
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, CameraInterface.CameraProxy camera) {
        Log.d(TAG, "[onFaceDetection] faces = " + faces + ", length = " + (faces == null ? 0 : faces.length));
        // A toast is shown on every callback, for both found and no faces.
        if (faces != null && faces.length > 0) {
            ToastUtil.toastStr(mActivity.getResources().getString(R.string.tips_find_faces), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.toastStr(mActivity.getResources().getString(R.string.tips_find_no_faces), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, CameraInterface.CameraProxy camera, int faceCount) {
        // Only faceCount chooses the toast; the frame bytes are used solely in the log line.
        LogUtil.d(TAG, "[onPreviewFrame] data.length = " + data.length + ", camera = " + camera + ", faceCount = " + faceCount);
        if (faceCount > 0) {
            ToastUtil.toastStr(mActivity.getResources().getString(R.string.tips_find_faces), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.toastStr(mActivity.getResources().getString(R.string.tips_find_no_faces), Toast.LENGTH_SHORT);
        }
    }
}
