/*
 * An immutable value holding a title and two icon resource ids, read by CommonTabLayout through
 * the CustomTabEntity getters.
 */
package com.tencent.easyearn.common.widget.tablayout;

import com.tencent.easyearn.common.widget.tablayout.listener.CustomTabEntity;

/**
 * A tab: its title and the icons shown when it is selected and when not (0 for none).
 */
public class TabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    /**
     * The selected icon comes before the unselected one; passing 0 for both hides the icon in
     * CommonTabLayout.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
