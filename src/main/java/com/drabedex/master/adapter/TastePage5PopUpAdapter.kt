/*
 * Shows each entry as a row with a title, a description and a Glide-loaded image, and reports a
 * tap by the row's adapter position. Rows are inflated in onCreateViewHolder and filled by
 * ViewHolder.bind. The click handler is attached once per holder in its init and looks up the
 * holder's current position when tapped. The receiver then needs the same list to turn that
 * position back into an entry.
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
import com.drabedex.master.databinding.TastePage5PopUpItemLayoutBinding
import com.drabedex.master.entity.Page2Item

class TastePage5PopUpAdapter(
    private val mContext: Context,
    items: MutableList<Page2Item>
) :
    RecyclerView.Adapter<TastePage5PopUpAdapter.ViewHolder>() {
    /**
     * The caller's list is held by reference, so edits to it appear only after the caller notifies
     * the adapter.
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
        val binding: TastePage5PopUpItemLayoutBinding = TastePage5PopUpItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 gets view type 0 and every other position type 1, so the first row's holder
        // is kept apart from the rest for reuse, though both types inflate the same layout.
        return if (position == 0) 0 else 1
    }

    /**
     * 内部类 ViewHolder
     */
    inner class ViewHolder(private val binding: TastePage5PopUpItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { v ->
                val position = adapterPosition

                // adapterPosition is NO_POSITION (-1) when the holder has been removed or an
                // adapter update has not yet been laid out; such taps are not forwarded but are
                // still tracked.
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onPositionClick(position)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }


        }


        /**
         * A reused holder has all three views overwritten here, and Glide replaces any earlier
         * request on the same image view.
         */
        fun bind(item: Page2Item) {
            binding.title.text = item.title
            binding.desc.text = item.desc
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
