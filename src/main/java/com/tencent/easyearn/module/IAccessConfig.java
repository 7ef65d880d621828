/*
 * Declares display-level constants and the three accessors a module's access config exposes;
 * ModuleManagerV2 reads getDisplayLevel to decide where the walk module sits among the V1 modules.
 */
package com.tencent.easyearn.module;

public interface IAccessConfig {
    int INTERFACE_V1 = 1;
    int INTERFACE_V2 = 2;

    /**
     * V1 levels run from 101 to 108 and V2 levels from 201 to 208, so the hundreds digit tells
     * which interface generation a level belongs to.
     */
    int BASE_LEVEL_V1 = 100;
    int BASE_LEVEL_V2 = 200;

    int LEVEL_NEWLY_ROUTE = BASE_LEVEL_V1 + 1;
    int LEVEL_WALK = BASE_LEVEL_V1 + 2;
    int LEVEL_ROUTE = BASE_LEVEL_V1 + 3;
    int LEVEL_POI = BASE_LEVEL_V1 + 4;
    int LEVEL_SCAN_STREET = BASE_LEVEL_V1 + 5;
    int LEVEL_DISTRICT = BASE_LEVEL_V1 + 7;
    int LEVEL_INDOOR = BASE_LEVEL_V1 + 8;
    /**
     * LEVEL_CONFIRM is 106, which places it between scan-street (105) and district (107) even
     * though it is declared last.
     */
    int LEVEL_CONFIRM = BASE_LEVEL_V1 + 6;

    int LEVEL_V2_DISTRICT = BASE_LEVEL_V2 + 1;
    int LEVEL_V2_BUS = BASE_LEVEL_V2 + 2;
    int LEVEL_V2_SCAN_STREET = BASE_LEVEL_V2 + 3;
    int LEVEL_V2_POI = BASE_LEVEL_V2 + 4;
    int LEVEL_V2_INDOOR = BASE_LEVEL_V2 + 5;
    int LEVEL_V2_SUBWAY = BASE_LEVEL_V2 + 6;
    int LEVEL_V2_INDOOR_LOCATION = BASE_LEVEL_V2 + 7;
    int LEVEL_V2_GUIDE_POINT = BASE_LEVEL_V2 + 8;

    String getModule();
    int getInterfaceVersion();
    int getDisplayLevel();
}
