/*
 * Holds one immutable protocol-buffers message with five string fields plus a mutable Builder that
 * assembles it. Bytes come in through the static parseFrom overloads, which all reach PARSER and
 * the stream-reading constructor; bytes go out through writeTo and getSerializedSize, which skip
 * every field whose value is empty. Each string field lives in one Object slot that is either a
 * String or a UTF-8 ByteString, and each getter swaps the slot to the form it was asked for, so
 * both forms share the slot. Builders start empty, are filled by setters or mergeFrom, and hand
 * their slot references to a new message in buildPartial.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class AccountContactKind extends GeneratedMessageV3 implements AccountContactKindOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Field numbers 1 to 5 match the tags read in the stream constructor, where tag = number << 3 |
    * 2 for length-delimited strings.
    */
   public static final int MIMETYPE_FIELD_NUMBER = 1;
   /**
    * Either a String or a ByteString holding UTF-8; volatile so the form swapped in by one
    * thread's getter is visible to reads in other threads.
    */
   private volatile Object mimeType_;
   public static final int SUMMARY_FIELD_NUMBER = 2;
   private volatile Object summary_;
   public static final int DETAILS_FIELD_NUMBER = 3;
   private volatile Object details_;
   public static final int ICONHANDLE_FIELD_NUMBER = 4;
   private volatile Object iconHandle_;
   public static final int ACTIONID_FIELD_NUMBER = 5;
   private volatile Object actionId_;
   /**
    * -1 means not yet computed; isInitialized stores 1 here on its first call.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared message with all five fields empty; newBuilder and toBuilder compare against it by
    * identity.
    */
   private static final AccountContactKind DEFAULT_INSTANCE = new AccountContactKind();
   /**
    * Every static parseFrom overload and Builder.mergeFrom(CodedInputStream) go through this
    * parser, whose parsePartialFrom simply runs the stream constructor.
    */
   private static final Parser<AccountContactKind> PARSER = new AbstractParser<AccountContactKind>() {
      public AccountContactKind parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new AccountContactKind(input, extensionRegistry);
      }
   };

   /**
    * Only the base class is set up from the builder; the five slots stay null here because the
    * no-argument constructor is not run, and buildPartial fills them right after.
    */
   private AccountContactKind(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Empty strings rather than null, so getters and writeTo can call methods on the slots without
    * null checks.
    */
   private AccountContactKind() {
      this.mimeType_ = "";
      this.summary_ = "";
      this.details_ = "";
      this.iconHandle_ = "";
      this.actionId_ = "";
   }

   /**
    * Returns a new empty message, equal to DEFAULT_INSTANCE but a distinct object.
    */
   protected Object newInstance(UnusedPrivateParameter unused) {
      return new AccountContactKind();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Reads tag/value pairs until the stream ends, filling the slots and gathering anything
    * unrecognised into unknown fields.
    */
   private AccountContactKind(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      // Runs first so that fields absent from the input keep their empty-string defaults.
      this();
      // The registry is only null-checked; these string fields have no extensions to look up.
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
         while(!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch(tag) {
            case 0:
               done = true;
               break;
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); the later cases follow the same
            // rule, e.g. 42 = 5 << 3 | 2. If a field repeats in the input, the last value read
            // overwrites the earlier ones.
            case 10:
               this.mimeType_ = input.readStringRequireUtf8();
               break;
            case 18:
               this.summary_ = input.readStringRequireUtf8();
               break;
            case 26:
               this.details_ = input.readStringRequireUtf8();
               break;
            case 34:
               this.iconHandle_ = input.readStringRequireUtf8();
               break;
            case 42:
               this.actionId_ = input.readStringRequireUtf8();
               break;
            // Any other tag, such as field 6 or field 1 sent with a varint wire type (tag 8), is
            // kept in unknownFields so it is written back out unchanged; parseUnknownField returns
            // false on an end-group tag, which also stops the loop.
            default:
               if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                  done = true;
               }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         // Plain I/O errors are wrapped so callers of the parser only see
         // InvalidProtocolBufferException.
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         // Runs on success and on failure alike, so the unfinished message attached to an
         // exception also carries the unknown fields read so far.
         this.unknownFields = unknownFields.build();
         this.makeExtensionsImmutable();
      }
   }

   /**
    * Also feeds hashCode, so two different message types with equal field values hash differently.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return PhonebookProtos.internal_static_phonebook_AccountContactKind_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return PhonebookProtos.internal_static_phonebook_AccountContactKind_fieldAccessorTable.ensureFieldAccessorsInitialized(AccountContactKind.class, Builder.class);
   }

   /**
    * Decodes a ByteString slot to a String once and stores it back, so repeated calls return the
    * same String without decoding again; a parsed message already holds a String because
    * readStringRequireUtf8 returns one.
    */
   public String getMimeType() {
      Object ref = this.mimeType_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.mimeType_ = s;
         return s;
      }
   }

   /**
    * Encodes the String once and caches the ByteString; writeTo and getSerializedSize call this,
    * so after serialization the slot holds bytes until the next getMimeType call.
    */
   public ByteString getMimeTypeBytes() {
      Object ref = this.mimeType_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.mimeType_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString swap as getMimeType, applied to the summary slot.
    */
   public String getSummary() {
      Object ref = this.summary_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.summary_ = s;
         return s;
      }
   }

   /**
    * Same cached UTF-8 encoding as getMimeTypeBytes, for the summary slot.
    */
   public ByteString getSummaryBytes() {
      Object ref = this.summary_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.summary_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString swap as getMimeType, applied to the details slot.
    */
   public String getDetails() {
      Object ref = this.details_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.details_ = s;
         return s;
      }
   }

   /**
    * Same cached UTF-8 encoding as getMimeTypeBytes, for the details slot.
    */
   public ByteString getDetailsBytes() {
      Object ref = this.details_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.details_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString swap as getMimeType, applied to the icon handle slot.
    */
   public String getIconHandle() {
      Object ref = this.iconHandle_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.iconHandle_ = s;
         return s;
      }
   }

   /**
    * Same cached UTF-8 encoding as getMimeTypeBytes, for the icon handle slot.
    */
   public ByteString getIconHandleBytes() {
      Object ref = this.iconHandle_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.iconHandle_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString swap as getMimeType, applied to the action id slot.
    */
   public String getActionId() {
      Object ref = this.actionId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.actionId_ = s;
         return s;
      }
   }

   /**
    * Same cached UTF-8 encoding as getMimeTypeBytes, for the action id slot.
    */
   public ByteString getActionIdBytes() {
      Object ref = this.actionId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.actionId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * No field here is required, so the first call stores 1 and returns true.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Writes fields in number order 1 to 5, leaving out empty ones as the default value, then
    * appends the unknown fields kept from parsing.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      // Checking emptiness through the Bytes getter converts the slot to a ByteString first, so
      // writeString then gets bytes it need not encode again.
      if (!this.getMimeTypeBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 1, this.mimeType_);
      }

      if (!this.getSummaryBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 2, this.summary_);
      }

      if (!this.getDetailsBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 3, this.details_);
      }

      if (!this.getIconHandleBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 4, this.iconHandle_);
      }

      if (!this.getActionIdBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 5, this.actionId_);
      }

      this.unknownFields.writeTo(output);
   }

   /**
    * memoizedSize of -1 means not yet computed; the result is cached since the message cannot
    * change. For example, a mimeType of "text/plain" alone gives 1 tag byte + 1 length byte + 10
    * data bytes = 12.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!this.getMimeTypeBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, this.mimeType_);
         }

         if (!this.getSummaryBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, this.summary_);
         }

         if (!this.getDetailsBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, this.details_);
         }

         if (!this.getIconHandleBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, this.iconHandle_);
         }

         if (!this.getActionIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, this.actionId_);
         }

         // Unknown fields are counted too, matching what writeTo emits.
         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares decoded strings, so one message holding a String and another holding the same text
    * as a ByteString are still equal; unknown fields must match as well.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof AccountContactKind)) {
         // For objects of another type the decision is left to the base class.
         return super.equals(obj);
      } else {
         AccountContactKind other = (AccountContactKind)obj;
         if (!this.getMimeType().equals(other.getMimeType())) {
            return false;
         } else if (!this.getSummary().equals(other.getSummary())) {
            return false;
         } else if (!this.getDetails().equals(other.getDetails())) {
            return false;
         } else if (!this.getIconHandle().equals(other.getIconHandle())) {
            return false;
         } else if (!this.getActionId().equals(other.getActionId())) {
            return false;
         } else {
            return this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   /**
    * A stored 0 means not yet computed; each field's number and value are mixed in order, and
    * because decoded strings are used the hash agrees with equals whatever form a slot holds.
    */
   public int hashCode() {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getMimeType().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getSummary().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getDetails().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getIconHandle().hashCode();
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getActionId().hashCode();
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Each parseFrom overload hands its input to PARSER; the variants taking an
    * ExtensionRegistryLite only pass it through to the stream constructor.
    */
   public static AccountContactKind parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static AccountContactKind parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static AccountContactKind parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static AccountContactKind parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static AccountContactKind parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static AccountContactKind parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * InputStream and CodedInputStream variants go through parseWithIOException so that underlying
    * I/O failures reach the caller as IOException.
    */
   public static AccountContactKind parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static AccountContactKind parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then that many bytes, which lets several messages be read
    * one after another from one stream.
    */
   public static AccountContactKind parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static AccountContactKind parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static AccountContactKind parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static AccountContactKind parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts from the empty default instance, so every field of a new builder is "".
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * The prototype is merged over an empty builder, so only its non-empty fields and its unknown
    * fields are copied.
    */
   public static Builder newBuilder(AccountContactKind prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * For the default instance a fresh builder already matches it, so the merge is skipped.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * Builder tied to a parent builder, which is told of changes through onChanged.
    */
   protected Builder newBuilderForType(BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static AccountContactKind getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<AccountContactKind> parser() {
      return PARSER;
   }

   public Parser<AccountContactKind> getParserForType() {
      return PARSER;
   }

   public AccountContactKind getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Holds the same five String-or-ByteString slots as the message, without volatile. buildPartial
    * copies the slot references, and since strings and ByteStrings do not change, later setter
    * calls on the builder leave built messages untouched.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements AccountContactKindOrBuilder {
      private Object mimeType_;
      private Object summary_;
      private Object details_;
      private Object iconHandle_;
      private Object actionId_;

      public static final Descriptors.Descriptor getDescriptor() {
         return PhonebookProtos.internal_static_phonebook_AccountContactKind_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return PhonebookProtos.internal_static_phonebook_AccountContactKind_fieldAccessorTable.ensureFieldAccessorsInitialized(AccountContactKind.class, Builder.class);
      }

      private Builder() {
         this.mimeType_ = "";
         this.summary_ = "";
         this.details_ = "";
         this.iconHandle_ = "";
         this.actionId_ = "";
         this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
         super(parent);
         this.mimeType_ = "";
         this.summary_ = "";
         this.details_ = "";
         this.iconHandle_ = "";
         this.actionId_ = "";
         this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
         if (GeneratedMessageV3.alwaysUseFieldBuilders) {
         }

      }

      /**
       * super.clear resets the unknown fields; the slots are then reset to the empty defaults.
       */
      public Builder clear() {
         super.clear();
         this.mimeType_ = "";
         this.summary_ = "";
         this.details_ = "";
         this.iconHandle_ = "";
         this.actionId_ = "";
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return PhonebookProtos.internal_static_phonebook_AccountContactKind_descriptor;
      }

      public AccountContactKind getDefaultInstanceForType() {
         return AccountContactKind.getDefaultInstance();
      }

      /**
       * isInitialized on the message returns true, so this returns the same result as
       * buildPartial.
       */
      public AccountContactKind build() {
         AccountContactKind result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Copies slot references as they stand, in whichever form each holds, then calls onBuilt on
       * the builder.
       */
      public AccountContactKind buildPartial() {
         AccountContactKind result = new AccountContactKind(this);
         result.mimeType_ = this.mimeType_;
         result.summary_ = this.summary_;
         result.details_ = this.details_;
         result.iconHandle_ = this.iconHandle_;
         result.actionId_ = this.actionId_;
         this.onBuilt();
         return result;
      }

      public Builder clone() {
         return (Builder)super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return (Builder)super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.addRepeatedField(field, value);
      }

      /**
       * A message of this type takes the typed merge below; any other Message is merged field by
       * field by the base class.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof AccountContactKind) {
            return this.mergeFrom((AccountContactKind)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Non-empty fields of other overwrite this builder's values and empty ones leave them alone;
       * for example, with the builder's summary "a" and other's summary "" the summary stays "a",
       * while other's details "x" replaces the builder's details.
       */
      public Builder mergeFrom(AccountContactKind other) {
         // Merging the default instance changes nothing, so it returns at once without calling
         // onChanged.
         if (other == AccountContactKind.getDefaultInstance()) {
            return this;
         } else {
            // The emptiness check calls other's getter, which leaves other's slot as a String, so
            // the reference copied next is a String.
            if (!other.getMimeType().isEmpty()) {
               this.mimeType_ = other.mimeType_;
               this.onChanged();
            }

            if (!other.getSummary().isEmpty()) {
               this.summary_ = other.summary_;
               this.onChanged();
            }

            if (!other.getDetails().isEmpty()) {
               this.details_ = other.details_;
               this.onChanged();
            }

            if (!other.getIconHandle().isEmpty()) {
               this.iconHandle_ = other.iconHandle_;
               this.onChanged();
            }

            if (!other.getActionId().isEmpty()) {
               this.actionId_ = other.actionId_;
               this.onChanged();
            }

            // Unknown fields are merged and onChanged is called even when no named field changed.
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * Parses a whole message first and then merges it; if parsing fails, the finally block still
       * merges whatever was read before the error, and unwrapIOException rethrows the original I/O
       * exception when the failure wrapped one.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         AccountContactKind parsedMessage = null;

         try {
            parsedMessage = AccountContactKind.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (AccountContactKind)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }

         return this;
      }

      /**
       * Same String/ByteString swap as the message's getter, with the branches in the other order.
       */
      public String getMimeType() {
         Object ref = this.mimeType_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.mimeType_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Encodes the String once and caches the ByteString in the builder's slot.
       */
      public ByteString getMimeTypeBytes() {
         Object ref = this.mimeType_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.mimeType_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * null is rejected; an empty string is allowed and means the field is left out when the
       * message is written.
       */
      public Builder setMimeType(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.mimeType_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Resets to the default instance's value, which is "".
       */
      public Builder clearMimeType() {
         this.mimeType_ = AccountContactKind.getDefaultInstance().getMimeType();
         this.onChanged();
         return this;
      }

      /**
       * Rejects bytes that are not valid UTF-8, so later decoding with toStringUtf8 yields exactly
       * the text that was stored.
       */
      public Builder setMimeTypeBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.mimeType_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Same String/ByteString swap as getMimeType, for the summary slot.
       */
      public String getSummary() {
         Object ref = this.summary_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.summary_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getSummaryBytes() {
         Object ref = this.summary_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.summary_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Same null rejection as setMimeType; "" clears the field for serialization.
       */
      public Builder setSummary(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.summary_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearSummary() {
         this.summary_ = AccountContactKind.getDefaultInstance().getSummary();
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setMimeTypeBytes before storing the bytes.
       */
      public Builder setSummaryBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.summary_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Same String/ByteString swap as getMimeType, for the details slot.
       */
      public String getDetails() {
         Object ref = this.details_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.details_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getDetailsBytes() {
         Object ref = this.details_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.details_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setDetails(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.details_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearDetails() {
         this.details_ = AccountContactKind.getDefaultInstance().getDetails();
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setMimeTypeBytes before storing the bytes.
       */
      public Builder setDetailsBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.details_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Same String/ByteString swap as getMimeType, for the icon handle slot.
       */
      public String getIconHandle() {
         Object ref = this.iconHandle_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.iconHandle_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getIconHandleBytes() {
         Object ref = this.iconHandle_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.iconHandle_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setIconHandle(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.iconHandle_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearIconHandle() {
         this.iconHandle_ = AccountContactKind.getDefaultInstance().getIconHandle();
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setMimeTypeBytes before storing the bytes.
       */
      public Builder setIconHandleBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.iconHandle_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Same String/ByteString swap as getMimeType, for the action id slot.
       */
      public String getActionId() {
         Object ref = this.actionId_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.actionId_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getActionIdBytes() {
         Object ref = this.actionId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.actionId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Same null rejection as setMimeType; "" clears the field for serialization.
       */
      public Builder setActionId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.actionId_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearActionId() {
         this.actionId_ = AccountContactKind.getDefaultInstance().getActionId();
         this.onChanged();
         return this;
      }

      /**
       * Same UTF-8 check as setMimeTypeBytes before storing the bytes.
       */
      public Builder setActionIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.actionId_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Returns the builder's own type so calls can keep chaining.
       */
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }

      /**
       * Merges into the unknown fields already held, and returns the builder's own type for
       * chaining.
       */
      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
