/*
 * Connects the welcome layout's views to the fields of WelcomeBinding and forwards the bound click
 * listener to mainButton. Construction maps eleven views into an array, hands them to the parent,
 * keeps slot 0 as the root layout and then calls invalidateAll so the first rebind touches the
 * button. setOnMainButtonClickListener sets dirty bit 0x1 and requests a rebind. executeBindings
 * then takes and clears mDirtyFlags under the object lock and installs either a reused
 * OnClickListenerImpl wrapper or null on mainButton. After construction every access to
 * mDirtyFlags is inside synchronized(this).
 */
package com.taldevo.webphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.taldevo.dell.mobileconnectng.R;

public class WelcomeBindingImpl extends WelcomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null here.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 (root) and slot 1
        // (mainButton) are not listed here, and the constructor reads them from the array and then
        // clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.welcome, 2);
        sViewsWithIds.put(R.id.appName, 3);
        sViewsWithIds.put(R.id.top_image, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.motivation, 6);
        sViewsWithIds.put(R.id.motivationDetails, 7);
        sViewsWithIds.put(R.id.termsLayout, 8);
        sViewsWithIds.put(R.id.linkableTextPrefix, 9);
        sViewsWithIds.put(R.id.linkableText, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private OnClickListenerImpl onClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 sizes the bindings array for slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags of the two views taken from slots 0 and 1 once mapping is complete.
        this.mainButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on root so a later static bind() on the same view finds this
        // instance.
        setRootTag(root);
        // Without this the first executeBindings pass would see no relevant bit and the button
        // would not receive its listener until the setter ran.
        invalidateAll();
    }

    /**
     * This replaces all dirty bits with 0x2 alone. executeBindings() tests 0x3, so the listener is still rebound
     * on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, including bits set by a setter before executeBindings() has run.
     */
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
        // Id 2 is the onMainButtonClickListener variable, the same id passed to
        // notifyPropertyChanged; any other id returns false to report that this layout has no such
        // variable.
        if (2 == variableId) {
            // The cast throws ClassCastException if the value is not a View.OnClickListener.
            setOnMainButtonClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnMainButtonClickListener(@Nullable View.OnClickListener OnMainButtonClickListener) {
        // The field is written before the dirty bit so the rebind that this bit triggers reads the
        // new value.
        this.onMainButtonClickListener = OnMainButtonClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs property-change callbacks registered on this binding that id 2 changed.
        notifyPropertyChanged(2);
        // Schedules rather than runs executeBindings, so the button only changes on the next pass
        // or after executePendingBindings().
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl mainButtonAndroidViewViewOnClickListener = null;
        // Read once so both checks below work with the same listener.
        android.view.View.OnClickListener mainButtonAndroidViewViewOnClickListener1 = onMainButtonClickListener;

        // 0x3 covers both the setter bit 0x1 and the invalidateAll bit 0x2, e.g. flags 0x2 after
        // construction still enter this branch.
        if ((dirtyFlags & 0x3L) != 0) {



                    // A null listener leaves the local wrapper null, so the button's listener is
                    // cleared below.
                    if (mainButtonAndroidViewViewOnClickListener1 != null) {
                        // The wrapper is created once and reused on later passes by swapping its
                        // target.
                        if (onClickListener == null) {
                            onClickListener = new OnClickListenerImpl();
                        }
                        mainButtonAndroidViewViewOnClickListener = onClickListener.setListener(mainButtonAndroidViewViewOnClickListener1);
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Installs either the wrapper or null, never the caller's listener object itself.
            this.mainButton.setOnClickListener(mainButtonAndroidViewViewOnClickListener);
        }
    }
    // listener class

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target that onClick forwards to; replaced on each pass that has a non-null listener.
         */
        private View.OnClickListener listener;
        /**
         * Returns null for a null value so the caller removes the button's listener instead of
         * installing a wrapper with no target.
         */
        public OnClickListenerImpl setListener(View.OnClickListener value){
            this.listener = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
