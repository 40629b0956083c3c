/*
 * Holds typed references to the four views of R.layout.welcome_to_battery_optimizations and a
 * bindable click listener, with static factories to inflate that layout or attach to an existing
 * view of it. Overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the form that calls inflateInternal or bind with this layout id.
 * WelcomeToBatteryOptimizationsBindingImpl implements the abstract setter and routes the stored
 * listener to continueButton.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public abstract class WelcomeToBatteryOptimizationsBinding extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView topImage;

  /**
   * WelcomeToBatteryOptimizationsBindingImpl installs this listener on continueButton, the only
   * button in the layout.
   */
  @Bindable
  protected View.OnClickListener onMainButtonClickListener;

  /**
   * Parameters come in alphabetical order; continueBtn is stored in the continueButton field,
   * which the subclass fills from bindings[1].
   */
  protected WelcomeToBatteryOptimizationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueBtn, TextView mainTitle, TextView subTitle,
      ImageView topImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueBtn;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.topImage = topImage;
  }

  public abstract void setOnMainButtonClickListener(
      @Nullable View.OnClickListener onMainButtonClickListener);

  @Nullable
  public View.OnClickListener getOnMainButtonClickListener() {
    return onMainButtonClickListener;
  }

  @NonNull
  public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component before delegating.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<WelcomeToBatteryOptimizationsBinding>inflateInternal(inflater, R.layout.welcome_to_battery_optimizations, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is unattached.
    return ViewDataBinding.<WelcomeToBatteryOptimizationsBinding>inflateInternal(inflater, R.layout.welcome_to_battery_optimizations, null, false, component);
  }

  public static WelcomeToBatteryOptimizationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeToBatteryOptimizationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the view and casts it to this type.
    return (WelcomeToBatteryOptimizationsBinding)bind(component, view, R.layout.welcome_to_battery_optimizations);
  }
}
