/*
 * Holds a protobuf message made of three repeated lists of key/int64 pairs: usageInfo, wifiInfo
 * and mobileDataInfo, with field numbers 1, 2 and 3. The nested KeyValuePair message holds a
 * string key and a long value. A message comes from the stream constructor, reached through PARSER
 * and every static parseFrom overload, or from a Builder whose buildPartial hands its lists to a
 * new instance. It leaves through writeTo and getSerializedSize. Each Builder keeps a list either
 * as a plain java.util.List, with a bit in bitField0_ saying whether it owns a private copy, or as
 * a RepeatedFieldBuilderV3 once nested builders are requested. Built messages cache their size and
 * hash, so they must not change after construction.
 */
package com.taldevo.proto.rpc.services.apps;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.apps.AppExtraDataResponse}
 */
public final class AppExtraDataResponse extends
        com.google.protobuf.GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.taldevo.proto.rpc.services.apps.AppExtraDataResponse)
        AppExtraDataResponseOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use AppExtraDataResponse.newBuilder() to construct.
    private AppExtraDataResponse(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial. This constructor does not run the no-argument one, so
        // the three list fields stay null until buildPartial assigns them right after. The base
        // constructor takes the builder's unknown fields.
        super(builder);
    }

    private AppExtraDataResponse() {
        // The three lists start as shared immutable empty lists, so getters, writeTo and hashCode
        // never meet null. Any code that wants to add to them must first replace them with its own
        // list, as the parsing constructor does.
        usageInfo_ = java.util.Collections.emptyList();
        wifiInfo_ = java.util.Collections.emptyList();
        mobileDataInfo_ = java.util.Collections.emptyList();
    }

    /**
     * Called by the GeneratedMessageV3 base class when it needs a fresh empty instance. It returns
     * a new object rather than DEFAULT_INSTANCE.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new AppExtraDataResponse();
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
        // Holds fields read from the wire whose tag did not match fields 1 to 3. writeTo emits
        // them again, so data this class does not know about survives a parse-then-serialize round
        // trip.
        return this.unknownFields;
    }

    private AppExtraDataResponse(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Runs the no-argument constructor first, so every list begins as the shared empty list.
        // The loop then reads tags until a 0 tag (end of input) or until parseUnknownField returns
        // false, which happens on an end-group tag. Elements of one field may be spread across the
        // input and interleaved with other fields. Each one is appended, so list order follows
        // wire order.
        this();
        Objects.requireNonNull(extensionRegistry);
        // Bit 0x1 marks usageInfo, 0x2 wifiInfo and 0x4 mobileDataInfo. A bit is set the first
        // time an element of that field is read in this parse. The shared empty list is then
        // replaced exactly once, and the finally block knows which lists it created and must wrap.
        int mutable_bitField0_ = 0;
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A protobuf tag is the field number shifted left by three, ORed with the wire
                // type in the low three bits. readTag returns 0 when the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire type, which
                    // carries one embedded KeyValuePair per occurrence.
                    case 10: {
                        // Without this guard, the first add would go to Collections.emptyList and
                        // throw UnsupportedOperationException. Later elements of the same field
                        // skip the allocation and append to the ArrayList made here.
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            this.usageInfo_ = new java.util.ArrayList<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        // readMessage reads a varint length, then parses exactly that many bytes
                        // with KeyValuePair's own parser, passing the same extension registry
                        // down.
                        this.usageInfo_.add(
                                input.readMessage(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2: field 2, length-delimited, tracked by bit 0x2.
                    case 18: {
                        if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                            this.wifiInfo_ = new java.util.ArrayList<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        this.wifiInfo_.add(
                                input.readMessage(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 26 is (3 << 3) | 2: field 3, length-delimited, tracked by bit 0x4.
                    case 26: {
                        if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                            this.mobileDataInfo_ = new java.util.ArrayList<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair>();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        this.mobileDataInfo_.add(
                                input.readMessage(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.parser(), extensionRegistry));
                        break;
                    }
                    // Every other tag lands here, including fields 1 to 3 sent with a different
                    // wire type, since their tag value then differs from 10, 18 or 26. Such data
                    // is kept in unknownFields rather than rejected.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches this partly filled message to the exception. Builder.mergeFrom can then
            // still merge the elements read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Plain I/O failures are wrapped so that the parser only throws
            // InvalidProtocolBufferException, still carrying the partial message.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // The finally block runs on success and on failure alike, so even a partial message
            // exposes read-only lists and a finished unknown-field set. Only lists created during
            // this parse, marked by their bit, need wrapping. The others are still the shared
            // immutable empty lists.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                this.usageInfo_ = java.util.Collections.unmodifiableList(this.usageInfo_);
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                this.wifiInfo_ = java.util.Collections.unmodifiableList(this.wifiInfo_);
            }
            if (((mutable_bitField0_ & 0x00000004) != 0)) {
                this.mobileDataInfo_ = java.util.Collections.unmodifiableList(this.mobileDataInfo_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // The descriptor lives in AppsProtos and describes the three repeated fields. Reflection
        // and hashCode use it.
        return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective accessor table in AppsProtos to this class and its Builder on first
        // use. This lets descriptor-based get and set calls reach the typed accessors below.
        return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.class, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.Builder.class);
    }

    /**
     * hashCode mixes this number in to tell which list contributed.
     */
    public static final int USAGEINFO_FIELD_NUMBER = 1;
    /**
     * After construction this is either a shared immutable empty list or an unmodifiable list. The
     * getters below return it directly, without copying.
     */
    private java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> usageInfo_;

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
     */
    @Override
    public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> getUsageInfoList() {
        // Returns the internal list object itself. Since it is unmodifiable, callers cannot change
        // the message through it.
        return usageInfo_;
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
     */
    @Override
    public List<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
    getUsageInfoOrBuilderList() {
        // On a built message every element is already a KeyValuePair, so the same list serves as
        // the OrBuilder view.
        return usageInfo_;
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
     */
    @Override
    public int getUsageInfoCount() {
        return usageInfo_.size();
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair getUsageInfo(int index) {
        // Throws IndexOutOfBoundsException unless 0 <= index < getUsageInfoCount().
        return usageInfo_.get(index);
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder getUsageInfoOrBuilder(
            int index) {
        return usageInfo_.get(index);
    }

    /**
     * Field number for wifiInfo. It is used in hashCode the same way as USAGEINFO_FIELD_NUMBER.
     */
    public static final int WIFIINFO_FIELD_NUMBER = 2;
    /**
     * Follows the same rules as usageInfo_: a shared empty list or an unmodifiable list, returned
     * by the getters without copying.
     */
    private java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> wifiInfo_;

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
     */
    @Override
    public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> getWifiInfoList() {
        return wifiInfo_;
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
     */
    @Override
    public List<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
    getWifiInfoOrBuilderList() {
        return wifiInfo_;
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
     */
    @Override
    public int getWifiInfoCount() {
        return wifiInfo_.size();
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair getWifiInfo(int index) {
        return wifiInfo_.get(index);
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder getWifiInfoOrBuilder(
            int index) {
        return wifiInfo_.get(index);
    }

    /**
     * Field number for mobileDataInfo, mixed into hashCode only when the list is non-empty.
     */
    public static final int MOBILEDATAINFO_FIELD_NUMBER = 3;
    /**
     * The third list, with the same ownership and read-only rules as the other two.
     */
    private java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> mobileDataInfo_;

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
     */
    @Override
    public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> getMobileDataInfoList() {
        return mobileDataInfo_;
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
     */
    @Override
    public List<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
    getMobileDataInfoOrBuilderList() {
        return mobileDataInfo_;
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
     */
    @Override
    public int getMobileDataInfoCount() {
        return mobileDataInfo_.size();
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair getMobileDataInfo(int index) {
        return mobileDataInfo_.get(index);
    }

    /**
     * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder getMobileDataInfoOrBuilder(
            int index) {
        return mobileDataInfo_.get(index);
    }

    /**
     * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // No field checks run before 1 is cached, so this returns true for every instance. As a
        // result, build() and the parseFrom methods never fail for missing fields.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Writes every element of field 1, then field 2, then field 3, each in list order and each
        // as its own tagged, length-prefixed record. Empty lists write nothing. Reparsing the
        // output rebuilds the same three lists in the same order.
        for (int i = 0; i < usageInfo_.size(); i++) {
            output.writeMessage(1, usageInfo_.get(i));
        }
        for (int i = 0; i < wifiInfo_.size(); i++) {
            output.writeMessage(2, wifiInfo_.get(i));
        }
        for (int i = 0; i < mobileDataInfo_.size(); i++) {
            output.writeMessage(3, mobileDataInfo_.get(i));
        }
        // Unknown fields are written after all known ones, whatever their position in the original
        // input.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize holds -1 until the first call, so the size is computed once and then
        // reused. This is valid only because the message never changes after construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < usageInfo_.size(); i++) {
            // computeMessageSize counts the tag byte(s), the length varint and the nested
            // message's own size. Take a pair with key "ab" and value 3: its own size is 6 bytes,
            // so it adds 1 + 1 + 6 = 8 here.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, usageInfo_.get(i));
        }
        for (int i = 0; i < wifiInfo_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, wifiInfo_.get(i));
        }
        for (int i = 0; i < mobileDataInfo_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, mobileDataInfo_.get(i));
        }
        // Unknown fields count too, matching what writeTo emits, so a length prefix written from
        // this size fits the bytes that follow.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other type goes to the base class comparison, which compares by descriptor and field
        // values.
        if (!(obj instanceof com.taldevo.proto.rpc.services.apps.AppExtraDataResponse)) {
            return super.equals(obj);
        }
        com.taldevo.proto.rpc.services.apps.AppExtraDataResponse other = (com.taldevo.proto.rpc.services.apps.AppExtraDataResponse) obj;

        // List equality is ordered and element-by-element, so the same pairs in a different order
        // make two messages unequal.
        if (!getUsageInfoList()
                .equals(other.getUsageInfoList())) return false;
        if (!getWifiInfoList()
                .equals(other.getWifiInfoList())) return false;
        if (!getMobileDataInfoList()
                .equals(other.getMobileDataInfoList())) return false;
        // Unknown fields take part in equality, so two messages parsed from inputs that differ
        // only in unrecognised fields are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet. A hash that really comes out as 0
        // is simply recomputed on each call, which still gives the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // An empty list adds nothing to the hash, matching equals, where two empty lists compare
        // equal whatever their concrete type.
        if (getUsageInfoCount() > 0) {
            hash = (37 * hash) + USAGEINFO_FIELD_NUMBER;
            hash = (53 * hash) + getUsageInfoList().hashCode();
        }
        if (getWifiInfoCount() > 0) {
            hash = (37 * hash) + WIFIINFO_FIELD_NUMBER;
            hash = (53 * hash) + getWifiInfoList().hashCode();
        }
        if (getMobileDataInfoCount() > 0) {
            hash = (37 * hash) + MOBILEDATAINFO_FIELD_NUMBER;
            hash = (53 * hash) + getMobileDataInfoList().hashCode();
        }
        // Unknown fields are mixed in last, in line with their role in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // All byte-array, ByteBuffer and ByteString overloads parse the whole input as one message
        // through PARSER. They throw InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The InputStream and CodedInputStream overloads go through parseWithIOException, so a
        // failing stream surfaces as IOException rather than as a wrapped protocol exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The delimited form first reads a varint byte count and then parses exactly that many
        // bytes. This lets several messages be written one after another on one stream and read
        // back one at a time.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes its identity branch and returns an empty Builder
        // without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse prototype) {
        // The new builder adopts the prototype's list objects without copying them, because its
        // own lists are empty. The first edit then copies them through the ensure...IsMutable
        // methods, so the prototype is never changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging DEFAULT_INSTANCE would add nothing, so the identity check skips that work. Any
        // other message is copied into a fresh builder by the typed mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes upward through onChanged, so an enclosing
        // builder sees edits made through this one.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.apps.AppExtraDataResponse}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.taldevo.proto.rpc.services.apps.AppExtraDataResponse)
            AppExtraDataResponseOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as the message's getDescriptor. The static form lets the builder be
            // described without an instance.
            return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.class, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.Builder.class);
        }

        // Construct using com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.newBuilder()
        private Builder() {
            // When the library-wide GeneratedMessageV3.alwaysUseFieldBuilders flag is set, all
            // three lists switch to field-builder form at construction. Otherwise each stays a
            // plain list until a nested builder is first requested.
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
                getUsageInfoFieldBuilder();
                getWifiInfoFieldBuilder();
                getMobileDataInfoFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // super.clear() resets unknown fields. Each list then either goes back to the shared
            // empty list with its ownership bit cleared, or has its field builder emptied in
            // place. Clearing the bit matters: without it the next add would try to change
            // Collections.emptyList and throw.
            super.clear();
            if (usageInfoBuilder_ == null) {
                usageInfo_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                usageInfoBuilder_.clear();
            }
            if (wifiInfoBuilder_ == null) {
                wifiInfo_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
            } else {
                wifiInfoBuilder_.clear();
            }
            if (mobileDataInfoBuilder_ == null) {
                mobileDataInfo_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
            } else {
                mobileDataInfoBuilder_.clear();
            }
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_descriptor;
        }

        @Override
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse getDefaultInstanceForType() {
            return com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.getDefaultInstance();
        }

        @Override
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse build() {
            // Because isInitialized on this message always returns true, build() returns the same
            // result as buildPartial and never throws the uninitialized-message exception.
            com.taldevo.proto.rpc.services.apps.AppExtraDataResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse buildPartial() {
            // Creates the message with this builder's unknown fields, then hands over each list.
            // For a plain list the result gets the builder's list object, wrapped read-only if the
            // builder owned it.
            com.taldevo.proto.rpc.services.apps.AppExtraDataResponse result = new com.taldevo.proto.rpc.services.apps.AppExtraDataResponse(this);
            if (usageInfoBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    usageInfo_ = java.util.Collections.unmodifiableList(usageInfo_);
                    // Clearing the ownership bit after wrapping makes the next edit on this
                    // builder copy the list first. For example, add A, build msg1, then add B:
                    // ensureUsageInfoIsMutable copies [A] into a new ArrayList before appending B,
                    // so msg1 keeps [A].
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.usageInfo_ = usageInfo_;
            } else {
                // In field-builder mode, RepeatedFieldBuilderV3.build produces the message list
                // from the nested builders' current state.
                result.usageInfo_ = usageInfoBuilder_.build();
            }
            if (wifiInfoBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    wifiInfo_ = java.util.Collections.unmodifiableList(wifiInfo_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.wifiInfo_ = wifiInfo_;
            } else {
                result.wifiInfo_ = wifiInfoBuilder_.build();
            }
            if (mobileDataInfoBuilder_ == null) {
                if (((bitField0_ & 0x00000004) != 0)) {
                    mobileDataInfo_ = java.util.Collections.unmodifiableList(mobileDataInfo_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.mobileDataInfo_ = mobileDataInfo_;
            } else {
                result.mobileDataInfo_ = mobileDataInfoBuilder_.build();
            }
            // Lets the base class record that a build happened, so that later changes are again
            // reported to a parent builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            // This override and the reflective ones below pass straight to the base class, which
            // resolves the field through the accessor table.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of this exact type takes the typed, list-aware merge below. Any other
            // Message is merged field by field by the base class using descriptors.
            if (other instanceof com.taldevo.proto.rpc.services.apps.AppExtraDataResponse) {
                return mergeFrom((com.taldevo.proto.rpc.services.apps.AppExtraDataResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse other) {
            // Merging the default instance would change nothing, so it returns at once, without
            // even calling onChanged. For each list, other's elements go after the existing ones:
            // a builder holding [A] merged with [B, C] ends up with [A, B, C].
            if (other == com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.getDefaultInstance()) return this;
            if (usageInfoBuilder_ == null) {
                if (!other.usageInfo_.isEmpty()) {
                    // When this builder's list is empty, it adopts other's unmodifiable list
                    // object instead of copying it, and clears the ownership bit. The first later
                    // edit copies the list before changing it.
                    if (usageInfo_.isEmpty()) {
                        usageInfo_ = other.usageInfo_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureUsageInfoIsMutable();
                        usageInfo_.addAll(other.usageInfo_);
                    }
                    onChanged();
                }
            } else {
                if (!other.usageInfo_.isEmpty()) {
                    // If the field builder holds nothing, it is dropped and replaced with other's
                    // plain list, which avoids wrapping every element in a nested builder. A new
                    // field builder is created again only when alwaysUseFieldBuilders demands it.
                    if (usageInfoBuilder_.isEmpty()) {
                        usageInfoBuilder_.dispose();
                        usageInfoBuilder_ = null;
                        usageInfo_ = other.usageInfo_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        usageInfoBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getUsageInfoFieldBuilder() : null;
                    } else {
                        usageInfoBuilder_.addAllMessages(other.usageInfo_);
                    }
                }
            }
            // wifiInfo follows the same three cases as usageInfo, using bit 0x2: adopt other's
            // list when empty, copy then append when not, or route through the field builder.
            if (wifiInfoBuilder_ == null) {
                if (!other.wifiInfo_.isEmpty()) {
                    if (wifiInfo_.isEmpty()) {
                        wifiInfo_ = other.wifiInfo_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureWifiInfoIsMutable();
                        wifiInfo_.addAll(other.wifiInfo_);
                    }
                    onChanged();
                }
            } else {
                if (!other.wifiInfo_.isEmpty()) {
                    if (wifiInfoBuilder_.isEmpty()) {
                        wifiInfoBuilder_.dispose();
                        wifiInfoBuilder_ = null;
                        wifiInfo_ = other.wifiInfo_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        wifiInfoBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getWifiInfoFieldBuilder() : null;
                    } else {
                        wifiInfoBuilder_.addAllMessages(other.wifiInfo_);
                    }
                }
            }
            // mobileDataInfo follows the same rules again, using bit 0x4.
            if (mobileDataInfoBuilder_ == null) {
                if (!other.mobileDataInfo_.isEmpty()) {
                    if (mobileDataInfo_.isEmpty()) {
                        mobileDataInfo_ = other.mobileDataInfo_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureMobileDataInfoIsMutable();
                        mobileDataInfo_.addAll(other.mobileDataInfo_);
                    }
                    onChanged();
                }
            } else {
                if (!other.mobileDataInfo_.isEmpty()) {
                    if (mobileDataInfoBuilder_.isEmpty()) {
                        mobileDataInfoBuilder_.dispose();
                        mobileDataInfoBuilder_ = null;
                        mobileDataInfo_ = other.mobileDataInfo_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        mobileDataInfoBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getMobileDataInfoFieldBuilder() : null;
                    } else {
                        mobileDataInfoBuilder_.addAllMessages(other.mobileDataInfo_);
                    }
                }
            }
            // Unknown fields from other are merged into this builder's own set. onChanged then
            // reports the merge to any parent builder.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field of this message is required, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            com.taldevo.proto.rpc.services.apps.AppExtraDataResponse parsedMessage = null;
            try {
                // Parses a complete message from the stream with PARSER, then merges it into this
                // builder, so existing list elements are kept and the parsed ones are appended.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On a parse failure, the partial message attached by the stream constructor is
                // taken here. The finally block then merges it before the IOException is rethrown,
                // so elements read before the error end up in this builder.
                parsedMessage = (com.taldevo.proto.rpc.services.apps.AppExtraDataResponse) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Bit 0x1, 0x2 or 0x4 set means this builder owns a private ArrayList for usageInfo,
         * wifiInfo or mobileDataInfo and may change it in place. A clear bit means the list may be
         * shared with the empty constant, another message or a built result, and must be copied
         * first.
         */
        private int bitField0_;

        /**
         * Plain-list form of usageInfo. It is set to null once getUsageInfoFieldBuilder has run,
         * after which every usageInfo accessor goes through usageInfoBuilder_.
         */
        private java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> usageInfo_ =
                java.util.Collections.emptyList();

        /**
         * Copy-on-write step that every plain-list mutator calls before changing usageInfo_. It
         * copies at most once until the bit is cleared again by buildPartial, clear,
         * clearUsageInfo or mergeFrom.
         */
        private void ensureUsageInfoIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                usageInfo_ = new java.util.ArrayList<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair>(usageInfo_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until a nested element builder is first requested or alwaysUseFieldBuilders is set.
         * Each usageInfo accessor checks it to choose between the plain list and this field
         * builder.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder> usageInfoBuilder_;

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> getUsageInfoList() {
            if (usageInfoBuilder_ == null) {
                // Returns a read-only view over the current list, not a snapshot. Later in-place
                // edits to the same owned list show through it, but an edit that first copies the
                // list does not.
                return java.util.Collections.unmodifiableList(usageInfo_);
            } else {
                return usageInfoBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public int getUsageInfoCount() {
            if (usageInfoBuilder_ == null) {
                return usageInfo_.size();
            } else {
                return usageInfoBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair getUsageInfo(int index) {
            if (usageInfoBuilder_ == null) {
                return usageInfo_.get(index);
            } else {
                return usageInfoBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder setUsageInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (usageInfoBuilder_ == null) {
                // In plain-list mode a null value is rejected with NullPointerException before
                // anything changes. The index must lie in 0..count-1.
                Objects.requireNonNull(value);
                ensureUsageInfoIsMutable();
                usageInfo_.set(index, value);
                onChanged();
            } else {
                usageInfoBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder setUsageInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (usageInfoBuilder_ == null) {
                ensureUsageInfoIsMutable();
                // The given builder is built at once, so later changes to builderForValue do not
                // reach the stored element.
                usageInfo_.set(index, builderForValue.build());
                onChanged();
            } else {
                usageInfoBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder addUsageInfo(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (usageInfoBuilder_ == null) {
                Objects.requireNonNull(value);
                ensureUsageInfoIsMutable();
                // Appends at the end of the list. Together with the ensure step, this never
                // touches a list that a built message or another message still holds.
                usageInfo_.add(value);
                onChanged();
            } else {
                usageInfoBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder addUsageInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (usageInfoBuilder_ == null) {
                Objects.requireNonNull(value);
                ensureUsageInfoIsMutable();
                // Inserts at index and shifts later elements up by one. index may equal the count,
                // which appends.
                usageInfo_.add(index, value);
                onChanged();
            } else {
                usageInfoBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder addUsageInfo(
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (usageInfoBuilder_ == null) {
                ensureUsageInfoIsMutable();
                usageInfo_.add(builderForValue.build());
                onChanged();
            } else {
                usageInfoBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder addUsageInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (usageInfoBuilder_ == null) {
                ensureUsageInfoIsMutable();
                usageInfo_.add(index, builderForValue.build());
                onChanged();
            } else {
                usageInfoBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder addAllUsageInfo(
                Iterable<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> values) {
            if (usageInfoBuilder_ == null) {
                ensureUsageInfoIsMutable();
                // Appends the values in iteration order to the owned list, after the copy-on-write
                // step.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, usageInfo_);
                onChanged();
            } else {
                usageInfoBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder clearUsageInfo() {
            if (usageInfoBuilder_ == null) {
                // Goes back to the shared empty list rather than clearing in place, since the
                // current list may still be held by a built message.
                usageInfo_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                usageInfoBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public Builder removeUsageInfo(int index) {
            if (usageInfoBuilder_ == null) {
                // Even a removal copies first when the list is shared. Otherwise a message built
                // earlier would lose an element.
                ensureUsageInfoIsMutable();
                usageInfo_.remove(index);
                onChanged();
            } else {
                usageInfoBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder getUsageInfoBuilder(
                int index) {
            // Switches usageInfo to field-builder mode for the rest of this builder's life. Edits
            // made through the returned nested builder appear in the next build().
            return getUsageInfoFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder getUsageInfoOrBuilder(
                int index) {
            if (usageInfoBuilder_ == null) {
                return usageInfo_.get(index);
            } else {
                return usageInfoBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public java.util.List<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
        getUsageInfoOrBuilderList() {
            if (usageInfoBuilder_ != null) {
                return usageInfoBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(usageInfo_);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder addUsageInfoBuilder() {
            // Appends a default element, with key "" and value 0, and returns its builder, so the
            // caller can fill it in place.
            return getUsageInfoFieldBuilder().addBuilder(
                    com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.getDefaultInstance());
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder addUsageInfoBuilder(
                int index) {
            return getUsageInfoFieldBuilder().addBuilder(
                    index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.getDefaultInstance());
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair usageInfo = 1;</code>
         */
        public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder>
        getUsageInfoBuilderList() {
            // Returns the nested builders, one per element, in list order. This too forces
            // field-builder mode.
            return getUsageInfoFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
        getUsageInfoFieldBuilder() {
            if (usageInfoBuilder_ == null) {
                // Seeds the field builder with the current list. It passes the ownership bit,
                // which tells the field builder whether it may change that list in place, and
                // passes isClean along with the parent so changes are reported.
                usageInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>(
                        usageInfo_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain list here means any code still taking the plain-list branch by
                // mistake would fail at once instead of silently editing stale data.
                usageInfo_ = null;
            }
            return usageInfoBuilder_;
        }

        /**
         * Plain-list form of wifiInfo. It is null once getWifiInfoFieldBuilder has run.
         */
        private java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> wifiInfo_ =
                java.util.Collections.emptyList();

        /**
         * Copy-on-write step for wifiInfo, guarded by bit 0x2. After it runs, wifiInfo_ is an
         * ArrayList this builder alone owns.
         */
        private void ensureWifiInfoIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                wifiInfo_ = new java.util.ArrayList<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair>(wifiInfo_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Field-builder form of wifiInfo. It is non-null only after a nested builder was requested
         * or when alwaysUseFieldBuilders is set.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder> wifiInfoBuilder_;

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> getWifiInfoList() {
            if (wifiInfoBuilder_ == null) {
                // A read-only view over the current wifi list. It is not a copy, so in-place edits
                // made later through this builder show through it.
                return java.util.Collections.unmodifiableList(wifiInfo_);
            } else {
                return wifiInfoBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public int getWifiInfoCount() {
            if (wifiInfoBuilder_ == null) {
                return wifiInfo_.size();
            } else {
                return wifiInfoBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair getWifiInfo(int index) {
            if (wifiInfoBuilder_ == null) {
                return wifiInfo_.get(index);
            } else {
                return wifiInfoBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder setWifiInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (wifiInfoBuilder_ == null) {
                // A null value is rejected here only on the plain-list path. In field-builder mode
                // the value goes straight to setMessage.
                Objects.requireNonNull(value);
                ensureWifiInfoIsMutable();
                wifiInfo_.set(index, value);
                onChanged();
            } else {
                wifiInfoBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder setWifiInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (wifiInfoBuilder_ == null) {
                ensureWifiInfoIsMutable();
                wifiInfo_.set(index, builderForValue.build());
                onChanged();
            } else {
                wifiInfoBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder addWifiInfo(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (wifiInfoBuilder_ == null) {
                Objects.requireNonNull(value);
                ensureWifiInfoIsMutable();
                wifiInfo_.add(value);
                onChanged();
            } else {
                wifiInfoBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder addWifiInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (wifiInfoBuilder_ == null) {
                Objects.requireNonNull(value);
                ensureWifiInfoIsMutable();
                wifiInfo_.add(index, value);
                onChanged();
            } else {
                wifiInfoBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder addWifiInfo(
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (wifiInfoBuilder_ == null) {
                ensureWifiInfoIsMutable();
                // builderForValue is built before storing, which fixes the element's content at
                // the time of the call.
                wifiInfo_.add(builderForValue.build());
                onChanged();
            } else {
                wifiInfoBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder addWifiInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (wifiInfoBuilder_ == null) {
                ensureWifiInfoIsMutable();
                wifiInfo_.add(index, builderForValue.build());
                onChanged();
            } else {
                wifiInfoBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder addAllWifiInfo(
                Iterable<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> values) {
            if (wifiInfoBuilder_ == null) {
                ensureWifiInfoIsMutable();
                // Appends all values after the existing ones, on a list this builder owns after
                // the ensure step.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, wifiInfo_);
                onChanged();
            } else {
                wifiInfoBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder clearWifiInfo() {
            if (wifiInfoBuilder_ == null) {
                // Resets to the shared empty list and drops bit 0x2, so the next add will allocate
                // a fresh ArrayList.
                wifiInfo_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                wifiInfoBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public Builder removeWifiInfo(int index) {
            if (wifiInfoBuilder_ == null) {
                ensureWifiInfoIsMutable();
                wifiInfo_.remove(index);
                onChanged();
            } else {
                wifiInfoBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder getWifiInfoBuilder(
                int index) {
            // Requesting an element builder moves wifiInfo into field-builder form, and it stays
            // there until a mergeFrom swaps in another message's list.
            return getWifiInfoFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder getWifiInfoOrBuilder(
                int index) {
            if (wifiInfoBuilder_ == null) {
                return wifiInfo_.get(index);
            } else {
                return wifiInfoBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public java.util.List<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
        getWifiInfoOrBuilderList() {
            if (wifiInfoBuilder_ != null) {
                return wifiInfoBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(wifiInfo_);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder addWifiInfoBuilder() {
            // Adds an element with empty key and zero value and returns its builder for in-place
            // editing.
            return getWifiInfoFieldBuilder().addBuilder(
                    com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.getDefaultInstance());
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder addWifiInfoBuilder(
                int index) {
            return getWifiInfoFieldBuilder().addBuilder(
                    index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.getDefaultInstance());
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair wifiInfo = 2;</code>
         */
        public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder>
        getWifiInfoBuilderList() {
            return getWifiInfoFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
        getWifiInfoFieldBuilder() {
            if (wifiInfoBuilder_ == null) {
                // Seeds the wifi field builder with the current list and bit 0x2, then drops the
                // plain list so only one form stays active.
                wifiInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>(
                        wifiInfo_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                wifiInfo_ = null;
            }
            return wifiInfoBuilder_;
        }

        /**
         * Plain-list form of mobileDataInfo. It is null after getMobileDataInfoFieldBuilder has
         * run.
         */
        private java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> mobileDataInfo_ =
                java.util.Collections.emptyList();

        /**
         * Copy-on-write step for mobileDataInfo, guarded by bit 0x4.
         */
        private void ensureMobileDataInfoIsMutable() {
            if (!((bitField0_ & 0x00000004) != 0)) {
                mobileDataInfo_ = new java.util.ArrayList<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair>(mobileDataInfo_);
                bitField0_ |= 0x00000004;
            }
        }

        /**
         * Field-builder form of mobileDataInfo, created lazily as for the other two lists.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder> mobileDataInfoBuilder_;

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> getMobileDataInfoList() {
            if (mobileDataInfoBuilder_ == null) {
                // A read-only view over the live mobile-data list, not a copy.
                return java.util.Collections.unmodifiableList(mobileDataInfo_);
            } else {
                return mobileDataInfoBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public int getMobileDataInfoCount() {
            if (mobileDataInfoBuilder_ == null) {
                return mobileDataInfo_.size();
            } else {
                return mobileDataInfoBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair getMobileDataInfo(int index) {
            if (mobileDataInfoBuilder_ == null) {
                return mobileDataInfo_.get(index);
            } else {
                return mobileDataInfoBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder setMobileDataInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (mobileDataInfoBuilder_ == null) {
                // Null is rejected on the plain-list path before the list is copied or changed, so
                // a failed call leaves the builder untouched.
                Objects.requireNonNull(value);
                ensureMobileDataInfoIsMutable();
                mobileDataInfo_.set(index, value);
                onChanged();
            } else {
                mobileDataInfoBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder setMobileDataInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (mobileDataInfoBuilder_ == null) {
                ensureMobileDataInfoIsMutable();
                mobileDataInfo_.set(index, builderForValue.build());
                onChanged();
            } else {
                mobileDataInfoBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder addMobileDataInfo(com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (mobileDataInfoBuilder_ == null) {
                Objects.requireNonNull(value);
                ensureMobileDataInfoIsMutable();
                mobileDataInfo_.add(value);
                onChanged();
            } else {
                mobileDataInfoBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder addMobileDataInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair value) {
            if (mobileDataInfoBuilder_ == null) {
                Objects.requireNonNull(value);
                ensureMobileDataInfoIsMutable();
                // Inserts at index, shifting later elements. An index above the current count
                // throws IndexOutOfBoundsException.
                mobileDataInfo_.add(index, value);
                onChanged();
            } else {
                mobileDataInfoBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder addMobileDataInfo(
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (mobileDataInfoBuilder_ == null) {
                ensureMobileDataInfoIsMutable();
                mobileDataInfo_.add(builderForValue.build());
                onChanged();
            } else {
                mobileDataInfoBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder addMobileDataInfo(
                int index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder builderForValue) {
            if (mobileDataInfoBuilder_ == null) {
                ensureMobileDataInfoIsMutable();
                mobileDataInfo_.add(index, builderForValue.build());
                onChanged();
            } else {
                mobileDataInfoBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder addAllMobileDataInfo(
                Iterable<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair> values) {
            if (mobileDataInfoBuilder_ == null) {
                ensureMobileDataInfoIsMutable();
                // Appends every value in iteration order after any existing elements.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, mobileDataInfo_);
                onChanged();
            } else {
                mobileDataInfoBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder clearMobileDataInfo() {
            if (mobileDataInfoBuilder_ == null) {
                // Replaces rather than empties the list, because the old list may be held by a
                // message built earlier.
                mobileDataInfo_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
            } else {
                mobileDataInfoBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public Builder removeMobileDataInfo(int index) {
            if (mobileDataInfoBuilder_ == null) {
                // Copies a shared list before removing, so earlier built messages keep all their
                // elements.
                ensureMobileDataInfoIsMutable();
                mobileDataInfo_.remove(index);
                onChanged();
            } else {
                mobileDataInfoBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder getMobileDataInfoBuilder(
                int index) {
            // Forces field-builder mode for mobileDataInfo. The returned builder edits the element
            // at index in place.
            return getMobileDataInfoFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder getMobileDataInfoOrBuilder(
                int index) {
            if (mobileDataInfoBuilder_ == null) {
                return mobileDataInfo_.get(index);
            } else {
                return mobileDataInfoBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public java.util.List<? extends com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
        getMobileDataInfoOrBuilderList() {
            if (mobileDataInfoBuilder_ != null) {
                return mobileDataInfoBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(mobileDataInfo_);
            }
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder addMobileDataInfoBuilder() {
            return getMobileDataInfoFieldBuilder().addBuilder(
                    com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.getDefaultInstance());
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder addMobileDataInfoBuilder(
                int index) {
            // Inserts a default element at index and returns its builder. Later elements shift up
            // by one.
            return getMobileDataInfoFieldBuilder().addBuilder(
                    index, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.getDefaultInstance());
        }

        /**
         * <code>repeated .apps.AppExtraDataResponse.KeyValuePair mobileDataInfo = 3;</code>
         */
        public java.util.List<com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder>
        getMobileDataInfoBuilderList() {
            return getMobileDataInfoFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilderV3<
                com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>
        getMobileDataInfoFieldBuilder() {
            if (mobileDataInfoBuilder_ == null) {
                // Seeds the field builder with the current list and bit 0x4, then nulls the plain
                // list.
                mobileDataInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                        com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair.Builder, com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePairOrBuilder>(
                        mobileDataInfo_,
                        ((bitField0_ & 0x00000004) != 0),
                        getParentForChildren(),
                        isClean());
                mobileDataInfo_ = null;
            }
            return mobileDataInfoBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields wholesale. The two overrides here only narrow
            // the return type and mark the methods final.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:com.taldevo.proto.rpc.services.apps.AppExtraDataResponse)
    }

    // @@protoc_insertion_point(class_scope:com.taldevo.proto.rpc.services.apps.AppExtraDataResponse)
    private static final com.taldevo.proto.rpc.services.apps.AppExtraDataResponse DEFAULT_INSTANCE;

    static {
        // The single shared empty message. newBuilder, toBuilder and the typed mergeFrom compare
        // against it by identity, so it must be the only instance these methods treat as the
        // default.
        DEFAULT_INSTANCE = new com.taldevo.proto.rpc.services.apps.AppExtraDataResponse();
    }

    public static com.taldevo.proto.rpc.services.apps.AppExtraDataResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public com.taldevo.proto.rpc.services.apps.AppExtraDataResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<AppExtraDataResponse>
            PARSER = new com.google.protobuf.AbstractParser<AppExtraDataResponse>() {
        @Override
        public AppExtraDataResponse parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return new AppExtraDataResponse(input, extensionRegistry);
        }
    };

    public static com.google.protobuf.Parser<AppExtraDataResponse> parser() {
        // Exposed so that other messages can parse this one as a nested field.
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<AppExtraDataResponse> getParserForType() {
        return PARSER;
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair}
     */
    public static final class KeyValuePair extends
            GeneratedMessageV3 implements
            KeyValuePairOrBuilder {
        /**
         * KeyValuePair starts here: one string key and one long value, kept as defaults when
         * absent on the wire.
         */
        private static final long serialVersionUID = 0L;

        // Use KeyValuePair.newBuilder() to construct.
        private KeyValuePair(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private KeyValuePair() {
            // The key starts as "" and value_ keeps Java's default of 0, which are also the values
            // writeTo leaves out.
            key_ = "";
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            // Gives the base class a new empty pair rather than the shared DEFAULT_INSTANCE.
            return new KeyValuePair();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        private KeyValuePair(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Reads tags until end of input or an end-group tag. If a field occurs more than once,
            // the last value read wins, because each case simply assigns.
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is (1 << 3) | 2: the key as a length-delimited string.
                        // readStringRequireUtf8 fails with InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8.
                        case 10: {
                            key_ = input.readStringRequireUtf8();
                            break;
                        }
                        // Tag 16 is (2 << 3) | 0: the value as a varint. As an int64, a negative
                        // number such as -1 occupies ten bytes on the wire.
                        case 16: {
                            value_ = input.readInt64();
                            break;
                        }
                        // Any other tag, including fields 1 and 2 with an unexpected wire type, is
                        // kept in unknownFields.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial pair travels with the exception, matching the outer message's
                // recovery path.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even a partial pair carries a finished
                // unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // The nested descriptor, also held in AppsProtos.
            return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_KeyValuePair_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_KeyValuePair_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            KeyValuePair.class, KeyValuePair.Builder.class);
        }

        public static final int KEY_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. Each getter converts on demand and caches the
         * converted form back into this field. It is volatile so that a cached conversion written
         * by one thread is seen by others.
         */
        private volatile Object key_;

        /**
         * <code>string key = 1;</code>
         */
        @Override
        public String getKey() {
            // When the field holds bytes, they are decoded as UTF-8 once and the String is stored,
            // so later calls return it without decoding.
            Object ref = key_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                key_ = s;
                return s;
            }
        }

        /**
         * <code>string key = 1;</code>
         */
        @Override
        public ByteString
        getKeyBytes() {
            // When the field holds a String, it is encoded to UTF-8 once and the ByteString is
            // stored. writeTo and getSerializedSize call this for their empty check.
            Object ref = key_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                key_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int VALUE_FIELD_NUMBER = 2;
        /**
         * The wire form is a signed varint, and 0 is treated as absent.
         */
        private long value_;

        /**
         * <code>int64 value = 2;</code>
         */
        @Override
        public long getValue() {
            return value_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // As in the outer message, no checks run before 1 is cached, so every pair counts as
            // initialized.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A field equal to its default, an empty key or a zero value, is not written at all.
            // Key "ab" with value 3 becomes the six bytes 0x0A 0x02 'a' 'b' 0x10 0x03, while an
            // empty key with value 0 writes nothing beyond any unknown fields.
            if (!getKeyBytes().isEmpty()) {
                // writeString accepts key_ in either its String or its ByteString form.
                GeneratedMessageV3.writeString(output, 1, key_);
            }
            if (value_ != 0L) {
                output.writeInt64(2, value_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Uses the same skip rules as writeTo. If the two disagreed, the length prefix the
            // outer message writes before this pair would not match its bytes.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getKeyBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, key_);
            }
            if (value_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, value_);
            }
            size += unknownFields.getSerializedSize();
            // Caching the size is valid only because a built pair never changes.
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof KeyValuePair)) {
                return super.equals(obj);
            }
            KeyValuePair other = (KeyValuePair) obj;

            // Keys are compared as decoded strings, so a pair holding the key as bytes equals one
            // holding it as a String.
            if (!getKey()
                    .equals(other.getKey())) return false;
            if (getValue()
                    != other.getValue()) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Unlike the outer message, both fields are mixed in even when they hold their
            // defaults. Internal.hashLong folds the 64-bit value into an int first.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + KEY_FIELD_NUMBER;
            hash = (53 * hash) + getKey().hashCode();
            hash = (37 * hash) + VALUE_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getValue());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static KeyValuePair parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // These overloads all parse one whole pair through PARSER, in the same way as the
            // outer message's parseFrom methods.
            return PARSER.parseFrom(data);
        }

        public static KeyValuePair parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static KeyValuePair parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static KeyValuePair parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static KeyValuePair parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static KeyValuePair parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static KeyValuePair parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static KeyValuePair parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static KeyValuePair parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint byte count first, then exactly that many bytes, as a single pair.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static KeyValuePair parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static KeyValuePair parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static KeyValuePair parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            // Returns an empty builder through the identity branch of toBuilder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(KeyValuePair prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default pair needs no merge, so a bare Builder is returned for it.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.taldevo.proto.rpc.services.apps.AppExtraDataResponse.KeyValuePair}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                KeyValuePairOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_KeyValuePair_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_KeyValuePair_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                KeyValuePair.class, KeyValuePair.Builder.class);
            }

            // Construct using KeyValuePair.newBuilder()
            private Builder() {
                // There are no nested builders here, so the flag check has nothing to set up.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                // super.clear() resets unknown fields, then the key and value go back to "" and 0.
                super.clear();
                key_ = "";

                value_ = 0L;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return com.taldevo.proto.rpc.services.apps.AppsProtos.internal_static_apps_AppExtraDataResponse_KeyValuePair_descriptor;
            }

            @Override
            public KeyValuePair getDefaultInstanceForType() {
                return KeyValuePair.getDefaultInstance();
            }

            @Override
            public KeyValuePair build() {
                // isInitialized on a pair always returns true, so this never throws.
                KeyValuePair result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public KeyValuePair buildPartial() {
                // Copies key_ in whichever form it is held, plus value_, into a new pair. Later
                // edits on this builder do not affect the result.
                KeyValuePair result = new KeyValuePair(this);
                result.key_ = key_;
                result.value_ = value_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                // Same-type messages take the typed merge below. Others are merged by the base
                // class through descriptors.
                if (other instanceof KeyValuePair) {
                    return mergeFrom((KeyValuePair) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(KeyValuePair other) {
                // Only values that differ from the default overwrite this builder's own. With this
                // = {key "a", value 5} and other = {key "", value 7}, the result is {key "a",
                // value 7}. So merging cannot reset a field back to "" or 0.
                if (other == KeyValuePair.getDefaultInstance()) return this;
                if (!other.getKey().isEmpty()) {
                    // Copies the raw key_ field, String or ByteString, without decoding. This is
                    // the one place the builder receives a key without setKey's checks.
                    key_ = other.key_;
                    onChanged();
                }
                if (other.getValue() != 0L) {
                    // Uses setValue, which also calls onChanged.
                    setValue(other.getValue());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                KeyValuePair parsedMessage = null;
                try {
                    // Parses a full pair, then merges it, so only non-default parsed fields
                    // overwrite what the builder holds.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On failure, whatever was read before the error is still merged by the
                    // finally block before the IOException is rethrown.
                    parsedMessage = (KeyValuePair) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * As in the message, this may hold a String or a ByteString, converted lazily by the
             * two getters below.
             */
            private Object key_ = "";

            /**
             * <code>string key = 1;</code>
             */
            public String getKey() {
                Object ref = key_;
                // Decodes stored bytes as UTF-8 once and keeps the String.
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    key_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string key = 1;</code>
             */
            public ByteString
            getKeyBytes() {
                Object ref = key_;
                if (ref instanceof String) {
                    // Encodes a stored String to UTF-8 once and keeps the bytes.
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    key_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string key = 1;</code>
             */
            public Builder setKey(
                    String value) {
                // A null key is rejected with NullPointerException before any change.
                Objects.requireNonNull(value);
                key_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string key = 1;</code>
             */
            public Builder clearKey() {
                // Takes the default instance's key, which is "", so a cleared key is left out on
                // the wire.
                key_ = getDefaultInstance().getKey();
                onChanged();
                return this;
            }

            /**
             * <code>string key = 1;</code>
             */
            public Builder setKeyBytes(
                    ByteString value) {
                Objects.requireNonNull(value);
                // Bytes that are not valid UTF-8 are rejected here, before they are stored, so a
                // built pair never holds an undecodable key set through this method.
                AbstractMessageLite.checkByteStringIsUtf8(value);
                key_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts at 0, which writeTo treats as absent.
             */
            private long value_;

            /**
             * <code>int64 value = 2;</code>
             */
            public long getValue() {
                return value_;
            }

            /**
             * <code>int64 value = 2;</code>
             */
            public Builder setValue(long value) {
                // Any long is accepted, including negative ones. Setting 0 is the same as
                // clearing, since 0 is not written.
                value_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 value = 2;</code>
             */
            public Builder clearValue() {
                value_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // This override and mergeUnknownFields below only delegate to the base class and
                // narrow the return type.
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        private static final KeyValuePair DEFAULT_INSTANCE;

        static {
            // The shared empty pair, with key "" and value 0. toBuilder and mergeFrom compare
            // against it by identity.
            DEFAULT_INSTANCE = new KeyValuePair();
        }

        public static KeyValuePair getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public KeyValuePair getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<KeyValuePair>
                PARSER = new AbstractParser<KeyValuePair>() {
            @Override
            public KeyValuePair parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new KeyValuePair(input, extensionRegistry);
            }
        };

        public static Parser<KeyValuePair> parser() {
            return PARSER;
        }

        @Override
        public Parser<KeyValuePair> getParserForType() {
            return PARSER;
        }
    }

    /**
     * A read-only view that both KeyValuePair and its Builder implement, so the outer OrBuilder
     * list methods can return built pairs or live builders through one type.
     */
    public interface KeyValuePairOrBuilder extends MessageOrBuilder {

        /**
         * <code>string key = 1;</code>
         */
        String getKey();

        /**
         * <code>string key = 1;</code>
         */
        ByteString getKeyBytes();

        /**
         * <code>int64 value = 2;</code>
         */
        long getValue();
    }
}
