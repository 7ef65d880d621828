/*
 * ViewPager for zoomable images that decides, per touch event, whether paging or the current image
 * gets the gesture. The adapters store the primary page's image view in imageView. The pager acts
 * only when that image is at default scale, or is at an edge and the drag points past it. A
 * down-to-up move of at most 5 pixels per axis is reported as an item click, and
 * setSlideEnable(false) turns off paging and clicks.
 */
package com.tencent.easyearn.poi.common.scrollgallery.gallerywidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView;

public class GalleryViewPager extends ViewPager {

    /**
     * Down position saved on ACTION_DOWN and compared with the up position by isClick.
     */
    private float downX;

    private float downY;

    /**
     * Separate down point used only by calculateDelta to measure drag distance.
     */
    PointF downPoint;

    /**
     * Set by the adapters' setPrimaryItem; touch handling reads its scale and edge flags.
     */
    public TouchImageView imageView;

    private boolean slideEnabled = true;

    protected GalleryViewPager.OnItemClickListener itemClickListener;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }

    /**
     * Example: down at (100, 100) and up at (104, 97) is a click; up at (106, 100) is not, since 6
     * exceeds 5.
     */
    private boolean isClick(float downX, float upX, float downY, float upY) {
        if (Math.abs(downX - upX) > 5)
            return false;
        if (Math.abs(downY - upY) > 5)
            return false;
        return true;
    }

    /**
     * Returns the first pointer's offset from downPoint on ACTION_MOVE or ACTION_UP, e.g. {-50, 3}
     * for a move from (300, 200) to (250, 203); ACTION_DOWN records downPoint and returns null, as
     * do other actions and any exception, such as a move with no recorded down point.
     */
    @TargetApi(5)
    private float[] calculateDelta(MotionEvent ev) {

        try {
            int action = ev.getAction();
            int action_code = action & MotionEvent.ACTION_MASK;
            switch (action_code) {

                case MotionEvent.ACTION_DOWN:

                    downPoint = new PointF(ev.getX(0), ev.getY(0));

                    break;

                case MotionEvent.ACTION_MOVE:

                case MotionEvent.ACTION_UP:

                    PointF curPoint = new PointF(ev.getX(0), ev.getY(0));

                    float deltaX = curPoint.x - downPoint.x;

                    float deltaY = curPoint.y - downPoint.y;

                    return new float[]{deltaX, deltaY};
                default:

                    break;
            }

        } catch (Exception e) {

        }

        return null;
    }

    /*
    * (non-Javadoc)
    *
    * @see
    * android.support.v4.view.ViewPager#dispatchTouchEvent(android.view.MotionEvent
    * )
    */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            // Exceptions from the framework dispatch are logged and the event is then reported as
            // not handled.
            flag = super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;

    }

    /*
    * (non-Javadoc)
    *
    * @see
    * android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent
    * )
    */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            if (slideEnabled) {
                int action = ev.getAction();
                int action_code = action & MotionEvent.ACTION_MASK;
                if (action_code == MotionEvent.ACTION_UP) {
                    float upX = ev.getX();
                    float upY = ev.getY();
                    // A click goes to the listener with the current image view and page index; a
                    // drag falls through to the pager.
                    boolean click = isClick(downX, upX, downY, upY);
                    if (click) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(imageView,
                                    getCurrentItem());
                        }
                    } else {
                        super.onInterceptTouchEvent(ev);
                    }

                }
                if (action_code == MotionEvent.ACTION_DOWN) {
                    downX = ev.getX();
                    downY = ev.getY();
                }
                float[] index = calculateDelta(ev);
                // Zoomed example: with onRightSide true, a leftward drag gives a negative deltaX
                // and the pager may intercept to show the next page, while a rightward drag keeps
                // flag false so the image pans. A null delta, as on ACTION_DOWN, reaches the pager
                // only when the image is at an edge.
                if (imageView.isDefaultScale()) {
                    flag = super.onInterceptTouchEvent(ev);
                } else if (index != null && imageView.onRightSide && index[0] < 0) {
                    flag = super.onInterceptTouchEvent(ev);
                } else if (index != null && imageView.onLeftSide && index[0] > 0) {
                    flag = super.onInterceptTouchEvent(ev);
                } else if (index == null && (imageView.onLeftSide || imageView.onRightSide)) {
                    flag = super.onInterceptTouchEvent(ev);
                }
            }
        } catch (Exception ex) {
            // Any exception in these checks leaves flag false, so the pager does not take the
            // gesture.
            ex.printStackTrace();
        }
        return flag;

    }

    /*
    * (non-Javadoc)
    *
    * @see
    * android.support.v4.view.ViewPager#onTouchEvent(android.view.MotionEvent
    * )
    */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (slideEnabled) {
            int action = ev.getAction();
            int action_code = action & MotionEvent.ACTION_MASK;
            if (action_code == MotionEvent.ACTION_UP) {
                try {
                    float upX = ev.getX();
                    float upY = ev.getY();
                    boolean click = isClick(downX, upX, downY, upY);
                    if (click) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(
                                    imageView, getCurrentItem());
                        }
                    } else {
                        super.onTouchEvent(ev);

                    }
                } catch (Exception ex) {
                }

            }
            if (action_code == MotionEvent.ACTION_DOWN) {
                try {
                    downX = ev.getX();
                    downY = ev.getY();
                } catch (Exception ex) {
                }
            }
            // Same gating as onInterceptTouchEvent, so the pager only scrolls gestures it may
            // intercept; here only the click and down-position steps sit inside try blocks.
            float[] index = calculateDelta(ev);
            if (imageView.isDefaultScale()) {
                flag = super.onTouchEvent(ev);
            } else if (index != null && imageView.onRightSide && index[0] < 0) {
                flag = super.onTouchEvent(ev);
            } else if (index != null && imageView.onLeftSide && index[0] > 0) {
                flag = super.onTouchEvent(ev);
            } else if (index == null && (imageView.onLeftSide || imageView.onRightSide)) {
                flag = super.onTouchEvent(ev);
            }

        }
        return flag;
    }

    public void setOnItemClickListener(
            OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * When false, both touch methods return false without checking clicks or calling the pager.
     */
    public void setSlideEnable(boolean enable) {
        slideEnabled = enable;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }


}
