/*
 * Declares the binding for the welcome_to_runtime_battery_optimizations layout, which holds the
 * continue button, two text views, the top image and one bindable click listener. Callers get an
 * instance in one of two ways: inflate builds the view tree from that layout, and bind wraps a
 * view that is already inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent(). The listener setter is abstract, so the concrete subclass
 * records the change and schedules a rebind.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public abstract class WelcomeBatteryOptimizationsBinding extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView topImage;

  /**
   * Only the subclass setter writes this field and the getter below reads it. It stays null until
   * a listener is set.
   */
  @Bindable
  protected OnClickListener mainButtonClickListener;

  /**
   * The view references arrive already resolved from the inflated tree, so each final field stays
   * fixed for the life of the binding. _localFieldCount tells the base class how many observable
   * fields it tracks.
   */
  protected WelcomeBatteryOptimizationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueButton, TextView mainTitle, TextView subTitle,
      ImageView topImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.topImage = topImage;
  }

  public abstract void setMainButtonClickListener(@Nullable OnClickListener continueClickListener);

  @Nullable
  public OnClickListener getMainButtonClickListener() {
    return mainButtonClickListener;
  }

  @NonNull
  public static WelcomeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WelcomeBatteryOptimizationsBinding)inflateInternal(inflater, R.layout.welcome_to_runtime_battery_optimizations, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot set to false, the inflated tree comes back detached. The
    // caller must then add getRoot() to a container itself.
    return (WelcomeBatteryOptimizationsBinding)inflateInternal(inflater, R.layout.welcome_to_runtime_battery_optimizations, null, false, component);
  }

  public static WelcomeBatteryOptimizationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeBatteryOptimizationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from welcome_to_runtime_battery_optimizations. The
    // layout id lets the base lookup pick the binding class for that layout.
    return (WelcomeBatteryOptimizationsBinding)bind(component, view, R.layout.welcome_to_runtime_battery_optimizations);
  }
}
