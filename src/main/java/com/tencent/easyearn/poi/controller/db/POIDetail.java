/*
 * Holds one point of interest: its identity, contact and location fields, plus lists of photos
 * grouped by category. Each category has one list for photos taken and a matching up-prefixed list
 * for photos already submitted. The mid column is marked unique for the database layer.
 */
package com.tencent.easyearn.poi.controller.db;

import com.tencent.component.db.annotation.Column;

import ralsaRix.poiPicture;

import java.util.ArrayList;

public class POIDetail {
    @Column(unique = true)
    public String mid;
    public String name;
    public String rawid;
    public String zbaddress;
    public String zbphone;
    public long taskno;
    public int citycode;
    public int batchid;
    public double latitude;
    public double longitude;
    public boolean isoutdoor = true;

    /**
     * Each category list starts empty, never null, so code can append to it or read its size
     * without a null check. The up-prefixed lists further down mirror these categories one for
     * one.
     */
    public ArrayList<poiPicture> face = new ArrayList<poiPicture>();//门脸照
    public ArrayList<poiPicture> phone = new ArrayList<poiPicture>();//门牌照
    public ArrayList<poiPicture> address = new ArrayList<poiPicture>();//招牌照
    public ArrayList<poiPicture> navi = new ArrayList<poiPicture>();//导航照
    public ArrayList<poiPicture> scenavi = new ArrayList<poiPicture>();//刮码照

    public ArrayList<poiPicture> entry = new ArrayList<poiPicture>();//首页照可选
    public ArrayList<poiPicture> fee = new ArrayList<poiPicture>();//小费照可选

    public ArrayList<poiPicture> upface = new ArrayList<poiPicture>();//已提交门脸照
    public ArrayList<poiPicture> upphone = new ArrayList<poiPicture>();//已提交门牌照
    public ArrayList<poiPicture> upaddress = new ArrayList<poiPicture>();//已提交招牌照
    public ArrayList<poiPicture> upnavi = new ArrayList<poiPicture>();//已提交导航照
    public ArrayList<poiPicture> upscenavi = new ArrayList<poiPicture>();//已提交刮码照

    public ArrayList<poiPicture> upentry = new ArrayList<poiPicture>();//已提交首页照
    public ArrayList<poiPicture> upfee = new ArrayList<poiPicture>();//已提交小费照

}
