/*
 * Puts the chat-list fragment returned by RKUtil.instance() into the R.id.fragment container each
 * time init runs. Because the transaction uses replace, repeated runs swap the content in place
 * instead of stacking fragments.
 */
package com.dalretix.professional.fragment

import androidx.fragment.app.viewModels
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseFragment
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.databinding.FragmentMessageBinding
import com.dalretix.professional.util.RKUtil

class MessageFragment : BaseFragment<FragmentMessageBinding, BaseViewModel>() {

    override val viewModel: BaseViewModel by viewModels()

    override fun getLayoutResourceId(): Int = R.layout.fragment_message

    override fun init() {
        val fragment = RKUtil.instance().chatList

        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment, fragment)
            commitAllowingStateLoss()
        }
    }


}
