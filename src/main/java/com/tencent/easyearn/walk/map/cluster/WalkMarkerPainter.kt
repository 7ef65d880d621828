/*
 * Builds map marker icons for walk tasks. renderItem fills one of two layouts, both inflated once
 * in init, with data from a WalkClusterItem. It then has that layout's IconGenerator render it to
 * a bitmap and returns MarkerOptions placed at the item's position. Clusters use the layout owned
 * by mClusterIconGenerator. Single tasks use the layout owned by mIconGenerator, which holds a
 * plain price panel and a tagged panel, and each call shows only one of them. Because the same
 * views are reused, every call overwrites what the previous call set, and the bitmap is captured
 * inside the same call.
 */
package com.tencent.easyearn.walk.map.cluster

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.easyearn.walk.R
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator

class WalkMarkerPainter(context: Context) {
    /**
     * Views of the single-task layout: fields without Tag belong to the plain panel and Tag fields
     * to the tagged panel, while ivAccept is positioned beside whichever panel is visible.
     */
    private lateinit var rlNormalMarker: RelativeLayout
    private lateinit var tvPrice: TextView
    private lateinit var tvPriceUnit: TextView
    private lateinit var ivMarker: ImageView
    private lateinit var ivAccept: ImageView
    private lateinit var ivAward: ImageView
    private lateinit var rlTagMarker: RelativeLayout
    private lateinit var tvTagText: TextView
    private lateinit var tvTagPrice: TextView
    private lateinit var tvTagPriceUnit: TextView
    private lateinit var ivTagMarker: ImageView

    /**
     * Owns the single-task layout and renders its current state into a bitmap on each makeIcon
     * call.
     */
    private lateinit var mIconGenerator: IconGenerator

    /**
     * Views of the cluster layout; tvClusterMoney only receives its typeface here, and this class
     * never sets its text.
     */
    private lateinit var tvClusterMoney: TextView
    private lateinit var tvSumMoney: TextView
    private lateinit var tvSumNum: TextView
    private lateinit var mClusterIconGenerator: IconGenerator

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent because the IconGenerator, not a view hierarchy, hosts this
        // layout.
        val view = inflater.inflate(R.layout.routebase_cluster_marker, null)

        rlNormalMarker = view.findViewById(R.id.rl_marker_bg)
        tvPrice = view.findViewById(R.id.tv_price)
        tvPriceUnit = view.findViewById(R.id.tv_money)
        ivMarker = view.findViewById(R.id.iv_task_type)
        ivAccept = view.findViewById(R.id.iv_accept)
        ivAward = view.findViewById(R.id.iv_award)

        rlTagMarker = view.findViewById(R.id.rl_marker_tag_bg)
        tvTagText = view.findViewById(R.id.tv_tag)
        tvTagPrice = view.findViewById(R.id.tv_tag_price)
        tvTagPriceUnit = view.findViewById(R.id.tv_tag_money)
        ivTagMarker = view.findViewById(R.id.iv_tag_task_type)
        mIconGenerator = IconGenerator(context)
        mIconGenerator.setContentView(view)


        val inflater2 = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val clusterView = inflater2.inflate(R.layout.walk_cluster_marker, null)
        tvClusterMoney = clusterView.findViewById(R.id.tv_money)
        tvSumMoney = clusterView.findViewById(R.id.tv_sum_price)
        tvSumNum = clusterView.findViewById(R.id.tv_sum_num)
        mClusterIconGenerator = IconGenerator(context)
        mClusterIconGenerator.setContentView(clusterView)

        //设置字体
        try {
            // If the asset cannot be loaded, createFromAsset throws, the catch below logs it, and
            // every view keeps its default font.
            val typeFace = Typeface.createFromAsset(context.assets, "dinpro-bold.otf")
            if (typeFace != null) {
                tvTagText.typeface = typeFace
                tvPrice.typeface = typeFace
                tvTagPrice.typeface = typeFace
                tvPriceUnit.typeface = typeFace
                tvTagPriceUnit.typeface = typeFace

                tvClusterMoney.typeface = typeFace
                tvSumMoney.typeface = typeFace
                tvSumNum.typeface = typeFace
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun renderItem(item: WalkClusterItem): MarkerOptions {
        val options = MarkerOptions(item.position)
        // Cluster items return early, so the single-task views keep whatever the last single task
        // left in them.
        if (item.isCluster) {
            //绘制自定义为聚合样式
            if (item.info.clusterPrice < 9998.99) {
                tvSumMoney.text = String.format("%.2f", item.info.clusterPrice)
            } else {
                tvSumMoney.text = "9999+"
            }
            //按需显示任务个数
            if (item.info.showClusterNum == 1) {
                tvSumNum.text = item.info.clusterNum.toString() + "个任务"
                tvSumNum.visibility = View.VISIBLE
            } else {
                tvSumNum.visibility = View.GONE
            }

            // makeIcon snapshots the cluster view as it stands after the text updates above.
            options.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon()))
            // The bottom-centre of the icon sits on the item's position.
            options.anchor(0.5f, 1f).zIndex(3f)
            //禁用信息窗
            options.infoWindowEnable(false)
            return options
        }

        val taskType = item.taskType

        // Any one of the three flags switches to the tagged panel and hides the plain one.
        if (item.isExclusive || item.isUrgent || item.isAward) {
            //专享、紧急、奖励
            rlNormalMarker.visibility = View.GONE
            rlTagMarker.visibility = View.VISIBLE
            // addRule with the same verb replaces the anchor left by an earlier call, so the
            // accept icon moves to sit beside the tagged panel.
            val params = ivAccept.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_tag_bg)
            ivAccept.layoutParams = params

            tvTagPrice.text = String.format("%.2f", item.price)
            // A type code with no branch here leaves the icon from the previous render in place.
            when (taskType) {
                7 -> ivTagMarker.setImageResource(R.drawable.ic_type_poi)
                9 -> ivTagMarker.setImageResource(R.drawable.ic_type_bus)
                10 -> ivTagMarker.setImageResource(R.drawable.ic_type_subway)
                8 -> ivTagMarker.setImageResource(R.drawable.ic_type_indoor)
                12 -> ivTagMarker.setImageResource(R.drawable.ic_type_guide_point)
                4 -> ivTagMarker.setImageResource(R.drawable.ic_type_area)
                3 -> ivTagMarker.setImageResource(R.drawable.ic_type_street)
                11 -> ivTagMarker.setImageResource(R.drawable.ic_type_indoor_location)
            }

            if (item.isAccepted) {
                ivAccept.setImageResource(R.drawable.ic_marker_accept)
                ivAccept.visibility = View.VISIBLE
                ivAward.visibility = View.GONE
            } else {
                ivAccept.visibility = View.GONE
                // When the task is accepted, ivAward is hidden; otherwise it shows only for
                // award tasks.
                if (item.isAward) {
                    ivAward.visibility = View.VISIBLE
                } else {
                    ivAward.visibility = View.GONE
                }
            }

            // The label follows a fixed priority: exclusive over urgent, then urgent over award.
            // An urgent award task therefore shows "紧急", but its award icon can still appear.
            if (item.isExclusive) {
                tvTagText.setBackgroundResource(R.drawable.bg_marker_special)
                tvTagText.setText(R.string.common_task_tag_dispatch)
                tvTagText.setTextColor(Color.BLACK)
            } else if (item.isUrgent) {
                tvTagText.setBackgroundResource(R.drawable.bg_marker_exclusive)
                tvTagText.text = "紧急"
                tvTagText.setTextColor(Color.WHITE)
            } else if (item.isAward) {
                tvTagText.setBackgroundResource(R.drawable.bg_marker_exclusive)
                tvTagText.text = "奖励"
                tvTagText.setTextColor(Color.WHITE)
            }

          // A canAccept() result of 0 recolours the price for every tagged item. Only award items
          // also switch to the gray label background, which overrides the one set above, and to
          // the cant-accept award image. The else branch restores both for award items, so a gray
          // state from an earlier call does not carry over.
          if (0 == item.info.canAccept()) {
              if (item.isAward) {
                  tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive_gray)
                  ivAward.setImageResource(R.drawable.ic_marker_award_cant_accept)
              }
              tvTagPrice.setTextColor(-0x62b52)
              tvTagPriceUnit.setTextColor(-0x62b52)
          } else {
              if (item.isAward) {
                  tvTagText.setBackgroundResource(com.tencent.routebase.R.drawable.bg_marker_exclusive)
                  ivAward.setImageResource(R.drawable.ic_marker_award)
              }
              tvTagPrice.setTextColor(-0x7c00)
              tvTagPriceUnit.setTextColor(-0x7c00)
          }
        }else {
            //普通任务
            ivAward.visibility = View.GONE
            rlNormalMarker.visibility = View.VISIBLE
            rlTagMarker.visibility = View.GONE
            val params = ivAccept.layoutParams as RelativeLayout.LayoutParams
            // Reanchors the shared accept icon to the plain panel, replacing any tagged-panel rule
            // from an earlier call.
            params.addRule(RelativeLayout.RIGHT_OF, R.id.rl_marker_bg)
            ivAccept.layoutParams = params
            tvPrice.text = String.format("%.2f", item.price)
            // Same accept split as the tagged path, but each type code here has its own disabled
            // icon variant.
            if (0 == item.info.canAccept()) {
                tvPrice.setTextColor(Color.parseColor("#FFF9D4AE"))
                tvPriceUnit.setTextColor(Color.parseColor("#FFF9D4AE"))

                when (taskType) {
                    7 -> ivMarker.setImageResource(R.drawable.ic_type_poi_cant_accept)
                    9 -> ivMarker.setImageResource(R.drawable.ic_type_bus_cant_accept)
                    10 -> ivMarker.setImageResource(R.drawable.ic_type_subway_un)
                    8 -> ivMarker.setImageResource(R.drawable.ic_type_indoor_cant_accept)
                    12 -> ivMarker.setImageResource(R.drawable.ic_type_guide_point_disable)
                    4 -> ivMarker.setImageResource(R.drawable.ic_type_area_cant_accept)
                    3 -> ivMarker.setImageResource(R.drawable.ic_type_street_cant_accept)
                    11 -> ivMarker.setImageResource(R.drawable.ic_type_indoor_location_disable)
                }
            } else {
                tvPrice.setTextColor(Color.parseColor("#FFFF8400"))
                tvPriceUnit.setTextColor(Color.parseColor("#FFFF8400"))

                when (taskType) {
                    7 -> ivMarker.setImageResource(R.drawable.ic_type_poi)
                    9 -> ivMarker.setImageResource(R.drawable.ic_type_bus)
                    10 -> ivMarker.setImageResource(R.drawable.ic_type_subway)
                    8 -> ivMarker.setImageResource(R.drawable.ic_type_indoor)
                    12 -> ivMarker.setImageResource(R.drawable.ic_type_guide_point)
                    4 -> ivMarker.setImageResource(R.drawable.ic_type_area)
                    3 -> ivMarker.setImageResource(R.drawable.ic_type_street)
                    11 -> ivMarker.setImageResource(R.drawable.ic_type_indoor_location)
                }
            }

            // Unlike the tagged path, ivAward needs no handling here because it was already hidden
            // above.
            if (item.isAccepted) {
                ivAccept.setImageResource(R.drawable.ic_marker_accept)
                ivAccept.visibility = View.VISIBLE
            } else {
                ivAccept.visibility = View.GONE
            }

            // The plain panel's background is set again on every call.
            rlNormalMarker.setBackgroundResource(R.drawable.bg_marker)
        }

        // The icon captures the single-task layout with only the panel chosen above visible.
        options.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()))
        options.anchor(0.5f, 1f).zIndex(3f)
        //禁用信息窗
        options.infoWindowEnable(false)
        return options
    }
}
