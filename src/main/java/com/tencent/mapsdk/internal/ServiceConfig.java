/*
 * Supplies what a container loads: named service classes, string options for every service, and
 * module classes to register.
 */
package com.tencent.mapsdk.internal;

import java.util.List;
import java.util.Map;

/**
 * 服务配置
 *
 */
public interface ServiceConfig {

    Map<String, Class<? extends ServiceHost.ServiceSwitch>> getServices();

    Map<String, String> getOptions();

    List<Class<? extends ServiceMarker>> getModules();

}
