/*
 * Runs the same checks on the five pages at pager positions 0 and 2 to 5, each described by a
 * Page. A page lists its groups in both its group list and its top list. Its first featured row
 * opens a Feature 1 detail, and a tapped group opens its list screen with 8 items. The cached list
 * pages in by six, 6, 12, 14, and starts over once the page is shown again. An untitled group is
 * dropped, and a repeated title keeps the later entry's items.
 */
package com.drabedex.master

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ui.TastePage1PopUp1Activity
import com.drabedex.master.ui.TastePage1PopUp23Activity
import com.drabedex.master.ui.TastePage3PopUpActivity
import com.drabedex.master.ui.TastePage4PopUpActivity
import com.drabedex.master.ui.TastePage5PopUpActivity
import com.drabedex.master.ui.TastePage6PopUpActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    /**
     * index is the pager position passed to openPage and showTab, listId the group list, popUp the
     * list screen a group opens, and groups the expected titles in order; positions 0 and 2 share
     * recycler_view3.
     */
    private class Page(val index: Int, val listId: Int, val popUp: Class<*>, val groups: List<String>)

    private val pages = listOf(
        Page(0, R.id.recycler_view3, TastePage1PopUp1Activity::class.java, listOf("Fruits", "Vegetables")),
        Page(2, R.id.recycler_view3, TastePage3PopUpActivity::class.java, listOf("Breads", "Cheeses")),
        Page(3, R.id.recycler_view4, TastePage4PopUpActivity::class.java, listOf("Herbs", "Spices")),
        Page(4, R.id.recycler_view5, TastePage5PopUpActivity::class.java, listOf("Soups", "Salads")),
        Page(5, R.id.recycler_view6, TastePage6PopUpActivity::class.java, listOf("Teas", "Juices"))
    )

    /**
     * Only attached children are read, so each group's row must be laid out.
     */
    private fun groupTitles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.title).text.toString() }

    /**
     * The page is held only as a Fragment, so the cacheList3Data getter is found by name and
     * called by reflection.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cacheList3Data(page: Fragment) =
        page.javaClass.getMethod("getCacheList3Data").invoke(page) as List<Page2Item>

    private fun openGroup(page: Fragment, listId: Int, position: Int): Intent {
        val list = page.requireView().findViewById<RecyclerView>(listId)
        // The !! fails if the row at position has no view holder.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(page.requireActivity()).nextStartedActivity
    }

    @Test
    fun eachPageListsItsGroupsAndOpensTheTappedOneInItsListScreen() {
        for (p in pages) {
            val page = openPage(p.index)
            val list = page.requireView().findViewById<RecyclerView>(p.listId)
            assertEquals(p.groups, groupTitles(list))
            // The top list holds the same groups; the featured list holds list2.csv's rows and
            // opens the tapped one's detail.
            assertEquals(p.groups.size, page.requireView().findViewById<RecyclerView>(R.id.recycler_view1).adapter!!.itemCount)
            val featured = openGroup(page, R.id.recycler_view2, 0)
            assertEquals(TastePage1PopUp23Activity::class.java.name, featured.component!!.className)
            assertEquals("Feature 1", featured.getStringExtra("title"))

            val intent = openGroup(page, p.listId, 0)
            assertEquals(p.popUp.name, intent.component!!.className)
            assertEquals(p.groups[0], intent.getStringExtra("title"))
            // The tapped group's items go along under itemList, and the first group has 8.
            assertEquals(8, (intent.getSerializableExtra("itemList") as List<*>).size)
        }
    }

    @Test
    fun loadMoreAppendsTheNextSixListRowsUntilTheyRunOut() {
        for (p in pages) {
            val page = openPage(p.index)
            val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            // The first page of cached rows holds 6.
            assertEquals(6, cacheList3Data(page).size)
            refresh.loadMore()
            assertEquals((1..12).map { "Entry $it" }, cacheList3Data(page).map { it.title })
            refresh.loadMore()
            refresh.loadMore()
            // Of the two further loads, the first adds the last 2 rows and the second adds none.
            assertEquals(14, cacheList3Data(page).size)
            assertEquals(RefreshState.None, refresh.state)
        }
    }

    @Test
    fun pageShownAgainAfterPagingAwayListsEachEntryOnceAndPagesFromTheStart() {
        for (p in pages) {
            val page = openPage(p.index)
            page.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).loadMore()
            // Pages 0 and 2 go to 5 and the rest go to 0, so each page moves at least three
            // positions away (2 to 5, 3 to 0) before coming back.
            page.requireActivity().showTab(if (p.index < 3) 5 else 0)
            page.requireActivity().showTab(p.index)

            // The group count matches the first showing, so coming back did not list any group
            // twice.
            assertEquals(p.groups.size, page.requireView().findViewById<RecyclerView>(p.listId).adapter!!.itemCount)
            // The cache is back to its first 6, and the next load gives Entry 1 to Entry 12 in
            // order.
            assertEquals(6, cacheList3Data(page).size)
            page.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).loadMore()
            assertEquals((1..12).map { "Entry $it" }, cacheList3Data(page).map { it.title })
        }
    }

    @Test
    fun pullToRefreshEndsItsIndicator() {
        for (p in pages) {
            val refresh = openPage(p.index).requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            // The page's listener ends it one second after it starts.
            assertEquals(1000.0, refresh.refreshDuration().toDouble(), 100.0)
            assertEquals(RefreshState.None, refresh.state)
        }
    }

    @Test
    fun untitledGroupIsSkippedAndRepeatedTitleTakesTheLastEntrysItems() {
        // t5item.json: Teas (id 1), Juices (id 2), an untitled id 3, Teas again (id 4).
        val page = openPage(5)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view6)
        assertEquals(listOf("Teas", "Juices"), groupTitles(list))

        val items = openGroup(page, R.id.recycler_view6, 0).getSerializableExtra("itemList") as List<*>
        // The Teas row carries Tea 1 to Tea 8, the items of the later Teas entry.
        assertEquals((1..8).map { "Tea $it" }, items.map { (it as Page2Item).title })
    }
}
