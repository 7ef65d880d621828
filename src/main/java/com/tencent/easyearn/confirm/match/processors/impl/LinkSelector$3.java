/*
 * Maps a package id to the selector's links whose indices the retriever returns for the stored ids
 * list; the package id argument is not used.
 */
package com.tencent.easyearn.confirm.match.processors.impl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class LinkSelector$3 implements Func1 {
LinkSelector selector;List ids;
public List selectLinksFor(String pkgId){
    List<Integer> indexs=selector.retriever.retrieve(ids);
        List results=new ArrayList<>();
        for(Integer i:indexs){
        // Out-of-range indices are skipped.
        if(i>=0&&i<selector.links.size()){
        results.add(selector.links.get(i));
        }
        }
        return results;
        }

@Override
public Object call(Object o){
        return selectLinksFor((String) o);
        }
}
