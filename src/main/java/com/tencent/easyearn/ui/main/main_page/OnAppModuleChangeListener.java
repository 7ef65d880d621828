/*
 * Base callback with an empty default; subclasses override onModuleChanged.
 */
package com.tencent.easyearn.ui.main.main_page;

import com.tencent.easyearn.logic.AppModuleManager;

public class OnAppModuleChangeListener {

    public void onModuleChanged(AppModuleManager.MODULE_CHANGE change) {}

}
