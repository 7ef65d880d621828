/*
 * Holds one road link's attributes as filled in through the constructor, plus two setters that
 * unpack flat arrays into shape points and neighbouring-link lists. setPoints turns interleaved
 * 1e-5 degree integers into LonLat objects, and setNextLinks splits one id array and one direction
 * array into four lists by the counts given. Both setters check their input first and return
 * without changing anything if it is malformed. Until each setter succeeds, points and the four
 * neighbour lists stay null, so readers must null-check them.
 */
package com.tencent.navposdata;

import android.util.Log;

import java.util.ArrayList;

/**
 * Link道路信息类
 */

public class Link{
    public long linkId;
    public int roadClass;
    public int linkClass;
    public int direction;
    public int forwardLimitSpeed;
    public int backwardLimitSpeed;
    public short widthOfTheRoad;
    public short linkLengthInformation;
    public int speedClass;
    public int funcClass;
    public int forwardLanes;  //顺向车道数
    public int backwardLanes; //逆向车道数
    public int elevatedEx;
    public boolean isElevated;
    public boolean isTunnel;
    public boolean isToll;
    public boolean isThrough;
    public boolean uFlag;
    public boolean isBridge;
    public boolean virtualLinkFlag;
    public boolean crossableOncomingLaneFlag;
    public boolean compositeLink; // link框中是否还包含多个子Link
    public boolean closedLinkFlag;
    public boolean busLinkFlag;
    public boolean buildingPlanFlag;
    public boolean internalRoad;
    public boolean ramp;
    public boolean isSpecial;
    /**
     * Null until setPoints succeeds; each entry is in degrees, already scaled from the 1e-5
     * integers.
     */
    public ArrayList<LonLat> points; // link的形状点

    // 前方、后方链接的linkId
    public ArrayList<LinkIdWithDirection> forwardOutLinks = null;   // Link前方链接
    public ArrayList<LinkIdWithDirection> backwardOutLinks = null;  // Link后方链接
    public ArrayList<LinkIdWithDirection> forwardInLinks = null;    // Link前方入度链接
    public ArrayList<LinkIdWithDirection> backwardInLinks = null;   // Link后方入度链接

    /**
     * Tag used for the Log.e messages that setNextLinks writes when it rejects input.
     */
    private static final String TAG = "Link";


    public Link(long linkId,
                int roadClass,
                int linkClass,
                int direction,
                int forwardLimitSpeed,
                int backwardLimitSpeed,
                short widthOfTheRoad,
                short linkLengthInformation,
                int speedClass,
                int funcClass,
                int forwardLanes,  //顺向车道数
                int backwardLanes, //逆向车道数
                int elevatedEx,
                boolean isElevated,
                boolean isTunnel,
                boolean isToll,
                boolean isThrough,
                boolean uFlag,
                boolean isBridge,
                boolean virtualLinkFlag,
                boolean crossableOncomingLaneFlag,
                boolean compositeLink, // link框中是否还包含多个子Link
                boolean closedLinkFlag,
                boolean busLinkFlag,
                boolean buildingPlanFlag,
                boolean internalRoad,
                boolean ramp,
                boolean isSpecial)
    {
        this.linkId = linkId;
        this.roadClass = roadClass;
        this.linkClass = linkClass;
        this.direction = direction;
        this.forwardLimitSpeed = forwardLimitSpeed;
        this.backwardLimitSpeed = backwardLimitSpeed;
        this.widthOfTheRoad = widthOfTheRoad;
        this.linkLengthInformation = linkLengthInformation;
        this.speedClass = speedClass;
        this.funcClass = funcClass;
        this.forwardLanes = forwardLanes;
        this.backwardLanes = backwardLanes;
        this.elevatedEx = elevatedEx;
        this.isElevated = isElevated;
        this.isTunnel = isTunnel;
        this.isToll = isToll;
        this.isThrough = isThrough;
        this.uFlag = uFlag;
        this.isBridge = isBridge;
        this.virtualLinkFlag = virtualLinkFlag;
        this.crossableOncomingLaneFlag = crossableOncomingLaneFlag;
        this.compositeLink = compositeLink; // link框中是否还包含多个子Link
        this.closedLinkFlag = closedLinkFlag;
        this.busLinkFlag = busLinkFlag;
        this.buildingPlanFlag = buildingPlanFlag;
        this.internalRoad = internalRoad;
        this.ramp = ramp;
        this.isSpecial = isSpecial;
    }

    /**
     * 设置形状点, 数组按经度、纬度交替排列, 单位1e-5度
     * @param pointsArray 形状点数组
     */
    public void setPoints(int[] pointsArray)
    {
        // A null or odd-length array is ignored, so any earlier points list is kept; an empty
        // array gives an empty list.
        if(pointsArray == null || pointsArray.length % 2 != 0)
            return;
    	// 分析每一节点的经纬度
    	points = new ArrayList<LonLat>(pointsArray.length / 2);
        for (int pt = 0; pt < pointsArray.length;) {
            // Java evaluates arguments left to right, so the first pt++ reads the longitude and
            // the second the latitude; for example {11311111, 3922222} becomes one point near
            // (113.11111, 39.22222).
            points.add(new LonLat(pointsArray[pt++] * 1e-5,
                    pointsArray[pt++] * 1e-5));
        }
    }

    /**
     * 设置Link前方、后方链接信息, 按照
     * @param number 4个int, forwardInLinks, forwardOutLinks, backwardInLinks, backwardOutLinks的数目
     * @param linkIds linkId的数组, 把forwardInLinks的linkId, forwardOutLinks的linkId, backwardInLinks的linkId, backwardOutLinks的linkId串接而成
     * @param directions linkId_directionId的数组, 把forwardInLinks的directionId, forwardOutLinks的directionId, backwardInLinks的directionId, backwardOutLinks的directionId串接而成
     */
    public void setNextLinks(int[] number, long[] linkIds, int[] directions){
        // The counts array must hold exactly four entries, and every link id needs a matching
        // direction at the same index.
        if(number == null || linkIds == null || directions == null || number.length != 4 || linkIds.length != directions.length){
            Log.e(TAG, "setNextLinks error, invalid parmeters");
            return;
        }

        // The four counts must add up to the array length, so that the loops below read every
        // entry and never run past the end.
        int total = 0;
        for(int num : number){
            total += num;
        }
        if(total != linkIds.length){
            Log.e(TAG, "setNextLinks error:" + total + "!=" + linkIds.length);
            return;
        }
        // The counts are in the order forwardIn, forwardOut, backwardIn, backwardOut, which
        // differs from the field order; for example, number {1,2,0,1} gives index 0 to
        // forwardInLinks, 1 and 2 to forwardOutLinks, and 3 to backwardOutLinks.
        forwardInLinks = new ArrayList<LinkIdWithDirection>(number[0]);
        forwardOutLinks = new ArrayList<LinkIdWithDirection>(number[1]);
        backwardInLinks = new ArrayList<LinkIdWithDirection>(number[2]);
        backwardOutLinks = new ArrayList<LinkIdWithDirection>(number[3]);
        // One shared cursor moves through linkIds and directions across all four loops, so the
        // loops must run in this order.
        int idx = 0;
        for(int i = 0; i < number[0]; ++i){
            forwardInLinks.add(new LinkIdWithDirection(linkIds[idx], directions[idx]));
            idx++;
        }
        for(int i = 0; i < number[1]; ++i){
            forwardOutLinks.add(new LinkIdWithDirection(linkIds[idx], directions[idx]));
            idx++;
        }
        for(int i = 0; i < number[2]; ++i){
            backwardInLinks.add(new LinkIdWithDirection(linkIds[idx], directions[idx]));
            idx++;
        }
        for(int i = 0; i < number[3]; ++i){
            backwardOutLinks.add(new LinkIdWithDirection(linkIds[idx], directions[idx]));
            idx++;
        }
    }

}
