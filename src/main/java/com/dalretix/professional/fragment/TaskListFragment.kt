/*
 * Shows a paged list of tasks for one state, loaded through HomeViewModel and displayed by
 * HomeListAdapter. Swipe refresh, load-more, the "refresh" event and refreshData all issue
 * queries, and one observer of getHomeListState either replaces or appends the results. pageIndex
 * is shared by all of these: it must hold the page of the request in flight so the observer knows
 * whether to replace or append. A page with fewer than PAGE_SIZE items ends paging. An error rolls
 * pageIndex back when it was a load-more that failed.
 */
package com.dalretix.professional.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.dalretix.professional.R
import com.dalretix.professional.activity.TaskDetailActivity
import com.dalretix.professional.activity.VideoListActivity
import com.dalretix.professional.base.BaseFragment
import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.databinding.FragmentTaskListBinding
import com.dalretix.professional.util.MeetingManager
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.util.dp
import com.dalretix.professional.viewmodel.HomeViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * A page shorter than this ends paging; for example, 7 results against 10 mark the last page.
 */
const val PAGE_SIZE = 10

class TaskListFragment() :
    BaseFragment<FragmentTaskListBinding, HomeViewModel>() {
    // Kept in the arguments, so a page that the system re-creates lists the same state.
    var state: Int
        get() = requireArguments().getInt("state")
        set(value) { arguments = bundleOf("state" to value) }

    /**
     * Goes through the state setter, which replaces the whole arguments bundle.
     */
    constructor(state: Int) : this() { this.state = state }

    /**
     * Set only by refreshData; swipe refresh and load-more reuse the last value.
     */
    private var filterText: String? = null
    private lateinit var homeListAdapter: HomeListAdapter
    /**
     * The adapter, the result observer and the item decoration all share this one list.
     */
    private var dataList: MutableList<TaskListResponse.TaskDetail> = mutableListOf()
    override val viewModel: HomeViewModel by viewModels()
    /**
     * 1-based page number; the result observer reads it to choose between replacing and appending.
     */
    private var pageIndex = 1

    override fun getLayoutResourceId(): Int = R.layout.fragment_task_list

    override fun init() {
        binding.swipeRefresh.setOnRefreshListener {
            pageIndex = 1
            queryData(filterText, pageIndex)
        }
        homeListAdapter = HomeListAdapter(dataList).also {
            it.animationEnable = true
            it.isAnimationFirstOnly = false
            it.loadMoreModule.setOnLoadMoreListener {
                // Increments before querying; the error observer decrements it again if this
                // load-more fails, so the retry asks for the same page.
                pageIndex++
                queryData(filterText, pageIndex)
            }
            it.addChildClickViewIds(R.id.tv_play_back, R.id.tv_detail, R.id.btn_call)
            it.setOnItemChildClickListener { adapter, view, position ->
                val taskItem = it.data[position]
                when (view.id) {
                    R.id.tv_play_back -> {
                        startActivity(
                            Intent(activity, VideoListActivity::class.java)
                                .putExtra("task_code", taskItem.taskCode)
                        )
                    }
                    R.id.tv_detail -> {
                        startActivity(
                            Intent(activity, TaskDetailActivity::class.java)
                                .putExtra("taskItem", taskItem)
                        )
                    }
                    R.id.btn_call -> {
                        MeetingManager.INSTANCE.gotoMeeting(taskItem, requireActivity(), {
                            showDialog()
                        }, {
                            cancelDialog()
                        })
                    }
                }

            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = homeListAdapter
        }
        homeListAdapter.apply {
            setEmptyView(R.layout.item_task_list_empty)
        }
        //布局装饰
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = 10.dp
                outRect.left = 15.dp
                outRect.right = 15.dp
                // Only the last item gets a bottom margin; on an empty list this is -1 and matches
                // no position.
                val lastIndex = dataList.size - 1
                if (parent.getChildLayoutPosition(view) == lastIndex) {
                    outRect.bottom = 10.dp
                }
            }
        })

        //获取数据
        viewModel.getHomeListState().observe(viewLifecycleOwner) {
            // Page 1 replaces the list, and later pages append to it; page 2 with 10 items gives
            // 20 rows.
            if (pageIndex == 1) {
                dataList.clear()
                dataList.addAll(it)
            } else {
                dataList.addAll(it)
            }
            // Passes the same dataList instance that the adapter was built with.
            homeListAdapter.setList(dataList)
            //判断是否刷新
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            //判断是否加载完毕
            val isEnd = it.size < PAGE_SIZE
            //调用LoadMoreModule加载模块对象
            val loadMoreModule: BaseLoadMoreModule = homeListAdapter.loadMoreModule
            if (loadMoreModule.isLoading) {
                //表明正在加载中
                loadMoreModule.loadMoreComplete()
            }
            //设置是否可以加载
            loadMoreModule.isEnableLoadMore = !isEnd
            if (isEnd) {
                loadMoreModule.loadMoreEnd(true)
            }
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            //设置刷新的时候,收起控件
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            val loadMoreModule: BaseLoadMoreModule = homeListAdapter.loadMoreModule
            if (loadMoreModule.isLoading) {
                //表明正在加载中
                loadMoreModule.loadMoreFail()
                // Only a failed load-more rolls back; a failed page-1 refresh leaves pageIndex at
                // 1.
                pageIndex--
            }
            ToastUtil.show(it)

        }
        // First load uses the current pageIndex, 1, and no filter.
        queryData(filterText)

        // Any value posted to "refresh" reloads page 1 with the current filter.
        LiveEventBus.get<Any>("refresh").observe(viewLifecycleOwner){
            refreshData(filterText)
        }

    }

    /**
     * The defaults read the current pageIndex, so callers that have already changed it need not
     * pass it.
     */
    private fun queryData(text: String?, pageIndex: Int = this.pageIndex, pageSize: Int = PAGE_SIZE) {
        binding.swipeRefresh.isRefreshing = true
        viewModel.queryData(text, state, pageIndex, pageSize)
    }
    fun refreshData(text: String?, pageIndex: Int = 1, pageSize: Int = PAGE_SIZE) {
        binding.swipeRefresh.isRefreshing = true
        filterText = text
        // Reset to 1 before the results arrive, so the observer replaces the list rather than
        // appending.
        this.pageIndex = 1
        viewModel.queryData(text, state, pageIndex, pageSize)
    }
}
