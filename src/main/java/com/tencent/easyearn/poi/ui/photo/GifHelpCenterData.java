/*
 * Holds the image path that GifHelpCenterActivity reads from its intent and then loads.
 */
package com.tencent.easyearn.poi.ui.photo;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

public class GifHelpCenterData implements UIData {
    protected String gifPath;
}
