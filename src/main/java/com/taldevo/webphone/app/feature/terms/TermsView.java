/*
 * Contract for a terms screen that can be shown, dismissed and given its controller.
 */
package com.taldevo.webphone.app.feature.terms;


import org.jetbrains.annotations.NotNull;

public interface TermsView {
    void show();

    void setController(@NotNull TermsController termsController);

    void dismiss();
}
