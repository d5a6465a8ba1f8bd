/*
 * Video cleanup screen with the same flow as picture cleanup, over VideosViewModel. It uses a
 * four-column grid with the shared MediaListAdapter, gallery and chat types, a filter dialog,
 * scroll paging in the gallery and confirmed deletion of checked items. Its view model is reached
 * through getter methods, and a delete event, not a refresh event, triggers the full reload.
 */
package cn.lormetro.qingli.ui.video

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lormetro.qingli.databinding.MediaListActivityBinding
import cn.lormetro.qingli.entity.EventBean
import cn.lormetro.qingli.navigation.AppNavigator
import cn.lormetro.qingli.ui.dialog.FilterDialog
import cn.lormetro.qingli.ui.dialog.MessageDialog
import cn.lormetro.qingli.ui.pic.MediaListAdapter
import com.lagk.cleanking.R
import mymkmp.lib.entity.EventObserver
import mymkmp.lib.ui.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideosActivity : BaseBindingActivity<VideosViewModel, MediaListActivityBinding>() {
    // The dialog's filter is the screen's filter; OK reloads the first page.
    private val filterDialog by lazy { FilterDialog(this).apply { confirmCallback = { load(true) } } }
    /**
     * Tapping a cell opens the video viewer for that item.
     */
    private val adapter = MediaListAdapter { AppNavigator.openVideo(this, it) }

    override fun getLayoutId() = R.layout.media_list_activity

    override fun getViewModelClass() = VideosViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent runs only while the screen
        // exists.
        EventBus.getDefault().register(this)
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.titleBar.tvTitle.text = "视频清理"
        binding.tvGallery.setOnClickListener { switchType(0) }
        binding.tvChat.setOnClickListener { switchType(1) }
        binding.tvFilter.setOnClickListener { filterDialog.show() }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = adapter
        // Only the gallery pages; the next page loads when a scroll down hits the end.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Pages only on a downward scroll that reaches the bottom of the gallery while no
                // load is running.
                if (dy > 0 && !rv.canScrollVertically(1) && viewModel.getType().value == 0 &&
                    viewModel.getLoading().value != true) {
                    load(false)
                }
            }
        })
        binding.tvDelete.setOnClickListener {
            MessageDialog(this).setContent("确定删除选中的视频吗？")
                .setPositiveButton("确定") {
                    // The count is stored before deleteSelected so the deleting observer can judge
                    // it. For example, 25 checked is over 20, so that observer skips its reload.
                    viewModel.setSelectedCount(viewModel.getVideos().value!!.count { it.checked })
                    viewModel.deleteSelected()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        viewModel.getType().observe(this) {
            binding.tvGallery.isSelected = it == 0
            binding.tvChat.isSelected = it != 0
        }
        viewModel.getVideos().observe(this) { adapter.items = it }
        val progress = Observer<Boolean> {
            // Visible while either flag is true, hidden only when both are false.
            binding.progressBar.visibility = if (viewModel.getLoading().value == true ||
                viewModel.getDeleting().value == true) View.VISIBLE else View.GONE
        }
        viewModel.getLoading().observe(this, progress)
        viewModel.getDeleting().observe(this, progress)
        // Each delete event reloads the first page with the current filter.
        viewModel.getDeleteEvent().observe(this, EventObserver { load(true) })
        // A delete of 20 or fewer resets paging without a reload; reload so a scroll cannot append page 0 again.
        viewModel.getDeleting().observe(this) {
            if (!it && viewModel.getSelectedCount() <= 20 && viewModel.getType().value == 0 &&
                viewModel.getLoading().value != true) load(true)
        }
        // This first load also builds the lazy filter dialog.
        load(true)
    }

    private fun switchType(type: Int) {
        // Tapping the current tab does nothing, so no reload happens.
        if (viewModel.getType().value != type) {
            viewModel.getType().value = type
            load(true)
        }
    }

    private fun load(first: Boolean) {
        viewModel.load(this, filterDialog.filter, first)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBean) {
        // Only the video-deleted action removes data from the list.
        if (event.action == "cn.mkcx.loc.ACTION_ON_VIDEO_DELETED") viewModel.removeVideo(event.data)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
