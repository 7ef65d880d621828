/*
 * RxJava mapping function that turns an ID into a track. A null ID gives an empty track; any other
 * ID is passed to buildTrack on the master field.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import iShare.track;

import rx.functions.Func1;

class TrackMapper implements Func1<String,track> {
    Master master;
    @Override public track call(String orderId) {
        return toTrack(orderId);
    }
    public track toTrack(String orderId){
        if(orderId ==null) return new track();
        return master.buildTrack(orderId);
    }
}
