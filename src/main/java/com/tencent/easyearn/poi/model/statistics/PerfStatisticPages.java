package com.tencent.easyearn.poi.model.statistics;

/**
 * Declares an empty class with no fields or methods.
 */
public class PerfStatisticPages {

}
