package com.tencent.easyearn.streetbasev2.ui.base;

import java.io.Serializable;

/**
 * @description <br> UI数据接口<br>
 * 1.用来Activity子Fragment之间传递数据 <br>
 * 2.UIData预留给Fragment使用，为防止随意传递，使用接口分开到基类Fragment <br>
 */
public interface UIData extends Serializable{

}
