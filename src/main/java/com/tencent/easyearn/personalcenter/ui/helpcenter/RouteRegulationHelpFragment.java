/*
 * Shows a fixed list of five route-collection rule questions and opens a detail screen for the
 * tapped one. onCreateView takes the activity as context, builds the list view and its adapter
 * over the items list, then fills that list. A tap reads the URL and type of the item at the
 * tapped position and passes them as extras to HelpCenterDetailActivity.
 */
package com.tencent.easyearn.personalcenter.ui.helpcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.adapter.RouteHelpAdapter;
import com.tencent.easyearn.personalcenter.model.RouteHelpItem;

import java.util.ArrayList;
import java.util.List;

public class RouteRegulationHelpFragment extends Fragment {
    /**
     * Context of the hosting activity, taken again each time the view is created; used for the
     * adapter and for launching the detail screen.
     */
    private Context context;
    private RouteHelpAdapter adapter;
    private ListView listView;
    /**
     * Passed to the adapter and also indexed by the click handler; loadItems changes it in place
     * and then notifies the adapter.
     */
    private List<RouteHelpItem> items = new ArrayList<>();

    public static RouteRegulationHelpFragment newInstance(Context context, Bundle args) {
        RouteRegulationHelpFragment fragment = new RouteRegulationHelpFragment();
        fragment.setArguments(args);
        fragment.context = context;
        return fragment;
    }

    private void initViews(View v) {
        listView = (ListView)v.findViewById(R.id.list_view);
        listView.setVerticalScrollBarEnabled(false);
        adapter = new RouteHelpAdapter(context, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, HelpCenterDetailActivity.class);
                // position indexes items directly, matching the order in which loadItems added the
                // entries.
                intent.putExtra(HelpCenterDetailActivity.URL_KEY, items.get(position).getUrl());
                intent.putExtra(HelpCenterDetailActivity.HELP_TYPE_KEY, items.get(position).getType());
                startActivity(intent);
            }
        });
    }

    private void loadItems() {
        // Clearing first keeps the list at exactly five entries when the view is recreated and
        // this runs again; without it each recreation would append another five rows.
        items.clear();
        // Each entry has a question title, an image file name and type 2, which is sent as the
        // help type extra on tap.
        items.add(new RouteHelpItem("1. 对于采集的天气、时间有什么要求？", "regulation1.jpg", 2));
        items.add(new RouteHelpItem("2. 在采集过程中，对于行车有什么要求？", "regulation2.jpg", 2));
        items.add(new RouteHelpItem("3. 如何正确放置手机进行拍照？", "regulation3.jpg", 2));
        items.add(new RouteHelpItem("4. 哪些道路采集无效？", "regulation4.jpg", 2));
        items.add(new RouteHelpItem("5. 禁止进入区域的说明", "regulation5.jpg", 2));
        // Needs the adapter built in initViews, which is why onCreateView calls initViews before
        // loadItems.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_route_help, container, false);
        context = getActivity();
        initViews(v);
        loadItems();
        return v;
    }
}
