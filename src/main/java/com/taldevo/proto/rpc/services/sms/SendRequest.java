/*
 * Holds a request message with a repeated list of sendTo strings (field 1), a text body (field 2),
 * two boolean flags (fields 3 and 4) and a repeated list of MmsItem messages (field 5), and
 * converts it to and from the protobuf wire format. Parsing goes through PARSER into the private
 * stream constructor, which reads tags until input ends and then freezes both lists. writeTo and
 * getSerializedSize walk the fields in number order and skip default values. After construction
 * only cached values change; edits go through the nested Builder, which copies a list only on its
 * first change and hands frozen lists to built messages. Descriptor and accessor table come from
 * SmsProtos, and size and hash code are cached per instance.
 */
package com.taldevo.proto.rpc.services.sms;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.sms.SendRequest}
 */
public final class SendRequest extends GeneratedMessageV3 implements SendRequestOrBuilder {
    /**
     * Wire field numbers; writeTo, getSerializedSize, hashCode and the parsing constructor use the
     * same numbers as literals, so editing a constant here does not change the encoding.
     */
    public static final int ATTACHMENTS_FIELD_NUMBER = 5;
    public static final int BODY_FIELD_NUMBER = 2;
    public static final int DELIVERYREPORT_FIELD_NUMBER = 4;
    public static final int MMS_FIELD_NUMBER = 3;
    public static final int SENDTO_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Instance with every field at its default; toBuilder and Builder.mergeFrom compare against it
     * by identity to skip work.
     */
    private static final SendRequest DEFAULT_INSTANCE = new SendRequest();
    /**
     * Assigned in the static block below, which runs after DEFAULT_INSTANCE has been created.
     */
    private static final Parser<SendRequest> PARSER;

    static {
        PARSER = new AbstractParser<SendRequest>() {
            @Override // com.google.protobuf.Parser
            public SendRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Delegates to the private stream constructor; on a parse error the thrown
                // exception carries the partly filled message as its unfinished message.
                return new SendRequest(input, extensionRegistry);
            }
        };
    }

    /**
     * Once construction ends this is one of three things: the empty default list, the unmodifiable
     * wrapper made by the parser, or the frozen list handed over by Builder.buildPartial.
     */
    private List<MmsItem> attachments_;
    /**
     * Holds either a String or a UTF-8 ByteString; getBody and getBodyBytes each convert from the
     * other form on demand and store the result in place of the old one.
     */
    private volatile Object body_;
    private boolean deliveryReport_;
    private boolean mms_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Each element may be stored as a String or a ByteString inside the lazy list; getRaw returns
     * whichever form is stored, get converts to String.
     */
    private LazyStringList sendTo_;

    /**
     * Used by Builder.buildPartial, which fills in every known field right after this call.
     */
    private SendRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Defaults used by DEFAULT_INSTANCE and as the starting state of the parsing constructor.
     */
    private SendRequest() {
        this.memoizedIsInitialized = -1;
        this.sendTo_ = LazyStringArrayList.EMPTY;
        this.body_ = "";
        this.attachments_ = Collections.emptyList();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return SmsProtos.internal_static_sms_SendRequest_descriptor;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return SmsProtos.internal_static_sms_SendRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(SendRequest.class, Builder.class);
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public ProtocolStringList getSendToList() {
        return this.sendTo_;
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public int getSendToCount() {
        return this.sendTo_.size();
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public String getSendTo(int index) {
        return this.sendTo_.get(index);
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public ByteString getSendToBytes(int index) {
        return this.sendTo_.getByteString(index);
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public String getBody() {
        // Example: after parsing, body_ is the String read by readStringRequireUtf8, so it is
        // returned directly; after getBodyBytes has run, the ByteString is decoded and cached back
        // as a String.
        Object ref = this.body_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.body_ = s;
        return s;
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public ByteString getBodyBytes() {
        Object ref = this.body_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // Encodes once and keeps the bytes, so writeTo and getSerializedSize, which both call this
        // method, do not re-encode on each call.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.body_ = b;
        return b;
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public boolean getMms() {
        return this.mms_;
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public boolean getDeliveryReport() {
        return this.deliveryReport_;
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public List<MmsItem> getAttachmentsList() {
        return this.attachments_;
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public List<? extends MmsItemOrBuilder> getAttachmentsOrBuilderList() {
        return this.attachments_;
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public int getAttachmentsCount() {
        return this.attachments_.size();
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public MmsItem getAttachments(int index) {
        return this.attachments_.get(index);
    }

    @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
    public MmsItemOrBuilder getAttachmentsOrBuilder(int index) {
        return this.attachments_.get(index);
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and every later call
        // returns true from the cache.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each sendTo string becomes its own length-delimited entry under field 1, written in list
        // order.
        for (int i = 0; i < this.sendTo_.size(); i++) {
            GeneratedMessageV3.writeString(output, 1, this.sendTo_.getRaw(i));
        }
        // Default values are omitted: an empty body, false flags and empty lists produce no bytes,
        // so a default message serializes to nothing but its unknown fields.
        if (!getBodyBytes().isEmpty()) {
            // body_ is passed as stored; after the getBodyBytes call in the check above it holds
            // the ByteString, so no second encoding happens.
            GeneratedMessageV3.writeString(output, 2, this.body_);
        }
        boolean mms = this.mms_;
        if (mms) {
            output.writeBool(3, mms);
        }
        boolean deliveryReport = this.deliveryReport_;
        if (deliveryReport) {
            output.writeBool(4, deliveryReport);
        }
        for (int i2 = 0; i2 < this.attachments_.size(); i2++) {
            output.writeMessage(5, this.attachments_.get(i2));
        }
        // Fields that were read but not recognized during parsing are written back unchanged after
        // the known ones.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; caching is possible because the fields do not
        // change after construction.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int dataSize = 0;
        for (int i = 0; i < this.sendTo_.size(); i++) {
            dataSize += GeneratedMessageV3.computeStringSizeNoTag(this.sendTo_.getRaw(i));
        }
        // Field 1 has the one-byte tag 10, so the tag cost is the element count. Example: strings
        // of 11 and 12 UTF-8 bytes give dataSize (1+11)+(1+12)=25, counting one length byte each,
        // plus 2 tag bytes for 27.
        int size3 = 0 + dataSize + (getSendToList().size() * 1);
        if (!getBodyBytes().isEmpty()) {
            size3 += GeneratedMessageV3.computeStringSize(2, this.body_);
        }
        boolean mms = this.mms_;
        if (mms) {
            size3 += CodedOutputStream.computeBoolSize(3, mms);
        }
        boolean deliveryReport = this.deliveryReport_;
        if (deliveryReport) {
            size3 += CodedOutputStream.computeBoolSize(4, deliveryReport);
        }
        // Adds each attachment's tagged, length-prefixed size in turn, then the unknown fields,
        // and caches the total; the loop leaves only through the return.
        while (true) {
            int size4 = size3;
            if (size2 >= this.attachments_.size()) {
                int size5 = size4 + this.unknownFields.getSerializedSize();
                this.memoizedSize = size5;
                return size5;
            }
            size3 = size4 + CodedOutputStream.computeMessageSize(5, this.attachments_.get(size2));
            size2++;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SendRequest)) {
            // A message of another type is handed to the base class, which compares through
            // descriptors instead of returning false outright.
            return super.equals(obj);
        }
        SendRequest other = (SendRequest) obj;
        // Body is compared as decoded text, so a String and a ByteString with the same characters
        // count as equal; unknown fields must match as well.
        if (!getSendToList().equals(other.getSendToList()) || !getBody().equals(other.getBody()) || getMms() != other.getMms() || getDeliveryReport() != other.getDeliveryReport() || !getAttachmentsList().equals(other.getAttachmentsList()) || !this.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; the result is stored in memoizedHashCode for later calls.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Starts from 779 plus the descriptor hash; each included field mixes in as hash*37 +
        // field number, then *53 + value hash. Repeated fields count only when non-empty, while
        // body and both flags are always mixed in.
        int hash2 = 779 + getDescriptor().hashCode();
        if (getSendToCount() > 0) {
            hash2 = (((hash2 * 37) + 1) * 53) + getSendToList().hashCode();
        }
        int hash3 = (((((((((hash2 * 37) + 2) * 53) + getBody().hashCode()) * 37) + 3) * 53) + Internal.hashBoolean(getMms())) * 37) + 4;
        int hashBoolean = (hash3 * 53) + Internal.hashBoolean(getDeliveryReport());
        if (getAttachmentsCount() > 0) {
            hashBoolean = (((hashBoolean * 37) + 5) * 53) + getAttachmentsList().hashCode();
        }
        int hash4 = (hashBoolean * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash4;
        return hash4;
    }

    public static SendRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // The byte array, ByteString and ByteBuffer overloads use the parser's parseFrom, which
        // parses and then checks isInitialized; that check always passes for this message.
        return PARSER.parseFrom(data);
    }

    public static SendRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SendRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SendRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SendRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SendRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SendRequest parseFrom(InputStream input) throws IOException {
        // The stream overloads use parseWithIOException, so an I/O failure is rethrown as the
        // underlying IOException rather than the protocol exception type.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SendRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SendRequest parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow each other on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SendRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SendRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SendRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Creates a builder tied to a parent so its changes are reported upward.
        return new Builder(parent);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Called by the base class when it needs a new empty message.
        return new SendRequest();
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.sms.SendRequest}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SendRequestOrBuilder {
        /**
         * Once created this replaces attachments_ entirely: attachments_ is set to null and every
         * attachment accessor must go through this field builder.
         */
        private RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> attachmentsBuilder_;
        private List<MmsItem> attachments_;
        /**
         * Bit value 1 means sendTo_ is a mutable copy owned by this builder; bit value 2 means the
         * same for attachments_. A cleared bit means the list may be shared with a built message
         * or another message and must be copied before any change.
         */
        private int bitField0_;
        private Object body_;
        private boolean deliveryReport_;
        private boolean mms_;
        private LazyStringList sendTo_;

        public static final Descriptors.Descriptor getDescriptor() {
            return SmsProtos.internal_static_sms_SendRequest_descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SmsProtos.internal_static_sms_SendRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(SendRequest.class, Builder.class);
        }

        /**
         * Starts from the same defaults as the message's no-argument constructor.
         */
        private Builder() {
            this.sendTo_ = LazyStringArrayList.EMPTY;
            this.body_ = "";
            this.attachments_ = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.sendTo_ = LazyStringArrayList.EMPTY;
            this.body_ = "";
            this.attachments_ = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library flag is set, attachments go into field-builder mode at once instead
            // of on first use.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getAttachmentsFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            super.clear();
            this.sendTo_ = LazyStringArrayList.EMPTY;
            // -2 is every bit except value 1, so this drops ownership and the shared empty list is
            // copied on the next add.
            this.bitField0_ &= -2;
            this.body_ = "";
            this.mms_ = false;
            this.deliveryReport_ = false;
            // In field-builder mode the attachments live inside attachmentsBuilder_ and
            // attachments_ is null, so they must be cleared there.
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.attachments_ = Collections.emptyList();
                // -3 clears bit value 2 in the same way.
                this.bitField0_ &= -3;
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return SmsProtos.internal_static_sms_SendRequest_descriptor;
        }

        @Override
        public SendRequest getDefaultInstanceForType() {
            return SendRequest.getDefaultInstance();
        }

        public SendRequest build() {
            SendRequest result = buildPartial();
            // Always succeeds here, since isInitialized on this message always returns true.
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        public SendRequest buildPartial() {
            // The base-class constructor takes the unknown fields from this builder; the known
            // fields are copied below.
            SendRequest result = new SendRequest(this);
            int i = this.bitField0_;
            // Freezes the list and drops ownership, so message and builder share one unmodifiable
            // list; a later addSendTo copies it through ensureSendToIsMutable. Without this step,
            // builder edits would show up inside the built message.
            if ((i & 1) != 0) {
                this.sendTo_ = this.sendTo_.getUnmodifiableView();
                this.bitField0_ &= -2;
            }
            result.sendTo_ = this.sendTo_;
            // Passed in whichever form the builder currently holds, String or ByteString.
            result.body_ = this.body_;
            result.mms_ = this.mms_;
            result.deliveryReport_ = this.deliveryReport_;
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Same hand-over as for sendTo_: the list is wrapped unmodifiable and the
                // ownership bit cleared.
                if ((this.bitField0_ & 2) != 0) {
                    this.attachments_ = Collections.unmodifiableList(this.attachments_);
                    this.bitField0_ &= -3;
                }
                result.attachments_ = this.attachments_;
            } else {
                // In field-builder mode the field builder produces the list, building any nested
                // builders it holds.
                result.attachments_ = repeatedFieldBuilderV3.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A SendRequest takes the typed path below; any other message goes through the
            // descriptor-based merge in the base class.
            if (other instanceof SendRequest) {
                return mergeFrom((SendRequest) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(SendRequest other) {
            // Merging the default instance changes nothing, so it returns early without calling
            // onChanged.
            if (other == SendRequest.getDefaultInstance()) {
                return this;
            }
            // Repeated fields append: merging a message with ["a"] into a builder holding ["b"]
            // gives ["b","a"].
            if (!other.sendTo_.isEmpty()) {
                if (this.sendTo_.isEmpty()) {
                    // With no entries of its own, the builder shares the other message's frozen
                    // list instead of copying and clears the ownership bit, so the first later
                    // change makes a copy.
                    this.sendTo_ = other.sendTo_;
                    this.bitField0_ &= -2;
                } else {
                    ensureSendToIsMutable();
                    this.sendTo_.addAll(other.sendTo_);
                }
                onChanged();
            }
            // Scalars overwrite only when the incoming value is not the default, so a merge can
            // never reset body to empty or a flag to false; the clear methods do that.
            if (!other.getBody().isEmpty()) {
                this.body_ = other.body_;
                onChanged();
            }
            if (other.getMms()) {
                setMms(other.getMms());
            }
            if (other.getDeliveryReport()) {
                setDeliveryReport(other.getDeliveryReport());
            }
            if (this.attachmentsBuilder_ == null) {
                if (!other.attachments_.isEmpty()) {
                    if (this.attachments_.isEmpty()) {
                        this.attachments_ = other.attachments_;
                        this.bitField0_ &= -3;
                    } else {
                        ensureAttachmentsIsMutable();
                        this.attachments_.addAll(other.attachments_);
                    }
                    onChanged();
                }
            } else if (!other.attachments_.isEmpty()) {
                // An empty field builder is discarded and the other message's list taken over
                // directly as in list mode; the field builder is recreated only when the library
                // flag demands it.
                if (this.attachmentsBuilder_.isEmpty()) {
                    this.attachmentsBuilder_.dispose();
                    this.attachmentsBuilder_ = null;
                    this.attachments_ = other.attachments_;
                    this.bitField0_ &= -3;
                    this.attachmentsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getAttachmentsFieldBuilder() : null;
                } else {
                    // Otherwise the other message's attachments are appended after the existing
                    // ones.
                    this.attachmentsBuilder_.addAllMessages(other.attachments_);
                }
            }
            // Unknown fields are merged as well, and onChanged runs even if no known field
            // differed.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SendRequest parsedMessage = null;
            try {
                // The parsed message is merged into this builder rather than replacing it, so
                // existing repeated entries stay and new ones are appended after them.
                parsedMessage = SendRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partial message is kept for the finally block, so on failure the builder
                // still holds every field read before the error; unwrapIOException rethrows the
                // underlying IOException when the protocol exception wrapped one.
                parsedMessage = (SendRequest) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // Merge whatever was parsed, even a partial message on error
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        private void ensureSendToIsMutable() {
            // Copy-on-write: the first change after construction, buildPartial, clearSendTo or a
            // sharing merge copies the list into a new LazyStringArrayList and sets bit value 1;
            // later changes reuse that copy.
            if ((this.bitField0_ & 1) == 0) {
                this.sendTo_ = new LazyStringArrayList(this.sendTo_);
                this.bitField0_ |= 1;
            }
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public ProtocolStringList getSendToList() {
            // Returns a read-only view so callers cannot change the list behind the ownership bit.
            return this.sendTo_.getUnmodifiableView();
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public int getSendToCount() {
            return this.sendTo_.size();
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public String getSendTo(int index) {
            return this.sendTo_.get(index);
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public ByteString getSendToBytes(int index) {
            return this.sendTo_.getByteString(index);
        }

        public Builder setSendTo(int index, String value) {
            // Null is rejected before any copy is made, so a failed call leaves the list as it
            // was.
            Objects.requireNonNull(value);
            ensureSendToIsMutable();
            this.sendTo_.set(index, value);
            onChanged();
            return this;
        }

        public Builder addSendTo(String value) {
            Objects.requireNonNull(value);
            ensureSendToIsMutable();
            this.sendTo_.add(value);
            onChanged();
            return this;
        }

        public Builder addAllSendTo(Iterable<String> values) {
            ensureSendToIsMutable();
            // The copy is taken even if values turns out to be empty, and the elements are then
            // added to the owned list.
            AbstractMessageLite.Builder.addAll(values, this.sendTo_);
            onChanged();
            return this;
        }

        public Builder clearSendTo() {
            // Goes back to the shared empty list and drops ownership instead of clearing in place,
            // which would change a list that may be shared with a built message.
            this.sendTo_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        public Builder addSendToBytes(ByteString value) {
            Objects.requireNonNull(value);
            // The bytes must be valid UTF-8, matching what readStringRequireUtf8 requires when
            // parsing; invalid input throws before the list is touched.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureSendToIsMutable();
            this.sendTo_.add(value);
            onChanged();
            return this;
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public String getBody() {
            // Same String and ByteString caching as the message's getBody.
            Object ref = this.body_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.body_ = s;
            return s;
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public ByteString getBodyBytes() {
            Object ref = this.body_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.body_ = b;
            return b;
        }

        public Builder setBody(String value) {
            Objects.requireNonNull(value);
            this.body_ = value;
            onChanged();
            return this;
        }

        public Builder clearBody() {
            // Resets to the default instance's body, the empty string.
            this.body_ = SendRequest.getDefaultInstance().getBody();
            onChanged();
            return this;
        }

        public Builder setBodyBytes(ByteString value) {
            Objects.requireNonNull(value);
            // Rejecting invalid UTF-8 here keeps writeTo from emitting a field 2 string that
            // readStringRequireUtf8 would refuse on the reading side.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.body_ = value;
            onChanged();
            return this;
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public boolean getMms() {
            return this.mms_;
        }

        public Builder setMms(boolean value) {
            // Setting false has the same serialized result as clearMms, because false is never
            // written.
            this.mms_ = value;
            onChanged();
            return this;
        }

        public Builder clearMms() {
            this.mms_ = false;
            onChanged();
            return this;
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public boolean getDeliveryReport() {
            return this.deliveryReport_;
        }

        public Builder setDeliveryReport(boolean value) {
            this.deliveryReport_ = value;
            onChanged();
            return this;
        }

        public Builder clearDeliveryReport() {
            this.deliveryReport_ = false;
            onChanged();
            return this;
        }

        private void ensureAttachmentsIsMutable() {
            if ((this.bitField0_ & 2) == 0) {
                // Same copy-on-write rule as ensureSendToIsMutable, using bit value 2 and an
                // ArrayList.
                this.attachments_ = new ArrayList<>(this.attachments_);
                this.bitField0_ |= 2;
            }
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public List<MmsItem> getAttachmentsList() {
            // Each attachment accessor checks for the field builder first, because attachments_ is
            // null once it exists.
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return Collections.unmodifiableList(this.attachments_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public int getAttachmentsCount() {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.attachments_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public MmsItem getAttachments(int index) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.attachments_.get(index);
            }
            return repeatedFieldBuilderV3.getMessage(index);
        }

        public Builder setAttachments(int index, MmsItem value) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Null is checked here only in list mode; in field-builder mode the value is
                // passed straight to the field builder.
                Objects.requireNonNull(value);
                ensureAttachmentsIsMutable();
                this.attachments_.set(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, value);
            }
            return this;
        }

        public Builder setAttachments(int index, MmsItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureAttachmentsIsMutable();
                // The nested builder is built at once, so later edits to builderForValue do not
                // reach this list.
                this.attachments_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAttachments(MmsItem value) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                ensureAttachmentsIsMutable();
                this.attachments_.add(value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(value);
            }
            return this;
        }

        public Builder addAttachments(int index, MmsItem value) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                ensureAttachmentsIsMutable();
                // index may range from 0 to the current count, as for List.add.
                this.attachments_.add(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, value);
            }
            return this;
        }

        public Builder addAttachments(MmsItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureAttachmentsIsMutable();
                this.attachments_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addAttachments(int index, MmsItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureAttachmentsIsMutable();
                this.attachments_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllAttachments(Iterable<? extends MmsItem> values) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureAttachmentsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.attachments_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(values);
            }
            return this;
        }

        public Builder clearAttachments() {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.attachments_ = Collections.emptyList();
                // Like clearSendTo, replaces the list rather than clearing it in place and drops
                // ownership.
                this.bitField0_ &= -3;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        public Builder removeAttachments(int index) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureAttachmentsIsMutable();
                this.attachments_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(index);
            }
            return this;
        }

        public MmsItem.Builder getAttachmentsBuilder(int index) {
            // Switches attachments into field-builder mode for the rest of this builder's life;
            // the returned nested builder edits that element in place.
            return (MmsItem.Builder) getAttachmentsFieldBuilder().getBuilder(index);
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public MmsItemOrBuilder getAttachmentsOrBuilder(int index) {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.attachments_.get(index);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(index);
        }

        @Override // com.taldevo.proto.rpc.services.sms.SendRequestOrBuilder
        public List<? extends MmsItemOrBuilder> getAttachmentsOrBuilderList() {
            RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> repeatedFieldBuilderV3 = this.attachmentsBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.attachments_);
        }

        public MmsItem.Builder addAttachmentsBuilder() {
            // Appends an element started from MmsItem's default instance and returns its builder;
            // this too switches to field-builder mode.
            return (MmsItem.Builder) getAttachmentsFieldBuilder().addBuilder(MmsItem.getDefaultInstance());
        }

        public MmsItem.Builder addAttachmentsBuilder(int index) {
            return (MmsItem.Builder) getAttachmentsFieldBuilder().addBuilder(index, MmsItem.getDefaultInstance());
        }

        public List<MmsItem.Builder> getAttachmentsBuilderList() {
            return getAttachmentsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<MmsItem, MmsItem.Builder, MmsItemOrBuilder> getAttachmentsFieldBuilder() {
            if (this.attachmentsBuilder_ == null) {
                // Hands the current list to the field builder with a flag telling whether this
                // builder already owns it (bit value 2), so a shared list is copied before change;
                // the parent and isClean let nested changes notify this builder.
                this.attachmentsBuilder_ = new RepeatedFieldBuilderV3<>(this.attachments_, (this.bitField0_ & 2) != 0, getParentForChildren(), isClean());
                // Nulled so that no path can read a stale list after the switch.
                this.attachments_ = null;
            }
            return this.attachmentsBuilder_;
        }
    }

    @Override
    public SendRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static SendRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SendRequest> parser() {
        return PARSER;
    }

    @Override
    public Parser<SendRequest> getParserForType() {
        return PARSER;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the default instance, which toBuilder turns into a plain empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SendRequest prototype) {
        // Copies prototype's fields through mergeFrom; its lists are shared until the builder
        // first changes them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so the merge step is skipped.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        // Merging into an empty builder lets its lists take over this message's frozen lists
        // without copying.
        return new Builder().mergeFrom(this);
    }

    /**
     * Starts from the defaults set by this() and reads tag by tag until tag 0 at end of input or
     * an end-group tag; a scalar field seen more than once keeps its last value, while repeated
     * fields collect every occurrence.
     */
    private SendRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // A null registry fails here before any bytes are read.
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;
        // Bit value 1 records that sendTo_ was replaced by a new growable list, bit value 2 the
        // same for attachments_; until then they still hold the shared empty defaults, which must
        // not be added to.
        int mutable_bitField0_ = 0;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        // Tags are field number shifted left by three, ORed with the wire type: 10
                        // is field 1 length-delimited, 18 field 2, 24 field 3 varint, 32 field 4
                        // varint, 42 field 5 length-delimited. Example: field 5 gives 5*8+2 = 42.
                        if (tag == 10) {
                            // Invalid UTF-8 makes parsing fail instead of storing a broken string.
                            String s = input.readStringRequireUtf8();
                            if ((mutable_bitField0_ & 1) == 0) {
                                this.sendTo_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 1;
                            }
                            this.sendTo_.add(s);
                        } else if (tag == 18) {
                            this.body_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            // readBool turns any nonzero varint into true.
                            this.mms_ = input.readBool();
                        } else if (tag == 32) {
                            this.deliveryReport_ = input.readBool();
                        } else if (tag == 42) {
                            if ((mutable_bitField0_ & 2) == 0) {
                                this.attachments_ = new ArrayList<>();
                                mutable_bitField0_ |= 2;
                            }
                            // Each embedded attachment is parsed by MmsItem's parser with the same
                            // extension registry.
                            this.attachments_.add(input.readMessage(MmsItem.parser(), extensionRegistry));
                        } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            // parseUnknownField keeps unrecognized fields in unknownFields for
                            // re-serialization and returns false on an end-group tag, which ends
                            // this message.
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached so callers such as Builder.mergeFrom
                    // can recover what was read.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Other I/O errors are wrapped into the protocol exception type with the same
                    // partial message attached.
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Even on failure the lists and unknown fields are frozen before rethrowing, so
                // the unfinished message has the same unmodifiable lists as a complete one.
                if ((mutable_bitField0_ & 1) != 0) {
                    this.sendTo_ = this.sendTo_.getUnmodifiableView();
                }
                if ((mutable_bitField0_ & 2) != 0) {
                    this.attachments_ = Collections.unmodifiableList(this.attachments_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
                throw th;
            }
        }
        // Only lists created during parsing need wrapping; untouched fields keep their immutable
        // defaults.
        if ((mutable_bitField0_ & 1) != 0) {
            this.sendTo_ = this.sendTo_.getUnmodifiableView();
        }
        if ((mutable_bitField0_ & 2) != 0) {
            this.attachments_ = Collections.unmodifiableList(this.attachments_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
    }
}
