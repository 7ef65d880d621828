/*
 * Bus event asking for a tab change. tabIndex holds the target tab, and the no-argument
 * constructor leaves it at 0.
 */
package com.tencent.easyearn.rxbus.entity;

public class ChangeTabEvent {


    public ChangeTabEvent() {

    }

    public ChangeTabEvent(int renewPoiTabId) {
        this.tabIndex = renewPoiTabId;
    }

    public int tabIndex;
}
