/*
 * Shows an untitled modal dialog that asks whether the POI position is here and passes the answer
 * to the shared view model. Cancel only closes it. Confirm writes one Boolean to
 * getPoiPosLiveData, then closes, so observers get exactly one value per confirm.
 */
package com.tencent.easyearn.poiv2.ui.preview

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.RadioGroup
import android.widget.TextView
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PoiDetailItem

class PoiPosConfirmDialog(ctx: Context, val data: PoiDetailItem, private val poiPosViewModel: PoiTaskViewModel) :
    Dialog(ctx) {

    private val rootView: View by lazy {
        layoutInflater.inflate(R.layout.poi_pos_confirm_dialog, null)
    }

    init {
        initView()
    }

    private fun initView() {
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is added, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setContentView(rootView)
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            val group = findViewById<RadioGroup>(R.id.posConfirmGroup)
            // If no radio button is checked, the ID is -1, so the answer is false (not here).
            val isHere = group.checkedRadioButtonId == R.id.posIsHereBtn
            poiPosViewModel.getPoiPosLiveData().value = isHere
            dismiss()
        }
    }
}
