/*
 * Shows a paged list of Page2Item entries that another screen passes in through the intent extras
 * "title" and "itemList". onCreate copies the first six entries into itemsList, which the adapter
 * displays. Each pull-up adds the next six after a half-second delay. Pull-down refresh only ends
 * its animation. Tapping a row opens TastePage1PopUp23Activity with that row's desc, title and
 * image.
 */
package com.drabedex.master.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.drabedex.master.R
import com.drabedex.master.adapter.TastePage5PopUpAdapter
import com.drabedex.master.databinding.TastePage3PopUpBinding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.utils.MyItemDecoration

import kotlin.LazyThreadSafetyMode
import kotlin.math.min

class TastePage3PopUpActivity : AppCompatActivity() {

    private var listView: RecyclerView? = null

    /**
     * The adapter holds this same list, so rows appear only after items are appended here and the
     * adapter is notified.
     */
    val itemsList: MutableList<Page2Item> = ArrayList()

    private lateinit var refreshLayout: SmartRefreshLayout
    private var isLoading = false
    private var currentPage = 0

    /**
     * The first access inflates the layout and calls setContentView, so the first use of binding
     * in onCreate, after super.onCreate, is what installs the view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TastePage3PopUpBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    private var allItemsList: List<Page2Item> = ArrayList()

    private fun addDataToList(newData: List<Page2Item>) {
        itemsList.addAll(newData)
    }

    private fun getItems(): List<Page2Item> {
        val items = mutableListOf<Page2Item>()
        // First page: indices 0 to 5, or fewer when the source list is shorter.
        for (i in 0 until (min(allItemsList.size, 6))) {
            items.add(allItemsList[i])
        }
        return items
    }

    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        val items = mutableListOf<Page2Item>()
        // Page n covers indices n*6 until n*6+6, clipped to the list size. With 14 items, page 2
        // gives indices 12 and 13. Page 3 starts at 18, past the end, so the range is empty and
        // nothing is added.
        val startIndex = currentPage * 6
        val endIndex = (startIndex + 6).coerceAtMost(allItemsList.size)
        for (i in startIndex until endIndex) {
            items.add(allItemsList[i])
        }
        return items
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(currentPage: Int) {
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            addDataToList(getNextPageItems(currentPage))
            listView?.adapter?.notifyDataSetChanged()
            isLoading = false
            refreshLayout.finishLoadMore(true)
        }, 500)
    }

    private fun refreshData() {
        isLoading = true
        // Only ends the refresh animation after one second; the list contents are not reloaded.
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true)
        }, 1000)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val spacing = recyclerView.resources.getDimensionPixelSize(R.dimen.spacing)
        recyclerView.addItemDecoration(MyItemDecoration(spacing))
        recyclerView.isNestedScrollingEnabled = false
    }

    fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        finish()
        // Runs right after finish so the closing uses the left slide animations.
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listView = binding.recyclerView
        refreshLayout = binding.refreshLayout

        val extras = intent.extras
        extras?.let {
            val title = it.getString("title")
            // Falls back to an empty list when the extra is missing or is not a MutableList, which
            // leaves the screen without rows.
            allItemsList = it.getSerializable("itemList") as? MutableList<Page2Item> ?: ArrayList()
            binding.title.text = title
        }

        val adapter = TastePage5PopUpAdapter(this, itemsList)
        addDataToList(getItems())
        adapter.setOnItemClickListener(ItemClickListener())

        listView?.let { setupRecyclerView(it, adapter) }

        refreshLayout.setOnRefreshListener { refreshData() }

        refreshLayout.setOnLoadMoreListener {
            // currentPage is 0 for the rows loaded in onCreate, so the first pull-up asks for page
            // 1.
            currentPage++
            loadMoreData(currentPage)
        }

    }

    inner class ItemClickListener : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // position indexes itemsList, the list the adapter displays.
            val item = itemsList[position]
            val intent = Intent(this@TastePage3PopUpActivity, TastePage1PopUp23Activity::class.java)
            // If TastePage1PopUp23Activity is already in the task, the activities above it are
            // cleared instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val desc = item.desc
            val title = item.title
            val image = item.image
            intent.putExtras(bundleOf("desc" to desc, "title" to title, "image" to image))
            startActivity(intent)
            overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

}
