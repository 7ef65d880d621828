package com.tencent.easyearn.poi.ui.photo;

import com.tencent.easyearn.poi.common.ui.UIData;

/**
 * Screen state for GifHelpCenterActivity; gifPath holds the intent extra.
 */
public class GifHelpCenterData implements UIData {
    protected String gifPath;
}
