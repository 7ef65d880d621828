/*
 * Holds up to three reference images from a pose check: one for blinking, one for the open mouth
 * and the best frame.
 */
package com.tencent.youtu.ytposedetect.data;

public class YTActRefData {
    //眨眼参考图
    public YTActRefImage eye;

    //张嘴参考图
    public YTActRefImage mouth;

    //最佳参考图
    public YTActRefImage best;

    /**
     * True only when all three slots are null.
     */
    public boolean isEmpty() {
        return (eye == null && mouth == null && best == null);
    }

    @Override
    public String toString() {
        return "YTActRefData{" +
                "eye=" + eye +
                ", mouth=" + mouth +
                ", best=" + best +
                '}';
    }
}
