package com.taldevo.webphone.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * A settings row that hands its view to a callback each time it is bound, so that the screen can
 * attach its own click handling to it.
 */
public class CustomLayoutPreference extends Preference {
    public interface ViewCallback {
        void onViewBound(View view);
    }

    private ViewCallback viewCallback;

    public CustomLayoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (viewCallback != null) {
            viewCallback.onViewBound(view);
        }
    }
}
