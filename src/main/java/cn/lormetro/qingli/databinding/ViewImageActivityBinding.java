/*
 * Declares the image viewer screen's views: a zoomable image and back and delete text views,
 * filled once by the subclass.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.github.widget.image.ZoomImageView;

public abstract class ViewImageActivityBinding extends ViewDataBinding {
  @NonNull
  public final ZoomImageView image;

  @NonNull
  public final AppCompatTextView back;

  @NonNull
  public final AppCompatTextView delete;

  /**
   * The parameters follow slots 1 to 3 of the mapped array.
   */
  protected ViewImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZoomImageView image, AppCompatTextView back, AppCompatTextView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.back = back;
    this.delete = delete;
  }
}
