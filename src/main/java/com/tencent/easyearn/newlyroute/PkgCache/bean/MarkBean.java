/*
 * Data holder for one supplement description in a package: its position, content, reason, image
 * url, link id and remarks. All of them are kept as unparsed strings behind getters and setters,
 * with no validation. PackageBean keeps a list of these in supplement_info.
 */
package com.tencent.easyearn.newlyroute.PkgCache.bean;

/**
 * 描述类JavaBean
 */
public class MarkBean {
    //描述位置
    private String pos;
    //描述内容
    private String supplement_content;
    //描述原因
    private String supplement_reason;
    //描述图片url
    private String supplement_url;
    //路段id
    private String link_id;
    //备注
    private String remarks;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getSupplement_content() {
        return supplement_content;
    }

    public void setSupplement_content(String supplement_content) {
        this.supplement_content = supplement_content;
    }

    public String getSupplement_reason() {
        return supplement_reason;
    }

    public void setSupplement_reason(String supplement_reason) {
        this.supplement_reason = supplement_reason;
    }

    public String getSupplement_url() {
        return supplement_url;
    }

    public void setSupplement_url(String supplement_url) {
        this.supplement_url = supplement_url;
    }

    /**
     * Only a string id; nothing here checks that it matches a LinkBean in the same package.
     */
    public String getLink_id() {
        return link_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
