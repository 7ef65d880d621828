/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.easyearn.route.route_module_interface;

public class RouteModuleInterface {
}
