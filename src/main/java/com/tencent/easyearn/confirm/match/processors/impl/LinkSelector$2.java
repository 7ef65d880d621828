/*
 * Maps a coordinate to the selector's links that its retriever finds within the stored radius,
 * dropping any returned index that falls outside the links list.
 */
package com.tencent.easyearn.confirm.match.processors.impl;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class LinkSelector$2 implements Func1 {
LinkSelector selector;float radius;
public List selectLinksNear(LatLng coord){
		List<Integer> indexs=selector.retriever.retrieve(coord,radius);
		        List results=new ArrayList<>();
		        for(Integer i:indexs){
		        // Indices outside the list range are skipped.
		        if(i>=0&&i<selector.links.size()){
		        results.add(selector.links.get(i));
		        }
		        }
		        return results;
		}

@Override
public Object call(Object o){
		return selectLinksNear((LatLng) o);
		}
}
