/*
 * Callback for a tapped thumbnail, giving its position, row view and picture URL.
 */
package com.tencent.easyearn.camera.gallery.detail

import android.view.View

interface OnItemClickListener {
    fun onItemClicked(position: Int, v: View, picUrl: String)
}
