/*
 * Models a permission record of four scalar fields, three enum-valued ints and a boolean, as an
 * immutable protocol buffers message with a mutable Builder. Bytes come in through the static
 * parseFrom overloads or Builder.mergeFrom. Both go through PARSER to the private streaming
 * constructor, which decodes known tags into fields and keeps everything else as unknown fields.
 * Output goes through writeTo, and getSerializedSize applies the same skip rules so the memoized
 * size matches the bytes written. Builders copy their fields into a new message in buildPartial.
 * DEFAULT_INSTANCE, created in the static block, is the shared empty message that newBuilder and
 * toBuilder start from.
 */
package com.taldevo.proto.rpc.services.permissions;

import com.google.protobuf.AbstractMessage;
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

public final class Permission extends
        GeneratedMessageV3 implements
        PermissionOrBuilder {
    /**
     * Each field number becomes a wire tag as number << 3 combined with wire type 0 (varint), so
     * GRANTED_FIELD_NUMBER 3 is read and written as tag 24.
     */
    public static final int GRANTED_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int PRIORITY_FIELD_NUMBER = 2;
    public static final int REFRESHABLE_FIELD_NUMBER = 4;
    /**
     * Shared empty message built by the no-argument constructor. It is returned by
     * getDefaultInstance, and toBuilder and mergeFrom compare against it by identity.
     */
    private static final Permission DEFAULT_INSTANCE;

    private static final Parser<Permission> PARSER;
    private static final long serialVersionUID = 0L;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized;
    /**
     * The three enum fields hold raw wire numbers, not enum constants, so a number the enum does
     * not know still survives a parse and a re-serialization.
     */
    private int granted_;
    private int id_;
    private int priority_;
    private boolean refreshable_;

    /**
     * Fields stay at Java defaults here; buildPartial assigns them right after this constructor
     * returns.
     */
    private Permission(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    private Permission() {
        this.memoizedIsInitialized = (byte) -1;
        this.id_ = 0;
        this.priority_ = 0;
        this.granted_ = 0;
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Permission();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Decodes one message from the stream, field by field, until end of input or an end-group tag.
     * A repeated tag simply overwrites the earlier value, so the last occurrence wins.
     */
    private Permission(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // A null registry skips the whole loop and falls through to the NullPointerException at
        // the bottom, before any bytes are read.
        if (extensionRegistry != null) {
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at the end of the input, which is the normal way this
                        // loop finishes.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); likewise 16, 24
                            // and 32 are fields 2, 3 and 4.
                            this.id_ = input.readEnum();
                        } else if (tag == 16) {
                            this.priority_ = input.readEnum();
                        } else if (tag == 24) {
                            this.granted_ = input.readEnum();
                        } else if (tag == 32) {
                            this.refreshable_ = input.readBool();
                        } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message so callers such as Builder.mergeFrom
                        // can recover the fields read before the error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Plain I/O errors are wrapped so every failure leaves this loop as an
                        // InvalidProtocolBufferException that carries the unfinished message.
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    // The unknown fields gathered so far are still attached on failure, so the
                    // unfinished message keeps them as well.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
            return;
        }
        throw new NullPointerException();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return PermissionsProtos.internal_static_permissions_Permission_descriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return PermissionsProtos.internal_static_permissions_Permission_fieldAccessorTable.ensureFieldAccessorsInitialized(Permission.class, Builder.class);
    }

    public int getIdValue() {
        return this.id_;
    }

    public PermissionId getId() {
        // valueOf yields null for a number the enum does not define; such values are reported as
        // UNRECOGNIZED, while getIdValue still returns the raw number.
        PermissionId result = PermissionId.valueOf(this.id_);
        return result == null ? PermissionId.UNRECOGNIZED : result;
    }

    public int getPriorityValue() {
        return this.priority_;
    }

    public Priority getPriority() {
        Priority result = Priority.valueOf(this.priority_);
        return result == null ? Priority.UNRECOGNIZED : result;
    }

    public int getGrantedValue() {
        return this.granted_;
    }

    public GrantedState getGranted() {
        GrantedState result = GrantedState.valueOf(this.granted_);
        return result == null ? GrantedState.UNRECOGNIZED : result;
    }

    public boolean getRefreshable() {
        return this.refreshable_;
    }

    public final boolean isInitialized() {
        // No fields are required, so the first call caches 1 and returns true.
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

    public void writeTo(CodedOutputStream output) throws IOException {
        // Each field is written only when it differs from the compared constant. getSerializedSize
        // must test the same conditions, or the memoized size would disagree with the bytes
        // written.
        if (this.id_ != PermissionId.AccessibilityService.getNumber()) {
            output.writeEnum(1, this.id_);
        }
        if (this.priority_ != Priority.Mandatory.getNumber()) {
            output.writeEnum(2, this.priority_);
        }
        if (this.granted_ != GrantedState.Granted.getNumber()) {
            output.writeEnum(3, this.granted_);
        }
        boolean refreshable = this.refreshable_;
        if (refreshable) {
            output.writeBool(4, refreshable);
        }
        // Unknown fields go last, so tags this class does not understand are passed on unchanged.
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        int result;
        // -1 marks a size not yet computed. The message is immutable, so the first result is
        // reused.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.id_ != PermissionId.AccessibilityService.getNumber()) {
            // An enum entry costs one tag byte plus the varint of its value; a value of 5 gives 2
            // bytes, and a negative value is sign-extended to a 10-byte varint.
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.id_);
        }
        if (this.priority_ != Priority.Mandatory.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(2, this.priority_);
        }
        if (this.granted_ != GrantedState.Granted.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(3, this.granted_);
        }
        boolean refreshable = this.refreshable_;
        if (refreshable) {
            // A true boolean always costs 2 bytes: one tag byte and one value byte.
            size2 += CodedOutputStream.computeBoolSize(4, refreshable);
        }
        result = size2 + this.unknownFields.getSerializedSize();
        this.memoizedSize = result;
        return result;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Permission)) {
            // Non-Permission objects are handed to the superclass comparison rather than rejected
            // outright.
            return super.equals(obj);
        }
        Permission other = (Permission) obj;
        // Raw numbers are compared, so two messages holding different unrecognized numbers are
        // unequal even though both getId calls return UNRECOGNIZED.
        if (this.id_ == other.id_ && this.priority_ == other.priority_ && this.granted_ == other.granted_ && getRefreshable() == other.getRefreshable() && this.unknownFields.equals(other.unknownFields)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int memoizedHash = this.memoizedHashCode;
        // 0 means not yet computed, so a hash that really is 0 is recomputed on every call.
        if (memoizedHash != 0) {
            return memoizedHash;
        }
        // Each field adds (hash * 37 + fieldNumber) * 53 + value, starting from 779 plus the
        // descriptor hash; this line folds in fields 1 and 2 and the prefix for field 3.
        int hash = (((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + this.id_) * 37) + 2) * 53) + this.priority_) * 37) + 3) * 53;
        int granted = this.granted_;
        // Folds in granted, then field 4 through Internal.hashBoolean, and finally multiplies by
        // 29 and adds the unknown-field hash.
        int hashBoolean = ((((((hash + granted) * 37) + 4) * 53) + Internal.hashBoolean(getRefreshable())) * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = hashBoolean;
        return hashBoolean;
    }

    public static Permission parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // The in-memory overloads call PARSER directly and report malformed data as
        // InvalidProtocolBufferException.
        return (Permission) PARSER.parseFrom(data);
    }

    public static Permission parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Permission) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Permission parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Permission) PARSER.parseFrom(data);
    }

    public static Permission parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Permission) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Permission parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Permission) PARSER.parseFrom(data);
    }

    public static Permission parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Permission) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Permission parseFrom(InputStream input) throws IOException {
        // The stream overloads go through parseWithIOException, so an underlying read failure
        // reaches the caller as a plain IOException.
        return (Permission) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Permission parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Permission) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Permission parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then parses exactly that many bytes, so several
        // messages can follow one another on one stream.
        return (Permission) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Permission parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Permission) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Permission parseFrom(CodedInputStream input) throws IOException {
        return (Permission) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Parser<Permission> parser() {
        return PARSER;
    }

    public Parser<Permission> getParserForType() {
        return PARSER;
    }

    public Permission getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Permission parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Permission) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Every new builder starts from the default instance, which makes toBuilder return an
        // empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Permission prototype) {
        // Only fields of the prototype that differ from zero or false, plus its unknown fields,
        // are copied; see mergeFrom(Permission).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        // The default instance holds only defaults, so the merge is skipped and a fresh Builder is
        // returned.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static Permission getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // DEFAULT_INSTANCE is assigned before PARSER, and PARSER builds each message through the
        // streaming constructor.
        Permission permission = new Permission();
        DEFAULT_INSTANCE = permission;
        PARSER = new AbstractParser<Permission>() {
            public Permission parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Permission(input, extensionRegistry);
            }
        };
    }

    /**
     * Mutable counterpart of Permission with the same four fields. Setters return this for
     * chaining and call onChanged so an enclosing parent builder learns of the change.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PermissionOrBuilder {
        private int granted_ = 0;
        private int id_ = 0;
        private int priority_ = 0;
        private boolean refreshable_;

        public static final Descriptors.Descriptor getDescriptor() {
            return PermissionsProtos.internal_static_permissions_Permission_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PermissionsProtos.internal_static_permissions_Permission_fieldAccessorTable.ensureFieldAccessorsInitialized(Permission.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            boolean alwaysUseFieldBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * super.clear resets the unknown fields; the four fields return to 0 and false.
         */
        public Builder clear() {
            super.clear();
            this.id_ = 0;
            this.priority_ = 0;
            this.granted_ = 0;
            this.refreshable_ = false;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return PermissionsProtos.internal_static_permissions_Permission_descriptor;
        }

        public Permission getDefaultInstanceForType() {
            return Permission.getDefaultInstance();
        }

        public Permission build() {
            // isInitialized has no required fields to check, so build returns what buildPartial
            // produced.
            Permission result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        public Permission buildPartial() {
            // Copies the builder's current values into a new message. Later setter calls on this
            // builder do not change the returned message's int and boolean fields.
            Permission result = new Permission(this);
            result.id_ = this.id_;
            result.priority_ = this.priority_;
            result.granted_ = this.granted_;
            result.refreshable_ = this.refreshable_;
            onBuilt();
            return result;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        public Builder mergeFrom(Message other) {
            // A Permission takes the typed fast path; any other Message goes through the
            // reflective merge of the superclass.
            if (other instanceof Permission) {
                return mergeFrom((Permission) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(Permission other) {
            // Merging the shared default instance changes nothing, so it returns at once.
            if (other == Permission.getDefaultInstance()) {
                return this;
            }
            // Only non-zero numbers and a true boolean overwrite. If this builder has priority 2
            // and other has priority 0, priority stays 2, so merging cannot clear a field.
            if (other.id_ != 0) {
                setIdValue(other.getIdValue());
            }
            if (other.priority_ != 0) {
                setPriorityValue(other.getPriorityValue());
            }
            if (other.granted_ != 0) {
                setGrantedValue(other.getGrantedValue());
            }
            if (other.getRefreshable()) {
                setRefreshable(other.getRefreshable());
            }
            // Unknown fields from other are added to this builder's own rather than replacing
            // them.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Permission parsedMessage = null;
            Permission parsedMessage2;
            try {
                try {
                    // Parses a complete separate message first and only merges it into this
                    // builder afterwards.
                    parsedMessage2 = (Permission) Permission.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The streaming constructor attached its partly filled message; it is kept
                    // here so the outer handler can merge it before rethrowing.
                    parsedMessage = (Permission) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the wrapped I/O error when there is one, and
                    // otherwise the parse exception itself.
                    throw e.unwrapIOException();
                }
            } catch (Throwable th) {
                // keep whatever was parsed before the failure
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                throw th;
            }
            if (parsedMessage2 != null) {
                mergeFrom(parsedMessage2);
            }
            return this;
        }

        public int getIdValue() {
            return this.id_;
        }

        public Builder setIdValue(int value) {
            // Any int is accepted, including numbers PermissionId lacks; getId then returns
            // UNRECOGNIZED while getIdValue returns the number.
            this.id_ = value;
            onChanged();
            return this;
        }

        public PermissionId getId() {
            PermissionId result = PermissionId.valueOf(this.id_);
            return result == null ? PermissionId.UNRECOGNIZED : result;
        }

        public Builder setId(PermissionId value) {
            // A null enum value is rejected with NullPointerException, and the field is left
            // unchanged.
            if (value != null) {
                this.id_ = value.getNumber();
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public int getPriorityValue() {
            return this.priority_;
        }

        public Builder setPriorityValue(int value) {
            this.priority_ = value;
            onChanged();
            return this;
        }

        public Priority getPriority() {
            Priority result = Priority.valueOf(this.priority_);
            return result == null ? Priority.UNRECOGNIZED : result;
        }

        public Builder setPriority(Priority value) {
            if (value != null) {
                this.priority_ = value.getNumber();
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public int getGrantedValue() {
            return this.granted_;
        }

        public Builder setGrantedValue(int value) {
            this.granted_ = value;
            onChanged();
            return this;
        }

        public GrantedState getGranted() {
            GrantedState result = GrantedState.valueOf(this.granted_);
            return result == null ? GrantedState.UNRECOGNIZED : result;
        }

        public Builder setGranted(GrantedState value) {
            if (value != null) {
                this.granted_ = value.getNumber();
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearGranted() {
            // Resets to 0, the same value clear and the Builder field initializer use.
            this.granted_ = 0;
            onChanged();
            return this;
        }

        public boolean getRefreshable() {
            return this.refreshable_;
        }

        public Builder setRefreshable(boolean value) {
            this.refreshable_ = value;
            onChanged();
            return this;
        }

        public Builder clearId() {
            this.id_ = 0;
            onChanged();
            return this;
        }

        public Builder clearPriority() {
            this.priority_ = 0;
            onChanged();
            return this;
        }

        public Builder clearRefreshable() {
            this.refreshable_ = false;
            onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            // Casts the superclass result back to Builder so chained calls keep the concrete type.
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }
}
