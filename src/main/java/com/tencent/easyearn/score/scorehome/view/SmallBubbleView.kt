/*
 * Inflates one small score bubble and fills it from a MergedScoreItem: the name, a score with a
 * plus sign, and an expire label plus a different bubble image for items flagged isAdvent. The
 * index and item are kept in public fields so other code can read which bubble this view shows.
 */
package com.tencent.easyearn.score.scorehome.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.easyearn.common.logic.FontManager
import com.tencent.easyearn.score.scorehome.model.MergedScoreItem
import com.tencent.easyearn.useroperation.R

class SmallBubbleView: ConstraintLayout {
    constructor(context: Context):super(context){
        LayoutInflater.from(context).inflate(R.layout.op_score_small_bubble_view,this)
    }

    
    
    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.op_score_small_bubble_view, this)
    }
    
    var index = 0
    /**
     * This is lateinit, so reading it before setScoreInfo throws.
     */
    lateinit var scoreInfo: MergedScoreItem
    
    fun setScoreInfo(index: Int, scoreInfo: MergedScoreItem){
        this.index = index
        this.scoreInfo = scoreInfo
        findViewById<TextView>(R.id.nameTv).text = scoreInfo.name
        // The plus sign is always added, so a score of 8 shows "+8".
        findViewById<TextView>(R.id.scoreTv).text = "+${scoreInfo.score}"
        // Both branches set the label visibility and the image, so a reused bubble that changes
        // state is fully restyled.
        if(scoreInfo.isAdvent){
            findViewById<TextView>(R.id.expireTv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.bubbleIv).setImageResource(R.drawable.op_score_bubble_circle_bg)
        }else{
            findViewById<TextView>(R.id.expireTv).visibility = View.GONE
            findViewById<ImageView>(R.id.bubbleIv).setImageResource(R.drawable.op_score_arround_bubble)
        }

        // The score typeface is applied again on every call, after the text is set.
        FontManager.getInstance().setDinMediumTypeFace(findViewById<TextView>(R.id.scoreTv))
    }
    
    
}
