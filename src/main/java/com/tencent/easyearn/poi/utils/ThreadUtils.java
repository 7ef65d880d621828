/*
 * Holds one shared cached thread pool that creates threads as needed and reuses idle ones.
 */
package com.tencent.easyearn.poi.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadUtils {

    public static ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
}
