/*
 * Keeps the reset-password screen's phone, new-password and confirm-password fields and its
 * send-code label in step with four LiveData strings of a ResetPasswordViewModel. It also routes
 * two clicks to the model. Observers set bits 1, 2, 4 or 8 of dirtyFlags, setViewModel sets 16 and
 * invalidateAll sets 32. executeBindings clears the flags and refreshes only the views whose bits
 * are set. Text typed into the three fields flows back through inverse listeners, while the
 * send-code label is one-way. Both click listeners report to _internalCallbackOnClick, which calls
 * sendCode for source id 1 and resetPassword for source id 2.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.lormetro.qingli.generated.callback.ViewClickListener;
import cn.lormetro.qingli.ui.login.ResetPasswordViewModel;

import com.lagk.cleanking.R;

public class ResetPasswordActivityBindingImpl extends ResetPasswordActivityBinding implements ViewClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    includedLayouts = null;
    sViewsWithIds = new SparseIntArray();
    // Only the background image, slot 6, is located by id; slots 0 to 5 are matched by mapBindings
    // from their layout tags.
    sViewsWithIds.put(R.id.ivBg, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Slot 4. Its text comes from viewModel.getCodeText(), and it gets no inverse listener, so it
   * only displays model values.
   */
  @NonNull
  private final AppCompatTextView sendCodeTextView;

  /**
   * Slot 5. It has no bound text and serves only as the submit click target.
   */
  @NonNull
  private final AppCompatButton submitButton;

  // click listeners
  @Nullable
  private final View.OnClickListener submitClickListener;

  /**
   * Both click listeners are built once in the constructor and installed on their views only when
   * a full invalidation runs executeBindings.
   */
  @Nullable
  private final View.OnClickListener sendCodeClickListener;

  // phone text inverse binding
  private InverseBindingListener phoneListener = new InverseBindingListener() {
    // Runs after the user edits the phone field and stores the text in viewModel.getPhone(). When
    // the model or that LiveData is null, the edit is not kept.
    @Override
    public void onChange() {
      // Inverse of phoneEditText.getText()
      String viewModelPhone = TextViewBindingAdapter.getTextString(phoneEditText);
      // viewModel
      ResetPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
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

  /**
   * Copies edits in the new-password field into viewModel.getPassword(), with the same null handling.
   */
  private InverseBindingListener passwordListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of newPasswordEditText.getText()
      String viewModelPassword = TextViewBindingAdapter.getTextString(newPasswordEditText);
      ResetPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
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
   * Copies edits in the confirm field into viewModel.getConfirmPassword(), with the same null handling.
   */
  private InverseBindingListener confirmPasswordListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of confirmPasswordEditText.getText()
      String viewModelConfirmPassword = TextViewBindingAdapter.getTextString(confirmPasswordEditText);
      ResetPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModeljavaLangObjectNull = false;
      // viewModel.getConfirmPassword()
      MutableLiveData<String> viewModelGetConfirmPassword = null;

      viewModeljavaLangObjectNull = (viewModel) != (null);
      if (viewModeljavaLangObjectNull) {
        viewModelGetConfirmPassword = viewModel.getConfirmPassword();

        boolean viewModelJavaLangObjectNull1 = false;
        viewModelJavaLangObjectNull1 = (viewModelGetConfirmPassword) != (null);
        if (viewModelJavaLangObjectNull1) {
          viewModelGetConfirmPassword.setValue(((String) viewModelConfirmPassword ));
        }
      }
    }
  };

  /**
   * Starts with every bit set, then is overwritten with 32 by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1L;

  public ResetPasswordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the length of the bindings array, one slot for each indexed view, 0 through 6.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
  }

  private ResetPasswordActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 4 observed LiveData fields: 0 is the confirm password, 1 the code text, 2 the
    // password and 3 the phone.
    super(bindingComponent, root, 4,
        (AppCompatEditText) bindings[3],
        (AppCompatEditText) bindings[2],
        (AppCompatEditText) bindings[1],
        (AppCompatImageView) bindings[6]);
    phoneEditText.setTag(null);
    newPasswordEditText.setTag(null);
    confirmPasswordEditText.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    sendCodeTextView = (AppCompatTextView) bindings[4];
    sendCodeTextView.setTag(null);
    submitButton = (AppCompatButton) bindings[5];
    submitButton.setTag(null);
    setRootTag(root);
    // listeners
    submitClickListener = new ViewClickListener(this, 2);
    sendCodeClickListener = new ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 32 alone marks everything stale, because every mask in executeBindings (0x3f, 0x31, 0x32,
      // 0x34, 0x38, 0x20) includes it.
      dirtyFlags = 32L;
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
    // Only id 7 is accepted, the id setViewModel also passes to notifyPropertyChanged; any other
    // id returns false.
    if (7 == variableId) {
      setViewModel((ResetPasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ResetPasswordViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 16 reloads all four LiveData values: for example 16 & 0x31 and 16 & 0x38 are both
      // non-zero. 16 & 0x20 is zero, so watchers and click listeners are not reinstalled.
      dirtyFlags |= 16;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so these
    // cases and those slots must use the same numbering.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelConfirmPassword((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelConfirmPassword(MutableLiveData<String> ViewModelConfirmPassword, int fieldId) {
    // 0 is BR._all
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCode(MutableLiveData<String> ViewModelCode, int fieldId) {
    // 0 is BR._all
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 2 reaches only the code-text branch: 2 & 0x32 is non-zero, while 2 & 0x31, 2 & 0x34
        // and 2 & 0x38 are all zero.
        dirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
    // 0 is BR._all
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 4;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
    // 0 is BR._all
    if (fieldId == 0) {
      synchronized (this) {
        // After a phone change dirtyFlags is 8, so executeBindings re-reads getPhone() alone and
        // resets only phoneEditText.
        dirtyFlags |= 8;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are read and zeroed in one locked step. A change arriving mid-rebind then sets
      // new bits for the next pass rather than being cleared unseen.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // field declaration
    ResetPasswordViewModel viewModel = this.viewModel;
    // field/local variable declaration
    String viewModelConfirmPassword = null;
    LiveData<String> viewModelGetConfirmPassword = null;
    // viewModel.getCodeText()
    LiveData<String> viewModelGetCodeText = null;
    String viewModelCode = null;
    // viewModel.getPassword()
    LiveData<String> viewModelGetPassword = null;
    String viewModelPassword = null;
    // viewModel.getPhone()
    LiveData<String> viewModelGetPhone = null;
    String viewModelPhone = null;

    if ((dirtyFlags & 0x3fL) != 0) {
      // viewModel.getConfirmPassword()
      if ((dirtyFlags & 0x31L) != 0) {
        if (viewModel != null) {
          viewModelGetConfirmPassword = viewModel.getConfirmPassword();
        }
        // With no model, registering a null LiveData drops the observer held for slot 0, so a
        // replaced model no longer updates the field.
        updateLiveDataRegistration(0, viewModelGetConfirmPassword);


        if (viewModelGetConfirmPassword != null) {
          viewModelConfirmPassword = viewModelGetConfirmPassword.getValue();
        }
      }
      // viewModel.getCodeText()
      if ((dirtyFlags & 0x32L) != 0) {
        if (viewModel != null) {
          viewModelGetCodeText = viewModel.getCodeText();
        }
        updateLiveDataRegistration(1, viewModelGetCodeText);


        if (viewModelGetCodeText != null) {
          // This value ends up in sendCodeTextView, the only bound view without an inverse
          // listener.
          viewModelCode = viewModelGetCodeText.getValue();
        }
      }
      // viewModel.getPassword()
      if ((dirtyFlags & 0x34L) != 0) {
        if (viewModel != null) {
          viewModelGetPassword = viewModel.getPassword();
        }
        updateLiveDataRegistration(2, viewModelGetPassword);


        if (viewModelGetPassword != null) {
          viewModelPassword = viewModelGetPassword.getValue();
        }
      }
      // viewModel.getPhone()
      if ((dirtyFlags & 0x38L) != 0) {
        if (viewModel != null) {
          viewModelGetPhone = viewModel.getPhone();
        }
        updateLiveDataRegistration(3, viewModelGetPhone);


        if (viewModelGetPhone != null) {
          viewModelPhone = viewModelGetPhone.getValue();
        }
      }
    }
    // viewModel.getPhone()
    if ((dirtyFlags & 0x38L) != 0) {
      // TextViewBindingAdapter.setText skips the update when the text is unchanged. So the inverse
      // listener's write into the LiveData does not push the same text back into the field.
      TextViewBindingAdapter.setText(this.phoneEditText, viewModelPhone);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
      TextViewBindingAdapter.setTextWatcher(this.newPasswordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
      TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordListener);
      // Click listeners and text watchers are attached only under bit 32, once per invalidateAll,
      // not on each LiveData change.
      this.sendCodeTextView.setOnClickListener(sendCodeClickListener);
      this.submitButton.setOnClickListener(submitClickListener);
    }
    // viewModel.getPassword()
    if ((dirtyFlags & 0x34L) != 0) {
      TextViewBindingAdapter.setText(this.newPasswordEditText, viewModelPassword);
    }
    // viewModel.getConfirmPassword()
    if ((dirtyFlags & 0x31L) != 0) {
      TextViewBindingAdapter.setText(this.confirmPasswordEditText, viewModelConfirmPassword);
    }
    // viewModel.getCodeText()
    if ((dirtyFlags & 0x32L) != 0) {
      TextViewBindingAdapter.setText(this.sendCodeTextView, viewModelCode);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // viewModel != null
    boolean viewModeljavaLangObjectNull = false;
    // viewModel
    ResetPasswordViewModel viewModel = this.viewModel;
    switch(sourceId) {
      case 1: {
        // viewModel
        viewModel = this.viewModel;
        // viewModel != null
        viewModeljavaLangObjectNull = (viewModel) != (null);
        if (viewModeljavaLangObjectNull) {


          viewModel.sendCode();
        }
        break;
      }
      case 2: {
        // viewModel
        viewModel = this.viewModel;
        // viewModel != null
        viewModeljavaLangObjectNull = (viewModel) != (null);
        if (viewModeljavaLangObjectNull) {


          // No view values are passed here; field text reaches the model only through the inverse
          // listeners writing into its LiveData.
          viewModel.resetPassword();
        }
        break;
      }
    }
  }
}
