/*
 * Implements the connect_to_pc binding. The constructor collects the layout's views into a
 * ten-slot array and hands them to the parent, and mDirtyFlags records what changed since the last
 * pass. setMainButtonClickListener sets flag 2 and invalidateAll sets flag 4, and both request a
 * rebind. executeBindings then takes and clears the mask under the instance lock and, when either
 * flag is set, puts a forwarding OnClickListenerImpl (or null) on the main button.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public class ConnectToPcBindingImpl extends ConnectToPcBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array. Slots 0 (the root ScrollView) and 1 (the
        // main button) are not listed here, and the constructor clears those two views' tags after
        // mapping.
        sViewsWithIds = new SparseIntArray();
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.btnSettings, 2);
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.mainTitle, 3);
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.subTitle, 4);
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.top_image, 5);
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.laytFindQr, 6);
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.whereToFindTxv, 7);
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.visitWebsite, 8);
        ConnectToPcBindingImpl.sViewsWithIds.put(R.id.web_pc_address, 9);
    }

    @NonNull
    private final ScrollView rootScrollView;
    /**
     * Created on the first pass that has a non-null listener and reused afterwards, so the button
     * keeps one wrapper object and later passes only swap its target.
     */
    private ConnectToPcBindingImpl.OnClickListenerImpl mOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public ConnectToPcBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 10, ConnectToPcBindingImpl.sIncludes,
                        ConnectToPcBindingImpl.sViewsWithIds));
    }

    private ConnectToPcBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Each cast index must match the slot in sViewsWithIds. For example, R.id.btnSettings at 2
        // becomes settingsButton and R.id.web_pc_address at 9 becomes webPcAddress.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (LinearLayout) bindings[6],
                (Button) bindings[1], (TextView) bindings[3], (TextView) bindings[4],
                (ImageView) bindings[5], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[7]);
        this.mainButton.setTag((Object) null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag((Object) null);
        this.setRootTag(root);
        // Marks the first pass dirty so the main button gets its listener, or null, once bindings
        // execute.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // An unknown id returns false and changes nothing; a value that is not an OnClickListener
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        // 3: share button listener, 2: main button listener
        if (3 == variableId) {
            this.setShareButtonClickListener((View.OnClickListener) variable);
        } else if (2 == variableId) {
            this.setMainButtonClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The parent was given a local field count of 0, so no observed fields exist and no field
        // change ever requests a rebind.
        return false;
    }

    @Override
    public void setMainButtonClickListener(@Nullable final View.OnClickListener
            OnMainButtonClickListener) {
        this.mainButtonClickListener = OnMainButtonClickListener;
        synchronized (this) {
            // Flag 2 marks the main listener. Because executeBindings takes the same lock, the
            // flag lands either before a pass reads the mask or after it, in which case it stays
            // set for the next pass.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setShareButtonClickListener(@Nullable final View.OnClickListener
            OnShareButtonClickListener) {
        // Only stores the field, read back by getShareButtonClickListener.
        shareButtonClickListener = OnShareButtonClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together means flags set while the views are being updated wait
            // for the next pass instead of being cleared unseen.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.mainButtonClickListener;
        ConnectToPcBindingImpl.OnClickListenerImpl oldClickListener = null;
        // Mask 0x6 covers flag 2 (listener set) and flag 4 (invalidateAll). With a null listener
        // the wrapper is skipped, so null is installed below and the button's listener is cleared.
        if ((dirtyFlags & 0x6L) != 0x0L && clickListener != null) {
            oldClickListener = this.mOnClickListener;
            if (oldClickListener == null) {
                oldClickListener = (this.mOnClickListener = new
                        ConnectToPcBindingImpl.OnClickListenerImpl());
            }
            oldClickListener = oldClickListener.setListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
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
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener listener;

        public ConnectToPcBindingImpl.OnClickListenerImpl setListener(@Nullable
                final View.OnClickListener value) {
            this.listener = value;
            // Returning null for a null value lets the caller hand the result straight to
            // setOnClickListener.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(final View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
