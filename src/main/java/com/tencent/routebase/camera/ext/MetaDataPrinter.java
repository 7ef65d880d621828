/*
 * Declares a public class that holds no fields or methods.
 */
package com.tencent.routebase.camera.ext;

public class MetaDataPrinter {
}
