/*
 * Removes each link whose non-empty ext_id already occurred earlier in the list, keeping the first
 * occurrence and the input order. Links with a null or empty ext_id are never removed. For ext_ids
 * [A, B, A, ""] the result holds entries 0, 1 and 3.
 */
package com.tencent.easyearn.maputils.filter;

import android.text.TextUtils;

import iShare.LinkInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UndirectedFilter implements IFilter {

    @Override
    public List<LinkInfo> filter(List<LinkInfo> linkInfos) {

        // 全部先标记为true，删除标记为false
        List<Boolean> deleteFlags = new ArrayList<>();
        for (int i = 0; i < linkInfos.size(); i++) {
            deleteFlags.add(true);
        }

        // ext_id只保留一份
        Set<String> extIdSet = new HashSet<>();
        for (int i = 0; i < linkInfos.size(); i++) {
            String extId = linkInfos.get(i).getExt_id();
            if (!TextUtils.isEmpty(extId)) {
                if (extIdSet.contains(extId)) {
                    deleteFlags.set(i, false); // 重复的删除
                }
                extIdSet.add(extId);
            }
        }

        // The output is built in a separate pass so the kept links stay in their original order.
        List<LinkInfo> filterLinkInfos = new ArrayList<>();
        for (int i = 0; i < linkInfos.size(); i++) {
            if (deleteFlags.get(i)) {
                filterLinkInfos.add(linkInfos.get(i));
            }
        }
        return filterLinkInfos;
    }
}
