/*
 * Maps the ten views of the notifications-activity layout into the fields of
 * WelcomeToNotificationsActivityBinding, with no variables or listeners to bind. The constructor
 * sizes the bindings array at 10, passes slots 1 to 9 to the parent in field order and keeps slot
 * 0 as the root layout. It then calls invalidateAll, so the dirty flag only records that a pass is
 * pending. executeBindings clears that flag without touching any view.
 */
package com.taldevo.webphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.taldevo.dell.mobileconnectng.R;

public class WelcomeToNotificationsActivityBindingImpl extends WelcomeToNotificationsActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every slot from 1 to 9 is found by id, so only the root's tag is cleared in the
        // constructor.
        sViewsWithIds.put(R.id.skipButton, 1);
        sViewsWithIds.put(R.id.mainTitle, 2);
        sViewsWithIds.put(R.id.subTitle, 3);
        sViewsWithIds.put(R.id.troubleshootText, 4);
        // The image view's id comes from the Material Components library's R class rather than the
        // app's own.
        sViewsWithIds.put(com.google.android.material.R.id.image, 5);
        sViewsWithIds.put(R.id.stepAutostart, 6);
        sViewsWithIds.put(R.id.autoStartButton, 7);
        sViewsWithIds.put(R.id.stepNotifications, 8);
        sViewsWithIds.put(R.id.notificationsButton, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public WelcomeToNotificationsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 sizes the bindings array for slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WelcomeToNotificationsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is watched, matching onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on root so bind() on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones initial value with 0x1, the single bit this binding uses,
            // since there are no variables to tell apart.
            mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId        ) {
        // With no observed fields there is never a change to handle.
        return false;
    }

    /**
     * There are no bound values, so a pass only clears the flags and hasPendingBindings() then
     * returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
