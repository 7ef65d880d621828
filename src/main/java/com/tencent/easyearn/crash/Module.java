/*
 * Lists the app's modules, each pairing a display name and a Java package with an Owner.
 * getModules builds a fresh list of all eleven on every call and returns them in a LinkedHashMap
 * keyed by package, so iteration follows the order written here, with the broadest package,
 * com.tencent.easyearn, last.
 */
package com.tencent.easyearn.crash;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Module {

    Module(String name, String pkg, Owner owner) {
        this.name = name;
        this.pkg = pkg;
        this.owner = owner;
    }

    /**
     * Every call creates new Module and Owner objects, so a caller changing the result does not
     * affect other callers.
     */
    static Map<String, Module> getModules() {
        List<Module> moduleList = new ArrayList<>();
        moduleList.add(new Module("EasyearnCommon", "com.tencent.easyearn.common", Owner.liukun()));
        moduleList.add(new Module("WalkModule", "com.tencent.easyearn.walk", Owner.liukun()));
        moduleList.add(new Module("Bus", "com.tencent.easyearn.bus", Owner.liukun()));
        moduleList.add(new Module("ScanstreetV2", "com.tencent.easyearn.scanstreetV2", Owner.mengmeng()));
        moduleList.add(new Module("Scanstreet", "com.tencent.easyearn.scanstreet", Owner.mengmeng()));
        moduleList.add(new Module("Newlyroute", "com.tencent.easyearn.newlyroute", Owner.xiaojing()));
        moduleList.add(new Module("POIV2", "com.tencent.easyearn.poiv2", Owner.xinyu()));
        moduleList.add(new Module("Indoorv2", "com.tencent.easyearn.indoorv2", Owner.xinyu()));
        moduleList.add(new Module("POI", "com.tencent.easyearn.poi", Owner.xinyu()));
        moduleList.add(new Module("Confirm", "com.tencent.easyearn.confirm", Owner.xiaojing()));
        moduleList.add(new Module("Easyearn", "com.tencent.easyearn", Owner.liukun()));

        // Keyed by package; a repeated package would replace the earlier Module but keep the
        // earlier position in the order.
        Map<String, Module> modules = new LinkedHashMap<>(moduleList.size());
        for (Module m : moduleList) {
            modules.put(m.pkg, m);
        }

        return modules;
    }

    Owner owner;

    String name;

    String pkg;

}
