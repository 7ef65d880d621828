/*
 * Adapts the generic module callbacks into route-specific hooks. Each final override for map
 * visibility, the list button, refresh, search and filter forwards to one abstract handler that a
 * subclass must implement. Because these overrides are final, subclasses cannot replace them, and
 * onModuleBack2Visible and startIdentity stay empty.
 */
package com.tencent.easyearn.module;

public abstract class ARouteBaseModule extends AbstractModule {

    /**
     * 地图可见状态改变
     *
     * @param visible
     */
    public abstract void onModuleVisibilityChanged(boolean visible);

    /**
     * 顶部按钮区域的列表被点击时
     */
    public abstract void onListButtonClicked();

    /**
     * 顶部按钮区域的刷新按钮被点击时
     */
    public abstract void onRefreshButtonClicked();

    /**
     * 顶部按钮区域的搜索按钮被点击时
     */
    public abstract void onSearchButtonClicked();

    /**
     * 地图上的筛选按钮被点击时
     */
    public abstract void onFilterButtonClicked();

    @Override
    public final void onModuleBack2Visible() {

    }

    @Override
    public final void mapStateChanged(boolean visible) {
        // The visibility flag is passed through unchanged.
        onModuleVisibilityChanged(visible);
    }

    @Override
    public final void showTasks() {
        onListButtonClicked();
    }

    @Override
    public final void refresh() {
        onRefreshButtonClicked();
    }

    @Override
    public final void startSearch() {
        onSearchButtonClicked();
    }

    @Override
    public final void showFilter() {
        onFilterButtonClicked();
    }

    /**
     * Making this final replaces the inherited empty default with another empty body, so a route
     * subclass cannot react to identity changes.
     */
    @Override
    public final void startIdentity(int identity){

    }

}
