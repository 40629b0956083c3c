/*
 * Read-only accessors for transfer id and result, implemented by both DownloadEndedEvent and its
 * Builder.
 */
package com.taldevo.proto.rpc.services.transfer_data;

import com.google.protobuf.MessageOrBuilder;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;

public interface DownloadEndedEventOrBuilder extends MessageOrBuilder {
  DownloadEndedType getResult();
  
  int getResultValue();
  
  int getTransferId();
}
