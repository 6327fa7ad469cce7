/*
 * Builds a tasting page with two horizontal single-row lists and one vertical list, fed from JSON
 * and CSV files in the app's assets. When the view is created, the source lists are cleared and
 * refilled by getItems. It parses the nested t4item JSON files into list1Data and the title-keyed
 * list1ItemMap, reads list2.csv and list3.csv, and seeds cacheList3Data with the first six list3
 * rows. The adapters are built on these lists, so loading has to finish before they are created.
 * Load-more raises currentPage and appends the next six-row slice of list3Data to cacheList3Data,
 * while refresh only closes its indicator after a second. Item clicks start detail activities,
 * passing either a title with its list from list1ItemMap or the title, description and image of a
 * list2 row.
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
import com.drabedex.master.databinding.TastePage5Binding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ktx.viewBinding
import com.drabedex.master.utils.SpacesItemDecoration
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import unnamed.DensityUtils

class TastePage5Fragment : Fragment(R.layout.taste_page_5) {
    private val binding: TastePage5Binding by viewBinding(TastePage5Binding::bind)

    /**
     * Gap in pixels that setupRecyclerView1 computes and hands to its item decoration; it stays
     * zero until that runs.
     */
    var space = 0f
    /**
     * Index of the last six-row slice of list3Data that was requested; zero is the slice getItems
     * loads.
     */
    private var currentPage = 0
    private var isLoading = false

    private var listView1: RecyclerView? = null
    private var listView2: RecyclerView? = null
    private var listView3: RecyclerView? = null
    private var itemAdapter1: TastePage5Adapter? = null
    private var itemAdapter2: TastePage5PopUpAdapter? = null
    private var itemAdapter3: TastePage5Adapter? = null
    /**
     * Maps the title of each top-level entry to the items read from its second-level file;
     * getItems replaces it and the title click listeners read it.
     */
    private var list1ItemMap: Map<String, List<Page2Item>> = mutableMapOf()
    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Rows taken so far from list3Data, page by page; it only grows until onViewCreated clears it.
     */
    val cacheList3Data = mutableListOf<Page2Item>()
    private val list3Data = mutableListOf<Page2Item>()
    private val list1Data = mutableListOf<Page2Item>()
    private val list2Data = mutableListOf<Page2Item>()

    private fun addDataToList(newData: List<Page2Item>) {
        cacheList3Data.addAll(newData)
    }

    /**
     * Reads two levels: t4item.json lists groups, and each group with a non-empty title names a
     * second file whose entries become that group's items. Returns title to items and also appends
     * one summary item per title to list1Data.
     */
    private fun convertList1ToArray(context: Context): MutableMap<String, MutableList<Page2Item>> {
        val list1ItemMap = mutableMapOf<String, MutableList<Page2Item>>()
        val list1ItemDesc = mutableMapOf<String, String>()
        val list1ItemId = mutableMapOf<String, String>()

        try {
            // 读取 JSON 数据
            val inputStream1 = context.assets.open("t4item.json")
            val reader1 = InputStreamReader(inputStream1)
            val jsonArray1 = JSONArray(reader1.readText())
            reader1.close()

            // 解析 JSON 数据
            for (i in 0 until jsonArray1.length()) {
                val jsonObject = jsonArray1.getJSONObject(i)
                val title = jsonObject.optString("title")
                val listid = jsonObject.optString("id")
                val desc = jsonObject.optString("desc")

                // 加载第二个层次的 JSON 数据
                if (title.isNotEmpty()) {
                    // Assigning a fresh list means a repeated title drops the items read for its
                    // earlier entry, yet keeps its first position in the insertion-ordered map.
                    list1ItemMap[title] = mutableListOf()
                    list1ItemDesc[title] = desc
                    list1ItemId[title] = listid
                    // For example id "2" opens t4item2.json; a file that cannot be opened throws
                    // IOException and ends the whole parse.
                    val secondJsonFile = "t4item" + listid + ".json"
                    val inputStream2 = context.assets.open(secondJsonFile)
                    val reader2 = InputStreamReader(inputStream2)
                    val jsonArray2 = JSONArray(reader2.readText())
                    reader2.close()

                    // 解析第二个层次的 JSON 数据
                    for (j in 0 until jsonArray2.length()) {
                        val itemObject = jsonArray2.getJSONObject(j)
                        val itemId = itemObject.optString("id")
                        val itemTitle = itemObject.optString("title")
                        val itemDesc = itemObject.optString("desc")
                        val itemImageUrl = "https://cdn.example/library/list4/$listid/$itemId.jpg"
                        list1ItemMap[title]?.add(Page2Item(itemId, null, null, itemTitle, itemDesc, itemImageUrl))
                    }
                }
            }
            // Summaries are built only after every group has parsed, so an IOException part way
            // leaves list1Data without additions while the returned map keeps the groups read up
            // to that point.
            val keysList = list1ItemMap.keys.toList()
            for (title in keysList) {
                // Desc and id come from the last entry seen for each title.
                val listid = list1ItemId[title]
                val desc = list1ItemDesc[title]
                val image = "https://cdn.example/library/list4/0/" + listid + ".jpg"
                list1Data.add(Page2Item(listid,null,null,title,desc,image))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return list1ItemMap
    }

    /**
     * Each CSV row becomes one list2Data item: the first field is the id used in the image path,
     * the second the title, the third the text; fields past the third are ignored.
     */
    private fun convertList2ToArray(context: Context) {
        val assetManager = context.assets
        try {
            val inputStream = assetManager.open("list2.csv")
            val data = csvReader().readAll(inputStream)

            for (row in data) {
                val listid = row[0]
                val title = row[1]
                val content = row[2]
                val image = "https://cdn.example/library/list2/$listid.webp"
                list2Data.add(Page2Item(listid, null, null, title, content, image))
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun convertList3ToArray(context: Context) {
        val assetManager = context.assets
        try {
            val inputStream = assetManager.open("list3.csv")
            val data = csvReader().readAll(inputStream)

            // Same row layout as list2.csv; these items are the pool the load-more pages are cut
            // from.
            for (row in data) {
                val listid = row[0]
                val title = row[1]
                val content = row[2]
                val image = "https://cdn.example/library/list3/$listid.webp"
                list3Data.add(Page2Item(listid, null, null, title, content, image))
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Must run while the fragment is attached, since the first read force-unwraps the context. It
     * appends to the three lists without clearing them, so onViewCreated clears them first; it
     * returns at most the first six list3 rows, fewer if the file has fewer.
     */
    private fun getItems(): List<Page2Item> {
        list1ItemMap = context?.let { convertList1ToArray(it) }!!
        context?.let { convertList2ToArray(it) }
        context?.let { convertList3ToArray(it) }
        val initialData = mutableListOf<Page2Item>()
        val endIndex = minOf(6, list3Data.size)
        for (i in 0 until  endIndex) {
            initialData.add(list3Data[i])
        }
        return initialData
    }

    /**
     * Returns rows from page*6 up to page*6+6, clipped to the list size. With 14 rows, page 2
     * gives indices 12 and 13, while page 3 starts at 18, past the end at 14, so the range is
     * empty and an empty list comes back.
     */
    private fun getNextPageItems(currentPage: Int): List<Page2Item> {
        val newData = mutableListOf<Page2Item>()
        val startIndex = currentPage * 6
        val endIndex = minOf(startIndex + 6, list3Data.size)

        for (i in startIndex until endIndex) {
            newData.add(list3Data[i])
        }
        return newData
    }

    private fun isImageEmpty(imageUrl: String): Boolean {
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"  // 使用HEAD请求，不下载内容
            connection.connectTimeout = 1000  // 设置超时时间
            connection.readTimeout = 1000

            val responseCode = connection.responseCode
            connection.disconnect()

            responseCode !in 200..299
        } catch (e: Exception) {
            e.printStackTrace()
            true  // 发生异常时认为图片不存在
        }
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
        }, 0) // 延时0毫秒
    }

    /**
     * Reloads nothing; it only keeps the refresh header showing for one second before closing it.
     */
    private fun refreshData() {
        isLoading = true

        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true)
        }, 1000) // 延时1秒
    }

    /**
     * A horizontal grid with one span is a single scrolling row.
     */
    private fun setupRecyclerView1(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        val layoutManager = GridLayoutManager(recyclerView.context, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // 获取屏幕宽度并计算间距
        val screenWidth = recyclerView.resources.displayMetrics.widthPixels
        // The gap is the screen width left after five 60dp slots and a 20dp margin, split five
        // ways. If dpToPx gave 180 for 60 and 60 for 20 on a 1080-pixel screen, space = (1080 - 60
        // - 900) / 5 = 24.
        val totalSpacing = DensityUtils.dpToPx(recyclerView, 60).toInt() * 5
        space = (screenWidth - DensityUtils.dpToPx(recyclerView, 20) - totalSpacing) / 5
        // Decorations stack, so calling this again on the same view adds a second spacing.
        recyclerView.addItemDecoration(SpacesItemDecoration(space))

        // 监听滚动事件
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val recyclerViewWidth = recyclerView.width
                val totalContentWidth = recyclerView.computeHorizontalScrollRange()
                val scrolledX = recyclerView.computeHorizontalScrollOffset()
            }
        })
        recyclerView.layoutManager = layoutManager
    }

    private fun setupRecyclerView2(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        val layoutManager = GridLayoutManager(recyclerView.context, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.layoutManager = layoutManager
    }

    private fun setupRecyclerView3(recyclerView: RecyclerView, itemAdapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = itemAdapter
        // One span in the default vertical orientation gives a plain single-column list.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView1 = binding.recyclerView1
        listView2 = binding.recyclerView2
        listView3 = binding.recyclerView5
        refreshLayout = binding.refreshLayout

        // A view created again, after the pager destroyed it, starts over from the bundled files.
        listOf(list1Data, list2Data, list3Data, cacheList3Data).forEach { it.clear() }
        currentPage = 0
        // getItems has to fill list1Data, list2Data and list1ItemMap before the adapters below are
        // built on them.
        val cachedInitialData = getItems()
        addDataToList(cachedInitialData)

        itemAdapter1 = TastePage5Adapter(list1Data)
        itemAdapter2 = TastePage5PopUpAdapter(requireContext(), list2Data)
        // The first and third adapters share list1Data but route clicks to different activities.
        itemAdapter3 = TastePage5Adapter(list1Data)

        itemAdapter1!!.setOnItemClickListener(PopUp1ClickListener())
        itemAdapter2!!.setOnItemClickListener(PopUp23ClickListener())
        itemAdapter3!!.setOnItemClickListener(PopUp5ClickListener())

        listView1?.let { setupRecyclerView1(it, itemAdapter1!!) }
        listView2?.let { setupRecyclerView2(it, itemAdapter2!!) }
        listView3?.let { setupRecyclerView3(it, itemAdapter3!!) }

        // 设置刷新和加载更多监听器
        refreshLayout.setOnRefreshListener {
            refreshData()
        }

        refreshLayout.setOnLoadMoreListener {
            // The page number rises before loading, so the first load-more fetches page 1, indices
            // 6 to 11, right after the six rows getItems already supplied.
            currentPage++
            loadMoreData(currentPage)
        }
    }

    /**
     * Opens TastePage1PopUp1Activity with the clicked title and that title's item list.
     */
    inner class PopUp1ClickListener: TastePage5Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            // 创建一个 Intent 对象,用于启动新的活动
            val itemList = list1ItemMap[title]
            val intent = Intent(view?.context, TastePage1PopUp1Activity::class.java)
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are closed before it is shown.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // 创建一个 Bundle 对象
            val dataBundle = Bundle().apply {
                putString("title", title.toString())
                // mutableListOf builds an ArrayList, which is Serializable, so the cast holds for
                // every list stored in the map.
                putSerializable("itemList", itemList as Serializable?)
            }
            intent.putExtras(dataBundle)
            // 启动新的活动
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity,R.anim.right_out_activity)

        }
    }

    /**
     * Works like PopUp1ClickListener but opens TastePage5PopUpActivity.
     */
    inner class PopUp5ClickListener: TastePage5Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            // 创建一个 Intent 对象,用于启动新的活动
            val itemList = list1ItemMap[title]
            val intent = Intent(view?.context, TastePage5PopUpActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // 创建一个 Bundle 对象
            val dataBundle = Bundle().apply {
                putString("title", title.toString())
                putSerializable("itemList", itemList as Serializable?)
            }
            intent.putExtras(dataBundle)
            // 启动新的活动
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity,R.anim.right_out_activity)

        }
    }

    /**
     * Sends the desc, title and image of the clicked list2Data row as separate strings; the
     * position must lie within list2Data, the list adapter2 was built on.
     */
    inner class PopUp23ClickListener: TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // 创建一个 Intent 对象,用于启动新的活动
            val item = list2Data[position]
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // 创建一个 Bundle 对象
            val dataBundle = Bundle().apply {
                putString("desc", item.desc)
                putString("title", item.title)
                putString("image", item.image)
            }

            intent.putExtras(dataBundle)
            // 启动新的活动
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity,R.anim.right_out_activity)
        }
    }

    inner class CachedPopUp23ClickListener: TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            // 创建一个 Intent 对象,用于启动新的活动
            val item = cacheList3Data[position]
            val intent = Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // 创建一个 Bundle 对象
            val dataBundle = Bundle().apply {
                putString("desc", item.desc)
                putString("title", item.title)
                putString("image", item.image)
            }

            intent.putExtras(dataBundle)
            // 启动新的活动
            view?.context?.startActivity(intent)
            (view?.context as Activity).overridePendingTransition(R.anim.right_in_activity,R.anim.right_out_activity)
        }
    }

    companion object {
        private const val TITLE_KEY = "味觉"
        /**
         * Returns a new fragment with the title stored in its arguments under TITLE_KEY, which the
         * system keeps when it recreates the fragment.
         */
        fun newInstance(title: String): TastePage5Fragment {
            val fragment = TastePage5Fragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            fragment.arguments = args
            return fragment
        }
    }
}
