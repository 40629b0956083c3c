/*
 * Protocol Buffers message holding an int transfer id (field 1) and a DownloadEndedType result
 * (field 2), with a mutable Builder that produces instances. Incoming bytes pass through PARSER
 * into the stream-reading constructor, which fills the fields tag by tag. Builders copy their
 * fields into a new instance in buildPartial. Serialized size, hash code and the initialization
 * check are computed once and cached on the instance. writeTo and getSerializedSize skip a zero
 * transfer id and a result equal to Completed's number, so those values are not written.
 */
package com.taldevo.proto.rpc.services.transfer_data;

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
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class DownloadEndedEvent
        extends GeneratedMessageV3
        implements DownloadEndedEventOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Wire field numbers: a tag is the field number shifted left three bits, OR'd with the wire
     * type.
     */
    public static final int RESULT_FIELD_NUMBER = 2;
    public static final int TRANSFERID_FIELD_NUMBER = 1;
    /**
     * Shared empty message. newBuilder starts from it, and toBuilder checks identity against it to
     * skip a needless merge.
     */
    private static final DownloadEndedEvent DEFAULT_INSTANCE = new DownloadEndedEvent();
    /**
     * Every static parseFrom and parseDelimitedFrom overload ends here, and this parser hands the
     * work to the stream-reading constructor.
     */
    private static final Parser<DownloadEndedEvent> PARSER = new AbstractParser<DownloadEndedEvent>() {
        public DownloadEndedEvent parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
            return new DownloadEndedEvent(stream, lite);
        }
    };
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false; nothing in this class
     * stores 0.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Kept as the raw enum number, so a number with no DownloadEndedType constant still survives a
     * parse and re-serialize round trip.
     */
    private int result_;
    private int transferId_;

    /**
     * Used for DEFAULT_INSTANCE and newInstance, so both start with a zero transfer id and a zero
     * result.
     */
    private DownloadEndedEvent() {
        this.result_ = 0;
    }

    /**
     * Fields are not copied here; buildPartial assigns them right after this constructor returns.
     */
    private DownloadEndedEvent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private DownloadEndedEvent(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        this();
        // A null registry fails with NullPointerException before any bytes are read.
        Objects.requireNonNull(lite);
        UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Tag 0 marks end of input. Varint fields use wire type 0, so field 1 gives tag
                // 1<<3 = 8 and field 2 gives 2<<3 = 16. If a tag repeats, the later value
                // overwrites the earlier one.
                int tag = stream.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    this.transferId_ = stream.readInt32();
                } else if (tag == 16) {
                    // Stores whatever number arrives, even one DownloadEndedType has no constant
                    // for; getResult maps such numbers to UNRECOGNIZED.
                    this.result_ = stream.readEnum();
                } else if (!parseUnknownField(stream, builder, lite, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message rides on the exception, so Builder.mergeFrom can still
            // merge the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so unknownFields is always set, even on a message
            // attached to an exception.
            this.unknownFields = builder.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return TransferDataProtos.internal_static_transfer_data_DownloadEndedEvent_descriptor;
    }

    public static DownloadEndedEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DownloadEndedEvent event) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(event);
    }

    /**
     * The delimited forms first read a varint length prefix, then parse exactly that many bytes.
     */
    public static DownloadEndedEvent parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageV3.<DownloadEndedEvent>parseDelimitedWithIOException(PARSER, stream);
    }

    public static DownloadEndedEvent parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageV3.<DownloadEndedEvent>parseDelimitedWithIOException(PARSER, stream, lite);
    }

    public static DownloadEndedEvent parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer);
    }

    public static DownloadEndedEvent parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer, lite);
    }

    public static DownloadEndedEvent parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(string);
    }

    public static DownloadEndedEvent parseFrom(ByteString string, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(string, lite);
    }

    public static DownloadEndedEvent parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageV3.<DownloadEndedEvent>parseWithIOException(PARSER, stream);
    }

    public static DownloadEndedEvent parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageV3.<DownloadEndedEvent>parseWithIOException(PARSER, stream, lite);
    }

    public static DownloadEndedEvent parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageV3.<DownloadEndedEvent>parseWithIOException(PARSER, stream);
    }

    public static DownloadEndedEvent parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageV3.<DownloadEndedEvent>parseWithIOException(PARSER, stream, lite);
    }

    public static DownloadEndedEvent parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static DownloadEndedEvent parseFrom(byte[] bytes, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, lite);
    }

    public static Parser<DownloadEndedEvent> parser() {
        return PARSER;
    }

    /**
     * Objects of another type go to the superclass comparison. Two events are equal only if the
     * transfer id, the raw result number and the unknown fields all match.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DownloadEndedEvent))
            return super.equals(obj);
        DownloadEndedEvent other = (DownloadEndedEvent) obj;
        if (getTransferId() != other.getTransferId())
            return false;
        if (this.result_ != other.result_)
            return false;
        return (this.unknownFields.equals(other.unknownFields));
    }

    public DownloadEndedEvent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public Parser<DownloadEndedEvent> getParserForType() {
        return PARSER;
    }

    /**
     * valueOf returns null for a number with no constant; mapping that to UNRECOGNIZED means this
     * never returns null.
     */
    public DownloadEndedType getResult() {
        DownloadEndedType downloadEndedType = DownloadEndedType.valueOf(this.result_);
        return (downloadEndedType == null) ? DownloadEndedType.UNRECOGNIZED : downloadEndedType;
    }

    public int getResultValue() {
        return this.result_;
    }

    /**
     * Cached in memoizedSize, where -1 means not computed. Example: transfer id 300 with a default
     * result gives 1 tag byte plus 2 varint bytes, so 3. A negative id takes 10 varint bytes, so
     * 11.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1)
            return size;
        int total = 0;
        size = total;
        // size and total swap roles as a running sum. Each step adds a field's bytes only when
        // writeTo would write that field, keeping the two in agreement.
        int value = this.transferId_;
        if (value != 0)
            size = total + CodedOutputStream.computeInt32Size(1, value);
        total = size;
        value = this.result_;
        if (value != DownloadEndedType.Completed.getNumber())
            total = size + CodedOutputStream.computeEnumSize(2, value);
        size = total + this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    public int getTransferId() {
        return this.transferId_;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Folds in the descriptor, then each field number and value with the 37 and 53 multipliers,
     * then the unknown fields. A result of 0 means "not cached", so a hash that is really 0 is
     * recomputed on every call.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0)
            return hash;
        hash = ((((779 + getDescriptor().hashCode()) * 37 + 1) * 53 + getTransferId()) * 37 + 2) * 53 + this.result_;
        hash = hash * 29 + this.unknownFields
                .hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TransferDataProtos.internal_static_transfer_data_DownloadEndedEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(DownloadEndedEvent.class, Builder.class);
    }

    /**
     * No field is required, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1)
            return true;
        if (initialized == 0)
            return false;
        this.memoizedIsInitialized = 1;
        return true;
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new DownloadEndedEvent();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * The default instance has nothing to copy, so it yields a fresh builder without a merge.
     */
    public Builder toBuilder() {
        return (this == DEFAULT_INSTANCE) ? new Builder() :
                (new Builder()).mergeFrom(this);
    }

    /**
     * Fields are written in field-number order. The skip conditions must match getSerializedSize,
     * or the cached size would differ from the bytes written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        int value = this.transferId_;
        if (value != 0)
            output.writeInt32(1, value);
        if (this.result_ != DownloadEndedType.Completed.getNumber())
            output.writeEnum(2, this.result_);
        this.unknownFields.writeTo(output);
    }

    /**
     * Mutable companion holding the same two fields. Setters call onChanged so a parent builder
     * hears of edits.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements DownloadEndedEventOrBuilder {
        private int result_ = 0;

        private int transferId_;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TransferDataProtos.internal_static_transfer_data_DownloadEndedEvent_descriptor;
        }

        private void maybeForceBuilderInitialization() {
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Since isInitialized always returns true here, this never throws in practice; it returns
         * buildPartial's result.
         */
        public DownloadEndedEvent build() {
            DownloadEndedEvent downloadEndedEvent = buildPartial();
            if (downloadEndedEvent.isInitialized())
                return downloadEndedEvent;
            throw newUninitializedMessageException((Message) downloadEndedEvent);
        }

        /**
         * Copies the current fields into a new message; later edits to this builder do not touch
         * the returned instance's int fields.
         */
        public DownloadEndedEvent buildPartial() {
            DownloadEndedEvent downloadEndedEvent = new DownloadEndedEvent(this);
            downloadEndedEvent.transferId_ = this.transferId_;
            downloadEndedEvent.result_ = this.result_;
            onBuilt();
            return downloadEndedEvent;
        }

        public Builder clear() {
            super.clear();
            this.transferId_ = 0;
            this.result_ = 0;
            return this;
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder clearResult() {
            this.result_ = 0;
            onChanged();
            return this;
        }

        public Builder clearTransferId() {
            this.transferId_ = 0;
            onChanged();
            return this;
        }

        public Builder clone() {
            return super.clone();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return TransferDataProtos.internal_static_transfer_data_DownloadEndedEvent_descriptor;
        }

        public DownloadEndedEvent getDefaultInstanceForType() {
            return DownloadEndedEvent.getDefaultInstance();
        }

        public DownloadEndedType getResult() {
            DownloadEndedType downloadEndedType = DownloadEndedType.valueOf(this.result_);
            return (downloadEndedType == null) ? DownloadEndedType.UNRECOGNIZED : downloadEndedType;
        }

        public int getResultValue() {
            return this.result_;
        }

        public int getTransferId() {
            return this.transferId_;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TransferDataProtos.internal_static_transfer_data_DownloadEndedEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(DownloadEndedEvent.class, Builder.class);
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(Message message) {
            if (message instanceof DownloadEndedEvent)
                return mergeFrom((DownloadEndedEvent) message);
            super.mergeFrom(message);
            return this;
        }

        /**
         * Only nonzero fields overwrite. Example: builder id 7, other id 0 and result 3 gives id
         * 7, result 3. Merging the default instance returns at once without calling onChanged.
         */
        public Builder mergeFrom(DownloadEndedEvent other) {
            if (other == DownloadEndedEvent.getDefaultInstance())
                return this;
            if (other.getTransferId() != 0)
                setTransferId(other.getTransferId());
            if (other.result_ != 0)
                setResultValue(other.getResultValue());
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        /**
         * The parsed message is merged in the finally block, so fields read before a parse error
         * still reach the builder.
         */
        public Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            DownloadEndedEvent parsedMessage = null;
            try {
                parsedMessage = DownloadEndedEvent.PARSER.parsePartialFrom(stream, lite);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (DownloadEndedEvent) e.getUnfinishedMessage();
                // If the failure came from an IOException, that exception is rethrown in place of
                // the wrapper.
                throw e.unwrapIOException();
            } finally {
                // Merge whatever was parsed, even if parsing stopped with an error
                if (parsedMessage != null)
                    mergeFrom(parsedMessage);
            }
            return this;
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        /**
         * A null argument throws NullPointerException; otherwise only the enum's number is stored.
         */
        public Builder setResult(DownloadEndedType value) {
            Objects.requireNonNull(value);
            this.result_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * Accepts any int, including numbers with no constant; getResult then reports UNRECOGNIZED
         * while getResultValue returns the number as set.
         */
        public Builder setResultValue(int value) {
            this.result_ = value;
            onChanged();
            return this;
        }

        public Builder setTransferId(int value) {
            this.transferId_ = value;
            onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }
    }
}
