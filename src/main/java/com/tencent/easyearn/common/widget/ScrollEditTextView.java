/*
 * Lets a text field scroll its own text inside a scrolling parent, and turns off the
 * text-selection menu on device models in a fixed list. With needScroll set, each touch event
 * updates the finger direction and then tells the parent whether it may intercept. The parent gets
 * the gesture only when the text is scrolled to its end and the finger is not moving down.
 */
package com.tencent.easyearn.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tencent.easyearn.util.DeviceUtils;

import java.util.Arrays;
import java.util.List;

public class ScrollEditTextView extends EditText {

    /**
     * The From y.
     */
    float fromY = 0;
    /**
     * The Move down.
     */
    boolean moveDown = false;

    public ScrollEditTextView(Context context) {
        super(context);
        init();
    }

    public ScrollEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Init.
     */
    private void init() {
        if (isSelectionActionDisable()) {
            disableActionMode();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (needScroll) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    fromY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A finger moving down the screen (y growing) sets moveDown, and moving up
                    // clears it; no vertical change keeps the previous value.
                    if (fromY - event.getY() < 0)
                        moveDown = true;

                    if (fromY - event.getY() > 0)
                        moveDown = false;
                    break;
                default:
                    break;
            }
            // At the bottom with the finger moving up, the text cannot scroll further, so the
            // parent may take the gesture; in every other case the field keeps it.
            if (isScrollToBottom() && !moveDown) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Is scroll to bottom boolean.
     *
     * @return the boolean
     */
    private boolean isScrollToBottom() {
        boolean result = false;
        int scrollY = this.getScrollY();
        int height = getLayout().getHeight();
        int screenHeight = this.getHeight() - this.getCompoundPaddingTop()
                - this.getCompoundPaddingBottom();
        // Scroll range is the layout height minus the visible height inside the compound padding.
        // With layout 800, view 400 and padding 20 each, visible is 360 and range 440, so scrollY
        // 440 counts as bottom.
        int scrollLength = height - screenHeight;
        if (scrollY == scrollLength) {
            result = true;
        } else if (scrollY == 0 && height < screenHeight) {
            result = true;
        }
        return result;
    }

    /**
     * The Need scroll.
     */
    boolean needScroll = false;

    /**
     * Sets need scroll.
     *
     * @param needScroll the need scroll
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    /**
     * Disable action mode.
     */
    public void disableActionMode() {
        // Turning off long-click and selection, plus a callback whose onCreateActionMode returns
        // false, keeps the selection action mode from starting.
        setLongClickable(false);
        setTextIsSelectable(false);

        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode actionMode) {
            }

            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }
        });
    }

    /**
     * Is selection action disable boolean.
     *
     * @return the boolean
     */
    private boolean isSelectionActionDisable() {
        boolean result = false;
        try {
            List<String> list = Arrays.asList("SM-G9650");
            // Exceptions from the model lookup are printed and treated as not listed, leaving
            // selection enabled.
            if (list.contains(DeviceUtils.getPhoneModel())) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
