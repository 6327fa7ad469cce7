/*
 * Loads catalogue data bundled in the app's assets and shows it in three RecyclerViews inside a
 * SmartRefreshLayout. The sources are a JSON group index with one JSON file per group, plus two
 * CSV lists. onViewCreated clears the lists, fills them through getItems and only then builds
 * adapters over those same list objects, so later changes appear after a notify call. Tapping a
 * group opens an activity with that group's children from list1ItemMap, while tapping a CSV item
 * opens a detail activity with its title, description and image. Load-more copies the next six
 * rows of list3Data into cacheList3Data on the main thread, and refresh only closes the spinner
 * after one second.
 */
package com.drabedex.master.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.drabedex.master.R
import com.drabedex.master.adapter.TastePage5Adapter
import com.drabedex.master.adapter.TastePage5PopUpAdapter
import com.drabedex.master.databinding.TastePage4Binding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ktx.viewBinding
import com.drabedex.master.utils.SpacesItemDecoration
import org.json.JSONArray
import unnamed.DensityUtils
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL

class TastePage4Fragment : Fragment(R.layout.taste_page_4) {
    private val binding by viewBinding { TastePage4Binding.bind(it) }
    private var listView1: RecyclerView? = null
    private var listView2: RecyclerView? = null
    private var listView3: RecyclerView? = null
    private var itemAdapter1: TastePage5Adapter? = null
    private var itemAdapter2: TastePage5PopUpAdapter? = null
    private var itemAdapter3: TastePage5Adapter? = null

    /**
     * Maps each group title to its child items, filled by convertList1ToArray; the group click
     * listeners look up the tapped title here, so a title missing from the map sends a null list.
     */
    private var list1ItemMap: Map<String, List<Page2Item>> = mutableMapOf()
    /**
     * Rows of list3Data paged in so far: the first six at creation, then up to six more per
     * load-more.
     */
    val cacheList3Data: MutableList<Page2Item> = ArrayList()
    private val list3Data: MutableList<Page2Item> = mutableListOf()
    private val list1Data: MutableList<Page2Item> = mutableListOf()
    private val list2Data: MutableList<Page2Item> = mutableListOf()

    private var isLoading = false
    /**
     * Index of the last six-row page copied into cacheList3Data; page 0 comes from getItems and
     * the load-more listener increments this before each request.
     */
    private var currentPage = 0
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Horizontal gap in pixels between items of the first list; it stays 0 until
     * setupRecyclerView1 computes it.
     */
    var space = 0F

    companion object {
        private const val TITLE_KEY = "味觉"

        /**
         * The title goes into the arguments bundle, which the framework keeps when it recreates
         * the fragment through the no-argument constructor.
         */
        fun newInstance(title: String): TastePage4Fragment {
            val fragment = TastePage4Fragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            fragment.arguments = args
            return fragment
        }
    }

    inner class Adapter1ItemClickListener :
        TastePage5Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            // The map values come from mutableListOf, which returns an ArrayList, so the
            // Serializable cast holds; an unknown title gives null.
            val itemList = list1ItemMap[title]
            val intent = Intent(view?.context, TastePage1PopUp1Activity::class.java)

            // 设置 Intent 的标志
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val bundle = Bundle()
            bundle.putString("title", title.toString())
            bundle.putSerializable("itemList", itemList as Serializable?)

            intent.putExtras(bundle)
            // overridePendingTransition is called right after startActivity, which is when it
            // applies the slide animation pair.
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(
                R.anim.right_in_activity,
                R.anim.right_out_activity
            )
        }
    }

    inner class Adapter3ItemClickListener : TastePage5Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            // Same lookup as Adapter1ItemClickListener, but the children open in
            // TastePage4PopUpActivity.
            val itemList = list1ItemMap[title]
            val intent = Intent(view?.context, TastePage4PopUpActivity::class.java)

            // 设置 Intent 的标志
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val bundle = Bundle()
            bundle.putString("title", title.toString())
            bundle.putSerializable("itemList", itemList as Serializable?)

            intent.putExtras(bundle)
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(
                R.anim.right_in_activity,
                R.anim.right_out_activity
            )
        }
    }


    inner class Adapter2ItemClickListener : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // itemAdapter2 was built over this same list2Data object, so an adapter position is a
            // direct index here.
            val item = list2Data[position]
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)

            // 设置 Intent 的标志
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val desc = item.desc
            val title = item.title
            val image = item.image

            val bundle = Bundle()
            bundle.putString("desc", desc)
            bundle.putString("title", title)
            bundle.putString("image", image)

            intent.putExtras(bundle)
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(
                R.anim.right_in_activity,
                R.anim.right_out_activity
            )
        }
    }

    inner class CacheAdapter3ItemClickListener : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // A position is valid only for rows already paged in by getItems or loadMoreData.
            val item = cacheList3Data[position]
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)

            // 设置 Intent 的标志
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val desc = item.desc
            val title = item.title
            val image = item.image

            val bundle = Bundle()
            bundle.putString("desc", desc)
            bundle.putString("title", title)
            bundle.putString("image", image)

            intent.putExtras(bundle)
            view?.context?.startActivity(intent)

            (view?.context as Activity).overridePendingTransition(
                R.anim.right_in_activity,
                R.anim.right_out_activity
            )
        }
    }

    private fun addDataToList(newData: List<Page2Item>) {
        // Appends rather than replaces, so each call extends the paged rows; onViewCreated clears
        // the list before its first call.
        cacheList3Data.addAll(newData)
    }

    /**
     * Reads t3item.json, then for each group with a non-empty title opens t3item<id>.json for its
     * children, building image URLs from the group and child ids. As a side effect it appends one
     * summary item per group to list1Data, in first-seen order because mutableMapOf keeps
     * insertion order. A repeated title replaces the earlier group's children, desc and id but
     * keeps a single summary entry.
     */
    private fun convertList1ToArray(context: Context): Map<String, List<Page2Item>> {
        val assets = context.assets
        val result = mutableMapOf<String, MutableList<Page2Item>>()
        val descMap = mutableMapOf<String, String>()
        val idMap = mutableMapOf<String, String>()

        try {
            val prefix = "t3item"
            val fileName = "$prefix.json"

            val inputStream = assets.open(fileName)
            val reader = InputStreamReader(inputStream)
            // Only IOException is caught below, so malformed JSON throws JSONException to the
            // caller.
            val jsonArray = JSONArray(reader.readText())
            reader.close()

            // 全局 parent
            for (i in 0 until jsonArray.length()) {
                val parentItem = jsonArray.getJSONObject(i)
                val parentItemName = parentItem.optString("title")
                val parentId = parentItem.optString("id")

                if (parentItemName.isNotEmpty()) {
                    // 创建新的空 child 数组
                    result[parentItemName] = mutableListOf()

                    // 设置 assets child desc
                    descMap[parentItemName] = parentItem.optString("desc")

                    // 设置 assets child id
                    idMap[parentItemName] = parentId

                    // 局部 child
                    val jsonName = "$prefix$parentId"
                    val fileName2 = "$jsonName.json"
                    // A missing child file throws IOException here, skipping the remaining groups
                    // and the summary loop, so list1Data stays empty while result keeps the groups
                    // read so far, this one with no children.
                    val inputStream2 = assets.open(fileName2)
                    val reader2 = InputStreamReader(inputStream2)
                    val jsonArray2 = JSONArray(reader2.readText())
                    reader2.close()

                    for (j in 0 until jsonArray2.length()) {
                        val childItem = jsonArray2.getJSONObject(j)
                        val id = childItem.optString("id")
                        val title = childItem.optString("title")
                        val desc = childItem.optString("desc")
                        val image =
                            "https://cdn.example/catalog/list3/$parentId/$id.jpg"

                        // 创建新的 Page2Item 实例
                        val item = Page2Item(id, null, null, title, desc, image)
                        result[parentItemName]?.add(item)
                    }
                }
            }
            // With groups A then B read, list1Data gets A then B, each with its group desc and an
            // image under the path segment 0.
            for (key in result.keys.toList()) {
                // 适配器一
                val parentId = idMap[key]
                val image = "https://cdn.example/catalog/list3/0/$parentId.jpg"

                list1Data.add(Page2Item(parentId, null, null, key, descMap[key], image))
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    private fun convertList2ToArray(context: Context) {
        val assets = context.assets

        try {
            val inputStream = assets.open("list2.csv")
            // Every row, the first included, becomes an item; a row with fewer than three fields
            // throws IndexOutOfBoundsException, which the IOException handler does not catch.
            val rows = csvReader().readAll(inputStream)

            for (row in rows) {
                val id = row[0]
                val title = row[1]
                val desc = row[2]

                val image =
                    "https://cdn.example/catalog/list2/$id.webp"
                val item = Page2Item(id, null, null, title, desc, image)
                list2Data.add(item)
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun convertList3ToArray(context: Context) {
        val assets = context.assets

        try {
            val inputStream = assets.open("list3.csv")
            // Same id, title, desc column order as list2.csv; these rows are served six at a time
            // by getNextPageItems.
            val rows = csvReader().readAll(inputStream)

            for (row in rows) {
                val id = row[0]
                val title = row[1]
                val desc = row[2]

                val image =
                    "https://cdn.example/catalog/list3/$id.webp"
                val item = Page2Item(id, null, null, title, desc, image)
                list3Data.add(item)
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun getItems(): List<Page2Item> {
        // The !! throws when the fragment has no context, so the two CSV loaders below only run
        // when one exists.
        list1ItemMap = context?.let { convertList1ToArray(it) }!!
        context?.let { convertList2ToArray(it) }
        context?.let { convertList3ToArray(it) }
        val items = mutableListOf<Page2Item>()

        // Returns page 0, meaning rows 0 to 5 of list3Data, or fewer if the CSV has under six
        // rows.
        for (i in 0 until minOf(6, list3Data.size)) {
            items.add(list3Data[i])
        }
        return items
    }

    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        val items = mutableListOf<Page2Item>()
        // With 14 rows, page 1 gives rows 6 to 11 and page 2 gives rows 12 and 13. Page 3 starts
        // at 18, past the end of 14, so its range is empty and nothing is added.
        val startIndex = currentPage * 6
        val endIndex = minOf(startIndex + 6, list3Data.size)

        for (i in startIndex until endIndex) {
            items.add(list3Data[i])
        }
        return items
    }

    /**
     * Sends a HEAD request with one-second timeouts and returns true unless the server answers
     * 2xx. Any exception, including Android's NetworkOnMainThreadException when called on the main
     * thread, also leaves the result true.
     */
    private fun isImageEmpty(imageUrl: String): Boolean {
        var isEmpty = true

        try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 1000
            connection.readTimeout = 1000

            // Reading responseCode performs the request and blocks until the reply or a timeout.
            val responseCode = connection.responseCode

            connection.disconnect()

            // 如果响应代码在 200 到 299 范围内，则认为图片可访问
            isEmpty = !(responseCode in 200..299)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isEmpty
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(currentPage: Int) {
        isLoading = true

        Handler(Looper.getMainLooper()).postDelayed({
            val newData = getNextPageItems(currentPage)

            addDataToList(newData)

            listView3?.adapter?.notifyDataSetChanged()
            isLoading = false

            refreshLayout.finishLoadMore(true)
        }, 0)
    }

    private fun refreshData() {
        isLoading = true

        // No list is reloaded; after 1000 ms the flag is cleared and the refresh header is closed
        // as successful.
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false

            refreshLayout.finishRefresh(true)
        }, 1000)
    }

    /**
     * Puts items in one horizontal row and sizes the gap so five items fill the screen width minus
     * the padding.
     */
    private fun setupRecyclerView1(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        val layoutManager = GridLayoutManager(recyclerView.context, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // Calculate horizontal spacing and cell width
        val screenWidth = recyclerView.resources.displayMetrics.widthPixels
        val horizontalPadding = DensityUtils.dpToPx(recyclerView,20)
        val desiredItemWidth = DensityUtils.dpToPx(recyclerView,60).toInt()
        val visibleItems = 5

        // With a 1080 px screen, 60 px padding and 180 px items, spacing is 1080 - 60 - 900 = 120,
        // so space is 24 px. If five items don't fit, space turns negative.
        val totalSpacing = screenWidth - horizontalPadding - visibleItems * desiredItemWidth
        space = totalSpacing / visibleItems.toFloat() // horizontal spacing between items

        recyclerView.addItemDecoration(SpacesItemDecoration(space))

        // Scroll listener that only reads the horizontal scroll metrics
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val viewWidth = recyclerView.width
                val scrollRange = recyclerView.computeHorizontalScrollRange()
                val scrollOffset = recyclerView.computeHorizontalScrollOffset()
            }
        })

        recyclerView.layoutManager = layoutManager
    }

    /**
     * One horizontal row like the first list, but with no spacing decoration.
     */
    private fun setupRecyclerView2(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        val layoutManager = GridLayoutManager(recyclerView.context, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.layoutManager = layoutManager
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView1 = binding.recyclerView1
        listView2 = binding.recyclerView2
        listView3 = binding.recyclerView4
        refreshLayout = binding.refreshLayout

        // A view created again, after the pager destroyed it, starts over from the bundled files.
        listOf(list1Data, list2Data, list3Data, cacheList3Data).forEach { it.clear() }
        currentPage = 0
        // getItems fills list1Data, list2Data and list3Data, and returns the first page of
        // list3Data.
        val items = getItems()

        // 将初始数据添加到列表中
        addDataToList(items)

        // Adapters hold these list objects themselves, so the lists are never reassigned, only
        // cleared and appended.
        itemAdapter1 = TastePage5Adapter(list1Data)
        itemAdapter2 = TastePage5PopUpAdapter(requireContext(), list2Data)
        itemAdapter3 = TastePage5Adapter(list1Data)

        itemAdapter1!!.setOnItemClickListener(Adapter1ItemClickListener())
        itemAdapter2!!.setOnItemClickListener(Adapter2ItemClickListener())
        itemAdapter3!!.setOnItemClickListener(Adapter3ItemClickListener())

        listView1?.let { setupRecyclerView1(it, itemAdapter1!!) }
        listView2?.let { setupRecyclerView2(it, itemAdapter2!!) }
        listView3?.let { setupRecyclerView3(it, itemAdapter3!!) }

        // Pull-to-refresh only runs refreshData's timed close; the pre-increment below makes the
        // first load-more request page 1, since getItems already supplied page 0.
        refreshLayout.setOnRefreshListener { refreshData() }

        // 加载更多事件监听器，每页加载 6 条数据
        refreshLayout.setOnLoadMoreListener { loadMoreData(++currentPage) }
    }

    /**
     * A span count of 1 with GridLayoutManager's default vertical orientation lays items out as a
     * single column.
     */
    private fun setupRecyclerView3(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 1)
    }
}
