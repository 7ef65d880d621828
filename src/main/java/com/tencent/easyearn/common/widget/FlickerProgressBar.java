/*
 * Draws a horizontal progress bar whose filled part carries a moving highlight image, animated by
 * a timer. The first onMeasure pass builds the paints, the off-screen bitmap pgBitmap and the
 * TimerHandler. After that, each tick on a shared background thread shifts flickerLeft and calls
 * postInvalidate. onDraw paints a grey rounded background, renders the fill and highlight into
 * pgBitmap, and draws that bitmap through a BitmapShader into the same rounded rectangle. isStop
 * gates both the ticks and the highlight; isFinish, set once progress reaches the maximum, keeps
 * the bar stopped until reset.
 */
package com.tencent.easyearn.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.easyearn.common.R;

/**
 * The type Flicker progress bar.
 */
public class FlickerProgressBar extends View {
    /**
     * The constant DEFAULT_HEIGHT_DP.
     */
    private static final int DEFAULT_HEIGHT_DP = 35;
    /**
     * The Flicker left.
     */
    private float flickerLeft;
    /**
     * The Paint.
     */
    private Paint bgPaint, pgPaint;
    private Paint textPaint;
    /**
     * The Bitmap.
     */
    private Bitmap flikerBitmap;
    /**
     * The constant MSG_VALIDATE.
     */
    private static final int MSG_VALIDATE = 1001;
    /**
     * The timer handler.
     */
    private TimerHandler handler;
    /**
     * One looper thread shared by every instance of the bar. It is started once in the static
     * block so each TimerHandler can bind to its looper when constructed.
     */
    private static HandlerThread handlerThread = new HandlerThread("TimerHandlerThread");

    static {
        handlerThread.start();
    }

    /**
     * The PgBitmap.
     */
    private Bitmap pgBitmap;
    /**
     * The PgCanvas.
     */
    private Canvas pgCanvas;

    /**
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public FlickerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    /**
     * @param context the context
     */
    public FlickerProgressBar(Context context) {
        this(context, null);
    }

    /**
     * @param context the context
     * @param attrs   the attrs
     */
    public FlickerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Init attrs.
     *
     * @param attrs the attrs
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            // Falls back to 12 px text and a 0 border when the attribute is absent; getDimension
            // returns pixels, which the int cast truncates.
            textSize = (int) ta.getDimension(R.styleable.FlikerProgressBar_wordSize, 12);
            radius = (int) ta.getDimension(R.styleable.FlikerProgressBar_radius, 0);
            radius = 3;
            borderWidth = (int) ta.getDimension(R.styleable.FlikerProgressBar_borderWidth, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            ta.recycle();
        }
    }

    /**
     * Init.
     */
    private void init() {

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        pgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        // Inset by borderWidth on every side of the measured size, so it must be built after
        // setMeasuredDimension. Both the background and the progress are drawn into this
        // rectangle.
        bgRectf = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);

        progressColor = Color.parseColor("#FF0088FF");
        flikerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flicker);
        // Starts the highlight fully off the left edge, one bitmap width left of zero.
        flickerLeft = -flikerBitmap.getWidth();
        initPgBimap();
    }

    private void initPgBimap() {
        pgBitmap = Bitmap.createBitmap(getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth, Bitmap.Config.ARGB_8888);
        pgCanvas = new Canvas(pgBitmap);
        // A fresh handler is created on each call; the first tick is queued only when the bar is
        // not stopped.
        handler = new TimerHandler();
        if (!isStop) {
            handler.sendMessage(handler.obtainMessage(MSG_VALIDATE));
        }
    }


    /**
     * On measure.
     *
     * @param widthMeasureSpec  the width measure spec
     * @param heightMeasureSpec the height measure spec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and UNSPECIFIED take the spec size; AT_MOST, as with wrap_content, uses 35 dp,
        // e.g. 105 px at density 3.
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                height = dp2px(DEFAULT_HEIGHT_DP);
                break;
            default:
                break;
        }

        setMeasuredDimension(width, height);

        // pgBitmap doubles as an initialised flag, so init runs only on the first measure pass;
        // later size changes keep the first bitmap and rectangle.
        if (pgBitmap == null) {
            init();
        }
    }

    /**
     * On draw.
     *
     * @param canvas the canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBackGround(canvas);

        drawProgress(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching drops every queued tick, so this restarts ticking on re-attach. While there is
        // no handler yet, initPgBimap queues the first tick instead.
        if (null != handler && !isStop) {
            handler.sendMessage(handler.obtainMessage(MSG_VALIDATE));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != handler) {
            // Clears pending ticks so the background thread stops invalidating a detached view.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The Progress color.
     */
    private int progressColor;
    /**
     * The Border width.
     */
    private int borderWidth;
    /**
     * The Max progress.
     */
    private float maxProgress = 100;
    /**
     * The Text size.
     */
    private int textSize;
    /**
     * The Bg rectf.
     */
    private RectF bgRectf;

    /**
     * The Radius.
     */
    private int radius;

    /**
     * The Xfermode.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    /**
     * Draw back ground.
     *
     * @param canvas the canvas
     */
    private void drawBackGround(Canvas canvas) {
        bgPaint.setColor(Color.parseColor("#FFE4E4E4"));


        canvas.drawRoundRect(bgRectf, radius, radius, bgPaint);
    }

    /**
     * Draw progress.
     *
     * @param canvas the canvas
     */
    private void drawProgress(Canvas canvas) {
        pgPaint.setColor(progressColor);
        // Scales the measured width by the progress fraction: progress 40 of 100 on a 500 px bar
        // gives 200 px.
        float pgWidth = (progress / maxProgress) * getMeasuredWidth();

        // Clears the whole bitmap each frame so the previous frame's fill and highlight do not
        // linger.
        pgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        pgCanvas.save();

        // Confines the solid color to the left pgWidth pixels; restore lifts the clip before the
        // highlight is drawn.
        pgCanvas.clipRect(0, 0, pgWidth, getMeasuredHeight());

        pgCanvas.drawColor(progressColor);

        pgCanvas.restore();

        if (!isStop) {
            // SRC_ATOP paints the highlight only where pgBitmap already has pixels, so it shows
            // over the filled part only.
            pgPaint.setXfermode(xfermode);
            pgCanvas.drawBitmap(flikerBitmap, flickerLeft, 0, pgPaint);
            // Draws a second copy 300 px away, so two highlights can be visible: to the right
            // while the first is still entering from the left, and to the left once the first is
            // past zero.
            if (flickerLeft < 0) {
                pgCanvas.drawBitmap(flikerBitmap, flickerLeft + 300, 0, pgPaint);
            } else {
                pgCanvas.drawBitmap(flikerBitmap, flickerLeft - 300, 0, pgPaint);
            }
            pgPaint.setXfermode(null);
        }

        // Wraps the updated bitmap in a new shader each frame. Drawing the rounded rectangle with
        // it crops the bitmap to the rounded shape.
        bitmapShader = new BitmapShader(pgBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        pgPaint.setShader(bitmapShader);
        // draw progress
        canvas.drawRoundRect(bgRectf, radius, radius, pgPaint);
    }

    /**
     * The Bitmap shader.
     */
    BitmapShader bitmapShader;

    /**
     * Finish load.
     */
    public void finishLoad() {
        isFinish = true;
        // Going through setStop removes queued ticks and redraws without the highlight.
        setStop(true);
    }

    /**
     * Toggle.
     */
    public void toggle() {
        // Once finished, toggling cannot restart the animation; only reset clears isFinish.
        if (isFinish) {
            return;
        }
        if (isStop) {
            setStop(false);
        } else {
            setStop(true);
        }
    }

    /**
     * Reset.
     */
    public void reset() {
        // Stopping first removes queued ticks. Setting isStop directly afterwards queues no tick
        // itself; initPgBimap queues the first one.
        setStop(true);

        progress = 0;
        isFinish = false;
        isStop = false;
        flickerLeft = -flikerBitmap.getWidth();
        initPgBimap();
    }

    /**
     * The Progress.
     */
    private float progress;

    /**
     * @return the progress
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Sets progress.
     *
     * @param progress the progress
     */
    public void setProgress(float progress) {
        // Values at or above maxProgress are clamped and finish the load: setProgress(120) stores
        // 100 and sets isFinish. Values below are stored as given.
        if (progress < maxProgress)
            this.progress = progress;
        else {
            this.progress = maxProgress;
            finishLoad();
        }

        invalidate();
    }

    /**
     * The Is stop control by user.
     */
    private boolean isStop;

    /**
     * @return the isStop
     */
    public boolean isStop() {
        return isStop;
    }

    /**
     * Sets stop.
     *
     * @param stop the stop
     */
    public void setStop(boolean stop) {
        // Repeating the current value does nothing, so starting twice does not queue two ticks.
        if (isStop == stop) {
            return;
        }
        isStop = stop;
        // Before the first measure there is no handler, and the flag alone decides whether
        // initPgBimap queues the first tick.
        if (null != handler) {
            if (isStop) {
                handler.removeCallbacksAndMessages(null);
            } else {
                Message message = handler.obtainMessage(MSG_VALIDATE);
                handler.sendMessage(message);
            }
        }
        invalidate();
    }

    /**
     * The Is finish.
     */
    private boolean isFinish;

    /**
     * Is finish boolean.
     *
     * @return the boolean
     */
    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Gets progress text.
     *
     * @return the progress text
     */
    private String getProgressText() {
        String word = "";
        if (isFinish) {
            word = "下载完成";
        } else if (isStop) {
            word = "继续";
        } else {
            word = "下载中" + progress + "%";
        }
        return word;
    }

    /**
     * Dp 2 px int.
     *
     * @param dpVal the dp val
     * @return the int
     */
    private int dp2px(int dpVal) {
        // Truncates the result: 5 dp at density 2.75 gives 13 px.
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the flicker highlight on the timer thread.
     */
    private class TimerHandler extends Handler {

        public TimerHandler() {
            // Runs on the shared background looper rather than the main thread, which is why the
            // tick calls postInvalidate.
            super(handlerThread.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_VALIDATE) {
                // Drops any other queued tick first, so at most one tick is pending after each
                // run.
                handler.removeCallbacksAndMessages(null);
                int bwidth = flikerBitmap.getWidth();
                if (!isStop) {
                    // Moves the highlight 5 dp every 200 ms. Once its left edge reaches the
                    // measured width, it wraps to one bitmap width left of zero.
                    flickerLeft += dp2px(5);

                    if (flickerLeft >= getMeasuredWidth()) {
                        flickerLeft = -bwidth;
                    }
                    postInvalidate();

                    handler.sendMessageDelayed(handler.obtainMessage(MSG_VALIDATE), 200);
                }
            }
        }

    }
}
