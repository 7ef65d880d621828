/*
 * Lists every registered module as a row and opens TaskListActivity for the tapped one. Rows are
 * built from ModuleManagement in module order, so a row's position is also the module's index.
 * Counts start at zero and are filled in through updateModuleItem, which only takes effect while
 * visible is true. visible is set on resume and cleared on pause or hide, and each resume or
 * unhide asks every module to refresh. The new-task flag for the row whose name matches the
 * literal is kept in scanStreetNew, so a value set before the rows exist is applied when they are
 * built.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ModuleManagement;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.ui.activity.TaskListActivity;
import com.tencent.easyearn.ui.adapter.ModuleListAdapter;
import com.tencent.easyearn.ui.entity.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFragment extends Fragment {

    ListView listView;
    List<ModuleItem> items = new ArrayList<ModuleItem>();
    ModuleListAdapter adapter;
    boolean visible;

    boolean scanStreetNew;

    private void loadModules() {
        for (int i = 0; i < ModuleManagement.getInstance().getModules().size(); i++) {
            // Each row starts with counts 0, 0, 0.
            ModuleItem item = new ModuleItem(((AbstractModule) ModuleManagement.getInstance().getModules().get(i)).getModuleName(), 0, 0, 0);
            items.add(item);
            // 扫街模块标记是否有新任务
            if ("扫街".equals(item.getName())) {
                item.setHasNew(scanStreetNew);
            }
        }
    }

    private void initList(View view) {
        listView = (ListView) view.findViewById(R.id.lv_module);
        adapter = new ModuleListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TaskListActivity.class);
                // The position doubles as the module index, because items follow the module list
                // order.
                intent.putExtra("TaskModule", position);
                // 扫街任务列表传入新任务状态
                intent.putExtra("ScanStreetWaitEditHasNew", adapter.getItem(position).hasNew());
                startActivity(intent);
            }
        });
    }

    private void refreshModuleStates() {
        for (int i = 0; i < ModuleManagement.getInstance().getModules().size(); i++) {
            ((AbstractModule) ModuleManagement.getInstance().getModules().get(i)).refresh();
        }
    }

    public void updateModuleItem(int index, int total, int limit, int used) {
        if (visible) {
            // index is a module index. When not visible, the update is dropped rather than queued.
            items.get(index).setCounts(total, limit, used);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 扫街新任务标记处理
     */
    public void setScanStreetNew(boolean scanStreetNew) {
        this.scanStreetNew = scanStreetNew;
        // Before onCreateView, items is empty and only the field is set; loadModules applies the
        // value later. The loop stops at the first matching row.
        if (ListUtil.isNotEmpty(items)) {
            for (ModuleItem item : items) {
                if ("扫街".equals(item.getName())) {
                    item.setHasNew(scanStreetNew);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_task_frag, null);

        loadModules();
        initList(view);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            visible = false;
        } else {
            // Unhiding asks each module to refresh.
            refreshModuleStates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        refreshModuleStates();
    }
}
