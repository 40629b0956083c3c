/*
 * Declares the binding for the welcome_to_overlay layout, which holds a continue button, an image,
 * two text views and one bindable click listener. The inflate overloads create the tree from that
 * layout, and the bind overloads attach to a view that is already inflated. Overloads without a
 * component use the default from DataBindingUtil. The concrete subclass implements the listener
 * setter and turns it into a rebind.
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

public abstract class WelcomeOverlayBinding extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  /**
   * Holds the last listener passed to the subclass setter. The getter below returns it as is, null
   * until one is set.
   */
  @Bindable
  protected OnClickListener mainButtonClickListener;

  /**
   * The subclass constructor passes each view after casting it from its binding slot. These fields
   * must be assigned before any binding pass reads continueButton.
   */
  protected WelcomeOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueButton, ImageView image, TextView mainTitle, TextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.image = image;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  public abstract void setMainButtonClickListener(@Nullable OnClickListener continueClickListener);

  @Nullable
  public OnClickListener getMainButtonClickListener() {
    return mainButtonClickListener;
  }

  @NonNull
  public static WelcomeOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload passes attachToRoot on to inflateInternal, so the tree is added to root only
    // when it is true.
    return (WelcomeOverlayBinding)inflateInternal(inflater, R.layout.welcome_to_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WelcomeOverlayBinding)inflateInternal(inflater, R.layout.welcome_to_overlay, null, false, component);
  }

  public static WelcomeOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view whose layout is welcome_to_overlay. The cast to this type relies on the
    // base lookup returning the overlay binding class for that id.
    return (WelcomeOverlayBinding)bind(component, view, R.layout.welcome_to_overlay);
  }
}
