/*
 * Declares the views and the Goods variable of the membership product item, which the subclass
 * fills in. A caller inflates vip_goods_item through inflate and then sets the goods.
 */
package cn.lormetro.qingli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lagk.cleanking.R;
import mymkmp.lib.entity.Goods;

/**
 * Base binding for vip_goods_item: one membership product, selected when checked.
 */
public abstract class VipGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView originalPrice;

  /**
   * Holds the last Goods passed to setGoods, and getGoods returns it as is, possibly null.
   */
  @Bindable
  protected Goods mGoods;

  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView name, AppCompatTextView price, AppCompatTextView originalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.price = price;
    this.originalPrice = originalPrice;
  }

  public abstract void setGoods(@Nullable Goods goods);

  @Nullable
  public Goods getGoods() {
    return mGoods;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the default binding component held by DataBindingUtil. root and
    // attachToRoot follow the usual LayoutInflater rules.
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
