/*
 * Callback for a tapped indicator row, giving its position, view and picture DTO.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail

import android.view.View

import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO

interface OnItemClickListener {
    fun onItemClicked(position: Int, v: View, picData: StreetTaskCollectPicDTO)
}
