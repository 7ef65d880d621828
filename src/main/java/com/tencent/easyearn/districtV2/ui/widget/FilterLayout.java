/*
 * Tab bar with drop-down panels. setup pairs each name with the view at the same index, adding one
 * equally weighted tab and one panel per pair, then collapses all panels. Clicking a tab expands
 * its panel after collapsing the others, or collapses everything if that panel is open; tapping
 * the visible mask also collapses. Expanding slides a panel to translationY 0 and fades the mask
 * in; collapsing slides it up by its own height and fades the mask out. Panel heights are read
 * lazily, since they are unknown before layout.
 */
package com.tencent.easyearn.districtV2.ui.widget;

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

import com.tencent.easyearn.districtV2.R;

import java.util.ArrayList;
import java.util.List;

public class FilterLayout extends RelativeLayout {

	/**
	 * Panels start with state 0, neither value, so the first collapseAll processes every panel.
	 */
	private static final int STATE_EXPAND = 10;
	private static final int STATE_COLLAPSE = 11;

	private List<TabHolder> mTabHolders;
	private List<ContentHolder> mContentHolders;
	private View mMask;

	public FilterLayout(Context context) {
		super(context);
		init(context);
	}

	public FilterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.district_layout_filter_view, this);
		mMask = findViewById(R.id.layout_filter_mask);
		mMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getVisibility() == VISIBLE)
					collapseAll(true);
			}
		});

		mTabHolders = new ArrayList<>();
		mContentHolders = new ArrayList<>();
	}

	public void setup(List<String> names, List<View> views) {
		// Mismatched or null lists are ignored; each call appends further tabs and panels without
		// removing earlier ones.
		if (names == null || views == null || names.size() != views.size()) {
			return;
		}
		LinearLayout tabContainer = (LinearLayout) findViewById(R.id.layout_filter_tab_container);
		ViewGroup contentContainer = (ViewGroup) findViewById(R.id.layout_filter_content_container);
		for (int i = 0; i < names.size(); i++) {
			TabHolder tabHolder = new TabHolder(LayoutInflater.from(getContext()).inflate(
					R.layout.district_layout_filter_tab_item, null));
			// The tab is inflated with no parent, so adding it gives it default LinearLayout
			// params, which makes the cast and the weight change below valid.
			tabContainer.addView(tabHolder.view);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabHolder.view.getLayoutParams();
			lp.weight = 1;
			lp.height = LayoutParams.MATCH_PARENT;
			tabHolder.view.setLayoutParams(lp);
			tabHolder.name.setText(names.get(i));
			tabHolder.view.setOnClickListener(new TabOnClickListener(i));
			mTabHolders.add(tabHolder);

			ContentHolder contentHolder = new ContentHolder(views.get(i));
			contentContainer.addView(contentHolder.view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mContentHolders.add(contentHolder);
		}
		// At setup nothing is laid out yet, so heights are 0 and panels are hidden instantly
		// rather than animated.
		collapseAll(false);
	}

	private void expand(int position, boolean animate) {
		if (position > mContentHolders.size() - 1) {
			return;
		}
		// Closes every open panel, including this one, so at most one panel is expanded at a time.
		collapseAll(true);
		ContentHolder contentHolder = mContentHolders.get(position);
		TabHolder tabHolder = mTabHolders.get(position);
		// The height is cached once; while it is still 0, the animated branch is skipped and the
		// panel appears instantly.
		if (contentHolder.height == 0) {
			contentHolder.height = contentHolder.view.getHeight();
		}
		if (contentHolder.state == STATE_EXPAND) {
			return;
		}
		if (animate && contentHolder.height != 0) {
			contentHolder.view.animate().translationY(0).setDuration(200)
					.setListener(new SimpleAnimatorListener(contentHolder.view, VISIBLE, VISIBLE)).start();
			// Rotating the indicator by -180 flips the arrow for the open tab; collapsing rotates
			// it back to 0.
			tabHolder.indicator.animate().rotation(-180).setDuration(200).start();
			mMask.animate().alpha(1).setDuration(200).setListener(new SimpleAnimatorListener(mMask, VISIBLE, VISIBLE))
					.start();
			// The state changes immediately rather than when the animation ends, so a quick second
			// click already sees the panel as expanded.
			contentHolder.state = STATE_EXPAND;
		} else {
			contentHolder.view.setY(0);
			contentHolder.view.setVisibility(VISIBLE);
			tabHolder.indicator.setRotation(-180);
			mMask.setVisibility(VISIBLE);
			mMask.setAlpha(1);
			contentHolder.state = STATE_EXPAND;
		}
	}

	public void collapseAll(boolean animate) {
		for (int i = 0; i < mContentHolders.size(); i++) {
			ContentHolder contentHolder = mContentHolders.get(i);
			TabHolder tabHolder = mTabHolders.get(i);
			if (contentHolder.height == 0) {
				contentHolder.height = contentHolder.view.getHeight();
			}
			if (contentHolder.state == STATE_COLLAPSE) {
				continue;
			}
			if (animate && contentHolder.height != 0) {
				// The panel stays visible while sliding up and is set GONE only when the animation
				// ends.
				contentHolder.view.animate().translationY(-contentHolder.height).setDuration(200)
						.setListener(new SimpleAnimatorListener(contentHolder.view, VISIBLE, GONE)).start();
				tabHolder.indicator.animate().rotation(0).setDuration(200).start();
				mMask.animate().alpha(0).setDuration(200).setListener(new SimpleAnimatorListener(mMask, VISIBLE, GONE))
						.start();
				contentHolder.state = STATE_COLLAPSE;
			} else {
				// The instant path jumps straight to the collapsed position and visibility that
				// the animation would reach.
				contentHolder.view.setY(-contentHolder.height);
				contentHolder.view.setVisibility(GONE);
				tabHolder.indicator.setRotation(0);
				mMask.setVisibility(GONE);
				mMask.setAlpha(0);
				contentHolder.state = STATE_COLLAPSE;
			}
		}
	}

	/**
	 * Sets visibility when an animation starts and ends; a cancelled animation leaves the
	 * visibility that was set at its start.
	 */
	class SimpleAnimatorListener implements Animator.AnimatorListener {
		private View view;
		private int startVisibility;
		private int endVisibility;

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

	class TabOnClickListener implements View.OnClickListener {

		private int index;

		public TabOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View view) {
			// Acts as a toggle: a collapsed panel is opened, and an open one collapses everything.
			if (mContentHolders.get(index).state == STATE_COLLAPSE) {
				expand(index, true);
			} else {
				collapseAll(true);
			}
		}
	}

	private class TabHolder {
		View view;
		TextView name;
		ImageView indicator;

		public TabHolder(View view) {
			this.view = view;
			name = (TextView) view.findViewById(R.id.layout_filter_tab_item_name);
			indicator = (ImageView) view.findViewById(R.id.layout_filter_tab_item_indicator);
		}
	}

	private class ContentHolder {
		View view;
		/**
		 * 0 means not yet measured; it is filled from the view's height on the next expand or
		 * collapse.
		 */
		int height;
		int state;

		public ContentHolder(View view) {
			this.view = view;
		}
	}
}
