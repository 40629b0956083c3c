/*
 * Holds an optional Account (field 1) and an ordered list of AccountContactKind entries (field 2)
 * as an immutable protobuf message, and keeps any unrecognised wire fields so they are written
 * back out. Every static parse method ends in PARSER, which runs the stream constructor; that
 * constructor reads tags until the input ends and then freezes the list. The nested Builder keeps
 * each field either as a plain value or list, or in a lazily created field builder, and
 * buildPartial copies whichever form is active into a new message. Serialized size and hash code
 * are cached in inherited fields, which is only correct because a built message never changes.
 */
package com.taldevo.proto.rpc.services.phonebook;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.AccountActions}
 */
public final class AccountActions extends
        GeneratedMessageV3 implements
        AccountActionsOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Empty message with no account and the shared empty list; newBuilder starts from it, and
     * Builder.mergeFrom skips it by an identity check.
     */
    private static final AccountActions DEFAULT_INSTANCE = new AccountActions();
    /**
     * Field numbers match the wire tags read in the stream constructor and are mixed into
     * hashCode, so the same value in different fields hashes differently.
     */
    public static final int ACCOUNT_FIELD_NUMBER = 1;
    public static final int ACCOUNTCONTACTKINDS_FIELD_NUMBER = 2;
    /**
     * Single parser shared by all parseFrom overloads; parsePartialFrom builds through the stream
     * constructor, which throws on a null registry.
     */
    private static final Parser<AccountActions> PARSER = new AbstractParser<AccountActions>() {
        @Override
        public AccountActions parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new AccountActions(input, extensionRegistry);
        }
    };
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true; this class only ever
     * stores 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Null means the field is absent: hasAccount reports exactly that, while getAccount
     * substitutes the default Account so readers never see null.
     */
    private Account account_;
    /**
     * Never null on a message: it starts as the shared empty list and, after parsing, is either
     * still that list or an unmodifiable wrapper.
     */
    private List<AccountContactKind> accountContactKinds_;

    // Use AccountActions.newBuilder() to construct.
    private AccountActions(GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial, which assigns both fields right after this call
        // returns.
        super(builder);
    }
    private AccountActions() {
        // Starting from the empty list lets size, writeTo and the getters skip null checks when no
        // field 2 entry was ever set.
        accountContactKinds_ = Collections.emptyList();
    }

    private AccountActions(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the no-argument constructor first, so input with no field 2 entries leaves the
        // shared empty list in place and nothing is allocated.
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0 records whether a private ArrayList has replaced the shared empty list; the first
        // field 2 entry sets it, and the finally block uses it to decide whether to freeze.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input or of the current length limit, which
                // the case 0 branch turns into loop exit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is (1 << 3) | 2, meaning field 1 with the length-delimited wire type.
                    case 10: {
                        com.taldevo.proto.rpc.services.phonebook.Account.Builder subBuilder = null;
                        // A repeated occurrence of field 1 is merged into the earlier value rather
                        // than replacing it: if the first copy sets one Account field and the
                        // second sets another, the result keeps both.
                        if (account_ != null) {
                            subBuilder = account_.toBuilder();
                        }
                        account_ = input.readMessage(com.taldevo.proto.rpc.services.phonebook.Account.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(account_);
                            account_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 18 is (2 << 3) | 2, field 2 length-delimited; each occurrence appends
                    // one element, so list order is wire order.
                    case 18: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            accountContactKinds_ = new ArrayList<AccountContactKind>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        accountContactKinds_.add(
                                input.readMessage(AccountContactKind.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // Unrecognised tags are kept in unknownFields; a false return, such as on
                        // an end-group tag, stops the loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly filled message lets Builder.mergeFrom recover the fields read
            // before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are wrapped so callers only have to handle
            // InvalidProtocolBufferException, still carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // The finally block runs on success and on failure, so even the unfinished message
            // attached to an exception has a frozen list and built unknown fields.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                accountContactKinds_ = Collections.unmodifiableList(accountContactKinds_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return PhonebookProtos.internal_static_phonebook_AccountActions_descriptor;
    }

    public static AccountActions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AccountActions.Builder newBuilder() {
        // toBuilder on the default instance returns a fresh Builder without merging, so this is
        // the cheap way to start an empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static AccountActions.Builder newBuilder(AccountActions prototype) {
        // Copies every present field of prototype into a new builder; a default-instance prototype
        // returns at once from mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, so several
     * messages can follow each other on one stream.
     */
    public static AccountActions parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static AccountActions parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AccountActions parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AccountActions parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AccountActions parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AccountActions parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AccountActions parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AccountActions parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AccountActions parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AccountActions parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AccountActions parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AccountActions parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Same instance as getParserForType, so parsing through either gives identical results.
     */
    public static Parser<AccountActions> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity is checked first; objects of any other type are left to the inherited
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccountActions)) {
            return super.equals(obj);
        }
        AccountActions other = (AccountActions) obj;

        // Presence is compared before values, so an absent account is unequal to an explicitly set
        // default Account even though getAccount returns equal objects for both.
        if (hasAccount() != other.hasAccount()) {
            return false;
        }
        if (hasAccount()) {
            if (!getAccount()
                    .equals(other.getAccount())) {
                return false;
            }
        }
        // Lists are compared element by element in order, and unknown fields must match too, so
        // messages that differ only in unrecognised data are unequal.
        if (!getAccountContactKindsList()
                .equals(other.getAccountContactKindsList())) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a hash that really comes out as 0 is just recomputed on
        // each call and stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Absent fields add nothing, so an empty message hashes as 29 * (19 * 41 + descriptorHash)
        // + unknownFieldsHash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasAccount()) {
            hash = (37 * hash) + ACCOUNT_FIELD_NUMBER;
            hash = (53 * hash) + getAccount().hashCode();
        }
        if (getAccountContactKindsCount() > 0) {
            hash = (37 * hash) + ACCOUNTCONTACTKINDS_FIELD_NUMBER;
            hash = (53 * hash) + getAccountContactKindsList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public AccountActions getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<AccountActions> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the cached size is kept for the lifetime of the message.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (account_ != null) {
            // computeMessageSize counts the tag, the length varint and the body: an Account whose
            // body is 5 bytes adds 1 + 1 + 5 = 7.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getAccount());
        }
        // Each element carries its own tag and length prefix, so n entries cost n tags rather than
        // one packed header.
        for (int i = 0; i < accountContactKinds_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, accountContactKinds_.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public Account getAccount() {
        // Never returns null; use hasAccount to tell absence from an empty Account.
        return account_ == null ? Account.getDefaultInstance() : account_;
    }

    @Override
    public AccountContactKind getAccountContactKinds(int index) {
        // Out-of-range indexes throw IndexOutOfBoundsException from the underlying list.
        return accountContactKinds_.get(index);
    }

    @Override
    public int getAccountContactKindsCount() {
        return accountContactKinds_.size();
    }

    @Override
    public List<AccountContactKind> getAccountContactKindsList() {
        // The internal list is returned without copying, so callers must not try to modify it.
        return accountContactKinds_;
    }

    @Override
    public AccountContactKindOrBuilder getAccountContactKindsOrBuilder(
            int index) {
        return accountContactKinds_.get(index);
    }

    @Override
    public List<? extends AccountContactKindOrBuilder>
    getAccountContactKindsOrBuilderList() {
        return accountContactKinds_;
    }

    @Override
    public AccountOrBuilder getAccountOrBuilder() {
        // On a message the OrBuilder view is simply the Account itself, or the default instance
        // when absent.
        return getAccount();
    }

    @Override
    public boolean hasAccount() {
        return account_ != null;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return PhonebookProtos.internal_static_phonebook_AccountActions_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AccountActions.class, AccountActions.Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // Always returns true, since the only value this class ever stores in the cache is 1.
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
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new AccountActions();
    }

    @Override
    public AccountActions.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected AccountActions.Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes upward, so edits made through nested
        // builders reach the enclosing builder.
        return new AccountActions.Builder(parent);
    }

    @Override
    public AccountActions.Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE
                ? new AccountActions.Builder() : new AccountActions.Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in the same order and with the same tags that getSerializedSize
        // counts; the two must stay in step, because nested length prefixes are taken from the
        // computed sizes.
        if (account_ != null) {
            output.writeMessage(1, getAccount());
        }
        for (int i = 0; i < accountContactKinds_.size(); i++) {
            output.writeMessage(2, accountContactKinds_.get(i));
        }
        unknownFields.writeTo(output);
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.AccountActions}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<AccountActions.Builder> implements
            AccountActionsOrBuilder {
        /**
         * Bit 0 set means accountContactKinds_ is a private ArrayList this builder may change;
         * clear means the list may be shared, with the empty list or another message, and must be
         * copied before any change.
         */
        private int bitField0_;

        /**
         * Used only while accountBuilder_ is null; once that field builder exists it owns the
         * value and this field is set to null.
         */
        private com.taldevo.proto.rpc.services.phonebook.Account account_;
        private SingleFieldBuilderV3<
                com.taldevo.proto.rpc.services.phonebook.Account, com.taldevo.proto.rpc.services.phonebook.Account.Builder, com.taldevo.proto.rpc.services.phonebook.AccountOrBuilder> accountBuilder_;

        /**
         * Same two forms as the account: a plain list until getAccountContactKindsFieldBuilder
         * runs, then null with accountContactKindsBuilder_ holding the elements.
         */
        private List<AccountContactKind> accountContactKinds_ =
                Collections.emptyList();

        private RepeatedFieldBuilderV3<
                AccountContactKind, AccountContactKind.Builder, AccountContactKindOrBuilder> accountContactKindsBuilder_;

        // Construct using com.taldevo.proto.rpc.services.phonebook.AccountActions.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void ensureAccountContactKindsIsMutable() {
            // Copy-on-write: the first change copies the shared list into a new ArrayList and
            // later changes reuse it, so a list adopted from another message is never modified in
            // place.
            if (!((bitField0_ & 0x00000001) != 0)) {
                accountContactKinds_ = new ArrayList<AccountContactKind>(accountContactKinds_);
                bitField0_ |= 0x00000001;
            }
        }

        private RepeatedFieldBuilderV3<
                AccountContactKind, AccountContactKind.Builder, AccountContactKindOrBuilder>
        getAccountContactKindsFieldBuilder() {
            if (accountContactKindsBuilder_ == null) {
                // The current list is handed over together with whether this builder owns it, then
                // the plain field is nulled so only one form is active; every accessor checks
                // accountContactKindsBuilder_ first.
                accountContactKindsBuilder_ = new RepeatedFieldBuilderV3<
                        AccountContactKind, AccountContactKind.Builder, AccountContactKindOrBuilder>(
                        accountContactKinds_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                accountContactKinds_ = null;
            }
            return accountContactKindsBuilder_;
        }

        private SingleFieldBuilderV3<
                com.taldevo.proto.rpc.services.phonebook.Account, com.taldevo.proto.rpc.services.phonebook.Account.Builder, com.taldevo.proto.rpc.services.phonebook.AccountOrBuilder>
        getAccountFieldBuilder() {
            if (accountBuilder_ == null) {
                // Seeded with getAccount, so an absent account starts as the default instance, and
                // account_ is then nulled to leave the field builder as the only holder.
                accountBuilder_ = new SingleFieldBuilderV3<
                        com.taldevo.proto.rpc.services.phonebook.Account, com.taldevo.proto.rpc.services.phonebook.Account.Builder, com.taldevo.proto.rpc.services.phonebook.AccountOrBuilder>(
                        getAccount(),
                        getParentForChildren(),
                        isClean());
                account_ = null;
            }
            return accountBuilder_;
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return PhonebookProtos.internal_static_phonebook_AccountActions_descriptor;
        }

        private void maybeForceBuilderInitialization() {
            // When the library flag is set, the repeated-field builder is created at once; the
            // account field builder is still only made on demand.
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getAccountContactKindsFieldBuilder();
            }
        }

        public AccountActions.Builder addAccountContactKinds(
                AccountContactKind value) {
            if (accountContactKindsBuilder_ == null) {
                // In the plain-list form a null value is rejected here; in the field-builder form
                // the value goes straight to addMessage.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAccountContactKindsIsMutable();
                accountContactKinds_.add(value);
                onChanged();
            } else {
                accountContactKindsBuilder_.addMessage(value);
            }
            return this;
        }

        public AccountActions.Builder addAccountContactKinds(
                int index, AccountContactKind value) {
            if (accountContactKindsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAccountContactKindsIsMutable();
                // The index must lie in 0..size, or ArrayList.add throws
                // IndexOutOfBoundsException.
                accountContactKinds_.add(index, value);
                onChanged();
            } else {
                accountContactKindsBuilder_.addMessage(index, value);
            }
            return this;
        }

        public AccountActions.Builder addAccountContactKinds(
                AccountContactKind.Builder builderForValue) {
            if (accountContactKindsBuilder_ == null) {
                ensureAccountContactKindsIsMutable();
                // The builder argument is built at this point, so later edits to it do not change
                // the stored element.
                accountContactKinds_.add(builderForValue.build());
                onChanged();
            } else {
                accountContactKindsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public AccountActions.Builder addAccountContactKinds(
                int index, AccountContactKind.Builder builderForValue) {
            if (accountContactKindsBuilder_ == null) {
                ensureAccountContactKindsIsMutable();
                accountContactKinds_.add(index, builderForValue.build());
                onChanged();
            } else {
                accountContactKindsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public AccountContactKind.Builder addAccountContactKindsBuilder() {
            // Switches the list to the field-builder form for good and appends a default element;
            // edits through the returned builder show up in the next build.
            return getAccountContactKindsFieldBuilder().addBuilder(
                    AccountContactKind.getDefaultInstance());
        }

        public AccountContactKind.Builder addAccountContactKindsBuilder(
                int index) {
            return getAccountContactKindsFieldBuilder().addBuilder(
                    index, AccountContactKind.getDefaultInstance());
        }

        public AccountActions.Builder addAllAccountContactKinds(
                Iterable<? extends AccountContactKind> values) {
            if (accountContactKindsBuilder_ == null) {
                ensureAccountContactKindsIsMutable();
                // The list is first made private, then every value is appended to it in iteration
                // order.
                AbstractMessageLite.Builder.addAll(
                        values, accountContactKinds_);
                onChanged();
            } else {
                accountContactKindsBuilder_.addAllMessages(values);
            }
            return this;
        }

        @Override
        public AccountActions.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public AccountActions build() {
            // isInitialized on this message always returns true, so build behaves the same as
            // buildPartial here.
            AccountActions result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AccountActions buildPartial() {
            // The constructor takes the builder's unknown fields; both declared fields are copied
            // afterwards from whichever form is active.
            AccountActions result = new AccountActions(this);
            if (accountBuilder_ == null) {
                result.account_ = account_;
            } else {
                result.account_ = accountBuilder_.build();
            }
            if (accountContactKindsBuilder_ == null) {
                // Freezing the list and clearing the bit hands it to the message: the builder
                // still refers to the same list, but its next change copies it first, so the built
                // message never changes.
                if (((bitField0_ & 0x00000001) != 0)) {
                    accountContactKinds_ = Collections.unmodifiableList(accountContactKinds_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.accountContactKinds_ = accountContactKinds_;
            } else {
                result.accountContactKinds_ = accountContactKindsBuilder_.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public AccountActions.Builder clear() {
            super.clear();
            // Dropping the field builder discards any nested builders handed out earlier; a new
            // one is only created on demand.
            if (accountBuilder_ == null) {
                account_ = null;
            } else {
                account_ = null;
                accountBuilder_ = null;
            }
            if (accountContactKindsBuilder_ == null) {
                // Going back to the shared empty list with the bit cleared means the next add
                // allocates a fresh ArrayList.
                accountContactKinds_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                accountContactKindsBuilder_.clear();
            }
            return this;
        }

        public AccountActions.Builder clearAccount() {
            // Either branch leaves account_ and accountBuilder_ null, so hasAccount returns false
            // afterwards.
            if (accountBuilder_ == null) {
                account_ = null;
                onChanged();
            } else {
                account_ = null;
                accountBuilder_ = null;
            }

            return this;
        }

        public AccountActions.Builder clearAccountContactKinds() {
            if (accountContactKindsBuilder_ == null) {
                accountContactKinds_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                accountContactKindsBuilder_.clear();
            }
            return this;
        }

        @Override
        public AccountActions.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public AccountActions.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public AccountActions.Builder clone() {
            return super.clone();
        }

        @Override
        public Account getAccount() {
            // Reads from whichever form is active, returning the default Account when no value is
            // held.
            if (accountBuilder_ == null) {
                return account_ == null ? Account.getDefaultInstance() : account_;
            } else {
                return accountBuilder_.getMessage();
            }
        }

        public Account.Builder getAccountBuilder() {
            // After this call the account stays in field-builder form until clear or clearAccount,
            // and hasAccount reports true even if nothing is edited.
            onChanged();
            return getAccountFieldBuilder().getBuilder();
        }

        @Override
        public AccountContactKind getAccountContactKinds(int index) {
            if (accountContactKindsBuilder_ == null) {
                return accountContactKinds_.get(index);
            } else {
                return accountContactKindsBuilder_.getMessage(index);
            }
        }

        public AccountContactKind.Builder getAccountContactKindsBuilder(
                int index) {
            // Forces the list into field-builder form; the index must refer to an existing
            // element.
            return getAccountContactKindsFieldBuilder().getBuilder(index);
        }

        public List<AccountContactKind.Builder>
        getAccountContactKindsBuilderList() {
            return getAccountContactKindsFieldBuilder().getBuilderList();
        }

        @Override
        public int getAccountContactKindsCount() {
            if (accountContactKindsBuilder_ == null) {
                return accountContactKinds_.size();
            } else {
                return accountContactKindsBuilder_.getCount();
            }
        }

        @Override
        public List<AccountContactKind> getAccountContactKindsList() {
            if (accountContactKindsBuilder_ == null) {
                // Returns a read-only view rather than a copy, so callers cannot get around the
                // copy-on-write rule in ensureAccountContactKindsIsMutable.
                return Collections.unmodifiableList(accountContactKinds_);
            } else {
                return accountContactKindsBuilder_.getMessageList();
            }
        }

        @Override
        public AccountContactKindOrBuilder getAccountContactKindsOrBuilder(
                int index) {
            if (accountContactKindsBuilder_ == null) {
                return accountContactKinds_.get(index);
            } else {
                return accountContactKindsBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends AccountContactKindOrBuilder>
        getAccountContactKindsOrBuilderList() {
            if (accountContactKindsBuilder_ != null) {
                return accountContactKindsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(accountContactKinds_);
            }
        }

        @Override
        public AccountOrBuilder getAccountOrBuilder() {
            if (accountBuilder_ != null) {
                return accountBuilder_.getMessageOrBuilder();
            } else {
                return account_ == null ?
                        Account.getDefaultInstance() : account_;
            }
        }

        @Override
        public AccountActions getDefaultInstanceForType() {
            return AccountActions.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return PhonebookProtos.internal_static_phonebook_AccountActions_descriptor;
        }

        @Override
        public boolean hasAccount() {
            // True when either form holds something; a field builder alone counts as present.
            return accountBuilder_ != null || account_ != null;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PhonebookProtos.internal_static_phonebook_AccountActions_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AccountActions.class, AccountActions.Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // Always true, matching the message, so build never throws for missing fields.
            return true;
        }

        public AccountActions.Builder mergeAccount(Account value) {
            // An existing account has value's fields merged over it through an Account builder;
            // with no existing account, value is taken as it is.
            if (accountBuilder_ == null) {
                if (account_ != null) {
                    account_ =
                            Account.newBuilder(account_).mergeFrom(value).buildPartial();
                } else {
                    account_ = value;
                }
                onChanged();
            } else {
                accountBuilder_.mergeFrom(value);
            }

            return this;
        }

        public AccountActions.Builder mergeFrom(AccountActions other) {
            // The default instance holds no fields or unknown data, so the merge is skipped.
            if (other == AccountActions.getDefaultInstance()) {
                return this;
            }
            // Only a present account is merged, so an absent account in other never clears this
            // builder's account.
            if (other.hasAccount()) {
                mergeAccount(other.getAccount());
            }
            if (accountContactKindsBuilder_ == null) {
                if (!other.accountContactKinds_.isEmpty()) {
                    // An empty builder list adopts other's list by reference with the bit cleared,
                    // so nothing is copied: three incoming entries are shared, and a later add
                    // copies all three before appending a fourth.
                    if (accountContactKinds_.isEmpty()) {
                        accountContactKinds_ = other.accountContactKinds_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureAccountContactKindsIsMutable();
                        accountContactKinds_.addAll(other.accountContactKinds_);
                    }
                    onChanged();
                }
            } else {
                if (!other.accountContactKinds_.isEmpty()) {
                    // An empty field builder is thrown away and the plain shared form is used
                    // instead, rebuilt as a field builder only when the library flag demands it.
                    if (accountContactKindsBuilder_.isEmpty()) {
                        accountContactKindsBuilder_.dispose();
                        accountContactKindsBuilder_ = null;
                        accountContactKinds_ = other.accountContactKinds_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        accountContactKindsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getAccountContactKindsFieldBuilder() : null;
                    } else {
                        accountContactKindsBuilder_.addAllMessages(other.accountContactKinds_);
                    }
                }
            }
            // Unknown fields from other are combined with this builder's own instead of replacing
            // them.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public AccountActions.Builder mergeFrom(Message other) {
            // Messages of another type go through the inherited descriptor-based merge.
            if (other instanceof AccountActions) {
                return mergeFrom((AccountActions) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        @Override
        public AccountActions.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            AccountActions parsedMessage = null;
            try {
                // The whole input is parsed into a temporary message and then merged in; on
                // failure the finally block still merges the partial message, so fields read
                // before the error are kept before the exception propagates.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (AccountActions) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public final AccountActions.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public AccountActions.Builder removeAccountContactKinds(int index) {
            if (accountContactKindsBuilder_ == null) {
                ensureAccountContactKindsIsMutable();
                // Later elements shift down one place; the index must exist, or List.remove
                // throws.
                accountContactKinds_.remove(index);
                onChanged();
            } else {
                accountContactKindsBuilder_.remove(index);
            }
            return this;
        }

        public AccountActions.Builder setAccount(Account value) {
            // Replaces the whole account, unlike mergeAccount, which merges field by field.
            if (accountBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                account_ = value;
                onChanged();
            } else {
                accountBuilder_.setMessage(value);
            }

            return this;
        }

        public AccountActions.Builder setAccount(
                com.taldevo.proto.rpc.services.phonebook.Account.Builder builderForValue) {
            if (accountBuilder_ == null) {
                // The builder argument is built at this point, so later edits to it are not seen
                // here.
                account_ = builderForValue.build();
                onChanged();
            } else {
                accountBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        public AccountActions.Builder setAccountContactKinds(
                int index, AccountContactKind value) {
            if (accountContactKindsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAccountContactKindsIsMutable();
                // Replaces an existing element only; set cannot grow the list.
                accountContactKinds_.set(index, value);
                onChanged();
            } else {
                accountContactKindsBuilder_.setMessage(index, value);
            }
            return this;
        }

        public AccountActions.Builder setAccountContactKinds(
                int index, AccountContactKind.Builder builderForValue) {
            if (accountContactKindsBuilder_ == null) {
                ensureAccountContactKindsIsMutable();
                accountContactKinds_.set(index, builderForValue.build());
                onChanged();
            } else {
                accountContactKindsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        @Override
        public AccountActions.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public AccountActions.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public final AccountActions.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces this builder's whole unknown field set rather than merging into it as
            // mergeUnknownFields does.
            return super.setUnknownFields(unknownFields);
        }
    }
}
