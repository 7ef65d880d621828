/*
 * A filter bar with a row of equal-width tabs, each paired with a drop-down content view, and a
 * mask view behind the open content. tabHolders and contentHolders are parallel lists: tab i
 * controls content i, and one index serves both. Clicking a tab expands its content after
 * collapsing the others, or collapses everything if its content is already open. Clicking the
 * visible mask also collapses everything. Content slides between translationY of minus its height
 * (hidden) and 0, its tab indicator rotates to -180 when open, and the mask fades. Heights are
 * read lazily from getHeight, so before layout they are 0 and changes are applied instantly
 * without animation.
 */
package com.tencent.easyearn.district.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.district.R;

import java.util.ArrayList;
import java.util.List;

public class FilterLayout extends RelativeLayout {
    
    /**
     * ContentHolder.state starts at 0, which matches neither constant, so a fresh holder counts as
     * not collapsed until collapseAll runs.
     */
    private static final int State_Expanded = 10;
    private static final int State_Collapsed = 11;
    private static final long AnimationDuration = 200L;
    
    private List<TabHolder> tabHolders;
    private List<ContentHolder> contentHolders;
    private View maskView;

    public FilterLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public FilterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_view, this);
        maskView = findViewById(R.id.layout_filter_mask);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks only act while the mask is shown, so a faded-out mask that is not yet
                // GONE still collapses.
                if (v.getVisibility() == View.VISIBLE) {
                    collapseAll(true);
                }
            }
        });
        tabHolders = new ArrayList<TabHolder>();
        contentHolders = new ArrayList<ContentHolder>();
    }
    
    public void setItems(List<String> names, List<View> views) {
        // Null lists or lists of different sizes are ignored without adding anything. Otherwise
        // each call appends tabs and contents to the existing ones.
        if (names == null || views == null) {
            return;
        }
        if (names.size() != views.size()) {
            return;
        }
        
        LinearLayout tabWrapper = (LinearLayout) findViewById(R.id.layout_filter_tab_container);
        ViewGroup bodyWrapper = (ViewGroup) findViewById(R.id.layout_filter_content_container);
        for (int i = 0; i < names.size(); ++i) {
            // 分类 Tab
            TabHolder tabHolder = new TabHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_tab_item, null));
            // The tab is inflated with no parent, so its layout params come from
            // tabWrapper.addView as LinearLayout params, which makes the cast below valid. Weight
            // 1 makes all tabs share the width equally.
            tabWrapper.addView(tabHolder.root);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabHolder.root.getLayoutParams();
            params.weight = 1;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            tabHolder.root.setLayoutParams(params);
            tabHolder.nameView.setText(names.get(i));
            tabHolder.root.setOnClickListener(new TabOnClickListener(i));
            tabHolders.add(tabHolder);

            // 分类 Content
            ContentHolder contentHolder = new ContentHolder(views.get(i));
            bodyWrapper.addView(contentHolder.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentHolders.add(contentHolder);
        }
        
        // Hides every new content immediately, which also moves holders out of the initial state
        // 0.
        collapseAll(false);
    }
    
    public void collapseAll(boolean animated) {
        for (int i = 0; i < contentHolders.size(); ++i) {
            ContentHolder contentHolder = contentHolders.get(i);
            TabHolder tabHolder = tabHolders.get(i);
            // Captures the measured height once. A value of 0 means the content has not been laid
            // out yet, so the next call tries again.
            if (contentHolder.height == 0) {
                contentHolder.height = contentHolder.view.getHeight();
            }
            if (contentHolder.state == State_Collapsed) {
                continue;
            }
            
            // Without a known height there is nothing to slide, so the content, indicator and mask
            // are set to their final collapsed state directly.
            if (!animated || contentHolder.height == 0) {
                contentHolder.view.setY(-contentHolder.height);
                contentHolder.view.setVisibility(View.GONE);
                tabHolder.indicatorView.setRotation(0);
                maskView.setVisibility(View.GONE);
                maskView.setAlpha(0.0f);
                contentHolder.state = State_Collapsed;
            } else {
                // For example, with a height of 300 the content slides from 0 to -300 over 200 ms.
                // The listener keeps it VISIBLE during the slide and sets it GONE at the end.
                contentHolder.view.animate()
                        .translationY(-contentHolder.height)
                        .setDuration(AnimationDuration)
                        .setListener(new SimpleAnimatorListener(contentHolder.view, View.VISIBLE, View.GONE))
                        .start();
                
                tabHolder.indicatorView.animate()
                        .rotation(0)
                        .setDuration(AnimationDuration)
                        .start();
                
                maskView.animate()
                        .alpha(0.0f)
                        .setDuration(AnimationDuration)
                        .setListener(new SimpleAnimatorListener(maskView, View.VISIBLE, View.GONE))
                        .start();
                
                // The state changes when the animation starts, not when it ends, so a click during
                // the slide already sees the content as collapsed.
                contentHolder.state = State_Collapsed;
            }
        }
    }
    
    private void expandContent(int index, boolean animated) {
        // Only indexes past the end are rejected.
        if (index > contentHolders.size() - 1) {
            return;
        }
            
        // Collapsing first keeps at most one content open. The target is already collapsed when a
        // tab click gets here, so this does not affect it.
        collapseAll(true);
        
        ContentHolder contentHolder = contentHolders.get(index);
        TabHolder tabHolder = tabHolders.get(index);
        if (contentHolder.height == 0) {
            contentHolder.height = contentHolder.view.getHeight();
        }
        if (contentHolder.state == State_Expanded) {
            return;
        }
        
        // This mirrors the collapse path: with no height known, the content is shown at y 0, the
        // indicator is flipped and the mask is made opaque at once.
        if (!animated || contentHolder.height == 0) {
            contentHolder.view.setY(0);
            contentHolder.view.setVisibility(View.VISIBLE);
            tabHolder.indicatorView.setRotation(-180);
            maskView.setVisibility(View.VISIBLE);
            maskView.setAlpha(1.0f);
            contentHolder.state = State_Expanded;
        } else {
            // The slide goes from -height back to 0. Both the start and end visibility are VISIBLE
            // so a content left GONE by collapsing reappears at the start.
            contentHolder.view.animate()
                    .translationY(0)
                    .setDuration(AnimationDuration)
                    .setListener(new SimpleAnimatorListener(contentHolder.view, View.VISIBLE, View.VISIBLE))
                    .start();
            
            tabHolder.indicatorView.animate()
                    .rotation(-180)
                    .setDuration(AnimationDuration)
                    .start();
            
            maskView.animate()
                    .alpha(1.0f)
                    .setDuration(AnimationDuration)
                    .setListener(new SimpleAnimatorListener(maskView, View.VISIBLE, View.VISIBLE))
                    .start();
            
            contentHolder.state = State_Expanded;
        }
    }

    /**
     * height caches the measured pixel height, with 0 meaning not measured yet. state holds
     * State_Expanded, State_Collapsed or the initial 0.
     */
    private static class ContentHolder {
        View view;
        int height;
        int state;

        public ContentHolder(View view) {
            this.view = view;
        }
    }

    private static class TabHolder {
        TextView nameView;
        ImageView indicatorView;
        View root;

        public TabHolder(View root) {
            this.root = root;
            nameView = (TextView) root.findViewById(R.id.layout_filter_tab_item_name);
            indicatorView = (ImageView) root.findViewById(R.id.layout_filter_tab_item_indicator);
        }
    }
    
    /**
     * Sets the view's visibility when an animation starts and when it ends. A cancelled animation
     * leaves the visibility as it was.
     */
    class SimpleAnimatorListener implements Animator.AnimatorListener {
        
        private int startVisibility;
        private int endVisibility;
        private View view;

        public SimpleAnimatorListener(View view, int startVisibility, int endVisibility) {
            this.view = view;
            this.startVisibility = startVisibility;
            this.endVisibility = endVisibility;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            view.setVisibility(startVisibility);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setVisibility(endVisibility);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
        
    }
    
    class TabOnClickListener implements OnClickListener {
        
        private int index;
        
        public TabOnClickListener(int index) {
            this.index = index;
        }
        
        @Override
        public void onClick(View v) {
            // Only State_Collapsed expands. Any other state collapses all.
            ContentHolder content = contentHolders.get(index);   
            if (content.state == State_Collapsed) {
                expandContent(index, true);
            } else {
                collapseAll(true);
            }
        }
    }
}
