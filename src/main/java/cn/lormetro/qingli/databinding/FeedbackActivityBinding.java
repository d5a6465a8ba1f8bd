/*
 * Holds the feedback screen's included title bar binding, its text input and its submit view, all
 * handed in by the concrete subclass through the constructor; there are no binding variables.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for feedback_activity: title bar, feedback input, submit button.
 */
public abstract class FeedbackActivityBinding extends ViewDataBinding {
  /**
   * A nested binding; the subclass forwards rebinds and lifecycle changes on this binding to it.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatTextView tvSubmit;

  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleBar, AppCompatEditText etContent, AppCompatTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.etContent = etContent;
    this.tvSubmit = tvSubmit;
  }
}
