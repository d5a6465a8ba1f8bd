/*
 * Declares the video viewer screen's views: a VideoView, a cover image, and play, back and delete
 * text views. They are held as public final fields that a subclass fills once after the layout is
 * mapped.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewVideoActivityBinding extends ViewDataBinding {
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatTextView play;

  @NonNull
  public final AppCompatTextView back;

  @NonNull
  public final AppCompatTextView delete;

  /**
   * The fields are assigned once here and never changed afterwards.
   */
  protected ViewVideoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoView, AppCompatImageView cover, AppCompatTextView play, AppCompatTextView back,
      AppCompatTextView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.cover = cover;
    this.play = play;
    this.back = back;
    this.delete = delete;
  }
}
