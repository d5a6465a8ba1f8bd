/*
 * Declares the view fields and the viewModel variable for the pay_activity layout, as an abstract
 * data binding whose subclass fills the fields and turns PayViewModel state into view updates.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.pay_activity. They pass the default DataBindingUtil component when none is given and
 * return the binding typed as this class. The view fields are fixed once the constructor runs;
 * only mViewModel changes afterwards, through setViewModel.
 */
package cn.lormetro.qingli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.authpay.pay.PayViewModel;
import com.github.widget.textview.RoundTextView;
import com.lagk.cleanking.R;

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final View headerSpacer;

  @NonNull
  public final AppCompatImageView headImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView goodsList;

  /**
   * titleBar is the binding of an included layout, not a view, so the title bar's own views are
   * reached through it.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final AppCompatTextView agreementText;

  @NonNull
  public final AppCompatTextView vipText;

  @NonNull
  public final AppCompatTextView payButton;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView policyText;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final AppCompatImageView topBackground;

  @NonNull
  public final RoundTextView tvVipStatus;

  /**
   * Read by getViewModel; the subclass assigns it in setViewModel and reads it on the next rebind.
   */
  @Bindable
  protected PayViewModel mViewModel;

  /**
   * The parameters come in a different order from the fields, so a subclass must pass views by
   * position in this order, for example guideline second and headImage third; _localFieldCount is
   * how many observed sources the subclass tracks.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, Guideline guideline, AppCompatImageView headImage, View headerSpacer,
      AppCompatImageView topBackground, RecyclerView goodsList, TitleBarBinding titleBar,
      AppCompatTextView tipText, AppCompatTextView agreementText, AppCompatTextView vipText,
      AppCompatTextView payButton, AppCompatTextView priceText, AppCompatTextView policyText,
      AppCompatTextView tvUsername, RoundTextView tvVipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.headerSpacer = headerSpacer;
    this.headImage = headImage;
    this.guideline = guideline;
    this.goodsList = goodsList;
    this.titleBar = titleBar;
    this.agreementText = agreementText;
    this.vipText = vipText;
    this.payButton = payButton;
    this.priceText = priceText;
    this.policyText = policyText;
    this.tipText = tipText;
    this.tvUsername = tvUsername;
    this.topBackground = topBackground;
    this.tvVipStatus = tvVipStatus;
  }

  /**
   * The subclass implements this to store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding matched to it, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from pay_activity; no inflation happens here.
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
