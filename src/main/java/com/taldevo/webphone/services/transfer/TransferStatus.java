/*
 * Outcome of a transfer, modelled as an enum whose constants carry a mutable info string and an
 * optional failure reason.
 */
package com.taldevo.webphone.services.transfer;

public enum TransferStatus {
    Completed(""),
    Failed(""),
    Canceled("");

    public enum FailureReason {
        // storage specific errors
        @SuppressWarnings("unused")
        INSUFFICIENT_STORAGE
    }
    /**
     * Enum constants are shared singletons. A setter call changes the value for every holder of
     * that constant until it is overwritten. Info starts as "" and the reason starts as null.
     */
    private String mInfo;
    private FailureReason mFaliureReason;

    TransferStatus(String defaultInfo) {
        this.mInfo = defaultInfo;
    }

    public FailureReason getFailureReason() {
        return mFaliureReason;
    }

    public String getInfo() {
        return mInfo;
    }

    public TransferStatus setFailureReason(FailureReason reason) {
        this.mFaliureReason = reason;
        return this;
    }

    public TransferStatus setInfo(String info) {
        this.mInfo = info;
        return this;
    }
}
