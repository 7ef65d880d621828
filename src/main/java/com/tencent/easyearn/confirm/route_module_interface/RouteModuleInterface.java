/*
 * Declares a public class that has no fields or methods.
 */
package com.tencent.easyearn.confirm.route_module_interface;

public class RouteModuleInterface {
}
