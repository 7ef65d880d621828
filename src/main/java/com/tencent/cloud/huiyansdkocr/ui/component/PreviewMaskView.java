/*
 * Draws the camera overlay for card capture: a shaded mask around a framing rectangle, the
 * rectangle's outline and corner brackets, an optional face or emblem outline icon, and a tip
 * sentence. init reads the SDK mode once and chooses between the bank-card layout and the other
 * card layout, which fixes framingRect and the icon margins for the life of the view. onDraw
 * paints the layers in a fixed order on every pass: mask, outline, brackets, icon, then text.
 * setShouldFront, setTipInfo and setFrameColor only change fields that the next draw reads, then
 * request a redraw. Paints, the tip rectangle and the icon drawables are created on first use and
 * reused afterwards.
 */
package com.tencent.cloud.huiyansdkocr.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.R;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.tools.CameraGlobalDataUtils;
import com.tencent.cloud.huiyansdkocr.tools.Utils;

/**
 * 相机拍照时的预览图view ：扫描框和提示文字、轮廓图片
 */
public class PreviewMaskView extends View {

    private static final String TAG = PreviewMaskView.class.getSimpleName();
    private Paint maskPaint;
    private Paint tipPaint;
    private Paint framePaint;

    private Rect ytRect;
    private Rect framingRect;

    /**
     * Color.WHITE has the int value -1, and the icon tint code checks for -1, so icons stay white
     * until setFrameColor switches this to BLUE_COLOR or RED_COLOR.
     */
    private int frameColor = Color.WHITE;
    //扫描框颜色
    private static final int RED_COLOR = Color.parseColor("#f65b4f");
    private static final int BLUE_COLOR = Color.parseColor("#77cdff");
    /**
     * Chooses the face icon (true) or the emblem icon (false), and chooses which tip string
     * setShouldFront loads.
     */
    private boolean shouldFront = true; //当前是否正面
    private int tipColor;
    private String tipInfo;
    /**
     * Baseline y in the canvas that drawTipText uses, which is rotated in non-bank mode; it is
     * computed once, together with tipRect, on the first draw.
     */
    private int tipBaseline = 0;

    private Rect tipRect = new Rect();
    private Point displaySize;

    /**
     * True only for WBOCRSDKTypeBankSide; it selects horizontal tip text under the frame and skips
     * the face/emblem icon.
     */
    private boolean bankSide;    //银行卡

    private WbCloudOcrSDK.WBOCRTYPEMODE modeType;

    private Drawable nationDrawable = null;
    private Drawable nationTintedDrawable = null;
    private Drawable faceDrawable = null;
    private Drawable faceTintedDrawable = null;

    /**
     * Only the width and height of these rectangles are used; they are sized from framingRect on
     * the first icon draw and then kept.
     */
    private Rect faceSize;
    private Rect nationSize;
    /**
     * Set only in the non-bank branch of init; they stay 0 for bank cards, which never draw an
     * icon.
     */
    private int nationTopMargin, nationRightMargin;
    private int faceRightMargin, faceBottomMargin;


    public PreviewMaskView(Context context) {
        super(context);
        init(context);
    }

    public PreviewMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        framePaint = new Paint();
        // The mode is read once here, so a later mode change in the SDK does not affect an
        // existing view.
        modeType = WbCloudOcrSDK.getInstance().getModeType();

        CameraGlobalDataUtils globalDataUtils = CameraGlobalDataUtils.getInstance(context);
        displaySize = globalDataUtils.getRealDisplaySize();

        bankSide = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(modeType);
        // Every non-bank mode takes this branch, including modes that later draw no icon.
        if (!bankSide) {
            //身份证差别处理
            framingRect = globalDataUtils.getIDCardFramingRect(displaySize);//人像面扫描框尺寸样式
            //身份证miss补偿范围
            ytRect = globalDataUtils.getYTRectIDCard(Utils.dp2px(getContext(),WbCloudOcrSDK.getInstance().getIDCardOffset()));
            // Example with a 600×900 frame: face right margin 99 (600×0.1666666 truncated), face
            // bottom margin 45, emblem top margin 54 (from the width) and emblem right margin 50
            // (from the height).
            faceRightMargin = (int) (framingRect.width() * 0.1666666);
            faceBottomMargin = (int) (framingRect.height() * 0.05);
            nationTopMargin = (int) (framingRect.width() * 0.09);
            nationRightMargin = (int) (framingRect.height() * 0.056);
        } else {
            //银行卡
            framingRect = globalDataUtils.getBankFramingRect(displaySize);
            //miss补偿处理
            WLogger.d(TAG," offset="+WbCloudOcrSDK.getInstance().getBankCardOffset());
            // The SDK offset is in dp and is converted to pixels before it builds ytRect.
            int realoffset = Utils.dp2px(getContext(),WbCloudOcrSDK.getInstance().getBankCardOffset());
            WLogger.d(TAG," realoffset="+realoffset);
            ytRect = globalDataUtils.getYTRectBankCard(realoffset);
            // Only bank mode gets its tip here; in other modes tipInfo stays null until
            // setShouldFront or setTipInfo runs, so one of them must be called before the first
            // draw.
            tipInfo = getResources().getString(R.string.wb_bank_ocr_preview_tip);
        }
        tipColor = getContext().getResources().getColor(R.color.wb_ocr_white);
    }

    /**
     * Draws tipInfo centred in tipRect. In non-bank mode the canvas is first rotated so the text
     * runs down the strip to the right of the frame.
     */
    private void drawTipText(Canvas canvas) {
        canvas.save();
        if (!bankSide) {
            // Translating to the right screen edge and then rotating 90° maps the canvas point (x,
            // y) to the screen point (displaySize.x − y, x), so text x runs down the screen and
            // text y runs left from the right edge.
            canvas.translate(displaySize.x, 0);
            canvas.rotate(90);
        }
        // Created on the first draw only; tipRect uses getWidth() and framingRect as they are at
        // that moment.
        if (tipPaint == null) {
            tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The size scales with density relative to 1.5; for example, density 3.0 gives 26 × 2
            // = 52 px.
            float fScale = getResources().getDisplayMetrics().density / 1.5f;
            tipPaint.setTextSize(26 * fScale);
            Paint.FontMetricsInt fontMetricsInt = tipPaint.getFontMetricsInt();
            WLogger.d(TAG, "tipInfo is left");
            tipPaint.setTextAlign(Paint.Align.LEFT);
            // Bank: a 100 px band directly below the frame, across the view width. Other modes
            // (rotated coordinates): width equals the screen height, and height equals the gap
            // between the frame's right edge and the screen's right edge.
            tipRect = bankSide ? new Rect(0, framingRect.bottom, getWidth(), framingRect.bottom + 100) : new Rect(0, 0, displaySize.y, displaySize.x - framingRect.right);
            // Centres the glyphs vertically in tipRect. Example: top 0, bottom 100, metrics top
            // −30, bottom 8 gives (0 + 100 − 8 + 30) / 2 = 61.
            tipBaseline = (tipRect.top + tipRect.bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        }
        tipPaint.setColor(tipColor);
        float tipTextWidth = tipPaint.measureText(tipInfo);
        // Centres the text along tipRect's width; in rotated mode that is along the screen height.
        float tipTextStart = (tipRect.width() - tipTextWidth) / 2;

        // The two exact ID-card tip strings are drawn in three pieces so the middle word can use a
        // different colour. Each piece starts where the measured width of the text before it ends.
        if ("请将身份证人像面对齐边框，避免反光".equals(tipInfo)) {
            canvas.drawText("请将身份证", tipTextStart, tipBaseline, tipPaint);
            tipPaint.setColor(Color.parseColor("#56bbf5"));
            float blueStart = tipTextStart + tipPaint.measureText("请将身份证");
            float blueEnd = blueStart + tipPaint.measureText("人像面");
            canvas.drawText("人像面", blueStart, tipBaseline, tipPaint);
            tipPaint.setColor(tipColor);
            canvas.drawText("对齐边框，避免反光", blueEnd, tipBaseline, tipPaint);
        } else if ("请将身份证国徽面对齐边框，避免反光".equals(tipInfo)) {
            canvas.drawText("请将身份证", tipTextStart, tipBaseline, tipPaint);
            tipPaint.setColor(Color.parseColor("#56bbf5"));
            float blueStart = tipTextStart + tipPaint.measureText("请将身份证");
            float blueEnd = blueStart + tipPaint.measureText("人像面");
            canvas.drawText("国徽面", blueStart, tipBaseline, tipPaint);
            tipPaint.setColor(tipColor);
            canvas.drawText("对齐边框，避免反光", blueEnd, tipBaseline, tipPaint);
        } else {
            // Any other tip, including bank and licence tips, is drawn in one piece with tipColor.
            canvas.drawText(tipInfo, tipTextStart, tipBaseline, tipPaint);
        }
        // Balances the save() above so the rotation does not leak into later drawing on this
        // canvas.
        canvas.restore();
    }

    /**
     * Draws either the face outline (front) or the emblem outline (back) inside framingRect,
     * tinted to match the frame state.
     */
    private void drawFaceOrNationIcon(Canvas canvas) {
        Drawable drawable = null;
        if (shouldFront) {
            // Loaded once. mutate() gives the wrapped drawable its own state, so tinting it does
            // not change other users of the same resource.
            if (faceDrawable == null) {
                faceDrawable = ContextCompat.getDrawable(getContext(), R.drawable.wb_ocr_face_blue);
                faceTintedDrawable = DrawableCompat.wrap(faceDrawable).mutate();
            }
            if (faceSize == null) {
                // Example with a 600×900 frame: 344×325 (600×0.574 and 900×0.362, each truncated).
                faceSize = new Rect(0, 0, (int) (framingRect.width() * 0.574), (int) (framingRect.height() * 0.362));
            }
            // Anchors the face icon at the frame's bottom-right corner, inset by faceRightMargin
            // and faceBottomMargin.
            Rect bound = new Rect(framingRect.right - faceRightMargin - faceSize.width(),
                    framingRect.bottom - faceBottomMargin - faceSize.height(),
                    framingRect.right - faceRightMargin,
                    framingRect.bottom - faceBottomMargin);
            faceTintedDrawable.setBounds(bound);
            // White (-1) until setFrameColor has been called; after that, blue or red follows
            // frameColor. Any value other than -1 or BLUE_COLOR is treated as red.
            if (frameColor == -1) {
                DrawableCompat.setTint(faceTintedDrawable, Color.WHITE);
            } else if (frameColor == BLUE_COLOR) {
                DrawableCompat.setTint(faceTintedDrawable, BLUE_COLOR);
            } else {
                DrawableCompat.setTint(faceTintedDrawable, RED_COLOR);
            }
            drawable = faceTintedDrawable;
        } else {
            if (nationDrawable == null) {
                nationDrawable = ContextCompat.getDrawable(getContext(), R.drawable.wb_ocr_nation_blue);
                nationTintedDrawable = DrawableCompat.wrap(nationDrawable).mutate();
            }
            if (nationSize == null) {
                // The emblem width is taken from the frame height and its height from the frame
                // width. A 600×900 frame gives 167×188.
                nationSize = new Rect(0, 0, (int) (framingRect.height() * 0.186), (int) (framingRect.width() * 0.314));
            }
            // Anchors the emblem at the frame's top-right corner, inset by nationRightMargin and
            // nationTopMargin.
            Rect bound = new Rect(framingRect.right - nationRightMargin - nationSize.width(),
                    framingRect.top + nationTopMargin,
                    framingRect.right - nationRightMargin,
                    framingRect.top + nationTopMargin + nationSize.height());
            nationTintedDrawable.setBounds(bound);
            if (frameColor == -1) {
                DrawableCompat.setTint(nationTintedDrawable, Color.WHITE);
            } else if (frameColor == BLUE_COLOR) {
                DrawableCompat.setTint(nationTintedDrawable, BLUE_COLOR);
            } else {
                DrawableCompat.setTint(nationTintedDrawable, RED_COLOR);
            }
            drawable = nationTintedDrawable;
        }
        drawable.draw(canvas);
    }

    /**
     * Creates the fill paint once and reuses it for all four mask rectangles on every draw.
     */
    private Paint getMaskPaint() {
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setColor(Color.parseColor("#4d010609"));
        }
        return maskPaint;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a framing rectangle exists.
        if (framingRect == null) {
            return;
        }

        //绘制四周阴影
        canvas.drawRect(0, 0, getWidth(), framingRect.top, getMaskPaint());
        // The four rectangles tile the area outside the frame without overlap. Top and bottom span
        // the full width; left and right cover only the rows between framingRect.top and
        // framingRect.bottom.
        canvas.drawRect(0, framingRect.bottom, getWidth(), getHeight(), getMaskPaint());
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom,
                getMaskPaint());
        canvas.drawRect(framingRect.right, framingRect.top, getWidth(), framingRect.bottom,
                getMaskPaint());

        //绘制矩形
        int thinLineWidth = Utils.dp2px(getContext(),3);
        // Each corner bracket is two filled bars, 3 dp thick and 33 dp long, drawn inward from the
        // corner.
        int shortLineLength = Utils.dp2px(getContext(),33);

        // framePaint keeps its default stroke width, so the outline is a thin line and the
        // brackets provide the bold corners.
        framePaint.setColor(frameColor);
        canvas.drawLine(framingRect.left, framingRect.top, framingRect.right, framingRect.top, framePaint);
        canvas.drawLine(framingRect.left, framingRect.top, framingRect.left, framingRect.bottom, framePaint);
        canvas.drawLine(framingRect.right, framingRect.top, framingRect.right, framingRect.bottom, framePaint);
        canvas.drawLine(framingRect.left, framingRect.bottom, framingRect.right, framingRect.bottom, framePaint);

        // Both branches draw the same eight bars (two per corner); the non-bank branch adds the
        // outline icon afterwards.
        if (bankSide) {
            //银行卡
            canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + shortLineLength, framingRect.top + thinLineWidth, framePaint);
            canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + thinLineWidth, framingRect.top + shortLineLength, framePaint);
            canvas.drawRect(framingRect.right - shortLineLength, framingRect.top, framingRect.right, framingRect.top + thinLineWidth, framePaint);
            canvas.drawRect(framingRect.right - thinLineWidth, framingRect.top, framingRect.right, framingRect.top + shortLineLength, framePaint);

            canvas.drawRect(framingRect.left, framingRect.bottom - thinLineWidth, framingRect.left + shortLineLength, framingRect.bottom, framePaint);
            canvas.drawRect(framingRect.left, framingRect.bottom - shortLineLength, framingRect.left + thinLineWidth, framingRect.bottom, framePaint);

            canvas.drawRect(framingRect.right - shortLineLength, framingRect.bottom - thinLineWidth, framingRect.right, framingRect.bottom, framePaint);
            canvas.drawRect(framingRect.right - thinLineWidth, framingRect.bottom - shortLineLength, framingRect.right, framingRect.bottom, framePaint);
        } else {
            //身份证
            canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + shortLineLength, framingRect.top + thinLineWidth, framePaint);
            canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + thinLineWidth, framingRect.top + shortLineLength, framePaint);

            canvas.drawRect(framingRect.right - shortLineLength, framingRect.top, framingRect.right, framingRect.top + thinLineWidth, framePaint);
            canvas.drawRect(framingRect.right - thinLineWidth, framingRect.top, framingRect.right, framingRect.top + shortLineLength, framePaint);

            canvas.drawRect(framingRect.left, framingRect.bottom - thinLineWidth, framingRect.left + shortLineLength, framingRect.bottom, framePaint);
            canvas.drawRect(framingRect.left, framingRect.bottom - shortLineLength, framingRect.left + thinLineWidth, framingRect.bottom, framePaint);

            canvas.drawRect(framingRect.right - shortLineLength, framingRect.bottom - thinLineWidth, framingRect.right, framingRect.bottom, framePaint);
            canvas.drawRect(framingRect.right - thinLineWidth, framingRect.bottom - shortLineLength, framingRect.right, framingRect.bottom, framePaint);

            //绘制头像与国徽轮廓
            if (WbCloudOcrSDK.getInstance().isIDCard()) {
                // Only ID-card mode gets the icon; other non-bank modes show the frame and text
                // only.
                WLogger.d(TAG, "type:drawNationOrFace()");
                drawFaceOrNationIcon(canvas);
            }
        }

        //绘制竖屏文字提示
        drawTipText(canvas);



    }


    /**
     * true gives BLUE_COLOR and false gives RED_COLOR. Both the outline and the icon tint pick it
     * up on the next draw.
     */
    public void setFrameColor(boolean isNormal) {
        frameColor = isNormal ? BLUE_COLOR : RED_COLOR;
    }

    /**
     * 是否正面
     * @param shouldFront
     */
    public void setShouldFront(boolean shouldFront) {
        // Also selects which icon drawFaceOrNationIcon shows. The tip depends on side and on card
        // type: ID card, vehicle licence, or otherwise driver licence.
        this.shouldFront = shouldFront;
        if(this.shouldFront){
            if(WbCloudOcrSDK.getInstance().isIDCard()){
                this.tipInfo = getResources().getString(R.string.wb_ocr_figure_image_tip);
            } else if(WbCloudOcrSDK.getInstance().isVehicle()){
                this.tipInfo = getResources().getString(R.string.wb_ocr_vehicle_license_figure_image_tip);
            }else{
                this.tipInfo = getResources().getString(R.string.wb_ocr_driver_license_figure_image_tip);
            }
        }else{
            if(WbCloudOcrSDK.getInstance().isIDCard()){
                this.tipInfo = getResources().getString(R.string.wb_ocr_national_emblem_image_tip);
            } else if(WbCloudOcrSDK.getInstance().isVehicle()){
                this.tipInfo = getResources().getString(R.string.wb_ocr_vehicle_transcript_image_tip);
            }else{
                // The driver-licence case uses the same string for both sides.
                this.tipInfo = getResources().getString(R.string.wb_ocr_driver_license_figure_image_tip);
            }
        }

        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * 可见：外部可使用，更换文案信息
     */
    public void setTipInfo(String newtipInfo) {
        // Passing one of the two exact ID-card strings checked in drawTipText turns on the
        // split-colour rendering.
        this.tipInfo = newtipInfo;
        postInvalidate();
    }


}
