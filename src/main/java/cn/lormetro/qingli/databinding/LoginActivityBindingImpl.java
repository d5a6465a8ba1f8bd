/*
 * Syncs the two text fields with the model's phone and password LiveData in both directions. Model
 * to view: setViewModel or a LiveData change sets a dirty bit, and executeBindings re-reads each
 * dirty field, re-registers it and sets the text. View to model: text watchers installed on the
 * first full pass call store, which writes the edited text into the matching LiveData, and that
 * write marks the field dirty again.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.github.user.login.LoginByPasswordViewModel;
import com.lagk.cleanking.R;

/**
 * Binds login_activity. Slots: 0 root, 1 password and 2 phone (tags), 3-5 the views with ids.
 * Local field 0 is the password, 1 the phone. Dirty bits: 1 password, 2 phone, 4 viewModel, 8 all.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btnLogin, 3);
    sViewsWithIds.put(R.id.tvRegister, 4);
    sViewsWithIds.put(R.id.tvResetPassword, 5);
  }

  /**
   * Each lambda names the local field its watcher writes: phone is 1 and password is 0, matching
   * field().
   */
  private final InverseBindingListener phoneListener = () -> store(1);
  private final InverseBindingListener passwordListener = () -> store(0);

  private long dirtyFlags = -1L;

  public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes etPhone and slot 1 becomes etPassword, in line with the local field numbering
    // field() uses.
    super(bindingComponent, root, 2,
        (AppCompatEditText) bindings[2],
        (AppCompatEditText) bindings[1],
        (AppCompatButton) bindings[3],
        (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[5]);
    etPhone.setTag(null);
    etPassword.setTag(null);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private MutableLiveData<String> field(LoginByPasswordViewModel viewModel, int localFieldId) {
    // Any id other than 0 selects the phone, so only 0 and 1 are meaningful here.
    return viewModel == null ? null : localFieldId == 0 ? viewModel.getPassword() : viewModel.getPhone();
  }

  // Copies the edited text into the view model field; dropped when there is no model.
  private void store(int localFieldId) {
    MutableLiveData<String> data = field(viewModel, localFieldId);
    if (data != null) {
      // The LiveData change this causes comes back through onFieldChange and executeBindings.
      // There, TextViewBindingAdapter.setText leaves the view alone because the text is unchanged,
      // which ends the round trip.
      data.setValue(TextViewBindingAdapter.getTextString(localFieldId == 0 ? etPassword : etPhone));
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (7 != variableId) return false;
    setViewModel((LoginByPasswordViewModel) variable);
    return true;
  }

  @Override
  public void setViewModel(@Nullable LoginByPasswordViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 4;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // 0 is BR._all
    if (fieldId != 0 || localFieldId > 1) return false;
    synchronized (this) {
      // Local field 0 sets bit 1 and field 1 sets bit 2.
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LoginByPasswordViewModel viewModel = this.viewModel;
    // Field i is re-read when its own bit, the viewModel bit or the full-rebind bit is set.
    for (int i = 0; i < 2; i++) {
      // For i = 0 the mask is 0xd (password, model, all), and for i = 1 it is 0xe (phone, model,
      // all). A phone edit sets only bit 2, so only etPhone is rewritten.
      if ((dirtyFlags & (0xcL | (1L << i))) != 0) {
        MutableLiveData<String> data = field(viewModel, i);
        updateLiveDataRegistration(i, data);
        TextViewBindingAdapter.setText(i == 0 ? etPassword : etPhone, data == null ? null : data.getValue());
      }
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Watchers are attached only on a full rebind, which follows invalidateAll. They are set
      // once from the constructor and again only after a later invalidateAll.
      TextViewBindingAdapter.setTextWatcher(etPhone, null, null, null, phoneListener);
      TextViewBindingAdapter.setTextWatcher(etPassword, null, null, null, passwordListener);
    }
  }
}
