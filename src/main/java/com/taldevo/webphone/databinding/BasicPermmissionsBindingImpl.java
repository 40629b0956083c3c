package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

/**
 * Slot 0 is the root, slot 1 the main button (tag binding_1), slot 2 the explanation text.
 */
public class BasicPermmissionsBindingImpl extends BasicPermmissionsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.explanationText, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final Button mainButton;
    private OnClickListenerImpl onClickListener;
    /**
     * 0x1: the main button listener, 0x2: invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BasicPermmissionsBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BasicPermmissionsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mainButton = (Button) bindings[1];
        this.mainButton.setTag(null);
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
        // 2 is onMainButtonClickListener.
        if (2 == variableId) {
            setOnMainButtonClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOnMainButtonClickListener(@Nullable View.OnClickListener listener) {
        this.onMainButtonClickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        View.OnClickListener listener = onMainButtonClickListener;
        OnClickListenerImpl wrapper = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (listener != null) {
                if (onClickListener == null) {
                    onClickListener = new OnClickListenerImpl();
                }
                wrapper = onClickListener.setListener(listener);
            }
            this.mainButton.setOnClickListener(wrapper);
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
