/*
 * Binds a fixed list of ScoreTask entries to recycled list rows, each showing an image, a name, a
 * description and an action button. Tapping the button records a preference flag and then launches
 * the invite screen through an implicit intent, both using the application context from
 * ContextHolder.
 */
package com.bririzo.kotlindemo

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.FontManager
import com.tencent.easyearn.useroperation.R

class ScoreTaskAdapter(mScoreTaskList: List<ScoreTask>) : RecyclerView.Adapter<ScoreTaskAdapter.ViewHolder>() {

    /**
     * Preference key that is set to false on any button tap, so the click guide tip is hidden
     * afterwards.
     */
    private val SCORE_VISIBILITY = "score_click_guide_tag"

    private val mScoreTaskList = mScoreTaskList

    /**
     * Looks up the row's child views once per inflated layout, so later binds reuse them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var taskIv = view.findViewById(R.id.TaskIv) as ImageView
        var infoTv = view.findViewById(R.id.infoTv) as TextView
        var scoreDescTv = view.findViewById(R.id.scoreDescTv) as TextView
        var operateBt = view.findViewById(R.id.operateBt) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot lets RecyclerView attach the row itself.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.op_score_task_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mScoreTaskList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val task = mScoreTaskList[position]
        holder.taskIv.setImageResource(task.image)
        holder.infoTv.text = task.taskName
        FontManager.getInstance().setDinMediumTypeFace(holder.infoTv)
        holder.scoreDescTv.text = task.scoreDesc
        // apply() writes the flag asynchronously, and the activity start does not wait for it.
        holder.operateBt.setOnClickListener {
            // 不再显示tips
            ContextHolder.getAppContext().getSharedPreferences("sharedperference_tecent", Context.MODE_PRIVATE).edit().putBoolean(SCORE_VISIBILITY, false).apply()
            val intent = Intent()
            // This flag is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "com.tencent.easyearn.invite"
            ContextHolder.getAppContext().startActivity(intent)
        }
    }
}
