/*
 * Wires the five mapped views of the battery-optimizations layout into
 * WelcomeToBatteryOptimizationsBinding and applies the bound click listener to continueButton.
 * setOnMainButtonClickListener stores the listener, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock and, when
 * either is set, installs a shared OnClickListenerImpl wrapper or null on the button. The
 * constructor ends with invalidateAll so the first pass always touches the button.
 */
package com.taldevo.webphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.taldevo.dell.mobileconnectng.R;

public class WelcomeToBatteryOptimizationsBindingImpl extends WelcomeToBatteryOptimizationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        // Only id-based slots 2 to 4 are listed; slot 0 (root) and slot 1 (continueButton) are
        // read from the array and their tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainTitle, 2);
        sViewsWithIds.put(R.id.subTitle, 3);
        sViewsWithIds.put(R.id.top_image, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private OnClickListenerImpl onClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WelcomeToBatteryOptimizationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 sizes the bindings array for slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WelcomeToBatteryOptimizationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes continueButton, 2 mainTitle, 3 subTitle and 4 topImage; local field
        // count 0 means nothing observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.continueButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root so a later bind() on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This sets only 0x2, dropping the initial all-ones value. Because executeBindings() tests 0x3, the listener
     * is still applied on the first pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the listener variable, matching notifyPropertyChanged(2); other ids are rejected
        // with false.
        if (2 == variableId) {
            setOnMainButtonClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnMainButtonClickListener(@Nullable View.OnClickListener OnMainButtonClickListener) {
        // Stored before bit 0x1 is set so the rebind it triggers reads the new listener; the
        // button itself changes only when executeBindings runs.
        this.onMainButtonClickListener = OnMainButtonClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags together means a concurrent setter's bit lands in the next
        // pass rather than being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl continueButtonAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener continueButtonAndroidViewViewOnClickListener1 = onMainButtonClickListener;

        // True after the setter (0x1) or invalidateAll (0x2); a pass with neither bit leaves the
        // button alone.
        if ((dirtyFlags & 0x3L) != 0) {



                    // With no listener the local stays null and the button's listener is removed
                    // below.
                    if (continueButtonAndroidViewViewOnClickListener1 != null) {
                        if (onClickListener == null) {
                            onClickListener = new OnClickListenerImpl();
                        }
                        // setListener returns the wrapper itself for a non-null value, so one
                        // instance serves every pass.
                        continueButtonAndroidViewViewOnClickListener = onClickListener.setListener(continueButtonAndroidViewViewOnClickListener1);
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.continueButton.setOnClickListener(continueButtonAndroidViewViewOnClickListener);
        }
    }
    // listener class

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that onClick forwards to.
         */
        private View.OnClickListener listener;
        public OnClickListenerImpl setListener(View.OnClickListener value){
            this.listener = value;
            // A null value gives back null, so the caller sets no wrapper.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
