/*
 * Builds the top tab bar for the task map and keeps track of which task module is currently
 * active. Tabs are created only for modules in ModuleManagerV2's list whose class name is one of
 * two fixed names. Selecting a module does several things. It hides the previous module, shows the
 * new one, and tells ModuleManagerV2. It saves the module's name in the key/value table under
 * "key_taskMapCurrentModule". It then updates the map screen's search, tips and route state. init
 * reads the saved name back to restore the selection. Button clicks and hide/show events are
 * forwarded to whichever module is active.
 */
package com.tencent.easyearn.ui.fragment.taskmap;

import android.util.Log;
import android.view.View;

import com.tencent.easyearn.common.logic.data.persist.CommonKeyValue;
import com.tencent.easyearn.common.logic.data.persist.DatabaseHelper;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.common.widget.tablayout.TabEntity;
import com.tencent.easyearn.common.widget.tablayout.listener.CustomTabEntity;
import com.tencent.easyearn.common.widget.tablayout.listener.OnTabSelectListener;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.ui.OnBottemBarListener;
import com.tencent.easyearn.util.LocationCheckUtil;

import java.util.ArrayList;

public class TaskMapModule extends OnAntiFastClickListener {

    private static final String TAG = TaskMapModule.class.getSimpleName();
    private static final String ROUTE_CLASSNAME = "com.tencent.easyearn.newlyroute.NewlyRouteModule";
    private static final String WALK_CLASSNAME = "com.tencent.easyearn.walk.WalkModule";
    private TaskMap mTaskMap;
    /**
     * Index into ModuleManagerV2's module list; -1 means no module is selected yet.
     */
    int mCurrentModuleIndex = -1;
    private CommonTabLayout mTopTabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    public OnBottemBarListener mBottomBarListener;

    public TaskMapModule(CommonTabLayout topTabLayout, TaskMap taskMapFragment, OnBottemBarListener bottemBarListener) {
        mTaskMap = taskMapFragment;
        mTopTabLayout = topTabLayout;
        initView();

        mBottomBarListener = bottemBarListener;
    }

    /**
     * 读库获取当前选择的模块index
     *
     * @return 当前模块index,未找到时为0
     */
    public static int getCurrentModuleIndex() {
        // A failed query leaves kv null, and the method falls back to index 0.
        CommonKeyValue kv = null;
        try {
            kv = DatabaseHelper.getInstance().getCommonKeyValueDao().queryForId("key_taskMapCurrentModule");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, String.format("the kv value is: %s", JsonUtil.objectToJson(kv)));
        int currentIndex = 0;
        if (kv != null) {
            // Every module is checked, so the last one whose name matches wins. Example: a stored
            // name equal to the module at index 2 gives 2. If no name matches, the result stays 0.
            for (int i = 0; i < ModuleManagerV2.getInstance().getModulesV1().size(); i++) {
                if (kv.getValue().equals(ModuleManagerV2.getInstance().getModulesV1().get(i).getModuleName())) {
                    currentIndex = i;
                }
            }
        }
        return currentIndex;
    }

    private void initView() {
        // Tabs are built only on an empty layout. A layout that already has tabs gets no duplicate
        // tabs and no second selection listener from this instance.
        if (mTopTabLayout.getTabCount() == 0) {
            for(int i = 0; i < ModuleManagerV2.getInstance().getModulesV1().size(); i++){
                Log.d(TAG, ModuleManagerV2.getInstance().getModulesV1().get(i).getClass().getName());
                if (isShowTab(ModuleManagerV2.getInstance().getModulesV1().get(i))){
                    mTabEntities.add(new TabEntity(ModuleManagerV2.getInstance().getModulesV1().get(i).getModuleName(), R.drawable.ic_main_map, R.drawable.ic_main_map_prs));
                }
            }
            mTopTabLayout.setTabData(mTabEntities);
            mTopTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Called before checkFilterState, so the filter check sees the newly selected
                    // module.
                    selectBanner(position);
                    mTaskMap.checkFilterState();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    /**
     * Matches exact class names, so a module with any other class name, subclasses included, gets
     * no tab.
     */
    private boolean isShowTab(AbstractModule abstractModule){
        if (ROUTE_CLASSNAME.equals(abstractModule.getClass().getName()) ||
                WALK_CLASSNAME.equals(abstractModule.getClass().getName())){
            return true;
        }
        return false;
    }

    public void invalidate(){
        //置空当前模块index,下次init时通过getCurrentModuleIndex()读库恢复选中
        mCurrentModuleIndex = -1;
    }

    /**
     * Works after invalidate too. With the index reset to -1, the stored index is never skipped as
     * a repeat, and no previous module is hidden.
     */
    public void init() {
        int currentModuleIndex = getCurrentModuleIndex();
        mTopTabLayout.setCurrentTab(currentModuleIndex);
        selectBanner(currentModuleIndex);
    }

    public void selectBanner(int pos) {
        LogUtils.d(TAG, String.format("the selected pos is: %d and the currentIndex is: %d", pos, mCurrentModuleIndex));
        if(mCurrentModuleIndex == pos){//重复点击当前选中模块,不做后续操作
            return;
        }
        // Must run before the next line, which reads the index this call updates.
        setCurrentModule(pos);
        mTaskMap.setSearchVisibility(ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).isSearchButtonEnable() ? View.VISIBLE : View.GONE);
        mTaskMap.setTipsVisible(View.VISIBLE);
        mTaskMap.setRouteStandard(false, "");
        mTaskMap.refreshTips();
    }

    private void moduleChange(int pos) {
        // At -1 there is no previous module to hide, as on the first selection or after
        // invalidate.
        if(mCurrentModuleIndex>=0){
            ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).mModuleProxy.setVisible(false);
            ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).mapStateChanged(false);
        }
        // The index is updated before ModuleManagerV2 is told, and the old module is hidden before
        // the new one is shown.
        mCurrentModuleIndex = pos;
        ModuleManagerV2.getInstance().setTaskMapCurrentModule(mCurrentModuleIndex);
        ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).mModuleProxy.setVisible(true);
        ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).mapStateChanged(true);
    }

    @Override
    public void onAntiFastClick(View v) {
        // Every branch uses mCurrentModuleIndex, so init or a tab selection must have set it
        // before these buttons are clicked.
        int id = v.getId();
        if (id == R.id.list) {
            ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).showTasks();
        } else if (id == R.id.filter) {
            ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).showFilter();
        } else if (id == R.id.search) {
            ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).startSearch();
        } else if (id == R.id.refresh) {
            // Only refresh requires location permission. Without it, the click only requests
            // permission.
            if (!PermissionObject.hasLocatePermissions()) {
                LocationCheckUtil.requestLocatePermission(ActivityHelper.getCurrentActivity());
                return;
            }
            ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).refresh();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        // Before any module is selected there is no module to notify.
        if (mCurrentModuleIndex < 0) {
            return;
        }
        ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).onTaskMapHiddenChanged(hidden);
        if (!hidden) {
            // When the map is shown again, the module first gets the hidden-state change and then
            // the extra back-to-visible call.
            ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex).onModuleBack2Visible();
        }
    }

    public AbstractModule getCurrentModule() {
        // An index of -1 or 0 both return the first module in the list.
        if (mCurrentModuleIndex > 0) {
            return ModuleManagerV2.getInstance().getModulesV1().get(mCurrentModuleIndex);
        } else {
            return ModuleManagerV2.getInstance().getModulesV1().get(0);
        }
    }

    private void setCurrentModule(int pos) {
        if (mCurrentModuleIndex == pos) {
            return;
        }
        moduleChange(pos);
        // Saves the module's name rather than its index, and getCurrentModuleIndex looks that name
        // up again. A write failure is only printed, so the in-memory selection can differ from
        // the stored one.
        CommonKeyValue currentModule = new CommonKeyValue();
        currentModule.setKey("key_taskMapCurrentModule");
        currentModule.setValue(ModuleManagerV2.getInstance().getModulesV1().get(pos).getModuleName());
        try {
            DatabaseHelper.getInstance().getCommonKeyValueDao().createOrUpdate(currentModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInChosenMode(boolean choosing) {
        // Choosing mode hides the bottom bar; leaving it shows the bar again.
        mBottomBarListener.setBottemBarVisibility(choosing ? View.GONE : View.VISIBLE);
    }
}
