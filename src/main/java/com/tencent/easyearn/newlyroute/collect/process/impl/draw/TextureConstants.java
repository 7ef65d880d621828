/*
 * Holds the drawable resource ids of the single and two-way arrow textures that SimplePreprocessor
 * assigns to its draw groups.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl.draw;

import com.tencent.easyearn.newlyroute.R;

/**
 * 纹理贴图常量
 */
public class TextureConstants {

    public static final int SINGLE_ARROW_TEXTURE = R.drawable.icon_single_arrow;

    public static final int TWOWAY_ARROW_TEXTURE = R.drawable.icon_two_way_arrow;

}
