/*
 * Keeps one shared ProgressManager in the nested Holder class, created when Holder is first
 * loaded; the constructor does nothing.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.olddata;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProgressManager {
    private static final Logger logger = LoggerFactory.getLogger(ProgressManager.class);

    public ProgressManager(){

    }

    public static class Holder {
        public static ProgressManager instance = new ProgressManager();
    }

}
