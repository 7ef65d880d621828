/*
 * Declares an empty class; ReportCameraInfoTask$1 holds no reference to it.
 */
package com.tencent.easyearn.network.task;

public class ReportCameraInfoTask {

}
