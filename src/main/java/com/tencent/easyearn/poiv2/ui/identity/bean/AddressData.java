/*
 * Loads a province, city and area hierarchy from a JSON asset and exposes it as three
 * index-aligned lists for cascading selection. The constructor starts reading and Gson parsing on
 * an RxJava io thread, then reports success or failure through IDataReady on the Android main
 * thread. Element i of the second list holds the cities of province i, and element [i][j] of the
 * third list holds the areas of city j in province i. The getters and getOptionsIndex only see
 * loaded data after notifyDataReady(true).
 */
package com.tencent.easyearn.poiv2.ui.identity.bean;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddressData {

    /**
     * Replaced by the parsed list on success; until then it stays empty, as do the two lists
     * below, which are only ever appended to.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    private static final String ASSET_ADDRESS_DEFAULT_FILE_NAME = "province.json";

    private IDataReady callback;

    /**
     * Loading starts at once and this returns before any data is present, so the callback must be
     * ready to be invoked later on the main thread.
     */
    public AddressData(Context context, String fileName, IDataReady callback) {
        this.callback = callback;
        generateAddressData(context, fileName);
    }

    public AddressData(Context context, IDataReady callback) {
        this(context, ASSET_ADDRESS_DEFAULT_FILE_NAME, callback);
    }

    public List<ProvinceBean> getOptions1Items() {
        return options1Items;
    }

    public List<List<CityBean>> getOptions2Items() {
        return options2Items;
    }

    public List<List<List<String>>> getOptions3Items() {
        return options3Items;
    }

    /**
     * Returns the position of each named entry, falling back to 0 at any level with no match; for
     * example an unknown city in the third province gives {2, 0, 0}, and the area is then searched
     * in that province's first city. Arguments must be non-null and data loaded, since the lists
     * are read at index[0] without checks.
     */
    public int[] getOptionsIndex(String province,String city,String area) {
        int[] index = {0,0,0};
        for (int i = 0;i < options1Items.size();i++) {
            if(province.equals(options1Items.get(i).getName())){
                index[0] = i;
                break;
            }
        }
        List<CityBean> cityBeanList = options2Items.get(index[0]);
        for (int i = 0;i < cityBeanList.size();i++) {
            if(city.equals(cityBeanList.get(i).getName())){
                index[1] = i;
                break;
            }
        }
        List<String> areaList = options3Items.get(index[0]).get(index[1]);
        // With no break here, the last matching area wins, unlike the first-match rule used for
        // province and city.
        for (int i = 0;i < areaList.size();i++) {
            if(area.equals(areaList.get(i))){
                index[2] = i;
            }
        }
        return index;
    }

    /**
     * Anything thrown while loading goes to onError, which only prints it, so the callback is not
     * called in that case; a false result from initJsonData still reaches onNext.
     */
    private void generateAddressData(Context context, String fileName) {
        Observable.just(fileName)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return initJsonData(context, fileName);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        callback.notifyDataReady(aBoolean);
                    }
                });
    }

    private boolean initJsonData(Context context, String fileName) {

        String JsonData = getJsonFromAsset(context, fileName);
        // Covers both an unreadable asset, which yields null, and an empty file.
        if (TextUtils.isEmpty(JsonData)) return false;

        List<ProvinceBean> tempOptions1Items = parseData(JsonData);
        if (tempOptions1Items == null) return false;
        options1Items = tempOptions1Items;
        for (ProvinceBean province : options1Items) {//遍历省份
            List<CityBean> cityList = province.getCityList();

            options2Items.add(cityList);

            List<List<String>> Province_AreaList = new ArrayList<>();

            for (CityBean city : cityList) {//遍历该省份的所有城市
                List<String> cityAreaList = city.getAreaList();
                // A city without areas gets a single empty string, so every [province][city] entry
                // of options3Items has at least one element.
                if (cityAreaList == null || cityAreaList.size() == 0) {
                    cityAreaList = new ArrayList<>();
                    cityAreaList.add("");
                }
                Province_AreaList.add(cityAreaList);
            }

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        return true;

    }

    /**
     * Returns null when Gson rejects the text, which initJsonData treats as failure.
     */
    private List<ProvinceBean> parseData(String jsonData) {
        List<ProvinceBean> detail = null;
        try {
            Gson gson = new Gson();
            detail = gson.fromJson(jsonData, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return detail;
    }

    private String getJsonFromAsset(Context context, String fileName) {
        StringBuilder buf = new StringBuilder();
        BufferedReader br;
        String line;
        try {
            AssetManager assetManager = context.getAssets();
            br = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            while ((line = br.readLine()) != null) {
                buf.append(line);
            }
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface IDataReady {
        void notifyDataReady(boolean success);
    }
}
