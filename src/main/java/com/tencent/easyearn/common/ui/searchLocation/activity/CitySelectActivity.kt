/*
 * Shows a city picker: the city list from the view model is flattened on a background thread into
 * picker models, and the device's current position is reverse-geocoded to fill the picker's
 * current-city slot. Picking a city returns its name to the caller as a result and closes the
 * screen, while cancelling shows a toast and closes without setting a result. currentCity is
 * shared by the geocode callbacks and the list thread. The thread captures it when building its
 * model, so it may still be empty; each geocode callback rebinds the current city on its own.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.citySelect.callback.OnCitySelectListener
import com.tencent.easyearn.common.ui.citySelect.model.CityModel
import com.tencent.easyearn.common.ui.citySelect.view.CitySelectView
import com.tencent.easyearn.common.ui.searchLocation.CitySelectViewData
import com.tencent.easyearn.common.ui.searchLocation.tracker.SearchLocationTracker
import com.tencent.easyearn.common.ui.searchLocation.viewModel.CitySelectViewModel
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class CitySelectActivity : BaseActivity() {

    private val locationManager: EasyEarnLocationManager by lazy { EasyEarnLocationManager.getInstance() }
    private val tencentSearch: TencentSearch by lazy { TencentSearch(this) }

    /**
     * Empty until the reverse geocode answers; after a failure it holds a message string rather
     * than a city name.
     */
    private var currentCity: String = ""

    private val citySelectViewModel: CitySelectViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_city_select_activity)
        // The translucent status bar is only requested on API 19 and up. The flags below let
        // content extend under the status bar and use dark status icons.
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        val decorView: View = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        // Must run before initView, whose thread reads citySelectData.
        citySelectViewModel.initData()
        geoInfoGet(getCurrentLoc(locationManager))
        initView()
    }

    private fun initView() {
        findViewById<CitySelectView>(R.id.city_view).setSearchTips("请输入城市名")
        object : Thread() {
            override fun run() {
                val cityModels: MutableList<CityModel> = arrayListOf()
                // The cities arrive as grouped lists; the loops below copy them group by group, in
                // order, into one flat list.
                val citySelectData: List<List<CitySelectViewData>> =
                    citySelectViewModel.citySelectData.cities
                val cityDatas: MutableList<CitySelectViewData> = arrayListOf()
                for (i in citySelectData.indices) {
                    for (j in citySelectData[i].indices) {
                        cityDatas.add(citySelectData[i][j])
                    }
                }
                for (i in cityDatas.indices) {
                    var pinyin = ""
                    // The pinyin elements are appended in order with no separator to build one
                    // search key per city.
                    for (j in cityDatas[i].pinyin?.indices!!) {
                        pinyin += cityDatas[i].pinyin?.get(j)!!
                    }
                    cityModels.add(CityModel(cityDatas[i].fullname, pinyin, cityDatas[i].adcode))
                }
                val currentModel = CityModel(currentCity, "", "")

                // The list is built off the main thread, but binding to the view must happen on
                // the UI thread.
                this@CitySelectActivity.runOnUiThread {
                    findViewById<CitySelectView>(R.id.city_view).bindData(cityModels, null, currentModel)
                }
            }
        }.start()
        findViewById<CitySelectView>(R.id.city_view).setOnCitySelectListener(object : OnCitySelectListener {
            override fun onCitySelect(cityModel: CityModel) {
                // currentType 1 is reported as a pick from the list; any other value is reported
                // as a pick from search.
                if (findViewById<CitySelectView>(R.id.city_view).currentType == 1) {
                    SearchLocationTracker.CitySelect.reportSwitchCityList()
                } else {
                    SearchLocationTracker.CitySelect.reportSwitchCitySearch()
                }
                val intent = Intent()
                // The caller receives the chosen name under the "city" extra with RESULT_OK.
                intent.putExtra("city", cityModel.cityName)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onSelectCancel() {
                Toast.makeText(this@CitySelectActivity, "你取消了城市选择", Toast.LENGTH_SHORT).show()
                finish()
            }
        })
        // The locate action re-runs the reverse geocode using the location manager's latest
        // position.
        findViewById<CitySelectView>(R.id.city_view).setOnLocationListener {
            geoInfoGet(getCurrentLoc(locationManager))
        }
    }

    private fun geoInfoGet(latLng: LatLng) {
        val geo2AddressParam = Geo2AddressParam(latLng)
        tencentSearch.geo2address(geo2AddressParam, object : HttpResponseListener<BaseObject> {
            override fun onSuccess(statusCode: Int, response: BaseObject?) {
                if (response != null) {
                    // The cast relies on geo2address answering with a Geo2AddressResultObject.
                    val result = response as Geo2AddressResultObject
                    LogUtils.d(TAG, "逆地址解析：城市：" + result.result.address_component.city);
                    currentCity = result.result.address_component.city
                    findViewById<CitySelectView>(R.id.city_view).reBindCurrentCity(CityModel(currentCity, "", ""))
                }
            }

            override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {
                // The failure text is stored as the current city so that the picker displays it in
                // that slot.
                currentCity = "当前城市获取失败"
                findViewById<CitySelectView>(R.id.city_view).reBindCurrentCity(CityModel(currentCity, "", ""))
                SearchLocationTracker.CitySelect.reportCityGetFail()
            }
        })
    }

    private fun getCurrentLoc(locationManager: EasyEarnLocationManager): LatLng {
        // Builds the map LatLng from the location manager's current fix at the moment of the call.
        return LatLng(locationManager.currentLocation.latitude, locationManager.currentLocation.longitude)
    }


    companion object {
        const val TAG = "CitySelectActivity"
        @JvmStatic
        fun startCitySelect(activity: Activity) {
            val intent = Intent(activity, CitySelectActivity::class.java)
            activity.startActivityForResult(intent, 1)
        }
    }
}
