/*
 * Base fragment for setup steps that receives the shared SetupState and holds it only weakly, so
 * subclasses must handle get() returning null.
 */
package com.taldevo.webphone.setup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class SetupStepFragment extends Fragment {
    protected WeakReference<SetupState> state;

    public SetupStepFragment() {
    }

    public void setSetupState(SetupState setupState) {
        this.state = new WeakReference<>(setupState);
    }
}
