/*
 * Holds the display settings for one picture-browsing entry: title and comment text, the picture
 * paths to show, optional sample image resource ids, title bolding, padding and a video flag, plus
 * an item click callback. Each setter returns the same instance so calls can be chained, and the
 * sample list stays null until something is added or set.
 */
package com.tencent.easyearn.camera.model;

import com.tencent.easyearn.camera.adapter.PicBrowserAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicBrowseParam implements Serializable {
    public String title;

    public String comment;

    public String picName;
    public PicBrowserAdapter.OnMediaItemClick itemClick;
    /**
     * Null means no sample images; addSamplePicList creates the list on first use, and
     * isShowSample treats null and empty alike.
     */
    public List<Integer> samplePicList = null; //默认无样例图


    public boolean isTitleBold = false; //该标题是否加粗
    public int leftPadding = 0;
    public int rightPadding = 0;
    public int topPadding = 0;
    public int bottomPadding = 0;
    public boolean isVideo = false;

    /*图片列表*/
    public List<String> picList = new ArrayList<>();

    /*增加标题*/
    public PicBrowseParam setTitle(String title) {
        this.title = title;
        return this;
    }

    /*增加描述*/
    public PicBrowseParam setComment(String comment) {
        this.comment = comment;
        return this;
    }

    /*设置的picName*/
    public PicBrowseParam setPicName(String picName) {
        this.picName = picName;
        return this;
    }

    public PicBrowseParam setMediaItemClick(PicBrowserAdapter.OnMediaItemClick itemClick) {
        this.itemClick = itemClick;
        return this;
    }

    public PicBrowseParam setTitleBold(boolean titleBold) {
        isTitleBold = titleBold;
        return this;
    }

    /**
     * Appends to the existing list rather than replacing it, so two calls with two paths each
     * leave four entries; a null argument makes addAll throw.
     */
    public PicBrowseParam setPicList(List<String> list){
        picList.addAll(list);
        return this;
    }

    public PicBrowseParam setVideo(boolean video) {
        isVideo = video;
        return this;
    }

    /*为该条目增加样例图*/
    public PicBrowseParam addSamplePicList(int resId) {
        if (samplePicList == null) {
            samplePicList = new ArrayList<>();
        }
        samplePicList.add(resId);
        return this;
    }


    /*清除样例图list*/
    public PicBrowseParam clearSamplePicList() {
        if (samplePicList != null) {
            samplePicList.clear();
        }
        return this;
    }


    /*直接设置样例图List，以此来支持直接多张样例图*/
    public PicBrowseParam setSamplePicList(List<Integer> samplePicList) {
        this.samplePicList = samplePicList;
        return this;
    }

    /*是否显示样例图*/
    public boolean isShowSample() {
        return samplePicList != null && samplePicList.size() > 0;
    }


    /*设置Padding*/
    public PicBrowseParam setPadding(int left, int top, int right, int bottom) {
        this.leftPadding = left;
        this.topPadding = top;
        this.rightPadding = right;
        this.bottomPadding = bottom;
        return this;
    }


}
