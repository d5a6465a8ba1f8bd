/*
 * Keeps the phone and password fields of the register screen in two-way sync with a view model's
 * LiveData strings. Pending work is tracked as bits in dirtyFlags: LiveData observers set bit 1 or
 * 2, setViewModel sets bit 4 and invalidateAll sets bit 8. Each of these paths then requests a
 * rebind. executeBindings takes and clears the flags under the lock, re-reads only the LiveData
 * whose bits are set, re-registers observers and pushes the text into the fields. In the other
 * direction, the two InverseBindingListeners are installed on a full invalidation and copy typed
 * text back into the model.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.user.login.LoginByPasswordViewModel;
import com.github.user.login.RegisterByPasswordViewModel;
import com.lagk.cleanking.R;

public class RegisterActivityBindingImpl extends RegisterActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    includedLayouts = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 3 and 4 are found by id. Slots 0 to 2 (root, password and phone fields) are not
    // in this table and are matched by mapBindings through their layout tags.
    sViewsWithIds.put(R.id.ivBg, 3);
    sViewsWithIds.put(R.id.btnRegister, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // phone text inverse binding
  private InverseBindingListener phoneListener = new InverseBindingListener() {
    // Runs when the user edits the phone field and copies the text into viewModel.getPhone(). If the
    // model or that LiveData is null, the edit is not stored.
    @Override
    public void onChange() {
      // Inverse of phoneEditText.getText()
      String viewModelPhone = TextViewBindingAdapter.getTextString(phoneEditText);
      // viewModel
      LoginByPasswordViewModel viewModel = RegisterActivityBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModeljavaLangObjectNull = false;
      // viewModel.getPhone()
      MutableLiveData<String> viewModelGetPhone = null;

      viewModeljavaLangObjectNull = (viewModel) != (null);
      if (viewModeljavaLangObjectNull) {
        viewModelGetPhone = viewModel.getPhone();

        boolean viewModelJavaLangObjectNull1 = false;
        viewModelJavaLangObjectNull1 = (viewModelGetPhone) != (null);
        if (viewModelJavaLangObjectNull1) {
          viewModelGetPhone.setValue(((String) viewModelPhone ));
        }
      }
    }
  };

  // password text inverse binding
  private InverseBindingListener passwordListener = new InverseBindingListener() {
    // Same as the phone listener, but for the password field, writing into viewModel.getPassword().
    @Override
    public void onChange() {
      // Inverse of passwordEditText.getText()
      String viewModelPassword = TextViewBindingAdapter.getTextString(passwordEditText);
      LoginByPasswordViewModel viewModel = RegisterActivityBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModeljavaLangObjectNull = false;
      // viewModel.getPassword()
      MutableLiveData<String> viewModelGetPassword = null;

      viewModeljavaLangObjectNull = (viewModel) != (null);
      if (viewModeljavaLangObjectNull) {
        viewModelGetPassword = viewModel.getPassword();

        boolean viewModelJavaLangObjectNull1 = false;
        viewModelJavaLangObjectNull1 = (viewModelGetPassword) != (null);
        if (viewModelJavaLangObjectNull1) {
          viewModelGetPassword.setValue(((String) viewModelPassword ));
        }
      }
    }
  };

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces that with 8 before any
   * binding runs.
   */
  private long dirtyFlags = -1L;

  public RegisterActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the length of the bindings array mapBindings returns, one slot per indexed view, 0
    // through 4.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
  }

  private RegisterActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 observed LiveData fields. Local field 0 is the password and 1 is the phone; these must
    // match the ids used in updateLiveDataRegistration and onFieldChange.
    super(bindingComponent, root, 2,
        (AppCompatButton) bindings[4],
        (AppCompatEditText) bindings[2],
        (AppCompatEditText) bindings[1],
        (AppCompatImageView) bindings[3]);
    // Clears the tags that mapBindings used to match these views to their slots.
    phoneEditText.setTag(null);
    passwordEditText.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. Bit 8 alone marks everything stale, because every mask tested in
      // executeBindings (0xf, 0xd, 0xe, 0x8) includes it.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 7 is accepted, the same id setViewModel passes to notifyPropertyChanged.
    // Any other id returns false and changes nothing.
    if (7 == variableId) {
      setViewModel((RegisterByPasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RegisterByPasswordViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 4 makes both LiveData reads in executeBindings run again: 4 & 0xd and 4 & 0xe are
      // non-zero. 4 & 0x8 is zero, so the text watchers are not reinstalled.
      dirtyFlags |= 4;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration id from executeBindings: 0 is password and 1 is phone.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
    // 0 is BR._all
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      // Returning true makes the base class request a rebind. Bit 1 selects only the password
      // branch, since 1 & 0xd is non-zero and 1 & 0xe is zero.
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
    // 0 is BR._all
    if (fieldId == 0) {
      synchronized (this) {
        // Phone counterpart of bit 1: 2 & 0xe is non-zero and 2 & 0xd is zero, so only the phone
        // field is re-read and reset.
        dirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are copied and zeroed in one locked step. A change that arrives during the rebind
      // therefore sets fresh bits for a later pass instead of being wiped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // field declaration
    LoginByPasswordViewModel viewModel = this.viewModel;
    // field/local variable declaration
    String viewModelPassword = null;
    LiveData<String> viewModelGetPassword = null;
    String viewModelPhone = null;
    LiveData<String> viewModelGetPhone = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // viewModel.getPassword()
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          viewModelGetPassword = viewModel.getPassword();
        }
        // Registration runs even when the model is null. Passing null drops any observer left from
        // an earlier LiveData in slot 0, so a replaced model stops driving the field.
        updateLiveDataRegistration(0, viewModelGetPassword);


        if (viewModelGetPassword != null) {
          viewModelPassword = viewModelGetPassword.getValue();
        }
      }
      // viewModel.getPhone()
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          viewModelGetPhone = viewModel.getPhone();
        }
        updateLiveDataRegistration(1, viewModelGetPhone);


        if (viewModelGetPhone != null) {
          viewModelPhone = viewModelGetPhone.getValue();
        }
      }
    }
    // viewModel.getPhone()
    if ((dirtyFlags & 0xeL) != 0) {
      // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged. This
      // keeps the phone listener's write-back from feeding the same text into the field again.
      TextViewBindingAdapter.setText(this.phoneEditText, viewModelPhone);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Runs only under bit 8, so each field gets its text watcher once per invalidateAll rather
      // than on every model or LiveData change.
      TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
      TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
    }
    // viewModel.getPassword()
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.passwordEditText, viewModelPassword);
    }
  }

}
