/*
 * Holds a search-style result as one unsigned count and an ordered list of VideoFileInfo messages,
 * and converts it to and from the protobuf wire format. Bytes come in through the static parseFrom
 * overloads, which hand them to PARSER, and PARSER runs the private stream constructor to fill the
 * fields. writeTo and getSerializedSize send them back out. The Builder keeps the list either as a
 * plain list it copies before first change, or inside a RepeatedFieldBuilderV3 once nested
 * builders are asked for. buildPartial hands the list to a new message, whose fields no shown code
 * changes afterwards.
 */
package com.taldevo.proto.rpc.services.storage;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse}
 */
public final class VideoFileInfoResponse extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse)
    VideoFileInfoResponseOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use VideoFileInfoResponse.newBuilder() to construct.
  private VideoFileInfoResponse(GeneratedMessageV3.Builder<?> builder) {
    // Leaves the fields at their Java defaults; buildPartial assigns totalResults_ and videos_
    // right after calling this.
    super(builder);
  }
  private VideoFileInfoResponse() {
    // Starts videos_ as an empty list so the list getters never see null, both for
    // DEFAULT_INSTANCE and for a parse whose input has no field 2.
    videos_ = Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Gives the protobuf runtime a blank instance with the same empty-list setup as the default
    // instance.
    return new VideoFileInfoResponse();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private VideoFileInfoResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the no-arg constructor first so videos_ is already an empty list if the stream holds no
    // video entries.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 records that videos_ has been swapped for a fresh ArrayList; the empty list from
    // this() cannot take additions, so the first video entry must allocate one.
    int mutable_bitField0_ = 0;
    // Collects fields with unrecognised tags so writeTo can emit them again and round trips keep
    // them.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 shifted left by 3 with wire type 0 (varint): 1<<3|0 = 8. readUInt32
          // returns a Java int, so a count above 2147483647 reads as negative.
          case 8: {

            totalResults_ = input.readUInt32();
            break;
          }
          // Tag 18 is field 2 with wire type 2 (length-delimited): 2<<3|2 = 18. Each occurrence
          // adds one message in wire order, and duplicate entries are kept.
          case 18: {
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              videos_ = new java.util.ArrayList<VideoFileInfo>();
              mutable_bitField0_ |= 0x00000001;
            }
            videos_.add(
                input.readMessage(VideoFileInfo.parser(), extensionRegistry));
            break;
          }
          default: {
            // parseUnknownField returns false for an end-group tag, which stops parsing just as
            // end of input does.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches what was read so far, so a caller can still reach the partial message through the
      // exception.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped so callers only need to handle
      // InvalidProtocolBufferException, which still carries the partial message.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so even a partial message ends with a read-only list and a
      // built unknown-field set.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        videos_ = Collections.unmodifiableList(videos_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return StorageProtos.internal_static_media_VideoFileInfoResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return StorageProtos.internal_static_media_VideoFileInfoResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            VideoFileInfoResponse.class, VideoFileInfoResponse.Builder.class);
  }

  /**
   * Field numbers used by hashCode to tag each field's contribution; they match the tags read in
   * the stream constructor.
   */
  public static final int TOTALRESULTS_FIELD_NUMBER = 1;
  private int totalResults_;
  /**
   * <code>uint32 totalResults = 1;</code>
   * @return The totalResults.
   */
  @Override
  public int getTotalResults() {
    // Returns 0 when the field was absent, because the constructor never sets it in that case.
    return totalResults_;
  }

  public static final int VIDEOS_FIELD_NUMBER = 2;
  private List<VideoFileInfo> videos_;
  /**
   * <code>repeated .media.VideoFileInfo videos = 2;</code>
   */
  @Override
  public List<VideoFileInfo> getVideosList() {
    // Hands back the stored list itself without copying it.
    return videos_;
  }
  /**
   * <code>repeated .media.VideoFileInfo videos = 2;</code>
   */
  @Override
  public List<? extends VideoFileInfoOrBuilder>
      getVideosOrBuilderList() {
    // Returns the same list as getVideosList; each VideoFileInfo element satisfies the OrBuilder
    // interface.
    return videos_;
  }
  /**
   * <code>repeated .media.VideoFileInfo videos = 2;</code>
   */
  @Override
  public int getVideosCount() {
    return videos_.size();
  }
  /**
   * <code>repeated .media.VideoFileInfo videos = 2;</code>
   */
  @Override
  public VideoFileInfo getVideos(int index) {
    // An index outside 0 to getVideosCount()-1 throws IndexOutOfBoundsException from List.get.
    return videos_.get(index);
  }
  /**
   * <code>repeated .media.VideoFileInfo videos = 2;</code>
   */
  @Override
  public VideoFileInfoOrBuilder getVideosOrBuilder(
      int index) {
    return videos_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 true, 0 false. This message has nothing
   * to validate, so the first call stores 1 and every call returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // A zero count is skipped, so it costs no bytes and a reader gets 0 back as the default.
    if (totalResults_ != 0) {
      output.writeUInt32(1, totalResults_);
    }
    // Writes each element as its own field 2 record in list order, which the parser reads back
    // into the same order.
    for (int i = 0; i < videos_.size(); i++) {
      output.writeMessage(2, videos_.get(i));
    }
    // Unknown fields from parsing go out last, so bytes the parser did not recognise survive a
    // round trip.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize holds -1 until the first call; caching is sound because no shown code changes
    // the fields after construction. Example: totalResults_ = 5 with no videos gives 1 tag byte
    // plus 1 value byte = 2.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (totalResults_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(1, totalResults_);
    }
    for (int i = 0; i < videos_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, videos_.get(i));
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
    // Objects of other types fall back to the superclass comparison instead of returning false
    // here.
    if (!(obj instanceof VideoFileInfoResponse)) {
      return super.equals(obj);
    }
    VideoFileInfoResponse other = (VideoFileInfoResponse) obj;

    if (getTotalResults()
        != other.getTotalResults()) return false;
    // List equality is order-sensitive, so the same videos in a different order make the messages
    // unequal.
    if (!getVideosList()
        .equals(other.getVideosList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed, so a hash that happens to equal 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor, then each field number with its value, using fixed multipliers. The
    // video list adds only when non-empty, so an empty list leaves the hash as if the field were
    // absent.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TOTALRESULTS_FIELD_NUMBER;
    hash = (53 * hash) + getTotalResults();
    if (getVideosCount() > 0) {
      hash = (37 * hash) + VIDEOS_FIELD_NUMBER;
      hash = (53 * hash) + getVideosList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static VideoFileInfoResponse parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // All byte-based overloads delegate to PARSER and report bad input as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static VideoFileInfoResponse parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static VideoFileInfoResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static VideoFileInfoResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static VideoFileInfoResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static VideoFileInfoResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static VideoFileInfoResponse parseFrom(InputStream input)
      throws IOException {
    // The stream-based overloads go through parseWithIOException, which lets plain IOExceptions
    // from the stream reach the caller unwrapped.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static VideoFileInfoResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static VideoFileInfoResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // follow one another on one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static VideoFileInfoResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static VideoFileInfoResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static VideoFileInfoResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder skips merging, so this yields an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(VideoFileInfoResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging from the default instance would copy nothing, so a bare Builder is returned for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is told of changes, so an enclosing message builder can drop its cached state.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse)
      VideoFileInfoResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return StorageProtos.internal_static_media_VideoFileInfoResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return StorageProtos.internal_static_media_VideoFileInfoResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              VideoFileInfoResponse.class, VideoFileInfoResponse.Builder.class);
    }

    // Construct using com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse.newBuilder()
    private Builder() {
      // Creates the list field builder eagerly only when the runtime flag alwaysUseFieldBuilders
      // is set; otherwise it stays null until a nested-builder accessor needs it.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getVideosFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      totalResults_ = 0;

      // In list mode this drops back to the shared empty list and clears the ownership bit; in
      // field-builder mode the field builder empties itself.
      if (videosBuilder_ == null) {
        videos_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        videosBuilder_.clear();
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return StorageProtos.internal_static_media_VideoFileInfoResponse_descriptor;
    }

    @Override
    public VideoFileInfoResponse getDefaultInstanceForType() {
      return VideoFileInfoResponse.getDefaultInstance();
    }

    @Override
    public VideoFileInfoResponse build() {
      // isInitialized always returns true here, so this never throws and behaves like
      // buildPartial.
      VideoFileInfoResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public VideoFileInfoResponse buildPartial() {
      VideoFileInfoResponse result = new VideoFileInfoResponse(this);
      result.totalResults_ = totalResults_;
      if (videosBuilder_ == null) {
        // Wraps the list read-only and clears bit 0x1, so the next change on this builder copies
        // the list instead of altering the message just built.
        if (((bitField0_ & 0x00000001) != 0)) {
          videos_ = Collections.unmodifiableList(videos_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        // The message and the builder now share one list, and neither can change it in place.
        result.videos_ = videos_;
      } else {
        result.videos_ = videosBuilder_.build();
      }
      // Lets the parent builder know a message was built from this builder.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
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
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A message of this exact type goes through the typed merge; any other message uses the
      // generic field-by-field merge.
      if (other instanceof VideoFileInfoResponse) {
        return mergeFrom((VideoFileInfoResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(VideoFileInfoResponse other) {
      // Merging the default instance changes nothing, so it returns at once.
      if (other == VideoFileInfoResponse.getDefaultInstance()) return this;
      // A zero count in other is treated as absent, so merging never resets a non-zero count to 0.
      if (other.getTotalResults() != 0) {
        setTotalResults(other.getTotalResults());
      }
      if (videosBuilder_ == null) {
        if (!other.videos_.isEmpty()) {
          // With nothing of its own, the builder shares other's list and clears the ownership bit;
          // a later add then copies it first. Example: an empty builder merging a message with 3
          // videos holds those 3 without copying.
          if (videos_.isEmpty()) {
            videos_ = other.videos_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise both lists are kept: this builder's entries first, then other's in their
            // order.
            ensureVideosIsMutable();
            videos_.addAll(other.videos_);
          }
          onChanged();
        }
      } else {
        if (!other.videos_.isEmpty()) {
          // An empty field builder is discarded so other's list can be shared as in list mode; it
          // is recreated only when alwaysUseFieldBuilders is set.
          if (videosBuilder_.isEmpty()) {
            videosBuilder_.dispose();
            videosBuilder_ = null;
            videos_ = other.videos_;
            bitField0_ = (bitField0_ & ~0x00000001);
            videosBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders
                 ? getVideosFieldBuilder() : null;
          } else {
            videosBuilder_.addAllMessages(other.videos_);
          }
        }
      }
      // Unknown fields from other are merged in, so they survive into the built message.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      VideoFileInfoResponse parsedMessage = null;
      try {
        // Parses the stream into a separate message, then merges it into this builder.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the partial message is recovered, so the finally block still merges
        // whatever was read before the error is thrown again.
        parsedMessage = (VideoFileInfoResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 means videos_ is an ArrayList this builder owns and may change in place; when clear,
     * the list may be shared and must be copied first.
     */
    private int bitField0_;

    private int totalResults_ ;
    /**
     * <code>uint32 totalResults = 1;</code>
     * @return The totalResults.
     */
    @Override
    public int getTotalResults() {
      return totalResults_;
    }
    /**
     * <code>uint32 totalResults = 1;</code>
     * @param value The totalResults to set.
     * @return This builder for chaining.
     */
    public Builder setTotalResults(int value) {
      
      // Any int is accepted; a negative value is written as a uint32, so -1 goes out as
      // 4294967295.
      totalResults_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 totalResults = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTotalResults() {
      
      totalResults_ = 0;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared empty list with bit 0x1 clear, so the first change allocates a private
     * copy.
     */
    private List<VideoFileInfo> videos_ =
      Collections.emptyList();
    private void ensureVideosIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        // Copies the current contents into a new ArrayList, so shared lists and lists handed to
        // built messages stay untouched.
        videos_ = new ArrayList<VideoFileInfo>(videos_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null while the builder is in list mode; once created it owns the elements, videos_ is set to
     * null, and every accessor goes through it.
     */
    private RepeatedFieldBuilderV3<
        VideoFileInfo, VideoFileInfo.Builder, VideoFileInfoOrBuilder> videosBuilder_;

    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    @Override
    public List<VideoFileInfo> getVideosList() {
      if (videosBuilder_ == null) {
        // A read-only view of the builder's live list: later changes through the builder show
        // through it.
        return Collections.unmodifiableList(videos_);
      } else {
        return videosBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    @Override
    public int getVideosCount() {
      if (videosBuilder_ == null) {
        return videos_.size();
      } else {
        return videosBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    @Override
    public VideoFileInfo getVideos(int index) {
      if (videosBuilder_ == null) {
        return videos_.get(index);
      } else {
        return videosBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder setVideos(
        int index, VideoFileInfo value) {
      if (videosBuilder_ == null) {
        // In list mode a null element is rejected before the copy-on-write step runs.
        Objects.requireNonNull(value);
        ensureVideosIsMutable();
        videos_.set(index, value);
        onChanged();
      } else {
        videosBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder setVideos(
        int index, VideoFileInfo.Builder builderForValue) {
      if (videosBuilder_ == null) {
        ensureVideosIsMutable();
        // The nested builder is built at once, so later edits to builderForValue do not reach this
        // list.
        videos_.set(index, builderForValue.build());
        onChanged();
      } else {
        videosBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder addVideos(VideoFileInfo value) {
      if (videosBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureVideosIsMutable();
        videos_.add(value);
        onChanged();
      } else {
        videosBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder addVideos(
        int index, VideoFileInfo value) {
      if (videosBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureVideosIsMutable();
        videos_.add(index, value);
        onChanged();
      } else {
        videosBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder addVideos(
        VideoFileInfo.Builder builderForValue) {
      if (videosBuilder_ == null) {
        ensureVideosIsMutable();
        videos_.add(builderForValue.build());
        onChanged();
      } else {
        videosBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder addVideos(
        int index, VideoFileInfo.Builder builderForValue) {
      if (videosBuilder_ == null) {
        ensureVideosIsMutable();
        videos_.add(index, builderForValue.build());
        onChanged();
      } else {
        videosBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder addAllVideos(
        Iterable<? extends VideoFileInfo> values) {
      if (videosBuilder_ == null) {
        ensureVideosIsMutable();
        // Copies the given elements onto the end of the owned list, keeping their iteration order.
        AbstractMessageLite.Builder.addAll(
            values, videos_);
        onChanged();
      } else {
        videosBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder clearVideos() {
      if (videosBuilder_ == null) {
        // Returns to the shared empty list and clears ownership, so the old list is left as it
        // was.
        videos_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        videosBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public Builder removeVideos(int index) {
      if (videosBuilder_ == null) {
        ensureVideosIsMutable();
        videos_.remove(index);
        onChanged();
      } else {
        videosBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public VideoFileInfo.Builder getVideosBuilder(
        int index) {
      // Switches this builder to field-builder mode for good; edits on the returned builder appear
      // in the next build.
      return (VideoFileInfo.Builder) getVideosFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    @Override
    public VideoFileInfoOrBuilder getVideosOrBuilder(
        int index) {
      if (videosBuilder_ == null) {
        return videos_.get(index);  } else {
        return videosBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    @Override
    public List<? extends VideoFileInfoOrBuilder>
         getVideosOrBuilderList() {
      if (videosBuilder_ != null) {
        return videosBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(videos_);
      }
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public VideoFileInfo.Builder addVideosBuilder() {
      // Appends a default VideoFileInfo and returns its builder, so the element is filled in
      // place.
      return getVideosFieldBuilder().addBuilder(
          VideoFileInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public VideoFileInfo.Builder addVideosBuilder(
        int index) {
      return getVideosFieldBuilder().addBuilder(
          index, VideoFileInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .media.VideoFileInfo videos = 2;</code>
     */
    public List<VideoFileInfo.Builder>
         getVideosBuilderList() {
      return getVideosFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        VideoFileInfo, VideoFileInfo.Builder, VideoFileInfoOrBuilder>
        getVideosFieldBuilder() {
      if (videosBuilder_ == null) {
        // Passes the current list with its ownership bit, so the field builder knows whether it
        // must copy before changing it.
        videosBuilder_ = new RepeatedFieldBuilderV3<
            VideoFileInfo, VideoFileInfo.Builder, VideoFileInfoOrBuilder>(
                videos_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // Cleared so no accessor can read a list the field builder may since have replaced.
        videos_ = null;
      }
      return videosBuilder_;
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


    // @@protoc_insertion_point(builder_scope:com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse)
  }

  // @@protoc_insertion_point(class_scope:com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse)
  private static final VideoFileInfoResponse DEFAULT_INSTANCE;
  static {
    // The shared empty message: count 0 and an empty video list; newBuilder and toBuilder compare
    // against it by identity.
    DEFAULT_INSTANCE = new VideoFileInfoResponse();
  }

  public static VideoFileInfoResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<VideoFileInfoResponse>
      PARSER = new AbstractParser<VideoFileInfoResponse>() {
    @Override
    public VideoFileInfoResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every parse path ends here, building a message directly from the stream.
      return new VideoFileInfoResponse(input, extensionRegistry);
    }
  };

  public static Parser<VideoFileInfoResponse> parser() {
    // Exposes the same parser used by every parseFrom overload, so other messages' parsers can
    // read this type as a nested field, as the stream constructor does for VideoFileInfo.
    return PARSER;
  }

  @Override
  public Parser<VideoFileInfoResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public VideoFileInfoResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
