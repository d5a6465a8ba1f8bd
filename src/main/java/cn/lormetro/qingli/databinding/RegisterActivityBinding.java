/*
 * Declares the data-binding contract for the register_activity layout. It exposes the register
 * button, the phone and password fields and the background image, plus a bindable view-model slot.
 * A subclass implements setViewModel and the binding logic. The static inflate and bind methods
 * all go through ViewDataBinding with R.layout.register_activity, supplying the default binding
 * component when none is given.
 */
package cn.lormetro.qingli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.user.login.RegisterByPasswordViewModel;
import com.lagk.cleanking.R;

/**
 * register_activity 布局的 DataBinding 类，通过 setViewModel() 方法绑定对应的 ViewModel
 */
public abstract class RegisterActivityBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final AppCompatEditText phoneEditText;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final AppCompatImageView backgroundImage;

  /**
   * Written only by the subclass's setViewModel and read back through getViewModel; it stays null
   * until a model is set.
   */
  @Bindable
  protected RegisterByPasswordViewModel viewModel;

  protected RegisterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton registerButton, AppCompatEditText phoneEditText,
      AppCompatEditText passwordEditText, AppCompatImageView backgroundImage) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.registerButton = registerButton;
    this.phoneEditText = phoneEditText;
    this.passwordEditText = passwordEditText;
    this.backgroundImage = backgroundImage;
  }

  public abstract void setViewModel(@Nullable RegisterByPasswordViewModel registerByPasswordViewModel);

  @Nullable
  public RegisterByPasswordViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, which does the actual inflation through
    // ViewDataBinding.inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.register_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place getRoot into a
    // container.
    return ViewDataBinding.<RegisterActivityBinding>inflateInternal(inflater, R.layout.register_activity, null, false, component);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static RegisterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegisterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a register_activity layout; a view from another
    // layout does not yield this type.
    return (RegisterActivityBinding)bind(component, view, R.layout.register_activity);
  }
}
