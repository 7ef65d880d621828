// Stand-in for the Tencent QAPM SDK's Listeners: the listeners the app has set (none unless it sets them). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.listener;

public class Listeners {
    public static ICustomFieldListener customFieldListener;
    public static ICustomFieldListener customSetListener;
    public static IExtraDataListener extraDataListener;
    public static IAnrListener anrListener;
}
