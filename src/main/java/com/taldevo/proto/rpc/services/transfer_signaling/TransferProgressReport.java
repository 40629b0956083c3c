/*
 * Holds a two-field protobuf message: a 64-bit progress value (field 1) and a 32-bit transfer id
 * (field 2), plus any unrecognised fields read from the wire. Bytes come in through the static
 * parseFrom and parseDelimitedFrom helpers, which all go through the shared PARSER into the
 * stream-reading constructor. Output goes through writeTo in field order, after getSerializedSize
 * has sized the message. Instances are immutable, so size and hash are cached in inherited memo
 * fields after first use. The nested Builder is the mutable side: callers set or merge values,
 * then build copies them into a new message.
 */
package com.taldevo.proto.rpc.services.transfer_signaling;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.transfer_signaling.TransferProgressReport}
 */
public final class TransferProgressReport extends
    GeneratedMessageV3 implements
    TransferProgressReportOrBuilder {

  /**
   * Field numbers as declared in the schema; they form the wire tags 8 and 16 that the parsing
   * constructor matches.
   */
  public static final int PROGRESS_FIELD_NUMBER = 1;
  public static final int TRANSFERID_FIELD_NUMBER = 2;
  /**
   * Shared empty message with both fields zero, created in the static block and used as the
   * starting point of newBuilder.
   */
  private static final TransferProgressReport DEFAULT_INSTANCE;
  private static final Parser<TransferProgressReport> PARSER;
  private static final long serialVersionUID = 0L;

  static {
    DEFAULT_INSTANCE = new TransferProgressReport();
    // Every parse entry point ends up here, which hands the stream to the parsing constructor; the
    // AbstractParser parseFrom variants also check isInitialized on the result.
    PARSER = new AbstractParser<TransferProgressReport>() {
      public TransferProgressReport parsePartialFrom(CodedInputStream codedInputStream,
          ExtensionRegistryLite
              extensionRegistryLite) throws InvalidProtocolBufferException {
        return new TransferProgressReport(codedInputStream, extensionRegistryLite);
      }
    };
  }

  /**
   * Tri-state cache for isInitialized: -1 means not yet checked, 1 means known initialized, 0
   * means known uninitialized.
   */
  private byte memoizedIsInitialized;
  /**
   * Proto3 scalars where zero means unset: a zero value is neither written by writeTo nor merged
   * over an existing value.
   */
  private long progress_;
  private int transferId_;

  // Use TransferProgressReport.newBuilder() to construct.
  private TransferProgressReport(GeneratedMessageV3.Builder<?> builder) {
    // All callers of this private constructor are in Builder.buildPartial, which assigns both
    // fields right after; the base constructor takes the builder's unknown fields.
    super(builder);
    this.memoizedIsInitialized = (byte) -1;
  }

  /**
   * Leaves both fields at zero; backs DEFAULT_INSTANCE, newInstance and the parsing constructor.
   */
  private TransferProgressReport() {
    this.memoizedIsInitialized = (byte) -1;
  }

  private TransferProgressReport(CodedInputStream codedInputStream,
      ExtensionRegistryLite
          extensionRegistryLite) throws InvalidProtocolBufferException {
    this();
    // A null registry fails here, before any bytes are consumed.
    Objects.requireNonNull(extensionRegistryLite);
    // Collects fields with other tags so that writeTo emits them again unchanged.
    UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left three bits, or'd with the wire type; readTag
        // returns 0 at end of input, which ends the loop.
        int readTag = codedInputStream.readTag();
        if (readTag == 0) {
          done = true;
        } else if (readTag == 8) {
          // Tag 8 is field 1 as a varint (1 << 3 | 0); if field 1 appears more than once, the last
          // value read wins.
          this.progress_ = codedInputStream.readInt64();
        } else if (readTag == 16) {
          // Tag 16 is field 2 as a varint (2 << 3 | 0).
          this.transferId_ = codedInputStream.readInt32();
        } else if (!parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite,
            readTag)) {
          // parseUnknownField returns false on an end-group tag, which also stops reading.
          done = true;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partly filled message lets Builder.mergeFrom keep whatever was read before
      // the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are wrapped, so callers see a single exception type that still carries
      // the partial message.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so a partial message also carries the unknown fields
      // collected so far.
      this.unknownFields = newBuilder.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return TransferSignalingProtos.internal_static_transfer_signaling_TransferProgressReport_descriptor;
  }

  public static TransferProgressReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<TransferProgressReport> parser() {
    return PARSER;
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
   * back to back on one stream; returns null if the stream is already at its end.
   */
  public static TransferProgressReport parseDelimitedFrom(InputStream inputStream)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
  }

  public static TransferProgressReport parseDelimitedFrom(InputStream inputStream,
      ExtensionRegistryLite
          extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream,
        extensionRegistryLite);
  }

  public static TransferProgressReport parseFrom(ByteBuffer byteBuffer)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteBuffer);
  }

  public static TransferProgressReport parseFrom(ByteBuffer byteBuffer,
      ExtensionRegistryLite
          extensionRegistryLite) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
  }

  public static TransferProgressReport parseFrom(ByteString byteString)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteString);
  }

  public static TransferProgressReport parseFrom(ByteString byteString,
      ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteString, extensionRegistryLite);
  }

  public static TransferProgressReport parseFrom(CodedInputStream codedInputStream)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
  }

  public static TransferProgressReport parseFrom(CodedInputStream codedInputStream,
      ExtensionRegistryLite
          extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream,
        extensionRegistryLite);
  }

  /**
   * Reads the stream to its end as one message, with no length prefix.
   */
  public static TransferProgressReport parseFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
  }

  public static TransferProgressReport parseFrom(InputStream inputStream,
      ExtensionRegistryLite
          extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
  }

  public static TransferProgressReport parseFrom(byte[] bArr)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(bArr);
  }

  public static TransferProgressReport parseFrom(byte[] bArr,
      ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(bArr, extensionRegistryLite);
  }

  public static Builder newBuilder() {
    // Starting from the default instance makes toBuilder return a fresh Builder without a merge.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(TransferProgressReport transferProgressReport) {
    // Copies the argument's non-zero fields and its unknown fields into the new builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(transferProgressReport);
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // An argument of another type falls back to the base class's reflective comparison.
    if (!(obj instanceof TransferProgressReport)) {
      return super.equals(obj);
    }
    TransferProgressReport transferProgressReport = (TransferProgressReport) obj;
    // Two reports are equal when both fields and the unknown fields all match; hashCode draws on
    // the same parts.
    if (getProgress() == transferProgressReport.getProgress()
        && getTransferId() == transferProgressReport.getTransferId()
        && this.unknownFields.equals(transferProgressReport.unknownFields)) {
      return true;
    }
    return false;
  }

  public Parser<TransferProgressReport> getParserForType() {
    return PARSER;
  }

  public long getProgress() {
    return this.progress_;
  }

  public int getSerializedSize() {
    // A memoizedSize of -1 means the size has not been computed yet.
    int i = this.memoizedSize;
    if (i != -1) {
      return i;
    }
    i = 0;
    // Zero values are skipped here just as in writeTo, and the two must stay in step. Example:
    // progress 150 with transferId 0 gives 1 tag byte plus 2 varint bytes, so 3; a negative
    // transferId costs 11 bytes, because int32 values are sign-extended to ten varint bytes.
    if (this.progress_ != 0) {
      i = 0 + CodedOutputStream.computeInt64Size(1, this.progress_);
    }
    if (this.transferId_ != 0) {
      i += CodedOutputStream.computeInt32Size(2, this.transferId_);
    }
    i += this.unknownFields.getSerializedSize();
    this.memoizedSize = i;
    return i;
  }

  public int getTransferId() {
    return this.transferId_;
  }

  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  public int hashCode() {
    int i = this.memoizedHashCode;
    // A computed hash of 0 looks the same as not cached, so it is recomputed on every call.
    if (i != 0) {
      return i;
    }
    // Mixes in the descriptor, then each field number with its value using the multipliers 37 and
    // 53, and finally the unknown fields times 29.
    i = (((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal
        .hashLong(getProgress())) * 37) + 2) * 53;
    i = ((i + getTransferId()) * 29) + this.unknownFields.hashCode();
    this.memoizedHashCode = i;
    return i;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds the reflective accessors for this class and its Builder on first use; later calls
    // reuse the same table.
    return TransferSignalingProtos.internal_static_transfer_signaling_TransferProgressReport_fieldAccessorTable
        .ensureFieldAccessorsInitialized(TransferProgressReport.class, Builder.class);
  }

  public final boolean isInitialized() {
    byte b = this.memoizedIsInitialized;
    if (b == (byte) 1) {
      return true;
    }
    if (b == (byte) 0) {
      return false;
    }
    // This message has no required fields, so the first call caches 1 and every call returns true.
    this.memoizedIsInitialized = (byte) 1;
    return true;
  }

  /**
   * Lets the reflective base create an empty instance; the parameter is ignored.
   */
  protected Object newInstance(UnusedPrivateParameter unusedPrivateParameter) {
    return new TransferProgressReport();
  }

  public Builder newBuilderForType() {
    return newBuilder();
  }

  protected Builder newBuilderForType(BuilderParent builderParent) {
    // The returned builder reports its changes to the given parent.
    return new Builder(builderParent);
  }

  public TransferProgressReport getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public Builder toBuilder() {
    // Skips the merge for the default instance, since all its values are zero and it holds no
    // unknown fields.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Writes field 1, then field 2, then the unknown fields. Zero values are omitted, so an all-zero
   * report with no unknown fields writes no bytes and reads back as the default instance's values.
   */
  public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    if (this.progress_ != 0) {
      codedOutputStream.writeInt64(1, this.progress_);
    }
    if (this.transferId_ != 0) {
      codedOutputStream.writeInt32(2, this.transferId_);
    }
    this.unknownFields.writeTo(codedOutputStream);
  }

  /**
   * Protobuf type {@code com.taldevo.proto.rpc.services.transfer_signaling.TransferProgressReport}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      TransferProgressReportOrBuilder {

    /**
     * These mirror the message fields; buildPartial copies them out and clear resets them to zero.
     */
    private long progress_;
    private int transferId_;

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent builderParent) {
      super(builderParent);
      maybeForceBuilderInitialization();
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return TransferSignalingProtos.internal_static_transfer_signaling_TransferProgressReport_descriptor;
    }

    private void maybeForceBuilderInitialization() {
      boolean z = GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return TransferSignalingProtos.internal_static_transfer_signaling_TransferProgressReport_fieldAccessorTable
          .ensureFieldAccessorsInitialized(TransferProgressReport.class, Builder.class);
    }

    /**
     * This override and the similar ones below only narrow the return type to Builder so calls can
     * be chained.
     */
    public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
      return super.addRepeatedField(fieldDescriptor, obj);
    }

    public TransferProgressReport build() {
      // Returns the buildPartial result once it passes isInitialized.
      TransferProgressReport buildPartial = buildPartial();
      if (buildPartial.isInitialized()) {
        return buildPartial;
      }
      throw newUninitializedMessageException(buildPartial);
    }

    public TransferProgressReport buildPartial() {
      // Copies the current values into a new message; later setter calls change only the builder,
      // not messages already built. onBuilt tells the base class that a message was produced.
      TransferProgressReport transferProgressReport = new TransferProgressReport(this);
      transferProgressReport.progress_ = this.progress_;
      transferProgressReport.transferId_ = this.transferId_;
      onBuilt();
      return transferProgressReport;
    }

    public Builder clear() {
      // super.clear drops the unknown fields; the two scalars are then reset to zero.
      super.clear();
      this.progress_ = 0;
      this.transferId_ = 0;
      return this;
    }

    public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
      return super.clearField(fieldDescriptor);
    }

    public Descriptors.Descriptor getDescriptorForType() {
      return TransferSignalingProtos.internal_static_transfer_signaling_TransferProgressReport_descriptor;
    }

    public TransferProgressReport getDefaultInstanceForType() {
      return TransferProgressReport.getDefaultInstance();
    }

    public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
      return super.setField(fieldDescriptor, obj);
    }

    public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
      return super.clearOneof(oneofDescriptor);
    }

    public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i,
        Object obj) {
      return super.setRepeatedField(fieldDescriptor, i, obj);
    }

    public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
      return super.setUnknownFields(unknownFieldSet);
    }

    public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
      return super.mergeUnknownFields(unknownFieldSet);
    }

    public final boolean isInitialized() {
      // The message has no required fields, so a builder can always build.
      return true;
    }

    public Builder clone() {
      return super.clone();
    }

    public Builder mergeFrom(Message message) {
      // Messages of this type go to the typed merge; any other Message goes through the base
      // class's reflective merge.
      if (message instanceof TransferProgressReport) {
        return mergeFrom((TransferProgressReport) message);
      }
      super.mergeFrom(message);
      return this;
    }

    public Builder mergeFrom(TransferProgressReport transferProgressReport) {
      // Merging the shared default adds nothing, so the method returns at once.
      if (transferProgressReport == TransferProgressReport.getDefaultInstance()) {
        return this;
      }
      // A zero value in the source leaves the builder's value alone. Example: a builder with
      // progress 40 merged with a source holding progress 0 and transferId 7 ends with progress 40
      // and transferId 7.
      if (transferProgressReport.getProgress() != 0) {
        setProgress(transferProgressReport.getProgress());
      }
      if (transferProgressReport.getTransferId() != 0) {
        setTransferId(transferProgressReport.getTransferId());
      }
      // Unknown fields are combined with the builder's own, not replaced.
      mergeUnknownFields(transferProgressReport.unknownFields);
      onChanged();
      return this;
    }

    /**
     * int64 progress = 1; *
     */
    public Builder clearProgress() {
      // Zero is the unset value, so a cleared field is not serialized.
      this.progress_ = 0;
      onChanged();
      return this;
    }

    /**
     * int32 transferId = 2; *
     */
    public Builder clearTransferId() {
      this.transferId_ = 0;
      onChanged();
      return this;
    }

    public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite
        extensionRegistryLite) throws IOException {
      TransferProgressReport transferProgressReport = null;
      TransferProgressReport transferProgressReport2;
      try {
        try {
          // Parses a whole message from the stream first, then merges it like
          // mergeFrom(TransferProgressReport).
          transferProgressReport2 = TransferProgressReport.PARSER
              .parsePartialFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
          // Takes the partly parsed message from the exception; unwrapIOException rethrows the
          // original IOException if one was wrapped.
          transferProgressReport = (TransferProgressReport) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        }
      } catch (Throwable th) {
        // keep whatever was parsed before the failure
        if (transferProgressReport != null) {
          mergeFrom(transferProgressReport);
        }
        throw th;
      }
      // This merge runs only after a successful parse, so on failure the builder gains only the
      // values read before the error.
      if (transferProgressReport2 != null) {
        mergeFrom(transferProgressReport2);
      }
      return this;
    }

    public long getProgress() {
      return this.progress_;
    }

    /**
     * int64 progress = 1; *
     */
    public Builder setProgress(long j) {
      this.progress_ = j;
      // onChanged notifies a parent builder, if one exists, that this builder has changed.
      onChanged();
      return this;
    }

    public int getTransferId() {
      return this.transferId_;
    }

    /**
     * int32 transferId = 2; *
     */
    public Builder setTransferId(int i) {
      // Negative ids are accepted, but each one encodes as ten varint bytes.
      this.transferId_ = i;
      onChanged();
      return this;
    }
  }
}
