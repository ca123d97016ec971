/*
 * Holds the pages of a ViewPager2 as fragments kept alongside a title and screen id in parallel
 * lists, all three extended together by add(). createFragment and getItem both return the stored
 * instance at a position, and fragmentSize and getItemCount report the same count.
 */
package main.ClicFlyer.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    private val fragments: ArrayList<Fragment> = ArrayList()
    private val fragmentTitleList: ArrayList<String> = ArrayList()
    private val fragmentScreenIdList: ArrayList<String> = ArrayList()

    val fragmentTitle: List<String> get() = fragmentTitleList
    val fragmentScreenId: List<String> get() = fragmentScreenIdList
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

    /**
     * Same lookup as createFragment; a position outside 0 until fragmentSize throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
