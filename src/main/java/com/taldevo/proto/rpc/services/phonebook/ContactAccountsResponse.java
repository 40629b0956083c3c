/*
 * Immutable protobuf message carrying one repeated field of AccountActions entries under field
 * number 2, plus parsing, serialization, equality and a mutable Builder. Every static parseFrom or
 * parseDelimitedFrom overload ends in PARSER, which runs the stream constructor: it reads tags
 * until end of input, collects field-2 entries and keeps every other tag as unknown fields. The
 * Builder holds the entries either in a plain list or, once created, in a RepeatedFieldBuilderV3,
 * and buildPartial hands that content to a new message. Size and hash are cached on first use
 * because a built message is never changed afterwards.
 */
package com.taldevo.proto.rpc.services.phonebook;

import com.google.protobuf.AbstractMessage;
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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.ContactAccountsResponse}
 */
public final class ContactAccountsResponse extends
        GeneratedMessageV3 implements ContactAccountsResponseOrBuilder {
    /**
     * Field 2 appears as the literal 2 in writeTo and getSerializedSize and inside tag 18 in the
     * parser; only hashCode reads this constant, so all four places must change together.
     */
    public static final int ACCOUNTANDACTIONS_FIELD_NUMBER = 2;
    /**
     * Shared empty message; newBuilder and getDefaultInstanceForType go through it, and toBuilder
     * and mergeFrom compare against it by identity.
     */
    private static final ContactAccountsResponse DEFAULT_INSTANCE;
    private static final Parser<ContactAccountsResponse> PARSER;
    private static final long serialVersionUID = 0;

    static {
        DEFAULT_INSTANCE = new ContactAccountsResponse();
        // parsePartialFrom builds through the stream constructor and does not call isInitialized,
        // so the public parse methods decide whether to check initialization.
        PARSER = new AbstractParser<ContactAccountsResponse>() {
            @Override
            public ContactAccountsResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ContactAccountsResponse(input, extensionRegistry);
            }
        };
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false; the code
     * here only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either the shared empty list, an unmodifiable list built while parsing, or the list a
     * Builder handed over in buildPartial, so it is not modified after construction.
     */
    private List<AccountActions> accountAndActions_;

    private ContactAccountsResponse() {
        accountAndActions_ = Collections.emptyList();
    }

    private ContactAccountsResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Starts from the empty list so that a stream with no field-2 entries still yields a
        // non-null, empty list.
        this();
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;
        // Bit 1 records that the empty list has already been swapped for a fresh ArrayList, so
        // only the first field-2 entry allocates and the finally block knows whether to wrap the
        // list.
        int mutable_accountAndActions_1 = 0;
        try {
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop at the else branch
                // below.
                int tag = input.readTag();
                if (tag != 0) {
                    // 18 is (2 << 3) | 2, meaning field number 2 with the length-delimited wire
                    // type that nested messages use.
                    if (tag == 18) {
                        if ((mutable_accountAndActions_1 & 1) == 0) {
                            accountAndActions_ = new ArrayList<>();
                            mutable_accountAndActions_1 |= 1;
                        }
                        accountAndActions_.add(
                                input.readMessage(AccountActions.parser(), extensionRegistry));
                    } else {
                        // Other tags are copied into unknownFields so they survive a later
                        // writeTo; a false result means an end-group tag was read, which also
                        // stops the loop.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                } else {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly filled message lets Builder.mergeFrom still merge the entries
            // read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so that callers of the parser only see
            // InvalidProtocolBufferException, still carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message gets an unmodifiable
            // list and a built unknown-field set.
            if ((mutable_accountAndActions_1 & 1) != 0) {
                accountAndActions_ = Collections.unmodifiableList(accountAndActions_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * The list field is not set here; buildPartial assigns it right after this constructor
     * returns.
     */
    private ContactAccountsResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static ContactAccountsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance yields a fresh, empty Builder with no merge step.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ContactAccountsResponse prototype) {
        // Starts empty and merges the prototype, so the builder gets the prototype's entries and
        // unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The input starts with a varint length prefix, and only that many bytes are parsed as the
     * message; per the protobuf Parser contract, null comes back when the stream is already at its
     * end.
     */
    public static ContactAccountsResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ContactAccountsResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ContactAccountsResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ContactAccountsResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ContactAccountsResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ContactAccountsResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream-based overloads let an underlying IOException pass out as such, while the ByteBuffer,
     * ByteString and byte[] variants only throw InvalidProtocolBufferException.
     */
    public static ContactAccountsResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ContactAccountsResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ContactAccountsResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ContactAccountsResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ContactAccountsResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ContactAccountsResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return PhonebookProtos.internal_static_phonebook_ContactAccountsResponse_descriptor;
    }

    public static Parser<ContactAccountsResponse> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares entries in list order and then unknown fields, so the same entries in a
        // different order are not equal.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ContactAccountsResponse)) {
            // Other Message types go to the superclass, which compares by descriptor and field
            // values.
            return super.equals(obj);
        }
        ContactAccountsResponse other = (ContactAccountsResponse) obj;

        if (!getAccountAndActionsList()
                .equals(other.getAccountAndActionsList())) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public ContactAccountsResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public AccountActions getAccountAndActions(int index) {
        return accountAndActions_.get(index);
    }

    @Override
    public int getAccountAndActionsCount() {
        return accountAndActions_.size();
    }

    @Override
    public List<AccountActions> getAccountAndActionsList() {
        return accountAndActions_;
    }

    @Override
    public AccountActionsOrBuilder getAccountAndActionsOrBuilder(int index) {
        return accountAndActions_.get(index);
    }

    @Override
    public List<? extends AccountActionsOrBuilder> getAccountAndActionsOrBuilderList() {
        return accountAndActions_;
    }

    @Override
    public Parser<ContactAccountsResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; after that the cached value is returned, which
        // is correct only because the message does not change.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each entry costs one tag byte, a varint length and the entry bytes; an entry of 10 bytes
        // adds 1 + 1 + 10 = 12.
        for (int i = 0; i < accountAndActions_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, accountAndActions_.get(i));
        }
        // Unknown fields are counted too because writeTo writes them back out.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a hash that really comes out as 0 is simply recomputed on
        // each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The field is mixed in only when it has entries, so an empty message hashes from the
        // descriptor and unknown fields alone.
        if (getAccountAndActionsCount() > 0) {
            hash = (37 * hash) + ACCOUNTANDACTIONS_FIELD_NUMBER;
            hash = (53 * hash) + getAccountAndActionsList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return PhonebookProtos.internal_static_phonebook_ContactAccountsResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(ContactAccountsResponse.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // This message has no required fields to check, so the first call stores 1 and every call
        // returns true.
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

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        // Gives the protobuf runtime a new empty instance through the private constructor.
        return new ContactAccountsResponse();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a plain new Builder instead of a
        // merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes entries in list order with field number 2 and then the unknown fields; the byte
        // count must match getSerializedSize, which uses the same order and fields.
        for (int i = 0; i < accountAndActions_.size(); i++) {
            output.writeMessage(2, accountAndActions_.get(i));
        }
        unknownFields.writeTo(output);
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.ContactAccountsResponse}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ContactAccountsResponseOrBuilder {
        /**
         * Created lazily by getAccountAndActionsFieldBuilder; once it exists it owns the entries,
         * accountAndActions_ is null, and every method takes its else branch.
         */
        private RepeatedFieldBuilderV3<AccountActions, AccountActions.Builder, AccountActionsOrBuilder> accountAndActionsBuilder_;

        /**
         * Bit 1 set means accountAndActions_ is a private ArrayList this builder may change; clear
         * means the list may be shared with a message or be the empty list.
         */
        private int bitField0_;
        private List<AccountActions> accountAndActions_ =
                Collections.emptyList();

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * Copy-on-write: a shared or empty list is copied into a new ArrayList before the first
         * change, so built messages and merged sources are never altered.
         */
        private void ensureAccountAndActionsIsMutable() {
            if ((bitField0_ & 1) == 0) {
                accountAndActions_ = new ArrayList<>(accountAndActions_);
                bitField0_ |= 1;
            }
        }

        private RepeatedFieldBuilderV3<AccountActions, AccountActions.Builder, AccountActionsOrBuilder> getAccountAndActionsFieldBuilder() {
            if (accountAndActionsBuilder_ == null) {
                // The plain list and its mutability bit go to the field builder, which takes over
                // from here; isClean tells it whether the builder has unsent changes.
                accountAndActionsBuilder_ = new RepeatedFieldBuilderV3<AccountActions, AccountActions.Builder, AccountActionsOrBuilder>(accountAndActions_, (bitField0_ & 1) != 0, getParentForChildren(), isClean());
                // Nulling the plain list means any path that still used it would fail at once
                // instead of reading stale entries.
                accountAndActions_ = null;
            }
            return accountAndActionsBuilder_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PhonebookProtos.internal_static_phonebook_ContactAccountsResponse_descriptor;
        }

        private void maybeForceBuilderInitialization() {
            // A runtime switch that forces the field-builder path from construction onward, so
            // both storage modes can be exercised.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getAccountAndActionsFieldBuilder();
            }
        }

        public Builder addAccountAndActions(AccountActions value) {
            if (accountAndActionsBuilder_ == null) {
                // In the plain-list path a null value fails with NullPointerException before the
                // list is copied or changed.
                Objects.requireNonNull(value);
                ensureAccountAndActionsIsMutable();
                accountAndActions_.add(value);
                // onChanged tells a parent builder, if any, that this nested builder has changed.
                onChanged();
            } else {
                accountAndActionsBuilder_.addMessage(value);
            }
            return this;
        }

        public AccountActions.Builder addAccountAndActionsBuilder() {
            // Switches this builder to field-builder mode for good and returns a child builder
            // whose later edits appear in the next build.
            return getAccountAndActionsFieldBuilder()
                   .addBuilder(AccountActions.getDefaultInstance());
        }

        public AccountActions.Builder addAccountAndActionsBuilder(int index) {
            // Same as the no-argument form, but inserts the new entry at index and shifts later
            // entries up.
            return getAccountAndActionsFieldBuilder().addBuilder(
                    index, AccountActions.getDefaultInstance());
        }

        public Builder addAllAccountAndActions(Iterable<? extends AccountActions> values) {
            if (accountAndActionsBuilder_ == null) {
                ensureAccountAndActionsIsMutable();
                // Appends every element of the iterable in order, after the list has been made
                // private to this builder.
                AbstractMessageLite.Builder
                        .addAll(values, accountAndActions_);
                onChanged();
            } else {
                accountAndActionsBuilder_.addAllMessages(values);
            }
            return this;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            // This override and the similar ones below only call the superclass and narrow the
            // return type to Builder for chaining.
            return super.addRepeatedField(field, value);
        }

        @Override
        public ContactAccountsResponse build() {
            ContactAccountsResponse result = buildPartial();
            // isInitialized on this message always returns true, so this check never throws for
            // this type.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ContactAccountsResponse buildPartial() {
            // The message starts without a list; one of the two branches below must assign it.
            ContactAccountsResponse result = new ContactAccountsResponse(this);
            if (accountAndActionsBuilder_ == null) {
                if ((bitField0_ & 1) != 0) {
                    // Wrapping and clearing bit 1 hands the list to the message; a later change to
                    // the builder copies first, so for example building [A] and then adding B
                    // leaves the message at [A] and the builder at [A, B].
                    accountAndActions_ = Collections.unmodifiableList(accountAndActions_);
                    bitField0_ &= ~1;
                }
                result.accountAndActions_ = accountAndActions_;
            } else {
                // The field builder produces the message list from its current entries and child
                // builders.
                result.accountAndActions_ = accountAndActionsBuilder_.build();
            }
            // onBuilt marks the builder as clean, so later changes notify the parent again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            super.clear();
            if (accountAndActionsBuilder_ == null) {
                // Resets to the shared empty list; clearing bit 1 makes the next add allocate a
                // new ArrayList.
                accountAndActions_ = Collections.emptyList();
                bitField0_ &= ~1;
            } else {
                accountAndActionsBuilder_.clear();
            }
            return this;
        }

        public Builder clearAccountAndActions() {
            if (accountAndActionsBuilder_ == null) {
                accountAndActions_ = Collections.emptyList();
                bitField0_ &= ~1;
                // Unlike clear, this also notifies the parent builder of the change.
                onChanged();
            } else {
                accountAndActionsBuilder_.clear();
            }
            return this;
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
        public Builder clone() {
            return super.clone();
        }

        @Override
        public AccountActions getAccountAndActions(int index) {
            if (accountAndActionsBuilder_ == null) {
                return accountAndActions_.get(index);
            } else {
                return accountAndActionsBuilder_.getMessage(index);
            }
        }

        public AccountActions.Builder getAccountAndActionsBuilder(int index) {
            return getAccountAndActionsFieldBuilder().getBuilder(index);
        }

        public List<AccountActions.Builder> getAccountAndActionsBuilderList() {
            return getAccountAndActionsFieldBuilder().getBuilderList();
        }

        @Override
        public int getAccountAndActionsCount() {
            if (accountAndActionsBuilder_ == null) {
                return accountAndActions_.size();
            } else {
                return accountAndActionsBuilder_.getCount();
            }
        }

        @Override
        public List<AccountActions> getAccountAndActionsList() {
            if (accountAndActionsBuilder_ == null) {
                // A read-only live view of the current list, so later changes to this builder may
                // show up through it.
                return Collections.unmodifiableList(accountAndActions_);
            } else {
                return accountAndActionsBuilder_.getMessageList();
            }
        }

        @Override
        public AccountActionsOrBuilder getAccountAndActionsOrBuilder(int index) {
            if (accountAndActionsBuilder_ == null) {
                return accountAndActions_.get(index);
            } else {
                return accountAndActionsBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends AccountActionsOrBuilder> getAccountAndActionsOrBuilderList() {
            if (accountAndActionsBuilder_ != null) {
                return accountAndActionsBuilder_.getMessageOrBuilderList();
            } else {
                // Same read-only live view as getAccountAndActionsList when no field builder
                // exists.
                return Collections.unmodifiableList(accountAndActions_);
            }
        }

        @Override
        public ContactAccountsResponse getDefaultInstanceForType() {
            return ContactAccountsResponse.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return PhonebookProtos.internal_static_phonebook_ContactAccountsResponse_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PhonebookProtos.internal_static_phonebook_ContactAccountsResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(ContactAccountsResponse.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof ContactAccountsResponse) {
                return mergeFrom((ContactAccountsResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ContactAccountsResponse other) {
            // Merging the empty default instance would change nothing, so it returns early and
            // skips onChanged.
            if (other == ContactAccountsResponse.getDefaultInstance()) {
                return this;
            }
            if (accountAndActionsBuilder_ == null) {
                if (!other.accountAndActions_.isEmpty()) {
                    // When this builder has no entries, it shares the other message's unmodifiable
                    // list without copying and clears bit 1 so any later change copies first.
                    if (accountAndActions_.isEmpty()) {
                        accountAndActions_ = other.accountAndActions_;
                        bitField0_ &= ~1;
                    } else {
                        // Otherwise the entries are appended after the existing ones: [A] merged
                        // with [B, C] gives [A, B, C].
                        ensureAccountAndActionsIsMutable();
                        accountAndActions_.addAll(other.accountAndActions_);
                    }
                    onChanged();
                }
            } else {
                if (!other.accountAndActions_.isEmpty()) {
                    // An empty field builder is thrown away so the other message's list can be
                    // shared instead of copied; a new field builder is made only when the runtime
                    // switch forces one.
                    if (accountAndActionsBuilder_.isEmpty()) {
                        accountAndActionsBuilder_.dispose();
                        accountAndActionsBuilder_ = null;
                        accountAndActions_ = other.accountAndActions_;
                        bitField0_ &= ~1;
                        accountAndActionsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getAccountAndActionsFieldBuilder() : null;
                    } else {
                        accountAndActionsBuilder_.addAllMessages(other.accountAndActions_);
                    }
                }
            }
            // Unknown fields from the other message are merged even when it has no entries.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ContactAccountsResponse parsedMessage = null;
            try {
                // Parsing goes through the message parser, and the result is merged into this
                // builder rather than replacing its entries.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partly read message is taken from the exception so the
                // finally block can still merge it, and the underlying IOException is rethrown;
                // the builder then holds the entries read before the failure.
                parsedMessage = (ContactAccountsResponse) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder removeAccountAndActions(int index) {
            if (accountAndActionsBuilder_ == null) {
                // Removal also copies a shared list first; an index outside 0 to size minus 1
                // makes the list throw IndexOutOfBoundsException.
                ensureAccountAndActionsIsMutable();
                accountAndActions_.remove(index);
                onChanged();
            } else {
                accountAndActionsBuilder_.remove(index);
            }
            return this;
        }

        public Builder setAccountAndActions(int index, AccountActions value) {
            if (accountAndActionsBuilder_ == null) {
                // A null value is rejected before the list is copied; the index must point to an
                // existing entry.
                Objects.requireNonNull(value);
                ensureAccountAndActionsIsMutable();
                accountAndActions_.set(index, value);
                onChanged();
            } else {
                accountAndActionsBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder addAccountAndActions(int index, AccountActions value) {
            if (accountAndActionsBuilder_ == null) {
                Objects.requireNonNull(value);
                ensureAccountAndActionsIsMutable();
                // Inserts at index and shifts later entries; index may equal the current size to
                // append.
                accountAndActions_.add(index, value);
                onChanged();
            } else {
                accountAndActionsBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder setAccountAndActions(int index, AccountActions.Builder builderForValue) {
            if (accountAndActionsBuilder_ == null) {
                ensureAccountAndActionsIsMutable();
                // The builder is built once here, so later edits to builderForValue do not change
                // the stored entry.
                accountAndActions_.set(index, builderForValue.build());
                onChanged();
            } else {
                accountAndActionsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAccountAndActions(AccountActions.Builder builderForValue) {
            if (accountAndActionsBuilder_ == null) {
                ensureAccountAndActionsIsMutable();
                // As with the set variant, the entry is a snapshot of builderForValue at the
                // moment of this call.
                accountAndActions_.add(builderForValue.build());
                onChanged();
            } else {
                accountAndActionsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addAccountAndActions(int index, AccountActions.Builder builderForValue) {
            if (accountAndActionsBuilder_ == null) {
                ensureAccountAndActionsIsMutable();
                // Inserts a snapshot of builderForValue at index and shifts later entries up.
                accountAndActions_.add(index, builderForValue.build());
                onChanged();
            } else {
                accountAndActionsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }
    }

}
