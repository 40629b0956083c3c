package com.taldevo.webphone.app.setup.remote_connect.boarding.contacts;

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView;


public interface ContactsView extends RemoteConnectView {
}
