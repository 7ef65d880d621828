/*
 * Keeps the selected link ids in one shared instance that the error-report screen reads, saves and
 * clears.
 */
package com.tencent.easyearn.confirm.ui.record.errorreport;

import java.util.HashSet;
import java.util.Set;

/**
 * Desc:  单例， 缓存报错的linkIds
 */
public class ErrorLinks {
    public static ErrorLinks getInstance() {
        return Holder.instance;
    }
    public Set<String> links = new HashSet<>();

    public static class Holder{public static ErrorLinks instance = new ErrorLinks();}

    public void clear(){
        links.clear();
    }
    /**
     * Returns null if the set is empty; otherwise returns the hash set's first element in
     * iteration order, which is not necessarily the first one added.
     */
    public String getFirstLink() {
        if (links == null || links.size() ==0) {
            return null;
        } else {
      String [] linkIds=new String[links.size()];
            links.toArray(linkIds);
            return linkIds[0];
        }
    }




}
