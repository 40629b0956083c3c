/*
 * Lets a controller be handed the view it works with.
 */
package com.taldevo.webphone.permissions.user;

public interface UserView<T> {
    void attachView(T view);
}
