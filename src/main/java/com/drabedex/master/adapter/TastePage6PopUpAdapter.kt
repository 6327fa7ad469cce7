/*
 * Shows each entry as a row with a title and a Glide-loaded image, and reports a tap by the row's
 * adapter position. onCreateViewHolder inflates a binding and onBindViewHolder passes the entry at
 * that position to ViewHolder.bind. Each holder's click handler, set once in its init, looks up
 * the current position at tap time. The receiver maps that position back to an entry in the same
 * list.
 */
package com.drabedex.master.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.drabedex.master.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.drabedex.master.databinding.TastePage6PopUpItemLayoutBinding
import com.drabedex.master.entity.Page2Item

class TastePage6PopUpAdapter(
    private val mContext: Context,
    items: MutableList<Page2Item>
) :
    RecyclerView.Adapter<TastePage6PopUpAdapter.ViewHolder>() {
    /**
     * The caller's list is held by reference, so changes to it take effect only after the adapter
     * is notified.
     */
    private var mItems: MutableList<Page2Item> = items
    private var listener: PositionClickListener? = null

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setOnItemClickListener(listener: PositionClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: TastePage6PopUpItemLayoutBinding = TastePage6PopUpItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // The first row gets view type 0 and all later rows type 1, keeping the first holder out
        // of reuse by other rows; onCreateViewHolder inflates the same layout for both.
        return if (position == 0) 0 else 1
    }

    /**
     * 内部类 ViewHolder
     */
    inner class ViewHolder(private val binding: TastePage6PopUpItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { v ->
                val position = adapterPosition

                // adapterPosition is NO_POSITION (-1) after the holder is removed or while an
                // adapter update awaits layout; those taps skip the listener but are still
                // tracked.
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onPositionClick(position)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }


        }


        /**
         * Only the title and image are filled in; Glide drops any earlier request on the reused
         * image view.
         */
        fun bind(item: Page2Item) {
            binding.title.text = item.title
            Glide.with(binding.image)
                .load(item.image)
                .apply(RequestOptions().placeholder(R.drawable.mo_ren).error(R.drawable.mo_ren))
                .override(300, 300)
                .transform(CenterCrop())
                .into(binding.image)
        }
    }

    interface PositionClickListener {
        fun onPositionClick(position: Int)
    }

}
