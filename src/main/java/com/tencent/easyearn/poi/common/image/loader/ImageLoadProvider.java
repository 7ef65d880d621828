/*
 * Declares an empty class with no members.
 */
package com.tencent.easyearn.poi.common.image.loader;

public class ImageLoadProvider {
}
