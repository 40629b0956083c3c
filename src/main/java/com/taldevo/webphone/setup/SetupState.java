/*
 * Mutable state passed between setup steps: the current SetupStep, starting at WELCOME, plus the
 * accessibility-skipped and onboarding booleans, both starting false. It implements Parcelable so
 * the whole state can be written into a Parcel and rebuilt from it through CREATOR.
 */
package com.taldevo.webphone.setup;

import android.os.Parcel;
import android.os.Parcelable;

public class SetupState implements Parcelable {
    private boolean accessibilitySkipped;
    private SetupStep state;
    private boolean onboarding = false;
    public SetupState() {
        accessibilitySkipped = false;
        state = SetupStep.WELCOME;
    }

    public SetupStep getState() {
        return state;
    }

    public boolean getOnboarding() {
        return onboarding;
    }

    public boolean isAccessibilitySkipped() { return accessibilitySkipped; }

    public void setOnboarding(boolean onBoarding) {
        this.onboarding = onBoarding;
    }

    public void setAccessibilitySkipped(boolean mSkipAccessibility) {
        this.accessibilitySkipped = mSkipAccessibility;
    }

    public void setState(SetupStep mState) {
        this.state = mState;
    }

    public static final Parcelable.Creator<SetupState> CREATOR
            = new Parcelable.Creator<SetupState>() {
        public SetupState createFromParcel(Parcel in) {
            return new SetupState(in);
        }

        public SetupState[] newArray(int size) {
            return new SetupState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads byte, int, byte in this same order, so changing one side
        // without the other misreads the fields.
        dest.writeByte((byte) (accessibilitySkipped ? 1 : 0));
        // Only the ordinal is stored, so reordering or inserting SetupStep constants changes which
        // step an earlier parcel restores.
        dest.writeInt(state.ordinal());
        dest.writeByte((byte) (onboarding ? 1 : 0));
    }

    public SetupState(Parcel in) {
        this.accessibilitySkipped = in.readByte() != 0;
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException.
        this.state = SetupStep.values()[in.readInt()];
        this.onboarding = in.readByte() != 0;
    }

    public enum SetupStep {
        WELCOME, BASIC_PERMISSIONS, OVERLAY_ACCESS, SCAN_NOW,
        ASK_ENABLING_NOTIFICATION_ACCESS, ASK_BATTERY_OPTIMIZATIONS
    }
}
