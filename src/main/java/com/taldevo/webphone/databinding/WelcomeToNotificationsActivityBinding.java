/*
 * Exposes typed references to the nine views of R.layout.welcome_to_notifications_activity: three
 * buttons, an image and five text views. Unlike the other welcome bindings it declares no bindable
 * variables, so no listener or value is set through the binding itself. The static inflate and
 * bind overloads supply DataBindingUtil.getDefaultComponent() when no component is given. They end
 * in inflateInternal or bind with this layout id.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public abstract class WelcomeToNotificationsActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button autoStartButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final Button notificationsButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView stepAutostart;

  @NonNull
  public final TextView stepNotifications;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView troubleshootText;

  /**
   * Views arrive in alphabetical field order and the subclass maps array slots onto it, e.g.
   * bindings[7] to autoStartButton and bindings[1] to skipButton.
   */
  protected WelcomeToNotificationsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button autoStartButton, ImageView image, TextView mainTitle,
      Button notificationsButton, Button skipButton, TextView stepAutostart,
      TextView stepNotifications, TextView subTitle, TextView troubleshootText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoStartButton = autoStartButton;
    this.image = image;
    this.mainTitle = mainTitle;
    this.notificationsButton = notificationsButton;
    this.skipButton = skipButton;
    this.stepAutostart = stepAutostart;
    this.stepNotifications = stepNotifications;
    this.subTitle = subTitle;
    this.troubleshootText = troubleshootText;
  }

  @NonNull
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only sized by it.
    return ViewDataBinding.<WelcomeToNotificationsActivityBinding>inflateInternal(inflater, R.layout.welcome_to_notifications_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view comes back detached.
    return ViewDataBinding.<WelcomeToNotificationsActivityBinding>inflateInternal(inflater, R.layout.welcome_to_notifications_activity, null, false, component);
  }

  public static WelcomeToNotificationsActivityBinding bind(@NonNull View view) {
    // Uses the default component for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeToNotificationsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Fetches the binding registered for this layout id on the view and casts it.
    return (WelcomeToNotificationsActivityBinding)bind(component, view, R.layout.welcome_to_notifications_activity);
  }
}
