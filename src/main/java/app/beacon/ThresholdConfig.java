/*
 * Holds two static volatile thresholds; only the high one has a getter, and StepDetector adds it
 * as the stride for each counted step.
 */
package app.beacon;

/**
 * 阈值配置类
 * 提供全局阈值存储（volatile保证可见性）
 */
public final class ThresholdConfig {
    private static volatile double lowThreshold = 0.5;
    private static volatile double highThreshold = 0.6;
    public static double getHighThreshold(){
        return highThreshold;
    }

}
