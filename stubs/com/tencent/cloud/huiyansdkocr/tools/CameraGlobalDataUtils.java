// Stand-in for the OCR SDK's screen and scan-frame geometry (com.tencent.cloud.huiyansdkocr.tools).
// Written from its callers (PreviewMaskView draws the frames, WbCloudOcrSimpleSDK crops preview
// frames with them). In portrait the ID card frame stands upright (the card turned 90 degrees)
// and the bank card frame lies across the screen; both keep the card's 85.6 x 54 mm proportions.
package com.tencent.cloud.huiyansdkocr.tools;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

public class CameraGlobalDataUtils {
    private static final float CARD_RATIO = 85.6f / 54f;
    private static CameraGlobalDataUtils instance;

    private final Context context;
    private Rect idCardFrame;
    private Rect bankFrame;

    private CameraGlobalDataUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CameraGlobalDataUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CameraGlobalDataUtils(context);
        }
        return instance;
    }

    /** The full display size in pixels, system bars included. */
    @SuppressWarnings("deprecation")
    public Point getRealDisplaySize() {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        }
        if (size.x <= 0 || size.y <= 0) {
            size.set(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
        return size;
    }

    /** Upright card frame, 3/4 of the screen width, centred. */
    public synchronized Rect getIDCardFramingRect(Point screen) {
        int width = screen.x * 3 / 4;
        int height = Math.min((int) (width * CARD_RATIO), screen.y * 4 / 5);
        width = Math.min(width, (int) (height / CARD_RATIO));
        int left = (screen.x - width) / 2;
        int top = (screen.y - height) / 2;
        idCardFrame = new Rect(left, top, left + width, top + height);
        return new Rect(idCardFrame);
    }

    /** Lying card frame, 85% of the screen width, centred a little above the middle. */
    public synchronized Rect getBankFramingRect(Point screen) {
        int width = screen.x * 85 / 100;
        int height = (int) (width / CARD_RATIO);
        int left = (screen.x - width) / 2;
        int top = Math.max(0, screen.y * 2 / 5 - height / 2);
        bankFrame = new Rect(left, top, left + width, top + height);
        return new Rect(bankFrame);
    }

    /** The ID card frame grown by offset pixels on every side: the area a detected card may use. */
    public synchronized Rect getYTRectIDCard(int offset) {
        Rect frame = idCardFrame != null ? idCardFrame : getIDCardFramingRect(getRealDisplaySize());
        return new Rect(frame.left - offset, frame.top - offset, frame.right + offset, frame.bottom + offset);
    }

    public synchronized Rect getYTRectBankCard(int offset) {
        Rect frame = bankFrame != null ? bankFrame : getBankFramingRect(getRealDisplaySize());
        return new Rect(frame.left - offset, frame.top - offset, frame.right + offset, frame.bottom + offset);
    }

    /**
     * Maps scanRect (screen pixels) into the preview frame's pixels. The frame (previewWidth x
     * previewHeight, landscape as the sensor gives it) is shown turned 90 degrees clockwise inside
     * previewRect on screen, so screen y runs along the frame's width and screen x against its
     * height. The result is clipped to the frame.
     */
    public Rect getPreviewCaptureRect(Rect scanRect, Rect previewRect, int previewWidth, int previewHeight) {
        float w = Math.max(1, previewRect.width());
        float h = Math.max(1, previewRect.height());
        float relLeft = (scanRect.left - previewRect.left) / w;
        float relRight = (scanRect.right - previewRect.left) / w;
        float relTop = (scanRect.top - previewRect.top) / h;
        float relBottom = (scanRect.bottom - previewRect.top) / h;
        Rect r = new Rect((int) (relTop * previewWidth), (int) ((1 - relRight) * previewHeight),
                (int) (relBottom * previewWidth), (int) ((1 - relLeft) * previewHeight));
        r.left = Math.max(0, Math.min(previewWidth, r.left));
        r.right = Math.max(r.left, Math.min(previewWidth, r.right));
        r.top = Math.max(0, Math.min(previewHeight, r.top));
        r.bottom = Math.max(r.top, Math.min(previewHeight, r.bottom));
        return r;
    }
}
