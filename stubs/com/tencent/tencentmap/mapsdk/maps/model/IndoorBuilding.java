// Stand-in for the Tencent map SDK's IndoorBuilding (a renderer's model class): a building with floors, handed to the indoor listener. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class IndoorBuilding {
    private final String buildingId;
    private final String buildingName;
    private final List<IndoorLevel> levels;
    private final int activeLevelIndex;

    public IndoorBuilding(String buildingId, String buildingName, List<IndoorLevel> levels, int activeLevelIndex) {
        this.buildingId = buildingId;
        this.buildingName = buildingName;
        this.levels = levels == null ? new ArrayList<IndoorLevel>() : levels;
        this.activeLevelIndex = activeLevelIndex;
    }

    /** (sic) the SDK's spelling, as the callers use it. */
    public String getBuidlingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public List<IndoorLevel> getLevels() {
        return levels;
    }

    public int getActiveLevelIndex() {
        return activeLevelIndex;
    }
}
