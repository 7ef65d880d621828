/*
 * Maps a package id to a fresh list holding the selector's current links; the id itself is not
 * used.
 */
package com.tencent.easyearn.confirm.match.processors.impl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class LinkSelector$1 implements Func1 {
LinkSelector selector;
public List copyLinks(String pkgId){
		List copies=new ArrayList();
		copies.addAll(selector.links);
		return copies;
		}

@Override
public Object call(Object o){
		return copyLinks((String) o);
		}
}
