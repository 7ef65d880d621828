/*
 * Wraps a list of download URLs, given at construction along with a fragment reference, as a
 * TaskItem whose getDownloadUrls returns that same list.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import com.tencent.easyearn.poi.entity.TaskItem;

import java.util.ArrayList;

class DownloadUrlTaskItem extends TaskItem {
    final PoiWaitUploadTaskFragment fragment;
    final ArrayList urls;

    DownloadUrlTaskItem(PoiWaitUploadTaskFragment fragment,ArrayList list){
        super();
        this.fragment = fragment;
        urls = list;
    }

    @Override
    public ArrayList<String> getDownloadUrls() {
        return urls;
    }
}
