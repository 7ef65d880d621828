/*
 * Shows a caller-filled list of Goods as cards with a name, remaining count, styled score, picture
 * and action button. Callers change goodList directly, and the adapter issues no notify calls
 * itself. A click on the card, or on an available button, reports to OpScoreTracker and then goes
 * through viewListener. viewListener reads the Goods from the clicked view's tag, so each bind
 * must set that tag before a click can open the goods page.
 */
package com.tencent.easyearn.score.scorehome.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.FontManager
import com.tencent.easyearn.score.exchange.goods.GoodsInfoActivity
import com.tencent.easyearn.score.scorehome.OpScoreTracker
import com.tencent.easyearn.score.scorehome.model.Goods
import com.tencent.easyearn.score.scorehome.view.GoodsActionButton
import com.tencent.easyearn.useroperation.R

class GoodsAdapter : RecyclerView.Adapter<GoodsAdapter.ViewHolder>() {
    val goodList: MutableList<Goods> = mutableListOf()

    /**
     * This listener can be replaced. The default opens GoodsInfoActivity with the application
     * context and the tagged goods id, and it ignores views without a Goods tag.
     */
    var viewListener = View.OnClickListener { view: View? ->
        if (view != null && view.tag is Goods) {
            val goods = view.tag as Goods
            GoodsInfoActivity.launch(ContextHolder.getAppContext(), goods.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.op_score_goods_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val goods = goodList[position]
        holder.itemView.setOnClickListener {
            // position is captured at bind time, so the reported index is where the item sat when
            // this row was last bound.
            OpScoreTracker.reportCheckGoods(position, goods.id)
            viewListener.onClick(it)
        }

        holder.nameTv.text = goods.name
        holder.leftTv.text = "今日剩余" + goods.availableNum + "份"
        holder.scoreTv.text = goods.score.toString() + " 积分"
        FontManager.instance.setDinMediumTypeFace(holder.scoreTv)
        // Enlarge and colour the numeric part of the score text
        val ssb = SpannableString(holder.scoreTv.text)
        var start = 0
        // The span covers only the number. For score 120 the text is "120 积分" and end is 3, so
        // characters 0 to 2 get 1.5x size and the orange colour.
        var end = goods.score.toString().length
        ssb.setSpan(RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val span =
            ForegroundColorSpan(ContextHolder.getAppContext().resources.getColor(R.color.op_score_common_orange))
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.scoreTv.text = ssb

        // Zero or negative stock marks the button unavailable. It also hides the remaining-count
        // text while keeping its space, and removes the button's click listener.
        if (goods.availableNum <= 0) {
            holder.oprateBt.setStatus(GoodsActionButton.Status.Unavailable)
            holder.leftTv.visibility = View.INVISIBLE
            holder.oprateBt.setOnClickListener(null)
        } else {
            holder.oprateBt.setStatus(GoodsActionButton.Status.Available)
            holder.leftTv.visibility = View.VISIBLE
            holder.oprateBt.setOnClickListener {
                OpScoreTracker.reportExchangeGoodsInList(position, goods.id)
                viewListener.onClick(it)
            }
            holder.oprateBt.tag = goods
        }

        // The card's tag is set on every bind, so a recycled card points to its current Goods.
        holder.itemView.tag = goods
        Glide.with(holder.context).load(goods.pictureUrl).asBitmap().into(holder.imageRv)
    }

    override fun getItemCount(): Int {
        return goodList.size
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var context: Context
        var imageRv: ImageView
        var nameTv: TextView
        var leftTv: TextView
        var scoreTv: TextView
        var oprateBt: GoodsActionButton

        init {
            context = view.context
            // Each view is looked up once per holder; a layout missing one of these ids makes the
            // cast throw here.
            imageRv = view.findViewById<View>(R.id.imageRv) as ImageView
            nameTv = view.findViewById<View>(R.id.nameTv) as TextView
            leftTv = view.findViewById<View>(R.id.leftTv) as TextView
            scoreTv = view.findViewById<View>(R.id.scoreTv) as TextView
            oprateBt = view.findViewById<View>(R.id.oprateBt) as GoodsActionButton
        }
    }
}
