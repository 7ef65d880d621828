/*
 * Computes length totals and a recorded ratio over a list of LinkImpl objects, with an id lookup
 * map built in the first constructor. Links of kind 2 count as recorded, and the ratio divides
 * their summed length by the length of all links.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.olddata;

import android.util.Log;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.LinkImpl;

import iShare.LinkInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PkgProgress implements Serializable{
    private String TAG = PkgProgress.class.getSimpleName();
    private List<LinkImpl> linkList = new ArrayList<>();

    //当前link
    private LinkImpl currentLink;
    /**
     * Maps link id to link; it is filled once in the first constructor, and on duplicate ids the
     * last link wins.
     */
    private HashMap<String,LinkImpl> hasMap = new HashMap<>();

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up in the
     * sums.
     */
    public PkgProgress(List<LinkImpl> linkImpls) {
        this.linkList = linkImpls;
        for (LinkImpl linkImpl : linkList) {
            hasMap.put(linkImpl.getLinkId(),linkImpl);
        }
    }

    public PkgProgress(String s, List<LinkInfo> linkInfos) {

    }

    /**
     * Sums length() over links of kind 2 only.
     */
    public double caculateRecordedRecordLen(){
        double len = 0;
        for (LinkImpl link : linkList) {
            if(link.getKind() == 2)
                len += link.length();
        }
        return len;
    }

    /**
     * Sums length() over links of kind 2 only. Kind-1 links add nothing.
     */
    public double caculateRecordedChildLen(){
        double len = 0;
        for (LinkImpl link : linkList) {
            if(link.getKind() == 2){
                len += link.length();
            }
            else if(link.getKind() == 1){

            }

        }
        return len;
    }

    /**
     * Sums length() over links of kind 2 only.
     */
    public double caculateRecordedLinkLen(){
        double len = 0;
        for (LinkImpl link : linkList) {
            if(link.getKind() == 2){
                len += link.length();
            }

        }
        return len;
    }


    /**
     * Returns kind-2 length over total length, or 0 when the total is 0, which avoids a division
     * by zero. Example: kind-2 links of 300 and 200 plus a kind-1 link of 500 give 500/1000 = 0.5.
     */
    public double caculateRecordedRecordRatio(){
        double sumLen = caculateSumLen();
        double recordLen = caculateRecordedRecordLen();
        double ratio = 0;
        if(sumLen != 0) {
            Log.d("PkgProgress", "sumLen: " + sumLen + " recordLen: " + recordLen + "ratio: " +  recordLen/sumLen);
            ratio = recordLen/sumLen;
        }
        return ratio;
    }

    /**
     * Total length() over all links. The log line prints it divided by 1000.
     */
    public double caculateSumLen() {
        double len = 0;
        for (LinkImpl link : linkList) {
            len += link.length();
        }
        Log.d("A", "pkg length:" + len / 1000);
        return len;
    }

    public String getCurLinkID(){
        // Returns null when no current link is set.
        if(currentLink==null){
            return null;
        }
        return currentLink.getLinkId();
    }

    public LinkImpl getLink(String linkID){
        return hasMap.get(linkID);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<LinkImpl> getLinkList() {
        return linkList;
    }


    /**
     * Replaces only the list; hasMap is not rebuilt, so getLink still resolves ids against the
     * links given to the constructor.
     */
    public void setLinkList(ArrayList<LinkImpl> linkList) {
        this.linkList = linkList;
    }

    @Override
    public String toString() {
        return "PkgProgress{" +
                ", linkList=" + linkList +
                '}';
    }
}
