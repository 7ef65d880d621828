/*
 * A Serializable marker type for the screen state that BaseActivity shares with its fragments.
 */
package com.tencent.easyearn.poibasev2.ui.base;

import java.io.Serializable;

public interface UIData extends Serializable {
}
