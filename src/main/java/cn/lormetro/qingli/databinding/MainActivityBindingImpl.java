/*
 * Shows four text values from MainViewModel on the main screen and keeps them current. Each value
 * is a LiveData observed as its own local field, so a change to one sets only that field's dirty
 * bit and executeBindings refreshes only that text view. Setting the model, or invalidating
 * everything, refreshes all four. bindText is the shared step that re-registers a LiveData and
 * copies its value into the view.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.lormetro.qingli.ui.main.MainViewModel;
import com.lagk.cleanking.R;

/**
 * Binds MainViewModel's year, date, storage percent and free space texts (slots 1-4).
 */
public class MainActivityBindingImpl extends MainActivityBinding {

    /**
     * The layout has no include tags, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settingsBtn, 5);
        sViewsWithIds.put(R.id.memoryClean, 6);
        sViewsWithIds.put(R.id.firstFeature, 7);
        sViewsWithIds.put(R.id.secondFeature, 8);
        sViewsWithIds.put(R.id.contactManager, 9);
        sViewsWithIds.put(R.id.membership, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final AppCompatTextView mboundView1;
    @androidx.annotation.NonNull
    private final AppCompatTextView mboundView2;
    @androidx.annotation.NonNull
    private final AppCompatTextView mboundView3;
    @androidx.annotation.NonNull
    private final AppCompatTextView mboundView4;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 11 slots: 0 is the root, 1 to 4 are the bound text views found by their layout tags, and
        // 5 to 10 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observed fields are year (0), date (1), storagePercent (2) and remainingSpace (3).
        super(bindingComponent, root, 4
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is the full-rebind bit; 0x10 is the viewModel.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the same variable id setViewModel passes to notifyPropertyChanged; any other id
        // returns false.
        if (7 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 appears in all four masks in executeBindings, so a new model re-reads and
            // re-registers every LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field N marks dirty bit 1 << N.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change that lands mid-pass sets
            // new bits for the next pass.
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = mViewModel;
        // Each mask is the field's own bit plus 0x10 and 0x20: 0x31 for year, 0x32 for date, 0x34
        // for storagePercent and 0x38 for remainingSpace.
        if ((dirtyFlags & 0x31L) != 0) {
            this.bindText(0, viewModel != null ? viewModel.getYear() : null, this.mboundView1);
        }
        // Example: date's LiveData emits and onFieldChange(1) sets 0x2. Only this test passes, so
        // mboundView2 alone is updated.
        if ((dirtyFlags & 0x32L) != 0) {
            this.bindText(1, viewModel != null ? viewModel.getDate() : null, this.mboundView2);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.bindText(2, viewModel != null ? viewModel.getStoragePercent() : null, this.mboundView3);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.bindText(3, viewModel != null ? viewModel.getRemainingSpace() : null, this.mboundView4);
        }
    }

    /**
     * Registers the LiveData under its local field and shows its current value (null clears).
     */
    private void bindText(int localFieldId, @Nullable MutableLiveData<String> liveData, AppCompatTextView view) {
        // Passing null removes the earlier observer for this local field, so a cleared model stops
        // updates to that text view.
        updateLiveDataRegistration(localFieldId, liveData);
        // TextViewBindingAdapter.setText skips the write when the view already shows equal text.
        TextViewBindingAdapter.setText(view, liveData != null ? liveData.getValue() : null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0-3 (0x1L-0x8L): viewModel.year, date, storagePercent, remainingSpace
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
