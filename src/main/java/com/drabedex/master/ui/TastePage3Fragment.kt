/*
 * Builds a tabbed page from bundled assets and shows it in three RecyclerViews. t2item.json and
 * its per-id sub files fill the header list and a title-to-items map, while list2.csv and
 * list3.csv fill two more lists. Image URLs are built from row ids. onViewCreated clears every
 * list, reloads the assets through getItems, then builds the adapters and click listeners and
 * configures each RecyclerView. Load-more appends the next six rows of list3Data to
 * cacheList3Data, paged by currentPage. Title clicks send the mapped sub-items to a pop-up
 * activity, and list2 clicks send one item's text and image.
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
import com.drabedex.master.databinding.TastePage3Binding
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ktx.viewBinding
import com.drabedex.master.utils.SpacesItemDecoration
import unnamed.DensityUtils
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray

/**
 * All list data lives in this fragment; onViewCreated fills the lists from assets before it builds
 * any adapter from them.
 */
class TastePage3Fragment : Fragment(R.layout.taste_page_3) {
    private val binding: TastePage3Binding by viewBinding(TastePage3Binding::bind)

    // 定义变量
    private var itemAdapter1: TastePage5Adapter? = null
    private var itemAdapter2: TastePage5PopUpAdapter? = null
    private var itemAdapter3: TastePage5Adapter? = null
    private var listView1: RecyclerView? = null
    private var listView2: RecyclerView? = null
    var space: Float = 0f
    /**
     * Index of the last page of list3Data appended to cacheList3Data; page 0 is the first six rows
     * added in onViewCreated, and the load-more listener pre-increments it, so the first load-more
     * asks for page 1 (rows 6 to 11).
     */
    private var currentPage = 0
    /**
     * Set true when a load-more or refresh task is posted and false when that task runs.
     */
    private var isLoading = false
    private var listView3: RecyclerView? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Keyed by the top-level titles of t2item.json; the title click listeners look up the clicked
     * text here, so text with no entry sends a null item list.
     */
    private var list1ItemMap: Map<String, List<Page2Item>> = mutableMapOf()
    /**
     * Grows by one page per load-more and is cleared only when the view is created again.
     */
    val cacheList3Data = mutableListOf<Page2Item>()
    private val list1Data = mutableListOf<Page2Item>() // 首页头标签
    private val list2Data = mutableListOf<Page2Item>() // 超大标签
    private val list3Data = mutableListOf<Page2Item>() // csv文件 主数据标签

    companion object {
        private const val TITLE_KEY = "味觉"

        // Keeps the title in the fragment arguments under TITLE_KEY, which the framework restores
        // along with the fragment.
        fun create(title: String): TastePage3Fragment {
            val fragment = TastePage3Fragment()
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 添加数据到 cacheList3Data
    private fun addDataToList(newData: List<Page2Item>) {
        cacheList3Data.addAll(newData)
    }

    /**
     * Reads the t2item.json array, opens t2item<id>.json for each object with a title and turns
     * every sub object into an item. The image URL combines the parent id and sub id, so parent
     * "3" with sub "7" gives .../list2/3/7.jpg. Afterwards it appends one header item per title to
     * list1Data.
     */
    private fun convertList1ToArray(context: Context): Map<String, List<Page2Item>> {
        // mutableMapOf keeps insertion order, so the header order follows the JSON. A repeated
        // title resets its item list and overwrites its desc and id but keeps its first position.
        val resultMap = mutableMapOf<String, MutableList<Page2Item>>()
        val descMap = mutableMapOf<String, String>()
        val idMap = mutableMapOf<String, String>()

        try {
            // 读取主 JSON 文件
            val inputStream: InputStream = context.assets.open("t2item.json")
            val reader = InputStreamReader(inputStream)
            val jsonArray = JSONArray(reader.readText())
            reader.close()

            // 遍历主 JSON 文件中的每个对象
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val title = jsonObject.optString("title")
                val id = jsonObject.optString("id")

                // Objects with a missing or empty title are skipped together with their sub file.
                if (title.isNotEmpty()) {
                    resultMap[title] = mutableListOf()
                    descMap[title] = jsonObject.optString("desc")
                    idMap[title] = id

                    // 根据 id 读取对应的子 JSON 文件
                    val subJsonFileName = "t2item$id.json"
                    val subInputStream: InputStream =
                        context.assets.open(subJsonFileName)
                    val subReader = InputStreamReader(subInputStream)
                    val subJsonArray = JSONArray(subReader.readText())
                    subReader.close()

                    // 解析子 JSON 文件中的每个对象
                    for (j in 0 until subJsonArray.length()) {
                        val subJsonObject = subJsonArray.getJSONObject(j)
                        val subId = subJsonObject.optString("id")
                        val subTitle = subJsonObject.optString("title")
                        val subDesc = subJsonObject.optString("desc")
                        val image =
                            "https://media.example/app/list2/$id/$subId.jpg"

                        // 创建新的 Page2Item 对象
                        val newItem = Page2Item(subId, null, null, subTitle, subDesc, image)
                        resultMap[title]?.add(newItem)
                    }
                }
            }

            // 生成 list1Data
            for (title in resultMap.keys.toList()) {
                val id = idMap[title]
                val image =
                    "https://media.example/app/list2/0/$id.jpg"

                val desc = descMap[title]

                val item = Page2Item(id, null, null, title, desc, image)
                list1Data.add(item)
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return resultMap
    }

    /**
     * Every CSV row must have at least three columns (id, title, desc); a shorter row throws
     * IndexOutOfBoundsException, which this catch does not handle. readAll returns every row, so a
     * header line in the file would become an item too.
     */
    private fun convertList2ToArray(context: Context) {
        val assetManager = context.assets
        try {
            val csvFileName = "list2.csv"
            val inputStream: InputStream = assetManager.open(csvFileName)
            val reader = csvReader()
            val rows: List<List<String>> = reader.readAll(inputStream)
            for (row in rows) {
                val id = row[0]
                //可以根据id修改图片资源，实现批量渲染
                val image =
                    "https://media.example/app/list2/$id.webp"
                val title = row[1]
                val desc = row[2]
                val newItem = Page2Item(id, null, null, title, desc, image)
                list2Data.add(newItem)
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // 读取 CSV 文件并转换为数组
    private fun convertList3ToArray(context: Context) {
        val assetManager = context.assets
        try {
            val csvFileName = "list3.csv"
            val inputStream: InputStream = assetManager.open(csvFileName)
            val reader = csvReader()
            val rows: List<List<String>> = reader.readAll(inputStream)
            for (row in rows) {
                val id = row[0]
                //可以根据id修改图片资源，实现批量渲染
                val image =
                    "https://media.example/app/list3/$id.webp"
                val title = row[1]
                val desc = row[2]
                val newItem = Page2Item(id, null, null, title, desc, image)
                list3Data.add(newItem)
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Each convert call appends to its list, so onViewCreated clears the lists before calling
     * this. The !! throws if the fragment has no context, which does not happen during
     * onViewCreated. All asset reads run on the main thread.
     */
    private fun getItems(): MutableList<Page2Item> {
        list1ItemMap = context?.let { convertList1ToArray(it) }!!
        context?.let { convertList2ToArray(it) }
        context?.let { convertList3ToArray(it) }

        // 返回前6个数据
        val items = mutableListOf<Page2Item>()
        // Returns page 0: a file with 4 rows gives 4 items, one with 20 rows gives the first 6.
        for (i in 0 until minOf(list3Data.size, 6)) {
            items.add(list3Data[i])
        }
        return items
    }

    /**
     * Page p covers indices p*6 up to min(p*6+6, size). With 14 rows, page 2 gives indices 12 and
     * 13. Page 3 starts at 18 with an end of 14, and an empty `until` range gives an empty list,
     * so further load-mores add nothing.
     */
    private fun getNextPageItems(page: Int): List<Page2Item> {
        val items = mutableListOf<Page2Item>()
        val startIndex = page * 6
        val endIndex = minOf(startIndex + 6, list3Data.size)
        for (i in startIndex until endIndex) {
            items.add(list3Data[i])
        }
        return items
    }

    // 声明一个函数，用于判断图片为空
    private fun isImageEmpty(imageUrl: String): Boolean {
        try {
            // 创建一个URL对象
            val url = URL(imageUrl)
            // 打开一个HttpURLConnection连接
            val connection = url.openConnection() as HttpURLConnection
            // 设置请求方法为HEAD，只获取头信息，不下载内容
            connection.requestMethod = "HEAD"
            // 设置连接超时时间为1秒
            connection.connectTimeout = 1000
            // 设置读取超时时间为1秒
            connection.readTimeout = 1000
            // 获取响应码
            val responseCode = connection.responseCode
            // 关闭连接
            connection.disconnect()
            // 如果响应码是200到299之间，说明图片存在，否则不存在
            return responseCode !in 200..299
        } catch (e: Exception) {
            // 如果发生异常，说明图片不存在，打印异常信息
            e.printStackTrace()
            return true
        }
    }

    /**
     * Posting with zero delay runs the append after the current load-more callback returns. The
     * whole listView3 adapter is then notified, and the load-more indicator ends as a success.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreData(page: Int) {
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            val newItems = getNextPageItems(page)
            addDataToList(newItems)
            listView3?.adapter?.notifyDataSetChanged()
            isLoading = false
            refreshLayout.finishLoadMore(true)
        }, 0)
    }

    /**
     * Ends the pull-to-refresh animation after 1000 ms without changing any list, so the shown
     * data stays as loaded.
     */
    private fun refreshData() {
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            isLoading = false
            refreshLayout.finishRefresh(true)
        }, 1000)
    }

    /**
     * Lays the header items out in one horizontal row and stores the gap in the public field
     * space. With a 1080 px wide screen, dpToPx returning 60 for the padding and 180 for one item,
     * space = (1080 - 60 - 5 * 180) / 5 = 24.
     */
    private fun setupRecyclerView1(
        recyclerView: RecyclerView,
        itemAdapter1: TastePage5Adapter
    ) {

        recyclerView.adapter = itemAdapter1
        val layoutManager = GridLayoutManager(recyclerView.context, 1, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        val itemWidth = 60
        val paddingWidth = 20
        space = (recyclerView.resources.displayMetrics.widthPixels - DensityUtils.dpToPx(recyclerView, paddingWidth) - DensityUtils.dpToPx(recyclerView, itemWidth).toInt() * 5) / 5
        // 添加间距装饰器
        recyclerView.addItemDecoration(SpacesItemDecoration(space))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val width = recyclerView.width
                val contentWidth = recyclerView.computeHorizontalScrollRange()
                val difference = recyclerView.computeHorizontalScrollOffset()
            }
        })
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Shows list2Data in a single horizontal row through the pop-up adapter.
     */
    private fun setupRecyclerView2(
        recyclerView: RecyclerView,
        itemAdapter2: TastePage5PopUpAdapter
    ) {
        recyclerView.adapter = itemAdapter2

        val layoutManager = GridLayoutManager(recyclerView.context, 1, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.layoutManager = layoutManager
    }

    /**
     * A span count of 1 with the default vertical orientation makes this grid behave as a plain
     * vertical list; it is the list the load-more action refreshes.
     */
    private fun setupRecyclerView3(
        recyclerView: RecyclerView,
        itemAdapter3: TastePage5Adapter
    ) {
        recyclerView.adapter = itemAdapter3
        val layoutManager = GridLayoutManager(recyclerView.context, 1)
        recyclerView.layoutManager = layoutManager
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 使用lateinit延迟初始化的变量
        listView1 = binding.recyclerView1
        listView2 = binding.recyclerView2
        listView3 = binding.recyclerView3
        refreshLayout = binding.refreshLayout

        // 在onViewCreated方法中确保设置加载更多监听器
        // 确保设置加载更多监听器,监听器监听滑动到底部时自动加载更多数据

        // A view created again, after the pager destroyed it, starts over from the bundled files.
        listOf(list1Data, list2Data, list3Data, cacheList3Data).forEach { it.clear() }
        // Reset along with the lists so the first load-more again asks for page 1, the page after
        // the one just added.
        currentPage = 0
        // 数组添加数据源
        addDataToList(getItems())
        // list1Data队列适配
        itemAdapter1 = TastePage5Adapter(list1Data)
        // requireContext throws if the fragment is not attached.
        itemAdapter2 = TastePage5PopUpAdapter(requireContext(), list2Data)
        itemAdapter3 = TastePage5Adapter(list1Data)
        itemAdapter1!!.setOnItemClickListener(Adapter1ClickListener())
        itemAdapter2!!.setOnItemClickListener(Adapter2ClickListener())
        itemAdapter3!!.setOnItemClickListener(TastePage3AdapterClickListener())

        // 列表配置函数
        listView1?.let { setupRecyclerView1(it, itemAdapter1!!) }
        listView2?.let { setupRecyclerView2(it, itemAdapter2!!) }
        listView3?.let { setupRecyclerView3(it, itemAdapter3!!) }

        refreshLayout.setOnRefreshListener { refreshData() }
        // The pre-increment passes 1, 2, 3 and so on; page 0 was already added in onViewCreated.
        refreshLayout.setOnLoadMoreListener { loadMoreData(++currentPage) }
    }

    /**
     * Sends the clicked title and its sub-item list from list1ItemMap to the pop-up activity. The
     * cast to Serializable? passes a null list through, and the map values are ArrayLists.
     */
    inner class Adapter1ClickListener : TastePage5Adapter.TitleClickListener {
        override fun onTitleClick(title: CharSequence) {
            val itemList = list1ItemMap[title]
            val intent =
                Intent(view?.context, TastePage3PopUpActivity::class.java)
            // If the pop-up activity is already in the task, the activities above it are closed
            // and it comes to the front.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            bundle.putString("title", title.toString())
            bundle.putSerializable("itemList", itemList as Serializable?)
            intent.putExtras(bundle)
            // The overridePendingTransition call below must follow startActivity directly to
            // replace the default animation. If the view is gone, the cast to Activity throws.
            view?.context?.startActivity(intent)

            // 获取当前的Activity
            val activity = view?.context as Activity
            // 调用overridePendingTransition方法，传入两个动画资源ID
            activity.overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    // 适配器3监听器
    inner class TastePage3AdapterClickListener : TastePage5Adapter.TitleClickListener {
        /**
         * Attached to itemAdapter3; it looks up the same map as Adapter1ClickListener and opens
         * the same activity with the same extras and animation.
         */
        override fun onTitleClick(title: CharSequence) {
            val itemList = list1ItemMap[title]
            val intent =
                Intent(view?.context, TastePage3PopUpActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            bundle.putString("title", title.toString())
            bundle.putSerializable("itemList", itemList as Serializable?)
            intent.putExtras(bundle)
            view?.context?.startActivity(intent)

            // 获取当前的Activity
            val activity = view?.context as Activity
            // 调用overridePendingTransition方法，传入两个动画资源ID
            activity.overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    // 适配器2监听器
    inner class Adapter2ClickListener: TastePage5PopUpAdapter.PositionClickListener {
        /**
         * Sends only desc, title and image as string extras, not the id. A position outside
         * list2Data throws IndexOutOfBoundsException.
         */
        override fun onPositionClick(position: Int) {
            // position is used as an index into list2Data, which this adapter shows.
            val currentItem = list2Data[position]
            val intent =
                Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val desc = currentItem.desc
            val title = currentItem.title
            val image = currentItem.image
            val bundle = Bundle()
            bundle.putString("desc", desc)
            bundle.putString("title", title)
            bundle.putString("image", image)
            intent.putExtras(bundle)
            view?.context?.startActivity(intent)
            val activity = view?.context as Activity
            activity.overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }
    }

    // 适配器3监听器
    inner class Adapter3ClickListener: TastePage5PopUpAdapter.PositionClickListener {
        override fun onPositionClick(position: Int) {
            val currentItem = cacheList3Data[position]
            val intent =
                Intent(view?.context, TastePage1PopUp23Activity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val desc = currentItem.desc
            val title = currentItem.title
            val image = currentItem.image
            val bundle = Bundle()
            bundle.putString("desc", desc)
            bundle.putString("title", title)
            bundle.putString("image", image)
            intent.putExtras(bundle)
            view?.context?.startActivity(intent)
            val activity = view?.context as Activity
            activity.overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
        }

    }

}
