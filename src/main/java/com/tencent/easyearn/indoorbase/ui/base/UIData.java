package com.tencent.easyearn.indoorbase.ui.base;

import java.io.Serializable;

/**
 * Fragment数据标记接口,脱离了{@link BaseActivity}的Fragment不应该用这个接口
 *
 */
public interface UIData extends Serializable {

}
