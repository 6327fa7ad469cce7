/*
 * Shows a list of Page2Item values passed in the launching intent, six at a time, in a one-column
 * grid under the passed title. The first six rows are added in onCreate. Each load-more gesture
 * increments currentPage and, after a 500 ms delay on the main looper, appends that page's slice
 * of allItemsList to itemsList, which is the same list the adapter holds, then notifies the
 * adapter. Pull-to-refresh only ends its animation after one second and leaves the data unchanged.
 * Tapping a row opens TastePage1PopUp23Activity with that item's desc, title and image.
 */
package com.drabedex.master.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.drabedex.master.R
import com.drabedex.master.adapter.TastePage5PopUpAdapter
import com.drabedex.master.databinding.TastePage5PopUpBinding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.utils.MyItemDecoration
import kotlin.LazyThreadSafetyMode

class TastePage5PopUpActivity : AppCompatActivity() {

    /**
     * The adapter is built on this list, so adding to it and then notifying the adapter is what
     * makes new rows appear.
     */
    val itemsList = mutableListOf<Page2Item>()
    private lateinit var refreshLayout: SmartRefreshLayout
    private var listView: RecyclerView? = null
    private var isLoading = false
    private var currentPage = 0
    private var allItemsList: List<Page2Item> = mutableListOf()
    /**
     * The first access inflates the layout and installs it as the content view, so onCreate
     * touching binding is what sets up the screen.
     */
    private val binding by lazy(mode = LazyThreadSafetyMode.NONE) {
        TastePage5PopUpBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private fun addDataToList(newData: List<Page2Item>) {
        itemsList.apply {
            addAll(newData)
        }
    }

    private fun getItems(): List<Page2Item> {
        return allItemsList.take(6)
    }

    inner class ItemClickHandler : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // The position maps directly into itemsList because the adapter shows exactly this
            // list.
            val item = itemsList[position]
            val intent =
                Intent(this@TastePage5PopUpActivity, TastePage1PopUp23Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val desc = item.desc
            val title = item.title
            val image = item.image
            val bundle = Bundle().apply {
                putString("desc",desc)
                putString("title",title)
                putString("image",image)
            }
            intent.putExtras(bundle)
            startActivity(intent)
            overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    // Pages hold 6 items; a page past the end yields an empty list
    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        // Example with 14 items and page 2: startIndex 12, endIndex min(18, 14) = 14, so only
        // items 12 and 13 are returned.
        val startIndex = currentPage * 6
        val endIndex = minOf(startIndex + 6, allItemsList.size)
        val pageItems = mutableListOf<Page2Item>()
        for (i in startIndex until endIndex) {
            pageItems.add(allItemsList[i])
        }
        return pageItems
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(currentPage: Int) {
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            val newData = getNextPageItems(currentPage)
            addDataToList(newData)
            listView?.adapter?.notifyDataSetChanged()
            isLoading = false
            refreshLayout.finishLoadMore(true)
        }, 500)
    }

    private fun refreshData() {
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true)
        }, 1000)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.apply {
            adapter = itemAdapter
            // A span count of 1 makes the grid lay out as a plain vertical list.
            layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
            val spacingInPixels = resources.getDimensionPixelSize(R.dimen.spacing)
            addItemDecoration(MyItemDecoration(spacingInPixels))
            setNestedScrollingEnabled(false)
        }
    }

    fun onBackButtonClick(view: View) {
        onBackPressed()
    }
    /**
     * The left-side animations replace the default close transition; they must be set right after
     * finish() to apply to it.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = binding.recyclerView
        refreshLayout = binding.refreshLayout
        val bundle = intent.extras
        if (bundle != null) {
            val title = bundle.getString("title")
            val data = bundle.getSerializable("itemList")
            // A missing extra or one that is not a list leaves an empty list, so the screen shows
            // no rows.
            allItemsList = data as? MutableList<Page2Item> ?: ArrayList()
            binding.title.text = title
        }
        val listAdapter = TastePage5PopUpAdapter(this, itemsList)
        // This fills page 0 with the same six items that getNextPageItems(0) would return, which
        // is why load-more starts at page 1.
        addDataToList(getItems())
        listAdapter.setOnItemClickListener(ItemClickHandler())
        listView?.let { setupRecyclerView(it, listAdapter) }
        refreshLayout.setOnRefreshListener {
            refreshData()
        }
        refreshLayout.setOnLoadMoreListener {
            // Incrementing before the load makes the first load-more fetch page 1, starting at
            // index 6.
            currentPage += 1
            loadMoreData(currentPage)
        }
    }
}
