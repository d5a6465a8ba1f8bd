/*
 * Gives the login screen's binding its view fields and a LoginByPasswordViewModel slot. The
 * concrete subclass finds the views, passes them in through the protected constructor in this
 * order, and implements setViewModel to store the model in the protected field and schedule a
 * rebind.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.user.login.LoginByPasswordViewModel;

/**
 * Base binding for login_activity: phone and password bound two-way to the view model, login button and links.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatTextView tvRegister;

  @NonNull
  public final AppCompatTextView tvResetPassword;

  /**
   * Named viewModel rather than mViewModel. The subclass reads it in store and in executeBindings,
   * where it may be null whenever no model is set.
   */
  @Bindable
  protected LoginByPasswordViewModel viewModel;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etPhone, AppCompatEditText etPassword, AppCompatButton btnLogin,
      AppCompatTextView tvRegister, AppCompatTextView tvResetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etPassword = etPassword;
    this.btnLogin = btnLogin;
    this.tvRegister = tvRegister;
    this.tvResetPassword = tvResetPassword;
  }

  public abstract void setViewModel(@Nullable LoginByPasswordViewModel viewModel);

  @Nullable
  public LoginByPasswordViewModel getViewModel() {
    return viewModel;
  }
}
