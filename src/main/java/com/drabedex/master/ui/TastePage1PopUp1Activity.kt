/*
 * Shows a titled, paged list of Page2Item entries that arrive through the launching Intent, and
 * opens a detail screen when a row is tapped. onCreate reads the full list from the "itemList"
 * extra into allItemsList. It copies the first six entries into itemsList and hands itemsList to
 * the adapter, so the adapter draws the same list the click handler indexes. Each pull-up load
 * increments currentPage and, after 500 ms, appends the next six-item slice and notifies the
 * adapter. Pull-down refresh only ends its animation after 1000 ms and does not change the data.
 */
package com.drabedex.master.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.drabedex.master.R
import com.drabedex.master.adapter.TastePage5PopUpAdapter
import com.drabedex.master.databinding.TastePage1PopUp1Binding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.utils.MyItemDecoration

import kotlin.LazyThreadSafetyMode

class TastePage1PopUp1Activity : AppCompatActivity() {
    private lateinit var refreshLayout: SmartRefreshLayout
    private var listView: RecyclerView? = null
    /**
     * Backing list shared with the adapter; it only grows, by appending slices of allItemsList.
     */
    val itemsList: MutableList<Page2Item> = mutableListOf()
    /**
     * Zero-based page index; page 0 is loaded by getItems in onCreate, so the first load-more
     * moves it to 1.
     */
    private var currentPage: Int = 0
    private var isLoading = false
    /**
     * Stays empty when the Intent has no extras or no list, in which case every slice is empty.
     */
    private var allItemsList: List<Page2Item> = mutableListOf() // 所有的数据

    /**
     * Inflating also sets the content view, so the first access, in onCreate after super.onCreate,
     * is what puts the layout on screen.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TastePage1PopUp1Binding.inflate(layoutInflater).apply { setContentView(root) }
    }

    inner class ItemClickHandler : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // Position indexes itemsList, the list the adapter was built with, so it matches the
            // tapped row.
            val item = itemsList[position]
            val intent = Intent(this@TastePage1PopUp1Activity, TastePage1PopUp23Activity::class.java)
            // If a detail instance is already in the task, the activities above it are cleared
            // instead of stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val desc = item.desc
            val title = item.title
            val image = item.image


            // The keys desc, title and image are the ones TastePage1PopUp23Activity reads back in
            // its onCreate.
            val bundle = Bundle()
            bundle.putString("desc", desc)
            bundle.putString("title", title)
            bundle.putString("image", image)


            intent.putExtras(bundle)
            startActivity(intent)
            overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    // 添加新数据到列表中
    private fun addDataToList(newData: List<Page2Item>) {
        itemsList.addAll(newData)

    }

    // 示例方法：获取要展示的数据
    private fun getItems(): List<Page2Item> {
        val itemsToAdd = mutableListOf<Page2Item>()

        // 计算可以添加的数据量，不超过六个数据
        val endIndex = minOf(allItemsList.size, 6)

        // 从列表中获取前六个数据
        for (i in 0 until endIndex) {
            itemsToAdd.add(allItemsList[i])
        }

        return itemsToAdd
    }

    // 示例方法：获取下一页的数据
    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        val itemsToAdd = mutableListOf<Page2Item>()

        // 计算下一页的起始索引和结束索引
        var startIndex = currentPage * 6
        // With 14 items, page 1 gives indices 6 to 11, and page 2 clamps 18 down to 14 and gives
        // 12 to 13; page 3 starts at 18, past the end, so the until range is empty and nothing is
        // added.
        var endIndex = startIndex + 6

        // 确保不超过列表的总大小
        if (endIndex > allItemsList.size) {
            endIndex = allItemsList.size
        }

        // 根据索引范围从列表中获取下一页的数据
        for (i in startIndex until endIndex) {
            itemsToAdd.add(allItemsList[i])
        }

        return itemsToAdd
    }

    // 加载更多数据的方法
    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(currentPage: Int) {
        // 模拟加载更多数据操作
        isLoading = true
        // Posting to the main looper keeps the list change and the adapter notification on the UI
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            val newData = getNextPageItems(currentPage)  // 获取下一页的数据
            addDataToList(newData)                  // 将新数据添加到原始数据列表中
            // This redraws every row, even though only the appended range is new.
            listView?.adapter?.notifyDataSetChanged() // 通知适配器数据发生改变
            isLoading = false
            // Reports the load as successful even when newData was empty.
            refreshLayout.finishLoadMore(true)
        }, 500)
    }

    // 示例方法：刷新数据
    private fun refreshData() {
        // 模拟刷新数据操作
        isLoading = true
        // Only clears isLoading and ends the header animation; itemsList and currentPage are left
        // unchanged.
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true)
        }, 1000)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The spacing value from R.dimen.spacing is passed to MyItemDecoration for this list.
        val itemSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.spacing)
        val itemDecoration = MyItemDecoration(itemSpacing)
        recyclerView.addItemDecoration(itemDecoration)
        // 禁用嵌套滑动
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Delegates to onBackPressed so the button and the system back key share the same finish and
     * slide animation.
     */
    fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        finish()
        // Must follow finish() to replace the default exit transition with the left-in/left-out
        // pair.
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching binding here inflates the layout and sets it as the content view.
        listView = binding.recyclerView
        refreshLayout = binding.refreshLayout
        // 从Intent中获取传递过来的Bundle对象
        val extras = intent.extras

        // 在Bundle中获取键为 "title" 的 String 值
        if (extras != null) {
            val title = extras.getString("title")
            val itemList = extras.getSerializable("itemList")
            // 使用 ItemList 中的数据
            allItemsList = if (itemList is MutableList<*>) {
                // Any list is accepted and its elements are treated as Page2Item; anything else,
                // including a missing extra, falls through to the empty list.
                itemList as MutableList<Page2Item>
            } else {
                mutableListOf() // 如果获取的对象不是列表类型，创建一个空的列表作为默认值
            }
            //使用接收到的数据
            binding.title.text = title

        }
        // The adapter is built on itemsList before the first six items are added, and it sees them
        // through the shared list.
        var adapter = TastePage5PopUpAdapter(this@TastePage1PopUp1Activity, itemsList)
        val initialData = getItems()
        addDataToList(initialData)
        adapter.setOnItemClickListener(ItemClickHandler())
        listView?.let { setupRecyclerView(it, adapter) }
        // 设置刷新监听器
        refreshLayout.setOnRefreshListener {
            refreshData()
        }
        // 设置加载更多监听器
        refreshLayout.setOnLoadMoreListener {
            // The increment comes before loading, so each pull requests the slice after the last
            // one appended.
            currentPage++
            loadMoreData(currentPage)
        }
    }
}
