/*
 * Shows each entry as a row with its title and an image loaded by Glide, and reports a tap by the
 * title text the row displays. onCreateViewHolder inflates a binding, and onBindViewHolder hands
 * the entry at that position to ViewHolder.bind. The click handler is attached once in the
 * holder's init and reads the title back from the view rather than from the list.
 */
package com.drabedex.master.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.drabedex.master.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.drabedex.master.databinding.TastePage5ItemLayoutBinding
import com.drabedex.master.entity.Page2Item

class TastePage5Adapter(items: MutableList<Page2Item>) :
    RecyclerView.Adapter<TastePage5Adapter.ViewHolder>() {
    /**
     * The caller's list is kept by reference, not copied, so later changes to it show only after
     * the caller notifies the adapter.
     */
    private var mItems: MutableList<Page2Item> = items
    private var listener: TitleClickListener? = null

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setOnItemClickListener(listener: TitleClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: TastePage5ItemLayoutBinding = TastePage5ItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Each position becomes its own view type, so a holder is never reused for another position;
     * with 20 entries there are 20 types, and each still inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * 内部类 ViewHolder
     */
    inner class ViewHolder(private val binding: TastePage5ItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { v ->
                val title = binding.title.text
                // The listener is read at tap time, so it may be set after rows exist; without
                // one, only the tracking call runs.
                listener?.onTitleClick(title)

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }


        fun bind(item: Page2Item) {
            binding.title.text = item.title
            // The placeholder shows while loading and on failure, and the image is decoded at 300
            // by 300 and center-cropped to fill the view.
            Glide.with(binding.image)
                .load(item.image)
                .apply(RequestOptions().placeholder(R.drawable.mo_ren).error(R.drawable.mo_ren))
                .override(300, 300)
                .transform(CenterCrop())
                .into(binding.image)
        }
    }

    interface TitleClickListener {
        fun onTitleClick(title: CharSequence)
    }

}
