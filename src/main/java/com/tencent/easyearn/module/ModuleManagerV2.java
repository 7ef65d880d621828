/*
 * Builds and holds the task modules as a process-wide singleton. loadModules creates each module
 * and hands it a proxy through init. V1 modules go into a list ordered by display level, and V2
 * modules go into a map keyed by their type; later lookups read these collections. The manager
 * also records the current V1 module for the task map and for the task list, chosen by index into
 * the V1 list, so loadModules must run before those setters or getRouteModule.
 */
package com.tencent.easyearn.module;

import com.tencent.easyearn.bus.BusModule;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.districtV2.DistrictModuleV2;
import com.tencent.easyearn.guidepoint.GuidePointModule;
import com.tencent.easyearn.indoorv2.IndoorModuleV2;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.newlyroute.NewlyRouteModule;
import com.tencent.easyearn.poiv2.POIModuleV2;
import com.tencent.easyearn.scanstreetv2.ScanStreetModuleV2;
import com.tencent.easyearn.subway.SubwayModule;

import iShare.MAIN_TYPE;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ModuleManagerV2 {

    /**
     * Holds V1 modules in ascending display-level order; each loadModules call rebuilds it.
     */
    private List<AbstractModule> modulesV1;
    /**
     * Because this is a TreeMap, iteration follows ascending module type, and a later module with
     * the same type replaces the earlier one.
     */
    private Map<Integer, AbstractModuleV2> modulesV2;

    /**
     * Neither selection is reset by loadModules; each keeps whichever object was last set.
     */
    private AbstractModule currentModule;
    private AbstractModule currentTaskListModule;

    private ModuleManagerV2() {
        modulesV1 = new ArrayList<>();
        modulesV2 = new TreeMap<>();
    }

    /**
     * Uses the holder idiom: the JVM creates the instance once, when SingleTon is first
     * initialised on the first getInstance call.
     */
    public static ModuleManagerV2 getInstance() {
        return SingleTon.instance;
    }

    public void loadModules() {
        modulesV1.clear();
        modulesV2.clear();

        List<AbstractModule> preModulesV1 = new ArrayList<>();
        // 按显示级别排序的V1模块
        Map<Integer, AbstractModule> tmpModuleV1 = new TreeMap<>();

        NewlyRouteModule newlyRouteModule = new NewlyRouteModule();
        newlyRouteModule.init(new ModuleProxy(newlyRouteModule));
        // Only V1 modules receive onModuleLoaded here; V2 modules in this method are only
        // initialised.
        newlyRouteModule.onModuleLoaded();
        tmpModuleV1.put(IAccessConfig.LEVEL_NEWLY_ROUTE, newlyRouteModule);

        BusModule busModule = new BusModule();
        busModule.init(new ModuleProxyV2(busModule));
        modulesV2.put(busModule.getType(), busModule);

        POIModuleV2 poiModuleV2 = new POIModuleV2();
        poiModuleV2.init(new ModuleProxyV2(poiModuleV2));
        modulesV2.put(poiModuleV2.getType(), poiModuleV2);

        DistrictModuleV2 districtModuleV2 = new DistrictModuleV2();
        districtModuleV2.init(new ModuleProxyV2(districtModuleV2));
        modulesV2.put(districtModuleV2.getType(), districtModuleV2);

        IndoorModuleV2 indoorModuleV2 = new IndoorModuleV2();
        indoorModuleV2.init(new ModuleProxyV2(indoorModuleV2));
        modulesV2.put(indoorModuleV2.getType(), indoorModuleV2);

        SubwayModule subwayModule = new SubwayModule();
        subwayModule.init(new ModuleProxyV2(subwayModule));
        modulesV2.put(subwayModule.getType(), subwayModule);

        ScanStreetModuleV2 scanStreetModuleV2 = new ScanStreetModuleV2();
        scanStreetModuleV2.init(new ModuleProxyV2(scanStreetModuleV2));
        modulesV2.put(scanStreetModuleV2.getType(), scanStreetModuleV2);

        // The indoor-location and walk modules are built by reflection. If either class is missing
        // or cannot be created, the exception is printed and loading continues without that
        // module.
        try {
            Class indoorLocationClass = Class.forName("com.tencent.easyearn.indoorlocation.IndoorLocationModule");
            AbstractModuleV2 indoorLocationModuleV2 = (AbstractModuleV2) indoorLocationClass.newInstance();
            indoorLocationModuleV2.init(new ModuleProxyV2(indoorLocationModuleV2));
            modulesV2.put(indoorLocationModuleV2.getType(), indoorLocationModuleV2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GuidePointModule guidePointModule = new GuidePointModule();
        guidePointModule.init(new ModuleProxyV2(guidePointModule));
        modulesV2.put(guidePointModule.getType(), guidePointModule);

        try {
            Class walkClass = Class.forName("com.tencent.easyearn.walk.WalkModule");
            AbstractModule walkModule = (AbstractModule) walkClass.newInstance();
            // If AccessConfig fails to load below, the walk module has already been initialised
            // and loaded but is never added.
            walkModule.init(new ModuleProxy(walkModule));
            walkModule.onModuleLoaded();

            Class accessWalkClass = Class.forName("com.tencent.easyearn.walk.AccessConfig");
            IAccessConfig accessConfig = (IAccessConfig) accessWalkClass.newInstance();
            // The walk module's slot comes from its AccessConfig display level. If that level
            // equals 101 (LEVEL_NEWLY_ROUTE), the walk module replaces the newly-route module in
            // the map.
            tmpModuleV1.put(accessConfig.getDisplayLevel(), walkModule);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TreeMap values come out in ascending level order, and that order becomes the index order
        // the setters below rely on.
        preModulesV1.addAll(tmpModuleV1.values());
        modulesV1.addAll(preModulesV1);
    }

    public List<AbstractModule> getModulesV1() {
        return modulesV1;
    }

    public Map<Integer, AbstractModuleV2> getModulesV2() {
        return modulesV2;
    }

    public AbstractModuleV2 getModuleV2(int type) {
        return modulesV2.get(type);
    }

    public AbstractModuleV2 getModuleByMainType(int mainType) {
        // Converts the numeric main type with MAIN_TYPE.convert, maps the result to a module index
        // with WalkFilterParams.getModuleIndex, then looks that index up in modulesV2; the result
        // is null when no module has that key.
        return getModuleV2(WalkFilterParams.getModuleIndex(MAIN_TYPE.convert(mainType)));
    }

    public IMyTaskController getModuleTaskController(int mainType) {
        // 主类型1为路线任务
        if (mainType == 1) {
            // Main type 1 depends on the newly-route module being loaded, because getRouteModule
            // returns null otherwise.
            return getRouteModule().getTaskController();
        }
        AbstractModuleV2 moduleV2 = getModuleByMainType(mainType);
        return moduleV2 != null ? moduleV2.getTaskController() : null;
    }

    public AbstractModule getRouteModule() {
        for (int i = 0; i < modulesV1.size(); i++) {
            // Matching uses the exact class name, so a subclass of NewlyRouteModule would not be
            // found.
            if ("com.tencent.easyearn.newlyroute.NewlyRouteModule".equals(
                    modulesV1.get(i).getClass().getName())) {
                return modulesV1.get(i);
            }
        }
        return null;
    }

    public AbstractModule getTaskMapCurrentModule() {
        return currentModule;
    }

    public void setTaskMapCurrentModule(int value) {
        // value indexes modulesV1 in display-level order, and an index outside the list throws
        // IndexOutOfBoundsException. Selecting the same module again returns early without
        // changing anything.
        AbstractModule m = modulesV1.get(value);
        if (currentModule == m) {
            return;
        }
        currentModule = m;
    }

    public AbstractModule getTaskListCurrentModule() {
        return currentTaskListModule;
    }

    public void setTaskListCurrentModule(int value) {
        AbstractModule m = modulesV1.get(value);
        if (currentTaskListModule == m) {
            return;
        }
        currentTaskListModule = m;
    }

    static class SingleTon {
        static ModuleManagerV2 instance = new ModuleManagerV2();
    }
}
