package com.dalretix.professional.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivityMainBinding
import com.dalretix.professional.fragment.HomeFragment
import com.dalretix.professional.fragment.MessageFragment
import com.dalretix.professional.fragment.UserFragment
import com.dalretix.professional.util.RKUtil
import com.dalretix.professional.util.ScreenStatusManager
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.viewmodel.HomeViewModel
import com.dalretix.professional.widget.DraggableFloatWindow
import com.dalretix.professional.widget.badge.QBadgeView
import com.google.android.material.bottomnavigation.BottomNavigationItemView

/**
 * Hosts three tabs (home, messages, user) in a ViewPager2 driven by the bottom navigation bar.
 */
class MainActivity : BaseActivity<ActivityMainBinding, HomeViewModel>() {

    override val viewModel by viewModels<HomeViewModel>()
    var lastTime: Long = 0
    private var mFloatWindow: DraggableFloatWindow? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        // Registered here and unregistered in onDestroy; keep the two calls paired.
        ScreenStatusManager.register(this)
        initView()
        initMessageNumber()
    }

    private fun initView() {
        viewModel.init(intent)
        binding.bottomNavView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                // Pager positions 0, 1 and 2 must match the order fragments are added to
                // fragmentList below.
                R.id.home -> binding.viewPager.setCurrentItem(0, false)
                R.id.message -> binding.viewPager.setCurrentItem(1, false)
                R.id.user -> binding.viewPager.setCurrentItem(2, false)
            }
            // Returning true lets the bottom bar mark the tapped item as selected.
            true
        }
        val fragmentList: MutableList<Fragment> = mutableListOf()
        fragmentList.add(HomeFragment())
        fragmentList.add(MessageFragment())
        fragmentList.add(UserFragment())

        val fragmentAdapter = object: FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }

        binding.viewPager.apply {
            adapter = fragmentAdapter
            // With only three pages, a limit of 3 keeps every tab alive once created.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback () {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Assumes menu item order equals page order, so menu.getItem(position) checks
                    // the matching tab.
                    binding.bottomNavView.menu.getItem(position).isChecked = true
                }
            })
            // Swiping is off, so pages change only through the bottom bar.
            isUserInputEnabled = false
        }

        //后台弹出权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                val overlay_intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                startActivityForResult(overlay_intent, OVERLAY_PERMISSION_REQUEST_CODE)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE) {
            // resultCode is ignored; the grant is read back directly after returning from
            // settings.
            if (!Settings.canDrawOverlays(this)) {
                ToastUtil.show("未开启后台弹出权限，收到的视频会话将无法在后台弹出")
            }
        }
    }

    private var badgeView: QBadgeView? = null
    /**
     * Adds an unread badge to the message tab.
     */
    private fun initMessageNumber() {
        val bottomNavigationItem = binding.bottomNavView.findViewById<BottomNavigationItemView>(R.id.message)
        badgeView =QBadgeView(this)
        badgeView!!.setGravityOffset(35f,0f,true)
        // Seeds the badge with the current count; the callback below keeps it updated.
        badgeView!!.bindTarget(bottomNavigationItem).badgeNumber = RKUtil.instance().getUnReadMessageCount()
        RKUtil.instance().setOnUnReadMessageCountCallBack(object: RKUtil.UnReadMessageCountCallBack {
            override fun onUnReadMessageCountChange(unReadMessageCount: Int) {
                badgeView!!.badgeNumber = unReadMessageCount
            }
        })
    }

    override fun onBackPressed() {
        val thisTime = System.currentTimeMillis()
        // lastTime starts at 0, so the first press always shows the toast. A second press within
        // 1500 ms sends the task to the background.
        if (thisTime - lastTime > 1500) {
            ToastUtil.show("再按一次退出福智服")
            lastTime = thisTime
        } else {
            //不是销毁，是后台运行
            moveTaskToBack(true);
        }
    }

    companion object {
        const val OVERLAY_PERMISSION_REQUEST_CODE = 1001
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenStatusManager.unregister(this)
    }
}
