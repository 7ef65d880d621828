/*
 * Copies one MessageInfo into a flat, Serializable notification item with plain getters and
 * setters. The constructor maps the numeric message type to NOTI_TYPE. It also takes the title,
 * time, text, picture and detail links, the top value, the read flag and the qq and wx share
 * fields. All fields are int, short, String or an enum, so default serialization carries the whole
 * item.
 */
package com.tencent.easyearn.business.model;

import iShare.MessageInfo;

import java.io.Serializable;

/**
 * 由MessageInfo构造的通知条目
 */
public class BusinessItem implements Serializable {

    /**
     * Display layout of a notification, decided by MessageInfo.getType().
     */
    public enum NOTI_TYPE {
        /**
         * Declaration order differs from the MessageInfo type codes: PICTURE has ordinal 0 but
         * comes from type 1, so ordinal() does not give the original type.
         */
        PICTURE, PURE_WORD, PIC_AND_WORD
    }

    private int id;
    private NOTI_TYPE type;
    private String title; // 段落标题
    private String time; // 通知日期
    private short hasRead; // 是否已读标识
    private String notiText; // 段落文本
    private String picUrl; // 图片URL
    private String detailUrl; // 跳转URL
    private int top;
    private String wxTitle; //WeChat messageTitle
    private String wxContent; //WeChat messageContent
    private String wxSharePicUrl;//微信分享的图片URL
    private String qqTitle;     //QQ 的content;
    private String qqContent;
    private String qqSharePicUrl;

    /**
     * With a null msgInfo the first getter throws and the exception is caught, leaving id 0, type
     * null, hasRead 0 and all strings null.
     */
    public BusinessItem(MessageInfo msgInfo) {

        // Any exception is swallowed, so a partly filled item can result; fields not reached keep
        // their defaults.
        try {
            id = msgInfo.getMsg_id();
            // Types outside 0 to 2 leave type null, so callers switching on getType() must handle
            // null.
            switch (msgInfo.getType()) {
                // Code 0 is text only, 1 is picture only and 2 is picture plus text.
                case 0:
                    type = NOTI_TYPE.PURE_WORD;
                    break;
                case 1:
                    type = NOTI_TYPE.PICTURE;
                    break;
                case 2:
                    type = NOTI_TYPE.PIC_AND_WORD;
                    break;
            }
            title = msgInfo.getTitle();
            time = msgInfo.getRelease_time();
            notiText = msgInfo.getText();
            picUrl = msgInfo.getPic_url();
            detailUrl = msgInfo.getDetail();
            top = msgInfo.getTop();
            // The read flag is a short as received; nonzero is treated as read by whoever consumes
            // it.
            hasRead = msgInfo.getRead();

            // The QQ title is taken from the QQ content field, and qqContent is always set empty
            // here.
            qqTitle = msgInfo.getQq_content();
            qqContent = "";
            // The remaining share fields are copied one to one from their matching getters.
            qqSharePicUrl = msgInfo.getQq_pic_url();
            wxTitle = msgInfo.getWx_title();
            wxContent = msgInfo.getWx_content();
            wxSharePicUrl = msgInfo.getWx_pic_url();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDetailUrl() {

        return detailUrl;
    }

    /**
     * Returns the short unchanged; it is 0 when the constructor failed before reading it.
     */
    public short getHasRead() {

        return hasRead;
    }

    public int getId() {

        return id;
    }

    public String getNotiText() {

        return notiText;
    }

    public String getPicUrl() {

        return picUrl;
    }

    public String getQqContent() {

        return qqContent;
    }

    public String getQqSharePicUrl() {

        return qqSharePicUrl;
    }

    public String getQqTitle() {

        return qqTitle;
    }

    public String getTime() {

        return time;
    }

    public String getTitle() {

        return title;
    }

    public int getTop() {

        return top;
    }

    /**
     * Also null when the constructor caught an exception before reaching the type switch.
     */
    public NOTI_TYPE getType() {

        return type;
    }

    public String getWxContent() {

        return wxContent;
    }

    public String getWxSharePicUrl() {

        return wxSharePicUrl;
    }

    public String getWxTitle() {

        return wxTitle;
    }

    /**
     * Setters overwrite single fields without checks, so an item can drift from the MessageInfo it
     * was built from.
     */
    public void setDetailUrl(String detailUrl) {

        this.detailUrl = detailUrl;
    }

    public void setHasRead(short hasRead) {

        this.hasRead = hasRead;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void setNotiText(String notiText) {

        this.notiText = notiText;
    }

    public void setPicUrl(String picUrl) {

        this.picUrl = picUrl;
    }

    public void setQqContent(String qqContent) {

        this.qqContent = qqContent;
    }

    public void setQqSharePicUrl(String qqSharePicUrl) {

        this.qqSharePicUrl = qqSharePicUrl;
    }

    public void setQqTitle(String qqTitle) {

        this.qqTitle = qqTitle;
    }

    public void setTime(String time) {

        this.time = time;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setTop(int top) {

        this.top = top;
    }

    public void setType(NOTI_TYPE type) {

        this.type = type;
    }

    public void setWxContent(String wxContent) {

        this.wxContent = wxContent;
    }

    public void setWxSharePicUrl(String wxSharePicUrl) {

        this.wxSharePicUrl = wxSharePicUrl;
    }

    public void setWxTitle(String wxTitle) {

        this.wxTitle = wxTitle;
    }
}
