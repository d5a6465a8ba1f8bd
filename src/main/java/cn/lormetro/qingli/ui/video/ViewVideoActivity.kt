/*
 * Shows one video passed in the intent as a "media_info" MediaInfo. A Glide cover image and a play
 * button give way to a VideoView during playback, and come back when playback ends or fails. A
 * delete button asks for confirmation in a dialog and deletes the file at realPath. On success it
 * posts an EventBus event carrying the MediaInfo and closes the screen.
 */
package cn.lormetro.qingli.ui.video

import android.os.Bundle
import android.view.View
import android.widget.MediaController
import base.common.app.util.ToastUtils
import cn.lormetro.qingli.databinding.ViewVideoActivityBinding
import cn.lormetro.qingli.entity.EventBean
import cn.lormetro.qingli.entity.MediaInfo
import cn.lormetro.qingli.ui.dialog.MessageDialog
import com.bumptech.glide.Glide
import com.lagk.cleanking.R
import mymkmp.lib.ui.BaseSimpleBindingActivity
import org.greenrobot.eventbus.EventBus
import java.io.File

class ViewVideoActivity : BaseSimpleBindingActivity<ViewVideoActivityBinding>() {

    override fun getLayoutId() = R.layout.view_video_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setOnClickListener {
            finish()
        }

        // Without the extra the screen closes at once, and return leaves onCreate before any setup
        // that needs the URI.
        val videoInfo = intent.getParcelableExtra<MediaInfo>("media_info") ?: run {
            finish()
            return
        }

        Glide.with(this)
            .load(videoInfo.uri)
            .into(binding.cover)

        binding.play.setOnClickListener {
            binding.videoView.start()

            binding.videoView.visibility = View.VISIBLE
            binding.play.visibility = View.GONE
            binding.cover.visibility = View.GONE
        }

        // The URI is set up front, but playback starts only when the play button calls start().
        binding.videoView.setVideoURI(videoInfo.uri)
        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.requestFocus()

        binding.videoView.setOnCompletionListener {
            binding.play.visibility = View.VISIBLE
            binding.cover.visibility = View.VISIBLE
            binding.videoView.visibility = View.INVISIBLE
        }

        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        binding.videoView.setOnErrorListener { _, _, _ ->
            binding.play.visibility = View.VISIBLE
            binding.cover.visibility = View.VISIBLE
            binding.videoView.visibility = View.INVISIBLE
            true
        }

        // A failed delete or a missing path keeps the screen open with a toast; only a successful
        // delete posts the event, which carries the action string and this MediaInfo.
        binding.delete.setOnClickListener {
            MessageDialog(this).setContent("确定删除视频吗？")
                .setPositiveButton("确定") {
                    videoInfo.run {
                        if (realPath != null) {
                            if (File(realPath!!).delete()) {
                                EventBus.getDefault()
                                    .post(EventBean("cn.mkcx.loc.ACTION_ON_VIDEO_DELETED", this))
                                finish()
                            } else {
                                ToastUtils.show("删除失败")
                            }
                        } else {
                            ToastUtils.show("删除失败")
                        }
                    }
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped only if it is still running when the screen is destroyed.
        if (binding.videoView.isPlaying) binding.videoView.stopPlayback()
    }
}
