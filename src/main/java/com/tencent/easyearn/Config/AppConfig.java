package com.tencent.easyearn.Config;

import com.tencent.easyearn.logic.AppModuleManager;

/**
 * Switches of the module switcher (ModuleSwitcher) and the module it starts in
 * (AppModuleManager), written from those callers; the app's other settings are in
 * com.tencent.easyearn.config.AppConfig.
 */
public class AppConfig {

    /** The module used while none has been chosen yet. */
    public static AppModuleManager.APP_MODULE moduleType = AppModuleManager.APP_MODULE.ROUTE;

    /** The switcher offers the route module. */
    public static boolean showTips = true;

    /** The switcher offers the POI module. */
    public static boolean autoLogin = true;

    /** The switcher offers the mall (indoor map) module. */
    public static boolean useHttps = true;
}
