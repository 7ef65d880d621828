/*
 * A link id paired with the direction value that goes with it.
 */
package com.tencent.navposdata;

public class LinkIdWithDirection {
    public long linkId;
    public int linkDirection;  //Link信息中的Direction有区分正逆向在途上的属性, 和方向有关

    public LinkIdWithDirection(long linkId, int linkDirection){
        this.linkId = linkId;
        this.linkDirection = linkDirection;
    }
}
