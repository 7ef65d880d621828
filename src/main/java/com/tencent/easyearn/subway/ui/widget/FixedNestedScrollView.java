/*
 * Stops the scroll view from taking touch events that land on registered child views, so those
 * children can scroll on their own. Callers register views with addChildScrollView and remove them
 * all with clearChildScrollView. getChildScrollView returns the same list the check reads, so
 * changes made through it take effect.
 */
package com.tencent.easyearn.subway.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 修复与内部可滚动子View的滑动冲突
 * 触摸点落在已登记的子View区域内时，父层不拦截事件，交给子View处理
 */
public class FixedNestedScrollView extends NestedScrollView {

    /**
     * 内部可滚动子View的容器
     **/
    private List<View> mChildScrollView = new ArrayList<>();

    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Null entries are skipped. The first view that contains the touch stops interception for
        // this event.
        for (View view : mChildScrollView) {
            if (view != null) {
                if (checkArea(view, event)) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 获取内部可滚动子View列表
     */
    public List<View> getChildScrollView() {
        return mChildScrollView;
    }

    public void addChildScrollView(View childScrollView) {
        this.mChildScrollView.add(childScrollView);
    }

    public void clearChildScrollView() {
        this.mChildScrollView.clear();
    }

    /**
     * 检查点击事件是否属于该子View的区域
     */
    private boolean checkArea(View view, MotionEvent event) {
        // Raw screen coordinates are compared with getLocationOnScreen, so the parent's scroll
        // offset and any nesting do not matter. The bounds are strict: for a view at top 100 with
        // height 200, y = 100 is outside and y = 150 is inside.
        boolean b = false;
        //获取事件的点击坐标
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        //获取view在屏幕的位置并转为rect
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        Rect rect = new Rect(viewLocation[0], viewLocation[1], viewLocation[0] + view.getWidth(),
                viewLocation[1] + view.getHeight());
        //判断该坐标点是否在rect区域内
        if (eventX > rect.left && eventX < rect.right) {
            if (eventY > rect.top && eventY < rect.bottom) {
                b = true;
            }
        }
        return b;
    }
}
