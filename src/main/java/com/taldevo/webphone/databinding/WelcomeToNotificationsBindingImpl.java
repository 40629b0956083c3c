/*
 * Keeps two buttons on the notifications welcome screen wired to two click listeners that can be
 * set separately, one for continue and one for skip. Each setter stores its listener in the
 * inherited field, raises its own dirty bit (skip 0x1, continue 0x2) and requests a rebind.
 * invalidateAll raises 0x4 to force both. executeBindings takes and clears the bits under the
 * lock, then tests each button against a mask made of its own bit plus 0x4. For each button that
 * passes, it wraps a non-null listener in that button's reused wrapper and sets it, or null, on
 * the button.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

/**
 * Binds the welcome_to_notifications layout. Slot 0 is the root ScrollView and slots 1 and 2 are
 * the two buttons. Slots 3 to 7 are views found only by id. The slot count of 8 passed to
 * mapBindings must stay above the highest index.
 */
public class WelcomeToNotificationsBindingImpl extends WelcomeToNotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainTitle, 3);
        sViewsWithIds.put(R.id.subTitle, 4);
        sViewsWithIds.put(com.google.android.material.R.id.image, 5);
        sViewsWithIds.put(R.id.additional_instructions, 6);
        sViewsWithIds.put(R.id.buttonsRoot, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    // variables
    private WelcomeToNotificationsBindingImpl.MainClickListener mainClickListenerWrapper;
    /**
     * Each wrapper is created on the first pass that has a non-null listener for its button, then
     * reused across rebinds.
     */
    private WelcomeToNotificationsBindingImpl.SkipClickListener skipClickListenerWrapper;

    public WelcomeToNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WelcomeToNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are positional, so each bindings index must line up with the superclass
        // constructor's parameter order. Swapping two arguments of the same type would still
        // compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags on the three views that mapBindings found by tag: the root and
        // the two buttons.
        this.continueBtn.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.skipBtn.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x4, so the first pass sets both buttons' handlers even when neither
        // listener is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 selects the skip listener and id 2 the continue listener. Any other id is
        // reported as not set by returning false.
        if (4 == variableId) {
            setSkipClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setContinueClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkipClickListener(@Nullable android.view.View.OnClickListener SkipClickListener) {
        this.skipClickListener = SkipClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 4, the same id that setVariable maps to this listener.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setContinueClickListener(@Nullable android.view.View.OnClickListener ContinueClickListener) {
        this.continueClickListener = ContinueClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 2 matches the continue branch of setVariable. Raising only 0x2 limits the next pass
        // to the continue button unless 0x4 is also pending.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing the field under the lock means a listener set during this
        // pass raises a new bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both fields once gives the wrapping and assignment steps below the same values
        // for this pass.
        android.view.View.OnClickListener skipClickListener = this.skipClickListener;
        android.view.View.OnClickListener continueClickListener = this.continueClickListener;
        WelcomeToNotificationsBindingImpl.SkipClickListener skipClickListenerAndroidViewViewOnClickListener = null;
        WelcomeToNotificationsBindingImpl.MainClickListener continueClickListenerAndroidViewViewOnClickListener = null;

        // Mask 0x5 is the skip bit plus the invalidate bit. For example, after only
        // setSkipClickListener the flags are 0x1, so 0x1 & 0x5 is non-zero and the skip button is
        // rewired. Meanwhile 0x1 & 0x6 is zero, so the continue button keeps its current handler.
        if (((dirtyFlags & 0x5L) != 0) && (skipClickListener != null)) {
            // read skipClickListener::onClick
            if (this.skipClickListenerWrapper == null) {
                this.skipClickListenerWrapper = new WelcomeToNotificationsBindingImpl.SkipClickListener();
            }
            skipClickListenerAndroidViewViewOnClickListener = this.skipClickListenerWrapper.setListener(skipClickListener)
            ;
        }
        // Mask 0x6 is the continue bit plus the invalidate bit. A pass with flags 0x4 after
        // invalidateAll satisfies both this test and the skip test.
        if (((dirtyFlags & 0x6L) != 0) && (continueClickListener != null)) {
            // read continueClickListener::onClick
            if (this.mainClickListenerWrapper == null) {
                this.mainClickListenerWrapper = new WelcomeToNotificationsBindingImpl.MainClickListener();
            }
            continueClickListenerAndroidViewViewOnClickListener = this.mainClickListenerWrapper.setListener(continueClickListener)
            ;
        }
        // The assignment runs even when the wrapper is null, so setting a listener back to null
        // detaches the old handler from the button.
        if ((dirtyFlags & 0x6L) != 0) {
            this.continueBtn.setOnClickListener(continueClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.skipBtn.setOnClickListener(skipClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class MainClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        public WelcomeToNotificationsBindingImpl.MainClickListener setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // A null listener yields null, so executeBindings clears the button instead of
            // attaching a wrapper with nothing to forward to.
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
    /**
     * Has the same forwarding shape as MainClickListener but is a separate type held in its own
     * field. Each button therefore gets its own wrapper instance, and repointing one never changes
     * the other button's handler.
     */
    public static class SkipClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        public WelcomeToNotificationsBindingImpl.SkipClickListener setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a wrapper that setListener returned, so listener holds the skip
            // listener from the pass that attached it.
            this.listener.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skipClickListener
        flag 1 (0x2L): continueClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
