/*
 * Abstract clearing module that handles money: calculateAmount prices one successful track match
 * described by a message string, and getTotalAmount reports the current amount.
 */
package com.tencent.easyearn.confirm.collect.process.interf;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * IModule of Clearing
 */
public abstract class IClearingModule extends AbsBaseModule {

    public IClearingModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }

    /**
     * 获取当前的金额
     */
    public abstract double getTotalAmount();

    /**
     * 计算一条轨迹匹配成功的信息
     *
     * @return : 该箭头的金额
     */
    public abstract double calculateAmount(String message);

}
