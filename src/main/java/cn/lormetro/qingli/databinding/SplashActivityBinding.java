/*
 * Declares the splash screen's two views, a FrameLayout container and a message text view, as
 * public final fields that the subclass fills after mapping the layout.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for splash_activity: a status message and the ad container.
 */
public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * The fields are set once here and never reassigned.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvMessage = tvMessage;
  }
}
