/*
 * Gives typed access to the views of the connect_to_pc layout and to two click listeners that can
 * be bound to it. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with that layout id, and casts the result to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The view fields are
 * fixed once by the constructor. The listener fields change only through the abstract setters, so
 * whether a new listener reaches a view is up to the subclass.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public abstract class ConnectToPcBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final LinearLayout findQrLayout;
    @NonNull
    public final Button mainButton;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final TextView visitWebsite;
    @NonNull
    public final TextView webPcAddress;
    @NonNull
    public final TextView whereToFindText;
    /**
     * Both listener fields start null and are written only through the subclass setters; the
     * getters below return whatever was last stored, as is.
     */
    @Bindable
    protected View.OnClickListener mainButtonClickListener;
    @Bindable
    protected View.OnClickListener shareButtonClickListener;

    /**
     * Arguments are positional and named after the layout's view ids, so btnSettings lands in
     * settingsButton, laytFindQr in findQrLayout and whereToFindTxv in whereToFindText. Swapping
     * two TextView arguments still compiles but wires the wrong view to a field.
     */
    protected ConnectToPcBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton btnSettings, LinearLayout laytFindQr, Button mainButton, TextView mainTitle,
            TextView subTitle, ImageView topImage, TextView visitWebsite, TextView webPcAddress,
            TextView whereToFindTxv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsButton = btnSettings;
        this.findQrLayout = laytFindQr;
        this.mainButton = mainButton;
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.topImage = topImage;
        this.visitWebsite = visitWebsite;
        this.webPcAddress = webPcAddress;
        this.whereToFindText = whereToFindTxv;
    }

    @Nullable
    public View.OnClickListener getMainButtonClickListener() {
        return mainButtonClickListener;
    }

    @Nullable
    public View.OnClickListener getShareButtonClickListener() {
        return shareButtonClickListener;
    }

    /**
     * The subclass decides whether storing a listener also schedules a rebind that updates
     * mainButton.
     */
    public abstract void setMainButtonClickListener(@Nullable View.OnClickListener listener);

    public abstract void setShareButtonClickListener(@Nullable View.OnClickListener listener);

    /**
     * Inflates with no parent and attachToRoot false, by way of the two-argument overload.
     */
    @NonNull
    public static ConnectToPcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated views are added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ConnectToPcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConnectToPcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ConnectToPcBinding) ViewDataBinding.inflateInternal(inflater, R.layout.connect_to_pc, root,
                attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ConnectToPcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ConnectToPcBinding) ViewDataBinding.inflateInternal(inflater, R.layout.connect_to_pc, null,
                false, component);
    }

    /**
     * Wraps a view already inflated from connect_to_pc instead of inflating a new one, using the
     * default component.
     */
    public static ConnectToPcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConnectToPcBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConnectToPcBinding) ViewDataBinding.bind(component, view, R.layout.connect_to_pc);
    }
}
