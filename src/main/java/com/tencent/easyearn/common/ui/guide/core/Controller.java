/*
 * Runs a newbie guide over an activity. show() checks and raises a per-label counter in shared
 * preferences, then adds the first page's GuideLayout on top of the activity's content frame. Taps
 * then move through the pages via next() until remove() takes the last layout down. The inner
 * GuideLayout shares the controller's state (root, current, index, showing) and calls next() and
 * remove() from its click handlers. Each GuideLayout fills the frame, dims it, erases the
 * highlight shapes from the dim, inflates the page layout and, after its first layout pass, places
 * hint views beside the highlights.
 */
package com.tencent.easyearn.common.ui.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener;
import com.tencent.easyearn.common.ui.guide.listener.OnPageChangedListener;
import com.tencent.easyearn.common.ui.guide.model.GuidePage;
import com.tencent.easyearn.common.ui.guide.model.HighLight;
import com.tencent.easyearn.common.ui.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a newbie guide over an activity: its pages one after the other on a dimmed layer that
 * leaves the highlighted views visible. A guide with a label is shown at most showCounts times
 * (counted in the "newbie_guide" preferences).
 */
public class Controller {
    /**
     * Preferences file holding one int per label: how many times that guide has started.
     * GuideTimeUtils reads the same file.
     */
    public static final String PREF_NAME = "newbie_guide";

    private final Activity activity;
    private final String label;
    private final int showCounts;
    /**
     * Own copy of the page list, so changes to the caller's list after construction do not reach
     * the guide.
     */
    private final List<GuidePage> pages;
    private final OnGuideChangedListener guideListener;
    private final OnPageChangedListener pageListener;

    /**
     * The activity's content frame, set by show(); every page layout is added to and removed from
     * it.
     */
    private FrameLayout root;
    /**
     * Layout of the visible page; null before the first page and after remove().
     */
    private GuideLayout current;
    /**
     * Position of the visible page in pages, -1 until the first page is shown; remove() finds the
     * page's exit animation through it.
     */
    private int index = -1;
    private boolean showing;

    public Controller(Activity activity, String label, int showCounts, List<GuidePage> pages,
                      OnGuideChangedListener guideListener, OnPageChangedListener pageListener) {
        this.activity = activity;
        this.label = label;
        this.showCounts = showCounts;
        this.pages = new ArrayList<>(pages);
        this.guideListener = guideListener;
        this.pageListener = pageListener;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless the guide was shown often enough already or has no page. */
    public void show() {
        // A second show() while one is running, an empty page list or a finishing activity does
        // nothing, and the counter is left alone.
        if (showing || pages.isEmpty() || activity.isFinishing()) {
            return;
        }
        // The counter limits how often a labelled guide starts. With showCounts 1, the first call
        // sees 0, goes on and stores 1; every later call sees 1 >= 1 and returns. A null label
        // skips counting, so that guide shows every time.
        if (label != null && prefs().getInt(label, 0) >= showCounts) {
            return;
        }
        root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        // Set before the listener and the first page, so a show() made from onShowed returns at
        // once.
        showing = true;
        if (label != null) {
            // Counted when the guide starts, not when it finishes, so a guide closed early still
            // uses up a showing.
            prefs().edit().putInt(label, prefs().getInt(label, 0) + 1).apply();
        }
        if (guideListener != null) {
            guideListener.onShowed(this);
        }
        showPage(0);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Closes the guide at once. */
    public void remove() {
        if (!showing) {
            return;
        }
        // Cleared first, so the guide counts as closed while onRemoved runs and a second remove()
        // returns early.
        showing = false;
        if (current != null) {
            GuidePage page = pages.get(index);
            if (page.exitAnimation != null) {
                current.startAnimation(page.exitAnimation);
            }
            root.removeView(current);
            current = null;
        }
        if (guideListener != null) {
            guideListener.onRemoved(this);
        }
    }

    /**
     * Called by a tap on a cancelable page. Past the last page it closes the whole guide: with 3
     * pages, a tap on index 2 calls remove().
     */
    private void next() {
        if (index + 1 < pages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    private void showPage(int i) {
        // Only one page layout is ever in root: the previous one goes before the next is added.
        if (current != null) {
            root.removeView(current);
        }
        index = i;
        GuidePage page = pages.get(i);
        current = new GuideLayout(activity, page);
        root.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.enterAnimation != null) {
            current.startAnimation(page.enterAnimation);
        }
        if (pageListener != null) {
            // The index passed is zero-based, matching the pages list.
            pageListener.onPageChanged(i);
        }
    }

    /** One page: the dimmed layer with holes, the page layout and the hints. */
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean hintsPlaced;

        GuideLayout(Context context, final GuidePage page) {
            super(context);
            this.page = page;
            // A ViewGroup skips onDraw unless told otherwise, and the dim and the holes are drawn
            // there.
            setWillNotDraw(false);
            // A software layer of its own keeps the erased holes inside this view's pixels, so the
            // activity below shows through them.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Every shape drawn with this paint erases to transparent instead of adding colour.
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Clickable, so this view takes every touch that no child handles and the activity
            // below cannot react while a page is up.
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With everywhereCancelable false the tap is still swallowed. The page must
                    // then be left by its skip view or by code that the inflated-layout listener
                    // wires up.
                    if (page.everywhereCancelable) {
                        next();
                    }
                }
            });
            if (page.layoutRes != 0) {
                // Inflated against this view but not attached, so the layout params from the XML
                // root are kept when it is added.
                View content = LayoutInflater.from(context).inflate(page.layoutRes, this, false);
                addView(content);
                if (page.skipResId != 0) {
                    View skip = content.findViewById(page.skipResId);
                    if (skip != null) {
                        skip.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The skip view ends the whole guide, not just this page.
                                remove();
                            }
                        });
                    }
                }
                if (page.onLayoutInflatedListener != null) {
                    // Gets the controller too, so buttons in the page can call remove() on it.
                    page.onLayoutInflatedListener.onLayoutInflated(content, Controller.this);
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // placeHints adds child views, which triggers another layout pass; the flag keeps the
            // hints from being added again on each pass.
            if (!hintsPlaced) {
                hintsPlaced = true;
                // Posted to run after this pass, when this view has its size and the highlighted
                // views have their window positions.
                post(new Runnable() {
                    @Override
                    public void run() {
                        placeHints();
                    }
                });
            }
        }

        /**
         * Adds one hint per highlight that has a RelativeGuide and a laid-out view, positioned by
         * margins from the highlight rectangle. Example: density 2 and padding 8 give a gap of 16.
         * With gravity LEFT, rect.left 100 and a hint 150 wide, leftMargin is 100 - 150 - 16 =
         * -66, which the clamp below turns into 0.
         */
        private void placeHints() {
            float density = getResources().getDisplayMetrics().density;
            for (HighLight h : page.highLights) {
                RelativeGuide guide = h.options == null ? null : h.options.relativeGuide;
                RectF rect = h.rectIn(this);
                if (guide == null || rect == null) {
                    continue;
                }
                View hint = LayoutInflater.from(getContext()).inflate(guide.layoutRes, this, false);
                // Measured up front because LEFT and TOP placement need the hint's size before it
                // is laid out; AT_MOST keeps it within this view.
                hint.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                int gap = (int) (guide.padding * density);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (guide.gravity == Gravity.LEFT) {
                    lp.leftMargin = (int) rect.left - hint.getMeasuredWidth() - gap;
                    lp.topMargin = (int) rect.top;
                } else if (guide.gravity == Gravity.RIGHT) {
                    lp.leftMargin = (int) rect.right + gap;
                    lp.topMargin = (int) rect.top;
                } else if (guide.gravity == Gravity.TOP) {
                    lp.leftMargin = (int) rect.left;
                    lp.topMargin = (int) rect.top - hint.getMeasuredHeight() - gap;
                } else {
                    // Any gravity other than LEFT, RIGHT or TOP puts the hint below the highlight,
                    // aligned with its left edge.
                    lp.leftMargin = (int) rect.left;
                    lp.topMargin = (int) rect.bottom + gap;
                }
                // Margins are clamped at 0, so a hint never starts past the left or top edge; the
                // right and bottom edges are not clamped.
                lp.leftMargin = Math.max(0, lp.leftMargin);
                lp.topMargin = Math.max(0, lp.topMargin);
                addView(hint, lp);
                // Runs after addView, so the hook sees a hint that is already in this view.
                guide.dispatchLayoutInflated(hint, Controller.this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Dims the whole view first; each highlight below then erases its shape from this
            // layer.
            canvas.drawColor(Color.parseColor("#B3000000"));
            for (HighLight h : page.highLights) {
                RectF rect = h.rectIn(this);
                // A highlight whose view has no size yet leaves no hole.
                if (rect == null) {
                    continue;
                }
                switch (h.shape) {
                    case CIRCLE:
                        // The radius is half the longer side, so the circle spans the rectangle's
                        // longer dimension: a 100 x 60 rect gives radius 50 around its centre.
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clear);
                        break;
                    case ROUND_RECTANGLE:
                        // round is used as both corner radii, in pixels.
                        canvas.drawRoundRect(rect, h.round, h.round, clear);
                        break;
                    default:
                        // RECTANGLE, and any shape not listed above, erases the plain rectangle.
                        canvas.drawRect(rect, clear);
                        break;
                }
            }
        }
    }
}
