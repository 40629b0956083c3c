/*
 * Defines a protobuf message holding a nested ProtocolVersion, four string fields and a repeated
 * list of capability strings, together with its mutable Builder. Bytes come in through the static
 * parseFrom methods, which all go through PARSER into the private stream constructor. Bytes go out
 * through writeTo, whose total size getSerializedSize computes once and caches. Each string field
 * holds either a String or a UTF-8 ByteString and converts lazily on access, keeping the converted
 * form. A built message does not change; the Builder collects edits, and buildPartial copies its
 * state into a new message and hands over the capabilities list as a read-only view, so any later
 * builder edit copies the list first.
 */
package com.taldevo.proto.rpc.services.session;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.session.HandshakeRequest}
 */
public final class HandshakeRequest extends GeneratedMessageV3 implements HandshakeRequestOrBuilder {

    /**
     * Fixed serialization version for the Serializable contract that the message base class
     * carries.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Computes the wire size once and caches it in memoizedSize, where -1 means not yet computed.
     * Each field is counted under exactly the same condition that makes writeTo emit it, so the
     * two methods must keep matching skip rules or length prefixes in enclosing messages will be
     * wrong.
     */
    @Override
    public int getSerializedSize() {
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        // The version is counted whenever it is present, even if it is an empty message, which
        // follows hasVersion rather than its content.
        if (version_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getVersion());
        }
        // Empty strings are the proto3 default and are neither counted nor written. Calling the
        // Bytes accessor also leaves the field cached as a ByteString for computeStringSize and
        // writeTo to reuse.
        if (!getOsNameBytes().isEmpty()) {
            size += computeStringSize(2, osName_);
        }
        if (!getOsVersionBytes().isEmpty()) {
            size += computeStringSize(3, osVersion_);
        }
        if (!getContainerNameBytes().isEmpty()) {
            size += computeStringSize(4, containerName_);
        }
        if (!getContainerVersionBytes().isEmpty()) {
            size += computeStringSize(5, containerVersion_);
        }
        {
            // Each capability costs a length-prefixed payload plus one tag byte, because tag 50
            // fits in a single varint byte. For ["a","bc"] the payload is (1+1)+(1+2)=5 bytes,
            // plus 2 tag bytes, so 7 in total. Empty capability strings are still counted.
            int dataSize = 0;
            for (int i = 0; i < capabilities_.size(); i++) {
                dataSize += computeStringSizeNoTag(capabilities_.getRaw(i));
            }
            size += dataSize;
            size += 1 * getCapabilitiesList().size();
        }
        // Unknown fields kept from parsing are written back out, so their bytes belong in the
        // total.
        size += unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Emits fields in ascending field-number order with the same skip rules as getSerializedSize.
     * The nested version is written with a length prefix taken from its own cached size.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (version_ != null) {
            output.writeMessage(1, getVersion());
        }
        if (!getOsNameBytes().isEmpty()) {
            writeString(output, 2, osName_);
        }
        if (!getOsVersionBytes().isEmpty()) {
            writeString(output, 3, osVersion_);
        }
        if (!getContainerNameBytes().isEmpty()) {
            writeString(output, 4, containerName_);
        }
        if (!getContainerVersionBytes().isEmpty()) {
            writeString(output, 5, containerVersion_);
        }
        // Every capability, including empty ones, becomes its own field-6 record, in list order.
        for (int i = 0; i < capabilities_.size(); i++) {
            writeString(output, 6, capabilities_.getRaw(i));
        }
        // Unknown fields go last, so a parse-then-write round trip keeps fields this type does not
        // declare.
        unknownFields.writeTo(output);
    }

    /**
     * Creates a builder tied to a parent builder, so that edits made through it notify the
     * enclosing builder.
     */
    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Shared empty message. toBuilder and Builder.mergeFrom compare against it by identity to skip
     * needless work.
     */
    private static final HandshakeRequest DEFAULT_INSTANCE = new HandshakeRequest();
    public static HandshakeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parse path ends in the private stream constructor. The partial variant skips the
     * required-field check, which has no effect here because isInitialized always returns true.
     */
    @SuppressWarnings("serial")
    private static final Parser<HandshakeRequest> PARSER = new AbstractParser<HandshakeRequest>() {
        @Override
        public HandshakeRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new HandshakeRequest(input, extensionRegistry);
        }
    };

    /**
     * Field numbers, mixed into hashCode and matching the wire tags: a length-delimited tag is
     * number*8+2, so field 6 gives 50.
     */
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int OSNAME_FIELD_NUMBER = 2;
    public static final int OSVERSION_FIELD_NUMBER = 3;
    public static final int CONTAINERNAME_FIELD_NUMBER = 4;
    public static final int CONTAINERVERSION_FIELD_NUMBER = 5;
    public static final int CAPABILITIES_FIELD_NUMBER = 6;

    /**
     * Cache for isInitialized, where -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Null means the field is absent, which is distinct from being set to an empty
     * ProtocolVersion.
     */
    private ProtocolVersion version_;

    public boolean hasVersion() {
        return version_ != null;
    }

    /**
     * Never returns null; an absent version reads as the default instance.
     */
    public ProtocolVersion getVersion() {
        return version_ == null ? ProtocolVersion.getDefaultInstance() : version_;
    }

    public ProtocolVersionOrBuilder getVersionOrBuilder() {
        return getVersion();
    }

    /**
     * Holds either the decoded String or the raw UTF-8 ByteString. It is volatile so that a
     * conversion stored by one thread is visible to others.
     */
    private volatile Object osName_;

    /**
     * If the field holds bytes, decodes them as UTF-8 and stores the String back, so repeated
     * calls skip decoding. Both forms stand for the same text.
     */
    public String getOsName() {
        Object ref = osName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            osName_ = s;
            return s;
        }
    }

    /**
     * Converts in the other direction, encoding a String to UTF-8 and caching the ByteString.
     * Because serialization calls this, a message that has been written holds bytes in this field.
     */
    public ByteString getOsNameBytes() {
        Object ref = osName_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8((String) ref);
            osName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same String/ByteString caching scheme as osName_, applied to the OS version text.
     */
    private volatile Object osVersion_;

    public String getOsVersion() {
        Object ref = osVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            osVersion_ = s;
            return s;
        }
    }

    public ByteString getOsVersionBytes() {
        Object ref = osVersion_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8((String) ref);
            osVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same lazy String/ByteString holder as the other text fields, here for the container name.
     */
    private volatile Object containerName_;

    public String getContainerName() {
        Object ref = containerName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            containerName_ = s;
            return s;
        }
    }

    public ByteString getContainerNameBytes() {
        Object ref = containerName_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8((String) ref);
            containerName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same lazy holder again, for the container version text.
     */
    private volatile Object containerVersion_;

    public String getContainerVersion() {
        Object ref = containerVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            containerVersion_ = s;
            return s;
        }
    }

    public ByteString getContainerVersionBytes() {
        Object ref = containerVersion_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8((String) ref);
            containerVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * In a built or parsed message this is either the shared EMPTY list or a read-only view, so it
     * cannot change after construction. Elements may be stored as String or as ByteString.
     */
    private LazyStringList capabilities_;

    /**
     * Returns the field itself; callers receive the read-only list, not a copy.
     */
    public ProtocolStringList
        getCapabilitiesList() {
        return capabilities_;
    }

    public int getCapabilitiesCount() {
        return capabilities_.size();
    }

    /**
     * Returns the element as a String, decoding it if it is stored as bytes; a bad index throws
     * from the list.
     */
    public String getCapabilities(int index) {
        return capabilities_.get(index);
    }

    /**
     * Returns the element as UTF-8 bytes, encoding it if it is stored as a String.
     */
    public ByteString
        getCapabilitiesBytes(int index) {
        return capabilities_.getByteString(index);
    }

    /**
     * Used by buildPartial, which assigns every field directly after this returns.
     */
    private HandshakeRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts every string as empty and the list as the shared EMPTY. DEFAULT_INSTANCE, newInstance
     * and the parsing constructor (through this()) all begin from this state.
     */
    private HandshakeRequest() {
        osName_ = "";
        osVersion_ = "";
        containerName_ = "";
        containerVersion_ = "";
        capabilities_ =
            LazyStringArrayList.EMPTY;
    }

    /**
     * Lets the base class create blank instances without reflection on the constructor.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
        return new HandshakeRequest();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Decodes fields until end of input. Each tag is fieldNumber<<3 | wireType, and tags that do
     * not match a case are kept as unknown fields.
     */
    private HandshakeRequest(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0 records that capabilities_ was replaced by a fresh list this constructor owns and
        // may still append to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        // Stores unrecognized fields for re-emission. A false result means an
                        // end-group tag was read, which also stops the loop.
                        if (!parseUnknownField(
                            input, unknownFields,
                            extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1*8+2). If the field appears again, the
                    // new value is merged into the earlier one field by field instead of replacing
                    // it.
                    case 10: {
                        ProtocolVersion.Builder subBuilder = null;
                        if (version_ != null) {
                            subBuilder = version_.toBuilder();
                        }
                        version_ =
                            input.readMessage(ProtocolVersion.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(version_);
                            version_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 18 is field 2. readStringRequireUtf8 throws
                    // InvalidProtocolBufferException on invalid UTF-8, and if the field repeats,
                    // the last value wins.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        osName_ = s;
                        break;
                    }
                    // Tag 26 is field 3 (3*8+2), decoded and overwritten the same way as field 2.
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        osVersion_ = s;
                        break;
                    }
                    // Tag 34 is field 4, and tag 42 below is field 5; both follow the same
                    // last-one-wins rule.
                    case 34: {
                        String s = input.readStringRequireUtf8();

                        containerName_ = s;
                        break;
                    }
                    case 42: {
                        String s = input.readStringRequireUtf8();

                        containerVersion_ = s;
                        break;
                    }
                    // Tag 50 is field 6. The first element swaps the shared EMPTY list for a new
                    // list so EMPTY is never mutated, and later elements append to it.
                    case 50: {
                        String s = input.readStringRequireUtf8();
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            capabilities_ =
                                new LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        capabilities_.add(s);
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly built message, so callers such as Builder.mergeFrom can recover
            // the fields decoded before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped into the protobuf exception type, with the partial
            // message attached.
            throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message ends with a
            // read-only capabilities list and built unknown fields.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                capabilities_ = capabilities_.getUnmodifiableView();
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Type descriptor from SessionProtos; hashCode mixes it in, and reflective access relies on
     * it.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return SessionProtos.internal_static_session_HandshakeRequest_descriptor;
    }

    /**
     * Binds the reflective accessor table to this class and its Builder on first use; later calls
     * return the already bound table.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return SessionProtos.internal_static_session_HandshakeRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                HandshakeRequest.class, HandshakeRequest.Builder.class);
    }

    /**
     * The type has no required fields, so after caching 1 this always reports true.
     */
    @Override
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

    /**
     * Compares the version by presence first, so an absent version differs from one set to an
     * empty message. Strings are compared as decoded text, so String versus ByteString storage
     * does not matter. Capabilities are compared in order, and unknown fields count too.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types fall back to the base class comparison.
        if (!(obj instanceof HandshakeRequest)) {
            return super.equals(obj);
        }
        HandshakeRequest other = (HandshakeRequest) obj;

        return hasVersion() == other.hasVersion()
            && (!hasVersion() || getVersion().equals(other.getVersion()))
            && getOsName().equals(other.getOsName())
            && getOsVersion().equals(other.getOsVersion())
            && getContainerName().equals(
                other.getContainerName())
            && getContainerVersion().equals(
                other.getContainerVersion())
            && getCapabilitiesList().equals(other.getCapabilitiesList())
            && unknownFields.equals(other.unknownFields);
    }

    /**
     * Caches the hash in memoizedHashCode, where 0 means not computed; a hash that happens to be 0
     * is simply recomputed each call. Each field mixes in its number and value with the primes 37
     * and 53. The version and capabilities join only when present or non-empty, which agrees with
     * equals.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasVersion()) {
            hash = (37 * hash) + VERSION_FIELD_NUMBER;
            hash = (53 * hash) + getVersion().hashCode();
        }
        // String fields are always mixed in, even when empty, because equals always compares them.
        hash = (37 * hash) + OSNAME_FIELD_NUMBER;
        hash = (53 * hash) + getOsName().hashCode();
        hash = (37 * hash) + OSVERSION_FIELD_NUMBER;
        hash = (53 * hash) + getOsVersion().hashCode();
        hash = (37 * hash) + CONTAINERNAME_FIELD_NUMBER;
        hash = (53 * hash) + getContainerName().hashCode();
        hash = (37 * hash) + CONTAINERVERSION_FIELD_NUMBER;
        hash = (53 * hash) + getContainerVersion().hashCode();
        if (getCapabilitiesCount() > 0) {
            hash = (37 * hash) + CAPABILITIES_FIELD_NUMBER;
            hash = (53 * hash) + getCapabilitiesList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The buffer, ByteString and array overloads all delegate to PARSER and report malformed input
     * as InvalidProtocolBufferException.
     */
    public static HandshakeRequest parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HandshakeRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HandshakeRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HandshakeRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HandshakeRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HandshakeRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads use parseWithIOException, which rethrows an underlying IOException directly
     * instead of leaving it wrapped.
     */
    public static HandshakeRequest parseFrom(InputStream input)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static HandshakeRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. It returns null if the stream ends before a prefix.
     */
    public static HandshakeRequest parseDelimitedFrom(InputStream input)
        throws IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
    }

    public static HandshakeRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads from an already open coded stream, consuming fields until its end.
     */
    public static HandshakeRequest parseFrom(
        CodedInputStream input)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static HandshakeRequest parseFrom(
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

    /**
     * A fresh, empty builder, since toBuilder on the default instance does no merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges the prototype, so every non-default field of the prototype is
     * copied.
     */
    public static Builder newBuilder(HandshakeRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to merge, so it gets a plain new Builder.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public HandshakeRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The shared parser, also usable by other messages that embed this type.
     */
    public static Parser<HandshakeRequest> parser() {
        return PARSER;
    }

    @Override
    public Parser<HandshakeRequest> getParserForType() {
        return PARSER;
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.session.HandshakeRequest}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        HandshakeRequestOrBuilder {
        /**
         * Bit 0 (0x1) set means capabilities_ is a mutable list this builder owns. When it is
         * clear, the list may be shared with EMPTY or with a message and must be copied before any
         * write.
         */
        private int bitField0_;
        /**
         * Holds the version while no field builder exists. Once versionBuilder_ is created this is
         * null and the field builder is the only holder.
         */
        private ProtocolVersion version_;
        private SingleFieldBuilderV3<
            ProtocolVersion, ProtocolVersion.Builder, ProtocolVersionOrBuilder> versionBuilder_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return SessionProtos.internal_static_session_HandshakeRequest_descriptor;
        }

        /**
         * Reports true as soon as a field builder exists, even if nothing has been set through it.
         */
        public boolean hasVersion() {
            return versionBuilder_ != null || version_ != null;
        }

        /**
         * In field-builder mode, returns the message the field builder currently represents.
         */
        public ProtocolVersion getVersion() {
            if (versionBuilder_ == null) {
                return version_ == null ? ProtocolVersion.getDefaultInstance() : version_;
            } else {
                return versionBuilder_.getMessage();
            }
        }

        /**
         * In plain mode a null value throws NullPointerException; in field-builder mode the value
         * is handed to the field builder.
         */
        public Builder setVersion(ProtocolVersion value) {
            if (versionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                version_ = value;
                onChanged();
            } else {
                versionBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * Builds the given builder at once, so later edits to builderForValue are not reflected
         * here.
         */
        public Builder setVersion(ProtocolVersion.Builder builderForValue) {
            if (versionBuilder_ == null) {
                version_ = builderForValue.build();
                onChanged();
            } else {
                versionBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * With an existing value, the two are merged field by field through a new ProtocolVersion
         * builder. Otherwise the given value is adopted as is.
         */
        public Builder mergeVersion(ProtocolVersion value) {
            if (versionBuilder_ == null) {
                if (version_ != null) {
                    version_ = ProtocolVersion.newBuilder(version_).mergeFrom(value).buildPartial();
                } else {
                    version_ = value;
                }
                onChanged();
            } else {
                versionBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Also drops the field builder, so hasVersion returns false afterwards.
         */
        public Builder clearVersion() {
            if (versionBuilder_ == null) {
                version_ = null;
                onChanged();
            } else {
                version_ = null;
                versionBuilder_ = null;
            }

            return this;
        }

        /**
         * Switches to field-builder mode and returns a live builder whose edits show up in this
         * builder.
         */
        public ProtocolVersion.Builder getVersionBuilder() {
            onChanged();
            return getVersionFieldBuilder().getBuilder();
        }

        /**
         * Returns a read view without building a message and without switching modes.
         */
        public ProtocolVersionOrBuilder getVersionOrBuilder() {
            if (versionBuilder_ != null) {
                return versionBuilder_.getMessageOrBuilder();
            }
            return version_ == null ?
                ProtocolVersion.getDefaultInstance() : version_;
        }

        /**
         * Seeds the field builder with the current value (the default if unset), links it to this
         * builder for change notices, and nulls version_ so only one holder remains.
         */
        private SingleFieldBuilderV3<
            ProtocolVersion, ProtocolVersion.Builder, ProtocolVersionOrBuilder>
        getVersionFieldBuilder() {
            if (versionBuilder_ == null) {
                versionBuilder_ = new SingleFieldBuilderV3<>(
                    getVersion(), getParentForChildren(), isClean());

                version_ = null;
            }
            return versionBuilder_;
        }

        private Object osName_ = "";

        public String getOsName() {
            Object ref = osName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                osName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getOsNameBytes() {
            Object ref = osName_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8((String) ref);
                osName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected. An empty string is allowed and amounts to clearing, since empty
         * strings are not serialized.
         */
        public Builder setOsName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            osName_ = value;
            onChanged();
            return this;
        }

        /**
         * Resets to the default instance's value, which is the empty string.
         */
        public Builder clearOsName() {

            osName_ = getDefaultInstance().getOsName();
            onChanged();
            return this;
        }

        /**
         * checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so the stored
         * bytes always decode to text.
         */
        public Builder setOsNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            osName_ = value;
            onChanged();
            return this;
        }

        private Object osVersion_ = "";

        public String getOsVersion() {
            Object ref = osVersion_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                osVersion_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getOsVersionBytes() {
            Object ref = osVersion_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8((String) ref);
                osVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same null rule as setOsName, here for the OS version.
         */
        public Builder setOsVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            osVersion_ = value;
            onChanged();
            return this;
        }

        public Builder clearOsVersion() {

            osVersion_ = getDefaultInstance().getOsVersion();
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check before storing raw bytes.
         */
        public Builder setOsVersionBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            osVersion_ = value;
            onChanged();
            return this;
        }

        private Object containerName_ = "";

        public String getContainerName() {
            Object ref = containerName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                containerName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getContainerNameBytes() {
            Object ref = containerName_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8((String) ref);
                containerName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same null rule as the other string setters, here for the container name.
         */
        public Builder setContainerName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            containerName_ = value;
            onChanged();
            return this;
        }

        public Builder clearContainerName() {

            containerName_ = getDefaultInstance().getContainerName();
            onChanged();
            return this;
        }

        /**
         * Validates the bytes as UTF-8 before storing them.
         */
        public Builder setContainerNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            containerName_ = value;
            onChanged();
            return this;
        }

        private Object containerVersion_ = "";

        public String getContainerVersion() {
            Object ref = containerVersion_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                containerVersion_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getContainerVersionBytes() {
            Object ref = containerVersion_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8((String) ref);
                containerVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same null rule again, for the container version.
         */
        public Builder setContainerVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            containerVersion_ = value;
            onChanged();
            return this;
        }

        public Builder clearContainerVersion() {

            containerVersion_ = getDefaultInstance().getContainerVersion();
            onChanged();
            return this;
        }

        /**
         * Validates the bytes as UTF-8 before storing them.
         */
        public Builder setContainerVersionBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            containerVersion_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared EMPTY list with bit 0 clear, so the first write copies it.
         */
        private LazyStringList capabilities_ =
            LazyStringArrayList.EMPTY;

        /**
         * Copy-on-write step. The first write copies the current list, which may be EMPTY, shared
         * with a built message or taken from a merged message, into a new list this builder owns
         * and sets bit 0. Later writes reuse that list.
         */
        private void ensureCapabilitiesIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                capabilities_ = new LazyStringArrayList(capabilities_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Hands out a read-only view so callers cannot change the list around the copy-on-write
         * bit.
         */
        public ProtocolStringList
            getCapabilitiesList() {
            return capabilities_.getUnmodifiableView();
        }

        public int getCapabilitiesCount() {
            return capabilities_.size();
        }

        public String getCapabilities(int index) {
            return capabilities_.get(index);
        }

        public ByteString
            getCapabilitiesBytes(int index) {
            return capabilities_.getByteString(index);
        }

        /**
         * Replaces the element at index; a bad index throws from the underlying list.
         */
        public Builder setCapabilities(
            int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCapabilitiesIsMutable();
            capabilities_.set(index, value);
            onChanged();
            return this;
        }

        /**
         * Null is rejected before the list is copied, so a failed call leaves ownership unchanged.
         */
        public Builder addCapabilities(
            String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCapabilitiesIsMutable();
            capabilities_.add(value);
            onChanged();
            return this;
        }

        /**
         * Appends the values in iteration order to the owned list.
         */
        public Builder addAllCapabilities(
            Iterable<String> values) {
            ensureCapabilitiesIsMutable();
            addAll(
                values, capabilities_);
            onChanged();
            return this;
        }

        /**
         * Points back to the shared EMPTY list and clears bit 0, so the next add copies instead of
         * mutating EMPTY.
         */
        public Builder clearCapabilities() {
            capabilities_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * Checks the bytes as UTF-8, then stores them raw; they are decoded when read back as a
         * String.
         */
        public Builder addCapabilitiesBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            ensureCapabilitiesIsMutable();
            capabilities_.add(value);
            onChanged();
            return this;
        }

        /**
         * These overrides only delegate to the base builder so that chained calls return this
         * Builder type.
         */
        @Override
        public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder addRepeatedField(
            Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setField(
            Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
            Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder setRepeatedField(
            Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return SessionProtos.internal_static_session_HandshakeRequest_descriptor;
        }

        @Override
        public HandshakeRequest getDefaultInstanceForType() {
            return HandshakeRequest.getDefaultInstance();
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SessionProtos.internal_static_session_HandshakeRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    HandshakeRequest.class, HandshakeRequest.Builder.class);
        }

        /**
         * Builder for newBuilder and toBuilder, with no parent to notify.
         */
        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * Builder linked to a parent, which is told of changes through onChanged.
         */
        private Builder(
            BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * Has no effect even when the flag is set, because the version field builder is only
         * created on demand.
         */
        private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
                // Nested field builders are created lazily.
            }
        }

        /**
         * Resets every field to its default, drops any version field builder, and clears bit 0
         * because the list is EMPTY again.
         */
        @Override
        public Builder clear() {
            super.clear();
            if (versionBuilder_ == null) {
                version_ = null;
            } else {
                version_ = null;
                versionBuilder_ = null;
            }
            osName_ = "";

            osVersion_ = "";

            containerName_ = "";

            containerVersion_ = "";

            capabilities_ =
                LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * isInitialized always returns true here, so this returns the same result as buildPartial.
         */
        @Override
        public HandshakeRequest build() {
            HandshakeRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies field references into a new message; the string fields may be shared as String or
         * ByteString.
         */
        @Override
        public HandshakeRequest buildPartial() {
            HandshakeRequest result = new HandshakeRequest(this);
            if (versionBuilder_ == null) {
                result.version_ = version_;
            } else {
                result.version_ = versionBuilder_.build();
            }
            result.osName_ = osName_;
            result.osVersion_ = osVersion_;
            result.containerName_ = containerName_;
            result.containerVersion_ = containerVersion_;
            // If the builder owns a mutable list, it is frozen into a read-only view shared with
            // the message and bit 0 is cleared. A later add then copies the list, so the built
            // message never changes.
            if (((bitField0_ & 0x00000001) != 0)) {
                capabilities_ =
                    capabilities_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.capabilities_ = capabilities_;

            // Tells the base builder a message was built, which affects how later changes are
            // reported to a parent.
            onBuilt();
            return result;
        }

        /**
         * Same-type messages take the direct path below; other messages are merged through
         * descriptors.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof HandshakeRequest) {
                return mergeFrom((HandshakeRequest) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merging the default instance does nothing. The version is merged recursively, and
         * strings are copied only when non-empty, so an empty string in other never clears a value
         * here.
         */
        public Builder mergeFrom(
            HandshakeRequest other) {
            if (other == getDefaultInstance()) {
                return this;
            }
            if (other.hasVersion()) {
                mergeVersion(other.getVersion());
            }
            if (!other.getOsName().isEmpty()) {
                osName_ = other.osName_;
                onChanged();
            }
            if (!other.getOsVersion().isEmpty()) {
                osVersion_ = other.osVersion_;
                onChanged();
            }
            if (!other.getContainerName().isEmpty()) {
                containerName_ = other.containerName_;
                onChanged();
            }
            if (!other.getContainerVersion().isEmpty()) {
                containerVersion_ = other.containerVersion_;
                onChanged();
            }
            // Capabilities append in order: builder ["x"] merged with ["y","z"] gives
            // ["x","y","z"]. When this list is empty, other's read-only list is shared without
            // copying and bit 0 is cleared, so a later write copies it.
            if (!other.capabilities_.isEmpty()) {
                if (capabilities_.isEmpty()) {
                    capabilities_ = other.capabilities_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureCapabilitiesIsMutable();
                    capabilities_.addAll(
                        other.capabilities_);
                }
                onChanged();
            }
            // Unknown fields from both messages are combined, not replaced.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses into a separate message first and then merges it into this builder.
         */
        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            HandshakeRequest parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, recovers whatever the parsing constructor decoded before the error.
                parsedMessage =
                    (HandshakeRequest) e.getUnfinishedMessage();
                // Rethrows the underlying IOException if one caused the failure, otherwise the
                // protobuf exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs even while an exception propagates, so fields read before a failure still
                // land in this builder.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
