/*
 * Gives a tab's title and its int icons for the selected and unselected states.
 */
package com.tencent.easyearn.common.widget.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
