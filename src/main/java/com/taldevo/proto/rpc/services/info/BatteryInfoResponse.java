/*
 * Holds a battery reading as a protobuf message with two optional-style fields, a float level
 * (field 1) and a health enum kept as its raw number (field 2), and converts it to and from the
 * protobuf wire format. Parsing runs through the static PARSER into a private constructor that
 * reads tags until end of input and keeps any unrecognised fields. New values are assembled in the
 * nested Builder, which copies its two fields into a fresh message in buildPartial. Serialization
 * skips fields at their default value, and both the encoded size and the hash code are cached on
 * the immutable message after the first computation.
 */
package com.taldevo.proto.rpc.services.info;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.info.BatteryInfoResponse}
 */
public final class BatteryInfoResponse extends GeneratedMessageV3 implements BatteryInfoResponseOrBuilder {
    /**
     * These field numbers are combined with a wire type to form the tags that writeTo emits and
     * the parsing constructor matches.
     */
    public static final int HEALTH_FIELD_NUMBER = 2;
    public static final int LEVEL_FIELD_NUMBER = 1;
    /**
     * Shared all-default message: it is what parser callers get for empty input semantics, the
     * start point of newBuilder, and the identity that toBuilder and Builder.mergeFrom test for.
     */
    private static final BatteryInfoResponse DEFAULT_INSTANCE = new BatteryInfoResponse();
    /**
     * Each parse creates a new message through the private stream constructor; the parse helpers
     * below all delegate to this one object.
     */
    private static final Parser<BatteryInfoResponse> PARSER = new AbstractParser<BatteryInfoResponse>() {
        public BatteryInfoResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return new BatteryInfoResponse(codedInputStream, extensionRegistryLite);
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Raw enum number, kept as an int so numbers not listed in BatteryHealth survive a parse and
     * re-serialize.
     */
    private int health_;
    private float level_;
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 1 means initialized, 0 means
     * not initialized.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by Builder.buildPartial; the superclass takes the builder's unknown fields, and the
     * caller then copies level and health in.
     */
    private BatteryInfoResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Produces an all-default message: level stays 0.0f and health holds number 0.
     */
    private BatteryInfoResponse() {
        this.memoizedIsInitialized = (byte) -1;
        this.health_ = 0;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return InfoProtos.internal_static_info_BatteryInfoResponse_descriptor;
    }

    public static Parser<BatteryInfoResponse> parser() {
        return PARSER;
    }

    public static BatteryInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BatteryInfoResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static BatteryInfoResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static BatteryInfoResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BatteryInfoResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BatteryInfoResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static BatteryInfoResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static BatteryInfoResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    public static BatteryInfoResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static BatteryInfoResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static BatteryInfoResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static BatteryInfoResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static BatteryInfoResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public Parser<BatteryInfoResponse> getParserForType() {
        return PARSER;
    }

    public BatteryInfoResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builders always start from the default instance, so a fresh builder has level 0.0f and
     * health 0.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging copies only the prototype's non-default fields, which is enough here because the
     * starting builder already holds every default.
     */
    public static Builder newBuilder(BatteryInfoResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * The message has no required fields, so once the cache is unset the answer is true and is
     * stored for later calls.
     */
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == (byte) 1) {
            return true;
        }
        if (initialized == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public float getLevel() {
        return this.level_;
    }

    /**
     * BatteryHealth.valueOf yields null for a number with no matching constant, and that case is
     * reported as UNRECOGNIZED instead of null; the raw number is still available from
     * getHealthValue.
     */
    public BatteryHealth getHealth() {
        BatteryHealth result = BatteryHealth.valueOf(this.health_);
        return result == null ? BatteryHealth.UNRECOGNIZED : result;
    }

    public int getHealthValue() {
        return this.health_;
    }

    /**
     * The size is computed once and stored in memoizedSize, which starts at -1 to mean not yet
     * computed.
     */
    public int getSerializedSize() {
        int serializedSize = this.memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        // A zero level is not written, so it adds nothing; a nonzero level costs one tag byte plus
        // four fixed bytes, 5 in total.
        int computeFloatSize = this.level_ != 0.0f ? 0 + CodedOutputStream.computeFloatSize(1, this.level_) : 0;
        // Example: health number 3 costs one tag byte plus a one-byte varint, so with level 0.5
        // the size is 5 + 2 = 7 bytes before unknown fields are added.
        if (this.health_ != BatteryHealth.UNKNOWN.getNumber()) {
            computeFloatSize += CodedOutputStream.computeEnumSize(2, this.health_);
        }
        // Unknown fields kept from parsing are re-emitted by writeTo, so their bytes count toward
        // the cached size.
        this.memoizedSize = computeFloatSize + this.unknownFields.getSerializedSize();
        return this.memoizedSize;
    }

    /**
     * The default instance has nothing to merge, so it gets a plain new Builder; any other message
     * is copied into the builder field by field.
     */
    public Builder toBuilder() {
        Builder builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new Builder();
        } else {
            builder = new Builder().mergeFrom(this);
        }
        return builder;
    }

    /**
     * Equality is by value: same level bits, same raw health number and equal unknown fields;
     * objects of other types fall back to the superclass comparison.
     */
    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            equal = true;
        } else if (obj instanceof BatteryInfoResponse) {
            BatteryInfoResponse batteryInfoResponse = (BatteryInfoResponse) obj;
            // Comparing floatToIntBits makes a NaN level equal to another NaN level and tells 0.0f
            // apart from -0.0f, unlike a plain float comparison.
            if (Float.floatToIntBits(getLevel()) != Float.floatToIntBits(batteryInfoResponse.getLevel()) || this.health_ != batteryInfoResponse.health_ || !this.unknownFields.equals(batteryInfoResponse.unknownFields)) {
                equal = false;
            } else {
                equal = true;
            }
        } else {
            equal = super.equals(obj);
        }
        return equal;
    }

    /**
     * A hash of 0 means not yet computed, so the value is worked out on the first call and reused
     * after that.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        // The hash folds in the descriptor, each field number and each field value in turn, so
        // messages that are equal under equals get the same hash.
        this.memoizedHashCode = (((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Float.floatToIntBits(getLevel())) * 37) + 2) * 53;
        this.memoizedHashCode = ((this.memoizedHashCode + this.health_) * 29) + this.unknownFields.hashCode();
        return this.memoizedHashCode;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return InfoProtos.internal_static_info_BatteryInfoResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(BatteryInfoResponse.class, Builder.class);
    }

    /**
     * Fields are written in field-number order and only when they differ from their default, so an
     * all-default message with no unknown fields encodes to zero bytes.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.level_ != 0.0f) {
            codedOutputStream.writeFloat(1, this.level_);
        }
        if (this.health_ != BatteryHealth.UNKNOWN.getNumber()) {
            codedOutputStream.writeEnum(2, this.health_);
        }
        // Unknown fields are written last, unchanged, which lets a message pass through without
        // losing fields it does not know about.
        this.unknownFields.writeTo(codedOutputStream);
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new BatteryInfoResponse();
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Reads tag after tag until end of input, overwriting level and health each time their tag
     * appears, so for a repeated field the last value read is the one kept.
     */
    private BatteryInfoResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this();
        // A null registry is refused up front even though these fields have no extensions.
        if (extensionRegistryLite == null) {
            throw new NullPointerException();
        }
        com.google.protobuf.UnknownFieldSet.Builder makeBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int readTag = codedInputStream.readTag();
                // Tag 0 is returned by readTag at end of input and ends the loop normally.
                if (readTag == 0) {
                    done = true;
                } else if (readTag == 13) {
                    this.level_ = codedInputStream.readFloat();
                } else if (readTag == 16) {
                    this.health_ = codedInputStream.readEnum();
                } else if (!parseUnknownField(codedInputStream, makeBuilder, extensionRegistryLite, readTag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so callers such as
            // Builder.mergeFrom can keep the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            // Plain I/O failures are wrapped so every parse failure reaches callers as
            // InvalidProtocolBufferException with the partial message attached.
            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so the partial message attached to an exception also
            // carries the unknown fields collected so far.
            this.unknownFields = makeBuilder.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.info.BatteryInfoResponse}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BatteryInfoResponseOrBuilder {
        /**
         * Mutable copies of the message fields; they are copied into a new message by buildPartial
         * and never shared with a built message.
         */
        private int health_;
        private float level_;

        private Builder() {
            this.health_ = 0;
            maybeForceBuilderInitialization();
        }

        /**
         * Used when this builder is nested under a parent builder, which receives change
         * notifications through onChanged.
         */
        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.health_ = 0;
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return InfoProtos.internal_static_info_BatteryInfoResponse_descriptor;
        }

        /**
         * The superclass call also drops unknown fields, so afterwards the builder matches a fresh
         * one.
         */
        public Builder clear() {
            super.clear();
            this.level_ = 0.0f;
            this.health_ = 0;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return InfoProtos.internal_static_info_BatteryInfoResponse_descriptor;
        }

        public BatteryInfoResponse getDefaultInstanceForType() {
            return BatteryInfoResponse.getDefaultInstance();
        }

        /**
         * Because isInitialized on this message type returns true whenever its cache is unset or
         * 1, build hands back the result of buildPartial.
         */
        public BatteryInfoResponse build() {
            BatteryInfoResponse buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Each call produces a new message, so later builder changes do not affect messages
         * already built.
         */
        public BatteryInfoResponse buildPartial() {
            BatteryInfoResponse batteryInfoResponse = new BatteryInfoResponse(this);
            batteryInfoResponse.level_ = this.level_;
            batteryInfoResponse.health_ = this.health_;
            onBuilt();
            return batteryInfoResponse;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * A message of this type takes the typed merge below; other messages go through the
         * superclass's descriptor-based merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof BatteryInfoResponse) {
                return mergeFrom((BatteryInfoResponse) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merge rule: only fields of other that differ from their default overwrite this builder.
         * Example: builder level 0.8, other level 0.0 with health 2 gives level 0.8 and health 2.
         */
        public Builder mergeFrom(BatteryInfoResponse other) {
            // Merging the default instance changes nothing, so it returns early without firing
            // onChanged.
            if (other == BatteryInfoResponse.getDefaultInstance()) {
                return this;
            }
            if (other.getLevel() != 0.0f) {
                setLevel(other.getLevel());
            }
            // Compared through the raw number so an unrecognised health number is still copied
            // across.
            if (other.health_ != 0) {
                setHealthValue(other.getHealthValue());
            }
            // Unknown fields of other are added to this builder's, not substituted for them.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses a whole message from the stream and merges it in with the field-by-field rules
         * above.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            BatteryInfoResponse batteryInfoResponse = null;
            try {
                BatteryInfoResponse parsePartialFrom = BatteryInfoResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the message read so far is taken from the exception, so the
                // finally block can merge it before the error propagates.
                batteryInfoResponse = (BatteryInfoResponse) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // Keep whatever was parsed before the failure
                if (batteryInfoResponse != null) {
                    mergeFrom(batteryInfoResponse);
                }
            }
        }

        public float getLevel() {
            return this.level_;
        }

        /**
         * <code>float level = 1;</code>
         */
        public Builder setLevel(float value) {
            // Any float is accepted; 0.0f, -0.0f and NaN are stored as given, though writeTo later
            // omits a level equal to 0.0f.
            this.level_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>float level = 1;</code>
         */
        public Builder clearLevel() {
            this.level_ = 0.0f;
            onChanged();
            return this;
        }

        public int getHealthValue() {
            return this.health_;
        }

        /**
         * <code>.info.BatteryHealth health = 2;</code>
         */
        public Builder setHealthValue(int value) {
            // Any int is accepted, including numbers with no BatteryHealth constant, which then
            // read back as UNRECOGNIZED from getHealth.
            this.health_ = value;
            onChanged();
            return this;
        }

        public BatteryHealth getHealth() {
            BatteryHealth result = BatteryHealth.valueOf(this.health_);
            return result == null ? BatteryHealth.UNRECOGNIZED : result;
        }

        /**
         * <code>.info.BatteryHealth health = 2;</code>
         */
        public Builder setHealth(BatteryHealth value) {
            // A null enum is rejected with NullPointerException; use clearHealth to return to
            // number 0.
            if (value == null) {
                throw new NullPointerException();
            }
            this.health_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.info.BatteryHealth health = 2;</code>
         */
        public Builder clearHealth() {
            // Number 0 is the same value the constructors use, so after this the field matches a
            // fresh builder.
            this.health_ = 0;
            onChanged();
            return this;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return InfoProtos.internal_static_info_BatteryInfoResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(BatteryInfoResponse.class, Builder.class);
        }
    }
}
