/*
 * Gives typed access to nine views of the generic_grant_permission_screen layout and holds one
 * click listener for it. The inflate and bind overloads all end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with that layout id, and cast the result. They fill in
 * DataBindingUtil.getDefaultComponent() when no component is given. The views are fixed by the
 * constructor; the listener changes only through the abstract setter.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public abstract class GenericGrantPermissionScreenBinding extends ViewDataBinding {
    /**
     * Typed as AppCompatTextView, as is topPrivacyText, so the subclass must pass views of that
     * type for both.
     */
    @NonNull
    public final AppCompatTextView bottomPrivacyText;
    @NonNull
    public final Button mainButton;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final TextView outOf;
    @NonNull
    public final ImageView privacyImage;
    @NonNull
    public final RelativeLayout privacyLayout;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final AppCompatTextView topPrivacyText;
    /**
     * Starts null, is written only by the subclass setter and is returned as is by the getter.
     */
    @Bindable
    protected View.OnClickListener mainButtonClickListener;

    /**
     * Arguments are matched to fields by position. Several share the TextView or ImageView type,
     * so swapping them compiles but binds the wrong view.
     */
    protected GenericGrantPermissionScreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatTextView bottomPrivacyText, Button mainButton,
            TextView mainTitle, TextView outOf, ImageView privacyImage,
            RelativeLayout privacyLayout, TextView subTitle, ImageView topImage,
            AppCompatTextView topPrivacyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPrivacyText = bottomPrivacyText;
        this.mainButton = mainButton;
        this.mainTitle = mainTitle;
        this.outOf = outOf;
        this.privacyImage = privacyImage;
        this.privacyLayout = privacyLayout;
        this.subTitle = subTitle;
        this.topImage = topImage;
        this.topPrivacyText = topPrivacyText;
    }

    @Nullable
    public View.OnClickListener getMainButtonClickListener() {
        return mainButtonClickListener;
    }

    /**
     * The subclass decides whether storing a listener also schedules a rebind that reaches
     * mainButton.
     */
    public abstract void setMainButtonClickListener(@Nullable View.OnClickListener listener);

    @NonNull
    public static GenericGrantPermissionScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated views are added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static GenericGrantPermissionScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GenericGrantPermissionScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (GenericGrantPermissionScreenBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.generic_grant_permission_screen, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static GenericGrantPermissionScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (GenericGrantPermissionScreenBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.generic_grant_permission_screen, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout rather than inflating a new one.
     */
    public static GenericGrantPermissionScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GenericGrantPermissionScreenBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (GenericGrantPermissionScreenBinding) ViewDataBinding.bind(component, view,
                R.layout.generic_grant_permission_screen);
    }
}
