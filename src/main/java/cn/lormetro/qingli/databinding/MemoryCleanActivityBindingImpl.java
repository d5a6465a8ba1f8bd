package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lagk.cleanking.R;

/**
 * Binds a MemoryCleanViewModel to this screen. Its cleaning flag switches between two view sets,
 * and its appName fills contentText.
 */
public class MemoryCleanActivityBindingImpl extends MemoryCleanActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Each slot must be below
     * the count of 9 passed in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivRocket, 7);
        sViewsWithIds.put(R.id.ivAppIcon, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;

    public MemoryCleanActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 9 is the size of the bindings array. Every index cast below, from 0 to 8, must stay
        // inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MemoryCleanActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields: cleaning is local field 0 and appName is field 1.
        // These ids must match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.github.widget.textview.RoundTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.actionLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.contentText.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-rebind bit 0x8,
        // so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is included in both masks, 0xd and 0xe, so a full invalidation re-runs
                // every block in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Variable id 7 is the viewModel id. It must stay equal to the id passed to
        // notifyPropertyChanged. Any other id returns false and is ignored.
        if (7 == variableId) {
            setViewModel((cn.lormetro.qingli.ui.main.MemoryCleanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.lormetro.qingli.ui.main.MemoryCleanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the viewModel itself as replaced. It is in both masks, so cleaning and
            // appName are both read again from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCleaning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAppName((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCleaning(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCleaning, int fieldId) {
        // Only a whole-value change (field id 0) marks the field dirty. Any other id returns false
        // and schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppName(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelAppName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step. A change that arrives while
            // views are being set raises new bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCleaning = null;
        int viewModelCleaningViewVISIBLEViewGONE = 0;
        java.lang.CharSequence viewModelAppNameAndroidStringEmpty = null;
        java.lang.Boolean viewModelCleaningViewModelCleaningValueInt0 = null;
        java.lang.Boolean androidxLifecycleMutableLiveDataJavaLangBooleanViewModelCleaningGetValue = null;
        int viewModelCleaningViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelAppName = null;
        cn.lormetro.qingli.ui.main.MemoryCleanViewModel viewModel = mViewModel;
        boolean viewModelCleaningViewModelCleaningValueInt80 = false;

        // Mask 0xd is cleaning (0x1), viewModel (0x4) or full rebind (0x8). A change to appName alone
        // skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.cleaning
                    viewModelCleaning = viewModel.getCleaning();
                }
                // Registers the current cleaning LiveData under local field 0, so its later changes
                // reach onChangeViewModelCleaning.
                updateLiveDataRegistration(0, viewModelCleaning);


                if (viewModelCleaning != null) {
                    // read viewModel.cleaning.getValue()
                    androidxLifecycleMutableLiveDataJavaLangBooleanViewModelCleaningGetValue = viewModelCleaning.getValue();
                }


                // read ViewModel.cleaning.getValue()
                viewModelCleaningViewModelCleaningValueInt0 = androidxLifecycleMutableLiveDataJavaLangBooleanViewModelCleaningGetValue;
                // read safeUnbox(ViewModel.cleaning.getValue())
                viewModelCleaningViewModelCleaningValueInt80 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCleaningViewModelCleaningValueInt0);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelCleaningViewModelCleaningValueInt80) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


            // read ViewModel.cleaning.getValue() ? View.VISIBLE : View.GONE
            viewModelCleaningViewVISIBLEViewGONE = ((viewModelCleaningViewModelCleaningValueInt80) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read ViewModel.cleaning.getValue() ? View.GONE : View.VISIBLE
            viewModelCleaningViewGONEViewVISIBLE = ((viewModelCleaningViewModelCleaningValueInt80) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xe is appName (0x2), viewModel (0x4) or full rebind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.appName
                    viewModelAppName = viewModel.getAppName();
                }
                // Registers appName under local field 1, which matches case 1 in onFieldChange.
                updateLiveDataRegistration(1, viewModelAppName);


                if (viewModelAppName != null) {
                    // read viewModel.appName.getValue()
                    viewModelAppNameAndroidStringEmpty = viewModelAppName.getValue();
                }
        }
        // The two visibility values are exact opposites. While cleaning, actionLayout, mboundView1
        // and positiveButton show, and mboundView5 and negativeButton hide. When not cleaning it is
        // the reverse. A null or false cleaning value counts as not cleaning.
        if ((dirtyFlags & 0xdL) != 0) {

            this.actionLayout.setVisibility(viewModelCleaningViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(viewModelCleaningViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(viewModelCleaningViewGONEViewVISIBLE);
            this.negativeButton.setVisibility(viewModelCleaningViewGONEViewVISIBLE);
            this.positiveButton.setVisibility(viewModelCleaningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on an appName change, a new viewModel or a full rebind. With no viewModel or no
            // LiveData, the text passed is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelAppNameAndroidStringEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cleaning
        flag 1 (0x2L): viewModel.appName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.cleaning.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.cleaning.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.cleaning.getValue() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.cleaning.getValue() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
