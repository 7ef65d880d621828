/*
 * Lets a record item take a picture URL and report its id.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

public interface IRecordItemOp {
    /**
     * 设置图片url
     */
    void setPictureUrl(String url);

    String getId();
}
