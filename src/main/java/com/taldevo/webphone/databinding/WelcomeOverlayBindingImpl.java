/*
 * Binds the welcome_to_overlay tree and keeps its continue button's handler in step with the
 * bindable listener. mapBindings fills five slots, and the private constructor hands them to the
 * superclass. Calls to the setter or to invalidateAll raise dirty bits and request a rebind.
 * executeBindings then consumes those bits and sets the button's handler to a reused wrapper, or
 * to null.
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

public class WelcomeOverlayBindingImpl extends WelcomeOverlayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Allocated on the first binding pass that has a non-null listener, then kept and repointed on
   * later passes.
   */
  private MainClickListener mainClickListener;

  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  public WelcomeOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots 0 and 1 hold the tagged root layout and continue button. The table below assigns slots
    // 2 to 4, so the count of 5 has to exceed index 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainTitle, 2);
    sViewsWithIds.put(R.id.subTitle, 3);
    // The image id comes from the Material library's R class rather than the app's. Slot 4 is the
    // one the constructor casts to ImageView.
    sViewsWithIds.put(com.google.android.material.R.id.image, 4);
  }

  private WelcomeOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // Drops the binding tags from the two views that mapBindings located by tag.
    this.continueButton.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Seeds the flags with the invalidate bit, so the first pass runs even with no listener set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending bits with 0x2. That bit alone is enough to satisfy the 0x3 mask in
      // executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
          return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 2 is the only variable this binding knows. Other ids return false and leave the binding
    // unchanged.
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
    // Notifies observers with property id 2, then schedules a pass to rewire the button.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the same lock as the setters means a bit raised mid-pass
    // survives for the next rebind.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OnClickListener mainButtonClickListener = this.mainButtonClickListener;
    MainClickListener mainButtonClickListenerAndroidViewViewOnClickListener = null;

    // The listener is wrapped only when a relevant bit is set and it is non-null. For example,
    // flags 0x1 with a listener present give 0x1 & 0x3 = 0x1, so the wrapper is repointed.
    if (((dirtyFlags & 0x3L) != 0) && (mainButtonClickListener != null)) {

      if (this.mainClickListener == null) {
        this.mainClickListener = new MainClickListener();
      }
      mainButtonClickListenerAndroidViewViewOnClickListener = this.mainClickListener.setListener(mainButtonClickListener);
    }
    // This is separate from the wrapping step, so a null listener still reaches the button and
    // clears its handler.
    if ((dirtyFlags & 0x3L) != 0) {

      this.continueButton.setOnClickListener(mainButtonClickListenerAndroidViewViewOnClickListener);
    }
  }

  public static class MainClickListener implements OnClickListener {
    private OnClickListener listener;

    public MainClickListener setListener(OnClickListener listener) {
      this.listener = listener;
      // Returning this only for a non-null listener means the wrapper is never attached while it
      // has nothing to call.
      return (listener == null) ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Forwards the click to the listener held at the time of the last binding pass that set it.
      this.listener.onClick(arg0);
    }
  }

  /* flag mapping
      flag 0 (0x1L): mainButtonClickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
