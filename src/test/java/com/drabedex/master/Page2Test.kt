/*
 * Checks the page-two fragment, opened at pager position 1. Its categories become buttons with the
 * first one selected, and the selected category's items fill a grid 39 cells at a time. Load more
 * grows Animals from 39 to 45, and switching category restarts paging. Tapping a cell opens the
 * page-two detail screen. Leaving the page and coming back resets it to its first category and
 * first page.
 */
package com.drabedex.master

import android.app.Activity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drabedex.master.ui.TastePage2PopUpActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class Page2Test {
    /**
     * Property initialisers run once per test instance, and JUnit makes a new instance for each
     * test, so every test starts on a freshly opened page.
     */
    private val page = openPage(1).requireView()
    private val buttons = page.findViewById<LinearLayout>(R.id.button_container)
    private val grid = page.findViewById<GridLayout>(R.id.grid_layout)
    private val refresh = page.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    /**
     * These are getters, so each use reads the current child of the button row.
     */
    private val animals get() = buttons.getChildAt(0) as Button
    private val plants get() = buttons.getChildAt(1) as Button

    private fun cell(index: Int) = grid.getChildAt(index) as TextView

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text for real, so the cells' widths count
    fun categoriesBecomeButtonsAndTheSelectedOneFillsTheGrid() {
        assertEquals(listOf("  Animals  ", "  Plants  "), (0 until buttons.childCount).map { (buttons.getChildAt(it) as Button).text })
        assertTrue(animals.isSelected)
        assertEquals(39, grid.childCount)
        assertEquals("Animal 1", cell(0).text)
        // The first three cells must have a width and must end inside the grid.
        assertTrue((0 until 3).all { cell(it).width > 0 && cell(it).right <= grid.width })

        plants.performClick()
        assertTrue(plants.isSelected)
        assertFalse(animals.isSelected)
        // Plants has five items, fewer than a page, so all of them show.
        assertEquals((1..5).map { "Plant $it" }, (0 until grid.childCount).map { cell(it).text })

        // Index 2 is Plant 3, and the detail screen receives its description as Plant 3 of the
        // farm.
        cell(2).performClick()
        val detail = shadowOf(page.context as Activity).nextStartedActivity
        assertEquals(TastePage2PopUpActivity::class.java.name, detail.component!!.className)
        assertEquals("Plant 3", detail.getStringExtra("title"))
        assertEquals("Plant 3 of the farm", detail.getStringExtra("desc"))
    }

    @Test
    fun loadMoreAddsTheNext39AndEndsItsIndicator() {
        refresh.loadMore()
        // 39 on the first page plus 6 gives 45, and the last cell, index 44, reads Animal 45.
        assertEquals(45, grid.childCount)
        assertEquals("Animal 45", cell(44).text)
        assertEquals(RefreshState.None, refresh.state)
        // The load indicator ends about 300 ms after it starts, give or take 100.
        assertEquals(300.0, refresh.refreshDuration().toDouble(), 100.0)
    }

    @Test
    fun pageShownAgainAfterPagingAwayStartsOverAtItsFirstCategoryAndPage() {
        plants.performClick()
        refresh.loadMore()
        val activity = page.context as AppCompatActivity
        activity.showTab(3)
        activity.showTab(1)

        // The page is looked up again by which fragment is resumed, since the view held in page
        // may no longer be the one shown.
        val shown = activity.supportFragmentManager.fragments.single { it.isResumed }.requireView()
        shown.findViewById<SmartRefreshLayout>(R.id.refresh_layout).loadMore()
        // 45 again: Animals is back as the category and paging runs from its first page, not from
        // the Plants state left behind.
        assertEquals(45, shown.findViewById<GridLayout>(R.id.grid_layout).childCount)
        val categories = shown.findViewById<LinearLayout>(R.id.button_container)
        (categories.getChildAt(1) as Button).performClick()
        assertEquals(listOf(false, true), (0..1).map { categories.getChildAt(it).isSelected })
    }

    @Test
    fun switchingCategoryRestartsPaging() {
        plants.performClick()
        refresh.loadMore()
        // Still 5: Plants has nothing more to add.
        assertEquals(5, grid.childCount)

        animals.performClick()
        // Back on Animals the grid restarts at one page of 39.
        assertEquals(39, grid.childCount)
        refresh.loadMore()
        assertEquals(45, grid.childCount)
    }
}
