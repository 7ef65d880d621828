/*
 * Empty public class; GPSTimer declares its own separate nested class with the same name.
 */
package com.tencent.routebase.camera;

public class ServerType{
}
