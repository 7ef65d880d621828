/*
 * Lists nine numbered help topics for working with tasks and opens the tapped one in
 * HelpCenterDetailActivity. onCreateView inflates the fragment_route_help layout, initViews builds
 * the adapter and the click handler over helpItems, and loadItems refills that list. Each item
 * carries a bundled HTML asset URL and help type 3, which the detail screen shows in a WebView.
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

public class RouteOperationHelpFragment extends Fragment {
    private ListView listView;
    private List<RouteHelpItem> helpItems = new ArrayList<RouteHelpItem>();
    private RouteHelpAdapter adapter;
    /**
     * Context of the hosting activity, taken again each time the view is created.
     */
    private Context context;

    /**
     * The context stored here is overwritten with the hosting activity in onCreateView, before
     * this class uses it anywhere.
     */
    public static RouteOperationHelpFragment newInstance(Context fragmentContext, Bundle data) {
        RouteOperationHelpFragment fragment = new RouteOperationHelpFragment();
        fragment.setArguments(data);
        fragment.context = fragmentContext;
        return fragment;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setVerticalScrollBarEnabled(false);
        adapter = new RouteHelpAdapter(context, helpItems);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The click position is used as an index into helpItems, the same list that was handed to
        // the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, HelpCenterDetailActivity.class);
                intent.putExtra(HelpCenterDetailActivity.URL_KEY,
                        helpItems.get(position).getUrl());
                intent.putExtra(HelpCenterDetailActivity.HELP_TYPE_KEY,
                        helpItems.get(position).getHelpType());
                // Unlike RouteErrorHelpFragment, this starts the detail screen without overriding
                // the transition first.
                startActivity(intent);
            }
        });
    }

    private void loadItems() {
        // Cleared first because helpItems belongs to the fragment and survives view recreation.
        // Without this, each new view would append another nine entries.
        helpItems.clear();
        helpItems.add(new RouteHelpItem(
                "1. 发现任务", "file:///android_asset/operation1.html",
                3));
        helpItems.add(new RouteHelpItem(
                "2. 选择任务", "file:///android_asset/operation2.html",
                3));
        helpItems.add(new RouteHelpItem(
                "3. 领取任务", "file:///android_asset/operation3.html",
                3));
        helpItems.add(new RouteHelpItem(
                "4. 执行任务", "file:///android_asset/operation4.html",
                3));
        helpItems.add(new RouteHelpItem(
                "5. 提交任务", "file:///android_asset/operation5.html",
                3));
        helpItems.add(new RouteHelpItem(
                "6. 查看领取、执行和提交的任务",
                "file:///android_asset/operation6.html",
                3));
        helpItems.add(new RouteHelpItem(
                "7. 报错功能的使用",
                "file:///android_asset/operation7.html",
                3));
        helpItems.add(new RouteHelpItem(
                "8. 如何提现",
                "file:///android_asset/operation8.html",
                3));

        helpItems.add(new RouteHelpItem(
                "9. 奖励",
                "file:///android_asset/operation9.html",
                3));
        // One notify after all the adds refreshes the list a single time.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_help, container, false);
        context = getActivity();
        // initViews has to run before loadItems, because loadItems notifies the adapter that
        // initViews creates.
        initViews(view);
        loadItems();
        return view;
    }
}
