/*
 * Pairs a location layout with its controller: the layout is given the controller, and the
 * controller is attached to the layout and handles accept, decline and dismiss.
 */
package com.taldevo.webphone.permissions.user.location;

import com.taldevo.webphone.permissions.user.UserLayout;
import com.taldevo.webphone.permissions.user.UserView;

public final class LocationPermissions {

    public interface Layout extends UserLayout<Controller> {

    }

    public interface Controller extends UserView<Layout> {

        void onAccept();

        void onDecline();

        void onDismiss();
    }
}
