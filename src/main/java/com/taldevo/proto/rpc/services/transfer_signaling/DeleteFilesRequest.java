/*
 * Defines an immutable request message carrying one repeated field: an ordered list of
 * ShortFileInfo entries under field number 1. Bytes enter through the static parseFrom methods,
 * which all go to PARSER and then to the private stream constructor; that constructor fills the
 * list and freezes it. Builder gathers entries before build. It keeps them in a plain list with a
 * copy-on-write flag in bitField0_, or, once a nested builder is asked for, in a
 * RepeatedFieldBuilderV3 that owns them from then on. Serialized size and hash code are cached on
 * the message, which is safe because it never changes after construction.
 */
package com.taldevo.proto.rpc.services.transfer_signaling;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.taldevo.proto.rpc.services.media_type.ShortFileInfo;
import com.taldevo.proto.rpc.services.media_type.ShortFileInfoOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest}
 */
public final class DeleteFilesRequest extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest)
    DeleteFilesRequestOrBuilder {

  private static final long serialVersionUID = 0L;

  // Use DeleteFilesRequest.newBuilder() to construct.
  private DeleteFilesRequest(GeneratedMessageV3.Builder<?> builder) {
    // Only sets up the base state; buildPartial assigns filesInfo_ right after this call returns.
    super(builder);
  }

  private DeleteFilesRequest() {
    // Starts from the shared empty list so the getters and writeTo never see null. The parsing
    // constructor relies on this too when the input has no field-1 entries.
    filesInfo_ = Collections.emptyList();
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new DeleteFilesRequest();
  }

  @java.lang.Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  private DeleteFilesRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the no-argument constructor first, so filesInfo_ holds the empty list until the first
    // field-1 entry is read.
    this();
    Objects.requireNonNull(extensionRegistry);
    // Bit 0x1 records that filesInfo_ was replaced by a fresh ArrayList. Without it the first add
    // would hit the shared empty list, which cannot be changed.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs the field number and wire type. Tag 0 is returned at end of input. Tag 10 is
        // field 1 with wire type 2, because 1 << 3 | 2 = 10, which means a length-delimited nested
        // message.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              filesInfo_ = new ArrayList<ShortFileInfo>();
              mutable_bitField0_ |= 0x00000001;
            }
            filesInfo_.add(
                input.readMessage(ShortFileInfo.parser(), extensionRegistry));
            break;
          }
          default: {
            // Fields this type does not know are kept in unknownFields so they survive a round
            // trip. A false result, such as on an end-group tag, stops the loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception, so callers such as Builder.mergeFrom
      // can still keep the entries read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // This runs in finally, so even a message left unfinished by an error exposes a read-only
      // list and a built unknown-field set.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        filesInfo_ = Collections.unmodifiableList(filesInfo_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFilesRequest_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFilesRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DeleteFilesRequest.class, Builder.class);
  }

  /**
   * The field number written by writeTo and computeMessageSize, and also mixed into hashCode.
   */
  public static final int FILESINFO_FIELD_NUMBER = 1;
  private List<ShortFileInfo> filesInfo_;
  /**
   * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
   */
  @java.lang.Override
  public List<ShortFileInfo> getFilesInfoList() {
    // Hands back the backing list itself, not a copy. After parsing or building, that list is a
    // read-only wrapper or the shared empty list.
    return filesInfo_;
  }
  /**
   * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
   */
  @java.lang.Override
  public List<? extends ShortFileInfoOrBuilder>
      getFilesInfoOrBuilderList() {
    return filesInfo_;
  }
  /**
   * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
   */
  @java.lang.Override
  public int getFilesInfoCount() {
    return filesInfo_.size();
  }
  /**
   * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
   */
  @java.lang.Override
  public ShortFileInfo getFilesInfo(int index) {
    // Throws IndexOutOfBoundsException when index is below 0 or not less than getFilesInfoCount().
    return filesInfo_.get(index);
  }
  /**
   * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
   */
  @java.lang.Override
  public ShortFileInfoOrBuilder getFilesInfoOrBuilder(
      int index) {
    return filesInfo_.get(index);
  }

  /**
   * Caches the initialization check: -1 means not yet computed, 1 means true, 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Each entry is written as its own field-1 record in list order, then any unknown fields are
    // written after them. An empty list writes only the unknown fields.
    for (int i = 0; i < filesInfo_.size(); i++) {
      output.writeMessage(1, filesInfo_.get(i));
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet. Worked case: a single entry whose own size is 5
    // bytes costs 1 tag byte + 1 length byte + 5 = 7.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < filesInfo_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, filesInfo_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of another type go to the superclass comparison instead of failing the cast.
    if (!(obj instanceof DeleteFilesRequest)) {
      return super.equals(obj);
    }
    DeleteFilesRequest other = (DeleteFilesRequest) obj;

    // List equality depends on order, so the same entries in a different order make two messages
    // unequal.
    if (!getFilesInfoList()
        .equals(other.getFilesInfoList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 means not yet cached. A hash that really comes out as 0 is simply recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Field 1 is mixed in only when the list is non-empty. An empty request therefore hashes from
    // the descriptor and unknown fields alone.
    if (getFilesInfoCount() > 0) {
      hash = (37 * hash) + FILESINFO_FIELD_NUMBER;
      hash = (53 * hash) + getFilesInfoList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static DeleteFilesRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every byte-based overload hands off to PARSER, which builds through the stream constructor
    // and throws InvalidProtocolBufferException on malformed input.
    return PARSER.parseFrom(data);
  }
  public static DeleteFilesRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DeleteFilesRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DeleteFilesRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DeleteFilesRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DeleteFilesRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DeleteFilesRequest parseFrom(InputStream input)
      throws IOException {
    // Stream overloads pass through real I/O failures as IOException rather than wrapping them.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DeleteFilesRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static DeleteFilesRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, then exactly that many bytes as one message, so several
    // messages can share one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static DeleteFilesRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static DeleteFilesRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DeleteFilesRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance skips the merge, so this yields a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DeleteFilesRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Merging from the default instance would add nothing, so the merge is skipped in that case.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is told of changes when this builder is nested inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest)
      DeleteFilesRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFilesRequest_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFilesRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DeleteFilesRequest.class, Builder.class);
    }

    // Construct using com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When the library flag alwaysUseFieldBuilders is set, the builder switches to field-builder
      // mode at once instead of when it is first needed.
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getFilesInfoFieldBuilder();
      }
    }
    @java.lang.Override
    public Builder clear() {
      super.clear();
      // Clearing has to follow whichever mode holds the entries: the plain list is reset to the
      // shared empty list and its ownership bit dropped, while a field builder is emptied in
      // place.
      if (filesInfoBuilder_ == null) {
        filesInfo_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        filesInfoBuilder_.clear();
      }
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return TransferSignalingProtos.internal_static_transfer_signaling_DeleteFilesRequest_descriptor;
    }

    @java.lang.Override
    public DeleteFilesRequest getDefaultInstanceForType() {
      return DeleteFilesRequest.getDefaultInstance();
    }

    @java.lang.Override
    public DeleteFilesRequest build() {
      // buildPartial runs first; isInitialized is checked on the result before it is handed back.
      DeleteFilesRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public DeleteFilesRequest buildPartial() {
      DeleteFilesRequest result = new DeleteFilesRequest(this);
      int from_bitField0_ = bitField0_;
      // In plain-list mode, a list the builder owns (bit 0x1) is wrapped read-only and the bit
      // cleared. The built message then shares that list, and the next mutation copies it first.
      // Example: add two entries, build, then add a third; ensureFilesInfoIsMutable copies the two
      // into a new ArrayList, so the built message still holds two.
      if (filesInfoBuilder_ == null) {
        if (((from_bitField0_ & 0x00000001) != 0)) {
          filesInfo_ = Collections.unmodifiableList(filesInfo_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.filesInfo_ = filesInfo_;
      } else {
        result.filesInfo_ = filesInfoBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(Message other) {
      // A message of this exact type takes the typed merge below; any other Message goes through
      // the reflective merge in the superclass.
      if (other instanceof DeleteFilesRequest) {
        return mergeFrom((DeleteFilesRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(DeleteFilesRequest other) {
      // Identity check only: an empty message that is not the default instance still runs through
      // the merge, which leaves the entries unchanged.
      if (other == DeleteFilesRequest.getDefaultInstance()) return this;
      if (filesInfoBuilder_ == null) {
        if (!other.filesInfo_.isEmpty()) {
          // When this builder has no entries, it adopts the other message's list without copying
          // and clears the ownership bit. A later edit then copies the list rather than changing
          // the other message. Otherwise the other entries are appended after the existing ones.
          if (filesInfo_.isEmpty()) {
            filesInfo_ = other.filesInfo_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureFilesInfoIsMutable();
            filesInfo_.addAll(other.filesInfo_);
          }
          onChanged();
        }
      } else {
        if (!other.filesInfo_.isEmpty()) {
          // An empty field builder is dropped and the other list adopted the same way; the field
          // builder is recreated only when the library flag forces it.
          if (filesInfoBuilder_.isEmpty()) {
            filesInfoBuilder_.dispose();
            filesInfoBuilder_ = null;
            filesInfo_ = other.filesInfo_;
            bitField0_ = (bitField0_ & ~0x00000001);
            filesInfoBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getFilesInfoFieldBuilder() : null;
          } else {
            filesInfoBuilder_.addAllMessages(other.filesInfo_);
          }
        }
      }
      // Unknown fields are merged even when the other list is empty.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Entries parsed before a failure are still merged in the finally block, so the builder can
      // end up with a partial result before the IOException is rethrown.
      DeleteFilesRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (DeleteFilesRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 set means filesInfo_ is an ArrayList that only this builder holds and may change in
     * place.
     */
    private int bitField0_;

    /**
     * Used only while filesInfoBuilder_ is null; getFilesInfoFieldBuilder moves the entries out
     * and sets this to null.
     */
    private List<ShortFileInfo> filesInfo_ =
      Collections.emptyList();
    private void ensureFilesInfoIsMutable() {
      // Copy-on-write: a shared or empty list is copied into a new ArrayList once, and later calls
      // find the bit set and do nothing.
      if (!((bitField0_ & 0x00000001) != 0)) {
        filesInfo_ = new ArrayList<ShortFileInfo>(filesInfo_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Once non-null, this holds every entry, and all accessors below check it before they touch
     * filesInfo_.
     */
    private RepeatedFieldBuilderV3<
        ShortFileInfo, ShortFileInfo.Builder, ShortFileInfoOrBuilder> filesInfoBuilder_;

    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public List<ShortFileInfo> getFilesInfoList() {
      if (filesInfoBuilder_ == null) {
        // Read-only view over the builder's list, so callers cannot change entries without going
        // through the setters.
        return Collections.unmodifiableList(filesInfo_);
      } else {
        return filesInfoBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public int getFilesInfoCount() {
      if (filesInfoBuilder_ == null) {
        return filesInfo_.size();
      } else {
        return filesInfoBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public ShortFileInfo getFilesInfo(int index) {
      if (filesInfoBuilder_ == null) {
        return filesInfo_.get(index);
      } else {
        return filesInfoBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder setFilesInfo(
        int index, ShortFileInfo value) {
      if (filesInfoBuilder_ == null) {
        // A null value is rejected before the list is copied or changed, so a failed call leaves
        // the builder as it was.
        Objects.requireNonNull(value);
        ensureFilesInfoIsMutable();
        filesInfo_.set(index, value);
        onChanged();
      } else {
        filesInfoBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder setFilesInfo(
        int index, ShortFileInfo.Builder builderForValue) {
      if (filesInfoBuilder_ == null) {
        ensureFilesInfoIsMutable();
        // The entry is built at the moment of this call, so later changes to builderForValue do
        // not show up here.
        filesInfo_.set(index, builderForValue.build());
        onChanged();
      } else {
        filesInfoBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder addFilesInfo(ShortFileInfo value) {
      if (filesInfoBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureFilesInfoIsMutable();
        filesInfo_.add(value);
        onChanged();
      } else {
        filesInfoBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder addFilesInfo(
        int index, ShortFileInfo value) {
      if (filesInfoBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureFilesInfoIsMutable();
        // Inserts at index and moves later entries up by one; index may range from 0 to the
        // current count inclusive.
        filesInfo_.add(index, value);
        onChanged();
      } else {
        filesInfoBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder addFilesInfo(
        ShortFileInfo.Builder builderForValue) {
      if (filesInfoBuilder_ == null) {
        ensureFilesInfoIsMutable();
        filesInfo_.add(builderForValue.build());
        onChanged();
      } else {
        filesInfoBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder addFilesInfo(
        int index, ShortFileInfo.Builder builderForValue) {
      if (filesInfoBuilder_ == null) {
        ensureFilesInfoIsMutable();
        filesInfo_.add(index, builderForValue.build());
        onChanged();
      } else {
        filesInfoBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder addAllFilesInfo(
        Iterable<? extends ShortFileInfo> values) {
      if (filesInfoBuilder_ == null) {
        ensureFilesInfoIsMutable();
        // Makes sure the list is owned first, then appends the values in the order they are
        // iterated.
        AbstractMessageLite.Builder.addAll(
            values, filesInfo_);
        onChanged();
      } else {
        filesInfoBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder clearFilesInfo() {
      if (filesInfoBuilder_ == null) {
        // Goes back to the shared empty list without copying; the next add makes a fresh ArrayList
        // through ensureFilesInfoIsMutable.
        filesInfo_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        filesInfoBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public Builder removeFilesInfo(int index) {
      if (filesInfoBuilder_ == null) {
        ensureFilesInfoIsMutable();
        // Removes the entry at index and moves later entries down by one.
        filesInfo_.remove(index);
        onChanged();
      } else {
        filesInfoBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public ShortFileInfo.Builder getFilesInfoBuilder(
        int index) {
      // Asking for a nested builder switches this Builder into field-builder mode for the rest of
      // its life.
      return getFilesInfoFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public ShortFileInfoOrBuilder getFilesInfoOrBuilder(
        int index) {
      if (filesInfoBuilder_ == null) {
        // In plain-list mode the stored message itself serves as the read-only view.
        return filesInfo_.get(index);  } else {
        return filesInfoBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public List<? extends ShortFileInfoOrBuilder>
         getFilesInfoOrBuilderList() {
      if (filesInfoBuilder_ != null) {
        return filesInfoBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(filesInfo_);
      }
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public ShortFileInfo.Builder addFilesInfoBuilder() {
      // Appends a default entry and returns its builder; edits made through that builder appear in
      // the next build.
      return getFilesInfoFieldBuilder().addBuilder(
          ShortFileInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public ShortFileInfo.Builder addFilesInfoBuilder(
        int index) {
      return getFilesInfoFieldBuilder().addBuilder(
          index, ShortFileInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .media_type.ShortFileInfo filesInfo = 1;</code>
     */
    public List<ShortFileInfo.Builder>
         getFilesInfoBuilderList() {
      return getFilesInfoFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        ShortFileInfo, ShortFileInfo.Builder, ShortFileInfoOrBuilder>
        getFilesInfoFieldBuilder() {
      if (filesInfoBuilder_ == null) {
        // Gives the current entries to the field builder, along with whether the list is owned
        // (bit 0x1), so it knows whether it must copy before changing anything. isClean tells it
        // whether changes still need to be reported upward.
        filesInfoBuilder_ = new RepeatedFieldBuilderV3<
            ShortFileInfo, ShortFileInfo.Builder, ShortFileInfoOrBuilder>(
                filesInfo_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // filesInfo_ is set to null so that no path can read stale entries once the field builder
        // owns them.
        filesInfo_ = null;
      }
      return filesInfoBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest)
  }

  // @@protoc_insertion_point(class_scope:com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest)
  private static final DeleteFilesRequest DEFAULT_INSTANCE;
  static {
    // The shared default instance has an empty list and no unknown fields; newBuilder and the
    // identity checks in toBuilder and mergeFrom compare against it.
    DEFAULT_INSTANCE = new DeleteFilesRequest();
  }

  public static DeleteFilesRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<DeleteFilesRequest>
      PARSER = new AbstractParser<DeleteFilesRequest>() {
    @java.lang.Override
    public DeleteFilesRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        // Each parse creates a new message through the stream constructor; on failure the
        // exception carries the partial message set there.
        return new DeleteFilesRequest(input, extensionRegistry);
    }
  };

  public static Parser<DeleteFilesRequest> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<DeleteFilesRequest> getParserForType() {
    // Returns the same shared parser as parser(), so instance-based and static parsing behave
    // alike.
    return PARSER;
  }

  @java.lang.Override
  public DeleteFilesRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
