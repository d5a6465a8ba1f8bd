/*
 * Turns a PayViewModel's loading and goods LiveData into visibility and list updates on the pay
 * screen, and drives an included title bar binding in the same passes. The constructor maps 20
 * view slots, passes them to the base class, then calls invalidateAll so the first executeBindings
 * reads everything. setViewModel and the onChange handlers only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits, reads the LiveData values,
 * re-registers observers and applies the results.
 */
package cn.lormetro.qingli.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.authpay.pay.PayViewModel;
import com.lagk.cleanking.R;

public class PayActivityBindingImpl extends PayActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty binding slots in all; the title_bar layout is included inside slot 1, the
        // ConstraintLayout, and its binding goes in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"title_bar"},
            new int[] {13},
            new int[] {R.layout.title_bar});
        // Views with ids but no bound expressions get slots 14 to 19, so mapBindings can still
        // place them in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payBg, 14);
        sViewsWithIds.put(R.id.payTopBg, 15);
        sViewsWithIds.put(R.id.ivHead, 16);
        sViewsWithIds.put(R.id.guideline, 19);
        sViewsWithIds.put(R.id.tvUsername, 17);
        sViewsWithIds.put(R.id.tvVipStatus, 18);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @androidx.annotation.NonNull
    private final android.widget.ProgressBar mboundView10;
    @androidx.annotation.NonNull
    private final android.view.View mboundView5;
    @androidx.annotation.NonNull
    private final android.view.View mboundView7;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed sources: loading is local field 0, goods field 1 and
        // titleBar field 2, matching the cases in onFieldChange. Views go in by the base
        // constructor's order, so bindings[2] becomes backgroundView and bindings[13] the title
        // bar binding.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (cn.lormetro.qingli.databinding.TitleBarBinding) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.github.widget.textview.RoundTextView) bindings[18]
            );
        // Clears the tag each bound view carried in the layout so that mapBindings could find it.
        this.backgroundView.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.goodsList.setTag(null);
        // Marks titleBar as part of this binding; its bindings run through executeBindingsOn at
        // the end of executeBindings.
        setContainedBinding(this.titleBar);
        this.tipText.setTag(null);
        this.agreementText.setTag(null);
        this.vipText.setTag(null);
        this.payButton.setTag(null);
        this.priceText.setTag(null);
        this.policyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and is in each of the masks 0x1b, 0x19 and 0x1a
                // below, so every bound view is set; the title bar is invalidated too so it
                // rebinds in the same pass.
                mDirtyFlags = 0x10L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending for this binding too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the same variable id that setViewModel passes to notifyPropertyChanged; any other
        // id is left unset and reported by returning false.
        if (7 == variableId) {
            setViewModel((PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks the viewModel as replaced; it is in all three masks, so loading and
            // goods are read again from the new model and the observers move to its LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so LiveData in the included title bar is observed under the same
        // lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGoods((androidx.lifecycle.MutableLiveData<java.util.List<mymkmp.lib.entity.Goods>>) object, fieldId);
            case 2 :
                return onChangeTitleBar((cn.lormetro.qingli.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGoods(androidx.lifecycle.MutableLiveData<java.util.List<mymkmp.lib.entity.Goods>> ViewModelGoods, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(cn.lormetro.qingli.databinding.TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is in none of the masks below, so a title bar change alone sets no
                    // view here; executeBindingsOn(titleBar) applies it.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes that arrive while views are being
        // set mark a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<mymkmp.lib.entity.Goods>> viewModelGoods = null;
        java.util.List<mymkmp.lib.entity.Goods> viewModelGoodsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelGoodsGetValueIsEmpty = false;
        java.lang.Boolean androidxLifecycleMutableLiveDataJavaLangBooleanViewModelLoadingGetValue = null;
        boolean viewModelLoadingValueInt80 = false;
        java.lang.Boolean viewModelLoadingValueInt0 = null;
        PayViewModel viewModel = mViewModel;
        int viewModelLoadingViewINVISIBLEViewVISIBLE = 0;
        int viewModelGoodsGetValueInt0Int8 = 0;

        // Mask 0x1b is loading (0x1), goods (0x2), viewModel (0x8) or full rebind (0x10); goods is
        // read on each of these because the nine views below depend on both values.
        if ((dirtyFlags & 0x1bL) != 0) {

            // Mask 0x19 leaves out goods, so a goods change alone skips reading loading here.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registers the current loading LiveData under local field 0 so its later changes
                // reach onChangeViewModelLoading; a null LiveData drops the old registration.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    androidxLifecycleMutableLiveDataJavaLangBooleanViewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read ViewModel.loading.getValue()
                viewModelLoadingValueInt0 = androidxLifecycleMutableLiveDataJavaLangBooleanViewModelLoadingGetValue;
                // read safeUnbox(ViewModel.loading.getValue())
                viewModelLoadingValueInt80 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingValueInt0);
                // safeUnbox turns a null value into false, so a missing loading value counts as
                // not loading.
                if(viewModelLoadingValueInt80) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }


                // read ViewModel.loading.getValue() ? View.INVISIBLE : View.VISIBLE
                viewModelLoadingViewINVISIBLEViewVISIBLE = ((viewModelLoadingValueInt80) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read ViewModel.loading.getValue() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingValueInt80) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }



                if (viewModel != null) {
                    // read viewModel.goods
                    viewModelGoods = viewModel.getGoods();
                }
                // Registers goods under local field 1, matching case 1 in onFieldChange.
                updateLiveDataRegistration(1, viewModelGoods);


                if (viewModelGoods != null) {
                    // read viewModel.goods.getValue()
                    viewModelGoodsGetValue = viewModelGoods.getValue();
                }


                // read ViewModel.goods.getValue() != null ? ViewModel.goods.getValue().isEmpty() : false
                viewModelGoodsGetValueIsEmpty = (viewModelGoodsGetValue != null) ? (viewModelGoodsGetValue.isEmpty()) : (false);
            // Tags the goods result: 0x40 when the list is empty, 0x20 otherwise, and a null list
            // counts as not empty; 0x20 triggers the read of loading just below.
            if((dirtyFlags & 0x1bL) != 0) {
                if(viewModelGoodsGetValueIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Makes loading known when only goods changed and the 0x19 block was skipped; an empty
        // list needs no loading value, since it hides the views either way.
        if ((dirtyFlags & 0x20L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    androidxLifecycleMutableLiveDataJavaLangBooleanViewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read ViewModel.loading.getValue()
                viewModelLoadingValueInt0 = androidxLifecycleMutableLiveDataJavaLangBooleanViewModelLoadingGetValue;
                // read safeUnbox(ViewModel.loading.getValue())
                viewModelLoadingValueInt80 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingValueInt0);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoadingValueInt80) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // Example: an empty list with loading false gives GONE through the forced true; two items
        // with loading true also give GONE; only a non-empty or null list with loading false gives
        // VISIBLE.
        if ((dirtyFlags & 0x1bL) != 0) {

            // hidden while the goods list is empty or still loading
            if(viewModelGoodsGetValueIsEmpty) {
                viewModelLoadingValueInt80 = true;
            }
            dirtyFlags |= viewModelLoadingValueInt80 ? 0x100L : 0x80L;
            viewModelGoodsGetValueInt0Int8 = ((viewModelLoadingValueInt80) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // The same value drives all nine views, so they show and hide together.
            this.backgroundView.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.mboundView5.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.mboundView7.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.agreementText.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.vipText.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.payButton.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.priceText.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.policyText.setVisibility(viewModelGoodsGetValueInt0Int8);
            this.tipText.setVisibility(viewModelGoodsGetValueInt0Int8);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The progress bar and the list are opposites: while loading, the bar is VISIBLE and
            // the list INVISIBLE, keeping its space; otherwise the bar is GONE and the list
            // VISIBLE.
            this.mboundView10.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
            this.goodsList.setVisibility(viewModelLoadingViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs on a goods, viewModel or full change (mask 0x1a) and hands the list, which may
            // be null, to the static PayActivity.updateAdapter.
            cn.lormetro.qingli.ui.pay.PayActivity.updateAdapter(this.goodsList, viewModelGoodsGetValue);
        }
        // Lets the included title bar apply its own pending bindings as part of this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.goods
        flag 2 (0x4L): titleBar
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.goods.getValue() != null ? viewModel.goods.getValue().isEmpty() : false? View.GONE : viewModel.loading.getValue() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.goods.getValue() != null ? viewModel.goods.getValue().isEmpty() : false? View.GONE : viewModel.loading.getValue() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
