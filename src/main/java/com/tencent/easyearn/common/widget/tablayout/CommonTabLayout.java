/*
 * Builds a horizontal row of tabs in code from CustomTabEntity data. setTabData rebuilds one
 * equally weighted child per entity; each child is a RelativeLayout holding a centred column of
 * icon and title, with a badge to its upper right. The views inside a tab are found again by the
 * tags "icon", "title" and "msg", so createTab, updateTabSelection and showMsg must agree on those
 * strings. currentTab and tabEntities are the shared state: updateTabSelection repaints every tab
 * from them, and a click either selects a tab and notifies the listener or reports a reselection.
 */
package com.tencent.easyearn.common.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.widget.tablayout.listener.CustomTabEntity;
import com.tencent.easyearn.common.widget.tablayout.listener.OnTabSelectListener;
import com.tencent.easyearn.common.widget.tablayout.utils.UnreadMsgUtils;
import com.tencent.easyearn.common.widget.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * A row of equally wide tabs, each an optional icon over a title with an unread badge. Tapping a
 * tab selects it (or reports a reselection).
 */
public class CommonTabLayout extends FrameLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF0268C1");
    private static final int UNSELECTED_COLOR = Color.parseColor("#FF999999");

    private final LinearLayout tabsContainer;
    /**
     * Kept in step with tabsContainer's children, so index i in both is the same tab;
     * updateTabSelection depends on this.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float v) {
        // Converts dp to pixels at the screen density, dropping the fraction; at density 3, dp(24)
        // gives 72 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Replaces the tabs; the first one is selected. */
    public void setTabData(ArrayList<CustomTabEntity> entities) {
        // The entries are copied into this layout's own list, so later changes to the caller's
        // list do not change the tabs. A null list gives no tabs.
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // A width of 0 with weight 1 gives every tab an equal share; for example, 4 tabs in a
            // 360 dp row are 90 dp each.
            tabsContainer.addView(createTab(i, tabEntities.get(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Reset to 0 even when there are no tabs, so getCurrentTab can name a tab that does not
        // exist.
        currentTab = 0;
        updateTabSelection();
    }

    private View createTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        RelativeLayout tab = new RelativeLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The badge's RIGHT_OF and ALIGN_TOP rules refer to this column by id, so it needs one.
        content.setId(View.generateViewId());
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        // The icon is hidden only when both ids are 0. If just one is 0, updateTabSelection skips
        // setting it, so the other state's image stays on the tab.
        if (entity.getTabUnselectedIcon() == 0 && entity.getTabSelectedIcon() == 0) {
            icon.setVisibility(View.GONE);
        }
        content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(content, clp);
        MsgView msg = new MsgView(context);
        msg.setTag("msg");
        msg.setVisibility(View.GONE);
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mlp.addRule(RelativeLayout.RIGHT_OF, content.getId());
        mlp.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        tab.addView(msg, mlp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was fixed when the tab was built; setTabData rebuilds every tab, so it
                // always matches the current list. Note that selecting happens before the listener
                // is called.
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            TextView title = tab.findViewWithTag("title");
            ImageView icon = tab.findViewWithTag("icon");
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            // Also marks the tab view itself, so selector drawables on it follow the selection.
            tab.setSelected(selected);
        }
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored without any message; with no tabs, every position is
        // out of range.
        if (position < 0 || position >= tabEntities.size()) {
            return;
        }
        currentTab = position;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    /** The view of a tab, or null for a position out of range. */
    public View getTabView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return tabsContainer.getChildAt(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the unread badge of a tab: a count, or a dot for 0 or less. */
    public void showMsg(int position, int num) {
        View tab = getTabView(position);
        if (tab == null) {
            return;
        }
        // The badge made in createTab is found again by its tag; an unknown position has already
        // returned above.
        MsgView msg = tab.findViewWithTag("msg");
        UnreadMsgUtils.show(msg, num);
    }
}
