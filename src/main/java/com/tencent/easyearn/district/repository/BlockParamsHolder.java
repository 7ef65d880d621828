/*
 * Holds the filter, sort, type and photo choices for a region list query and turns them into the
 * request parameter objects that BlockTaskNetwork.getRegionList sends. Callers add or remove
 * integer codes in three sets and set the distance and price ranges and the sort type, then call
 * the build methods just before a request. Static parallel id/name arrays give labels for size,
 * type and kind codes. Building a holder loads type labels from configuration, replacing the
 * static type arrays for every caller.
 */
package com.tencent.easyearn.district.repository;

import com.tencent.easyearn.common.logic.dao.ConfigDao;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;
import iShare.RegionPhotoOption;
import iShare.RegionTypeParam;
import iShare.SortParam;
import iShare.TypeCond;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BlockParamsHolder {

    /**
     * Parallel arrays: the id at index i is labelled by the name at the same index, so
     * getSizeName(2) finds index 1 and returns sizeNames[1]. The type pair can be replaced at
     * runtime by loadTypeConditions.
     */
    public static int[] sizeIds = new int[]{1, 2, 3};
    public static String[] sizeNames = new String[]{"小型", "中型", "大型"};
    public static int[] typeIds = new int[]{1, 2, 3};
    public static String[] typeNames = new String[]{"住宅区", "高校", "商业区"};
    public static int[] kindIds = new int[]{1, 2};
    public static String[] kindNames = new String[]{"道路", "楼栋"};

    /**
     * Both filters start disabled with a 0..0 range; the setters below enable them, and
     * clearSelections does not touch them.
     */
    private FilterItems filterItems = new FilterItems(
            new FilterItemDis(false, 0, 0),
            new FilterItemPrice(false, 0, 0));

    private RegionTypeParam regionTypeParam = new RegionTypeParam();

    /**
     * Sort code 1 is the same code setSortType writes for DISTANCE_NEAR_TO_FAR.
     */
    private SortParam sortParam = new SortParam(1);

    private RegionPhotoOption regionPhotoOption = new RegionPhotoOption();

    /**
     * Sets drop duplicate codes; as HashSets they give no order to the lists built from them.
     */
    private Set<Integer> sizeSet = new HashSet<>();
    private Set<Integer> attrSet = new HashSet<>();
    private Set<Integer> photoSet = new HashSet<>();

    public BlockParamsHolder() {
        loadTypeConditions();
    }

    /**
     * Linear scan over the parallel arrays; an id not in the array gives an empty string.
     */
    public static String getSizeName(int id) {
        for (int i = 0; i < sizeIds.length; i++) {
            if (sizeIds[i] == id) {
                return sizeNames[i];
            }
        }

        return "";
    }

    /**
     * Reads the current static arrays, so the result depends on whether loadTypeConditions has
     * replaced them.
     */
    public static String getTypeName(int id) {
        for (int i = 0; i < typeIds.length; i++) {
            if (typeIds[i] == id) {
                return typeNames[i];
            }
        }

        return "";
    }

    public static String getKindName(int id) {
        for (int i = 0; i < kindIds.length; i++) {
            if (kindIds[i] == id) {
                return kindNames[i];
            }
        }

        return "";
    }

    /**
     * Only a non-null, non-empty config list replaces the defaults; because the arrays are static,
     * the new ids and descriptions apply to all instances and to the static lookups.
     */
    private void loadTypeConditions() {
        ArrayList<TypeCond> data = ConfigDao.getInstance().getBlockAttriType();
        if (data != null && data.size() != 0) {
            typeIds = new int[data.size()];
            typeNames = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                typeIds[i] = data.get(i).getId();
                typeNames[i] = data.get(i).getDesc();
            }
        }
    }

    public void clearSelections() {
        sizeSet.clear();
        attrSet.clear();
        photoSet.clear();
    }

    public void removeSize(int size) {
        if (sizeSet.contains(size)) {
            sizeSet.remove(size);
        }
    }

    public void setDistanceFilter(int start, int end) {
        this.filterItems.filter_item_dis.enabled = true;
        this.filterItems.filter_item_dis.start = start;
        this.filterItems.filter_item_dis.end = end;
    }

    /**
     * Maps the enum to wire codes 1, 2 and 3; a null argument matches no branch and leaves the
     * previous code.
     */
    public void setSortType(SortType sortType) {
        if (sortType == SortType.DISTANCE_NEAR_TO_FAR) {
            this.sortParam.setSort_type(1);
        } else if (sortType == SortType.PRICE_HIGH_TO_LOW) {
            this.sortParam.setSort_type(2);
        } else if (sortType == SortType.PRICE_LOW_TO_HIGH) {
            this.sortParam.setSort_type(3);
        }
    }

    public void addSizes(int... sizes) {
        for (int i : sizes) {
            sizeSet.add(i);
        }
    }

    public FilterItems getFilterItems() {
        return this.filterItems;
    }

    public void removeAttr(int attr) {
        if (attrSet.contains(attr)) {
            attrSet.remove(attr);
        }
    }

    public void setPriceFilter(int start, int end) {
        this.filterItems.filter_item_price.enabled = true;
        this.filterItems.filter_item_price.start = start;
        this.filterItems.filter_item_price.end = end;
    }

    public void addAttrs(int... attrs) {
        for (int i : attrs) {
            attrSet.add(i);
        }
    }

    /**
     * Copies the current sets into new lists but returns the same RegionTypeParam object each
     * time, so a later call also replaces the lists in an object returned earlier.
     */
    public RegionTypeParam buildRegionTypeParam() {
        this.regionTypeParam.size_list = new ArrayList<>(sizeSet);
        this.regionTypeParam.attr_list = new ArrayList<>(attrSet);
        return this.regionTypeParam;
    }

    public void removePhoto(int photo) {
        if (photoSet.contains(photo)) {
            photoSet.remove(photo);
        }
    }

    public void addPhotos(int... photos) {
        for (int i : photos) {
            photoSet.add(i);
        }
    }

    public SortParam getSortParam() {
        return this.sortParam;
    }

    /**
     * Same reuse as buildRegionTypeParam: one RegionPhotoOption instance gets a fresh photo list
     * on every call.
     */
    public RegionPhotoOption buildRegionPhotoOption() {
        regionPhotoOption.photo_list = new ArrayList<>(photoSet);
        return this.regionPhotoOption;
    }

    public enum SortType {
        DISTANCE_NEAR_TO_FAR,
        PRICE_HIGH_TO_LOW,
        PRICE_LOW_TO_HIGH
    }
}
