/*
 * Supplies ViewPager2 pages from a list of fragment instances filled by addFragment. The page
 * count is the size of that list, and clearFragmentStack empties it.
 */
package main.ClicFlyer.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TrendingDetailViewStateAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    private val fragments: ArrayList<Fragment> = ArrayList()
    private val fragmentTitle: List<String> = ArrayList()
    private val fragmentIcon: List<Int> = ArrayList()


    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance rather than creating a new one. The position must be below
     * getItemCount, or the list throws.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }


    fun clearFragmentStack() {
        fragments.clear()
    }


}
