/*
 * Shows a banner and a pull-to-refresh list of special route tasks. onCreateView builds the title,
 * banner, list and requester once per instance, and building the requester starts the first load.
 * onResume and onActivityResult reload through loadSpecialTasks, whose request-code-0 results fill
 * the list adapter. onResume and onPause bracket a page-timing statistics event.
 */
package com.tencent.easyearn.route.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.route.ui.route_list.RouteTaskItemAdapter;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.util.RequestCallback;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Properties;

public class SpecialFragment extends Fragment {

    private View rootView;
    RouteTaskItemAdapter listAdapter;
    RefreshListView listView;
    ArrayList<RouteTaskListBriefItem> specialTasks = new ArrayList<RouteTaskListBriefItem>();
    POIRetrieveData taskRequester;

    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onRequestFailed(int requestCode, String desp) {
            switch (requestCode) {
                case 0:
                    // On failure the refresh indicator stops and the list is emptied.
                    listView.stopRefresh();
                    listAdapter.setItems(new ArrayList<RouteTaskListBriefItem>());
                    break;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestSuccess(int requestCode, Object data) {
            switch (requestCode) {
                case 0:
                    listView.stopRefresh();
                    specialTasks = (ArrayList<RouteTaskListBriefItem>)data;
                    // specialTasks is replaced even by a null or empty result, but the adapter is
                    // updated only for a non-empty list, so it keeps showing the previous items.
                    if (specialTasks!=null&&specialTasks.size()>0) {
                        listAdapter.setItems(specialTasks);
                    }
                    break;
            }
        }
    };

    static Context appContext;

    public static SpecialFragment newInstance(Context context,Bundle bundle){
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(bundle);
        // Static context shared by all instances. Every init step uses it; if it is unset when the
        // view is created, the application context is used.
        appContext = context;
        return fragment;
    }

    public SpecialFragment() {
        // Required empty public constructor
    }

    /**
     * Scales the asset image to the full screen width while keeping its aspect ratio. Any
     * exception, such as a missing asset, is printed and the banner is left unchanged.
     */
    private void initBanner(View rootView){
        ImageView banner = (ImageView)rootView.findViewById(R.id.banner);
        String fileName = "mainpage_banner.jpg";
        AssetManager assetManager = appContext.getAssets();
        try {
            Drawable bitmapDrawable=Drawable.createFromStream(
                    assetManager.open(fileName), null);
            int drawableWidth = bitmapDrawable.getIntrinsicWidth();
            int drawableHeight = bitmapDrawable.getIntrinsicHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    banner.getLayoutParams();
            WindowManager wm = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            params.width = width;
            // Multiplying before dividing keeps integer precision; for example, an 800×200 image
            // on a 1080-pixel screen gets a height of 1080*200/800 = 270.
            params.height = width * drawableHeight / drawableWidth;
            banner.setLayoutParams(params);

            banner.setBackgroundDrawable(bitmapDrawable);
            banner.setOnClickListener(new BannerClickListener(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initTitleBar() {
        // The title_back view acts as the clickable title button here.
        View empty = rootView.findViewById(R.id.title_back);
        TextView title = (TextView) rootView.findViewById(R.id.title_text);
        title.setText(R.string.title_special_page);

        empty.setOnClickListener(new SpecialTitleClickListener(this));
        empty.setVisibility(View.VISIBLE);
    }

    private void initListView() {
        listView = (RefreshListView) rootView.findViewById(R.id.lv_task_list);
        listAdapter = new RouteTaskItemAdapter(appContext);
        // Only pull-down refresh is enabled; pulling up to load more is disabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new TaskListRefreshListener(this));
        listView.setOnItemClickListener(new TaskItemClickListener(this));
        listView.setAdapter(listAdapter);
    }

    private void initRequester() {
        taskRequester = new POIRetrieveData(appContext);
        // Creating the requester also triggers the first load, so the first display fetches in
        // both onCreateView and onResume.
        loadSpecialTasks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView == null) {
            // The view is inflated and initialised once per instance; later calls return the same
            // view.
            rootView = inflater.inflate(R.layout.fragment_special, container, false);
            if (appContext == null) {
                appContext = getActivity().getApplicationContext();
            }
            initTitleBar();
            initBanner(rootView);
            initListView();
            initRequester();
        }
        return rootView;
    }

    public void loadSpecialTasks() {
        // Skips the request while the fragment is not attached to an activity.
        if (isAdded()) {
            taskRequester.fetchData(0, new SpecialTaskCallback(requestCallback), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any activity result, whatever the request or result codes.
        loadSpecialTasks();
    }

    @Override
    public void onPause() {
        super.onPause();
        Properties properties = new Properties();
        properties.put("special", 0);
        // Ends the timing event that onResume begins with the same "special" property.
        StatService.trackCustomEndKVEvent(getActivity(), "page_process", properties);
    }

    @Override
    public void onResume() {
        super.onResume();
        Properties properties = new Properties();
        properties.put("special", 0);
        StatService.trackCustomBeginKVEvent(getActivity(), "page_process", properties);
        // Reloads the list every time the fragment resumes.
        loadSpecialTasks();
    }
}
