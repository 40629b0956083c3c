/*
 * Shows either a connecting or a connected layout depending on the WebRTC session state, plus the
 * peer's device name once connected. While resumed it listens to two sources: a WebRtcSessionImpl
 * for session state and a ConnectingNameProvider for peer info. Both callbacks are posted to the
 * UI thread before any view is touched. onResume also starts the connecting animation, and onPause
 * stops it along with both listeners.
 */
package com.taldevo.webphone.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.databinding.ConnectedBinding;
import com.taldevo.webphone.session.ConnectingNameProvider;
import com.taldevo.webphone.session.SessionConnection;
import com.taldevo.webphone.session.WebRtcSessionImpl;
import com.taldevo.webphone.settings.SettingsActivity;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

public class ConnectedFragment extends Fragment {
    private static final String TAG = "ConnectedFragment";
    private ConnectedBinding binding;
    private ConnectingNameProvider peerInfoProvider;
    private SessionConnection.SessionConnectionListener onPeerInfoChangeListener = new SessionConnection.SessionConnectionListener() {
        public void onConnectionChanged() {
            ConnectedFragment.this.onPeerInfoChanged();
        }
    };
    private SessionConnection.SessionConnectionListener onSessionChangeListener = new SessionConnection.SessionConnectionListener() {
        public void onConnectionChanged() {
            ConnectedFragment.this.onSessionStateChanged();
        }
    };
    private WebRtcSessionImpl sessionManager;

    /**
     * A state change reruns the full setupView, which swaps layouts and refreshes the name; a
     * peer-info change only refreshes the name.
     */
    private void onSessionStateChanged() {
        Logger.log(TAG, "session state change");
        runOnUiThread(new Runnable() {
            public void run() {
                ConnectedFragment.this.setupView();
            }
        });
    }

    private void onPeerInfoChanged() {
        Logger.log(TAG, "peer info state change");
        runOnUiThread(new Runnable() {
            public void run() {
                ConnectedFragment.this.updateDeviceName();
            }
        });
    }

    private void onSettingsClicked(View view) {
        Logger.log(TAG, "settings button.");
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    /**
     * Drops the update when getActivity returns null, so a callback that arrives after the
     * fragment is detached does nothing.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private void setupView() {
        Logger.log(TAG, "setupView");
        boolean isConnected = this.sessionManager.getState() == WebRtcSessionManager.SessionState.CONNECTED;
        // 0 is View.VISIBLE and 8 is View.GONE, so exactly one layout shows; CONNECTING and every
        // other non-CONNECTED state show the connecting layout.
        this.binding.connectedLayout.setVisibility(isConnected ? 0 : 8);
        this.binding.connectingLayout.setVisibility(isConnected ? 8 : 0);
        updateDeviceName();
        this.binding.settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConnectedFragment.this.onSettingsClicked(view);
            }
        });
    }

    private void updateDeviceName() {
        Logger.log(TAG, "updateDeviceName");
        // The name is only written in the CONNECTED state; otherwise the text view keeps whatever
        // visibility and text it last had.
        if (this.sessionManager.getState() == WebRtcSessionManager.SessionState.CONNECTED) {
            String deviceName = this.peerInfoProvider.getName();
            int i = 0;
            TextView textView = this.binding.deviceNameText;
            // A null or empty name hides the view (8, GONE) and is replaced by an empty string, so
            // setText never receives null.
            if (StringUtils.isNullOrEmpty(deviceName)) {
                i = 8;
            }
            textView.setVisibility(i);
            TextView textView2 = this.binding.deviceNameText;
            if (StringUtils.isNullOrEmpty(deviceName)) {
                deviceName = "";
            }
            textView2.setText(deviceName);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        this.binding = (ConnectedBinding) DataBindingUtil.inflate(inflater, R.layout.connected, container, false);
        this.peerInfoProvider = new ConnectingNameProvider(getContext());
        // setupView reads this session's state immediately, before onResume has registered any
        // listener on it.
        this.sessionManager = new WebRtcSessionImpl();
        setupView();
        return this.binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
        this.peerInfoProvider.stopListening();
        // Both listeners registered in onResume are released here, so no callbacks reach the
        // fragment while it is paused.
        this.sessionManager.stopListening();
        ((AnimationDrawable) this.binding.topImageConnecting.getDrawable()).stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        this.peerInfoProvider.startListening(this.onPeerInfoChangeListener);
        this.sessionManager.startListening(this.onSessionChangeListener);
        ((AnimationDrawable) this.binding.topImageConnecting.getDrawable()).start();
    }
}
