/*
 * Base for task modules: it stores the proxy given to init for later calls and supplies empty
 * defaults for the identity, load and back-press callbacks.
 */
package com.tencent.easyearn.module;

public abstract class AbstractModule implements Imodule {

    public ImoduleProxy mModuleProxy;

    //--------------- 抽出通用方法和变量 ---------------//

    /**
     * 筛选的条件或参数是否发生了变化
     * 判断条件由子类根据各自需求定制
     */
    public abstract boolean isFilterDataChanged();

    public void init(ImoduleProxy moduleProxy) {
        mModuleProxy = moduleProxy;
    }

    @Override
    public void startIdentity(int index) {

    }

    @Override
    public void onModuleLoaded() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false reports the back press as not consumed.
        return false;
    }
}
