/*
 * Callback for a tapped thumbnail, passing its position, row view and photo.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.view.View

interface OnItemClickListener {
    fun onItemClicked(position: Int, v: View, picData: PhotoData)
}
