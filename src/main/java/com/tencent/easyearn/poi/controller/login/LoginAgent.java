/*
 * Declares only a static volatile reference to its own type, and has no methods.
 */
package com.tencent.easyearn.poi.controller.login;

public class LoginAgent {

    private static volatile LoginAgent instance = null;

}
