/*
 * Holds one phonebook change event as an immutable protobuf message: a change kind (enum field 1)
 * and an optional contact (message field 2), with parsing, serialization, equality and a mutable
 * Builder. Bytes come in through the static parse overloads and Builder.mergeFrom, all of which go
 * through PARSER. PARSER runs the stream constructor, which reads tags until the end of input.
 * Messages built in code go through the Builder setters and then buildPartial, which copies the
 * Builder's fields into a new instance. writeTo and getSerializedSize apply the same skip rules,
 * so the size they report matches the bytes written. The nested ContactChange enum maps wire
 * numbers to constants, and UNRECOGNIZED stands for any number outside 0-2.
 */
package com.taldevo.proto.rpc.services.phonebook;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent}
 */
public final class ContactChangedEvent extends com.google.protobuf.GeneratedMessageV3 implements
        ContactChangedEventOrBuilder {
    /**
     * Shared empty message with change 0 and no contact. toBuilder compares by identity against it
     * to skip a merge, and Builder.mergeFrom returns early when given it.
     */
    private static final ContactChangedEvent DEFAULT_INSTANCE;
    public static final int CHANGE_FIELD_NUMBER = 1;
    public static final int CONTACT_FIELD_NUMBER = 2;
    /**
     * Every static parse overload and Builder.mergeFrom(CodedInputStream, ...) go through this
     * parser.
     */
    private static final com.google.protobuf.Parser<com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent> PARSER;
    private static final long serialVersionUID = 0;

    static {
        DEFAULT_INSTANCE = new com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent();
        // parsePartialFrom only runs the stream constructor and does no initialization check of
        // its own.
        PARSER = new com.google.protobuf.AbstractParser<com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent>() {
            @Override
            public com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parsePartialFrom(
                    CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return new com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent(input, extensionRegistry);
            }
        };
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds the raw wire number rather than the enum constant. A number outside 0-2 therefore
     * survives a parse and is written back unchanged, and getChange reports it as UNRECOGNIZED.
     */
    private int change_;
    /**
     * Null means the contact is absent. hasContact, equals, hashCode, getSerializedSize and
     * writeTo all decide presence from this null check.
     */
    private com.taldevo.proto.rpc.services.phonebook.Contact contact_;

    // Use ContactChangedEvent.newBuilder() to construct.
    private ContactChangedEvent(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Passing the builder to the superclass lets the base class take over its unknown fields.
        // buildPartial then assigns the two fields after construction.
        super(builder);
    }

    private ContactChangedEvent() {
        change_ = 0;
    }

    private ContactChangedEvent(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Starting from the no-argument constructor leaves change_ at 0, so an event whose field 1
        // is missing reads as ADDED.
        this();
        // A null registry fails here with NullPointerException before any byte is read.
        java.util.Objects.requireNonNull(extensionRegistry);
        com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input. Any other tag is the field number
                // shifted left by 3, OR'd with the wire type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 8 is field 1 (1 << 3) with varint wire type 0.
                    case 8: {
                        int rawValue = input.readEnum();

                        // The value is stored without a range check. For example, a raw 7 stays 7:
                        // getChange returns UNRECOGNIZED, getChangeValue returns 7, and writeTo
                        // emits 7 again.
                        change_ = rawValue;
                        break;
                    }
                    // Tag 18 is field 2 (2 << 3) with length-delimited wire type 2.
                    case 18: {
                        com.taldevo.proto.rpc.services.phonebook.Contact.Builder subBuilder = null;
                        // When field 2 occurs more than once, the earlier contact is turned into a
                        // builder first. The newly read one is then merged on top of it, so the
                        // occurrences combine instead of the last one replacing the others.
                        if (contact_ != null) {
                            subBuilder = contact_.toBuilder();
                        }
                        contact_ = input.readMessage(com.taldevo.proto.rpc.services.phonebook.Contact.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(contact_);
                            contact_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    default: {
                        // Tags this message does not know are kept in unknownFields. A false
                        // return means an end-group tag was read, which ends the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so Builder.mergeFrom can
            // still merge the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other I/O failures are wrapped, so this constructor only throws
            // InvalidProtocolBufferException.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // The finally block runs on success and on failure, so unknownFields is set even on
            // the unfinished message that is attached to an exception.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from PhonebookProtos. hashCode and ContactChange.getDescriptor also
        // read it.
        return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactChangedEvent_descriptor;
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder newBuilder() {
        // On the default instance, toBuilder returns a fresh empty Builder without running a
        // merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder newBuilder(
            com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent prototype) {
        // The prototype is merged into an empty builder. Its fields that hold default values
        // (change 0, no contact) set nothing.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder toBuilder() {
        // The identity check skips a pointless merge when the receiver is the shared empty
        // instance.
        return this == DEFAULT_INSTANCE
                ? new com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder()
                : new com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder().mergeFrom(this);
    }

    @Override
    public com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder newBuilderForType(
            BuilderParent parent) {
        // The builder is linked to a parent so that, when this message is a nested field of
        // another builder, its changes notify that parent.
        return new com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder(parent);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseDelimitedFrom(InputStream input)
            throws IOException {
        // Each message is read after a varint length prefix, so several events can be read one
        // after another from the same stream.
        return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The same PARSER serves every byte-source overload below. Only the input type and the
        // optional extension registry differ.
        return PARSER.parseFrom(data);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(InputStream input)
            throws IOException {
        // The stream overloads throw IOException, so read failures of the underlying stream are
        // not limited to InvalidProtocolBufferException.
        return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        // Fields are compared in the order change, contact presence, contact value, unknown
        // fields. The first difference returns false.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent)) {
            // Objects of any other type are handed to the superclass comparison.
            return super.equals(obj);
        }
        com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent other = (com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent) obj;

        // Raw numbers are compared, so events holding 5 and 6 are unequal even though getChange
        // returns UNRECOGNIZED for both.
        if (change_ != other.change_) {
            return false;
        }
        // Presence is checked first. An absent contact and a present but empty Contact are
        // therefore unequal, even though getContact returns the default instance in both cases.
        if (hasContact() != other.hasContact()) {
            return false;
        }
        if (hasContact()) {
            if (!getContact()
                    .equals(other.getContact())) {
                return false;
            }
        }
        // Unknown fields count too, so two events that differ only in unrecognized tags are
        // unequal.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    /**
     * <code>.phonebook.ContactChangedEvent.ContactChange change = 1;</code>
     */
    public ContactChange getChange() {
        // valueOf delegates to forNumber, which returns null outside 0-2. The null is mapped to
        // UNRECOGNIZED, so this getter never returns null.
        ContactChange result = ContactChange.valueOf(change_);
        return result == null ? ContactChange.UNRECOGNIZED : result;
    }

    /**
     * <code>.phonebook.ContactChangedEvent.ContactChange change = 1;</code>
     */
    public int getChangeValue() {
        // Returns the stored number as is, including numbers that have no constant.
        return change_;
    }

    /**
     * <code>.phonebook.Contact contact = 2;</code>
     */
    public com.taldevo.proto.rpc.services.phonebook.Contact getContact() {
        // Never returns null: an absent contact yields Contact's default instance. Use hasContact
        // to tell absent from empty.
        return contact_ == null ? com.taldevo.proto.rpc.services.phonebook.Contact.getDefaultInstance() : contact_;
    }

    /**
     * <code>.phonebook.Contact contact = 2;</code>
     */
    public com.taldevo.proto.rpc.services.phonebook.ContactOrBuilder getContactOrBuilder() {
        return getContact();
    }

    @Override
    public com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public com.google.protobuf.Parser<com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call, then holds the cached total.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // ADDED is 0, the default, so it is left off the wire. MODIFIED costs 2 bytes: one tag
        // byte (8) plus one varint byte (1).
        if (change_ != ContactChange.ADDED.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, change_);
        }
        if (contact_ != null) {
            // The size includes the tag, the length prefix and the contact's own serialized size.
            size += CodedOutputStream
                    .computeMessageSize(2, getContact());
        }
        // Unknown fields are counted because writeTo emits them too.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * <code>.phonebook.Contact contact = 2;</code>
     */
    public boolean hasContact() {
        return contact_ != null;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that happens to be 0 is recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, field numbers and values with different multipliers. The contact
        // contributes only when present, which matches equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHANGE_FIELD_NUMBER;
        // Uses the raw change_, matching equals, which also compares raw numbers.
        hash = (53 * hash) + change_;
        if (hasContact()) {
            hash = (37 * hash) + CONTACT_FIELD_NUMBER;
            hash = (53 * hash) + getContact().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder. The base class uses
        // them for descriptor-based field access.
        return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactChangedEvent_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.class,
                        com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // This message declares no required fields, so the check below always ends in true, and
        // the cache only records that.
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the base class a new empty event with change 0 and no contact.
        return new com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes field 1, then field 2, then unknown fields, using the same conditions as
        // getSerializedSize.
        if (change_ != ContactChange.ADDED.getNumber()) {
            output.writeEnum(1, change_);
        }
        if (contact_ != null) {
            output.writeMessage(2, getContact());
        }
        // Unknown fields kept from a parse are written back, so unrecognized data passes through a
        // parse and write unchanged.
        unknownFields.writeTo(output);
    }

    /**
     * Protobuf enum {@code com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.ContactChange}
     */
    public enum ContactChange implements com.google.protobuf.ProtocolMessageEnum {
        /**
         * <code>ADDED = 0;</code>
         */
        ADDED(0),
        /**
         * <code>MODIFIED = 1;</code>
         */
        MODIFIED(1),
        /**
         * <code>REMOVED = 2;</code>
         */
        REMOVED(2),
        /**
         * -1 is not a wire number. getNumber and getValueDescriptor throw for this constant.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>ADDED = 0;</code>
         */
        public static final int ADDED_VALUE = 0;
        /**
         * <code>MODIFIED = 1;</code>
         */
        public static final int MODIFIED_VALUE = 1;
        /**
         * <code>REMOVED = 2;</code>
         */
        public static final int REMOVED_VALUE = 2;
        /**
         * Number-to-constant lookup handed to the protobuf runtime. Like forNumber, it returns
         * null for unknown numbers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<ContactChange> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ContactChange>() {
            @Override
            public ContactChange findValueByNumber(int number) {
                return ContactChange.forNumber(number);
            }
        };
        /**
         * valueOf(EnumValueDescriptor) indexes this cached array by descriptor index. That works
         * because ADDED, MODIFIED and REMOVED are declared in wire order, with UNRECOGNIZED last.
         */
        private static final ContactChange[] VALUES = values();
        private final int value;

        ContactChange(int value) {
            this.value = value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ContactChange valueOf(int value) {
            // Kept as an alias of forNumber. getChange in both the message and the Builder still
            // calls it.
            return forNumber(value);
        }

        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            // Takes the enum at index 0 among the enum types nested in ContactChangedEvent's
            // descriptor.
            return com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.getDescriptor().getEnumTypes().get(0);
        }

        public static ContactChange forNumber(int value) {
            // Returns null rather than UNRECOGNIZED for an unknown number, e.g. forNumber(3) is
            // null, so callers must map it themselves.
            switch (value) {
                case 0:
                    return ADDED;
                case 1:
                    return MODIFIED;
                case 2:
                    return REMOVED;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<ContactChange>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static ContactChange valueOf(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            // Descriptors from any other enum type are rejected.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // An index of -1 marks a value descriptor for a number the enum does not declare,
            // which maps to UNRECOGNIZED.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            // The ordinal matches the descriptor index for the three declared values because of
            // their declaration order.
            return getDescriptor().getValues().get(ordinal());
        }

        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            com.taldevo.proto.rpc.services.phonebook.ContactChangedEventOrBuilder {
        /**
         * Holds the raw number, like the message field, and starts at 0 (ADDED).
         */
        private int change_ = 0;

        /**
         * contact_ and contactBuilder_ are not used together. Once getContactFieldBuilder creates
         * the nested builder, contact_ is nulled and the nested builder holds the value, so every
         * accessor checks contactBuilder_ first.
         */
        private com.taldevo.proto.rpc.services.phonebook.Contact contact_;
        private com.google.protobuf.SingleFieldBuilderV3<
                com.taldevo.proto.rpc.services.phonebook.Contact, com.taldevo.proto.rpc.services.phonebook.Contact.Builder, com.taldevo.proto.rpc.services.phonebook.ContactOrBuilder> contactBuilder_;

        // Construct using com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactChangedEvent_descriptor;
        }

        private com.google.protobuf.SingleFieldBuilderV3<
                com.taldevo.proto.rpc.services.phonebook.Contact, com.taldevo.proto.rpc.services.phonebook.Contact.Builder, com.taldevo.proto.rpc.services.phonebook.ContactOrBuilder>
        getContactFieldBuilder() {
            // The nested builder is created lazily and seeded with the current contact, or the
            // default if none is set. It is linked to this builder so that its edits mark this
            // builder as changed.
            if (contactBuilder_ == null) {
                contactBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        com.taldevo.proto.rpc.services.phonebook.Contact, com.taldevo.proto.rpc.services.phonebook.Contact.Builder, com.taldevo.proto.rpc.services.phonebook.ContactOrBuilder>(
                        getContact(),
                        getParentForChildren(),
                        isClean());
                // Nulled so that the nested builder is the single holder of the contact from now
                // on.
                contact_ = null;
            }
            return contactBuilder_;
        }

        private void maybeForceBuilderInitialization() {
            // The contact field builder is created on demand by getContactFieldBuilder().
        }

        @Override
        public Builder addRepeatedField(
                final com.google.protobuf.Descriptors.FieldDescriptor field,
                final Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent build() {
            // isInitialized on the built message always returns true here, so build differs from
            // buildPartial only by that check.
            com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent buildPartial() {
            // The nested builder, when present, is built into a snapshot. Later edits to it do not
            // change this result.
            com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent result = new com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent(this);
            result.change_ = change_;
            if (contactBuilder_ == null) {
                result.contact_ = contact_;
            } else {
                result.contact_ = contactBuilder_.build();
            }
            // Lets the base class record that this builder has been built.
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            super.clear();
            // Resets change to ADDED and drops the nested builder, so Contact builders handed out
            // earlier are detached.
            change_ = 0;

            if (contactBuilder_ == null) {
                contact_ = null;
            } else {
                contact_ = null;
                contactBuilder_ = null;
            }
            return this;
        }

        @Override
        public Builder clearField(
                final com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearChange() {

            // 0 is ADDED. A later mergeFrom of this builder's result will not copy it, because 0
            // is skipped.
            change_ = 0;
            onChanged();
            return this;
        }

        @Override
        public ContactChangedEvent getDefaultInstanceForType() {
            return com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.getDefaultInstance();
        }

        public ContactChange getChange() {
            // Same mapping as the message getter: numbers outside 0-2 give UNRECOGNIZED.
            ContactChange result = ContactChange.valueOf(change_);
            return result == null ? ContactChange.UNRECOGNIZED : result;
        }

        public int getChangeValue() {
            return change_;
        }

        public Builder setChange(ContactChange value) {
            // Null fails here. UNRECOGNIZED fails on the next line, because getNumber throws
            // IllegalArgumentException for it.
            Objects.requireNonNull(value);

            change_ = value.getNumber();
            onChanged();
            return this;
        }

        public Builder setChangeValue(int value) {
            // No range check: setChangeValue(9) stores 9, getChange returns UNRECOGNIZED, and the
            // built message writes 9.
            change_ = value;
            onChanged();
            return this;
        }

        public com.taldevo.proto.rpc.services.phonebook.Contact getContact() {
            if (contactBuilder_ == null) {
                return contact_ == null ? com.taldevo.proto.rpc.services.phonebook.Contact.getDefaultInstance() : contact_;
            } else {
                // In nested-builder mode, returns the nested builder's current message.
                return contactBuilder_.getMessage();
            }
        }

        public Builder setContact(com.taldevo.proto.rpc.services.phonebook.Contact value) {
            if (contactBuilder_ == null) {
                // Replaces any previous contact outright rather than merging.
                Objects.requireNonNull(value);
                contact_ = value;
                onChanged();
            } else {
                contactBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setContact(
                com.taldevo.proto.rpc.services.phonebook.Contact.Builder builderForValue) {
            if (contactBuilder_ == null) {
                // The given builder is built right away, so later edits to it do not reach this
                // event.
                contact_ = builderForValue.build();
                onChanged();
            } else {
                contactBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        public Builder mergeContact(com.taldevo.proto.rpc.services.phonebook.Contact value) {
            if (contactBuilder_ == null) {
                if (contact_ != null) {
                    // The existing contact is copied into a Contact builder and value is merged on
                    // top. Fields set in value override, and the others are kept.
                    contact_ =
                            com.taldevo.proto.rpc.services.phonebook.Contact.newBuilder(contact_).mergeFrom(value).buildPartial();
                } else {
                    // With no existing contact, value is taken as it is.
                    contact_ = value;
                }
                onChanged();
            } else {
                contactBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder clearContact() {
            // Clearing also drops the nested builder, so builders from getContactBuilder stop
            // affecting this event.
            if (contactBuilder_ == null) {
                contact_ = null;
                onChanged();
            } else {
                contact_ = null;
                contactBuilder_ = null;
            }

            return this;
        }

        public com.taldevo.proto.rpc.services.phonebook.Contact.Builder getContactBuilder() {

            // Switches to nested-builder mode. The returned Contact.Builder stays linked, so its
            // edits appear in the next build.
            onChanged();
            return getContactFieldBuilder().getBuilder();
        }

        public com.taldevo.proto.rpc.services.phonebook.ContactOrBuilder getContactOrBuilder() {
            if (contactBuilder_ != null) {
                // In nested-builder mode, returns a live view of the contact being edited.
                return contactBuilder_.getMessageOrBuilder();
            } else {
                return contact_ == null ?
                        com.taldevo.proto.rpc.services.phonebook.Contact.getDefaultInstance() : contact_;
            }
        }

        /**
         * <code>.phonebook.Contact contact = 2;</code>
         */
        @Override
        public boolean hasContact() {
            // Presence is true as soon as a nested builder exists. Calling getContactBuilder alone
            // makes the built event carry an empty but present Contact.
            return contactBuilder_ != null || contact_ != null;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactChangedEvent_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactChangedEvent_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.class,
                            Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(final com.google.protobuf.Message other) {
            // A ContactChangedEvent is merged through the typed overload. Any other message type
            // goes to the reflective merge in the superclass.
            if (other instanceof com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent) {
                return mergeFrom((com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent other) {
            // Merging the shared empty instance changes nothing.
            if (other == com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent.getDefaultInstance()) {
                return this;
            }
            // A change of 0 is not copied, so merging an ADDED event into a builder set to
            // MODIFIED leaves it MODIFIED.
            if (other.change_ != 0) {
                setChangeValue(other.getChangeValue());
            }
            // The contact is merged into the existing one rather than replacing it.
            if (other.hasContact()) {
                mergeContact(other.getContact());
            }
            // The other event's unknown fields are added to this builder's.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent parsedMessage = null;
            try {
                // Parses into a temporary message, then merges it. On failure, the partial message
                // from the exception is still merged in the finally block before the error
                // propagates, so fields read before the error stay in the builder.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
                parsedMessage = (com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent) e.getUnfinishedMessage();
                // If the parse failure wraps an IOException, that underlying exception is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public Builder clone() {
            // Copying is left to the superclass. The override only narrows the return type to
            // Builder.
            return super.clone();
        }

        @Override
        public Builder setField(
                final com.google.protobuf.Descriptors.FieldDescriptor field,
                final Object value) {
            return super.setField(field, value);
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public Builder clearOneof(
                final com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                final com.google.protobuf.Descriptors.FieldDescriptor field,
                final int index,
                final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
