/*
 * Holds the onboarding steps response as an immutable message whose one field is a repeated list
 * of OnboardingStep enum values, stored as raw int numbers so that unknown numbers survive a round
 * trip. Bytes enter through the static parseFrom methods, which all go to PARSER and then the
 * private stream constructor; that constructor fills steps_ and the unknown fields and freezes the
 * list. Messages are also assembled with the nested Builder, which copies its list on first write,
 * and buildPartial hands that list to the new message. Serialization must call getSerializedSize
 * before writing, because writeTo reads the packed byte length that getSerializedSize caches.
 */
package com.taldevo.proto.rpc.services.onboarding;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse}
 */
public final class OnboardingStepsResponse extends GeneratedMessageV3 implements OnboardingStepsResponseOrBuilder{
  private static final long serialVersionUID = 0L;

  /**
   * Used only by Builder.buildPartial, which assigns steps_ on the result after this constructor
   * returns.
   */
  private OnboardingStepsResponse(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Starts with the shared empty list; both DEFAULT_INSTANCE and the parsing constructor (through
   * this()) begin from here.
   */
  private OnboardingStepsResponse() {
    steps_ = Collections.emptyList();
  }

  /**
   * Reads fields until end of input or an end-group tag. Each steps value is appended in the order
   * it is read, whether it arrives packed or one per tag.
   */
  private OnboardingStepsResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    Objects.requireNonNull(extensionRegistry);
    // Bit 0x1 records that steps_ has been replaced by a fresh ArrayList, so only the first value
    // read allocates it and later values reuse it.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of the input, which ends the loop in case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 with varint wire type ((1 << 3) | 0): one enum number per tag, kept
          // even if it matches no OnboardingStep constant.
          case 8: {
            int rawValue = input.readEnum();
            if ((mutable_bitField0_ & 0x00000001) == 0) {
              steps_ = new ArrayList<Integer>();
              mutable_bitField0_ |= 0x00000001;
            }
            steps_.add(rawValue);
            break;
          }
          // Tag 10 is field 1 with length-delimited wire type ((1 << 3) | 2). Both encodings may
          // appear in one input and are merged into the same list.
          case 10: {
            // packed encoding: length-delimited run of enum values
            int length = input.readRawVarint32();
            // pushLimit makes getBytesUntilLimit reach 0 at the end of this run; popLimit then
            // restores the outer limit so later fields can be read.
            int oldLimit = input.pushLimit(length);
            while (input.getBytesUntilLimit() > 0) {
              int rawValue = input.readEnum();
              if ((mutable_bitField0_ & 0x00000001) == 0) {
                steps_ = new ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000001;
              }
              steps_.add(rawValue);
            }
            input.popLimit(oldLimit);
            break;
          }
          default: {
            // A false return means an end-group tag was reached, so parsing stops; any other
            // unknown field is kept in unknownFieldsBuilder.
            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partly built message lets Builder.mergeFrom(CodedInputStream) keep the
      // values read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // This runs on failure too, so even a partial message gets a read-only list and its unknown
      // fields.
      if ((mutable_bitField0_ & 0x00000001) != 0) {
        steps_ = Collections.unmodifiableList(steps_);
      }
      this.unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return OnboardingProtos.internal_static_onboarding_OnboardingStepsResponse_descriptor;
  }

  /**
   * Every parseFrom overload delegates to PARSER, which runs the parsing constructor; the
   * byte-based forms throw InvalidProtocolBufferException, the stream forms IOException.
   */
  public static OnboardingStepsResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static OnboardingStepsResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static OnboardingStepsResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static OnboardingStepsResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static OnboardingStepsResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static OnboardingStepsResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static OnboardingStepsResponse parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static OnboardingStepsResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can be
   * read one after another from one stream.
   */
  public static OnboardingStepsResponse parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static OnboardingStepsResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static OnboardingStepsResponse parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static OnboardingStepsResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * DEFAULT_INSTANCE.toBuilder() returns a fresh empty Builder, so the prototype form simply
   * merges the prototype into it.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(OnboardingStepsResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static OnboardingStepsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<OnboardingStepsResponse> parser() {
    return PARSER;
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields, so the answer is always true; only 1 is ever stored.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Computes the packed encoding size and caches it in memoizedSize, which is safe because the
   * message never changes. For steps [1, 2, 300], the values take 1 + 1 + 2 = 4 bytes, giving 4 +
   * 1 tag byte + 1 length byte = 6, plus the size of the unknown fields.
   */
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    int dataSize = 0;
    for (int i = 0; i < steps_.size(); i++) {
      dataSize += CodedOutputStream
        .computeEnumSizeNoTag(steps_.get(i));
    }
    size = 0;
    size += dataSize;
    // An empty list writes nothing at all, not even the tag or the length, so it adds 0 bytes.
    if (!getStepsList().isEmpty()) {  size += 1;
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(dataSize);
    }
    // writeTo needs this byte count for the length prefix, so getSerializedSize must run before
    // it.
    stepsMemoizedSerializedSize = dataSize;
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares the raw numbers, so two different unknown numbers count as unequal even though both
   * read back as UNRECOGNIZED.
   */
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof OnboardingStepsResponse)) {
      // Any other kind of object goes to the generic comparison in the superclass.
      return super.equals(obj);
    }
    OnboardingStepsResponse other = (OnboardingStepsResponse) obj;

    if (!steps_.equals(other.steps_)) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed; a hash that truly comes out as 0 is computed again on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // An empty list adds nothing, so a message with no steps and no unknown fields hashes like the
    // default instance.
    if (getStepsCount() > 0) {
      hash = (37 * hash) + STEPS_FIELD_NUMBER;
      hash = (53 * hash) + steps_.hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Supplies the reflective accessor table, set up on first use, which backs the descriptor-based
   * field access in the superclass.
   */
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return OnboardingProtos.internal_static_onboarding_OnboardingStepsResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            OnboardingStepsResponse.class, Builder.class);
  }

  protected Object newInstance(UnusedPrivateParameter unused) {
    return new OnboardingStepsResponse();
  }

  /**
   * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
   */
  public int getStepsCount() {
    return steps_.size();
  }
  public static final int STEPS_FIELD_NUMBER = 1;
  /**
   * Valid only after getSerializedSize has run; it holds the packed data length without the tag or
   * length bytes.
   */
  private int stepsMemoizedSerializedSize;
  /**
   * Raw enum numbers in wire order; after construction it is either the shared empty list or a
   * read-only list.
   */
  private List<Integer> steps_;
  /**
   * Turns a stored number into its constant, mapping any number with no OnboardingStep constant to
   * UNRECOGNIZED instead of null.
   */
  private static final Internal.ListAdapter.Converter<
      Integer, OnboardingStep> steps_converter_ = new Internal.ListAdapter.Converter<
          Integer, OnboardingStep>() {
        public OnboardingStep convert(Integer from) {
          OnboardingStep result = OnboardingStep.valueOf(from);
          return result == null ? OnboardingStep.UNRECOGNIZED : result;
        }
      };
  /**
   * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
   */
  public List<OnboardingStep> getStepsList() {
    // Returns a converting view over steps_ rather than a copy; each element is converted when it
    // is read.
    return new Internal.ListAdapter<Integer, OnboardingStep>(steps_, steps_converter_);
  }
  /**
   * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
   */
  public List<Integer>
  getStepsValueList() {
    // Returns the stored list itself, including numbers that getStepsList would show as
    // UNRECOGNIZED.
    return steps_;
  }
  /**
   * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
   */
  public OnboardingStep getSteps(int index) {
    // Throws IndexOutOfBoundsException from List.get when the index is outside 0 to
    // getStepsCount() - 1.
    return steps_converter_.convert(steps_.get(index));
  }
  /**
   * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
   */
  public int getStepsValue(int index) {
    return steps_.get(index);
  }

  /**
   * Always writes the packed form (tag 10, byte length, then the values), even when the input
   * arrived one value per tag.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    // Called for its side effect: it sets stepsMemoizedSerializedSize, which is written as the
    // length just below.
    getSerializedSize();
    if (getStepsList().size() > 0) {
      output.writeUInt32NoTag(10);
      output.writeUInt32NoTag(stepsMemoizedSerializedSize);
    }
    for (int i = 0; i < steps_.size(); i++) {
      output.writeEnumNoTag(steps_.get(i));
    }
    unknownFields.writeTo(output);
  }

  public Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * The default instance has nothing to copy, so it gets an empty Builder; any other message is
   * merged into a new one.
   */
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  public OnboardingStepsResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Protobuf type {@code com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      
      // @@protoc_insertion_point(builder_implements:com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse)
      OnboardingStepsResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.taldevo.proto.rpc.services.onboarding.OnboardingProtos.internal_static_onboarding_OnboardingStepsResponse_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.taldevo.proto.rpc.services.onboarding.OnboardingProtos.internal_static_onboarding_OnboardingStepsResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse.class, com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse.Builder.class);
    }

    // Construct using com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    /**
     * Goes back to the shared empty list and clears bit 0x1, so the next add copies into a new
     * ArrayList first.
     */
    public Builder clear() {
      super.clear();
      steps_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.taldevo.proto.rpc.services.onboarding.OnboardingProtos.internal_static_onboarding_OnboardingStepsResponse_descriptor;
    }

    public com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse getDefaultInstanceForType() {
      return com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse.getDefaultInstance();
    }

    /**
     * The message's isInitialized always returns true, so this returns the same result as
     * buildPartial.
     */
    public com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse build() {
      com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Hands the builder's list to the message as a read-only list and clears bit 0x1. The builder
     * then shares that frozen list, and its next edit copies it first, so later builder changes
     * never reach a built message.
     */
    public com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse buildPartial() {
      com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse result = new com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse(this);
      if (((bitField0_ & 0x00000001) != 0)) {
        steps_ = java.util.Collections.unmodifiableList(steps_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.steps_ = steps_;
      onBuilt();
      return result;
    }

    public Builder clone() {
      return super.clone();
    }
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A message of this same type takes the typed merge below; any other message is merged field
     * by field through the descriptor.
     */
    public Builder mergeFrom(Message other) {
      if (other instanceof com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse) {
        return mergeFrom((com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Appends the other message's steps after this builder's steps. If this builder is empty, it
     * adopts the other list without copying and clears bit 0x1. For example, an empty builder
     * merged with [2, 3] shares that list, and a later addSteps copies it to make [2, 3, new].
     */
    public Builder mergeFrom(com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse other) {
      // Merging the default instance changes nothing, so it returns at once.
      if (other == com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse.getDefaultInstance()) return this;
      if (!other.steps_.isEmpty()) {
        if (steps_.isEmpty()) {
          steps_ = other.steps_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureStepsIsMutable();
          steps_.addAll(other.steps_);
        }
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message and merges it in. On a parse error, the finally block still merges
     * whatever was read before the error, and then the error is thrown again as an IOException.
     */
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 set means steps_ is an ArrayList owned by this builder that can be changed in place.
     */
    private int bitField0_;

    private List<Integer> steps_ = java.util.Collections.emptyList();
    /**
     * Copy on write: a shared or read-only list is copied into a new ArrayList before the first
     * change, and later changes reuse that copy.
     */
    private void ensureStepsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        steps_ = new ArrayList<Integer>(steps_);
        bitField0_ |= 0x00000001;
       }
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public List<OnboardingStep> getStepsList() {
      return new Internal.ListAdapter<Integer, OnboardingStep>(steps_, steps_converter_);
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public int getStepsCount() {
      return steps_.size();
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public OnboardingStep getSteps(int index) {
      return steps_converter_.convert(steps_.get(index));
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public Builder setSteps(
        int index, OnboardingStep value) {
      // Checked before any change so that a null value leaves the list untouched.
      if (value == null) {
      throw new NullPointerException();
      }
      ensureStepsIsMutable();
      // Stores the constant's number; List.set throws when the index has no element yet.
      steps_.set(index, value.getNumber());
      onChanged();
      return this;
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public Builder addSteps(OnboardingStep value) {
      if (value == null) {
      throw new NullPointerException();
      }
      ensureStepsIsMutable();
      steps_.add(value.getNumber());
      onChanged();
      return this;
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public Builder addAllSteps(
        Iterable<? extends OnboardingStep> values) {
      // The list is made writable once, and then each value's number is appended in iteration
      // order.
      ensureStepsIsMutable();
      for (OnboardingStep value : values) {
        steps_.add(value.getNumber());
      }
      onChanged();
      return this;
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public Builder clearSteps() {
      // Clearing bit 0x1 lets the next add copy the shared empty list rather than try to change
      // it.
      steps_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public List<Integer>
    getStepsValueList() {
      // Returns a read-only view of the current list, so callers cannot change the builder through
      // it.
      return java.util.Collections.unmodifiableList(steps_);
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public int getStepsValue(int index) {
      return steps_.get(index);
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public Builder setStepsValue(
        int index, int value) {
      // Accepts any int, even one that matches no OnboardingStep constant; getSteps then reports
      // it as UNRECOGNIZED.
      ensureStepsIsMutable();
      steps_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public Builder addStepsValue(int value) {
      // Like addSteps, but takes the raw number, so unknown values can be added as they are.
      ensureStepsIsMutable();
      steps_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .onboarding.OnboardingStep steps = 1;</code>
     */
    public Builder addAllStepsValue(
        Iterable<Integer> values) {
      ensureStepsIsMutable();
      for (int value : values)  {
        steps_.add(value);
      }
      onChanged();
      return this;
    }
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse)
  }

  // @@protoc_insertion_point(class_scope:com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse)
  private static final com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse DEFAULT_INSTANCE;
  static {
    // An empty message; newBuilder, toBuilder and mergeFrom compare against this one instance by
    // identity.
    DEFAULT_INSTANCE = new com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse();
  }

  /**
   * Every parse path ends here: each call builds a new message with the parsing constructor.
   */
  private static final Parser<OnboardingStepsResponse>
      PARSER = new AbstractParser<OnboardingStepsResponse>() {
    public OnboardingStepsResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new OnboardingStepsResponse(input, extensionRegistry);
    }
  };

  @Override
  public com.google.protobuf.Parser<OnboardingStepsResponse> getParserForType() {
    return PARSER;
  }

}
