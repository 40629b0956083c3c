/*
 * Implements the connected binding by collecting the layout's views into a ten-slot array and
 * passing them to the parent. The listener setters only store their fields, and executeBindings
 * only clears mDirtyFlags, so this class changes no view after construction. The dirty mask
 * matters only for hasPendingBindings, which reports true from invalidateAll until the next pass
 * runs.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public class ConnectedBindingImpl extends ConnectedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 9 come from these ids. Slot 0 is the root RelativeLayout, whose tag the
        // constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        ConnectedBindingImpl.sViewsWithIds.put(R.id.lyt_title, 1);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.connectedLayout, 2);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.topImageConnected, 3);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.conntectedText, 4);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.device_name, 5);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.connectingLayout, 6);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.topImageConnecting, 7);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.connecting, 8);
        ConnectedBindingImpl.sViewsWithIds.put(R.id.btnSettings, 9);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set and is replaced by 4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ConnectedBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 10, ConnectedBindingImpl.sIncludes,
                        ConnectedBindingImpl.sViewsWithIds));
    }

    private ConnectedBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Cast indexes must match the slots above; for example, R.id.btnSettings at 9 becomes
        // settingsButton and R.id.lyt_title at 1 becomes titleLayout.
        super(bindingComponent, root, 0, (ImageButton) bindings[9], (RelativeLayout) bindings[2],
                (TextView) bindings[8], (RelativeLayout) bindings[6], (TextView) bindings[4],
                (TextView) bindings[5], (View) bindings[1], (ImageView) bindings[3],
                (ImageView) bindings[7]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Ids 3 and 2 return true after storing the listener, and any other id returns false. A
        // value that is not a listener fails the cast with ClassCastException.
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
        // With a local field count of 0 there are no observed fields, so this always reports no
        // change.
        return false;
    }

    @Override
    public void setMainButtonClickListener(@Nullable final View.OnClickListener
            OnMainButtonClickListener) {
        // Only stores the field. No dirty flag is set and no rebind is requested, so
        // hasPendingBindings is unchanged by this call.
        this.mainButtonClickListener = OnMainButtonClickListener;
    }

    @Override
    public void setShareButtonClickListener(@Nullable final View.OnClickListener
            OnShareButtonClickListener) {
        shareButtonClickListener = OnShareButtonClickListener;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass just clears the mask; afterwards hasPendingBindings
            // returns false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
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
}
