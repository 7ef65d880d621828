/*
 * Plugs the region task feature into the app's module system. Map work is handed to one lazily
 * created BlockMapTaskManager. The task-list tabs come from the shared MyTaskFragManager. Task
 * counts and expiring-task numbers come from BlockTaskNetwork. Network calls run on the IO
 * scheduler and deliver results on the Android main thread, where they are pushed back through the
 * inherited moduleProxy.
 */
package com.tencent.easyearn.district;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.BlockTaskListActivity;
import com.tencent.easyearn.district.ui.map.BlockMapTaskManager;
import com.tencent.easyearn.district.ui.map.filter.BlockFilterBean;
import com.tencent.easyearn.district.ui.map.filter.BlockFilterView;
import com.tencent.easyearn.district.ui.map.filter.OnBlockFilterListener;
import com.tencent.easyearn.module.AbstractModule;

import iShare.getTaskNumByStateRsp;
import iShare.regionGetExpiringTasksRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistrictModule extends AbstractModule {

    /**
     * Created on first use and kept for the module's lifetime; release clears its contents but
     * keeps the instance.
     */
    private BlockMapTaskManager blockMapTaskManager;

    /**
     * Every map method goes through this getter, so the manager always sees the moduleProxy that
     * is set at the moment of first use.
     */
    private BlockMapTaskManager getBlockMapTaskManager() {
        if (blockMapTaskManager == null) {
            blockMapTaskManager = new BlockMapTaskManager(moduleProxy);
        }
        return blockMapTaskManager;
    }

    @Override
    public String getName() {
        return "区域";
    }

    /**
     * Only status 4 is rejected; every other value is accepted.
     */
    @Override
    public boolean isPkgStatusEnabled(int pkgStatus) {
        return pkgStatus != 4;
    }

    /**
     * Errors and completion are ignored, so a failed request leaves the previous counts untouched.
     */
    @Override
    public void requestTaskNum(final int state) {
        BlockTaskNetwork.getInstance().getOnlyRegionNumByState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleTaskNumResponse((UniPacket) o);
                    }

                    // A non-zero value read from the packet shows a "network request failed"
                    // toast; otherwise the accepted, commit and commited counts from the response
                    // map are passed on under the requested state.
                    private void handleTaskNumResponse(UniPacket packet) {
                        if ((int) packet.get("", 1) != 0) {
                            ToastUtil.show("网络请求失败");
                            return;
                        }

                        getTaskNumByStateRsp rsp = (getTaskNumByStateRsp) packet.get("respond");
                        DistrictModule.this.moduleProxy.updateTaskNum(state, (int) rsp.getStatNumMap().get("accepted"), (int) rsp.getStatNumMap().get("commit"), (int) rsp.getStatNumMap().get("commited"));
                    }
                });
    }

    /**
     * Showing attaches the manager to the proxy before refreshing, so the refresh has a target;
     * hiding only clears without detaching.
     */
    @Override
    public void showMapTasks(boolean show) {
        if (show) {
            getBlockMapTaskManager().attach(moduleProxy);
            getBlockMapTaskManager().refresh(true);
        } else {
            getBlockMapTaskManager().clear();
        }
    }

    @Override
    public void refreshMap() {
        getBlockMapTaskManager().refresh(true);
    }

    @Override
    public boolean isDefaultModule() {
        return false;
    }

    @Override
    public void onModuleResume() {

    }

    /**
     * Does nothing if the proxy has no activity at the moment.
     */
    @Override
    public void openTaskList() {
        final Intent intent = new Intent(Constants.appContext, BlockTaskListActivity.class);
        final Activity activity = moduleProxy.getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * The dialog starts from the manager's current filter, and a confirmed filter is applied
     * straight back to the same manager.
     */
    @Override
    public void showFilter() {
        final BlockFilterView blockFilterView = new BlockFilterView(moduleProxy.getActivity(), getBlockMapTaskManager().getFilterBean());

        blockFilterView.setListener(new OnBlockFilterListener() {
            @Override
            public void onFilter(BlockFilterBean filterBean) {
                getBlockMapTaskManager().applyFilter(filterBean);
            }
        });

        blockFilterView.show();
    }

    @Override
    public void reloadMap() {
        getBlockMapTaskManager().reload(true);
    }

    @Override
    public void onModulePause() {

    }

    /**
     * Clears the map and drops the cached fragments so the next getTaskFragment call builds new
     * ones.
     */
    @Override
    public void release() {
        getBlockMapTaskManager().clear();
        MyTaskFragManager.getInstance().resetFragments();
    }

    /**
     * Only a zero value read from the packet updates the count; other results and errors are
     * ignored without any message.
     */
    @Override
    public void requestExpiringTasks() {
        BlockTaskNetwork.getInstance().getExpiringTasks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleExpiringResponse((UniPacket) o);
                    }

                    private void handleExpiringResponse(UniPacket packet) {
                        if ((int) packet.get("", 1) == 0) {
                            regionGetExpiringTasksRsp rsp = (regionGetExpiringTasksRsp) packet.get("respond");
                            DistrictModule.this.moduleProxy.setExpiringTaskNum(rsp.getExpiringTaskNum());
                        }
                    }
                });
    }

    /**
     * Registers the proxy first, then maps state 1 to accepted, 2 to waiting for upload and 3 to
     * already uploaded tasks; any other state returns null.
     */
    @Override
    public Fragment getTaskFragment(int state) {
        MyTaskFragManager.getInstance().setModuleProxy(moduleProxy);

        switch (state) {
            case 1:
                return MyTaskFragManager.getInstance().getAcceptTaskFragment();
            case 2:
                return MyTaskFragManager.getInstance().getWaitUploadTaskFragment();
            case 3:
                return MyTaskFragManager.getInstance().getHasUploadFragment();
            default:
                return null;
        }
    }

    /**
     * Creates the waiting-upload fragment if needed, so it can be called before getTaskFragment.
     */
    @Override
    public void setWaitUploadEditMode(boolean isEditMode) {
        MyTaskFragManager.getInstance().getWaitUploadTaskFragment().setEditMode(isEditMode);
    }

    @Override
    public void setHasUploadFilterVisible(boolean show) {
        MyTaskFragManager.getInstance().getHasUploadFragment().setFilterVisible(show);
    }
}
