/*
 * Shows one image passed in the intent as a MediaInfo extra and lets the user delete its file
 * after a confirmation dialog. A successful delete posts an EventBus event with the MediaInfo and
 * closes the screen, and a failed one shows a toast.
 */
package cn.lormetro.qingli.ui.pic

import android.os.Bundle
import android.view.View

import base.common.app.util.ToastUtils

import cn.lormetro.qingli.databinding.ViewImageActivityBinding
import cn.lormetro.qingli.entity.EventBean
import cn.lormetro.qingli.entity.MediaInfo
import cn.lormetro.qingli.ui.dialog.MessageDialog

import com.bumptech.glide.Glide
import com.lagk.cleanking.R

import java.io.File

import mymkmp.lib.ui.BaseSimpleBindingActivity

import org.greenrobot.eventbus.EventBus

class ViewImageActivity : BaseSimpleBindingActivity<ViewImageActivityBinding>() {

    private fun closeActivity(activity: ViewImageActivity, view: View) {
        activity.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_image_activity
    }

    private fun showDeleteConfirm(
        activity: ViewImageActivity,
        info: MediaInfo,
        view: View,
    ) {
        MessageDialog(activity).setContent("确定删除图片吗？")
            .setPositiveButton("确定") { deleteImage(info, activity, it) }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * A null realPath is treated the same as a failed delete and only shows the toast.
     */
    private fun deleteImage(info: MediaInfo, activity: ViewImageActivity, view: View?) {
        if (info.realPath != null) {
            val file = File(info.realPath!!)
            if (file.delete()) {
                // Posted only after the file is really gone, so listeners never drop an entry
                // whose file is still there.
                EventBus.getDefault().post(EventBean("cn.mkcx.loc.ACTION_ON_IMAGE_DELETED", info))
                activity.finish()
                return
            }
        }
        ToastUtils.show("删除失败")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { closeActivity(this, it) }

        // Without the extra the screen closes at once, and onCreate returns before the image or
        // the delete button is set up.
        val info = intent.getParcelableExtra<MediaInfo>("media_info") ?: run {
            finish()
            return
        }
        Glide.with(this).load(info.uri).into(binding.image)
        binding.image.setup()
        binding.delete.setOnClickListener { showDeleteConfirm(this, info, it) }
    }
}
