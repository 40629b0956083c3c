/*
 * Implements the generic_grant_permission_screen binding. The constructor fills a ten-slot view
 * array and hands it to the parent, and mDirtyFlags records what needs rebinding. Flag 1 is set by
 * setMainButtonClickListener and flag 2 by invalidateAll; each then requests a rebind.
 * executeBindings takes and clears the mask under the instance lock before setting the main
 * button's click listener. The button receives a reused OnClickListenerImpl that forwards to the
 * current listener, or null when none is set.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public class GenericGrantPermissionScreenBindingImpl extends GenericGrantPermissionScreenBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 9 come from these ids. Slot 0 (the root RelativeLayout) and slot 1 (the main
        // button) are not listed, and the constructor clears those two views' tags.
        sViewsWithIds = new SparseIntArray();
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.top_image, 2);
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.mainTitle, 3);
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.subTitle, 4);
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.outOf, 5);
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.privacyLayout, 6);
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.privacyImage, 7);
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.topPrivacyText, 8);
        GenericGrantPermissionScreenBindingImpl.sViewsWithIds.put(R.id.bottomPrivacyText, 9);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Made on the first pass with a non-null listener and reused afterwards, so later passes only
     * retarget it.
     */
    private GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl mOnClickListener;
    private long mDirtyFlags = -1L;

    public GenericGrantPermissionScreenBindingImpl(@Nullable final DataBindingComponent
            bindingComponent, @NonNull final View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 10, GenericGrantPermissionScreenBindingImpl.sIncludes,
                        GenericGrantPermissionScreenBindingImpl.sViewsWithIds));
    }

    private GenericGrantPermissionScreenBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // Cast indexes must match the slots above; for example, R.id.bottomPrivacyText at 9
        // becomes bottomPrivacyText and R.id.top_image at 2 becomes topImage.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[9], (Button) bindings[1],
                (TextView) bindings[3], (TextView) bindings[5], (ImageView) bindings[7],
                (RelativeLayout) bindings[6], (TextView) bindings[4], (ImageView) bindings[2],
                (AppCompatTextView) bindings[8]);
        this.mainButton.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Sets the mask to 2 so the first pass installs the listener, or null if none was set.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Only id 2 is recognised; any other id returns false and changes nothing.
        boolean variableSet = true;
        // 2: main button listener
        if (2 == variableId) {
            this.setMainButtonClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setMainButtonClickListener(@Nullable final View.OnClickListener
            OnMainButtonClickListener) {
        this.mainButtonClickListener = OnMainButtonClickListener;
        synchronized (this) {
            // Example: right after construction the mask is 2. Calling this before the first pass
            // makes it 2 | 1 = 3, and either flag passes the 0x3 test in executeBindings.
            mDirtyFlags |= 1L;
        }
        // Id 2 is the same one setVariable accepts for this listener.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked block means a flag set during the view updates
            // survives for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.mainButtonClickListener;
        GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl oldClickListener = null;
        if ((dirtyFlags & 0x3L) != 0x0L && clickListener != null) {
            oldClickListener = this.mOnClickListener;
            if (oldClickListener == null) {
                oldClickListener = (this.mOnClickListener = new
                        GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl());
            }
            oldClickListener = oldClickListener.setListener(clickListener);
        }
        // Also runs with a null listener, when oldClickListener is still null, which clears the
        // button's click listener.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.mainButton.setOnClickListener(oldClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener listener;

        public GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl setListener(@Nullable
                final View.OnClickListener value) {
            this.listener = value;
            // A null value yields null so a caller can pass the result straight to
            // setOnClickListener. executeBindings only calls this with a non-null listener, so it
            // always gets the wrapper back.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(final View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
