/*
 * Builds the six-tab main screen, using each tab's label as the title of a fixed page fragment.
 * The pages sit in a ViewPager through a FragmentPagerAdapter. Clicking a tab selects that tab
 * alone and shows the page at the same index.
 */
package com.drabedex.master.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.drabedex.master.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {
    /**
     * The first read of binding, in onCreate after super, inflates the layout and installs it as
     * the content view. NONE skips locking, so it must be read from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = listOf(binding.tab1, binding.tab2, binding.tab3, binding.tab4, binding.tab5, binding.tab6)
        val titles = tabs.map { it.text.toString() }
        // Page order must match tab order, since a tab's index is used as the pager position.
        val pages = listOf<Fragment>(
            TastePage1Fragment.newInstance(titles[0]),
            TastePage2Fragment.newInstance(titles[1]),
            TastePage3Fragment.create(titles[2]),
            TastePage4Fragment.newInstance(titles[3]),
            TastePage5Fragment.newInstance(titles[4]),
            TastePage6Fragment.createWithTitle(titles[5])
        )
        binding.viewPager.setScroll(false)
        // With this behavior, only the visible page reaches resumed; the others stop at started.
        binding.viewPager.adapter = object :
            FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
        }
        tabs.forEachIndexed { index, tab ->
            tab.isSelected = index == 0
            tab.setOnClickListener {
                tabs.forEach { it.isSelected = it === tab }
                binding.viewPager.currentItem = index
            }
        }
    }
}
