/*
 * Builds all its children in code: a search box, a row with the current city, re-locate and
 * cancel, then a ListView. bindData fills allCities. filter runs on every edit and after each
 * bind, and it rebuilds shownCities and the adapter's names together, so a list position always
 * indexes shownCities. A tap on a city first records in currentType whether a search was active
 * and then passes the city to OnCitySelectListener. The re-locate and cancel taps go to their
 * listeners, and reBindCurrentCity updates the current city after locating.
 */
package com.tencent.easyearn.common.ui.citySelect.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.citySelect.callback.OnCitySelectListener;
import com.tencent.easyearn.common.ui.citySelect.callback.OnLocationListener;
import com.tencent.easyearn.common.ui.citySelect.model.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * City picker: a search box, the current city (tap to pick it, or locate again), a cancel button and
 * the city list, filtered by name or pinyin as the user types.
 */
public class CitySelectView extends LinearLayout {
    /** The pick came from the full list (or the current city). */
    public static final int TYPE_LIST = 1;
    /** The pick came from a filtered search. */
    public static final int TYPE_SEARCH = 2;

    private final EditText searchBox;
    private final TextView currentCityView;
    private final ArrayAdapter<String> adapter;
    /**
     * Hot cities come first, then all cities, in bindData order; a city in both lists appears
     * twice.
     */
    private final List<CityModel> allCities = new ArrayList<>();
    /**
     * Matches the adapter row for row, so it must change only inside filter.
     */
    private final List<CityModel> shownCities = new ArrayList<>();
    private CityModel currentCity;
    private OnCitySelectListener selectListener;
    private OnLocationListener locationListener;
    private int currentType = TYPE_LIST;

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchBox = new EditText(context);
        searchBox.setSingleLine(true);
        addView(searchBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout currentRow = new LinearLayout(context);
        currentCityView = new TextView(context);
        currentCityView.setOnClickListener(v -> {
            // The tap is ignored until a current city with a non-empty name is bound.
            if (currentCity != null && !currentCity.getCityName().isEmpty()) {
                // A current-city pick counts as a list pick even while a search is typed.
                currentType = TYPE_LIST;
                select(currentCity);
            }
        });
        currentRow.addView(currentCityView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView locate = new TextView(context);
        locate.setText("重新定位");
        locate.setOnClickListener(v -> {
            if (locationListener != null) {
                locationListener.onLocation();
            }
        });
        currentRow.addView(locate);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelectCancel();
            }
        });
        currentRow.addView(cancel);
        addView(currentRow);

        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Judged at tap time: any non-blank text in the box makes the tap a search pick.
            currentType = searchBox.getText().toString().trim().isEmpty() ? TYPE_LIST : TYPE_SEARCH;
            select(shownCities.get(position));
        });
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    public void setSearchTips(String tips) {
        searchBox.setHint(tips);
    }

    /** Shows the cities (hot cities first when given) and the current city. */
    public void bindData(List<CityModel> cities, List<CityModel> hotCities, CityModel current) {
        allCities.clear();
        if (hotCities != null) {
            allCities.addAll(hotCities);
        }
        if (cities != null) {
            allCities.addAll(cities);
        }
        reBindCurrentCity(current);
        // The text already typed is applied again, so a refresh keeps the user's filter.
        filter(searchBox.getText().toString());
    }

    public void reBindCurrentCity(CityModel current) {
        currentCity = current;
        // A null city shows an empty row, and a tap on that row then does nothing.
        currentCityView.setText(current == null ? "" : current.getCityName());
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        selectListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        locationListener = listener;
    }

    /** TYPE_LIST or TYPE_SEARCH: where the last pick came from. */
    public int getCurrentType() {
        return currentType;
    }

    private void filter(String text) {
        // The key is lowercased so the pinyin match ignores case; names are matched by
        // containment, pinyin by prefix. Example: "bei" finds a city whose pinyin starts with
        // "Bei", while a single Chinese character finds every name that contains it.
        String key = text.trim().toLowerCase(Locale.ROOT);
        shownCities.clear();
        List<String> names = new ArrayList<>();
        for (CityModel city : allCities) {
            // An empty key shows every city.
            if (key.isEmpty() || city.getCityName().contains(key)
                    || city.getPinyin().toLowerCase(Locale.ROOT).startsWith(key)) {
                shownCities.add(city);
                names.add(city.getCityName());
            }
        }
        // The adapter is refilled right after shownCities, which keeps the two in step.
        adapter.clear();
        adapter.addAll(names);
    }

    private void select(CityModel city) {
        // With no listener, a pick does nothing.
        if (selectListener != null) {
            selectListener.onCitySelect(city);
        }
    }
}
