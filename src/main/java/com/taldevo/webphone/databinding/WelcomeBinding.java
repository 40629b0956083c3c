/*
 * Declares typed handles to the views of R.layout.welcome plus a bindable click listener, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the overload that takes one. That
 * overload calls ViewDataBinding.inflateInternal or bind with R.layout.welcome. The listener is
 * only held here; the concrete subclass implements the setter, which marks the binding dirty and
 * later installs the listener on mainButton.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public abstract class WelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final ScrollView description;

  @NonNull
  public final TextView linkableText;

  @NonNull
  public final TextView linkableTextPrefix;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final TextView motivation;

  @NonNull
  public final TextView motivationDetails;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView welcome;

  /**
   * Returned as is by getOnMainButtonClickListener; WelcomeBindingImpl writes it in its setter and
   * applies it to mainButton on the next rebind.
   */
  @Bindable
  protected View.OnClickListener onMainButtonClickListener;

  /**
   * View parameters arrive in alphabetical field order, so the subclass must reorder its bindings
   * array to match, e.g. bindings[3] becomes appName and bindings[1] becomes mainButton;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected WelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appName, ScrollView description, TextView linkableText, TextView linkableTextPrefix,
      Button mainButton, TextView motivation, TextView motivationDetails,
      LinearLayout termsLayout, ImageView topImage, TextView welcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.description = description;
    this.linkableText = linkableText;
    this.linkableTextPrefix = linkableTextPrefix;
    this.mainButton = mainButton;
    this.motivation = motivation;
    this.motivationDetails = motivationDetails;
    this.termsLayout = termsLayout;
    this.topImage = topImage;
    this.welcome = welcome;
  }

  public abstract void setOnMainButtonClickListener(
      @Nullable View.OnClickListener onMainButtonClickListener);

  @Nullable
  public View.OnClickListener getOnMainButtonClickListener() {
    return onMainButtonClickListener;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, so callers that never set one pass null through to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<WelcomeBinding>inflateInternal(inflater, R.layout.welcome, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated view is returned detached and without parent layout
    // parameters.
    return ViewDataBinding.<WelcomeBinding>inflateInternal(inflater, R.layout.welcome, null, false, component);
  }

  public static WelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.welcome on the given view and casts it to this type.
    return (WelcomeBinding)bind(component, view, R.layout.welcome);
  }
}
