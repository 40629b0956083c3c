/*
 * Layout half of a layout/controller pair: it holds its controller and inflater, and creates its
 * view inside a parent.
 */
package com.taldevo.webphone.permissions.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface UserLayout<T> {
    LayoutInflater getLayoutInflater();

    void setController(T controller);

    void setLayoutInflater(LayoutInflater layoutInflater);

    View createView(ViewGroup parent);
}
