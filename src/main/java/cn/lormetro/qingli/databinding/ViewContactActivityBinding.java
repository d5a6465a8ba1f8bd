/*
 * Declares the contact view screen's views (back and name text views, a RecyclerView and a delete
 * text view) as public final fields, filled once by the subclass after the layout is mapped.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewContactActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvDelete;

  /**
   * The argument order matches slots 1 to 4 of the mapped array.
   */
  protected ViewContactActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ivBack, AppCompatTextView tvName, RecyclerView recyclerView,
      AppCompatTextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvName = tvName;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
  }
}
