/*
 * Holds the style settings for a drawn polyline: colour, border, width, arrow texture, z-order and
 * merge algorithm. Each getter and setter share a field name, and the setters return this so calls
 * can chain, for example new PaintOptions().width(20).arrow(false).
 */
package com.tencent.easyearn.maputils;

import com.tencent.easyearn.maputils.merge.DirectedMergeAlgorithm2;
import com.tencent.easyearn.maputils.merge.IMergeAlgorithm;
import com.tencent.easyearn.util.PolyLineColors;

import java.util.Random;

public class PaintOptions {

    private int color;
    private int borderColor;
    private float width;
    private float borderWidth;
    private boolean arrow;
    private int zIndex;
    private IMergeAlgorithm mergeAlgorithm;
    /**
     * These initial values are assigned again in the constructor.
     */
    private String textureName="ic_arrow_texture.png";
    private int textureId= PolyLineColors.ARROW_TEXTURE;

    public PaintOptions() {
        // Each instance gets its own DirectedMergeAlgorithm2 object rather than a shared one.
        mergeAlgorithm = new DirectedMergeAlgorithm2();
        // OR-ing with 0x90000000 sets the top alpha bits, so alpha is at least 0x90; for example,
        // nextInt 0x12345678 becomes 0x92345678. The RGB part stays random for each instance.
        color = new Random().nextInt() | 0x90000000;
        borderColor = 0;
        width = 27;
        borderWidth = 3;
        arrow = true;
        zIndex = 1;
        textureName = "ic_arrow_texture.png";
        textureId = PolyLineColors.ARROW_TEXTURE;
    }

    public IMergeAlgorithm mergeAlgorithm() {
        return mergeAlgorithm;
    }

    public int color() {
        return color;
    }

    public int borderColor() {
        return borderColor;
    }

    public float width() {
        return width;
    }

    public float borderWidth() {
        return borderWidth;
    }

    public boolean arrow() {
        return arrow;
    }

    public int zIndex() {
        return zIndex;
    }

    public PaintOptions mergeAlgorithm(IMergeAlgorithm algorithm) {
        this.mergeAlgorithm = algorithm;
        return this;
    }

    public PaintOptions color(int color) {
        this.color = color;
        return this;
    }

    public PaintOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public PaintOptions width(float width) {
        this.width = width;
        return this;
    }

    public PaintOptions borderWidth(float width) {
        this.borderWidth = width;
        return this;
    }

    public PaintOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PaintOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PaintOptions arrowTextureName(String name) {
        this.textureName = name;
        return this;
    }

    public PaintOptions arrowTextureId(int id) {
        this.textureId = id;
        return this;
    }

    public int arrowTextureId() {
        return textureId;
    }
}
