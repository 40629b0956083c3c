/*
 * Gives typed access to nine views of the connected layout and stores two click listeners. The
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.connected, and cast the result. Those without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Views are fixed at construction; the listener fields
 * change only through the abstract setters, whose subclass decides what, if anything, the views
 * see.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public abstract class ConnectedBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final RelativeLayout connectedLayout;
    @NonNull
    public final TextView connectingText;
    @NonNull
    public final RelativeLayout connectingLayout;
    @NonNull
    public final TextView connectedText;
    @NonNull
    public final TextView deviceNameText;
    /**
     * Typed as plain View, so callers get no widget-specific methods from it.
     */
    @NonNull
    public final View titleLayout;
    @NonNull
    public final ImageView topImageConnected;
    @NonNull
    public final ImageView topImageConnecting;
    /**
     * Both listener fields start null and are written only through the subclass setters.
     */
    @Bindable
    protected View.OnClickListener mainButtonClickListener;
    @Bindable
    protected View.OnClickListener shareButtonClickListener;

    /**
     * Positional arguments are named after view ids: connecting goes to connectingText,
     * conntectedText to connectedText, deviceName to deviceNameText and lytTitle to titleLayout.
     * Swapping two same-typed arguments compiles but binds the wrong view.
     */
    protected ConnectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton btnSettings, RelativeLayout connectedLayout, TextView connecting,
            RelativeLayout connectingLayout, TextView conntectedText, TextView deviceName,
            View lytTitle, ImageView topImageConnected, ImageView topImageConnecting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsButton = btnSettings;
        this.connectedLayout = connectedLayout;
        this.connectingText = connecting;
        this.connectingLayout = connectingLayout;
        this.connectedText = conntectedText;
        this.deviceNameText = deviceName;
        this.titleLayout = lytTitle;
        this.topImageConnected = topImageConnected;
        this.topImageConnecting = topImageConnecting;
    }

    @Nullable
    public View.OnClickListener getMainButtonClickListener() {
        return mainButtonClickListener;
    }

    @Nullable
    public View.OnClickListener getShareButtonClickListener() {
        return shareButtonClickListener;
    }

    public abstract void setMainButtonClickListener(@Nullable View.OnClickListener listener);

    public abstract void setShareButtonClickListener(@Nullable View.OnClickListener listener);

    /**
     * Inflates with no parent and attachToRoot false, through the two-argument overload.
     */
    @NonNull
    public static ConnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated views are added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ConnectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConnectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ConnectedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.connected, root,
                attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ConnectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ConnectedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.connected, null,
                false, component);
    }

    /**
     * Wraps a view already inflated from the connected layout instead of inflating a new one.
     */
    public static ConnectedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConnectedBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConnectedBinding) ViewDataBinding.bind(component, view, R.layout.connected);
    }
}
