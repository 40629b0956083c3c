/*
 * Declares typed references to the seven views of R.layout.welcome_to_notifications and two
 * bindable click listeners, one for continuing and one for skipping. It also provides static
 * factories to inflate or bind that layout. Each listener has a getter here and an abstract setter
 * left to a concrete subclass. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the forms that call inflateInternal or
 * bind with the layout id.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public abstract class WelcomeToNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInstructions;

  @NonNull
  public final RelativeLayout buttonsRoot;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final TextView subTitle;

  /**
   * Returned by getContinueClickListener; set through the subclass's setContinueClickListener.
   */
  @Bindable
  protected View.OnClickListener continueClickListener;

  /**
   * Returned by getSkipClickListener; set through the subclass's setSkipClickListener.
   */
  @Bindable
  protected View.OnClickListener skipClickListener;

  /**
   * View parameters follow alphabetical field order, so a subclass must pass its mapped views in
   * that order.
   */
  protected WelcomeToNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView additionalInstructions, RelativeLayout buttonsRoot,
      Button continueBtn, ImageView image, TextView mainTitle, Button skipBtn, TextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInstructions = additionalInstructions;
    this.buttonsRoot = buttonsRoot;
    this.continueBtn = continueBtn;
    this.image = image;
    this.mainTitle = mainTitle;
    this.skipBtn = skipBtn;
    this.subTitle = subTitle;
  }

  /**
   * Implementations decide how the listener reaches the views; the getter reads only the protected
   * field.
   */
  public abstract void setContinueClickListener(@Nullable View.OnClickListener continueClickListener);

  @Nullable
  public View.OnClickListener getContinueClickListener() {
    return continueClickListener;
  }

  public abstract void setSkipClickListener(@Nullable View.OnClickListener skipClickListener);

  @Nullable
  public View.OnClickListener getSkipClickListener() {
    return skipClickListener;
  }

  @NonNull
  public static WelcomeToNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and delegates.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeToNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeToNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is inflated against root for layout parameters but not
    // added to it.
    return ViewDataBinding.<WelcomeToNotificationsBinding>inflateInternal(inflater, R.layout.welcome_to_notifications, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeToNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, returning an unattached view.
    return ViewDataBinding.<WelcomeToNotificationsBinding>inflateInternal(inflater, R.layout.welcome_to_notifications, null, false, component);
  }

  public static WelcomeToNotificationsBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeToNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id on the view and casts it to this type.
    return (WelcomeToNotificationsBinding)bind(component, view, R.layout.welcome_to_notifications);
  }
}
