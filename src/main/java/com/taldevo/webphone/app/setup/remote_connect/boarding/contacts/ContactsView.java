package com.taldevo.webphone.app.setup.remote_connect.boarding.contacts;

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/boarding/contacts/g;", "Lcom/taldevo/webphone/app/l/remote_connect/ui/b;", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface ContactsView extends RemoteConnectView {
}
