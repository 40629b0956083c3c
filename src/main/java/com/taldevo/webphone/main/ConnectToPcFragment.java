/*
 * Shows the connect-to-PC screen and, while it is in the foreground, waits for a room to be
 * published so it can launch a service session for it. onCreateView inflates the layout and
 * creates a RoomSessionController. onResume registers this fragment as its listener and starts it,
 * and onPause stops it and removes the listener, so published rooms are only handled between those
 * two callbacks. The main button hands off to the host activity's pairing flow, and the settings
 * button opens SettingsActivity.
 */
package com.taldevo.webphone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.databinding.ConnectToPcBinding;
import com.taldevo.webphone.settings.SettingsActivity;
import com.taldevo.webphone.webrtc.RoomInfo;
import com.taldevo.webphone.webrtc.RoomSessionController;

import app.helper.ServiceSessionLauncher;

public class ConnectToPcFragment extends Fragment implements RoomSessionController.RoomPublishedListener {
    private static final String TAG = "ConnectToPcFragment";
    private ConnectToPcBinding binding;
    private RoomSessionController connectionManager;
    private View.OnClickListener onConnectClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            ConnectToPcFragment.this.onConnectClicked(view);
        }
    };

    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws a
     * ClassCastException when the button is tapped.
     */
    private void onConnectClicked(View view) {
        ((MainActivity) getActivity()).startPairing();
    }

    private void onSettingsClicked(View view) {
        Logger.log(TAG, "settings button.");
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    private void setupView() {
        Logger.log(TAG, "setupView");
        this.binding.setMainButtonClickListener(this.onConnectClickListener);
        this.binding.settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConnectToPcFragment.this.onSettingsClicked(view);
            }
        });
    }

    @Override
    public void onRoomPublished(RoomInfo roomInfo) {
        // Passes the published room and its sender to a new ServiceSessionLauncher built from the
        // fragment's current context.
        new ServiceSessionLauncher(getContext()).connectWithInstance(roomInfo.getRoom(), roomInfo.getSender());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        this.binding = (ConnectToPcBinding) DataBindingUtil.inflate(inflater, R.layout.connect_to_pc, container, false);
        Context context = getContext();
        this.connectionManager = new RoomSessionController(context);
        setupView();
        return this.binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the controller before detaching this listener; onResume mirrors this by
        // registering the listener before calling start.
        this.connectionManager.stop();
        this.connectionManager.removeListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        // setupView runs again on every resume, so both click listeners are rebound each time.
        setupView();
        this.connectionManager.addListener(this);
        this.connectionManager.start();
    }
}
