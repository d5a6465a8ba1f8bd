/*
 * Shows a phone string in a list row whose root is a single text view. setPhone, or setVariable
 * with id 10, stores the string and marks it dirty. The next binding pass copies it into the text
 * view.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PhoneItemBindingImpl extends PhoneItemBinding {

  // The root text view (slot 0) shows the phone.
  @NonNull
  private final AppCompatTextView mboundView0;

  // Bits: 1 phone, 2 full rebind.
  private long mDirtyFlags = -1L;

  public PhoneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, no includes and no id map: the root view is the only view this binding touches.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private PhoneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    mboundView0 = (AppCompatTextView) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 10 is the only variable id this binding accepts; any other id returns false, so the caller
    // knows nothing was set.
    if (10 == variableId) {
      setPhone((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPhone(@Nullable String phone) {
    this.mPhone = phone;
    synchronized (this) {
      // OR keeps bit 2 if a full rebind is already pending.
      mDirtyFlags |= 1;
    }
    // Listeners registered for id 10 are told before the pass is scheduled.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x3 covers both bits, so the text is set after setPhone (flags 1) or invalidateAll
    // (flags 2); with flags 0 the view is left alone. A null phone is passed straight to setText.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(mboundView0, mPhone);
    }
  }
}
