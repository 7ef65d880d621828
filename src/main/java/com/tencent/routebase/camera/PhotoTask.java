/*
 * Declares an empty public class with no members.
 */
package com.tencent.routebase.camera;

public class PhotoTask {
}
