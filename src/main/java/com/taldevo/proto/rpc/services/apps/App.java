/*
 * A protocol buffers message with a UTF-8 string name (field 1) and an optional nested
 * ActivityIdentifier aid (field 2), together with the mutable Builder used to assemble it. Bytes
 * enter through PARSER, which runs the private stream constructor, or through Builder.mergeFrom;
 * they leave through writeTo, which must agree with getSerializedSize. The name is held as either
 * a String or a ByteString and is converted on demand in each direction, with the converted form
 * cached back into the field. Serialized size, hash code and initialization state are memoized on
 * first use, so a built App is treated as unchanging.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Equality and hashing cover the name, whether aid is present, aid's value when present, and any
 * unknown fields kept from parsing.
 */
public final class App extends GeneratedMessageV3 implements AppOrBuilder {
   /**
    * Wire tags come from these numbers as (number << 3) | 2 for length-delimited fields, so name
    * gives tag 10 and aid gives tag 18, the values matched in the stream constructor.
    */
   public static final int AID_FIELD_NUMBER = 2;
   public static final int NAME_FIELD_NUMBER = 1;
   private static final long serialVersionUID = 0L;
   /**
    * Empty name and no aid; toBuilder and Builder.mergeFrom compare against this exact instance to
    * skip copying.
    */
   private static final App DEFAULT_INSTANCE = new App();
   /**
    * parsePartialFrom does no initialization check; it only delegates to the stream constructor.
    */
   private static final Parser<App> PARSER = new AbstractParser<App>() {
      public App parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new App(input, extensionRegistry);
      }
   };
   /**
    * Tri-state cache for isInitialized: -1 not yet computed, 1 true, 0 false.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Null means aid is absent; getAid substitutes the default instance so callers never see null.
    */
   private ActivityIdentifier aid_;
   /**
    * Holds either a String or a ByteString; volatile so a cached conversion written by one thread
    * is seen whole by others.
    */
   private volatile Object name_;

   private App(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   private App() {
      this.name_ = "";
   }

   /**
    * Reads tag after tag until end of input or until parseUnknownField returns false, such as on
    * an end-group tag. A repeated name keeps the last value read, while a repeated aid is merged
    * into the earlier one.
    */
   private App(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
         boolean done = false;
         while (!done) {
            int tag = input.readTag();
            // readTag returns 0 once the input is exhausted.
            if (tag == 0) {
               done = true;
            } else if (tag == 10) {
               // field 1: name
               this.name_ = input.readStringRequireUtf8();
            } else if (tag == 18) {
               // field 2: aid, merged into any value read before
               ActivityIdentifier.Builder aidBuilder = null;
               // When aid was already read, its copy is kept in a builder so the second occurrence
               // is merged over it rather than replacing it; fields set in the later occurrence
               // win.
               if (this.aid_ != null) {
                  aidBuilder = this.aid_.toBuilder();
               }

               this.aid_ = input.readMessage(ActivityIdentifier.parser(), extensionRegistry);
               if (aidBuilder != null) {
                  aidBuilder.mergeFrom(this.aid_);
                  this.aid_ = aidBuilder.buildPartial();
               }
            } else if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
               done = true;
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // The partly filled message rides on the exception so callers such as Builder.mergeFrom
         // can keep what was read before the failure.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         // Any other I/O error is wrapped so the constructor only throws
         // InvalidProtocolBufferException.
         throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
         // Runs on success and on failure, so even an unfinished message carries the unknown
         // fields read so far.
         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      }
   }

   public static App getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return AppsProtos.internal_static_apps_App_descriptor;
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Fields the prototype leaves empty or absent stay at their defaults, because merging skips
    * them.
    */
   public static Builder newBuilder(App prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * Expects a varint length prefix before the message bytes.
    */
   public static App parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static App parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static App parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static App parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static App parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static App parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static App parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static App parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static App parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static App parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static App parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static App parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Parser<App> parser() {
      return PARSER;
   }

   /**
    * Objects of another type fall through to the superclass comparison. Names are compared as
    * decoded strings, so one side holding a ByteString and the other a String still match.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof App)) {
         return super.equals(obj);
      } else {
         App other = (App)obj;
         if (!this.getName().equals(other.getName())) {
            return false;
         } else if (this.hasAid() != other.hasAid()) {
            return false;
         } else {
            if (this.hasAid()) {
               if (!this.getAid().equals(other.getAid())) {
                  return false;
               }
            }

            return this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   public App getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Never returns null; an absent aid reads as the default instance, which is why hasAid is
    * needed to tell the cases apart.
    */
   public ActivityIdentifier getAid() {
      return this.aid_ == null ? ActivityIdentifier.getDefaultInstance() : this.aid_;
   }

   public ActivityIdentifierOrBuilder getAidOrBuilder() {
      return this.getAid();
   }

   /**
    * Decodes a ByteString once and caches the String; values from the parser were already checked
    * as UTF-8 by readStringRequireUtf8.
    */
   public String getName() {
      Object name = this.name_;
      if (name instanceof String) {
         return (String)name;
      } else {
         ByteString bytes = (ByteString)name;
         String decoded = bytes.toStringUtf8();
         this.name_ = decoded;
         return decoded;
      }
   }

   /**
    * The reverse conversion, also cached; writeTo and getSerializedSize call it, so after
    * serialization name_ holds the ByteString form.
    */
   public ByteString getNameBytes() {
      Object name = this.name_;
      if (name instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)name);
         this.name_ = bytes;
         return bytes;
      } else {
         return (ByteString)name;
      }
   }

   public Parser<App> getParserForType() {
      return PARSER;
   }

   /**
    * Uses -1 as not yet computed. An empty name is not written, matching writeTo. Example: name
    * "ab" and no aid gives one tag byte, one length byte and two data bytes, 4 in total.
    */
   public int getSerializedSize() {
      int cachedSize = this.memoizedSize;
      if (cachedSize != -1) {
         return cachedSize;
      } else {
         int nameSize = 0;
         if (!this.getNameBytes().isEmpty()) {
            nameSize = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
         }

         int size = nameSize;
         if (this.aid_ != null) {
            size = nameSize + CodedOutputStream.computeMessageSize(2, this.getAid());
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public boolean hasAid() {
      boolean present;
      if (this.aid_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   /**
    * A memoized value of 0 means not computed, so a hash that truly comes out as 0 is recomputed
    * on each call.
    */
   public int hashCode() {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         // Each set field mixes in its field number and value; aid contributes only when present,
         // so absent and default-valued aid hash differently.
         int result = 779 + getDescriptor().hashCode();
         hash = (result * 37 + 1) * 53 + this.getName().hashCode();
         result = hash;
         if (this.hasAid()) {
            result = (hash * 37 + 2) * 53 + this.getAid().hashCode();
         }

         result = result * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = result;
         return result;
      }
   }

   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return AppsProtos.internal_static_apps_App_fieldAccessorTable.ensureFieldAccessorsInitialized(App.class, Builder.class);
   }

   /**
    * No required fields are checked, so the first call caches 1 and every call returns true.
    */
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new App();
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
   }

   /**
    * The default instance yields a fresh builder directly instead of merging an empty message.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * Writes name, then aid, then unknown fields; a new field must be added here and in
    * getSerializedSize alike or the cached size will be wrong.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (!this.getNameBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 1, this.name_);
      }

      if (this.aid_ != null) {
         output.writeMessage(2, this.getAid());
      }

      this.unknownFields.writeTo(output);
   }

   /**
    * Holds aid in one of two forms: the plain aid_ value, or aidBuilder_ once getAidBuilder or
    * getAidFieldBuilder has been called. Only one is live at a time, and every aid method checks
    * aidBuilder_ first.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements AppOrBuilder {
      private SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> aidBuilder_;
      private ActivityIdentifier aid_;
      private Object name_;

      private Builder() {
         this.name_ = "";
         this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.name_ = "";
         this.maybeForceBuilderInitialization();
      }

      /**
       * On first use, seeds the nested builder with the current aid (the default instance if
       * absent) and clears aid_ so the two forms cannot disagree.
       */
      private SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> getAidFieldBuilder() {
         if (this.aidBuilder_ == null) {
            this.aidBuilder_ = new SingleFieldBuilderV3<>(this.getAid(), this.getParentForChildren(), this.isClean());
            this.aid_ = null;
         }

         return this.aidBuilder_;
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return AppsProtos.internal_static_apps_App_descriptor;
      }

      // Field builders are created lazily.
      private void maybeForceBuilderInitialization() {
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * Same as buildPartial plus the initialization check, which for this message always passes.
       */
      public App build() {
         App result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw newUninitializedMessageException(result);
         }
      }

      /**
       * Copies the name reference in whichever form it is held and takes aid from the nested
       * builder when one is active; onBuilt lets the builder know its contents have been handed
       * out.
       */
      public App buildPartial() {
         App result = new App(this);
         result.name_ = this.name_;
         SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> aidBuilder = this.aidBuilder_;
         if (aidBuilder == null) {
            result.aid_ = this.aid_;
         } else {
            result.aid_ = aidBuilder.build();
         }

         this.onBuilt();
         return result;
      }

      /**
       * Resets both forms of aid, so a later getAid falls back to the plain-field path.
       */
      public Builder clear() {
         super.clear();
         this.name_ = "";
         if (this.aidBuilder_ == null) {
            this.aid_ = null;
         } else {
            this.aid_ = null;
            this.aidBuilder_ = null;
         }

         return this;
      }

      public Builder clearAid() {
         if (this.aidBuilder_ == null) {
            this.aid_ = null;
            this.onChanged();
         } else {
            this.aid_ = null;
            this.aidBuilder_ = null;
         }

         return this;
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      /**
       * Resets to the default instance's name, the empty string.
       */
      public Builder clearName() {
         this.name_ = App.getDefaultInstance().getName();
         this.onChanged();
         return this;
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public Builder clone() {
         return super.clone();
      }

      public ActivityIdentifier getAid() {
         SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> aidBuilder = this.aidBuilder_;
         if (aidBuilder == null) {
            return this.aid_ == null ? ActivityIdentifier.getDefaultInstance() : this.aid_;
         } else {
            return aidBuilder.getMessage();
         }
      }

      /**
       * Switches the builder into nested-builder mode; from then on hasAid is true even if nothing
       * is set on the returned builder.
       */
      public ActivityIdentifier.Builder getAidBuilder() {
         this.onChanged();
         return this.getAidFieldBuilder().getBuilder();
      }

      public ActivityIdentifierOrBuilder getAidOrBuilder() {
         SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> aidBuilder = this.aidBuilder_;
         if (aidBuilder != null) {
            return aidBuilder.getMessageOrBuilder();
         } else {
            return this.aid_ == null ? ActivityIdentifier.getDefaultInstance() : this.aid_;
         }
      }

      public App getDefaultInstanceForType() {
         return App.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return AppsProtos.internal_static_apps_App_descriptor;
      }

      public String getName() {
         Object name = this.name_;
         if (!(name instanceof String)) {
            String decoded = ((ByteString)name).toStringUtf8();
            this.name_ = decoded;
            return decoded;
         } else {
            return (String)name;
         }
      }

      public ByteString getNameBytes() {
         Object name = this.name_;
         if (name instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)name);
            this.name_ = bytes;
            return bytes;
         } else {
            return (ByteString)name;
         }
      }

      /**
       * True when either form of aid exists, including a nested builder that was requested but
       * never changed.
       */
      public boolean hasAid() {
         boolean present;
         if (this.aidBuilder_ == null && this.aid_ == null) {
            present = false;
         } else {
            present = true;
         }

         return present;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return AppsProtos.internal_static_apps_App_fieldAccessorTable.ensureFieldAccessorsInitialized(App.class, Builder.class);
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * With an existing aid, the value is merged over a copy of it, so fields set in value
       * override; with none, value is stored as is. In nested-builder mode the nested builder does
       * the merge.
       */
      public Builder mergeAid(ActivityIdentifier value) {
         SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> aidBuilder = this.aidBuilder_;
         if (aidBuilder == null) {
            ActivityIdentifier current = this.aid_;
            if (current != null) {
               this.aid_ = ActivityIdentifier.newBuilder(current).mergeFrom(value).buildPartial();
            } else {
               this.aid_ = value;
            }

            this.onChanged();
         } else {
            aidBuilder.mergeFrom(value);
         }

         return this;
      }

      public Builder mergeFrom(Message other) {
         if (other instanceof App) {
            return this.mergeFrom((App)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * The name is copied only when non-empty, so merging a message whose name is empty keeps
       * this builder's name: name "x" merged with name "" stays "x".
       */
      public Builder mergeFrom(App other) {
         if (other == App.getDefaultInstance()) {
            return this;
         } else {
            if (!other.getName().isEmpty()) {
               this.name_ = other.name_;
               this.onChanged();
            }

            if (other.hasAid()) {
               this.mergeAid(other.getAid());
            }

            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      /**
       * The finally block merges whatever was parsed even when the parse throws, so the builder
       * keeps a partial result alongside the exception.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         App parsedMessage = null;
         try {
            parsedMessage = App.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (App)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            // Whatever was read, even from a failed parse, is kept.
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }
         }

         return this;
      }

      /**
       * Rejects null with NullPointerException in plain mode; in nested-builder mode the value
       * goes to setMessage.
       */
      public Builder setAid(ActivityIdentifier value) {
         SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> aidBuilder = this.aidBuilder_;
         if (aidBuilder == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.aid_ = value;
            this.onChanged();
         } else {
            aidBuilder.setMessage(value);
         }

         return this;
      }

      /**
       * Builds the given builder at once and stores the result, so later changes to
       * builderForValue do not reach this builder.
       */
      public Builder setAid(ActivityIdentifier.Builder builderForValue) {
         SingleFieldBuilderV3<ActivityIdentifier, ActivityIdentifier.Builder, ActivityIdentifierOrBuilder> aidBuilder = this.aidBuilder_;
         if (aidBuilder == null) {
            this.aid_ = builderForValue.build();
            this.onChanged();
         } else {
            aidBuilder.setMessage(builderForValue.build());
         }

         return this;
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public Builder setName(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.name_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Rejects bytes that are not valid UTF-8 by throwing before anything is stored, so getName
       * can always decode name_.
       */
      public Builder setNameBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }
   }
}
