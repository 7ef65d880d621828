/*
 * Adds nothing to TextView but its two constructors. The AttributeSet one lets the bar be inflated
 * from layout XML with its attributes applied.
 */
package com.component.hint_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The one-line hint bar of the oldest road map page (e.g. "tap to refresh", "loading tasks failed"): a text view
 * whose hint the page sets with setHint.
 */
public class HintBar extends TextView {

	public HintBar(Context context) {
		super(context);
	}

	public HintBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
