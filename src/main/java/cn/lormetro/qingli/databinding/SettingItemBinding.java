/*
 * Declares the settings row binding with its one String variable and a static inflate that builds
 * it from R.layout.setting_item. The subclass implements setTitle, and getTitle returns the last
 * stored value.
 */
package cn.lormetro.qingli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lagk.cleanking.R;

/**
 * Base binding for setting_item: one clickable row showing the title variable.
 */
public abstract class SettingItemBinding extends ViewDataBinding {
  @Bindable
  protected String mTitle;

  protected SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it;
    // the default binding component is used.
    return ViewDataBinding.<SettingItemBinding>inflateInternal(inflater, R.layout.setting_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
