/*
 * Empty model class; it declares no fields, constructors or methods.
 */
package com.tencent.easyearn.logic.model;

public class AppAboutItem {
}
