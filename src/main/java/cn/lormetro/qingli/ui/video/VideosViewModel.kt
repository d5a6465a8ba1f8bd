/*
 * Loads video entries for a list screen from one of two sources and exposes loading, selection and
 * deletion state as LiveData for the UI. When type is 0 it pages through the MediaStore video
 * table on the shared executor. That query uses a date window and an optional size cap, and its
 * result either replaces or extends the videos list. Any other type walks a fixed set of app-data
 * and legacy folders under external storage and posts the whole result at once. pageIndex and
 * pageSize carry paging state between calls, and both a refresh and a delete reset them. Deleting
 * works on a copy of the list in the background and removes the deleted items from the shown list
 * on the main thread.
 */
package cn.lormetro.qingli.ui.video

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import base.common.app.util.FileUtils
import base.common.app.util.LogUtils
import cn.lormetro.qingli.MyApplication
import cn.lormetro.qingli.entity.FilterBean
import cn.lormetro.qingli.entity.MediaInfo
import cn.lormetro.qingli.entity.MediaItem
import java.io.File
import mymkmp.lib.entity.Event
import mymkmp.lib.ui.BaseViewModel

class VideosViewModel : BaseViewModel() {

    /**
     * Zero-based page counter; it advances once per non-null MediaStore cursor, so the next
     * non-refresh load reads the following page.
     */
    private var pageIndex = 0

    /**
     * Rows per page; the query offset is pageIndex * pageSize, e.g. pageIndex 2 starts at row 240.
     */
    private var pageSize = 120

    /**
     * Hands list edits back to the main thread, where LiveData.value may be set and where the list
     * instance is read.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 正在删除
    private val deleting = MutableLiveData<Boolean>()

    // 删除结束
    private val deleteDone = MutableLiveData(false)

    // 正在加载
    private val loading = MutableLiveData(false)

    // 视频来源
    private val type = MutableLiveData(0)

    // 选中数量
    private var selectedCount = 0

    // 删除事件
    private val deleteEvent = MutableLiveData<Event<Unit>>()

    // 视频列表
    private val videos = MutableLiveData<ArrayList<MediaItem>>(ArrayList())

    // 视频查询投影
    private val projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.SIZE
    )

    fun getDeleting(): MutableLiveData<Boolean> {
        return deleting
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getDeleteDone(): MutableLiveData<Boolean> {
        return deleteDone
    }

    fun getType(): MutableLiveData<Int> {
        return type
    }

    fun getSelectedCount(): Int {
        return selectedCount
    }

    fun getDeleteEvent(): MutableLiveData<Event<Unit>> {
        return deleteEvent
    }

    fun getVideos(): MutableLiveData<ArrayList<MediaItem>> {
        return videos
    }

    fun setSelectedCount(selectedCount: Int) {
        this.selectedCount = selectedCount
    }

    /**
     * A type of 0 selects MediaStore paging with filter and refresh; any other value, including
     * null, scans folders, which uses neither the filter nor refresh. Call on the main thread,
     * since both paths set loading.value directly.
     */
    fun load(activity: Activity, filter: FilterBean, refresh: Boolean = false) {
        if (type.value != 0) {
            loadChatFolders(activity)
        } else {
            loadFromStore(activity, filter, refresh)
        }
    }

    /**
     * Resetting paging before the query makes a refresh start again from the first 120 rows.
     */
    private fun loadFromStore(activity: Activity, filter: FilterBean, refresh: Boolean) {
        if (refresh) {
            pageIndex = 0
            pageSize = 120
        }
        loading.value = true
        // The content query and the per-row file checks run off the main thread; results return
        // through postValue or mainHandler.
        MyApplication.instance.getExecutor().execute {
            queryStore(filter, activity, refresh)
        }
    }

    private fun queryStore(
        filter: FilterBean,
        activity: Activity,
        refresh: Boolean,
    ) {
        val order = if (filter.desc) "DESC" else "ASC"
        // filter.size is used only as an upper bound when it is positive; zero or negative means
        // no size limit, and the argument array then has two entries to match the two
        // placeholders.
        val selection: String = if (filter.size > 0) {
            "${MediaStore.Video.Media.DATE_ADDED}>=? and ${MediaStore.Video.Media.DATE_ADDED}<=?" +
                    " and ${MediaStore.Video.Media.SIZE}<=?"
        } else {
            "${MediaStore.Video.Media.DATE_ADDED}>=? and ${MediaStore.Video.Media.DATE_ADDED}<=?"
        }
        // DATE_ADDED is stored in seconds, so both bounds are cut from milliseconds to seconds.
        // For example, an endTime of 1,700,000,000,000 gives 1,700,086,399,999 ms, which becomes
        // 1,700,086,399 s. Combined with "<=", the window ends with that last second of the day.
        val selectionArgs: Array<String> = if (filter.size > 0) {
            arrayOf(
                (filter.startTime / 1000).toString(),
                ((filter.endTime + 24 * 60 * 60 * 1000 - 1) / 1000).toString(),
                filter.size.toString()
            )
        } else {
            arrayOf(
                (filter.startTime / 1000).toString(),
                ((filter.endTime + 24 * 60 * 60 * 1000 - 1) / 1000).toString()
            )
        }
        // Paging is passed inside the sort-order string as LIMIT/OFFSET, as this query overload
        // has no separate limit parameter.
        val query = activity.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            "${MediaStore.Video.Media.DATE_ADDED} $order limit $pageSize offset ${pageIndex * pageSize}"
        )
        val videos = ArrayList<MediaItem>()
        // A null cursor leaves pageIndex unchanged and yields an empty page, which still goes
        // through the replace-or-append step below.
        query?.let {
            // The counter advances even when the page is empty or every row is skipped.
            pageIndex += 1
            while (query.moveToNext()) {
                try {
                    val id =
                        query.getLong(query.getColumnIndex(MediaStore.Video.Media._ID))
                    val videoInfo = MediaInfo()
                    videoInfo.uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    // The path is resolved from the content URI so that existence can be checked
                    // and the display name derived from it.
                    val videoPath =
                        FileUtils.getRealPath(
                            activity,
                            videoInfo.uri!!
                        )
                    var isExists: Boolean
                    // Any exception from the existence check counts as the file existing, so the
                    // row is kept rather than dropped.
                    try {
                        isExists = File(videoPath).exists()
                    } catch (e: Exception) {
                        isExists = true
                    }
                    if (isExists) {
                        // MediaStore dates are in seconds; multiplying by 1000 stores
                        // milliseconds, the same unit File.lastModified gives on the folder path.
                        videoInfo.addedTime =
                            query.getLong(query.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000
                        videoInfo.modifiedTime =
                            query.getLong(query.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000
                        videoInfo.size =
                            query.getLong(query.getColumnIndex(MediaStore.Video.Media.SIZE))
                        videoInfo.name = FileUtils.getFileName(
                            videoPath
                        )
                        videoInfo.realPath = videoPath
                        videos.add(
                            MediaItem(
                                videoInfo
                            )
                        )
                    }
                } catch (e: Exception) {
                    // A failing row is logged and skipped, and the rest of the cursor is still
                    // read.
                    LogUtils.e("VideosViewModel", "图库视频解析失败：" + e.message)
                }
            }
            query.close()
        }
        loading.postValue(false)
        // A refresh replaces the list. Otherwise the new page is appended to the existing list
        // instance on the main thread, which reads and edits it, and that instance is set again.
        if (!refresh) {
            mainHandler.post {
                // The !! relies on videos holding a list; within this class it starts as an empty
                // ArrayList and is only given non-null lists.
                val list = this.videos.value!!
                list.addAll(videos)
                this.videos.value = list
            }
        } else {
            this.videos.postValue(videos)
        }
    }

    /**
     * The list is created here, filled in place by the scan on the executor, then posted whole; it
     * replaces whatever was shown, regardless of paging.
     */
    private fun loadChatFolders(activity: Activity) {
        loading.value = true
        val videos = ArrayList<MediaItem>()
        MyApplication.instance.getExecutor().execute {
            scanChatFolders(activity, videos)
        }
    }

    /**
     * Entries are appended in scan order to one shared list, and no deduplication is done across
     * folders.
     */
    private fun scanChatFolders(activity: Activity, videos: ArrayList<MediaItem>) {
        // 获取外部存储根目录
        val externalStorageDir = Environment.getExternalStorageDirectory()
        // 构建 Android 目录的 File 对象
        val androidDir = File(externalStorageDir, "/Android/data/com.tencent.mm/cache/")
        // 列出该目录下的所有文件和文件夹
        val files = androidDir.listFiles()

        files?.forEach {
            // 获取文件名或文件夹名
            val name = it.name
            // 检查名称是否匹配正则表达式
            if (name.matches(Regex("[0-9a-fA-F]{32}"))) {
                val finderDir = File(it, "finder/video")
                if (finderDir.exists() && finderDir.isDirectory) {
                    val subFiles = finderDir.listFiles()
                    // Every file in finder/video is added without an extension check; only the
                    // size floor in addVideoFile filters them.
                    subFiles?.forEach {
                        addVideoFile(activity, it, videos)
                    }
                }
            }
        }

        // 构建 tencent 目录的 File 对象
        val tencentDir = File(externalStorageDir, "/tencent/MicroMsg/WeiXin")
        // 构建 Tencent 目录的 File 对象
        var tencentDir2 = File(externalStorageDir, "/Tencent/MicroMsg/WeiXin")
        // 检查 tencent 和 Tencent 目录是否存在，如果不存在则选择另一个
        if (tencentDir.exists()) {
            // The lowercase folder is preferred when it exists; otherwise the capitalised one is
            // used, and if that is missing too collectVideos adds nothing.
            tencentDir2 = tencentDir
        }
        collectVideos(activity, tencentDir2, videos)

        // 构建 Android/data/com.tencent.mm/MicroMsg/ 目录的 File 对象
        val androidTencentDir = File(externalStorageDir, "/Android/data/com.tencent.mm/MicroMsg/")
        val androidTencentFiles = androidTencentDir.listFiles()
        androidTencentFiles?.forEach {
            val androidName = it.name
            // 检查名称是否匹配正则表达式
            if (androidName.matches(Regex("[0-9a-fA-F]{32}"))) {
                val videoTencentDir = File(it, "video")
                if (videoTencentDir.exists() && videoTencentDir.isDirectory) {
                    collectVideos(activity, videoTencentDir, videos)
                }
            }
        }

        // 构建 tencent/MicroMsg/ 目录的 File 对象
        val tencentMicroMsgDir = File(externalStorageDir, "/tencent/MicroMsg/")
        // 构建 Tencent/MicroMsg/ 目录的 File 对象
        val tencentMicroMsgDir2 = File(externalStorageDir, "/Tencent/MicroMsg/")
        // 检查 tencent/MicroMsg/ 和 Tencent/MicroMsg/ 目录是否存在，如果不存在则选择另一个
        val tencentMicroMsgDir3 =
            if (tencentMicroMsgDir.exists()) tencentMicroMsgDir else tencentMicroMsgDir2
        val microMsgFiles = tencentMicroMsgDir3.listFiles()
        microMsgFiles?.forEach {
            val microMsgName = it.name
            // 检查名称是否匹配正则表达式
            if (microMsgName.matches(Regex("[0-9a-fA-F]{32}"))) {
                val microMsgVideoDir = File(it, "video")
                if (microMsgVideoDir.exists() && microMsgVideoDir.isDirectory) {
                    collectVideos(activity, microMsgVideoDir, videos)
                }
            }
        }

        val qqDir =
            File(externalStorageDir, "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv")
        collectVideos(activity, qqDir, videos)

        // 构建 QQ 短视频接收目录的 File 对象
        val qqVideoDir =
            File(externalStorageDir, "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo")
        // scanDirectory recurses into subfolders and accepts files of any extension, while
        // collectVideos reads one level and keeps only .mp4 and .mov.
        scanDirectory(activity, qqVideoDir, videos)

        // 构建 QQ video_dec_probe 目录的 File 对象
        val qqNewDir =
            File(externalStorageDir, "/Android/data/com.tencent.mobileqq/files/video_dec_probe")
        collectVideos(activity, qqNewDir, videos)

        // 构建旧版本 QQ 短视频接收目录的 File 对象
        val qqOldVideoDir = File(externalStorageDir, "/tencent/MobileQQ/shortvideo")
        // 构建旧版本 QQ 文件接收目录的 File 对象
        val qqOldDir = File(externalStorageDir, "/tencent/QQfile_recv")
        // 扫描旧版本 QQ 短视频接收目录
        val qqOldVideoDir2 = if (qqOldVideoDir.exists()) qqOldVideoDir else File(
            Environment.getExternalStorageDirectory(), "/Tencent/MobileQQ/shortvideo"
        )
        scanDirectory(activity, qqOldVideoDir2, videos)

        // 收集旧版本 QQ 文件接收目录中的视频文件
        val qqOldDir2 = if (qqOldDir.exists()) qqOldDir else File(
            Environment.getExternalStorageDirectory(), "/Tencent/QQfile_recv"
        )
        collectVideos(activity, qqOldDir2, videos)
        // 更新视频列表
        this.videos.postValue(videos)

        // 将加载状态设置为 false
        loading.postValue(false)
    }

    // 辅助函数，用于收集视频文件
    private fun collectVideos(context: Context, directory: File, videos: ArrayList<MediaItem>) {
        // listFiles returns null for a missing path or a non-directory, so that case adds nothing.
        val files = directory.listFiles()
        files?.forEach {
            // The extension test ignores case, so "clip.MP4" and "a.Mov" both pass.
            if (it.name.endsWith(".mp4", ignoreCase = true) || it.name.endsWith(".mov", ignoreCase = true)) {
                addVideoFile(context, it, videos)
            }
        }
    }

    // 辅助函数，用于扫描目录并收集文件
    private fun scanDirectory(context: Context, directory: File, videos: ArrayList<MediaItem>) {
        if (directory.isDirectory && directory.exists()) {
            directory.listFiles()?.forEach {
                if (it.isDirectory) {
                    scanDirectory(context, it, videos)
                } else {
                    addVideoFile(context, it, videos)
                }
            }
        }
    }

    /**
     * Files of 1000 bytes or less are skipped. The last-modified time fills both addedTime and
     * modifiedTime in milliseconds, and the uri comes from FileUtils.getUri.
     */
    private fun addVideoFile(context: Context, file: File, videos: ArrayList<MediaItem>) {
        if (file.length() <= 1000) return // 跳过不大于1000字节的文件
        val video = MediaInfo().apply {
            addedTime = file.lastModified()
            modifiedTime = file.lastModified()
            name = file.name
            size = file.length()
            uri = FileUtils.getUri(file, context)
            realPath = file.absolutePath
        }
        videos.add(MediaItem(video))
    }

    /**
     * Removes only the first entry whose uri equals the given one, editing the live list in place
     * and re-posting it so observers see the change.
     */
    fun removeVideo(video: MediaInfo) {
        videos.value!!.run {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (element.info.uri == video.uri) {
                    iterator.remove()
                    break
                }
            }
            this@VideosViewModel.videos.postValue(videos.value)
        }
    }

    /**
     * Call on the main thread, since deleting.value is set directly; the copy lets the background
     * loop iterate a snapshot while the live list stays with the main thread.
     */
    fun deleteSelected() {
        deleting.value = true
        val items = ArrayList(videos.value!!)
        MyApplication.instance.getExecutor().execute {
            deleteCheckedFiles(this, items)
        }
    }

    /**
     * Runs on the executor thread over the copy of the list that deleteSelected took; the deleted
     * items leave the shown list on the main thread.
     * An item leaves the list only when its file was actually deleted. Items whose delete failed,
     * or that have no path, stay listed and stay checked.
     */
    private fun deleteCheckedFiles(viewModel: VideosViewModel, items: ArrayList<MediaItem>) {
        val deleted = ArrayList<MediaItem>()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val video = iterator.next()
            if (video.checked) {
                // 如果视频被选中，则删除它
                if (video.info.realPath != null) {
                    if (File(video.info.realPath!!).delete()) {
                        deleted.add(video)
                    }
                }
            }
        }

        // A delete resets paging so that the next MediaStore load starts again from the first
        // page.
        viewModel.pageIndex = 0
        viewModel.pageSize = 120
        viewModel.getDeleteDone().postValue(true)
        viewModel.getDeleting().postValue(false)
        // The removal runs on the main thread against the current list, so items added after the
        // copy was taken stay in place.
        mainHandler.post { viewModel.getVideos().value = viewModel.getVideos().value!!.apply { removeAll(deleted) } }

        // The event is posted only when the stored count is above 20, so setSelectedCount must be
        // called before deleting for it to reflect the current selection.
        if (viewModel.getSelectedCount() > 20) {
            viewModel.getDeleteEvent().postValue(Event(Unit))
        }
    }
}
