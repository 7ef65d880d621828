/*
 * Persisted per-task index keyed by taskId that groups string ids into six insertion-ordered maps
 * from id to a Double value, plus one list of ids. Every collection starts empty rather than null,
 * so a new instance can be filled without null checks.
 */
package com.tencent.easyearn.poi.entity.indoor;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@Table(value = "IndoorTaskCollectionDTO")
public class IndoorTaskCollectionDTO implements Serializable {


    @PrimaryKey(value = AssignType.BY_MYSELF)
    public String taskId;
    /**
     * As LinkedHashMaps, putting an existing id again replaces its value but keeps its original
     * position in iteration order.
     */
    public LinkedHashMap<String, Double> mPOIIds = new LinkedHashMap<String, Double>();
    public LinkedHashMap<String, Double> mNewPOIIds = new LinkedHashMap<String, Double>();
    public LinkedHashMap<String, Double> mStructureIds = new LinkedHashMap<String, Double>();
    public LinkedHashMap<String, Double> mMarketRenameId = new LinkedHashMap<String, Double>();
    public LinkedHashMap<String, Double> mMarketFloorUnableId = new LinkedHashMap<String, Double>();
    public LinkedHashMap<String, Double> mMarketTotalUnableId = new LinkedHashMap<String, Double>();

    /**
     * Unlike the maps, this is a plain list, so it can hold the same id more than once.
     */
    public ArrayList<String> mUnEditPOIIds = new ArrayList<String>();

    public IndoorTaskCollectionDTO() {

    }

    
}
