/*
 * Declares the settings screen's views (an included title bar, a list and a text view) plus the
 * view-model variable. The subclass passes the views in after mapping and implements setViewModel.
 * getViewModel returns mViewModel, which is null until set.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.lormetro.qingli.ui.settings.SettingsViewModel;

/**
 * Base binding for settings_activity: title bar, settings list, logout button.
 */
public abstract class SettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvLogout;

  @Bindable
  protected SettingsViewModel mViewModel;

  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleBar, RecyclerView recyclerView, AppCompatTextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.tvLogout = tvLogout;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }
}
