/*
 * Shows three lists built from bundled asset files and opens detail screens when their items are
 * clicked. getItems, called from onViewCreated, fills list1Data and list1ItemMap from a JSON index
 * plus one JSON file per group, and fills list2Data and list3Data from two CSV files. It then
 * copies the first six list3Data items into cacheList3Data. Each pull-up load-more appends the
 * next six-item page of list3Data to cacheList3Data and redraws listView3's adapter. The click
 * listeners look items up in these shared lists and pass their fields to activities through Intent
 * extras.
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
import com.drabedex.master.adapter.TastePage6Adapter
import com.drabedex.master.databinding.TastePage6Binding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ktx.viewBinding
import unnamed.DensityUtils
import com.drabedex.master.utils.SpacesItemDecoration
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray

class TastePage6Fragment : Fragment(R.layout.taste_page_6) {

    /**
     * Zero-based page index into list3Data. Page 0 is added by getItems in onViewCreated, so the
     * load-more listener increments this before loading and the first load-more asks for page 1,
     * which is items 6 to 11.
     */
    private var currentPage = 0
    private var isLoading = false

    private lateinit var refreshLayout: SmartRefreshLayout

    private var listView1: RecyclerView? = null
    private var listView2: RecyclerView? = null
    private var listView3: RecyclerView? = null
    private  var itemAdapter1: TastePage5Adapter? = null
    private  var itemAdapter2:TastePage5PopUpAdapter? = null
    private  var itemAdapter3: TastePage6Adapter? = null
    private val binding by viewBinding(TastePage6Binding::bind)
    /**
     * Gap in pixels between items of listView1, computed in setupRecyclerView1 and handed to
     * SpacesItemDecoration.
     */
    var space: Float = 0.0f
    /**
     * Maps each group title from the JSON index to that group's items; the title click listeners
     * look titles up here.
     */
    private var list1ItemMap: Map<String, List<Page2Item>> = mutableMapOf()
    private val list1Data = mutableListOf<Page2Item>()
    private val list2Data = mutableListOf<Page2Item>()
    private val list3Data = mutableListOf<Page2Item>()
    /**
     * The part of list3Data paged in so far, six items per page; Adapter3ItemClickListener indexes
     * into it by adapter position.
     */
    val cacheList3Data = mutableListOf<Page2Item>()

    companion object {
        private const val TITLE_KEY = "味觉"
        // Passes the title through the arguments bundle so it survives when the framework
        // recreates the fragment with its no-argument constructor.
        fun createWithTitle(title: String): TastePage6Fragment {
            val fragment = TastePage6Fragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Appends without checking for duplicates, so loading the same page twice shows its items
     * twice.
     */
    private fun addDataToList(newData: List<Page2Item>) {
        cacheList3Data.addAll(newData)
    }

    /**
     * Reads the index file t5item.json, opens t5item<id>.json for each entry, and builds that
     * group's items with image paths made from the group id and item id. It also appends one
     * header item per group to list1Data. For example, an index entry with title A and id 3 opens
     * t5item3.json and files its items under folder 3.
     */
    private fun convertList1ToArray(context: Context): Map<String, List<Page2Item>> {
        val itemMap = mutableMapOf<String, MutableList<Page2Item>>()
        val descMap: MutableMap<String, String> = mutableMapOf()
        val idMap: MutableMap<String, String> = mutableMapOf()
        try {
            val inputStream: InputStream = context.assets.open("t5item.json")
            val reader = InputStreamReader(inputStream)
            val jsonText = reader.readText()
            val rootArray = JSONArray(jsonText)
            reader.close()
            for (i in 0 until rootArray.length()) {
                val jsonObject = rootArray.getJSONObject(i)
                val title = jsonObject.optString("title")
                val groupId = jsonObject.optString("id")
                // Entries with an empty title are skipped and no group file is opened for them.
                if (title.isNotEmpty()) {
                    // If the group file then fails with an IOException, the catch ends the whole
                    // method. This empty list stays under the title, later groups are not read,
                    // and no header items are added to list1Data.
                    itemMap[title] = mutableListOf<Page2Item>()
                    descMap[title] = jsonObject.optString("desc")
                    idMap[title] = groupId
                    val inputStream: InputStream = context.assets.open("t5item${groupId}.json")
                    val reader = InputStreamReader(inputStream)
                    val jsonText = reader.readText()
                    val rootArray = JSONArray(jsonText)
                    reader.close()
                    val items = mutableListOf<Page2Item>()
                    for (i in 0 until rootArray.length()) {
                        val jsonObject = rootArray.getJSONObject(i)
                        val id = jsonObject.optString("id")
                        val title = jsonObject.optString("title")
                        val desc = jsonObject.optString("desc")
                        val image = "https://cdn.example/catalog/list4/${groupId}/${id}.jpg"

                        val item = Page2Item(id, null, null, title, desc, image)
                        items.add(item)
                    }
                    // A repeated title replaces the earlier group's items. The key keeps its first
                    // position, while descMap and idMap hold the last entry's values.
                    itemMap[title] = items
                }
            }
            // mutableMapOf keeps insertion order, so header items follow the order of first
            // appearance in the index.
            val keys = itemMap.keys.toList()
            for (title in keys) {
                val id = idMap[title]
                val image = "https://cdn.example/catalog/list4/0/${id}.jpg"
                val desc = descMap[title]
                list1Data.add(Page2Item(id, null, null, title, desc, image))
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        return itemMap
    }

    private fun convertList2ToArray(context: Context) {
        val assetManager = context.assets
        try {
            val inputStream: InputStream = assetManager.open("list2.csv")
            // readAll returns every row, with no header row skipped. A row with fewer than three
            // columns throws IndexOutOfBoundsException at row[2].
            val rows = csvReader().readAll(inputStream)
            for (row in rows) {
                val id = row[0]
                val title = row[1]
                val desc = row[2]
                val image = "https://cdn.example/catalog/list2/$id.webp"

                val item = Page2Item(id, null, null, title, desc, image)
                list2Data.add(item)
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun convertList3ToArray(context: Context) {
        val assetManager = context.assets
        try {
            val inputStream: InputStream = assetManager.open("list3.csv")
            val rows = csvReader().readAll(inputStream)
            for (row in rows) {
                val id = row[0]
                val title = row[1]
                val desc = row[2]
                val image = "https://cdn.example/catalog/list3/$id.webp"
                val item = Page2Item(id, null, null, title, desc, image)
                list3Data.add(item)
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Requires the fragment to be attached: with a null context the !! throws. Each call appends
     * to list1Data, list2Data and list3Data again, which is why onViewCreated clears them first.
     */
    private fun getItems(): MutableList<Page2Item> {
        list1ItemMap = context?.let { convertList1ToArray(it) }!!
        context?.let { convertList2ToArray(it) }
        context?.let { convertList3ToArray(it) }
        val itemList = mutableListOf<Page2Item>()
        // Takes at most one page of six; for example, 4 rows give 4 items and 20 rows give 6.
        for (i in 0 until 6.coerceAtMost(list3Data.size)) {
            itemList.add(list3Data[i])
        }
        return itemList
    }

    /**
     * Page n covers indices 6n up to 6n+6, clipped to the list size. With 14 items, page 1 gives
     * items 6 to 11 and page 2 gives 12 and 13. Page 3 starts at 18, which is past the end of 14,
     * so the range is empty and an empty list comes back without an exception.
     */
    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        val itemList = mutableListOf<Page2Item>()
        val startIndex = currentPage * 6
        val endIndex = startIndex + 6
        val maxIndex =  endIndex.coerceAtMost(list3Data.size)
        for (i in startIndex until maxIndex) {
            itemList.add(list3Data[i])
        }
        return itemList
    }

    /**
     * Sends a HEAD request with one-second connect and read timeouts and returns false only for a
     * 2xx response. Any exception leaves the result true, including the
     * NetworkOnMainThreadException Android throws when this runs on the main thread.
     */
    private fun isImageEmpty(imageUrl: String): Boolean {
        var isEmpty = true
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 1000
            connection.readTimeout = 1000
            val responseCode = connection.responseCode
            connection.disconnect()
            isEmpty = responseCode !in 200..299
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  isEmpty
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(page: Int) {
        isLoading = true
        // A zero delay still defers the work to a later main-looper pass, so the load-more
        // callback returns before the list changes.
        Handler(Looper.getMainLooper()).postDelayed({
            val newItems = getNextPageItems(page)
            addDataToList(newItems)
            // notifyDataSetChanged rebinds every row of whatever adapter listView3 holds.
            listView3?.adapter?.notifyDataSetChanged()
            isLoading = false
            // Success is reported even when the requested page was empty.
            refreshLayout.finishLoadMore(true) // 表示成功加载更多
        }, 0)
    }

    private fun refreshData() {
        isLoading = true
        // 模拟耗时任务（比如加载数据库或网络数据）
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true) // 表示成功刷新
        }, 1000)
    }

    private fun setupRecyclerView1(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        val layoutManager = GridLayoutManager(recyclerView.context, 1, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // Worked example: screen width 1080 px, and dpToPx giving 60 for 20 and 180 for 60. That
        // leaves 1020 px available, five items take 900, and space = 120 / 5 = 24 px. Wider items
        // would make space negative.
        val screenWidth = recyclerView.resources.displayMetrics.widthPixels
        val sidePadding = DensityUtils.dpToPx(recyclerView, 20)
        val availableWidth = screenWidth - sidePadding
        val itemWidth =  DensityUtils.dpToPx(recyclerView, 60).toInt() // 每个 item 的宽度
        val maxItemsInScreen = 5 // 屏幕中最多能显示的item个数
        space = (availableWidth - itemWidth * maxItemsInScreen) / maxItemsInScreen.toFloat()
        // Decorations accumulate on a RecyclerView, so calling this more than once on the same
        // view would stack the spacing.
        recyclerView.addItemDecoration(SpacesItemDecoration(space))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val screenWidth = recyclerView.width
                val maxScrollX = recyclerView.computeHorizontalScrollRange() - screenWidth
                val scrollX = recyclerView.computeHorizontalScrollOffset()
            }
        })
        recyclerView.layoutManager = layoutManager
    }

    private fun setupRecyclerView2(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        val layoutManager = GridLayoutManager(recyclerView.context, 1, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.layoutManager = layoutManager
    }

    private fun setupRecyclerView3(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        // A single-column grid with the default vertical orientation, unlike the two horizontal
        // lists above.
        val layoutManager = GridLayoutManager(recyclerView.context, 1)
        recyclerView.layoutManager = layoutManager
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView1 = binding.recyclerView1
        listView2 = binding.recyclerView2
        listView3 = binding.recyclerView6

        refreshLayout = binding.refreshLayout

        // A view created again, after the pager destroyed it, starts over from the bundled files.
        listOf(list1Data, list2Data, list3Data, cacheList3Data).forEach { it.clear() }
        currentPage = 0
        addDataToList(getItems())

        itemAdapter1 = TastePage5Adapter(list1Data)
        itemAdapter2 = TastePage5PopUpAdapter(requireContext(), list2Data)
        // Built on list1Data, the same list itemAdapter1 shows, so its title clicks resolve
        // through list1ItemMap.
        itemAdapter3 = TastePage6Adapter(list1Data)

        itemAdapter1!!.setOnItemClickListener(Adapter1ItemClickListener())
        itemAdapter2!!.setOnItemClickListener(Adapter2ItemClickListener())
        itemAdapter3!!.setOnItemClickListener(TastePage6ItemClickListener())

        listView1?.let { setupRecyclerView1(it,itemAdapter1!!) }
        listView2?.let { setupRecyclerView2(it, itemAdapter2!!) }
        listView3?.let { setupRecyclerView3(it, itemAdapter3!!) }
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener {
            refreshData()
        }
        refreshLayout.setOnLoadMoreListener {
            // Incremented before loading so page numbers continue after page 0.
            currentPage += 1
            loadMoreData(currentPage)
        }
    }

    inner class Adapter1ItemClickListener : TastePage5Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            // The map is keyed by String, and String equality fails for other CharSequence types.
            // The group is found only when the adapter passes a String with the same content;
            // otherwise itemList is null and the extra is stored as null.
            val itemList = list1ItemMap[title]
            val intent = Intent(view?.context, TastePage1PopUp1Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            bundle.putString("title", title.toString())
            // The cast succeeds because the lists in list1ItemMap are created by mutableListOf,
            // which yields java.util.ArrayList; a null value passes the cast unchanged.
            bundle.putSerializable("itemList", itemList as Serializable?)
            intent.putExtras(bundle)
            // overridePendingTransition applies to the startActivity just before it, so the order
            // matters. The cast on the next line throws when the view is gone and view?.context is
            // null.
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    inner class Adapter2ItemClickListener : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // The position must lie within list2Data, or this throws IndexOutOfBoundsException.
            val item = list2Data[position]
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            // The item's fields are sent as separate strings under desc, title and image rather
            // than as a serialized item.
            bundle.putString("desc", item.desc)
            bundle.putString("title", item.title)
            bundle.putString("image", item.image)
            intent.putExtras(bundle)
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    inner class Adapter3ItemClickListener : TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // Positions refer to cacheList3Data, the paged copy, not to list3Data as a whole.
            val item = cacheList3Data[position]
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            bundle.putString("desc", item.desc)
            bundle.putString("title", item.title)
            bundle.putString("image", item.image)
            intent.putExtras(bundle)
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    inner class TastePage6ItemClickListener : TastePage6Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            // The lookup works as in Adapter1ItemClickListener, but the target is
            // TastePage6PopUpActivity.
            val itemList = list1ItemMap[title]
            val intent = Intent(view?.context, TastePage6PopUpActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            bundle.putString("title", title.toString())
            bundle.putSerializable("itemList", itemList as Serializable?)
            intent.putExtras(bundle)
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }
}
