/*
 * Binds the image viewer screen: a FrameLayout root with a ZoomImageView and two text views found
 * by id. With no variables, it only tracks whether a binding pass is pending and clears that on
 * each pass.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.widget.image.ZoomImageView;
import com.lagk.cleanking.R;

public class ViewImageActivityBindingImpl extends ViewImageActivityBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // image, back and delete take slots 1, 2 and 3; the array has 4 entries, with the root at 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.delete, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts all-ones; the constructor's invalidateAll sets it to 1 and the first pass sets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ViewImageActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ViewImageActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the slots above; a view of another class at one of those ids would
    // throw ClassCastException here.
    super(bindingComponent, root, 0,
        (ZoomImageView) bindings[1],
        (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[3]);
    mboundView0 = (FrameLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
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
    // There are no variables, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
