/*
 * Supplies ViewPager2 pages from fragments registered through add(), which appends to three
 * parallel lists in step so index i of each holds one page's fragment, title and screen id.
 * createFragment returns the stored instance itself, and the page count equals the number of
 * fragments added.
 */
package main.ClicFlyer.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CouponPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragmentTitleList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private val fragmentScreenIdList = ArrayList<String>()

    /**
     * Read-only views over the backing lists, indexed like the pages.
     */
    val fragmentTitle: List<String> get() = fragmentTitleList
    val fragmentScreenId: List<String> get() = fragmentScreenIdList

    fun add(fragment: Fragment, title: String, screenId: String) {
        fragments.add(fragment)
        fragmentTitleList.add(title)
        fragmentScreenIdList.add(screenId)
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
