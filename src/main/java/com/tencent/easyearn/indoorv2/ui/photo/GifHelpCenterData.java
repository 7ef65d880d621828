/*
 * Holds the GIF path for the help-center page as its UI data.
 */
package com.tencent.easyearn.indoorv2.ui.photo;

import com.tencent.easyearn.indoorbase.ui.base.UIData;

/**
 * 帮助中心数据
 */
public class GifHelpCenterData implements UIData {

    protected String gifPath;

}
