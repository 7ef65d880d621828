/*
 * Concrete container whose factory hook b hands each requested class to ServiceFactory.create.
 */
package com.tencent.mapsdk.internal;

/**
 * 默认服务容器
 *
 */
public class DefaultServiceContainer extends ServiceContainer {

    @Override
    <S extends ServiceModule> S b(Class<S> type) {
        return (S) ServiceFactory.create(type);
    }

}
