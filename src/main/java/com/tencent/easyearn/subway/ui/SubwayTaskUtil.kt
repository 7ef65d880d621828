/*
 * Decides which subway task items can be uploaded. An item counts as complete only when its
 * block-expiry code is 0 or 2, its state is at least 6 but not 9, and its station reports
 * collection complete. The list helpers apply that one test to find any, count all, or pick the
 * selected ones.
 */
package com.tencent.easyearn.subway.ui

import com.tencent.easyearn.common.util.ListUtil
import com.tencent.easyearn.subway.model.SubwayTaskListItem

class SubwayTaskUtil {

    companion object {

        @JvmStatic
        fun isTaskValid(item: SubwayTaskListItem) : Boolean {
            // Only codes 0 and 2 pass, so a value such as 1 makes the task invalid.
            return item.blockExpired == 0 || item.blockExpired == 2
        }

        @JvmStatic
        fun isCollectionComplete(item: SubwayTaskListItem) : Boolean {
            // A null stationItem makes the comparison false, so the item is not complete.
            return isTaskValid(item) && isCanUpload(item) && item.stationItem?.isCollectComplete() == true
        }

        @JvmStatic
        fun isCanUpload(item: SubwayTaskListItem) : Boolean {
            // For example, states 6, 7, 8 and 10 pass, while 5 and 9 fail.
            return item.state != 9 && item.state >= 6
        }

        @JvmStatic
        fun hasCanUploadItem(list: List<SubwayTaskListItem>) : Boolean {
            for (item in list) {
                if (isCollectionComplete(item)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getUploadNum(list: List<SubwayTaskListItem>) : Int {
            return list.count {
                isCollectionComplete(it)
            }
        }

        @JvmStatic
        fun getValidItems(list: List<SubwayTaskListItem>) : List<SubwayTaskListItem> {
            val validList = ArrayList<SubwayTaskListItem>()
            if (!ListUtil.isEmpty(list)) {
                for (item in list) {
                    if (isCollectionComplete(item) && item.isSelect) {
                        validList.add(item)
                    }
                }
            }
            return validList
        }

    }

}
