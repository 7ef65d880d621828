/*
 * Inflates an action button layout and switches its look between two states. setStatus sets the
 * text color, the background drawable and the label of the opBt text view from the given Status.
 * Until setStatus is first called, the view keeps whatever the layout defines.
 */
package com.tencent.easyearn.score.scorehome.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.easyearn.useroperation.R

class GoodsActionButton: ConstraintLayout {
    constructor(context: Context):super(context){
        LayoutInflater.from(context).inflate(R.layout.op_score_goods_action_btn, this)
    }



    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.op_score_goods_action_btn, this)
    }

    /**
     * Each branch sets all three properties, so switching from one status to the other fully
     * restyles a reused button.
     */
    fun setStatus(status: Status) {
        when(status){
            Status.Available -> {
                findViewById<TextView>(R.id.opBt).setTextColor(resources.getColor(R.color.op_goods_available))
                findViewById<TextView>(R.id.opBt).background = resources.getDrawable(R.drawable.op_score_available_goods_btn)
                findViewById<TextView>(R.id.opBt).text = "立即兑换"
            }

            Status.Unavailable -> {
                findViewById<TextView>(R.id.opBt).setTextColor(resources.getColor(R.color.op_goods_unavailable))
                findViewById<TextView>(R.id.opBt).background = resources.getDrawable(R.drawable.op_score_unavailable_goods_btn)
                findViewById<TextView>(R.id.opBt).text = "已抢光"
            }
        }
    }


    /**
     * Each value maps to exactly one branch of setStatus, which picks its color, drawable and
     * label.
     */
    enum class Status{
        Available,
        Unavailable
    }
}
