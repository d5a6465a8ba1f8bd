/*
 * Declares the main screen's six text views with ids and the MainViewModel variable. The concrete
 * subclass finds those views, passes them through the constructor in this order, and implements
 * setViewModel to store the model and schedule a rebind.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.lormetro.qingli.ui.main.MainViewModel;

/**
 * Base binding for main_activity: the feature buttons and the MainViewModel variable.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView settingsBtn;

  @NonNull
  public final AppCompatTextView memoryClean;

  @NonNull
  public final AppCompatTextView firstFeature;

  @NonNull
  public final AppCompatTextView secondFeature;

  @NonNull
  public final AppCompatTextView contactManager;

  @NonNull
  public final AppCompatTextView membership;

  /**
   * Written only through setViewModel. executeBindings reads it once per pass and treats null as
   * no data.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView settingsBtn, AppCompatTextView memoryClean, AppCompatTextView firstFeature,
      AppCompatTextView secondFeature, AppCompatTextView contactManager, AppCompatTextView membership) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsBtn = settingsBtn;
    this.memoryClean = memoryClean;
    this.firstFeature = firstFeature;
    this.secondFeature = secondFeature;
    this.contactManager = contactManager;
    this.membership = membership;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
