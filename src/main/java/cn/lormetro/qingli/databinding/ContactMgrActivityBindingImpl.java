/*
 * Keeps the contact list and the manage bar in step with the ContactMgrViewModel's contactItems
 * and mgrMode LiveData. Setting the model, or a change in either LiveData, sets dirty bits, and
 * requestRebind schedules executeBindings. That pass re-reads only the dirty values, re-registers
 * the LiveData it read, sends the items to ContactMgrActivity.updateAdapter and turns mgrMode into
 * the bar's visibility. LiveData changes reach onFieldChange only once a lifecycle owner is set on
 * the binding.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import cn.lormetro.qingli.entity.ContactItem;
import cn.lormetro.qingli.ui.contact.ContactMgrActivity;
import cn.lormetro.qingli.ui.contact.ContactMgrViewModel;

import com.lagk.cleanking.R;

public class ContactMgrActivityBindingImpl extends ContactMgrActivityBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, 1 the list (binding_1), 2 the manage bar (binding_2).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 3);
    sViewsWithIds.put(R.id.tvCancel, 4);
    sViewsWithIds.put(R.id.tvDelete, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // Bits: 1 contactItems, 2 mgrMode, 4 viewModel, 8 full rebind.
  private long mDirtyFlags = -1L;

  public ContactMgrActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ContactMgrActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field 0 is contactItems, 1 is mgrMode.
    super(bindingComponent, root, 2,
        (AppCompatTextView) bindings[3],
        (ListView) bindings[1],
        (LinearLayout) bindings[2],
        (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[5]);
    mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    lv.setTag(null);
    layoutMgr.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 8L;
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
    // Only variable id 7 is accepted, the same id setViewModel passes to notifyPropertyChanged.
    // Any other id is reported as not set.
    if (7 == variableId) {
      setViewModel((ContactMgrViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ContactMgrViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 4 is in both masks that executeBindings tests, so a new model makes both LiveData
      // fields be re-read and re-registered against it.
      mDirtyFlags |= 4;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // 0 is BR._all
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 1) {
      return false;
    }
    synchronized (this) {
      // Example: mgrMode emits, so localFieldId is 1 and bit 2 is set. In executeBindings, 2 & 0xd
      // is 0 and 2 & 0xe is 2, so only the bar's visibility is refreshed.
      mDirtyFlags |= localFieldId == 0 ? 1 : 2;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flags are taken and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits and leads to another pass instead of being lost.
      mDirtyFlags = 0;
    }
    ContactMgrViewModel viewModel = mViewModel;
    ArrayList<ContactItem> items = null;
    boolean mgrMode = false;
    // 0xd is bits 1, 4 and 8 (contactItems, viewModel, full rebind). With a null model, null is
    // registered, which drops any earlier registration in local field 0.
    if ((dirtyFlags & 0xdL) != 0) {
      MutableLiveData<ArrayList<ContactItem>> itemsData = viewModel != null ? viewModel.getContactItems() : null;
      updateLiveDataRegistration(0, itemsData);
      if (itemsData != null) {
        items = itemsData.getValue();
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      MutableLiveData<Boolean> mgrModeData = viewModel != null ? viewModel.getMgrMode() : null;
      updateLiveDataRegistration(1, mgrModeData);
      // A null model, null LiveData or null value all count as false, which hides the bar.
      mgrMode = mgrModeData != null && Boolean.TRUE.equals(mgrModeData.getValue());
    }
    // contacts="@{viewModel.contactItems}"; the adapter takes a non-null list only.
    if ((dirtyFlags & 0xdL) != 0 && items != null) {
      ContactMgrActivity.updateAdapter(lv, items);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      layoutMgr.setVisibility(mgrMode ? View.VISIBLE : View.GONE);
    }
  }
}
