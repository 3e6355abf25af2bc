/*
 * Hosts a search box, a tab row and a ViewPager2 of four task-list pages, keeps the selected tab
 * and page in step, and asks the visible page to reload from page 1 whenever the query changes, a
 * page is selected or the fragment resumes. Tab selection moves the pager, and the pager callback
 * selects the matching tab. Both listeners set currentFragment, which is the only page that
 * refreshData calls reach.
 */
package com.dalretix.professional.fragment

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseFragment
import com.dalretix.professional.databinding.FragmentHomeBinding
import com.dalretix.professional.util.setHintTextAndSize
import com.dalretix.professional.viewmodel.HomeViewModel
import com.google.android.material.tabs.TabLayout

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * Tab position i maps to fragments[i], so this order and the list below must stay aligned.
     */
    private val titles = mutableListOf("全部", "未接受", "未完成", "已闭环")

    /**
     * These are built eagerly and may be swapped in init for pages the child manager restored.
     */
    private val fragments = mutableListOf(
        TaskListFragment(0),
        TaskListFragment(1),
        TaskListFragment(2),
        TaskListFragment(3)
    )

    override val viewModel: HomeViewModel by activityViewModels()

    /**
     * Lets onResume skip its first call, so that only a return to this fragment reloads the
     * current page.
     */
    private var isFirst = true

    /**
     * Stays null until a tab or page is selected, and while it is null, text changes and resumes
     * reload nothing.
     */
    private var currentFragment: TaskListFragment? = null

    override fun getLayoutResourceId(): Int = R.layout.fragment_home


    override fun init() {
        // After a re-creation the pager shows the pages that the child manager restored (tagged
        // "f" + position), so those take the place of the new ones.
        fragments.indices.forEach { i -> (childFragmentManager.findFragmentByTag("f$i") as? TaskListFragment)?.let { fragments[i] = it } }
        binding.editText.setHintTextAndSize(getString(R.string.task_search_hint), 14)

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChange(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {  }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first page.
                currentFragment = fragments[tab?.position ?: 0]
                binding.viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }

            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })

        // The listener is registered first because TabLayout selects the first tab added to an
        // empty row, which sets currentFragment to fragments[0].
        for (s in titles) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().apply {
                    text = s
                }
            )
        }

        binding.viewPager.apply {
            // With a limit of 4, every page stays alive, so the instances in fragments remain the
            // attached ones.
            offscreenPageLimit = fragments.size
            adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
                override fun getItemCount(): Int = fragments.size

                override fun createFragment(position: Int): Fragment = fragments[position]

            }
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the already-selected tab only reaches onTabReselected, so tab and
                // pager do not call each other in a loop.
                binding.tabLayout.getTabAt(position)?.select()

                currentFragment = fragments[position]
                currentFragment?.refreshData(binding.editText.text.toString(), 1)
            }
        })

    }

    private fun onTextChange(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each keystroke restarts the current page's list at page 1 with the new text.
        currentFragment?.refreshData(s?.toString(), 1)
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            currentFragment?.refreshData(binding.editText.text.toString(), 1)
        }
    }

}
