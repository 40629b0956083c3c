package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

/**
 * Slot 0 is the root, slot 1 the back button (tag binding_1), slots 2 to 6 the views with ids.
 */
public class ActivityWebRtcPairingBindingImpl extends ActivityWebRtcpairingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrBrackets, 2);
        sViewsWithIds.put(R.id.qrCodeDialog, 3);
        sViewsWithIds.put(R.id.qrHeader, 4);
        sViewsWithIds.put(R.id.qrNotFoundAlert, 5);
        sViewsWithIds.put(R.id.qrNotFoundAlertText, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageButton backButton;
    private OnClickListenerImpl onClickListener;
    /**
     * 0x1: the back button listener, 0x2: invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebRtcPairingBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityWebRtcPairingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (ImageButton) bindings[1];
        this.backButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 1 is onBackButtonClickListener.
        if (1 == variableId) {
            setOnBackButtonClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOnBackButtonClickListener(@Nullable View.OnClickListener listener) {
        this.onBackButtonClickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = onBackButtonClickListener;
        OnClickListenerImpl wrapper = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (listener != null) {
                if (onClickListener == null) {
                    onClickListener = new OnClickListenerImpl();
                }
                wrapper = onClickListener.setListener(listener);
            }
            this.backButton.setOnClickListener(wrapper);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener listener;

        public OnClickListenerImpl setListener(View.OnClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
