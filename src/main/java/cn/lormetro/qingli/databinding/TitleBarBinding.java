/*
 * Declares the title bar's back and title text views, which screens reach through their own
 * titleBar field after including this layout.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for title_bar: a back button and a title, included by other screens.
 */
public abstract class TitleBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Both views come from the subclass's mapped array, slots 1 and 2.
   */
  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ivBack, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }
}
