/*
 * Declares the media_item cell's thumbnail and check views, plus a static inflate that creates the
 * concrete binding for that layout through the default binding component. The concrete subclass
 * finds the two views and hands them to the protected constructor.
 */
package cn.lormetro.qingli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lagk.cleanking.R;

public abstract class MediaItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final AppCompatImageView ivCheck;

  protected MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivThumb, AppCompatImageView ivCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumb = ivThumb;
    this.ivCheck = ivCheck;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.media_item and returns the binding the mapper builds for it; attachToRoot
    // is passed straight through to inflation.
    return ViewDataBinding.<MediaItemBinding>inflateInternal(inflater, R.layout.media_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
