/*
 * Supplies ViewPager2 pages from fragments added in order, with a matching title and screen id
 * kept at the same index of parallel lists. Built from a FragmentActivity, it uses that activity's
 * fragment manager and lifecycle, and returns the stored fragment instances as pages.
 */
package main.ClicFlyer.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragments: ArrayList<Fragment> = ArrayList()
    private val fragmentTitleList: ArrayList<String> = ArrayList()
    private val fragmentScreenIdList: ArrayList<String> = ArrayList()

    val fragmentTitle: List<String> get() = fragmentTitleList
    val fragmentScreenId: List<String> get() = fragmentScreenIdList
    /**
     * Equals getItemCount, readable as a property.
     */
    val fragmentSize: Int get() = fragments.size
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
