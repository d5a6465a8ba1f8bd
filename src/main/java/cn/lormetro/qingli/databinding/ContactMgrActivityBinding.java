/*
 * Declares the contact manager screen's views and the ContactMgrViewModel variable: the list, the
 * manage bar with its cancel and delete buttons, and the ivBack text view. The concrete subclass
 * passes the views in through the constructor and implements setViewModel, which stores the model
 * and schedules a rebind.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.lormetro.qingli.ui.contact.ContactMgrViewModel;

public abstract class ContactMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final ListView lv;

  @NonNull
  public final LinearLayout layoutMgr;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDelete;

  /**
   * Written only through setViewModel and read by the subclass on every binding pass.
   */
  @Bindable
  protected ContactMgrViewModel mViewModel;

  protected ContactMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ivBack, ListView lv, LinearLayout layoutMgr, AppCompatTextView tvCancel,
      AppCompatTextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.lv = lv;
    this.layoutMgr = layoutMgr;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
  }

  public abstract void setViewModel(@Nullable ContactMgrViewModel viewModel);

  /**
   * Returns null until setViewModel has stored a model.
   */
  @Nullable
  public ContactMgrViewModel getViewModel() {
    return mViewModel;
  }
}
