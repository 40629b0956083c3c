/*
 * Hosts a single fragment whose class name arrives in the intent, shown over the lock screen with
 * the screen kept on. onCreate instantiates that class by reflection through its no-argument
 * constructor. When the fragment is a SetupStepFragment, onCreate also hands it the SetupState
 * parceled in the intent. The fragment replaces the contents of the placeholder frame. As a
 * SetupCompletionListener, the activity finishes when a step completes and the state records
 * accessibility as skipped.
 */
package com.taldevo.webphone.permissions;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.utils.ReflectionUtils;
import com.taldevo.webphone.setup.SetupCompletionListener;
import com.taldevo.webphone.setup.SetupStepFragment;
import com.taldevo.webphone.setup.SetupState;

public class FragmentContainerPermissionRequestActivity extends FragmentActivity implements SetupCompletionListener {

	public static class FragmentExtras {
		public static final String SETUP_STATE_KEY = "setupState";
		public static final String SETUP_FRAGMENT_KEY = "setupFragment";
	}

	private SetupState setupState;

	@Override
	public void onComplete() {
		// setupState is set only when the fragment is a SetupStepFragment, so other fragments never
		// finish the activity through this callback.
		if (setupState != null && setupState.isAccessibilitySkipped()) {
			finish();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
			WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.permission_request_activity);
		String fragmentName = getIntent().getStringExtra(FragmentExtras.SETUP_FRAGMENT_KEY);
		Fragment fragment = null;
		try {
			// Needs an accessible no-argument constructor; a failure to access or create it is
			// rethrown unchecked and crashes the activity.
			fragment = (Fragment) ReflectionUtils.findClass(fragmentName).newInstance();
			if (fragment instanceof SetupStepFragment) {
				setupState = getIntent().getParcelableExtra(FragmentExtras.SETUP_STATE_KEY);
				((SetupStepFragment) fragment).setSetupState(setupState);
			}
		} catch (IllegalAccessException | InstantiationException ex) {
			throw new RuntimeException(ex);
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		findViewById(R.id.frameLayoutFragmentPlaceHolder).setVisibility(View.VISIBLE);
		fragmentTransaction.replace(R.id.frameLayoutFragmentPlaceHolder, fragment);
		// Because the transaction is on the back stack, Back first pops the fragment and leaves
		// the empty container, before a later Back leaves the activity.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
}
