/*
 * Shared map styling constants: the arrow texture, 0xAARRGGBB line and polygon colors, the line
 * width and the z-index order of map layers.
 */
package com.tencent.easyearn.util;

import com.tencent.easyearn.common.R;

public class PolyLineColors {

    public static final int ARROW_TEXTURE = R.drawable.ic_arrow_texture;

    /**
     * File name of the same arrow texture, for code that loads it by name.
     */
    public static final String ARROW_TEXTURE_NAME = "ic_arrow_texture.png";

    /** The same arrow texture under the names the older route and painter code use. */
    public static final int arrowResId = ARROW_TEXTURE;

    public static final int arrowTextureRes = ARROW_TEXTURE;

    public static final int[] UNRECORD_COLORS = {
            2,
            2
    };

    /**
     * Both entries have alpha 0, so lines drawn with them are fully transparent.
     */
    public static final int[] RECORDED_COLORS = {
            0x00000000,
            0x00000000
    };

    /**
     * The ff alpha prefix makes this and the following line colors fully opaque.
     */
    public static final int RECORDING_COLOR = 0xfff80000;

    public static final int ADDED_COLOR = 0xffad27df;

    public static final int ERROR_LINK_SELECT_COLOR = 0xffdb2423;

    public static final int BLOCK_CREATE_COLOR = 0xff469efc;

    public static final int BLOCK_UPDATE_COLOR = 0xfff96e40;

    public static final int[] INDEX = {
        0,0
    };

    /**
     * Alpha 0x33 is 51/255, about 20% opacity, so the fill stays see-through while
     * POLYGON_STROKE_COLOR outlines it opaquely.
     */
    public static final int POLYGON_COLOR = 0x337dbbff;

    public static final int POLYGON_STROKE_COLOR = 0xff0079ff;

    //==========include the following layers===================

    public static final int NAVI_ZINDEX = 1;

    public static final float POLYLINE_WIDTH = 20.0f;

    public static final int POLYLINE_ZINDEX = 2;

    public static final int MARKER_ZINDEX = 3;

    public static final int MARKER_SELECTED_ZINDEX = 4;

    public static final int MARKER_CUR_LOC_ZINDEX = 5;

    /**
     * Layer order from bottom to top: polygon 0, navigation 1, polylines 2, markers 3, selected
     * marker 4, current location 5.
     */
    public static final int POLYGON_ZINDEX = 0;


}
