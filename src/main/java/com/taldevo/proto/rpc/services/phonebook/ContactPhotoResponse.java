/*
 * An immutable protobuf message with one optional Image field, photo (field 1), plus any unknown
 * fields read from the wire, and a nested Builder for making changes. Parsing runs through PARSER
 * into the stream constructor, which reads tags until the input ends, merges repeated photo
 * occurrences and keeps unrecognised fields. The Builder holds the photo either in a plain field
 * or, once a nested builder is requested, in a SingleFieldBuilderV3, and every accessor checks
 * which holder is active. buildPartial copies the active value into a new instance, whose
 * serialized size and hash code are then cached.
 */
package com.taldevo.proto.rpc.services.phonebook;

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
import com.taldevo.proto.rpc.services.common.Image;
import com.taldevo.proto.rpc.services.common.ImageOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse}
 */
public final class ContactPhotoResponse extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse)
    ContactPhotoResponseOrBuilder {

  /**
   * Also mixed into hashCode; on the wire, field 1 with length-delimited wire type 2 gives the tag
   * (1 << 3) | 2 = 10 matched by the parser.
   */
  public static final int PHOTO_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Empty instance with photo unset, returned by getDefaultInstance; toBuilder and
   * Builder.mergeFrom compare against it by identity.
   */
  private static final ContactPhotoResponse DEFAULT_INSTANCE = new ContactPhotoResponse();
  /**
   * Delegates every parse to the stream constructor; parsePartialFrom skips the initialization
   * check, which isInitialized makes always pass here.
   */
  private static final Parser<ContactPhotoResponse> PARSER =
      new AbstractParser<ContactPhotoResponse>() {
        @Override
        public ContactPhotoResponse parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new ContactPhotoResponse(input, extensionRegistry);
        }
      };
  /**
   * Cache for isInitialized: -1 not yet computed, 1 true, 0 false; only -1 and 1 are ever stored.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Null means the field is absent; getters then substitute Image.getDefaultInstance().
   */
  private Image photo_;

  // Use ContactPhotoResponse.newBuilder() to construct.
  private ContactPhotoResponse(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  private ContactPhotoResponse() {
  }

  private ContactPhotoResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Leaves photo_ null so that a message without field 1 reports hasPhoto() as false.
    this();
    Objects.requireNonNull(extensionRegistry);
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // An already read photo is merged with a repeated occurrence of the field
            Image.Builder subBuilder = null;
            // When photo appeared earlier, a builder of it is kept so the new occurrence merges
            // into it instead of replacing it.
            if (photo_ != null) {
              subBuilder = photo_.toBuilder();
            }
            photo_ = input.readMessage(Image.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(photo_);
              photo_ = subBuilder.buildPartial();
            }
            break;
          }
          default: {
            // Unrecognised fields go into unknownFields; a false result, such as on an end-group
            // tag, stops reading.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached so callers such as Builder.mergeFrom can still merge
      // what was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so even a partial message carries the unknown fields
      // read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * Protobuf type {@code com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse)
      ContactPhotoResponseOrBuilder {

    /**
     * Holds the photo only while photoBuilder_ is null.
     */
    private Image photo_;

    /**
     * Created lazily by getPhotoFieldBuilder; once it exists it owns the photo value.
     */
    private SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder>
        photoBuilder_;

    // Construct using com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactPhotoResponse_descriptor;
    }

    private SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder>
    getPhotoFieldBuilder() {
      if (photoBuilder_ == null) {
        // Seeded with the current photo, or the default instance; photo_ is then nulled so the
        // field builder is the single holder of the value.
        photoBuilder_ = new SingleFieldBuilderV3<>(
            getPhoto(),
            getParentForChildren(),
            isClean());
        photo_ = null;
      }
      return photoBuilder_;
    }

    /**
     * The body is empty, so no field builder is created here whatever the flag says.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
          .alwaysUseFieldBuilders) {
      }
    }

    public Builder clearPhoto() {
      // Either branch leaves both holders null, so a later getPhotoBuilder starts again from the
      // default Image.
      if (photoBuilder_ == null) {
        photo_ = null;
        onChanged();
      } else {
        photo_ = null;
        photoBuilder_ = null;
      }

      return this;
    }

    /**
     * <code>.common.Image photo = 1;</code>
     */
    @Override
    public boolean hasPhoto() {
      // An existing nested builder counts as set even if untouched, so calling getPhotoBuilder
      // alone makes hasPhoto true.
      return photoBuilder_ != null || photo_ != null;
    }

    /**
     * <code>.common.Image photo = 1;</code>
     */
    public Image getPhoto() {
      if (photoBuilder_ == null) {
        return photo_ == null ? Image.getDefaultInstance() : photo_;
      } else {
        return photoBuilder_.getMessage();
      }
    }

    /**
     * <code>.common.Image photo = 1;</code>
     */
    public Builder setPhoto(Image value) {
      if (photoBuilder_ == null) {
        // Null is rejected here only in plain-field mode; in builder mode the value goes straight
        // to setMessage.
        if (value == null) {
          throw new NullPointerException();
        }
        photo_ = value;
        onChanged();
      } else {
        photoBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <code>.common.Image photo = 1;</code>
     */
    public Builder setPhoto(
        Image.Builder builderForValue) {
      if (photoBuilder_ == null) {
        // build() runs now, so later edits to builderForValue do not reach this builder.
        photo_ = builderForValue.build();
        onChanged();
      } else {
        photoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <code>.common.Image photo = 1;</code>
     */
    public Builder mergePhoto(Image value) {
      // With no photo yet, value is stored as given; otherwise fields set in value override those
      // of the existing photo in a merged copy.
      if (photoBuilder_ == null) {
        if (photo_ != null) {
          photo_ =
              Image.newBuilder(photo_).mergeFrom(value).buildPartial();
        } else {
          photo_ = value;
        }
        onChanged();
      } else {
        photoBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <code>.common.Image photo = 1;</code>
     */
    public Image.Builder getPhotoBuilder() {

      // Switches the Builder to field-builder mode, where it stays until clear or clearPhoto, and
      // marks the photo as present.
      onChanged();
      return getPhotoFieldBuilder().getBuilder();
    }

    /**
     * <code>.common.Image photo = 1;</code>
     */
    public ImageOrBuilder getPhotoOrBuilder() {
      if (photoBuilder_ != null) {
        return photoBuilder_.getMessageOrBuilder();
      } else {
        return photo_ == null ?
            Image.getDefaultInstance() : photo_;
      }
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      ContactPhotoResponse parsedMessage = null;
      try {
        // On a parse failure the finally block still merges the partly parsed message before the
        // IOException unwrapped from the exception is rethrown.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ContactPhotoResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactPhotoResponse_descriptor;
    }

    @Override
    public ContactPhotoResponse getDefaultInstanceForType() {
      return ContactPhotoResponse.getDefaultInstance();
    }

    @Override
    public ContactPhotoResponse build() {
      // Always succeeds because isInitialized is always true.
      ContactPhotoResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ContactPhotoResponse buildPartial() {
      ContactPhotoResponse result = new ContactPhotoResponse(this);
      // In plain mode the Image reference itself is shared with the result; in builder mode the
      // nested builder builds it.
      if (photoBuilder_ == null) {
        result.photo_ = photo_;
      } else {
        result.photo_ = photoBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactPhotoResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ContactPhotoResponse.class, Builder.class);
    }

    @Override
    public Builder clear() {
      super.clear();
      // Both branches null photo_, and the builder branch also drops the nested builder so the
      // next build has no photo.
      if (photoBuilder_ == null) {
        photo_ = null;
      } else {
        photo_ = null;
        photoBuilder_ = null;
      }
      return this;
    }

    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }

    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }

    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }

    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }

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
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A message of this type takes the typed path; any other Message is merged reflectively by
      // the superclass.
      if (other instanceof ContactPhotoResponse) {
        return mergeFrom((ContactPhotoResponse) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ContactPhotoResponse other) {
      // Merging the default instance would change nothing, so it returns early without even
      // calling onChanged.
      if (other == ContactPhotoResponse.getDefaultInstance())
        return this;
      // An absent photo in other leaves this builder's photo untouched rather than clearing it.
      if (other.hasPhoto()) {
        mergePhoto(other.getPhoto());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }
  }

  public static ContactPhotoResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactPhotoResponse_descriptor;
  }

  public static com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse.Builder newBuilder() {
    // toBuilder on the default instance returns a fresh empty Builder without merging.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse.Builder newBuilder(
      ContactPhotoResponse prototype) {
    // The prototype's photo and unknown fields are merged into a fresh builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Stream variants go through parseWithIOException, which rethrows underlying I/O errors as
   * IOException; byte-based variants report only InvalidProtocolBufferException.
   */
  public static ContactPhotoResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ContactPhotoResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ContactPhotoResponse parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }

  public static ContactPhotoResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ContactPhotoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ContactPhotoResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ContactPhotoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ContactPhotoResponse parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ContactPhotoResponse parseDelimitedFrom(InputStream input) throws IOException {
    // Reads a varint length prefix first, so several messages can be read one after another from
    // the same stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ContactPhotoResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ContactPhotoResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteBuffer);
  }

  public static ContactPhotoResponse parseFrom(
      ByteBuffer byteBuffer,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteBuffer, extensionRegistry);
  }

  public static Parser<ContactPhotoResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<ContactPhotoResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public ContactPhotoResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }

  @Override
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns an empty instance with photo unset.
    return new ContactPhotoResponse();
  }

  @Override
  public com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse.Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  protected com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse.Builder newBuilderForType(
      BuilderParent parent) {
    return new Builder(parent);
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable
  internalGetFieldAccessorTable() {
    return com.taldevo.proto.rpc.services.phonebook.PhonebookProtos.internal_static_phonebook_ContactPhotoResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ContactPhotoResponse.class, com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse.Builder.class);
  }

  /**
   * <code>.common.Image photo = 1;</code>
   */
  @Override
  public boolean hasPhoto() {
    return photo_ != null;
  }

  /**
   * <code>.common.Image photo = 1;</code>
   */
  @Override
  public Image getPhoto() {
    return photo_ == null ? Image.getDefaultInstance() : photo_;
  }

  /**
   * <code>.common.Image photo = 1;</code>
   */
  @Override
  public ImageOrBuilder getPhotoOrBuilder() {
    return getPhoto();
  }

  @Override
  public final boolean isInitialized() {
    // Memoized; as nothing ever stores 0, the first call stores 1 and every call returns true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1)
      return true;
    if (isInitialized == 0)
      return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Field 1 is written only when present, then unknown fields are written back so they survive a
    // parse-and-write cycle.
    if (photo_ != null) {
      output.writeMessage(1, getPhoto());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the fields of an instance are never changed after it is built, so
    // the cached value stays valid.
    int size = memoizedSize;
    if (size != -1)
      return size;

    size = 0;
    if (photo_ != null) {
      // Counts tag, length varint and the photo bytes: a photo serializing to 5 bytes adds 1 + 1 +
      // 5 = 7.
      size += CodedOutputStream
          .computeMessageSize(1, getPhoto());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Objects of any other type are compared by the superclass.
    if (!(obj instanceof ContactPhotoResponse)) {
      return super.equals(obj);
    }
    ContactPhotoResponse other = (ContactPhotoResponse) obj;

    // Presence is compared first, so a photo set to the default Image differs from an unset photo.
    if (hasPhoto() != other.hasPhoto())
      return false;
    if (hasPhoto()) {
      if (!getPhoto()
          .equals(other.getPhoto()))
        return false;
    }
    if (!unknownFields.equals(other.unknownFields))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not cached, so a hash that happens to compute to 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Without a photo this gives 29 * (19 * 41 + descriptor hash) + unknown-fields hash; a photo
    // adds the 37 and 53 steps before the unknown fields are mixed in.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasPhoto()) {
      hash = (37 * hash) + PHOTO_FIELD_NUMBER;
      hash = (53 * hash) + getPhoto().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse.Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a plain new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }
}
