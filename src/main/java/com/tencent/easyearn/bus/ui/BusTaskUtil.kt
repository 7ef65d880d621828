/*
 * Decides which bus tasks are ready to upload. A task qualifies only when its block flag is 0 or
 * 2, its state allows upload and its route item reports collection complete. The list helpers
 * build on that single test to answer whether any task qualifies, how many do, and which
 * qualifying tasks the user has selected.
 */
package com.tencent.easyearn.bus.ui

import com.tencent.easyearn.bus.model.BusTaskListItem
import com.tencent.easyearn.common.util.ListUtil

import java.util.ArrayList

class BusTaskUtil {

    companion object {

        @JvmStatic
        fun hasCanUploadItem(list: List<BusTaskListItem>): Boolean {
            // This returns at the first qualifying item, and an empty list gives false.
            list.forEach {
                if (isCollectionComplete(it)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getUploadNum(list: List<BusTaskListItem>): Int {
            // The count is a plain tally of items that pass `isCollectionComplete`. For example,
            // three items of which one passes give 1.
            var num = 0
            list.forEach {
                if (isCollectionComplete(it)) {
                    num++
                }
            }
            return num
        }

        @JvmStatic
        fun getValidItems(list: List<BusTaskListItem>): List<BusTaskListItem> {
            // A new list is always returned, even when no items qualify.
            val validList = ArrayList<BusTaskListItem>()
            if (!ListUtil.isEmpty(list)) {
                list.forEach {
                    // An item must both pass the completeness test and be selected; an unselected
                    // complete task is left out.
                    if (isCollectionComplete(it) && it.isSelect) {
                        validList.add(it)
                    }
                }
            }
            return validList
        }

        @JvmStatic
        fun isCollectionComplete(item: BusTaskListItem): Boolean {
            // The checks short-circuit from left to right. A null `routeItem` makes the comparison
            // with true fail, so the result is false.
            return isTaskValid(item) && isCanUpload(item) && item.routeItem?.isCollectComplete() == true
        }

        @JvmStatic
        fun isCanUpload(item: BusTaskListItem): Boolean {
            // States 6, 7, 8 and anything from 10 upward pass. For example, 5 fails for being
            // below 6, 9 fails by exclusion and 10 passes.
            return item.state != 9 && item.state >= 6
        }

        /**
         * Only blockExpired values 0 and 2 count as valid. For example, a value of 1 makes the
         * task invalid.
         */
        @JvmStatic
        fun isTaskValid(item: BusTaskListItem) =
                item.blockExpired == 0 || item.blockExpired == 2
    }


}
