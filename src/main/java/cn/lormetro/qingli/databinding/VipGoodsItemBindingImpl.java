/*
 * Maps four views by position and rebinds them from the current Goods: the root in slot 0, then
 * name, price and original price. setGoods and invalidateAll each set a dirty bit and request a
 * rebind. executeBindings takes and clears the bits under the lock, then writes all four views
 * when either bit is set. The root's selected state and the three texts are always written
 * together, so a null Goods clears the texts and unselects the root.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import mymkmp.lib.entity.Goods;

/**
 * Binds a Goods to its name and prices; the root is selected while the goods is checked.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final View mboundView0;

    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.price.setTag(null);
        this.originalPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x2 and replaces any pending goods bit, since a
                // full pass writes every view anyway.
                mDirtyFlags = 0x2L;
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
        // Variable id 9 is the only one handled. Any other id returns false, so the caller knows
        // it was not taken.
        if (9 == variableId) {
            setGoods((Goods) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGoods(@Nullable Goods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            // Bit 0x1 marks the goods as changed. It is ORed in, so a pending invalidate bit 0x2
            // survives.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id 9 that setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock. A setGoods that runs during this pass
            // then sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Goods goods = mGoods;
        String goodsName = null;
        String goodsPrice = null;
        String goodsOriginalPrice = null;
        boolean goodsChecked = false;

        // 0x3 covers both the goods bit and the invalidate bit. With neither set, nothing is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (goods != null) {
                goodsName = goods.getName();
                // The price is concatenated after ¥, so a price whose string form is 30 shows as
                // ¥30. A null goods leaves all three texts null.
                goodsPrice = "¥" + goods.getPrice();
                goodsOriginalPrice = "¥" + goods.getOriginalPrice();
                goodsChecked = goods.isChecked();
            }
            this.mboundView0.setSelected(goodsChecked);
            TextViewBindingAdapter.setText(this.name, goodsName);
            TextViewBindingAdapter.setText(this.price, goodsPrice);
            TextViewBindingAdapter.setText(this.originalPrice, goodsOriginalPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
    flag mapping end*/
}
