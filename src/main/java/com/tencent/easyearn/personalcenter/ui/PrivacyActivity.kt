/*
 * Shows five privacy permissions as a list, each row marked with whether that permission is
 * currently granted. The position of each row ties it to its permission check, and position 4 is
 * always the clipboard row. Tapping the clipboard row turns clipboard access on (after a
 * confirmation dialog) or off in the app. Tapping any other row opens the system settings. The
 * list is rebuilt by updateList on every resume and when the settings request code comes back, so
 * it shows the current permission state.
 */
package com.tencent.easyearn.personalcenter.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.PrivacyPermissionUtil
import com.tencent.easyearn.score.scorehome.SimpleDividerItemDecoration
import com.tencent.easyearn.util.PermissionUtil
import com.tencent.easyearn.personalcenter.R
import kotlinx.android.synthetic.main.activity_privacy.*
import kotlinx.android.synthetic.main.layout_privacy_item.view.*

class PrivacyActivity : BaseActivity() {
    private val privacyContentArray = arrayOf("允许企鹅汇图访问您的相机", "允许企鹅汇图访问您的定位", "允许企鹅汇图访问您的麦克风权限", "允许企鹅汇图访问您的读写手机存储", "允许企鹅汇图访问您的剪贴板")
    // evaluated once when the activity object is built, in the same order as privacyContentArray;
    // the clipboard check here uses Constants.APP, while updateList passes the activity itself
    private val statePrivacy = arrayOf<Boolean>(PermissionObject.hasCameraPermissions(), PermissionObject.hasLocatePermissions(), PermissionObject.hasRecordAudioPermissions(), PermissionObject.hasStorPermissions(), !PermissionUtil.isShowClipboardAlertDialog(Constants.APP))


    // created on first access, which happens in initView; the list built here becomes the
    // adapter's backing list, which updateList later clears and refills
    val adapter: RecyclerviewAdapter by lazy {

        val list = ArrayList<PrivacyData>()
        for (i in privacyContentArray.indices) {
            val data = PrivacyData()
            data.content = privacyContentArray[i]
            data.isOPen = statePrivacy[i]
            // only the fifth entry matches, so only the clipboard row is drawn as a switch
            data.isSwitch = data.content == privacyContentArray[4]
            list.add(data)
        }
        RecyclerviewAdapter(
                object : RecyclerItemClickListener {
                    override fun onRecyclerViewItemClick(index: Int, privacyData: PrivacyData) {
                        // the clipboard entry is toggled in-app, the others open the system settings
                        if (index == 4) {
                            // an off clipboard state asks for confirmation before enabling, while
                            // an on state is cancelled at once without a dialog
                            if (!privacyData.isOPen) {
                                val commonDialog = CommonDialog(this@PrivacyActivity,
                                        "开启复制剪贴板权限", getString(R.string.common_clipboard_tip))
                                val cancelListener = View.OnClickListener {
                                    commonDialog.dismiss()
                                }
                                val okListener = View.OnClickListener {
                                    commonDialog.dismiss()
                                    PermissionUtil.confirmClipboardPermission(this@PrivacyActivity)
                                    // rebuilds the rows so the switch shows the state just
                                    // confirmed; the dialog's cancel path leaves the list
                                    // unchanged
                                    updateList()
                                }
                                commonDialog.setBtnClickListener(cancelListener, okListener)
                                commonDialog.show()
                            } else {
                                PermissionUtil.cancelClipboardPermission(this@PrivacyActivity)
                                updateList()
                            }
                        } else {
                            // the camera, location, microphone and storage rows cannot change
                            // state here, so the updated state is picked up by onResume or
                            // onActivityResult after returning
                            PrivacyPermissionUtil.GoToSetting(this@PrivacyActivity)
                        }
                    }
                }, list)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        // must run before anything else touches adapter, since it is the first access that builds
        // the lazy list
        initView()
        titleBar.setTitle("隐私设置")
        titleBar.setBackClickListener(View.OnClickListener { finish() })
    }

    fun initView() {
        dataView.addItemDecoration(SimpleDividerItemDecoration(this, 1))
        dataView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // runs after onCreate too, so the first display is immediately replaced with freshly
        // queried states
        updateList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PrivacyPermissionUtil.PERMISSION_SETTING_FOR_RESULT -> {
                updateList()
            }
        }
    }

    class PrivacyItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_privacy_item, parent, false)) {
        fun bindTo(item: PrivacyData) {
            itemView.content_privacy.text = item.content
            if (item.isSwitch) {
                itemView.arrow.visibility = View.GONE
                itemView.state_id.visibility = View.GONE
                itemView.switchPer.visibility = View.VISIBLE
                itemView.switchPer.setShowText(false)
                itemView.switchPer.isChecked = item.isOPen
                // the switch only displays the state; with it not clickable, changes go through
                // the row's click listener and then updateList
                itemView.switchPer.isClickable = false
            } else {
                itemView.arrow.visibility = View.VISIBLE
                itemView.state_id.visibility = View.VISIBLE
                itemView.switchPer.visibility = View.GONE
                // non-switch rows show a status label instead of a switch, chosen by isOPen
                itemView.state_id.text = if (item.isOPen) "已开启" else "去设置"
            }
        }

    }

    class RecyclerviewAdapter(private val onItemClickListener: RecyclerItemClickListener, val dataList: ArrayList<PrivacyData>) : RecyclerView.Adapter<PrivacyItemViewHolder>() {

        /**
         * refers to the same ArrayList object as dataList, so getItemCount reading dataList still
         * sees the size after update refills mDataList
         */
        var mDataList: ArrayList<PrivacyData> = dataList

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PrivacyItemViewHolder {
            return PrivacyItemViewHolder(viewGroup)
        }

        override fun onBindViewHolder(holder: PrivacyItemViewHolder, position: Int) {
            val index = position
            holder.bindTo(mDataList[index])
            // the listener is reattached on every bind, and it reads the row from mDataList at
            // click time, so it gets the data from the latest update
            holder.itemView.item_layout.setOnClickListener {
                onItemClickListener.onRecyclerViewItemClick(index, mDataList[index])
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }


        /**
         * clears and refills the shared list in place, then redraws every row; there is no
         * per-item diffing
         */
        fun update(dataList: List<PrivacyData>) {
            mDataList.clear()
            mDataList.addAll(dataList)
            notifyDataSetChanged()
        }
    }

    // queries each permission again; the when branches follow the same index order as
    // privacyContentArray, and only index 4 sets isSwitch
    fun updateList() {
        val list = ArrayList<PrivacyData>()
        for (i in privacyContentArray.indices) {
            val data = PrivacyData()
            data.content = privacyContentArray[i]
            when (i) {
                0 -> {
                    data.isOPen = PermissionObject.hasCameraPermissions()
                }
                1 -> {
                    data.isOPen = PermissionObject.hasLocatePermissions()
                }
                2 -> {
                    data.isOPen = PermissionObject.hasRecordAudioPermissions()
                }
                3 -> {
                    data.isOPen = PermissionObject.hasStorPermissions()
                }
                4 -> {
                    data.isOPen = !PermissionUtil.isShowClipboardAlertDialog(this)
                    data.isSwitch = true
                }
            }
            list.add(data)
        }
        adapter.update(list)
    }

    // one row's display state; all fields start false or empty until the builder loop fills them
    class PrivacyData {
        var isOPen = false
        var isSwitch = false
        var content: String = ""
    }

    interface RecyclerItemClickListener {
        fun onRecyclerViewItemClick(index: Int, privacyData: PrivacyData)
    }


}
