package com.taldevo.webphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_web_rtcpairing: the QR screen's header, brackets, dialog and
 * not-found alert, and the header's back button listener.
 */
public abstract class ActivityWebRtcpairingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrBrackets;

  @NonNull
  public final RelativeLayout qrCodeDialog;

  @NonNull
  public final RelativeLayout qrHeader;

  @NonNull
  public final LinearLayout qrNotFoundAlert;

  @NonNull
  public final TextView qrNotFoundAlertText;

  @Bindable
  protected View.OnClickListener onBackButtonClickListener;

  protected ActivityWebRtcpairingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView qrBrackets, RelativeLayout qrCodeDialog,
      RelativeLayout qrHeader, LinearLayout qrNotFoundAlert, TextView qrNotFoundAlertText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrBrackets = qrBrackets;
    this.qrCodeDialog = qrCodeDialog;
    this.qrHeader = qrHeader;
    this.qrNotFoundAlert = qrNotFoundAlert;
    this.qrNotFoundAlertText = qrNotFoundAlertText;
  }

  public abstract void setOnBackButtonClickListener(
      @Nullable View.OnClickListener onBackButtonClickListener);
}
