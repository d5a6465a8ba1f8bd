/*
 * Picture cleanup screen, plus the grid adapter it shares with video cleanup. The activity shows
 * PicturesViewModel's images in a four-column grid and switches between gallery and chat types. It
 * applies the filter dialog's filter, pages the gallery on scroll and deletes checked items after
 * a confirmation. Deletions made elsewhere arrive over EventBus and are removed from the list. The
 * progress bar stays visible while either loading or deleting is true.
 */
package cn.lormetro.qingli.ui.pic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lormetro.qingli.databinding.MediaItemBinding
import cn.lormetro.qingli.databinding.MediaListActivityBinding
import cn.lormetro.qingli.entity.EventBean
import cn.lormetro.qingli.entity.MediaInfo
import cn.lormetro.qingli.entity.MediaItem
import cn.lormetro.qingli.navigation.AppNavigator
import cn.lormetro.qingli.ui.dialog.FilterDialog
import cn.lormetro.qingli.ui.dialog.MessageDialog
import com.bumptech.glide.Glide
import com.lagk.cleanking.R
import mymkmp.lib.entity.EventObserver
import mymkmp.lib.ui.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PicturesActivity : BaseBindingActivity<PicturesViewModel, MediaListActivityBinding>() {
    // The dialog's filter is the screen's filter; OK reloads the first page.
    private val filterDialog by lazy { FilterDialog(this).apply { confirmCallback = { load(true) } } }
    /**
     * Tapping a cell opens the image viewer with that item's MediaInfo.
     */
    private val adapter = MediaListAdapter { AppNavigator.openImage(this, it) }

    override fun getLayoutId() = R.layout.media_list_activity

    override fun getViewModelClass() = PicturesViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent runs only while the screen
        // exists.
        EventBus.getDefault().register(this)
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.titleBar.tvTitle.text = "图片清理"
        binding.tvGallery.setOnClickListener { switchType(0) }
        binding.tvChat.setOnClickListener { switchType(1) }
        binding.tvFilter.setOnClickListener { filterDialog.show() }
        // Four thumbnails per row.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = adapter
        // Only the gallery pages; the next page loads when a scroll down hits the end.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) returning false means
                // the bottom is reached. The loading check stops one pull from requesting the same
                // page twice.
                if (dy > 0 && !rv.canScrollVertically(1) && viewModel.type.value == 0 && viewModel.loading.value != true) {
                    load(false)
                }
            }
        })
        binding.tvDelete.setOnClickListener {
            MessageDialog(this).setContent("确定删除选中的图片吗？")
                .setPositiveButton("确定") {
                    // The checked count is taken before deleteSelected, and the deleting observer
                    // below compares it with 20. For example, 5 checked gives 5, so that observer
                    // reloads page one.
                    viewModel.deletedCount = viewModel.images.value!!.count { it.checked }
                    viewModel.deleteSelected()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        viewModel.type.observe(this) {
            binding.tvGallery.isSelected = it == 0
            binding.tvChat.isSelected = it != 0
        }
        viewModel.images.observe(this) { adapter.items = it }
        val progress = Observer<Boolean> {
            // Both flags are read fresh, so the bar hides only when neither is true, whichever one
            // changed.
            binding.progressBar.visibility =
                if (viewModel.loading.value == true || viewModel.deleting.value == true) View.VISIBLE else View.GONE
        }
        viewModel.loading.observe(this, progress)
        viewModel.deleting.observe(this, progress)
        // A refresh event reloads the first page with the current filter.
        viewModel.refreshEvent.observe(this, EventObserver { load(true) })
        // A delete of 20 or fewer resets paging without a reload; reload so a scroll cannot append page 0 again.
        viewModel.deleting.observe(this) {
            if (!it && viewModel.deletedCount <= 20 && viewModel.type.value == 0 && viewModel.loading.value != true) load(true)
        }
        // This first load reads filterDialog.filter, so the lazy dialog is built here, before any
        // tap on the filter button.
        load(true)
    }

    private fun switchType(type: Int) {
        // Tapping the current tab does nothing. A new tab reloads from the first page.
        if (viewModel.type.value != type) {
            viewModel.type.value = type
            load(true)
        }
    }

    private fun load(first: Boolean) {
        viewModel.load(this, filterDialog.filter, first)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBean) {
        // Only the image-deleted action is handled, and other EventBean actions are ignored.
        if (event.action == "cn.mkcx.loc.ACTION_ON_IMAGE_DELETED") viewModel.removeImage(event.data)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

/**
 * Grid adapter shared by the picture and video cleanup screens: a tap opens the item, the check
 * toggles its selection.
 */
class MediaListAdapter(private val open: (MediaInfo) -> Unit) : RecyclerView.Adapter<MediaListAdapter.Holder>() {
    /**
     * Replacing the list redraws every cell. Selection lives in each MediaItem, so it lasts only
     * as long as the same items are passed in.
     */
    var items: List<MediaItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(val binding: MediaItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Glide, tied to the thumbnail view, loads the item's uri into it.
        Glide.with(holder.binding.ivThumb).load(item.info.uri).into(holder.binding.ivThumb)
        holder.binding.ivCheck.isSelected = item.checked
        // Listeners are set on every bind because holders are reused for other positions.
        holder.binding.root.setOnClickListener { open(item.info) }
        holder.binding.ivCheck.setOnClickListener {
            // Toggles the item itself, so the delete count sees the change. The check view is
            // updated directly, without a rebind.
            item.checked = !item.checked
            it.isSelected = item.checked
        }
    }
}
