package com.tencent.easyearn.common.ui.level

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.log.getLogger
import org.slf4j.Logger

class LevelUpDialog(context: Context) : Dialog(context) {

    private val logger: Logger by lazy { getLogger() }

    /**
     * Zero is outside 1..4, so a dialog never given a valid level through setLevel refuses to
     * show.
     */
    private var upPostWin: Int = 0
    private var upToLevel: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_level_up_dialog)

        val checkLevelRightBtn = findViewById<Button>(R.id.checkLevelRightBtn)
        checkLevelRightBtn.setAntiFastClickListener {
            UserLevelActivity.launch(context,"update")
            UserLevelTracker.reportLevelUpToPrivilege(upToLevel)
            dismiss()
        }

        val closeBtn = findViewById<Button>(R.id.closeBtn)
        closeBtn.setAntiFastClickListener {
            dismiss()
        }

        setCanceledOnTouchOutside(false)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()

        // The picture is chosen at start because setLevel may run before onCreate, when there is
        // no view to update yet.
        setLevelPicture()

        // Reported on each start, so showing the same dialog again reports again.
        UserLevelTracker.reportLevelUpShow(upToLevel)
    }

    /**
     * Returns this so it can be chained before show(). An invalid level or postWin keeps the
     * previous values, and postWin is only stored together with a valid level.
     */
    fun setLevel(level: Int, postWin: Int): LevelUpDialog {
        if (isValidLevel(level) && postWin in 1..4) {
            this.upToLevel = level
            this.upPostWin = postWin
            // A dialog that is already showing gets its image updated at once; otherwise onStart
            // sets it.
            if (isShowing) {
                setLevelPicture()
            }
        } else {
            logger.warn("invalid user level $level or post win $postWin, fail to set level")
        }
        return this
    }

    override fun show() {
        if (isValidLevel(upToLevel)) {
            super.show()
        } else {
            logger.warn("invalid user level $upToLevel, do not show dialog")
        }
    }

    /**
     * 图片根据等级和升级后的奖励设置
     */
    private fun setLevelPicture() {
        // The outer choice is made on upPostWin, not on the level. Only postWin 1 uses the level,
        // so postWin 2 with level 1 still shows the speed_4 image. setLevel only stores a postWin
        // in 1..4, so the else branch is not reached for a stored level.
        val levelPicResId: Int = when (upPostWin) {
            1 -> {
                when (upToLevel) {
                    1 -> R.drawable.cm_level_up_1_bg
                    2 -> R.drawable.cm_level_up_2_bg
                    3 -> R.drawable.cm_level_up_3_ori_bg
                    4 -> R.drawable.cm_level_up_4_ori_bg
                    else -> throw IllegalArgumentException("Illegal user level")
                }
            }
            2 -> R.drawable.cm_level_up_speed_4_bg
            3 -> R.drawable.cm_level_up_4_bg
            4 -> R.drawable.cm_level_up_3_bg
            else -> throw IllegalArgumentException("Illegal user level")
        }

        findViewById<ImageView>(R.id.levelUpImageView).setImageResource(levelPicResId)
    }

    private fun isValidLevel(level: Int): Boolean {
        // The only levels allowed are 1 to 4 inclusive.
        return level in 1..4
    }
}
