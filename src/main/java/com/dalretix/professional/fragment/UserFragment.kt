/*
 * Shows the user page, bound to a UserViewModel shared with the host activity. Each showState
 * emission opens a UserStateDialog. init requests user info, and every resume copies UserManager's
 * userInfo into info.
 */
package com.dalretix.professional.fragment

import androidx.fragment.app.activityViewModels
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseFragment
import com.dalretix.professional.databinding.FragmentUserBinding
import com.dalretix.professional.dialog.UserStateDialog
import com.dalretix.professional.repository.UserManager
import com.dalretix.professional.viewmodel.UserViewModel

class UserFragment : BaseFragment<FragmentUserBinding, UserViewModel>() {
    /**
     * Activity-scoped, so it shares this instance with the activity and any sibling fragments.
     */
    override val viewModel: UserViewModel by activityViewModels()

    override fun getLayoutResourceId(): Int =  R.layout.fragment_user

    override fun init() {
        viewModel.showState.observe(viewLifecycleOwner){
            //显示弹窗
            UserStateDialog().show(parentFragmentManager,"UserState")
        }
        viewModel.getUserInfo()

    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, so info reflects the latest stored userInfo.
        viewModel.info.value = UserManager.INSTANCE.userInfo
    }

}
