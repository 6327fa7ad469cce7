/*
 * Starts MainActivity and checks its pager. It opens on item 0 with the page-one fragment resumed,
 * and that fragment's group list shows two groups with Fruits first. Tapping tab2 moves the pager
 * to item 1, moves the selection from tab1 to tab2, and resumes the page-two fragment with its
 * category buttons shown.
 */
package com.drabedex.master

import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabedex.master.ui.MainActivity
import com.drabedex.master.ui.TastePage1Fragment
import com.drabedex.master.ui.TastePage2Fragment
import com.drabedex.master.widget.NoScrollViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsPageOneAndTabTwoShowsPageTwo() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper lets the fragments attach and lay out their lists before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<NoScrollViewPager>(R.id.view_pager)
        val fragments = activity.supportFragmentManager.fragments
        assertEquals(0, pager.currentItem)
        // single fails if there is no page-one fragment or more than one.
        val page1 = fragments.filterIsInstance<TastePage1Fragment>().single()
        assertTrue(page1.isResumed)
        val groups = page1.requireView().findViewById<RecyclerView>(R.id.recycler_view3)
        assertEquals(2, groups.adapter!!.itemCount)
        assertEquals("Fruits", groups.getChildAt(0).findViewById<TextView>(R.id.title).text)

        val tab2 = activity.findViewById<Button>(R.id.tab2)
        tab2.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, pager.currentItem)
        assertTrue(tab2.isSelected)
        assertFalse(activity.findViewById<Button>(R.id.tab1).isSelected)
        val page2 = activity.supportFragmentManager.fragments.filterIsInstance<TastePage2Fragment>().single()
        assertTrue(page2.isResumed)
        val categories = page2.requireView().findViewById<LinearLayout>(R.id.button_container)
        assertTrue(categories.isShown)
        // Category labels carry two spaces on each side of the name.
        assertEquals("  Animals  ", (categories.getChildAt(0) as Button).text)
    }
}
