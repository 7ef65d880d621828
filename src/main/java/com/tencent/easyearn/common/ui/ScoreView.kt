/*
 * Shows a big bubble holding the current score and up to four small bubbles for pending score
 * items, and animates a small bubble flying into the big one. initBubbleInfo must run first: it
 * sets the big bubble's score, fills the small bubbles from the first four waitBillScores and
 * queues the rest in undisplayList. A click disables the bubble and reports its slot index and
 * item to the listener. The caller then calls bubbleMerge with that slot, or enableBubble to allow
 * another click. When a merge animation ends, the item's score is added to the big bubble and the
 * slot is refilled from the head of the queue.
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout

import com.tencent.easyearn.score.scorehome.model.MergedScoreItem
import com.tencent.easyearn.score.scorehome.model.MyScoreInfo
import com.tencent.easyearn.score.scorehome.view.BigBubbleView
import com.tencent.easyearn.score.scorehome.view.OnBubbleClickListener
import com.tencent.easyearn.score.scorehome.view.SmallBubbleView
import com.tencent.easyearn.useroperation.R

class ScoreView : LinearLayout {
    private var listener: OnBubbleClickListener? = null
    /**
     * Slots indexed 0 to 3. The order filled in initViews fixes which layout bubble each slot
     * index, and each bubbleMerge offset, belongs to.
     */
    private val smallBubbles = mutableListOf<SmallBubbleView>()
    /**
     * Pending items beyond the four shown, taken from the front by bubbleMerge.
     */
    private val undisplayList = mutableListOf<MergedScoreItem>()
    /**
     * Maps an item's eventId to the slot showing it. initBubbleInfo rebuilds it, and bubbleMerge
     * adds an entry for a refilled slot without removing the merged item's entry.
     */
    private val eventIdBubbleMap = mutableMapOf<Long, Int>()


    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.op_score_bubble_view, this)
        //init bubbles
        smallBubbles.clear()
        // List order is not layout id order: slot 0 is bubble2, slot 1 is bubble3, slot 2 is
        // bubble1 and slot 3 is bubble4.
        smallBubbles.add(findViewById(R.id.bubble2))
        smallBubbles.add(findViewById(R.id.bubble3))
        smallBubbles.add(findViewById(R.id.bubble1))
        smallBubbles.add(findViewById(R.id.bubble4))
        for (bubble in smallBubbles) {
            // Hidden until initBubbleInfo gives them data.
            bubble.visibility = View.INVISIBLE
        }
        eventIdBubbleMap.clear()

    }

    fun initBubbleInfo(scoreInfo: MyScoreInfo) {
        val bigBubble = findViewById<BigBubbleView>(R.id.bigBubble)
        bigBubble.setScore(scoreInfo.currentScore)
        // Resets all slots and the queue so a repeated call starts from the new data only. Slots
        // with no item, when fewer than four items are pending, stay invisible.
        for (bubble in smallBubbles) {
            bubble.visibility = View.INVISIBLE
        }
        eventIdBubbleMap.clear()
        undisplayList.clear()
        for (index in scoreInfo.waitBillScores.indices) {
            if (index < 4) {
                val mergedScoreItem = scoreInfo.waitBillScores[index]
                // The first item with a given eventId claims the slot equal to its list position,
                // e.g. items [A, B, C] map A to 0, B to 1 and C to 2.
                if (!eventIdBubbleMap.containsKey(mergedScoreItem.eventId)) {
                    eventIdBubbleMap[mergedScoreItem.eventId] = index
                }
            }
        }
        for (index in scoreInfo.waitBillScores.indices) {
            if (index >= 4){
                // Items past the fourth wait here and are handed out one by one as bubbles merge.
                // The list is cleared at the start of each call.
                undisplayList.add(scoreInfo.waitBillScores[index])
            }else{
                val mergedScoreItem = scoreInfo.waitBillScores[index]
                // Every eventId among the first four items was put in the map by the loop above,
                // so this lookup cannot be null for index < 4.
                val bubbleIndex = eventIdBubbleMap[mergedScoreItem.eventId]!!
                val ithBubble = smallBubbles[bubbleIndex]
                ithBubble.visibility = View.VISIBLE
                // The bubble records index as its slot, which the click handler reports and
                // bubbleMerge takes back.
                ithBubble.setScoreInfo(index, scoreInfo.waitBillScores[index])

                //click
                ithBubble.setOnClickListener{ bubble->
                    bubble.isClickable = false //防止重复点击
                    // Reads index and scoreInfo at click time, so after bubbleMerge refills this
                    // slot the listener receives the new item. The bubble stays unclickable until
                    // enableBubble or a refill.
                    listener?.onBubbleClick(ithBubble.index, ithBubble.scoreInfo)
                }
            }
        }
        // Started only after visibility is settled, since everyBodyHandsUp animates just the
        // visible small bubbles.
        everyBodyHandsUp()
    }

    fun bubbleMerge(index: Int) {
        //动画合并至bigBubble
        var endMarginLeft = 0f
        var endMarginTop = 0f
        // Each slot has its own fixed pixel offset toward the big bubble. index must be 0 to 3,
        // because smallBubbles is indexed with it below.
        when (index) {
            0 -> {
                endMarginLeft = 145f
                endMarginTop = 325f
            }
            1 -> {
                endMarginLeft = -175f
                endMarginTop = 300f
            }
            2 -> {
                endMarginLeft = 310f
                endMarginTop = 130f
            }
            3 -> {
                endMarginLeft = -310f
                endMarginTop = 35f
            }
        }

        // Deltas are in pixels from the bubble's current place, e.g. slot 1 moves 175 px left and
        // 300 px down over 600 ms.
        var anim = TranslateAnimation(0f, endMarginLeft, 0f, endMarginTop)
        anim.duration = 600
        anim.repeatCount = 0
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // No fillAfter is set, so the view would snap back to its start; hiding it here
                // covers that.
                smallBubbles[index].visibility = View.INVISIBLE
                val bigBubble = findViewById<BigBubbleView>(R.id.bigBubble)
                bigBubble.addScore(smallBubbles[index].scoreInfo.score)

                //退场
                if (undisplayList.size>0){
                    //小泡泡重新设置信息，并显示
                    smallBubbles[index].setScoreInfo(index, undisplayList[0])
                    // Points the new item's eventId at this slot; the merged item's old entry
                    // stays in the map.
                    eventIdBubbleMap[undisplayList[0].eventId] = index
                    undisplayList.removeAt(0)
                    smallBubbles[index].visibility = View.VISIBLE
                    // Re-enables clicks that the click handler turned off.
                    smallBubbles[index].isClickable = true
                    // Offset 0, so the refilled bubble resumes bobbing at once.
                    startDance(smallBubbles[index], 0)
                }

            }
        })
        // Assigning replaces the bubble's bobbing animation, so the bobbing stops during the
        // merge.
        smallBubbles[index].animation = anim
        anim.start()
    }

    fun enableBubble(index: Int) {
        // Lets the bubble in this slot be clicked again without merging it.
        smallBubbles[index].isClickable = true
    }

    fun setOnBubbleClickListener(listener: OnBubbleClickListener) {
        this.listener = listener
    }

    private fun everyBodyHandsUp() {
        //泡泡开始跳舞
        for (smallBubble in smallBubbles) {
            if (smallBubble.visibility == View.VISIBLE) {
                // A random delay of 0 to 400 ms, both ends included, for each bubble, so their
                // bobbing is out of step.
                val startOffset = (0..400).random().toLong()
                startDance(smallBubble, startOffset)
            }
        }

        //大泡泡开始跳舞
        val anim = TranslateAnimation(0f, 0f, 25f, 0f)
        // The big bubble moves from 25 px down up to its place and back, without end, 1200 ms each
        // way.
        anim.duration = 1200
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        anim.startTime = 200
        val bigBubble = findViewById<BigBubbleView>(R.id.bigBubble)
        bigBubble.animation = anim
        anim.start()
    }

    private fun startDance(view: View, startOffset: Long) {
        // Moves the view from its place 25 px down and back, without end, 1200 ms each way, after
        // the given start offset.
        val anim = TranslateAnimation(0f, 0f, 0f, 25f)
        anim.duration = 1200
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        view.animation = anim
        anim.startOffset = startOffset
        anim.start()
    }
}
