/*
 * Extends the base filter with walk-task choices: a price condition, a distance condition and a
 * map from selected main types to sub-type ids. Class-wide tables hold the known main types and,
 * at the same positions, their sub-type lists; they start with three entries and updateTypes
 * replaces them. Lookup helpers turn type ids into names or list positions, and turn price and
 * MAIN_TYPE values into indexes. copy gives an independent instance for editing, and
 * isFilterSelected reports whether any base or type choice is set.
 */
package com.tencent.easyearn.common.param;

import androidx.collection.ArrayMap;

import com.tencent.easyearn.common.param.bean.SubType;
import com.tencent.easyearn.common.param.bean.Type;

import iShare.DISTANCE_TYPE;
import iShare.MAIN_TYPE;
import iShare.PRICE_COND;
import iShare.SORT_TYPE;
import iShare.WALK_NODE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalkFilterParams extends BaseFilterParam {
    /**
     * Numbers that getModuleIndex returns for each MAIN_TYPE; they run from 1 to 8, and
     * getModuleIndex uses -1 for a type with no mapping.
     */
    public static class ModuleIndex {
        public static final int REGION = 1;
        public static final int BUS = 2;
        public static final int SCAN_STREET = 3;
        public static final int POI = 4;
        public static final int INDOOR = 5;
        public static final int SUBWAY = 6;
        public static final int INDOOR_LOCATION = 7;
        public static final int GUIDE_POINT = 8;
    }

    /**
     * types and subTypes are parallel lists: subTypes.get(i) holds the sub-types of types.get(i),
     * and every lookup below needs both lists to have the same length. Both are static, so all
     * instances see the same tables.
     */
    public static List<Type> types = new ArrayList<Type>();
    public static List<List<SubType>> subTypes = new ArrayList<List<SubType>>();
    public static ArrayMap<MAIN_TYPE, Integer> typeToIndex = new ArrayMap<MAIN_TYPE, Integer>();

    /**
     * Lookup table for getPriceIndex; unlike PRICE_COND_LIST below, it leaves out PRICE_ALL.
     */
    public static PRICE_COND[] PRICE_COND_MAP = {PRICE_COND.PRICE_LOW, PRICE_COND.PRICE_MID, PRICE_COND.PRICE_HIGH};

    public static PRICE_COND[] PRICE_COND_LIST = {PRICE_COND.PRICE_ALL, PRICE_COND.PRICE_LOW,
            PRICE_COND.PRICE_MID, PRICE_COND.PRICE_HIGH};

    public static DISTANCE_TYPE[] DISTANCE_COND = {DISTANCE_TYPE.DISTANCE_ALL, DISTANCE_TYPE.DISTINCT_1,
            DISTANCE_TYPE.DISTINCT_5, DISTANCE_TYPE.DISTINCT_80};

    public static SORT_TYPE[] SORT_COND = {SORT_TYPE.SORT_NO, SORT_TYPE.SORT_PRICE_DESC, SORT_TYPE.SORT_PRICE_ASC};

    static {
        Type type = new Type(1, "区域");
        types.add(type);
        List<SubType> subTypeList = new ArrayList<SubType>();
        subTypeList.add(new SubType(0, "住宅小区"));
        subTypeList.add(new SubType(1, "教育学校"));
        subTypeList.add(new SubType(2, "产业园区"));
        subTypes.add(subTypeList);

        type = new Type(2, "地点");
        types.add(type);
        subTypeList = new ArrayList<SubType>();
        subTypeList.add(new SubType(0, "住宅小区"));
        subTypeList.add(new SubType(1, "教育学校"));
        subTypeList.add(new SubType(2, "产业园区"));
        subTypes.add(subTypeList);

        // The third type gets an empty sub-type list so that positions in types and subTypes still
        // line up.
        type = new Type(3, "室内");
        types.add(type);
        subTypeList = new ArrayList<SubType>();
        subTypes.add(subTypeList);

        typeToIndex.put(iShare.MAIN_TYPE.REGION, ModuleIndex.REGION);
        typeToIndex.put(iShare.MAIN_TYPE.BUS, ModuleIndex.BUS);
        typeToIndex.put(iShare.MAIN_TYPE.POI_STREET, ModuleIndex.SCAN_STREET);
        typeToIndex.put(iShare.MAIN_TYPE.POI, ModuleIndex.POI);
        typeToIndex.put(iShare.MAIN_TYPE.INDOOR, ModuleIndex.INDOOR);
        typeToIndex.put(iShare.MAIN_TYPE.SUBWAY_ENTRANCES, ModuleIndex.SUBWAY);
        typeToIndex.put(iShare.MAIN_TYPE.INDOOR_LOCATION, ModuleIndex.INDOOR_LOCATION);
        typeToIndex.put(MAIN_TYPE.GUIDE_POINT, ModuleIndex.GUIDE_POINT);
    }

    /**
     * Replaces both tables with one type per key and one sub-type list per value, in the map's
     * iteration order. Null data throws before anything is cleared.
     */
    public static void updateTypes(Map<WALK_NODE, ArrayList<WALK_NODE>> data) {
        Set<Map.Entry<WALK_NODE, ArrayList<WALK_NODE>>> entrySet = data.entrySet();
        types.clear();
        subTypes.clear();
        for (Map.Entry<WALK_NODE, ArrayList<WALK_NODE>> node : entrySet) {
            types.add(new Type(node.getKey().getType(), node.getKey().getName()));
            List<SubType> subTypeList = new ArrayList<SubType>();
            for (WALK_NODE item : node.getValue()) {
                subTypeList.add(new SubType(item.getType(), item.getName()));
            }
            subTypes.add(subTypeList);
        }
    }

    /**
     * Returns the first matching name, or an empty string when the id is unknown.
     */
    public static String getTypeName(int mtype) {
        for (Type type : types) {
            if (type.getType() == mtype) {
                return type.getName();
            }
        }
        return "";
    }

    /**
     * Searches the sub-types at the position of each matching main type; an unknown main or sub id
     * gives an empty string.
     */
    public static String getSubTypeName(int mType, int subType) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getType() == mType) {
                for (SubType item : subTypes.get(i)) {
                    if (item.getSubType() == subType) {
                        return item.getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Gives the position in PRICE_COND_MAP: PRICE_LOW 0, PRICE_MID 1, PRICE_HIGH 2. PRICE_ALL or
     * any other value also gives 0, the same as PRICE_LOW.
     */
    public static int getPriceIndex(PRICE_COND price) {
        for (int i = 0; i < PRICE_COND_MAP.length; i++) {
            if (price == PRICE_COND_MAP[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A value with no mapping gives -1.
     */
    public static int getModuleIndex(MAIN_TYPE value) {
        if (typeToIndex.get(value) != null) {
            return typeToIndex.get(value);
        }
        return -1;
    }

    // 按照任务价格多少
    private PRICE_COND price = PRICE_COND.PRICE_ALL;
    // 距离条件
    private DISTANCE_TYPE distance = DISTANCE_TYPE.DISTANCE_ALL;

    public PRICE_COND getPrice() {
        return price;
    }

    public void setPrice(PRICE_COND price) {
        this.price = price;
    }

    public DISTANCE_TYPE getDistance() {
        return distance;
    }

    public void setDistance(DISTANCE_TYPE distance) {
        this.distance = distance;
    }

    /**
     * Keys are main type ids and values are the chosen sub-type ids. An entry with an empty list
     * comes only from selectAllType, because removeType drops a key once its list is empty.
     */
    private Map<Integer, ArrayList<Integer>> typeParams = new HashMap<Integer, ArrayList<Integer>>(); // <主类型,二级类型列表>

    /**
     * Gives the live map, which callers can change directly.
     */
    public Map<Integer, ArrayList<Integer>> getTypeParams() {
        return typeParams;
    }

    /**
     * The order follows HashMap iteration, not the order in which types were added.
     */
    public List<Integer> getMainTypes() {
        List<Integer> mainTypes = new ArrayList<Integer>();
        for (Map.Entry<Integer, ArrayList<Integer>> item : typeParams.entrySet()) {
            mainTypes.add(item.getKey());
        }
        return mainTypes;
    }

    /**
     * Turns the chosen sub-type ids for mType into positions within that type's subTypes list.
     * Example: with sub-types of ids 10, 20 and 30, chosen ids [30, 10] give [2, 0]. Ids not in
     * the table are skipped, and a missing or empty selection gives an empty list.
     */
    public List<Integer> getSubTypesIndex(int mType) {
        List<Integer> subIndex = new ArrayList<Integer>();
        List<Integer> subtypes = typeParams.get(mType);
        if (subtypes != null && subtypes.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getType() == mType) {
                    for (Integer value : subtypes) {
                        for (int j = 0; j < subTypes.get(i).size(); j++) {
                            if (subTypes.get(i).get(j).getSubType() == value) {
                                subIndex.add(j);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return subIndex;
    }

    /**
     * Returns the live list, or null when mType has no entry.
     */
    public List<Integer> getSubTypes(int mtype) {
        if (typeParams.containsKey(mtype)) {
            return typeParams.get(mtype);
        } else {
            return null;
        }
    }

    /**
     * Duplicates are kept: adding the same sub-type twice stores it twice. For a key set by
     * selectAllType, the empty list gains this one id.
     */
    public void addType(int mtype, int subType) {
        if (typeParams.containsKey(mtype)) {
            typeParams.get(mtype).add(subType);
        } else {
            ArrayList<Integer> value = new ArrayList<Integer>();
            value.add(subType);
            typeParams.put(mtype, value);
        }
    }

    public void removeType(int mtype, int subType) {
        if (typeParams.containsKey(mtype)) {
            // Integer.valueOf makes this remove the value rather than the element at that index;
            // only the first copy of a duplicate is removed.
            typeParams.get(mtype).remove(Integer.valueOf(subType));
            // A main type left with no sub-types is dropped, so it no longer counts in
            // isFilterSelected.
            if (typeParams.get(mtype).size() <= 0) {
                typeParams.remove(Integer.valueOf(mtype));
            }
        }
    }

    /**
     * Puts an empty list for mtype, replacing any sub-types already chosen.
     */
    public void selectAllType(int mtype) {
        typeParams.put(mtype, new ArrayList<Integer>());
    }

    public void removeAllType(int mtype) {
        if (typeParams.containsKey(mtype)) {
            typeParams.remove(Integer.valueOf(mtype));
        }
    }

    public void clearTypeParams() {
        typeParams.clear();
    }

    /**
     * Builds a new instance with the same choices; the static type tables stay shared.
     */
    public WalkFilterParams copy() {
        WalkFilterParams wfp = new WalkFilterParams();
        wfp.setPrice(this.price);
        wfp.setOwnShip(getOwnerShip());
        wfp.setDistance(getDistance());
        // The prices go into the copy's own PriceRegion, so changing them on one does not change the other.
        wfp.setPriceRegion(getPriceRegion().min_price, getPriceRegion().max_price);
        wfp.setDataMaxPrice(getDataMaxPrice());
        // Each sub-type list is copied too, so addType or removeType on one instance leaves the other.
        for (Map.Entry<Integer, ArrayList<Integer>> item : this.getTypeParams().entrySet()) {
            wfp.getTypeParams().put(item.getKey(), new ArrayList<Integer>(item.getValue()));
        }
        wfp.setSort(getSort());
        return wfp;
    }

    /**
     * True when ownership is not -1, any type entry exists or the maximum price is positive; sort,
     * distance and price condition on their own do not count.
     */
    public boolean isFilterSelected() {
        return getOwnerShip() != -1 ||
                !getTypeParams().isEmpty() ||
                getPriceRegion().max_price > 0;
    }
}
