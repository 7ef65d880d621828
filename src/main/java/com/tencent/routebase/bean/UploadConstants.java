/*
 * Joins the upload root path onto a fixed host to form the URL prefix.
 */
package com.tencent.routebase.bean;

public class UploadConstants {

    public static final String ROOTPATH = "/road/upload/";
    public static final String prefix = "http://upload-bucket.example" + ROOTPATH;

}
