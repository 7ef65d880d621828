/*
 * Lists help topics about common task errors and opens the tapped one in HelpCenterDetailActivity.
 * onCreateView inflates the list, initViews builds the adapter over helpItems, and loadItems fills
 * that list. A tap forwards the item's URL and help type as extras.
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

public class RouteErrorHelpFragment extends Fragment {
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
    public static RouteErrorHelpFragment newInstance(Context fragmentContext, Bundle data) {
        RouteErrorHelpFragment fragment = new RouteErrorHelpFragment();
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, HelpCenterDetailActivity.class);
                intent.putExtra(HelpCenterDetailActivity.URL_KEY,
                        helpItems.get(position).getUrl());
                intent.putExtra(HelpCenterDetailActivity.HELP_TYPE_KEY,
                        helpItems.get(position).getHelpType());
                // The transition is overridden on the host activity before the detail screen
                // starts, so it enters by sliding in from the right.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                startActivity(intent);
            }
        });
    }

    private void loadItems() {
        // Clearing first keeps the list from growing when the view is recreated, because helpItems
        // outlives the view. The single entry uses help type 3, so the detail screen loads the
        // bundled HTML page in its WebView.
        helpItems.clear();
        helpItems.add(new RouteHelpItem(
                "1. 常见不合格任务有哪些？", "file:///android_asset/error1.html",
                3));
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
