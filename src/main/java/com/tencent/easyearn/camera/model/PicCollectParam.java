/*
 * Describes one picture-collection entry: its type, group, count limits, text, order and sub ids,
 * sample images, layout, orientation, price, and whether it is being collected or only previewed.
 * Setters return the same instance for chaining. Samples come in two forms: a plain list that
 * stays null until used, and a list of string-keyed pairs; isShowSample is true when either has an
 * element. Custom writeObject and readObject carry the pair list through Java serialization as
 * plain two-element arrays.
 */
package com.tencent.easyearn.camera.model;

import android.util.Pair;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicCollectParam implements Serializable {
    public int picType;
    /**
     * Both counts start at -1 until setMaxCount or setMustCount supplies a value.
     */
    public int maxCount = -1;
    public int mustCount = -1;
    /**
     * Zero marks the default group, which is why setGroup refuses 0 as an explicit value.
     */
    public int group = 0; //默认值
    public int viewIndex;
    public String title;
    public String comment;
    public String picName;
    public boolean isForceCollect = false;  //是否要强制采集
    public boolean isVideo = false;

    public boolean isPreviewState = false; //是处于采集状态还是展示状态

    public long subId;
    public long orderId;

    //支持Object的list
    public List<Object> samplePicList = null; //默认无样例图
    public List<Pair<String, Object>> samplePicPairList = new ArrayList<>();

    public boolean isTitleBold = false; //该标题是否加粗
    public int leftPadding = 0;
    public int rightPadding = 0;
    public int topPadding = 0;
    public int bottomPadding = 0;
    public boolean isLandScape = false;  //横屏还是竖屏，默认是竖屏
    public String collectPrice = "";
    public boolean isSuffixEncrypt = true;

    /*设置图片类型*/
    public PicCollectParam setPicType(int picType) {
        this.picType = picType;
        return this;
    }

    /*设置采集图分组*/
    public PicCollectParam setGroup(int group) {
        // Passing 0 throws IllegalArgumentException and leaves the current group unchanged.
        if (group == 0) {
            //group == 0则为默认值
            throw new IllegalArgumentException("the group can not be 0, the 0 is default value");
        }
        this.group = group;
        return this;
    }

    /*来限制最大采集图数*/
    public PicCollectParam setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }


    /*来限制最小采集图数*/
    public PicCollectParam setMustCount(int mustCount) {
        this.mustCount = mustCount;
        return this;
    }

    public PicCollectParam setLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
        return this;
    }



    /*增加viewIndex*/
    public PicCollectParam setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
        return this;
    }

    /*设置subId*/
    public PicCollectParam setSubId(long subId) {
        this.subId = subId;
        return this;
    }

    /*设置orderId*/
    public PicCollectParam setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    /*增加标题*/
    public PicCollectParam setTitle(String title) {
        this.title = title;
        return this;
    }

    /*增加描述*/
    public PicCollectParam setComment(String comment) {
        this.comment = comment;
        return this;
    }


    /*设置的picName*/
    public PicCollectParam setPicName(String picName) {
        this.picName = picName;
        return this;
    }

    public PicCollectParam setForceCollect(boolean forceCollect) {
        isForceCollect = forceCollect;
        return this;
    }

    public PicCollectParam setVideo(boolean video) {
        isVideo = video;
        return this;
    }


    public PicCollectParam setSuffixEncrypt(boolean suffixEncrypt) {
        isSuffixEncrypt = suffixEncrypt;
        return this;
    }

    /*为该条目增加样例图*/
    public PicCollectParam addSamplePicList(Object resId){
        if (samplePicList == null) {
            samplePicList = new ArrayList<>();
        }
        samplePicList.add(resId);
        return this;
    }


    /*清除样例图list*/
    public PicCollectParam clearSamplePicList(){
        if (samplePicList != null) {
            samplePicList.clear();
        }
        return this;
    }

    /*直接设置样例图List，以此来支持直接多张样例图*/
    public PicCollectParam setSamplePicList(List<Object> samplePicList){
        this.samplePicList = samplePicList;
        return this;
    }

    /*增加带依赖的新样例图*/
    public PicCollectParam setSamplePicPairList(List<Pair<String, Object>> pairList) {
        samplePicPairList.addAll(pairList);
        return this;
    }

    /*是否显示样例图*/
    public boolean isShowSample() {
        return (samplePicList != null && samplePicList.size() > 0) || !samplePicPairList.isEmpty();
    }

    public PicCollectParam setTitleBold(boolean titleBold) {
        isTitleBold = titleBold;
        return this;
    }

    /*设置Padding*/
    public PicCollectParam setPadding(int left, int top, int right, int bottom){
        this.leftPadding = left;
        this.topPadding = top;
        this.rightPadding = right;
        this.bottomPadding = bottom;
        return this;
    }

    /*设置是否处于展示状态*/
    public PicCollectParam setPreviewState(boolean previewState) {
        isPreviewState = previewState;
        return this;
    }

    /*设置照片的采集费用*/
    public PicCollectParam setCollectPrice(String collectPrice) {
        this.collectPrice = collectPrice;
        return this;
    }

    /**
     * Each pair is turned into an Object[]{first, second}. The field is swapped for an empty list
     * during defaultWriteObject so the Pair objects themselves are not written, then restored in
     * finally even if writing fails. The flattened list is written after the default fields, the
     * order readObject expects; for example a pair ("a", 5) goes out as the array {"a", 5}.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Pair<String, Object>> pairs = samplePicPairList;
        ArrayList<Object[]> flat = new ArrayList<>();
        // If the public field was set to null, null is written by the default step and the
        // trailing list is empty.
        if (pairs != null) {
            for (Pair<String, Object> p : pairs) {
                flat.add(new Object[]{p.first, p.second});
            }
            samplePicPairList = new ArrayList<>();
        }
        try {
            out.defaultWriteObject();
        } finally {
            samplePicPairList = pairs;
        }
        out.writeObject(flat);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Default reading restores the empty placeholder list written above, which the loop below
        // then refills.
        in.defaultReadObject();
        ArrayList<Object[]> flat;
        try {
            flat = (ArrayList<Object[]>) in.readObject();
        } catch (OptionalDataException e) {
            return;
        }
        // Rebuilds each pair from its array, casting the first element to String, so {"a", 5}
        // becomes Pair("a", 5) again, in the original order.
        for (Object[] p : flat) {
            samplePicPairList.add(new Pair<>((String) p[0], p[1]));
        }
    }
}
