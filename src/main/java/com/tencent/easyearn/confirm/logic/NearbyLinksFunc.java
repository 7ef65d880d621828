/*
 * RxJava function that maps a center point to the owner LinkSelector's links within radius,
 * skipping out-of-range indices. It reads the selector's retriever and links fields directly.
 * Unlike findLinksNear, it neither checks ready nor synchronizes, so the retriever must already be
 * built when it is called.
 */
package com.tencent.easyearn.confirm.logic;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class NearbyLinksFunc implements Func1<LatLng, List> {
    LinkSelector owner;

    float radius;

    @Override
    public List call(LatLng center) {
        List<Integer> idxList = owner.retriever.retrieve(center, radius);
        List links = new ArrayList<>();
        for (int idx : idxList) {
            if (idx >= 0 && idx < owner.links.size()) {
                links.add(owner.links.get(idx));
            }
        }
        return links;
    }
}
