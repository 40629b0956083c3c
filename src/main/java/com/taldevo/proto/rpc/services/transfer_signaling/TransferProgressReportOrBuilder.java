package com.taldevo.proto.rpc.services.transfer_signaling;

import com.google.protobuf.MessageOrBuilder;

/**
 * Protobuf interface {@code com.taldevo.proto.rpc.services.transfer_signaling.TransferProgressReport}
 */
public interface TransferProgressReportOrBuilder extends
    MessageOrBuilder {

  /**
   * int64 progress = 1; *
   */
  long getProgress();

  /**
   * int32 transferId = 2; *
   */
  int getTransferId();
}
