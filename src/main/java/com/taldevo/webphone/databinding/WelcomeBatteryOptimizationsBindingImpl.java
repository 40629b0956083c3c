/*
 * Maps the inflated battery-optimizations tree into five slots and keeps the continue button's
 * click handler in step with the bindable listener. Changes are recorded as bits in dirtyFlags:
 * the setter raises 0x1 and invalidateAll raises 0x2, and each then asks the base class to
 * schedule a rebind. executeBindings later takes and clears those bits under the lock. If either
 * bit was set, it puts a reused MainClickListener wrapper on the button, or null when no listener
 * is set.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;

public class WelcomeBatteryOptimizationsBindingImpl extends WelcomeBatteryOptimizationsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Created on the first bind that has a non-null listener, then reused, so later rebinds allocate
   * no new wrapper.
   */
  private MainClickListener mainClickListener;

  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  public WelcomeBatteryOptimizationsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The root layout takes slot 0 and the continue button slot 1, both found by their binding
    // tags. Slots 2 to 4 come from the id table below, so 5 must stay above the highest index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_image, 2);
    sViewsWithIds.put(R.id.mainTitle, 3);
    sViewsWithIds.put(R.id.subTitle, 4);
  }

  private WelcomeBatteryOptimizationsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[2]
        );
    // Clears the binding tags that mapBindings used to locate this view and the root layout, once
    // they have been found.
    this.continueButton.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 so the first executeBindings applies the listener state, even if no
    // listener was ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, whether it came from the setter or from invalidateAll, means executeBindings
      // still has work to do.
      if (dirtyFlags != 0L) {
          return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 2 is accepted here, and any other id returns false. A value that is not an
    // OnClickListener makes the cast throw.
    if (2 == variableId) {
      setMainButtonClickListener((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainButtonClickListener(@Nullable OnClickListener MainButtonClickListener) {
    this.mainButtonClickListener = MainButtonClickListener;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Property id 2 matches the id that setVariable accepts, so observers registered on the
    // binding see the change.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed in one locked step. A setter that runs during binding
    // therefore raises a fresh bit for another pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OnClickListener mainButtonClickListener = this.mainButtonClickListener;
    MainClickListener mainButtonClickListenerAndroidViewViewOnClickListener = null;

    // Mask 0x3 covers the listener bit and the invalidate bit. For example, right after
    // construction the flags are 0x2, so the button is wired on the first pass even though 0x1 is
    // clear.
    if (((dirtyFlags & 0x3L) != 0) && (mainButtonClickListener != null)) {

      if (this.mainClickListener == null) {
        this.mainClickListener = new MainClickListener();
      }
      mainButtonClickListenerAndroidViewViewOnClickListener = this.mainClickListener.setListener(mainButtonClickListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // This runs even when the wrapper is null. Setting the listener back to null therefore
      // removes the old handler from the button instead of leaving it attached.
      this.continueButton.setOnClickListener(mainButtonClickListenerAndroidViewViewOnClickListener);
    }
  }

  public static class MainClickListener implements OnClickListener {
    private OnClickListener listener;

    public MainClickListener setListener(OnClickListener listener) {
      this.listener = listener;
      // Returns null for a null listener, so the caller clears the button instead of attaching a
      // wrapper that has nothing to forward to.
      return (listener == null) ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // executeBindings attaches this wrapper only after setListener returned it, so listener is
      // non-null when a click arrives that way.
      this.listener.onClick(arg0);
    }
  }

  /* flag mapping
      flag 0 (0x1L): mainButtonClickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
