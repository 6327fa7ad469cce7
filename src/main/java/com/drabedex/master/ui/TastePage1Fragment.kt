/*
 * Builds a page of three lists from bundled asset files and shows them under a SmartRefreshLayout
 * with pull-to-refresh and load-more. onViewCreated clears every backing list, calls getItems to
 * parse a JSON category index, one JSON file per category and two CSV files, and then hands those
 * lists to adapters and attaches click listeners. A category click looks up that category's items
 * in list1ItemMap and sends them as a Serializable extra to a detail activity. A strip click sends
 * one item's title, description and image instead. Load-more appends the next six-item slice of
 * list3Data to cacheList3Data on the main thread.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.drabedex.master.R
import com.drabedex.master.adapter.TastePage5Adapter
import com.drabedex.master.adapter.TastePage5PopUpAdapter
import com.drabedex.master.databinding.TastePage1Binding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ktx.viewBinding
import unnamed.DensityUtils
import com.drabedex.master.utils.SpacesItemDecoration
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import kotlin.math.min
import org.json.JSONArray

class TastePage1Fragment : Fragment(R.layout.taste_page_1) {

    /**
     * The views are assigned from the binding in onViewCreated and are null before it runs.
     */
    private var listView1: RecyclerView? = null
    private var listView2: RecyclerView? = null
    private var listView3: RecyclerView? = null
    private val binding: TastePage1Binding by viewBinding(TastePage1Binding::bind)

    private var itemAdapter1: TastePage5Adapter? = null
    private var itemAdapter2: TastePage5PopUpAdapter? = null
    private var itemAdapter3: TastePage5Adapter? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Written by setupRecyclerView1 with the pixel gap it computes between items in the first
     * list.
     */
    var space: Float = 0f
    /**
     * Maps each category title to its items, in the order the index file lists them. Click
     * handlers read it, and getItems replaces it on each view creation.
     */
    private var list1ItemMap: Map<String, List<Page2Item>> = LinkedHashMap()

    companion object {
        // The key under which newInstance stores the title. Nothing in this class reads it back.
        private const val TITLE_KEY = "味觉"

        fun newInstance(title: String) = TastePage1Fragment().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
            }
        }
    }

    /**
     * The paged copy of list3Data: the first six items from getItems, then one more slice for each
     * load-more.
     */
    val cacheList3Data: MutableList<Page2Item> = mutableListOf()
    private val list3Data: MutableList<Page2Item> = mutableListOf<Page2Item>()
    private val list1Data: MutableList<Page2Item> = mutableListOf<Page2Item>()
    private val list2Data: MutableList<Page2Item> = mutableListOf<Page2Item>()


    /**
     * Index of the last page requested. Page 0 is loaded by getItems, and each load-more raises it
     * before loading.
     */
    private var currentPage = 0
    /**
     * Set to true while a posted load or refresh is pending. Nothing here reads it.
     */
    private var isLoading = false
    private fun addDataToList(newData: List<Page2Item>) {
        cacheList3Data.addAll(newData)
    }

    /**
     * For each non-empty title in t1item.json, this opens t1item<id>.json and builds the
     * category's items. Each item's image path joins the category id and item id, so category 3,
     * item 7 gives list1/3/7.jpg. A repeated title replaces the earlier entry. An IOException,
     * such as a missing category file, stops parsing and skips the list1Data loop. JSON parse
     * errors are not caught here.
     */
    private fun convertList1ToArray(context: Context): Map<String, List<Page2Item>> {
        var lists: MutableMap<String, MutableList<Page2Item>> = mutableMapOf()
        var ids: MutableMap<String, String> = mutableMapOf()
        try {
            val inputStream = context.assets.open("t1item.json")
            val reader = InputStreamReader(inputStream)
            val jsonArray = JSONArray(reader.readText())
            reader.close()
            // The array is built only for its side effect of filling lists and ids; its elements
            // are discarded.
            val array = Array(jsonArray.length()) { i ->
                val obj = jsonArray.getJSONObject(i)
                val title = obj.optString("title")
                val id = obj.optString("id")
                // optString returns an empty string for a missing key, so entries without a title
                // are skipped.
                if (title.isNotEmpty()) {
                    lists[title] = mutableListOf()
                    ids[title] = id
                    val fileName = "t1item" + id + ".json"
                    val inputStream = context.assets.open(fileName)
                    val reader = InputStreamReader(inputStream)
                    val json = JSONArray(reader.readText())
                    reader.close()
                    Array(json.length()) { j ->
                        val obj = json.getJSONObject(j)
                        val itemId = obj.optString("id")
                        val itemTitle = obj.optString("title")
                        val itemDesc = obj.optString("desc")
                        val imageUrl = "https://cdn.example/app/list1/${id}/${itemId}.jpg"
                        val item =
                            Page2Item(itemId, null, null, itemTitle, itemDesc, imageUrl)
                        lists[title]?.add(item)
                    }
                }
            }
            // Adds one header item per category to list1Data, with its image under folder 0, in
            // map insertion order.
            for (key in lists.keys) {
                val id=ids[key]
                val imageUrl="https://cdn.example/app/list1/0/${id}.jpg"
                list1Data.add(
                    Page2Item(id,null,null,key,null,imageUrl)
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return lists
    }

    /**
     * Each CSV row is read as id, title and description. readAll returns every row, so the first
     * row is treated as data too. A row with fewer than three columns throws
     * IndexOutOfBoundsException, which is not caught.
     */
    private fun convertList2ToArray(context: Context) {
        val assetManager = context.assets
        try {
            val inputStream = assetManager.open("list2.csv")
            val csvReader = csvReader()
            val csvData = csvReader.readAll(inputStream)
            for (item in csvData) {
                val id = item[0]
                val title = item[1]
                val desc = item[2]
                val imageUrl = "https://cdn.example/app/list2/${id}.webp"
                list2Data.add(
                    Page2Item(id, null, null, title, desc, imageUrl)
                )
            }
            inputStream.close()

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Same row layout as list2.csv; the items go to list3Data, which feeds paging.
     */
    private fun convertList3ToArray(context: Context) {

        val assetManager = context.assets
        try {
            val inputStream = assetManager.open("list3.csv")
            val csvReader = csvReader()
            val csvData = csvReader.readAll(inputStream)
            for (item in csvData) {
                val id = item[0]
                val title = item[1]
                val desc = item[2]
                val imageUrl =
                    "https://cdn.example/app/list3/${id}.webp"
                list3Data.add(
                    Page2Item(id, null, null, title, desc, imageUrl)
                )
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * The !! throws if the fragment has no context, so this must run while the fragment is
     * attached. It returns indices 0 until min(6, size): all 4 items when there are 4, and none
     * when the list is empty.
     */
    private fun getItems(): List<Page2Item> {
        list1ItemMap= context?.let { convertList1ToArray(it) }!!
        context?.let { convertList2ToArray(it) }
        context?.let { convertList3ToArray(it) }

        val initialData = mutableListOf<Page2Item>()
        val startIndex = 0
        val pageSize = 6
        val endIndex = startIndex + pageSize

        (startIndex until min(endIndex, list3Data.size)).mapTo(initialData) { list3Data[it] }

        return initialData
    }

    /**
     * Page n covers indices n*6 up to n*6+6, capped at the list size. With 10 items, page 1 yields
     * 6 to 9 and page 2 yields nothing, because 12 until 10 is an empty range.
     */
    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        val nextPageData: MutableList<Page2Item> = mutableListOf()
        val startIndex = currentPage * 6
        val endIndex = (startIndex + 6).coerceAtMost(list3Data.size)

        for (i in startIndex until endIndex) {
            val item = list3Data[i]
            nextPageData.add(item)
        }

        return nextPageData
    }

    /**
     * Posting with zero delay runs the work after the current message. The whole adapter is
     * notified, and then finishLoadMore closes the footer.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(currentPage: Int) {
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            addDataToList(getNextPageItems(currentPage))
            listView3?.adapter?.notifyDataSetChanged()
            isLoading = false
            refreshLayout.finishLoadMore(true)
        }, 0)
    }

    /**
     * Reloads no data: it only waits one second and then ends the refresh animation.
     */
    private fun refreshData() {
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true)
        }, 1000)
    }

    /**
     * Sets up two rows that scroll sideways, spacing items so that five 60dp items plus 20dp of
     * total side padding fill the screen width. If dpToPx gives 60 and 180 on a 1080px screen, the
     * gap is (1080 - 60 - 900) / 5 = 24px. A screen narrower than the padding plus five items
     * gives a negative gap.
     */
    private fun setupRecyclerView1(
        recyclerView: RecyclerView,
        itemAdapter: RecyclerView.Adapter<*>
    ) {
        recyclerView.adapter = itemAdapter
        val layoutManager =
            GridLayoutManager(recyclerView.context, 2, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        val screenWidth = recyclerView.resources.displayMetrics.widthPixels.toFloat()
        val paddingWidth = DensityUtils.dpToPx(recyclerView, 20) // 左右 padding 总和
        val itemWidth = DensityUtils.dpToPx(recyclerView, 60)
        space = (screenWidth - paddingWidth - itemWidth.toInt() * 5) / 5
        val itemSpacing = SpacesItemDecoration(space)
        recyclerView.addItemDecoration(itemSpacing)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll metrics are read but not used further
                val totalScroll = recyclerView.width
                val currentScroll =
                    recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollOffset()
            }
        })
        recyclerView.layoutManager = layoutManager

    }

    /**
     * A single row that scrolls horizontally.
     */
    private fun setupRecyclerView2(
        recyclerView: RecyclerView,
        itemAdapter: RecyclerView.Adapter<*>
    ) {
        recyclerView.adapter = itemAdapter
        val layoutManager =
            GridLayoutManager(recyclerView.context, 1, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.layoutManager = layoutManager

    }

    /**
     * A one-column grid, which scrolls vertically like a plain list.
     */
    private fun setupRecyclerView3(
        recyclerView: RecyclerView,
        itemAdapter: RecyclerView.Adapter<*>
    ) {
        recyclerView.adapter = itemAdapter
        val layoutManager = GridLayoutManager(recyclerView.context, 1)
        recyclerView.layoutManager = layoutManager
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView1 = binding.recyclerView1
        listView2 = binding.recyclerView2
        listView3 = binding.recyclerView3
        refreshLayout = binding.refreshLayout

        // A view created again, after the pager destroyed it, starts over from the bundled files.
        listOf(list1Data, list2Data, list3Data, cacheList3Data).forEach { it.clear() }
        currentPage = 0
        // The data must be loaded before the adapters are built. The adapters hold these same list
        // objects, so later additions show up after a notify.
        val items = getItems()
        addDataToList(items)

        itemAdapter1 = TastePage5Adapter(list1Data)
        itemAdapter2 = TastePage5PopUpAdapter(requireContext(), list2Data)
        itemAdapter3 = TastePage5Adapter(list1Data)
        // itemAdapter3 shares the category listener, so its title clicks also open the category
        // detail.
        itemAdapter1?.setOnItemClickListener(Adapter1ClickListener())
        itemAdapter2?.setOnItemClickListener(Adapter2ClickListener())
        itemAdapter3?.setOnItemClickListener(Adapter1ClickListener())
        listView1?.apply { itemAdapter1?.let { setupRecyclerView1(this, it) } }

        listView2?.apply { itemAdapter2?.let { setupRecyclerView2(this, it) } }

        listView3?.apply { itemAdapter3?.let { setupRecyclerView3(this, it) } }


        refreshLayout.setOnRefreshListener {
            // 刷新数据

            refreshData()
        }

        // Incrementing first makes the first load-more request page 1, which is indices 6 to 11.
        refreshLayout.setOnLoadMoreListener {
            currentPage++
            loadMoreData(currentPage)
        }
    }


    /**
     * Opens the category detail for a clicked title. A title that is not in list1ItemMap sends a
     * null itemList.
     */
    inner class Adapter1ClickListener : TastePage5Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            val itemList = list1ItemMap[title.toString()]
            val intent = Intent(view?.context, TastePage1PopUp1Activity::class.java)
            // CLEAR_TOP removes any activities above an existing instance of the target in the
            // task and brings that instance forward.
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            bundle.putString("title", title.toString())
            // mutableListOf builds an ArrayList, which is Serializable, so the cast succeeds for
            // any found list.
            bundle.putSerializable("itemList", itemList as Serializable?)
            intent.putExtras(bundle)
            // The transition is applied right after startActivity. The cast to Activity throws if
            // the view is gone or its context is not an Activity.
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(
                R.anim.right_in_activity,
                R.anim.right_out_activity
            )
        }
    }

    /**
     * The position indexes list2Data directly, so it must match the order the adapter was given.
     */
    inner class Adapter2ClickListener : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // Only the item's description, title and image are passed, as separate strings.
            val item = list2Data[position] // 获取点击的项
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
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
    /**
     * Same as the strip listener, but the position indexes the paged cacheList3Data, so it has to
     * fall within the pages loaded so far.
     */
    inner class Adapter3ClickListener : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            val item = cacheList3Data[position] // 获取点击的项
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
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

}
