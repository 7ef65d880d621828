/*
 * Callback for a tapped thumbnail, giving its position, its view and its picture URL.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview.detail

import android.view.View

interface OnItemClickListener {
    fun onItemClicked(position: Int, v: View, picUrl: String)
}
