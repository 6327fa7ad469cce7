/*
 * Shows a titled list of Page2Item entries passed in by the launching screen, six at a time.
 * onCreate reads the title and the serialized list into allItemsList, copies the first page into
 * items and gives items to the adapter. Each load-more advances currentPage and, after a delay on
 * the main thread, appends the next slice and redraws the list. Tapping a row opens a detail
 * screen with that row's desc, title and image.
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
import com.drabedex.master.databinding.TastePage4PopUpBinding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.utils.MyItemDecoration
import kotlin.math.min

class TastePage4PopUpActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which also calls setContentView; that first read happens in
     * onCreate after super.onCreate.
     */
    private val binding: TastePage4PopUpBinding by lazy(LazyThreadSafetyMode.NONE) {
        TastePage4PopUpBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Number of the last page appended; 0 means only the first six items are shown.
     */
    private var currentPage = 0
    private var isLoading = false
    private var listView: RecyclerView? = null
    private val items: MutableList<Page2Item> = mutableListOf()
    /**
     * Full source list; stays empty when no extras or a non-list extra arrive, so every page is
     * then empty.
     */
    private var allItemsList: List<Page2Item> = ArrayList()

    // 添加数据的方法
    private fun addDataToList(newData: List<Page2Item>) {
        items.addAll(newData)
    }

    private fun getItems(): List<Page2Item> {
        val itemsList: MutableList<Page2Item> = ArrayList()
        val itemsPerPage = 6 // 每页需要获取的项目数量

        // Start is always 0, so this returns the first page: with 4 source items endIndex is 4,
        // with 20 it is 6.
        val startIndex = 0 * itemsPerPage
        val endIndex = min(allItemsList.size, startIndex + itemsPerPage)

        for (i in startIndex until endIndex) {
            itemsList.add(allItemsList[i])
        }
        return itemsList
    }
    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        val itemsPerPage = 6 // 每页需要获取的项目数量
        val nextPageItems: MutableList<Page2Item> = mutableListOf()
        // Six items per page, so page 2 starts at index 12.
        val startIndex = currentPage * itemsPerPage
        var endIndex = startIndex + itemsPerPage

        // Clamps the end to the list size; past the end the range is empty and nothing is added,
        // e.g. page 2 of 10 items gives 12 until 10.
        if (endIndex > allItemsList.size) {
            endIndex = allItemsList.size
        }

        for (i in startIndex until endIndex) {
            nextPageItems.add(allItemsList[i])
        }
        return nextPageItems
    }

    // 加载更多数据的方法
    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(currentPage: Int) {
        isLoading = true
        val handler = Handler(Looper.getMainLooper())

        // Runs after 500 ms on the main looper, so the adapter is notified on the UI thread and
        // the load-more indicator closes only after the data is appended.
        handler.postDelayed({
            // 加载下一页数据
            val newData = getNextPageItems(currentPage)
            addDataToList(newData)

            // 通知适配器数据变化
            listView?.adapter?.notifyDataSetChanged()

            // 刷新状态重置
            isLoading = false
            refreshLayout.finishLoadMore(true)
        }, 500)
    }

    /**
     * Only closes the pull-to-refresh indicator after one second; the shown rows stay unchanged.
     */
    private fun refreshData() {
        isLoading = true
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({
            // 刷新状态重置
            isLoading = false
            refreshLayout.finishRefresh(true)
        }, 1000)
    }


    private fun setupRecyclerView(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val decoration = MyItemDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.spacing))
        recyclerView.addItemDecoration(decoration)
        // Nested scrolling is switched off for this list.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Closes the screen with the left slide animations; the layout's back button routes here too.
     */
    override fun onBackPressed() {
        this.finish()
        this.overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 通过 binding 获取 RecyclerView
        listView = binding.recyclerView
        refreshLayout = binding.refreshLayout // 获取 SmartRefreshLayout
        // 接收从另外一个Activity传递过来的字符串
        val extras = intent.extras

        if (extras != null) {
            val title = extras.getString("title")
            // Only a MutableList passes the check below; its elements are cast to Page2Item
            // without being checked.
            val list: Any? = extras.getSerializable("itemList")

            // 检查获取的数据类型
            if (list is MutableList<*>) {
                @Suppress("UNCHECKED_CAST")
                val castedList = list as List<Page2Item> // 类型转换
                allItemsList = castedList
            } else {
                allItemsList = ArrayList<Page2Item>() // 处理 NULL 或类型不匹配的情况
            }

            binding.title.text = title
        }

        // 创建并设置适配器
        val adapter = TastePage5PopUpAdapter(this, items)

        // Seeds the visible rows with the first page before the list view is set up.
        addDataToList(getItems())

        adapter.setOnItemClickListener(ItemClickHandler())

        listView?.let {
            setupRecyclerView(it, adapter)
        }

        // SmartRefreshLayout 刷新和加载监听
        refreshLayout.setOnRefreshListener { refreshData() }
        // Pre-increments, so the first load-more requests page 1, starting at the seventh item.
        refreshLayout.setOnLoadMoreListener { loadMoreData(++currentPage) }

    }

    inner class ItemClickHandler : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // position indexes items through itemsList, the list the loaders append to.
            val curAdapterItem = itemsList[position]

                // 开始跳转
                val intent = Intent(this@TastePage4PopUpActivity, TastePage1PopUp23Activity::class.java)
                // If the target is already in the task, the activities above it are closed instead
                // of stacking another copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Bundle是一个数据容器，用来在Activity之间传递数据
                val desc = curAdapterItem.desc
                val title = curAdapterItem.title
                val image = curAdapterItem.image
                val data = Bundle()
                data.putString("desc", desc)
                data.putString("title", title)
                data.putString("image", image)
                intent.putExtras(data)
                startActivity(intent)
                overridePendingTransition(
                    R.anim.right_in_activity,
                    R.anim.right_out_activity
                )

        }
    }

    /**
     * Returns the items list itself, not a copy.
     */
    val itemsList: MutableList<Page2Item>
        get() = items
}
