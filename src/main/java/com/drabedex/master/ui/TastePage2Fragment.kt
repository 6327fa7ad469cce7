/*
 * Shows items grouped under headings from the bundled page2.csv asset as a paged grid, with one
 * selectable button per group. On view creation, convertToArray builds a map from heading to items
 * in CSV order. The first group's first 39 items are rendered through GridAdapter, and one button
 * per group is added. Clicking a button switches allItemsList to that group and resets to its
 * first page. Pull-to-load-more appends the group's next 39 items after a 300 ms delay on the main
 * thread, and pull-to-refresh only ends its indicator after the same delay. Lifecycle overrides
 * forward events to the analytics tracking helper.
 */
package com.drabedex.master.ui

import android.annotation.SuppressLint
import android.animation.AnimatorInflater
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.drabedex.master.R
import com.drabedex.master.databinding.TastePage2Binding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ktx.viewBinding
import unnamed.GridAdapter
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class TastePage2Fragment : Fragment(R.layout.taste_page_2)  {
    private val binding by viewBinding(TastePage2Binding::bind)
    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Index of the last 39-item page appended for the current group; 0 means only the first page
     * is shown.
     */
    private var currentPage: Int = 0
    private var isLoading = false

    /**
     * itemsList holds the pages loaded so far and is what gets rendered, allItemsList is the whole
     * selected group, and itemMap maps each heading to its items.
     */
    private var itemsList: MutableList<Page2Item> = mutableListOf()
    private var allItemsList: List<Page2Item> = mutableListOf()
    private var itemMap: Map<String, MutableList<Page2Item>> = mutableMapOf()

    /**
     * View id of the selected group button; button ids start at 1, so 1 is the first group.
     */
    private var record: Int = 1

    private fun addDataToList(newData: List<Page2Item>) {
        itemsList.addAll(newData)
    }

    /**
     * A row with a non-empty first cell starts a new group keyed by that cell. Other rows take
     * name, description and type from cells 1 to 3 and join the latest group. Item rows before any
     * heading are dropped, since the null-key lookup finds no list, and a repeated heading
     * replaces the earlier list. On IOException, the groups read so far are returned.
     */
    private fun convertToArray(context: Context): Map<String, MutableList<Page2Item>>  {
        val assetManager = context.assets

        var key: String? = null;
        val result = mutableMapOf<String, MutableList<Page2Item>>()
        try {
            val inputStream = assetManager.open("page2.csv")
            for (row in csvReader().readAll(inputStream)) {
                if (row[0] != "") {
                    key = row[0]
                    result[key] = mutableListOf()
                    URLEncoder.encode(key, StandardCharsets.UTF_8.toString());
                } else {
                    val name = row[1]
                    val desc = row[2]
                    val types_ = row[3]

                    val item = Page2Item(name, null, null, desc, types_, null)
                    result[key]?.add(item)
                }
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Returns the first page, capped at 39 items: 50 items give indices 0 to 38, while 10 items
     * are all returned.
     */
    private fun getItems(l: List<Page2Item>): MutableList<Page2Item> {

        var offset: Int = l.size;

        val arr = mutableListOf<Page2Item>()
        if (offset > 39) {
            offset = 39
        }

        for (i in 0 until offset) {
            arr.add(l[i])
        }

        return arr
    }

    /**
     * Page n covers indices n*39 until (n+1)*39, clipped to the group size; page 1 of 50 items
     * gives 39 to 49, and a page past the end gives an empty list.
     */
    private fun getNextPageItems(currentPage: Int): MutableList<Page2Item> {
        val startIndex = currentPage * 39
        val endIndex = startIndex + 39
        val nextItemsList = mutableListOf<Page2Item>()

        // 检查是否超过总数目，防止越界
        val endIndexInRange = if (endIndex > allItemsList.size) allItemsList.size else endIndex

        // 添加元素到 nextItemsList
        for (i in startIndex until endIndexInRange) {
            nextItemsList.add(allItemsList[i])
        }

        return nextItemsList
    }


    /**
     * The lists and views are only touched inside the delayed block on the main looper. Page i is
     * appended to itemsList and the whole list is re-rendered. The load-more indicator is finished
     * even when adapter is null.
     */
    private fun loadMoreData(i : Int, adapter: GridAdapter?, gridLayout: GridLayout) {
        // 模拟加载数据
        isLoading = true

        // 模拟加载数据的耗时操作，可以替换成网络请求等实际的数据加载逻辑
        Handler(Looper.getMainLooper()).postDelayed({
            val nextPageItems = getNextPageItems(i)

            addDataToList(nextPageItems)
            if (adapter != null) {
                updateGridData(adapter, gridLayout)
            }

            // 数据加载完成后，恢复状态
            isLoading = false
            refreshLayout.finishLoadMore(true) // 完成加载更多
        }, 300) // 三百毫秒延迟模拟数据加载
    }

    /**
     * No data changes here; only the refresh indicator is ended after the delay.
     */
    private fun refreshData() {
        // 模拟刷新数据
        isLoading = true

        // 模拟加载数据的耗时操作，可以替换成网络请求等实际的数据加载逻辑
        Handler(Looper.getMainLooper()).postDelayed({
            // 数据加载完成后，恢复状态
            isLoading = false
            refreshLayout.finishRefresh(true) // 完成刷新
        }, 300) // 三百毫秒延迟模拟数据刷新
    }

    private fun updateGridData(adapter: GridAdapter, layout: GridLayout) {
        adapter.render(layout, itemsList)
    }

    /**
     * Creates one button per group with ids 1 to n in map order, so id i shows entry i-1. A click
     * deselects the button whose id is in record, selects the clicked one, and shows the first
     * page of its group.
     */
    @SuppressLint("ResourceType")
    fun addButtonsToLayout(animalMap: Map<String, MutableList<Page2Item>>, adapter: GridAdapter, gridLayout: GridLayout ) {
        for (i in 1..animalMap.size) {
            val button = Button(context)
            button.background = context?.getDrawable(R.drawable.button_states)
            button.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.button_selected_shadow);

            val entry: Map.Entry<String, MutableList<Page2Item>>? = animalMap.entries.elementAtOrNull(i - 1)


            button.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The first button starts selected, matching record = 1 and the first group shown by
            // onViewCreated.
            button.isSelected = i == 1
            button.id = i
            if (entry != null) {
                button.text = "  ${entry.key}  "
            }

            button.setOnClickListener {
                val previousButton = binding.root.findViewById<Button>(record)
                record = it.id
                previousButton.isSelected = false
                it.isSelected = true

                if (entry != null) {
                    allItemsList = entry.value
                    itemsList = getItems(allItemsList)
                }
                // Resetting the page makes the next load-more request page 1 of the new group.
                currentPage = 0

                updateGridData(adapter, gridLayout)

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            binding.buttonContainer.addView(button)
        }
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridLayout = binding.gridLayout
        refreshLayout = binding.refreshLayout
        val adapter = context?.let { GridAdapter(it) }
        // A view created again, after the pager destroyed it, starts at its first button and page.
        currentPage = 0
        record = 1

        // The groups must be loaded before the first page is rendered and the buttons are built
        // from the same map. The !! throws if the fragment has no context.
        itemMap = context?.let { convertToArray(it) }!!
        allItemsList = itemMap.entries.elementAtOrNull(0)?.value ?: emptyList()
        itemsList = getItems(allItemsList)

        if (adapter != null) {
            updateGridData(adapter, gridLayout)
        }
        addButtonsToLayout(itemMap, adapter!!, gridLayout)

        refreshLayout.setOnRefreshListener {
            refreshData()
        }

        refreshLayout.setOnLoadMoreListener {
            // The pre-increment means the first pull requests page 1, since page 0 is already
            // shown.
            loadMoreData(++currentPage, adapter, gridLayout)
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * Key under which newInstance stores the title argument.
         */
        private const val TITLE_KEY = "农场"

        fun newInstance(title: String): TastePage2Fragment = TastePage2Fragment().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
            }
        }
    }
}
