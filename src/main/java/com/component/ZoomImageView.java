/*
 * Image view with one-finger panning and two-finger pinch zoom. onTouchEvent turns each gesture
 * into state (touchMode, per-step deltas, scale, pinch center and ratio) and calls invalidate.
 * onDraw then picks a drawing routine by touchMode, which rebuilds the matrix from that state and
 * writes the resulting offset and scaled size back, so the touch code clamps against what was last
 * drawn. Until the first move, touchMode stays 1 and each draw refits the image to the view size
 * taken in onLayout.
 */
package com.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View {
   
    //原Bitmap对象
    private Bitmap image;
    //使用Android给的矩阵
    private Matrix matrix = new Matrix();
    //设置手势状态
    //1代表初始化，2代表放大，3代表缩小，4代表移动
    private int touchMode = 1;
    //存储点击坐标
    private float lastX = -1, lastY = -1;
    //最小缩放比例
    private float minScale;
    //记录缩放比例
    private float scale;
    //上次两手指间距
    private double lastSpacing;
    //记录本View的宽度
    private int viewWidth;
    //记录本View的高度
    private int viewHeight;
    //记录当前x位移坐标
    private float deltaX;
    //记录当前y位移坐标
    private float deltaY;
    //记录当前x轴总卷动距离
    private float translateX;
    //记录当前y轴总卷动距离
    private float translateY;
    //记录上次手势缩放变化中心x坐标
    private float pinchCenterX;
    //记录上次手势缩放变化中心y坐标
    private float pinchCenterY;
    //图像缩放比例
    private float scaleRatio;
    //记录经缩放后图片宽度
    private float imageWidth;
    //记录经缩放后的图片高度
    private float imageHeight;
   
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //计算两手指间距
    private double spacing(MotionEvent e) {
        // Euclidean distance between the first two pointers, used as the pinch size; callers check
        // for two pointers before calling it.
        float x = Math.abs(e.getX(0) - e.getX(1));
        float y = Math.abs(e.getY(0) - e.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    //按缩放比例绘制图片
    private void drawZoom(Canvas canvas) {
        if (image == null) {
            return;
        }
        // The matrix is rebuilt each draw, scaling first and then translating, so the offset is in
        // view pixels.
        matrix.reset();
        matrix.postScale(scale, scale);
        float newImageWidth = image.getWidth() * scale;
        float newImageHeight = image.getHeight() * scale;
        //设置X坐标
        float tempX = 0;
        // A side narrower than the view, judged by its width from the previous draw, is centered
        // instead of following the pinch.
        if (imageWidth < viewWidth) {
            tempX = (viewWidth - newImageWidth) / 2f;
        } else {
            // Scales the old offset about the pinch center so the image point under it stays put:
            // offset -100, center 200 and ratio 1.5 give -150 + 200 * -0.5 = -250, and the point
            // 300 px right of the old edge grows to 450 px, landing again at 200.
            tempX = translateX * scaleRatio + pinchCenterX* (1 - scaleRatio);
            // Clamps the left edge to at most 0 and, failing that, keeps the right edge at or
            // beyond the view's right side.
            if (tempX>0) {
                tempX = 0;
            } else if (viewWidth - tempX > newImageWidth) {
                tempX = viewWidth - newImageWidth;
            }
        }
        //设置Y坐标
        float tempY=0;
        if (imageHeight < viewHeight) {
            tempY = (viewHeight - newImageHeight) / 2f;
        } else {
            tempY = translateY*scaleRatio+pinchCenterY*(1-scaleRatio);
            if (tempY>0) {
                tempY = 0;
            } else if (viewHeight - tempY > newImageHeight) {
                tempY = viewHeight - newImageHeight;
            }
        }
        //设置平移
        matrix.postTranslate(tempX, tempY);
        // Stored so the next zoom step and the pan clamps in onTouchEvent start from this drawn
        // position and size.
        translateX = tempX;
        translateY = tempY;
        imageWidth = newImageWidth;
        imageHeight = newImageHeight;
        canvas.drawBitmap(image, matrix, null);
    }

    //绘制移动后的图片
    private void drawMove(Canvas canvas) {
        // Applies the delta clamped in onTouchEvent once, then zeroes it so that a redraw with no
        // new move does not shift the image again.
        matrix.reset();
        float tempX=translateX + deltaX;
        float tempY=translateY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(tempX, tempY);
        translateX = tempX;
        translateY = tempY;
        deltaX = 0;
        deltaY = 0;
        if (image != null) {
            canvas.drawBitmap(image, matrix, null);
        }
    }

    //计算触碰中心点
    private void calcMidPoint(MotionEvent e) {
        float x0 = e.getX(0);
        float y0 = e.getY(0);
        float x1 = e.getX(1);
        float y1 = e.getY(1);
        pinchCenterX = (x0 + x1) / 2;
        pinchCenterY = (y0 + y1) / 2;
    }

    //设置Bitmap 显示于中心地位
    private void drawFitCenter(Canvas canvas) {
        if (image != null) {
            matrix.reset();
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            // An image that fits both ways is centered at 1:1, and minScale 1 keeps it from
            // shrinking below that.
            if (imageWidth <= viewWidth && imageHeight <= viewHeight) {
                float ltx = (viewWidth - image.getWidth()) / 2f;
                float lty = (viewHeight - image.getHeight()) / 2f;
                matrix.postTranslate(ltx, lty);
                translateX = ltx;
                translateY = lty;
                minScale = 1f;
                scale = 1f;
                
                this.imageHeight = imageHeight;
                this.imageWidth = imageWidth;
            } else {
                // Fits the side that overflows more relative to the view: a 2000x1000 image in a
                // 1000x1000 view gives s = 0.5 and dy = (1000 - 500) / 2 = 250.
                if ((long) imageWidth * viewHeight > (long) imageHeight * viewWidth) {
                    float s = viewWidth / (imageWidth * 1f);
                    matrix.postScale(s, s);
                    float dy = (viewHeight - imageHeight * s) / 2f;
                    matrix.postTranslate(0, dy);
                    translateY = dy;
                    minScale = s;
                    scale = s;
                } else {
                    float s = viewHeight / (imageHeight * 1f);
                    matrix.postScale(s, s);
                    float dx = (viewWidth - imageWidth * s) / 2f;
                    matrix.postTranslate(dx, 0);
                    translateX = dx;
                    minScale = s;
                    scale = s;
                }
                // Stores the fitted on-screen size, which the pan clamps and zoom centering read
                // as the current size.
                this.imageWidth = imageWidth * minScale;
                this.imageHeight = imageHeight * minScale;
            }
            canvas.drawBitmap(image, matrix, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (touchMode) {
        //touchMode==1时,表示处于初始化状态。进行自适应缩放和加载图片
        case 1:
            drawFitCenter(canvas);
        //由于不加break，初始化状态下也会继续执行下面一段代码
        default:
            if (image != null) {
                canvas.drawBitmap(image, matrix, null);
            }
            break;
        //touchMode==2 or 3,表示图片放大，或者图片缩小
        case 2:
        case 3:
            drawZoom(canvas);
            break;
        //touchMode==4,表示图片被移动
        case 4:
            drawMove(canvas);
            break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is refreshed only when bounds change; until the first layout both stay 0.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //getActionMasked() 代替 getAction()
        switch (event.getActionMasked()) {
        //手指抬起时，重置lastX和lastY坐标
        case MotionEvent.ACTION_UP:
            lastX = -1;
            lastY = -1;
            break;
        //根据不同的手势，改变touchMode进行
        case MotionEvent.ACTION_MOVE:
            //单指操作
            if (event.getPointerCount() == 1) {
                float x = event.getX();
                float y = event.getY();
                // -1 marks that there is no previous point, so the first move after a finger lifts
                // gives a zero delta instead of a jump.
                if (lastX == -1 && lastY == -1) {
                    lastX = x;
                    lastY = y;
                }
                //touchMode设为4,移动图片
                touchMode = 4;
                //计算偏移量
                deltaX = x - lastX;
                deltaY = y - lastY;
                //x位移校正
                if (translateX + deltaX > 0){
                    deltaX = 0;
                } else if (viewWidth - (translateX + deltaX) > imageWidth){
                    deltaX = 0;
                }
                //y位移校正
                if (translateY + deltaY > 0) {
                    deltaY = 0;
                } else if(viewHeight - (translateY + deltaY) > imageHeight){
                    deltaY = 0;
                }
                invalidate();
                lastX = x;
                lastY = y;
            }
            //双指操作
            else if (event.getPointerCount() == 2) {
                calcMidPoint(event);
                double currentSpacing = spacing(event);
                // Growing spacing means zoom in (mode 2), otherwise zoom out (mode 3); scale is
                // held between minScale and 4 * minScale, e.g. 0.5 to 2.0 for a fit scale of 0.5.
                if (currentSpacing > lastSpacing) {
                    touchMode = 2;
                } else {
                    touchMode = 3;
                }
                if ((touchMode == 2 && scale < minScale * 4) 
                        || (touchMode == 3 && scale > minScale)) {
                    // The ratio is relative to the last applied spacing: going from 200 px to 220
                    // px gives 1.1, and drawZoom uses it to keep the pinch center fixed.
                    float ratio =(float) (currentSpacing / lastSpacing);
                    scaleRatio=ratio;
                    scale *= ratio;
                    //放大最大尺寸限制
                    if (scale > minScale * 4) {
                        scale=minScale * 4;
                    }
                    //缩小最大尺寸限制
                    else if (scale < minScale){
                        scale=minScale;
                    }
                    invalidate();
                    // Updated only when a step is applied, so at a limit the next ratio is still
                    // measured from the last applied spacing.
                    lastSpacing = currentSpacing;
                }
            }
            break;
        case  MotionEvent.ACTION_POINTER_DOWN:
            if (event.getPointerCount() == 2) {
                // Seeds the spacing when the second finger lands, so the first pinch ratio is
                // measured from where the pinch began.
                lastSpacing = spacing(event);
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // When one of two fingers lifts, the pan origin is reset so the remaining finger does
            // not jump by the distance between them.
            if (event.getPointerCount() == 2) {
                lastX = -1;
                lastY = -1;
            }
            break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setImageBitmap(Bitmap image) {
        // In mode 1 the redraw fits the new image; in the other modes it is drawn with the current
        // scale and offsets.
        this.image = image;
        invalidate();
    }
}
