/*
 * A callback for a tapped bubble, given its index and merged score data.
 */
package com.tencent.easyearn.score.scorehome.view

import com.tencent.easyearn.score.scorehome.model.MergedScoreItem

interface OnBubbleClickListener{
    fun onBubbleClick(index: Int, scoreInfo: MergedScoreItem)
}
