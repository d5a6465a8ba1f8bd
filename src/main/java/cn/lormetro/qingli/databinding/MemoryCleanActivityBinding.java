/*
 * Declares the views of the memory clean screen (two images, an action row, a content text and two
 * buttons) and the view-model variable the layout binds to. A subclass supplies the views and must
 * implement setViewModel. getViewModel returns whatever mViewModel holds.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.lormetro.qingli.ui.main.MemoryCleanViewModel;
import com.github.widget.textview.RoundTextView;

/**
 * Base binding for memory_clean_activity: the app being cleaned (icon and name), the cleaning and
 * done states, and the MemoryCleanViewModel variable.
 */
public abstract class MemoryCleanActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivRocket;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final RoundTextView negativeButton;

  @NonNull
  public final AppCompatTextView positiveButton;

  @Bindable
  protected MemoryCleanViewModel mViewModel;

  protected MemoryCleanActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatImageView ivRocket, LinearLayout actionLayout,
      AppCompatTextView contentText, RoundTextView negativeButton, AppCompatTextView positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.ivRocket = ivRocket;
    this.actionLayout = actionLayout;
    this.contentText = contentText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  /**
   * Implemented by the subclass, which decides how a new model is stored and when the layout is
   * rebound.
   */
  public abstract void setViewModel(@Nullable MemoryCleanViewModel viewModel);

  @Nullable
  public MemoryCleanViewModel getViewModel() {
    return mViewModel;
  }
}
