/*
 * Feeds ViewPager2 with fragments added in order, each paired with a title and screen id at the
 * same index of parallel lists that add() extends together. Pages are the stored fragment
 * instances, and the item count is the number added so far.
 */
package main.ClicFlyer.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FlyerViewStateAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    private val fragmentTitleList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private val fragmentScreenIdList = ArrayList<String>()

    val fragmentTitle: List<String> get() = fragmentTitleList
    val fragmentScreenId: List<String> get() = fragmentScreenIdList

    /**
     * Appends all three values at once, so the lists always stay the same length.
     */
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
