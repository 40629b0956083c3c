/*
 * Holds a protobuf message with one oneof that carries either a VideoFileInfo (field 1) or a
 * PhotoFileInfo (field 2) in a single shared slot, photoVideo_, whose meaning is chosen by
 * photoVideoCase_. Bytes come in through PARSER, whose parsePartialFrom runs the stream
 * constructor's tag loop, and every static parseFrom variant delegates to PARSER. The immutable
 * message writes itself out with writeTo and getSerializedSize, and caches its size and hash. The
 * nested Builder keeps the same case and slot pair, and can hand the active branch to a lazily
 * created SingleFieldBuilderV3; from then on that field builder, not the slot, holds the value.
 * buildPartial copies from whichever one holds it into a new message.
 */
package com.taldevo.proto.rpc.services.storage;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;

/**
 *
 *
 * <pre>
 * HybridFileInfo model video and photo
 * </pre>
 *
 * Protobuf type {@code com.taldevo.proto.rpc.services.storage.HybridFileInfo}
 */
public final class HybridFileInfo extends GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.taldevo.proto.rpc.services.storage.HybridFileInfo)
    HybridFileInfoOrBuilder {

  private static final long serialVersionUID = 0L;

  /**
   * Called from Builder.buildPartial, which assigns photoVideo_ and photoVideoCase_ on the new
   * object after this returns.
   */
  private HybridFileInfo(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Case 0 means neither video nor photo is set; this empty state backs DEFAULT_INSTANCE and is
   * the starting point of the parsing constructor.
   */
  private HybridFileInfo() {
    photoVideoCase_ = 0;
  }

  /**
   * Lets the protobuf base class make a fresh, empty message without knowing this type's
   * constructors.
   */
  @Override
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new HybridFileInfo();
  }

  /**
   * Holds wire fields whose tags this message does not recognise; they are kept so writeTo can
   * emit them again unchanged.
   */
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  private HybridFileInfo(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Starts from the empty state, so photoVideoCase_ is 0 before the first tag is read.
    this();
    // A null registry is rejected before any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Collects unrecognised fields during the loop; it is attached in the finally block, so it is
    // kept even when parsing fails part way.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // Reads until end of input, where readTag returns 0, or until parseUnknownField reports that
      // the current group has ended.
      while (!done) {
        // A tag packs the field number and wire type as (number << 3) | type, so each known field
        // is matched by one exact value.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Java matches case labels regardless of their order, so this default only catches tags
          // other than 0, 10 and 18.
          default: {
            if (!parseUnknownField(input, unknownFields,
                extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is (1 << 3) | 2: field 1, length-delimited, so this is the video message.
          case 10: {
            com.taldevo.proto.rpc.services.storage.VideoFileInfo.Builder subBuilder = null;
            // If video was already the active branch earlier in the same stream, the repeat is
            // merged into it rather than replacing it; e.g. two video records that each set a
            // different subfield give one video with both. A photo read in between makes the case
            // 2, so a later video replaces it instead.
            if (photoVideoCase_ == 1) {
              subBuilder = ((com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_).toBuilder();
            }
            photoVideo_ =
                input.readMessage(com.taldevo.proto.rpc.services.storage.VideoFileInfo.parser(),
                    extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_);
              photoVideo_ = subBuilder.buildPartial();
            }
            // The case is set after the read, so the last oneof field on the wire decides the
            // branch: video then photo ends as photo.
            photoVideoCase_ = 1;
            break;
          }
          // Tag 18 is (2 << 3) | 2: field 2, length-delimited, so this is the photo message.
          case 18: {
            com.taldevo.proto.rpc.services.storage.PhotoFileInfo.Builder subBuilder = null;
            // Same merge rule as for video: a repeated photo merges into the earlier one, while
            // any other branch is replaced.
            if (photoVideoCase_ == 2) {
              subBuilder = ((com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_).toBuilder();
            }
            photoVideo_ =
                input.readMessage(com.taldevo.proto.rpc.services.storage.PhotoFileInfo.parser(),
                    extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_);
              photoVideo_ = subBuilder.buildPartial();
            }
            photoVideoCase_ = 2;
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches the partly filled message so Builder.mergeFrom can still merge what was read
      // before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O failures are wrapped so callers see one exception type that carries the
      // unfinished message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the unknown fields read so far are attached
      // before the object escapes in an exception.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * The schema descriptor lives in StorageProtos; hashCode mixes its hash in, and reflective
   * access reads fields through it.
   */
  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return com.taldevo.proto.rpc.services.storage.StorageProtos.internal_static_media_HybridFileInfo_descriptor;
  }

  /**
   * Initialises the reflection table on first use, so field access by descriptor can reach the
   * getters and builder setters.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.taldevo.proto.rpc.services.storage.StorageProtos.internal_static_media_HybridFileInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.taldevo.proto.rpc.services.storage.HybridFileInfo.class, com.taldevo.proto.rpc.services.storage.HybridFileInfo.Builder.class);
  }

  /**
   * 0 means no branch, 1 means video, 2 means photo; every accessor checks this value before
   * casting photoVideo_.
   */
  private int photoVideoCase_ = 0;
  /**
   * Holds a VideoFileInfo when the case is 1 and a PhotoFileInfo when it is 2; the compiler cannot
   * check this, so the case and the slot must always be changed together.
   */
  private Object photoVideo_;
  /**
   * Maps the oneof case numbers to names; the numbers equal the field numbers of the branches.
   */
  public enum PhotoVideoCase
      implements com.google.protobuf.Internal.EnumLite,
          InternalOneOfEnum {
    VIDEO(1),
    PHOTO(2),
    PHOTOVIDEO_NOT_SET(0);
    private final int value;
    private PhotoVideoCase(int value) {
      this.value = value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PhotoVideoCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number other than 0, 1 or 2, e.g. 3. Within this file photoVideoCase_
     * is only ever assigned 0, 1 or 2.
     */
    public static PhotoVideoCase forNumber(int value) {
      switch (value) {
        case 1: return VIDEO;
        case 2: return PHOTO;
        case 0: return PHOTOVIDEO_NOT_SET;
        default: return null;
      }
    }

    @Override
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Converts the raw case int into the enum, so switches can use named branches.
   */
  public PhotoVideoCase
  getPhotoVideoCase() {
    return PhotoVideoCase.forNumber(
        photoVideoCase_);
  }

  /**
   * Used by hashCode to mark which branch contributed to the hash.
   */
  public static final int VIDEO_FIELD_NUMBER = 1;
  /**
   *
   *
   * <pre>
   * video
   * </pre>
   *
   * <code>.media.VideoFileInfo video = 1;</code>
   * @return Whether the video field is set.
   */
  @Override
  public boolean hasVideo() {
    // A message can be present yet empty, so check this rather than comparing getVideo with a
    // default.
    return photoVideoCase_ == 1;
  }
  /**
   *
   *
   * <pre>
   * video
   * </pre>
   *
   * <code>.media.VideoFileInfo video = 1;</code>
   * @return The video.
   */
  @Override
  public com.taldevo.proto.rpc.services.storage.VideoFileInfo getVideo() {
    // Returns the shared default VideoFileInfo rather than null when video is not the active
    // branch, so callers can read subfields without a null check.
    if (photoVideoCase_ == 1) {
       return (com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_;
    }
    return com.taldevo.proto.rpc.services.storage.VideoFileInfo.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * video
   * </pre>
   *
   * <code>.media.VideoFileInfo video = 1;</code>
   */
  @Override
  public com.taldevo.proto.rpc.services.storage.VideoFileInfoOrBuilder getVideoOrBuilder() {
    // An immutable message has no nested builder, so the read-only view is simply the stored
    // message.
    if (photoVideoCase_ == 1) {
       return (com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_;
    }
    return com.taldevo.proto.rpc.services.storage.VideoFileInfo.getDefaultInstance();
  }

  public static final int PHOTO_FIELD_NUMBER = 2;
  /**
   *
   *
   * <pre>
   * Photo
   * </pre>
   *
   * <code>.media.PhotoFileInfo photo = 2;</code>
   * @return Whether the photo field is set.
   */
  @Override
  public boolean hasPhoto() {
    // Mirrors hasVideo for branch 2.
    return photoVideoCase_ == 2;
  }
  /**
   *
   *
   * <pre>
   * Photo
   * </pre>
   *
   * <code>.media.PhotoFileInfo photo = 2;</code>
   * @return The photo.
   */
  @Override
  public com.taldevo.proto.rpc.services.storage.PhotoFileInfo getPhoto() {
    // Returns the default PhotoFileInfo when photo is not the active branch, for instance while
    // video is set.
    if (photoVideoCase_ == 2) {
       return (com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_;
    }
    return com.taldevo.proto.rpc.services.storage.PhotoFileInfo.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * Photo
   * </pre>
   *
   * <code>.media.PhotoFileInfo photo = 2;</code>
   */
  @Override
  public com.taldevo.proto.rpc.services.storage.PhotoFileInfoOrBuilder getPhotoOrBuilder() {
    // As with video, the read-only view of an immutable message is the stored photo itself.
    if (photoVideoCase_ == 2) {
       return (com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_;
    }
    return com.taldevo.proto.rpc.services.storage.PhotoFileInfo.getDefaultInstance();
  }

  /**
   * -1 means not yet checked, 1 means initialised, and 0 means not initialised.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No required fields are checked, so the first call records 1 and later calls return true at
    // once.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // At most one branch is written because the case holds a single value. For video the output is
    // tag byte 10, a varint length, then the video bytes.
    if (photoVideoCase_ == 1) {
      output.writeMessage(1, (com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_);
    }
    if (photoVideoCase_ == 2) {
      output.writeMessage(2, (com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_);
    }
    // Unknown fields go after the known ones, so fields this type cannot read pass through a parse
    // and write unchanged.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not computed; caching is sound because a built message never changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (photoVideoCase_ == 1) {
      // computeMessageSize counts the tag, the length prefix and the body: a video whose body is 5
      // bytes costs 1 + 1 + 5 = 7 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, (com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_);
    }
    if (photoVideoCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // The same object is equal to itself without comparing any fields.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.taldevo.proto.rpc.services.storage.HybridFileInfo)) {
      // Objects of other types fall back to the base class comparison.
      return super.equals(obj);
    }
    com.taldevo.proto.rpc.services.storage.HybridFileInfo other = (com.taldevo.proto.rpc.services.storage.HybridFileInfo) obj;

    // Comparing the cases first makes a video and a photo unequal even when both are empty
    // defaults.
    if (!getPhotoVideoCase().equals(other.getPhotoVideoCase())) return false;
    switch (photoVideoCase_) {
      case 1:
        if (!getVideo()
            .equals(other.getVideo())) return false;
        break;
      case 2:
        if (!getPhoto()
            .equals(other.getPhoto())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields take part in equality, so two messages that differ only in unrecognised wire
    // data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 stands for not yet computed, so a hash that works out to exactly 0 is computed again on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor, then the active field number and branch hash, then the unknown
    // fields: the same parts equals compares, so equal messages get equal hashes.
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (photoVideoCase_) {
      case 1:
        hash = (37 * hash) + VIDEO_FIELD_NUMBER;
        hash = (53 * hash) + getVideo().hashCode();
        break;
      case 2:
        hash = (37 * hash) + PHOTO_FIELD_NUMBER;
        hash = (53 * hash) + getPhoto().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The byte-based overloads throw InvalidProtocolBufferException for malformed data and do no
    // other I/O.
    return PARSER.parseFrom(data);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // parseWithIOException lets real stream failures surface as IOException rather than as a
    // protocol error.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length first and then exactly that many bytes, so several messages can be
    // read one after another from one stream.
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // The CodedInputStream overloads read from a stream the caller already has open, going through
    // the same PARSER.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance has no branch set, so this yields an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.taldevo.proto.rpc.services.storage.HybridFileInfo prototype) {
    // Copies the prototype's branch and unknown fields into a new Builder through the typed
    // mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance holds nothing, so merging from it is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is told about changes, which lets this Builder sit inside the Builder of an
    // enclosing message.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   *
   *
   * <pre>
   * HybridFileInfo model video and photo
   * </pre>
   *
   * Protobuf type {@code com.taldevo.proto.rpc.services.storage.HybridFileInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.taldevo.proto.rpc.services.storage.HybridFileInfo)
      com.taldevo.proto.rpc.services.storage.HybridFileInfoOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor as the message's, made available from the Builder's own class.
      return com.taldevo.proto.rpc.services.storage.StorageProtos.internal_static_media_HybridFileInfo_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table is shared with the message class, so reflective set calls land on this
      // Builder's setters.
      return com.taldevo.proto.rpc.services.storage.StorageProtos.internal_static_media_HybridFileInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.taldevo.proto.rpc.services.storage.HybridFileInfo.class, com.taldevo.proto.rpc.services.storage.HybridFileInfo.Builder.class);
    }

    // Construct using com.taldevo.proto.rpc.services.storage.HybridFileInfo.newBuilder()
    private Builder() {
      // Runs the same hook in both constructors, so a Builder with a parent and one without start
      // alike.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * Even when alwaysUseFieldBuilders is set, the body creates nothing, so field builders appear
     * only through getVideoBuilder or getPhotoBuilder.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // The base class resets the unknown fields; the oneof is then emptied here.
      super.clear();
      photoVideoCase_ = 0;
      // videoBuilder_ and photoBuilder_ are not reset, but with case 0 the getters and
      // buildPartial ignore them.
      photoVideo_ = null;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.taldevo.proto.rpc.services.storage.StorageProtos.internal_static_media_HybridFileInfo_descriptor;
    }

    @Override
    public com.taldevo.proto.rpc.services.storage.HybridFileInfo getDefaultInstanceForType() {
      return com.taldevo.proto.rpc.services.storage.HybridFileInfo.getDefaultInstance();
    }

    @Override
    public com.taldevo.proto.rpc.services.storage.HybridFileInfo build() {
      // isInitialized always returns true for this type, so build does not throw for missing
      // fields.
      com.taldevo.proto.rpc.services.storage.HybridFileInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.taldevo.proto.rpc.services.storage.HybridFileInfo buildPartial() {
      // Builds a new message from the builder's current state.
      com.taldevo.proto.rpc.services.storage.HybridFileInfo result = new com.taldevo.proto.rpc.services.storage.HybridFileInfo(this);
      if (photoVideoCase_ == 1) {
        // Without a field builder the value is still in the slot; with one, the field builder
        // holds it and the slot is null.
        if (videoBuilder_ == null) {
          result.photoVideo_ = photoVideo_;
        } else {
          result.photoVideo_ = videoBuilder_.build();
        }
      }
      if (photoVideoCase_ == 2) {
        if (photoBuilder_ == null) {
          result.photoVideo_ = photoVideo_;
        } else {
          result.photoVideo_ = photoBuilder_.build();
        }
      }
      // The case is copied after the slot, so the result's case and slot agree.
      result.photoVideoCase_ = photoVideoCase_;
      // Tells the base class that a build happened, so later edits can notify the parent again.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // These overrides only delegate to the base class, narrowing the return type to Builder so
      // calls can be chained.
      return super.clone();
    }
    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Messages of this type take the typed merge below; any other message is merged field by
      // field through its descriptor.
      if (other instanceof com.taldevo.proto.rpc.services.storage.HybridFileInfo) {
        return mergeFrom((com.taldevo.proto.rpc.services.storage.HybridFileInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.taldevo.proto.rpc.services.storage.HybridFileInfo other) {
      // Merging the default instance changes nothing, so it returns early.
      if (other == com.taldevo.proto.rpc.services.storage.HybridFileInfo.getDefaultInstance()) return this;
      // Merges the other message's branch into this one. If this Builder holds photo and the other
      // holds video, it ends with that video only, since mergeVideo switches the case.
      switch (other.getPhotoVideoCase()) {
        case VIDEO: {
          mergeVideo(other.getVideo());
          break;
        }
        case PHOTO: {
          mergePhoto(other.getPhoto());
          break;
        }
        case PHOTOVIDEO_NOT_SET: {
          break;
        }
      }
      // Unknown fields are added to this Builder's own rather than replacing them.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a Builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      com.taldevo.proto.rpc.services.storage.HybridFileInfo parsedMessage = null;
      try {
        // Parses into a separate message first, so a failure does not leave the stream parse half
        // written into this Builder.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Whatever was read before the failure is still merged by the finally block, so the
        // Builder can hold partial data after the exception.
        parsedMessage = (com.taldevo.proto.rpc.services.storage.HybridFileInfo) e.getUnfinishedMessage();
        // Rethrows the original IOException if one was wrapped, else the protocol error itself.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Same meaning as the message's fields, except that while a field builder owns the active
     * branch the slot is null and the value lives in that field builder.
     */
    private int photoVideoCase_ = 0;
    private Object photoVideo_;
    public PhotoVideoCase
        getPhotoVideoCase() {
      return PhotoVideoCase.forNumber(
          photoVideoCase_);
    }

    /**
     * Drops whichever branch is set; the field builders are left in place and are ignored while
     * the case is 0.
     */
    public Builder clearPhotoVideo() {
      photoVideoCase_ = 0;
      photoVideo_ = null;
      onChanged();
      return this;
    }



    /**
     * Null until getVideoBuilder or getVideoFieldBuilder first runs; from then on it holds the
     * video value while the case is 1.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.taldevo.proto.rpc.services.storage.VideoFileInfo, com.taldevo.proto.rpc.services.storage.VideoFileInfo.Builder, com.taldevo.proto.rpc.services.storage.VideoFileInfoOrBuilder> videoBuilder_;
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     * @return Whether the video field is set.
     */
    @Override
    public boolean hasVideo() {
      return photoVideoCase_ == 1;
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     * @return The video.
     */
    @Override
    public com.taldevo.proto.rpc.services.storage.VideoFileInfo getVideo() {
      // Reads from whichever holder is in use; both paths return the default instance when video
      // is not the active branch.
      if (videoBuilder_ == null) {
        if (photoVideoCase_ == 1) {
          return (com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_;
        }
        return com.taldevo.proto.rpc.services.storage.VideoFileInfo.getDefaultInstance();
      } else {
        if (photoVideoCase_ == 1) {
          return videoBuilder_.getMessage();
        }
        return com.taldevo.proto.rpc.services.storage.VideoFileInfo.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     */
    public Builder setVideo(com.taldevo.proto.rpc.services.storage.VideoFileInfo value) {
      // Replaces any current branch: a photo set earlier is dropped because the case becomes 1.
      if (videoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        photoVideo_ = value;
        onChanged();
      } else {
        videoBuilder_.setMessage(value);
      }
      photoVideoCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     */
    public Builder setVideo(
        com.taldevo.proto.rpc.services.storage.VideoFileInfo.Builder builderForValue) {
      // The given builder is built at once, so editing it later does not change this Builder.
      if (videoBuilder_ == null) {
        photoVideo_ = builderForValue.build();
        onChanged();
      } else {
        videoBuilder_.setMessage(builderForValue.build());
      }
      photoVideoCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     */
    public Builder mergeVideo(com.taldevo.proto.rpc.services.storage.VideoFileInfo value) {
      if (videoBuilder_ == null) {
        // Compares by identity with the default instance: a default or absent value has nothing to
        // merge into, so the incoming value is taken as it is.
        if (photoVideoCase_ == 1 &&
            photoVideo_ != com.taldevo.proto.rpc.services.storage.VideoFileInfo.getDefaultInstance()) {
          // Copies the stored video into a new builder and merges into that, since the stored
          // message cannot change; fields set in value override, and repeated fields are appended.
          photoVideo_ = com.taldevo.proto.rpc.services.storage.VideoFileInfo.newBuilder((com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_)
              .mergeFrom(value).buildPartial();
        } else {
          photoVideo_ = value;
        }
        onChanged();
      } else {
        if (photoVideoCase_ == 1) {
          videoBuilder_.mergeFrom(value);
        } else {
          // Another branch was active, so the incoming video replaces it rather than merging.
          videoBuilder_.setMessage(value);
        }
      }
      photoVideoCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     */
    public Builder clearVideo() {
      // Does nothing to the oneof unless video is the active branch, so calling it while photo is
      // set keeps the photo.
      if (videoBuilder_ == null) {
        if (photoVideoCase_ == 1) {
          photoVideoCase_ = 0;
          photoVideo_ = null;
          onChanged();
        }
      } else {
        if (photoVideoCase_ == 1) {
          photoVideoCase_ = 0;
          photoVideo_ = null;
        }
        // The field builder is cleared whether or not video was active.
        videoBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     */
    public com.taldevo.proto.rpc.services.storage.VideoFileInfo.Builder getVideoBuilder() {
      // Selects the video branch even if nothing was set, dropping a current photo; the returned
      // builder edits the value in place.
      return getVideoFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.storage.VideoFileInfoOrBuilder getVideoOrBuilder() {
      // With a field builder the view is live and reflects edits made through getVideoBuilder.
      if ((photoVideoCase_ == 1) && (videoBuilder_ != null)) {
        return videoBuilder_.getMessageOrBuilder();
      } else {
        if (photoVideoCase_ == 1) {
          return (com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_;
        }
        return com.taldevo.proto.rpc.services.storage.VideoFileInfo.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * video
     * </pre>
     *
     * <code>.media.VideoFileInfo video = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.taldevo.proto.rpc.services.storage.VideoFileInfo, com.taldevo.proto.rpc.services.storage.VideoFileInfo.Builder, com.taldevo.proto.rpc.services.storage.VideoFileInfoOrBuilder>
        getVideoFieldBuilder() {
      // Seeds the new field builder with the current video, or with the default when another
      // branch is active, then empties the slot because the field builder now owns the value.
      if (videoBuilder_ == null) {
        if (!(photoVideoCase_ == 1)) {
          photoVideo_ = com.taldevo.proto.rpc.services.storage.VideoFileInfo.getDefaultInstance();
        }
        videoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.taldevo.proto.rpc.services.storage.VideoFileInfo, com.taldevo.proto.rpc.services.storage.VideoFileInfo.Builder, com.taldevo.proto.rpc.services.storage.VideoFileInfoOrBuilder>(
                (com.taldevo.proto.rpc.services.storage.VideoFileInfo) photoVideo_,
                getParentForChildren(),
                isClean());
        photoVideo_ = null;
      }
      // The case switches to video whether or not the field builder already existed.
      photoVideoCase_ = 1;
      onChanged();;
      return videoBuilder_;
    }

    /**
     * Plays the role of videoBuilder_ for the photo branch, with case 2 in place of 1.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.taldevo.proto.rpc.services.storage.PhotoFileInfo, com.taldevo.proto.rpc.services.storage.PhotoFileInfo.Builder, com.taldevo.proto.rpc.services.storage.PhotoFileInfoOrBuilder> photoBuilder_;
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     * @return Whether the photo field is set.
     */
    @Override
    public boolean hasPhoto() {
      return photoVideoCase_ == 2;
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     * @return The photo.
     */
    @Override
    public com.taldevo.proto.rpc.services.storage.PhotoFileInfo getPhoto() {
      // Reads from the field builder once one exists, otherwise from the slot; it returns the
      // default when photo is not active.
      if (photoBuilder_ == null) {
        if (photoVideoCase_ == 2) {
          return (com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_;
        }
        return com.taldevo.proto.rpc.services.storage.PhotoFileInfo.getDefaultInstance();
      } else {
        if (photoVideoCase_ == 2) {
          return photoBuilder_.getMessage();
        }
        return com.taldevo.proto.rpc.services.storage.PhotoFileInfo.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     */
    public Builder setPhoto(com.taldevo.proto.rpc.services.storage.PhotoFileInfo value) {
      // Replaces any current branch: a video set earlier is dropped because the case becomes 2.
      if (photoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        photoVideo_ = value;
        onChanged();
      } else {
        photoBuilder_.setMessage(value);
      }
      photoVideoCase_ = 2;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     */
    public Builder setPhoto(
        com.taldevo.proto.rpc.services.storage.PhotoFileInfo.Builder builderForValue) {
      // Builds the given builder at once, so later edits to it do not reach this Builder.
      if (photoBuilder_ == null) {
        photoVideo_ = builderForValue.build();
        onChanged();
      } else {
        photoBuilder_.setMessage(builderForValue.build());
      }
      photoVideoCase_ = 2;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     */
    public Builder mergePhoto(com.taldevo.proto.rpc.services.storage.PhotoFileInfo value) {
      if (photoBuilder_ == null) {
        // Merges only into a photo already stored and not the default; otherwise the incoming
        // photo is taken as it is.
        if (photoVideoCase_ == 2 &&
            photoVideo_ != com.taldevo.proto.rpc.services.storage.PhotoFileInfo.getDefaultInstance()) {
          photoVideo_ = com.taldevo.proto.rpc.services.storage.PhotoFileInfo.newBuilder((com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_)
              .mergeFrom(value).buildPartial();
        } else {
          photoVideo_ = value;
        }
        onChanged();
      } else {
        if (photoVideoCase_ == 2) {
          photoBuilder_.mergeFrom(value);
        } else {
          // Video or nothing was active, so the incoming photo replaces it in the field builder.
          photoBuilder_.setMessage(value);
        }
      }
      photoVideoCase_ = 2;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     */
    public Builder clearPhoto() {
      // Leaves a set video untouched, since it acts on the oneof only when the case is 2.
      if (photoBuilder_ == null) {
        if (photoVideoCase_ == 2) {
          photoVideoCase_ = 0;
          photoVideo_ = null;
          onChanged();
        }
      } else {
        if (photoVideoCase_ == 2) {
          photoVideoCase_ = 0;
          photoVideo_ = null;
        }
        photoBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     */
    public com.taldevo.proto.rpc.services.storage.PhotoFileInfo.Builder getPhotoBuilder() {
      // Switches the oneof to photo even if it was empty, dropping any video.
      return getPhotoFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     */
    @Override
    public com.taldevo.proto.rpc.services.storage.PhotoFileInfoOrBuilder getPhotoOrBuilder() {
      // Returns the live field builder view only while photo is the active branch.
      if ((photoVideoCase_ == 2) && (photoBuilder_ != null)) {
        return photoBuilder_.getMessageOrBuilder();
      } else {
        if (photoVideoCase_ == 2) {
          return (com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_;
        }
        return com.taldevo.proto.rpc.services.storage.PhotoFileInfo.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * Photo
     * </pre>
     *
     * <code>.media.PhotoFileInfo photo = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.taldevo.proto.rpc.services.storage.PhotoFileInfo, com.taldevo.proto.rpc.services.storage.PhotoFileInfo.Builder, com.taldevo.proto.rpc.services.storage.PhotoFileInfoOrBuilder>
        getPhotoFieldBuilder() {
      // Seeds the field builder with the current photo, or with the default when photo is not
      // active, then nulls the slot so the value has one owner.
      if (photoBuilder_ == null) {
        if (!(photoVideoCase_ == 2)) {
          photoVideo_ = com.taldevo.proto.rpc.services.storage.PhotoFileInfo.getDefaultInstance();
        }
        photoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.taldevo.proto.rpc.services.storage.PhotoFileInfo, com.taldevo.proto.rpc.services.storage.PhotoFileInfo.Builder, com.taldevo.proto.rpc.services.storage.PhotoFileInfoOrBuilder>(
                (com.taldevo.proto.rpc.services.storage.PhotoFileInfo) photoVideo_,
                getParentForChildren(),
                isClean());
        photoVideo_ = null;
      }
      // Marks photo as active and notifies the parent.
      photoVideoCase_ = 2;
      onChanged();;
      return photoBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces all unknown fields through the base class; the final modifier keeps subclasses
      // from altering it.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Adds to the existing unknown fields rather than replacing them.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.taldevo.proto.rpc.services.storage.HybridFileInfo)
  }

  // @@protoc_insertion_point(class_scope:com.taldevo.proto.rpc.services.storage.HybridFileInfo)
  private static final com.taldevo.proto.rpc.services.storage.HybridFileInfo DEFAULT_INSTANCE;
  static {
    // One shared empty message with case 0; toBuilder and the typed mergeFrom compare against it
    // by identity.
    DEFAULT_INSTANCE = new com.taldevo.proto.rpc.services.storage.HybridFileInfo();
  }

  public static com.taldevo.proto.rpc.services.storage.HybridFileInfo getDefaultInstance() {
    // Every call returns the same instance, so it can be compared with == as the code above does.
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<HybridFileInfo>
      PARSER = new com.google.protobuf.AbstractParser<HybridFileInfo>() {
    // Builds through the parsing constructor without an initialisation check; the parse methods of
    // AbstractParser add one, which always passes for this type.
    @Override
    public HybridFileInfo parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new HybridFileInfo(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.Parser<HybridFileInfo> parser() {
    // Exposes the single PARSER that all the parseFrom methods share.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<HybridFileInfo> getParserForType() {
    // Same PARSER, reached through an instance for code that only holds a message.
    return PARSER;
  }

  @Override
  public com.taldevo.proto.rpc.services.storage.HybridFileInfo getDefaultInstanceForType() {
    // Instance-side access to DEFAULT_INSTANCE, used by reflection code that has no static type at
    // hand.
    return DEFAULT_INSTANCE;
  }

}
