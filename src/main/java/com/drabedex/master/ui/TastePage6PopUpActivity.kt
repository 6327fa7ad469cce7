/*
 * Shows a titled list of Page2Item records passed in the launching Intent and reveals them six at
 * a time as the user pulls up. The full list stays in allItemsList. itemsList is the same object
 * the adapter displays, and it only grows: onCreate adds page 0, and each load-more increments
 * currentPage and then appends that page after 500 ms before notifying the adapter.
 * Pull-to-refresh only ends its animation after one second and does not touch the data. Tapping a
 * row opens TastePage1PopUp23Activity with that row's desc, title and image.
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
import com.drabedex.master.adapter.TastePage6PopUpAdapter
import com.drabedex.master.databinding.TastePage6PopUpBinding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.utils.MyItemDecoration

class TastePage6PopUpActivity : AppCompatActivity() {
    /**
     * Inflating on first access also calls setContentView, so the first use of binding in
     * onCreate, after super.onCreate, is what installs the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { TastePage6PopUpBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private var listView: RecyclerView? = null
    val itemsList = mutableListOf<Page2Item>()
    private var isLoading = false

    // 全部数据列表
    private var allItemsList: List<Page2Item> = emptyList()
    /**
     * Index of the last page appended; page 0 comes from getItems, so the first load-more asks for
     * page 1.
     */
    private var currentPage = 0
    private val pageSize = 6 // 每页加载6个数据
    private lateinit var refreshLayout: SmartRefreshLayout

    private fun addDataToList(newData: List<Page2Item>) {
        itemsList.addAll(newData)
    }

    // 获取初始数据（前6个）
    private fun getItems(): List<Page2Item> {
        val startIndex = 0
        val endIndex = minOf(allItemsList.size, startIndex + pageSize)
        val list = arrayListOf<Page2Item>()
        for (i in startIndex until endIndex) {
            list.add(allItemsList[i])
        }
        return list
    }

    // 获取下一页数据
    private fun getNextPageItems(page: Int): List<Page2Item> {
        // With 14 items, page 1 copies indices 6 to 11 and page 2 copies indices 12 and 13; page 3
        // starts at 18 but ends at 14, so the range is empty and later load-mores append nothing.
        val startIndex = page * pageSize
        val endIndex = minOf(allItemsList.size, startIndex + pageSize)

        val list = arrayListOf<Page2Item>()
        for (i in startIndex until endIndex) {
            list.add(allItemsList[i])
        }
        return list
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(page: Int) {
        isLoading = true

        // 延迟后追加下一页数据
        Handler(Looper.getMainLooper()).postDelayed({
            addDataToList(getNextPageItems(page))
            listView?.adapter?.notifyDataSetChanged()
            isLoading = false
            refreshLayout.finishLoadMore(true) // 结束加载更多动画
        }, 500)
    }

    private fun refreshData() {
        isLoading = true

        // 延迟后结束刷新
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true) // 结束刷新动画
        }, 1000)
    }

    inner class ClickListener : TastePage6PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            val data = itemsList[position]
            val intent = Intent(this@TastePage6PopUpActivity, TastePage1PopUp23Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val desc = data.desc
            val title = data.title
            val image = data.image
            val bundle = Bundle()
            bundle.putString("desc", desc)
            bundle.putString("title", title)
            bundle.putString("image", image)
            intent.putExtras(bundle)
            startActivity(intent)
            overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listView = binding.recyclerView
        refreshLayout = binding.refreshLayout

        val bundle = intent.extras
        bundle?.let {
            val title = bundle.getString("title")
            // With no extras allItemsList stays empty, and if the extra is not a list an empty
            // list is used, so no rows are shown.
            allItemsList = bundle.getSerializable("itemList") as? MutableList<Page2Item>
                ?: arrayListOf()
            binding.title.text = title
        }
        val adapter = TastePage6PopUpAdapter(this@TastePage6PopUpActivity, itemsList)
        // 初始加载数据
        addDataToList(getItems())
        adapter.setOnItemClickListener(ClickListener())
        // 设置RecyclerView
        listView?.let { setupRecyclerView(it, adapter) }

        // 配置下拉刷新
        refreshLayout.setOnRefreshListener {
            refreshData()
        }

        // 配置上拉加载更多
        refreshLayout.setOnLoadMoreListener {
            currentPage++
            loadMoreData(currentPage)
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // 添加间距
        val spacing = recyclerView.resources.getDimensionPixelSize(R.dimen.spacing)
        recyclerView.addItemDecoration(MyItemDecoration(spacing))

        // 禁用嵌套滑动
        recyclerView.isNestedScrollingEnabled = false
    }

    // 点击返回上一层
    @Suppress("UNUSED_PARAMETER")
    fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Finishes directly instead of calling the superclass handler, then swaps in the left-slide
     * exit animations.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }
}
