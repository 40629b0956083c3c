package com.taldevo.webphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.basic_permmissions: the explanation text and the main button listener.
 */
public abstract class BasicPermmissionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView explanationText;

  @Bindable
  protected View.OnClickListener onMainButtonClickListener;

  protected BasicPermmissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView explanationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explanationText = explanationText;
  }

  public abstract void setOnMainButtonClickListener(
      @Nullable View.OnClickListener onMainButtonClickListener);
}
