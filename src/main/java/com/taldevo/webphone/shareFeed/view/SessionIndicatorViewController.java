/*
 * Keeps a status indicator and a peer-name label in step with the session while the owning
 * lifecycle is resumed. On resume it shows the current peer name, registers with the session state
 * and the name provider, and refreshes the indicator; on pause it unregisters from both. Session
 * callbacks show the indicator on connect and hide it on connecting or disconnected, and
 * onConnectionChanged rewrites the name.
 */
package com.taldevo.webphone.shareFeed.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.taldevo.webphone.session.ConnectingNameProvider;
import com.taldevo.webphone.session.SessionConnection;
import com.taldevo.webphone.session.SessionStateManager;

public class SessionIndicatorViewController implements SessionStateManager.SessionStateListener, LifecycleObserver,
		SessionConnection.SessionConnectionListener {
	private Context context;
	private TextView statusView;
	private ConnectingNameProvider peerNameProvider;
	private TextView peerNameView;
	private SessionStateManager sessionState;

	public SessionIndicatorViewController(Context context, TextView statusView,
										  TextView peerNameView,
										  ConnectingNameProvider peerNameProvider,
										  SessionStateManager sessionState) {
		this.context = context;
		this.statusView = statusView;
		this.peerNameView = peerNameView;
		this.peerNameProvider = peerNameProvider;
		this.sessionState = sessionState;
	}

	// show indicator based on current session state
	private void refreshIndicator() {
		// When disconnected, the indicator is hidden; when connected, it is shown whether or not
		// the session is active.
		if (sessionState.isConnected()) {
			showIndicator(sessionState.isActive());
		} else {
			hideIndicator();
		}
	}

	// show the indicator; the flag does not change how it is shown
	private void showIndicator(boolean isActive) {
		statusView.setVisibility(View.VISIBLE);
	}

	// hide the indicator
	private void hideIndicator() {
		statusView.setVisibility(View.GONE);
	}

	@Override
	public void onConnecting() {
		// Hidden while connecting; it reappears only when onConnected or a resume refresh runs.
		statusView.setVisibility(View.GONE);
	}

	/**
	 * Disconnecting leaves the indicator as it is; onDisconnected is what hides it.
	 */
	@Override
	public void onDisconnecting() {

	}

	/**
	 * These annotated methods run only if this object is added as an observer to a Lifecycle, and
	 * removeSessionListener undoes both registrations made here.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void addSessionListener() {
		// The name is set before listening starts, so the label is current even if no change event
		// follows.
		peerNameView.setText(peerNameProvider.getName());
		sessionState.addListener(this);
		peerNameProvider.startListening(this);
		// Refreshing here covers state changes made while paused, when no listener was registered.
		refreshIndicator();
	}

	// hide the indicator
	@Override
	public void onDisconnected() {
		hideIndicator();
	}

	// refresh the displayed peer name
	@Override
	public void onConnectionChanged() {
		peerNameView.setText(peerNameProvider.getName());
	}

	// show the indicator based on connection status
	@Override
	public void onConnected(boolean isActive) {
		showIndicator(isActive);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void removeSessionListener() {
		sessionState.removeListener(this);
		peerNameProvider.stopListening();
	}
}
