/*
 * Receives the outcome of CitySelectView: a picked city or a cancel tap.
 */
package com.tencent.easyearn.common.ui.citySelect.callback;

import com.tencent.easyearn.common.ui.citySelect.model.CityModel;

public interface OnCitySelectListener {
    void onCitySelect(CityModel cityModel);

    void onSelectCancel();
}
