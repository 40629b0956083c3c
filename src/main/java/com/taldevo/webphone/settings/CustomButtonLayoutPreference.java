package com.taldevo.webphone.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.taldevo.dell.mobileconnectng.R;

/**
 * A settings row shown as a button labelled with the preference's title. The button follows the
 * preference's enabled state.
 */
public class CustomButtonLayoutPreference extends Preference {
    private View.OnClickListener buttonClickListener;

    public CustomButtonLayoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_button);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Button button = view.findViewById(R.id.preferenceButton);
        button.setText(getTitle());
        button.setEnabled(isEnabled());
        button.setOnClickListener(buttonClickListener);
    }
}
