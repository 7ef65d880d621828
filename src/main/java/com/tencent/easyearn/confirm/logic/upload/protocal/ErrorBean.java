/*
 * Holds one user-reported error for upload: a message and description, the start and end indices
 * it covers, its photos and the related link ids. UploadBean collects these in report_errors.
 */
package com.tencent.easyearn.confirm.logic.upload.protocal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈的一条数据，每条数据有多张图片
 *
 */
public class ErrorBean implements Serializable {

    /**
     * 错误信息
     */
    public String msg;
    /**
     * 错误描述
     */
    public String description;

    public List<PictureBean> photos = new ArrayList<>();
    /**
     * 起始索引
     */
    public int start_index;

    /**
     * 结束索引
     */
    public int end_index;
    /**
     * 反馈的link id，string型
     */
    public ArrayList<String> relate_links = new ArrayList<>();

    public ErrorBean() {
    }

    /**
     * 对应到json  "report_errors:[
     */
    public ErrorBean(String msg, String description, int start_index, int end_index,
                     List<PictureBean> photos, ArrayList<String> relate_links) {
        this.msg = msg;
        this.description = description;
        this.start_index = start_index;
        this.end_index = end_index;
        // Replaces the default empty list, so a null argument leaves photos null rather than
        // empty.
        this.photos = photos;
        this.relate_links = relate_links;
    }
}
