/*
 * Shows each entry as a row with its title and a Glide-loaded image, and passes the tapped row's
 * displayed title to a listener. Holders come from onCreateViewHolder, get filled by
 * ViewHolder.bind through onBindViewHolder, and carry one click handler set in their init. That
 * handler reads the title from the view, so it reports whatever the last bind wrote.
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
import com.drabedex.master.databinding.TastePage6ItemLayoutBinding
import com.drabedex.master.entity.Page2Item

class TastePage6Adapter(items: MutableList<Page2Item>) :
    RecyclerView.Adapter<TastePage6Adapter.ViewHolder>() {
    /**
     * The list is the caller's own object, not a copy; changing it needs a notify call on this
     * adapter before rows update.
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
        val binding: TastePage6ItemLayoutBinding = TastePage6ItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Returning the position gives every row a distinct view type, so no holder is recycled into
     * another position; each type inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * 内部类 ViewHolder
     */
    inner class ViewHolder(private val binding: TastePage6ItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { v ->
                val title = binding.title.text
                // With no listener set the tap is dropped here, but the tracking call below still
                // runs.
                listener?.onTitleClick(title)

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }


        fun bind(item: Page2Item) {
            binding.title.text = item.title
            // Glide shows the placeholder during loading and on error, decodes at 300 by 300 and
            // center-crops the result.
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
