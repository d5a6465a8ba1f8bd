/*
 * Binds the media list screen: a LinearLayout root, an included title bar with its own binding,
 * and six views found by id. It has no variables, so its work is keeping the title bar in step.
 * Invalidation, pending checks, the lifecycle owner and each binding pass are forwarded to
 * titleBar after this binding's own dirty flag is handled.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lagk.cleanking.R;

public class MediaListActivityBindingImpl extends MediaListActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The title_bar include is a direct child of the root (slot 0) and is stored in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"title_bar"}, new int[] {1}, new int[] {R.layout.title_bar});
    // Slots 2 to 7 follow slot 1, which the title bar include takes; the order here must match the
    // casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvGallery, 2);
    sViewsWithIds.put(R.id.tvChat, 3);
    sViewsWithIds.put(R.id.tvFilter, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.tvDelete, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All-ones until the constructor's invalidateAll sets it to 1; only zero means nothing is
   * pending.
   */
  private long mDirtyFlags = -1L;

  public MediaListActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 8 slots: 0 the root, 1 the title bar binding, and 2 to 7 the views found
    // by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MediaListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (TitleBarBinding) bindings[1],
        (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[3],
        (AppCompatTextView) bindings[4],
        (RecyclerView) bindings[5],
        (AppCompatTextView) bindings[6],
        (ProgressBar) bindings[7]);
    mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    // Ties the title bar binding to this one; it must come after super(), since titleBar is only
    // assigned there.
    setContainedBinding(this.titleBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // The title bar is marked dirty as well, so a full invalidation refreshes both layouts.
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when this binding is clean; a pending change in the title bar alone still
    // counts as pending.
    return titleBar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the title bar observes with the same owner as the screen.
    titleBar.setLifecycleOwner(lifecycleOwner);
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
    // There are no expressions of its own to apply; the pass exists to run the title bar's pending
    // bindings.
    executeBindingsOn(titleBar);
  }
}
