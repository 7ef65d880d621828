/*
 * A custom layout that shows a running score total in a rolling text view. setScore replaces the
 * total and addScore adds to it. Both then redraw the text through refresh.
 */
package com.tencent.easyearn.score.scorehome.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.easyearn.common.logic.FontManager
import com.tencent.easyearn.common.ui.rollingtextview.RollingTextView
import com.tencent.easyearn.useroperation.R

class BigBubbleView: ConstraintLayout {
    /**
     * This field is public and writable. Assigning it directly does not update the text until the
     * next setScore or addScore.
     */
    var currentScore = 0

    constructor(context: Context):super(context){
        LayoutInflater.from(context).inflate(R.layout.op_score_big_bubble_view,this)
    }



    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.op_score_big_bubble_view, this)
    }

    fun setScore(currentScore: Int){
        this.currentScore = currentScore
        refresh()
    }

    fun addScore(addedScore: Int){
        currentScore += addedScore
        refresh()
    }

    private fun refresh(){
        // Each refresh sets a duration of 300 before the new text, so the change rolls. For
        // example, 120 followed by addScore(30) rolls to 150.
        findViewById<RollingTextView>(R.id.scoreTv).setAnimationDuration(300)
        findViewById<RollingTextView>(R.id.scoreTv).setText("$currentScore")
        // The typeface is applied again on every refresh, after the text is set.
        FontManager.getInstance().setDinBoldTypeFace(findViewById<RollingTextView>(R.id.scoreTv))
    }
}
