/*
 * Declares a public class that holds no fields or methods.
 */
package com.tencent.routebase.dao;

public class PackageDao {
}
