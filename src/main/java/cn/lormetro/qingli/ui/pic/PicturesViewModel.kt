/*
 * Backs an image list screen that loads pictures either page by page from the MediaStore or in one
 * pass from fixed app folders on external storage, and deletes the checked ones. Queries, folder
 * scans and deletes run on the application executor, while the list held in images is changed only
 * on the main thread, through mainHandler or postValue. The value of type picks the source each
 * time load is called. Paging state in pageIndex and pageSize is shared by queries and deletion,
 * and is reset by a first load or a finished delete.
 */
package cn.lormetro.qingli.ui.pic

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

class PicturesViewModel : BaseViewModel() {
    // 当前加载的图片数据
    val images = MutableLiveData<ArrayList<MediaItem>>().apply { value = ArrayList() }
    // 数据加载中的标记
    val loading = MutableLiveData(false)
    // 暂时界面处于操作中的标记
    val busy = MutableLiveData(false)

    /**
     * Chooses the source in load: 0 means the paged MediaStore query, and any other value means
     * the full folder scan.
     */
    val type = MutableLiveData(0)
    /**
     * Set to true on the main thread by deleteSelected and posted back to false once deleteChecked
     * has finished.
     */
    val deleting = MutableLiveData<Boolean>()
    /**
     * Posted by deleteChecked only when deletedCount is above 20.
     */
    val refreshEvent = MutableLiveData<Event<Unit>>()

    /**
     * The four columns read for each row in queryPage.
     */
    private val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.SIZE
    )

    /**
     * The query offset is pageIndex * pageSize, so with 120 per page the third request (pageIndex
     * 2) skips 240 rows.
     */
    private var pageIndex = 0
    private var pageSize = 120
    /**
     * Lets background work edit the images list on the main thread, the same thread that reads it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs on the executor thread over the copy of the list that deleteSelected took. The deleted
     * items leave the list inside images on the main thread, which then sets it again so observers
     * see the change. An item is removed only if its file was really deleted, so items that fail
     * stay in the list and stay checked.
     */
    private fun deleteChecked(viewModel: PicturesViewModel, items: ArrayList<MediaItem>) {
        val deleted = ArrayList<MediaItem>()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.checked && item.info.realPath != null) {
                val file = File(item.info.realPath!!)
                if (file.delete()) {
                    deleted.add(item)
                }
            }
        }

        // Paging restarts from the first page, so the next load after a delete is not shifted by
        // the rows that disappeared.
        viewModel.pageIndex = 0
        viewModel.pageSize = 120
        viewModel.busy.postValue(false)
        viewModel.deleting.postValue(false)
        mainHandler.post { viewModel.images.value = viewModel.images.value!!.apply { removeAll(deleted) } }
        if (viewModel.deletedCount > 20) {
            viewModel.refreshEvent.postValue(Event(Unit))
        }
    }

    /**
     * Read only by deleteChecked, which compares it with 20 to decide on a refresh event.
     */
    var deletedCount = 0

    /**
     * Must be called on the main thread, because it sets deleting.value directly.
     */
    fun deleteSelected() {
        deleting.value = true
        // The executor walks this copy of the list, not the live one. A page appended on the main
        // thread at the same moment therefore cannot disturb the loop.
        val items = ArrayList(images.value!!)
        MyApplication.instance.getExecutor().execute { deleteChecked(this, items) }
    }

    /**
     * Must be called on the main thread, since both paths set loading.value directly. isFirst is
     * used only by the MediaStore path, and the folder scan always replaces the whole list.
     */
    fun load(
        activity: Activity, filterParam: FilterBean,
        isFirst: Boolean = false,
    ) {
        if (type.value != 0) {
            loadFromStorage(activity)
        } else {
            loadMediaStore(activity, filterParam, isFirst)
        }
    }

    /**
     * Finds the entry by uri rather than by object, so a MediaInfo built elsewhere still matches.
     * Only the first match is removed.
     */
    fun removeImage(info: MediaInfo) {
        val iterator = images.value!!.iterator()
        while (iterator.hasNext()) {
            val image = iterator.next()
            if (image.info.uri == info.uri) {
                iterator.remove()
                break
            }
        }
        // The list was changed in place, so it is posted again to make observers see the change.
        images.postValue(images.value)
    }

    /**
     * With isFirst the paging resets to page 0 of 120 before the query runs. Otherwise the query
     * continues from the current pageIndex.
     */
    private fun loadMediaStore(activity: Activity, filterParam: FilterBean, isFirst: Boolean) {
        if (isFirst) {
            pageIndex = 0
            pageSize = 120
        }
        loading.value = true
        MyApplication.instance.getExecutor().execute {
            queryPage(filterParam, activity, isFirst)
        }
    }

    private fun queryPage(
        filterParam: FilterBean,
        activity: Activity,
        isFirst: Boolean,
    ) {
        // LIMIT and OFFSET have no separate argument in this query call, so they are appended to
        // the sort order text.
        val sortOrder = if (filterParam.desc) "DESC" else "ASC"
        // DATE_ADDED is stored in seconds, so the millisecond bounds are divided by 1000. The
        // upper bound, the last second of the end day, is inclusive.
        var selection = "${MediaStore.Images.Media.DATE_ADDED}>=? and ${MediaStore.Images.Media.DATE_ADDED}<=?"
        var selectionArgs: Array<String?>

        // A size of 0 or less adds no size filter. A positive size keeps only images of at most
        // that many bytes.
        if (filterParam.size > 0) {
            selection += " and ${MediaStore.Images.Media.SIZE}<=?"
            selectionArgs = arrayOfNulls(3)
            selectionArgs[0] = (filterParam.startTime / 1000).toString()
            // Worked example: an endTime of 0 gives (0 + 86400000 - 1) / 1000 = 86399, the last
            // second of that day.
            selectionArgs[1] = ((filterParam.endTime + 86400000 - 1) / 1000).toString()
            selectionArgs[2] = filterParam.size.toString()
        } else {
            selectionArgs = arrayOfNulls(2)
            selectionArgs[0] = (filterParam.startTime / 1000).toString()
            selectionArgs[1] = ((filterParam.endTime + 86400000 - 1) / 1000).toString()
        }

        // With pageSize 120 and pageIndex 1 the order clause ends in "limit 120 offset 120".
        val cursor = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            this.projection,
            selection,
            selectionArgs,
            "${MediaStore.Images.Media.DATE_ADDED} $sortOrder limit $pageSize offset ${pageIndex * pageSize}")
        val list = ArrayList<MediaItem>()
        cursor?.let {
            // pageIndex advances whenever a cursor comes back, even if it holds no rows.
            pageIndex++
            while (it.moveToNext()) {
                try {
                    val sourceId = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                    val info = MediaInfo()
                    info.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        sourceId)
                    // Rows whose file is missing on disk are skipped. If building the File throws,
                    // existing stays true and the row is still kept.
                    val path = FileUtils.getRealPath(activity, info.uri!!)
                    var existing = true
                    try {
                        val file = File(path)
                        existing = file.exists()
                    } catch (e: Exception) {
                    }
                    if (existing) {
                        // The stored times are in seconds and are multiplied by 1000 to give
                        // milliseconds.
                        info.addedTime = it.getLong(it.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000
                        info.modifiedTime = it.getLong(it.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000
                        info.size = it.getLong(it.getColumnIndex(MediaStore.Images.Media.SIZE))
                        info.name = FileUtils.getFileName(path)
                        info.realPath = path
                        list.add(MediaItem(info))
                    }
                } catch (e: Exception) {
                    LogUtils.e("PicturesViewModel", "图库图片解析失败：${e.message}")
                }
            }
            it.close()
        }
        loading.postValue(false)
        // A first load replaces the list. A later page is added to the end of the current list, on
        // the main thread that reads and edits it.
        if (isFirst) {
            images.postValue(list)
        } else {
            mainHandler.post { images.value = images.value!!.apply { addAll(list) } }
        }
    }

    // region type != 0，从存储目录扫描图片

    private fun loadFromStorage(activity: Activity) {
        loading.value = true
        val list = ArrayList<MediaItem>()
        MyApplication.instance.getExecutor().execute {
            scanStorage(this, activity, list)
        }
    }

    /**
     * Each source below appends to the same list in a fixed order, with no check for duplicates
     * across sources. Folders that do not exist or cannot be listed give null from listFiles and
     * add nothing.
     */
    private fun scanStorage(
        viewModel: PicturesViewModel,
        activity: Activity,
        list: ArrayList<MediaItem>,
    ) {
        // 来自微信缓存的图片
        val wxAppletCacheDir = File(Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mm/cache/")
        val wxCacheList = wxAppletCacheDir.listFiles()
        wxCacheList?.forEach {
            val fileName = it.name
            // Only subfolders whose names are exactly 32 hexadecimal characters are searched.
            if (Regex("[0-9a-fA-F]{32}").matches(fileName)) {
                val imageDir = File(it, "finder/image")
                if (imageDir.exists() && imageDir.isDirectory) {
                    imageDir.listFiles()?.forEach { file ->
                        addFile(activity, file, list)
                    }
                }
                val webCacheDir = File(it, "webcanvascache")
                if (webCacheDir.exists() && webCacheDir.isDirectory) {
                    webCacheDir.listFiles()?.forEach { file ->
                        if (file.name.startsWith("pic_")) {
                            addFile(activity, file, list)
                        }
                    }
                }
            }
        }

        // 来自微信的图片
        var weixinImageDir = File(Environment.getExternalStorageDirectory(),
            "/tencent/MicroMsg/WeiXin")
        // The lower-case path is tried first, and the capitalised one is used only when it does
        // not exist.
        if (!weixinImageDir.exists()) {
            weixinImageDir = File(Environment.getExternalStorageDirectory(), "/Tencent/MicroMsg/WeiXin")
        }
        collectImages(activity, weixinImageDir, list)

        // 来自微信沙盒的图片
        val sandboxResDir = File(Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mm/MicroMsg/")
        val resDir = sandboxResDir.listFiles()
        resDir?.forEach {
            val fileName = it.name
            if (Regex("[0-9a-fA-F]{32}").matches(fileName)) {
                val imageDir = File(it, "image")
                if (imageDir.exists() && imageDir.isDirectory) {
                    imageDir.listFiles()?.forEach { file ->
                        if (file.isFile) {
                            addFile(activity, file, list)
                        }
                    }
                }
                val imageDir2 = File(it, "image2")
                // image2 is walked recursively and, unlike image, is not limited to plain files.
                scanDirectory(activity, imageDir2, list)
            }
        }

        // 来自微信外部存储目录的图片
        var imageDir = File(Environment.getExternalStorageDirectory(), "/tencent/MicroMsg/")
        if (!imageDir.exists()) {
            imageDir = File(Environment.getExternalStorageDirectory(), "/Tencent/MicroMsg/")
        }
        imageDir.listFiles()?.forEach {
            val fileName = it.name
            if (Regex("[0-9a-fA-F]{32}").matches(fileName)) {
                val imageDir = File(it, "image")
                if (imageDir.exists() && imageDir.isDirectory) {
                    imageDir.listFiles()?.forEach { file ->
                        if (file.isFile) {
                            addFile(activity, file, list)
                        }
                    }
                }
                val imageDir2 = File(it, "image2")
                scanDirectory(activity, imageDir2, list)
            }
        }

        // 来自QQ的图片
        collectImages(activity,
            File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.tencent.mobileqq/cache/thumbnails"),
            list)

        // 来自QQ的图片，存放在 QQ_Images 目录下
        File(Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mobileqq/Tencent/QQ_Images").listFiles()?.forEach {
            // One level deep: files at the top are added, and each subfolder adds only its direct
            // files.
            if (it.isFile) {
                addFile(activity, it, list)
            } else {
                it.listFiles()?.forEach { file ->
                    if (file.isFile) {
                        addFile(activity, file, list)
                    }
                }
            }
        }

        // 来自QQ的图片
        collectImages(activity,
            File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"),
            list)
        collectImages(activity,
            File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/photo"),
            list)
        collectImages(activity,
            File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.tencent.mobileqq/files/video_dec_probe"),
            list)

        var photoDir = File(Environment.getExternalStorageDirectory(), "/tencent/MobileQQ/photo")
        if (!photoDir.exists()) {
            photoDir = File(Environment.getExternalStorageDirectory(), "/Tencent/MobileQQ/photo")
        }
        collectImages(activity, photoDir, list)

        var qqRecvDir = File(Environment.getExternalStorageDirectory(), "/tencent/QQfile_recv")
        if (!qqRecvDir.exists()) {
            qqRecvDir = File(Environment.getExternalStorageDirectory(), "/Tencent/QQfile_recv")
        }
        collectImages(activity, qqRecvDir, list)

        // The list is posted before loading goes false, and both postings reach the main thread in
        // that order.
        images.postValue(list)
        loading.postValue(false)
    }

    /**
     * Not recursive. The extension match ignores case, so "A.JPG" is accepted.
     */
    private fun collectImages(context: Context, dir: File, list: ArrayList<MediaItem>) {
        val fileList = dir.listFiles()
        fileList?.forEach {
            if (it.name.endsWith(".jpg", true) || it.name.endsWith(".png", true) || it.name.endsWith(".gif",
                    true) || it.name.endsWith(".jpeg", true)
            ) {
                addFile(context, it, list)
            }
        }
    }

    /**
     * Recursive, and every file found is added whatever its extension.
     */
    private fun scanDirectory(context: Context, dir: File, list: ArrayList<MediaItem>) {
        if (dir.isDirectory && dir.exists()) {
            val files = dir.listFiles()
            files?.forEach {
                if (it.isDirectory) {
                    scanDirectory(context, it, list)
                } else {
                    addFile(context, it, list)
                }
            }
        }
    }

    private fun addFile(context: Context, file: File, list: ArrayList<MediaItem>) {
        // Files of 1000 bytes or less are skipped, and so are missing files, since length() gives
        // 0 for them. Both times come from lastModified, because no added time is known for a
        // plain file.
        if (file.length() > 1000) {
            val info = MediaInfo()
            info.addedTime = file.lastModified()
            info.modifiedTime = file.lastModified()
            info.name = file.name
            info.size = file.length()
            info.uri = FileUtils.getUri(file, context)
            info.realPath = file.absolutePath
            list.add(MediaItem(info))
        }
    }
    // endregion
}
