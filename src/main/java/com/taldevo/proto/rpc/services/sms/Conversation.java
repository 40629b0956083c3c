package com.taldevo.proto.rpc.services.sms;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.taldevo.proto.rpc.services.sms.Conversation}
 */
public final class Conversation extends
    GeneratedMessageV3 implements
    ConversationOrBuilder {

  private static final long serialVersionUID = 0L;

  // Use Conversation.newBuilder() to construct.
  private Conversation(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  private Conversation() {
    btUci_ = "";
    displayName_ = "";
    id_ = "";
    lastActivity_ = "";
    readStatus_ = "";
    summary_ = "";
    groupNumbers_ = LazyStringArrayList.EMPTY;
    groupNames_ = LazyStringArrayList.EMPTY;
    mmsTypeItems_ = LazyStringArrayList.EMPTY;
    status_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new Conversation();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  private Conversation(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Checked before anything is read, so a null registry fails at once rather than at the first
    // unknown field.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit set means that repeated field already holds a fresh list created during this parse: 0x1
    // groupNumbers, 0x2 groupNames, 0x4 mmsTypeItems. Until then the field still points at the
    // shared empty constant, which must not be written to.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left three bits, ORed with the wire type. readTag
        // returns 0 at the end of input or at a pushed limit, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // 10 = (1 << 3) | 2, which is field 1 as a length-delimited value. Cases 18 through 74
          // follow the same rule for fields 2 to 9; for example, 74 = (9 << 3) | 2.
          case 10: {
            // readStringRequireUtf8 rejects invalid UTF-8 with InvalidProtocolBufferException, so
            // parsed string fields always hold valid text. When a singular field appears twice,
            // the last value wins.
            String s = input.readStringRequireUtf8();

            btUci_ = s;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            displayName_ = s;
            break;
          }
          case 26: {
            String s = input.readStringRequireUtf8();

            id_ = s;
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();

            lastActivity_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            readStatus_ = s;
            break;
          }
          case 50: {
            String s = input.readStringRequireUtf8();

            summary_ = s;
            break;
          }
          case 58: {
            String s = input.readStringRequireUtf8();
            // The first element of this field replaces the shared empty list with a new one. Later
            // elements append, so repeated occurrences accumulate in wire order.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              groupNumbers_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            groupNumbers_.add(s);
            break;
          }
          case 66: {
            String s = input.readStringRequireUtf8();
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              groupNames_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000002;
            }
            groupNames_.add(s);
            break;
          }
          case 74: {
            String s = input.readStringRequireUtf8();
            if (!((mutable_bitField0_ & 0x00000004) != 0)) {
              mmsTypeItems_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000004;
            }
            mmsTypeItems_.add(s);
            break;
          }
          // 80 = (10 << 3) | 0, which is field 10 as a varint. The raw number is stored unchecked,
          // so values with no Message.Status constant survive a parse and are written back out.
          case 80: {
            int rawValue = input.readEnum();

            status_ = rawValue;
            break;
          }
          default: {
            // Field numbers not handled above are kept in unknownFields, and writeTo emits them
            // again. A false result means an end-group tag, which also stops reading.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so a caller can recover the fields read before the
      // failure. Builder.mergeFrom relies on this.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Only lists created during this parse are wrapped. A field never seen still points at the
      // shared empty constant.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        groupNumbers_ = groupNumbers_.getUnmodifiableView();
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        groupNames_ = groupNames_.getUnmodifiableView();
      }
      if (((mutable_bitField0_ & 0x00000004) != 0)) {
        mmsTypeItems_ = mmsTypeItems_.getUnmodifiableView();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return SmsProtos.internal_static_sms_Conversation_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return SmsProtos.internal_static_sms_Conversation_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Conversation.class, Builder.class);
  }

  public static final int BTUCI_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString. Each getter converts on demand and caches the converted
   * form back into the field; volatile makes the cached reference visible to other threads. Two
   * threads converting at once store equal values, so it does not matter which write lands last.
   * The other five string fields use the same scheme.
   */
  private volatile Object btUci_;
  /**
   * <code>string btUci = 1;</code>
   * @return The btUci.
   */
  @Override
  public String getBtUci() {
    Object ref = btUci_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      // The parser and the Bytes setters both check UTF-8 before storing bytes, so this decoding
      // sees validated input.
      String s = bs.toStringUtf8();
      btUci_ = s;
      return s;
    }
  }
  /**
   * <code>string btUci = 1;</code>
   * @return The bytes for btUci.
   */
  @Override
  public ByteString
      getBtUciBytes() {
    Object ref = btUci_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      btUci_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DISPLAYNAME_FIELD_NUMBER = 2;
  private volatile Object displayName_;
  /**
   * <code>string displayName = 2;</code>
   * @return The displayName.
   */
  @Override
  public String getDisplayName() {
    Object ref = displayName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      displayName_ = s;
      return s;
    }
  }
  /**
   * <code>string displayName = 2;</code>
   * @return The bytes for displayName.
   */
  @Override
  public ByteString
      getDisplayNameBytes() {
    Object ref = displayName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      displayName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ID_FIELD_NUMBER = 3;
  private volatile Object id_;
  /**
   * <code>string id = 3;</code>
   * @return The id.
   */
  @Override
  public String getId() {
    Object ref = id_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      id_ = s;
      return s;
    }
  }
  /**
   * <code>string id = 3;</code>
   * @return The bytes for id.
   */
  @Override
  public ByteString
      getIdBytes() {
    Object ref = id_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      id_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LASTACTIVITY_FIELD_NUMBER = 4;
  private volatile Object lastActivity_;
  /**
   * <code>string lastActivity = 4;</code>
   * @return The lastActivity.
   */
  @Override
  public String getLastActivity() {
    Object ref = lastActivity_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      lastActivity_ = s;
      return s;
    }
  }
  /**
   * <code>string lastActivity = 4;</code>
   * @return The bytes for lastActivity.
   */
  @Override
  public ByteString
      getLastActivityBytes() {
    Object ref = lastActivity_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      lastActivity_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int READSTATUS_FIELD_NUMBER = 5;
  private volatile Object readStatus_;
  /**
   * <code>string readStatus = 5;</code>
   * @return The readStatus.
   */
  @Override
  public String getReadStatus() {
    Object ref = readStatus_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      readStatus_ = s;
      return s;
    }
  }
  /**
   * <code>string readStatus = 5;</code>
   * @return The bytes for readStatus.
   */
  @Override
  public ByteString
      getReadStatusBytes() {
    Object ref = readStatus_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      readStatus_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SUMMARY_FIELD_NUMBER = 6;
  private volatile Object summary_;
  /**
   * <code>string summary = 6;</code>
   * @return The summary.
   */
  @Override
  public String getSummary() {
    Object ref = summary_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      summary_ = s;
      return s;
    }
  }
  /**
   * <code>string summary = 6;</code>
   * @return The bytes for summary.
   */
  @Override
  public ByteString
      getSummaryBytes() {
    Object ref = summary_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      summary_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int GROUPNUMBERS_FIELD_NUMBER = 7;
  private LazyStringList groupNumbers_;
  /**
   * <code>repeated string groupNumbers = 7;</code>
   * @return A list containing the groupNumbers.
   */
  @Override
  public ProtocolStringList
      getGroupNumbersList() {
    // The list is already read-only or is the shared empty constant, because the parse constructor
    // and buildPartial freeze every list they hand over. It can therefore be returned without
    // copying.
    return groupNumbers_;
  }
  /**
   * <code>repeated string groupNumbers = 7;</code>
   * @return The count of groupNumbers.
   */
  @Override
  public int getGroupNumbersCount() {
    return groupNumbers_.size();
  }
  /**
   * <code>repeated string groupNumbers = 7;</code>
   * @param index The index of the element to return.
   * @return The groupNumbers at the given index.
   */
  @Override
  public String getGroupNumbers(int index) {
    return groupNumbers_.get(index);
  }
  /**
   * <code>repeated string groupNumbers = 7;</code>
   * @param index The index of the value to return.
   * @return The bytes of the groupNumbers at the given index.
   */
  @Override
  public ByteString
      getGroupNumbersBytes(int index) {
    return groupNumbers_.getByteString(index);
  }

  public static final int GROUPNAMES_FIELD_NUMBER = 8;
  private LazyStringList groupNames_;
  /**
   * <code>repeated string groupNames = 8;</code>
   * @return A list containing the groupNames.
   */
  @Override
  public ProtocolStringList
      getGroupNamesList() {
    return groupNames_;
  }
  /**
   * <code>repeated string groupNames = 8;</code>
   * @return The count of groupNames.
   */
  @Override
  public int getGroupNamesCount() {
    return groupNames_.size();
  }
  /**
   * <code>repeated string groupNames = 8;</code>
   * @param index The index of the element to return.
   * @return The groupNames at the given index.
   */
  @Override
  public String getGroupNames(int index) {
    return groupNames_.get(index);
  }
  /**
   * <code>repeated string groupNames = 8;</code>
   * @param index The index of the value to return.
   * @return The bytes of the groupNames at the given index.
   */
  @Override
  public ByteString
      getGroupNamesBytes(int index) {
    return groupNames_.getByteString(index);
  }

  public static final int MMSTYPEITEMS_FIELD_NUMBER = 9;
  private LazyStringList mmsTypeItems_;
  /**
   * <code>repeated string mmsTypeItems = 9;</code>
   * @return A list containing the mmsTypeItems.
   */
  @Override
  public ProtocolStringList
      getMmsTypeItemsList() {
    return mmsTypeItems_;
  }
  /**
   * <code>repeated string mmsTypeItems = 9;</code>
   * @return The count of mmsTypeItems.
   */
  @Override
  public int getMmsTypeItemsCount() {
    return mmsTypeItems_.size();
  }
  /**
   * <code>repeated string mmsTypeItems = 9;</code>
   * @param index The index of the element to return.
   * @return The mmsTypeItems at the given index.
   */
  @Override
  public String getMmsTypeItems(int index) {
    return mmsTypeItems_.get(index);
  }
  /**
   * <code>repeated string mmsTypeItems = 9;</code>
   * @param index The index of the value to return.
   * @return The bytes of the mmsTypeItems at the given index.
   */
  @Override
  public ByteString
      getMmsTypeItemsBytes(int index) {
    return mmsTypeItems_.getByteString(index);
  }

  public static final int STATUS_FIELD_NUMBER = 10;
  private int status_;
  /**
   * <code>.sms.Message.Status status = 10;</code>
   * @return The enum numeric value on the wire for status.
   */
  @Override public int getStatusValue() {
    return status_;
  }
  /**
   * <code>.sms.Message.Status status = 10;</code>
   * @return The status.
   */
  @Override public Message.Status getStatus() {
    // valueOf returns null for a number with no constant. That case is reported as UNRECOGNIZED,
    // while getStatusValue still returns the raw number.
    Message.Status result = Message.Status.valueOf(status_);
    return result == null ? Message.Status.UNRECOGNIZED : result;
  }

  /**
   * -1 means unknown, 1 means true and 0 means false. No field here is required, so the computed
   * result is always true.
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
    // The Bytes getter runs first and caches the UTF-8 encoding in btUci_, so writeString writes
    // those bytes without encoding again. Empty strings are skipped because proto3 puts no default
    // values on the wire; "" and unset read back the same.
    if (!getBtUciBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, btUci_);
    }
    if (!getDisplayNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, displayName_);
    }
    if (!getIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, id_);
    }
    if (!getLastActivityBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, lastActivity_);
    }
    if (!getReadStatusBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 5, readStatus_);
    }
    if (!getSummaryBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, summary_);
    }
    // Each entry is written as its own tagged element, in list order. An empty list writes
    // nothing.
    for (int i = 0; i < groupNumbers_.size(); i++) {
      GeneratedMessageV3.writeString(output, 7, groupNumbers_.getRaw(i));
    }
    for (int i = 0; i < groupNames_.size(); i++) {
      GeneratedMessageV3.writeString(output, 8, groupNames_.getRaw(i));
    }
    for (int i = 0; i < mmsTypeItems_.size(); i++) {
      GeneratedMessageV3.writeString(output, 9, mmsTypeItems_.getRaw(i));
    }
    // A status equal to UNREAD's number is omitted. Any other number is written as a varint,
    // including one with no constant.
    if (status_ != Message.Status.UNREAD.getNumber()) {
      output.writeEnum(10, status_);
    }
    // Unknown fields go last, after all known ones, so bytes kept from the parse reappear
    // unchanged.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The cached value stays valid because the message cannot change
    // after construction.
    int size = memoizedSize;
    if (size != -1) return size;

    // This must count exactly the bytes writeTo produces, field for field. Callers use it for
    // length prefixes and buffer sizes, so any change to writeTo needs the same change here.
    size = 0;
    if (!getBtUciBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, btUci_);
    }
    if (!getDisplayNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, displayName_);
    }
    if (!getIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, id_);
    }
    if (!getLastActivityBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, lastActivity_);
    }
    if (!getReadStatusBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(5, readStatus_);
    }
    if (!getSummaryBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, summary_);
    }
    {
      // computeStringSizeNoTag counts the varint length prefix plus the UTF-8 bytes. For example,
      // "ab" and "cde" give (1 + 2) + (1 + 3) = 7.
      int dataSize = 0;
      for (int i = 0; i < groupNumbers_.size(); i++) {
        dataSize += computeStringSizeNoTag(groupNumbers_.getRaw(i));
      }
      size += dataSize;
      // Each element also carries its tag. That tag takes one byte because field numbers below 16
      // with this wire type encode in a single byte (7 gives 58). The example above therefore
      // totals 7 + 2 = 9 bytes.
      size += 1 * getGroupNumbersList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < groupNames_.size(); i++) {
        dataSize += computeStringSizeNoTag(groupNames_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getGroupNamesList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < mmsTypeItems_.size(); i++) {
        dataSize += computeStringSizeNoTag(mmsTypeItems_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getMmsTypeItemsList().size();
    }
    if (status_ != Message.Status.UNREAD.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(10, status_);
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
    if (!(obj instanceof Conversation)) {
      return super.equals(obj);
    }
    Conversation other = (Conversation) obj;

    // Compares decoded strings, so a String held by one side and a ByteString held by the other
    // still match.
    if (!getBtUci()
        .equals(other.getBtUci())) return false;
    if (!getDisplayName()
        .equals(other.getDisplayName())) return false;
    if (!getId()
        .equals(other.getId())) return false;
    if (!getLastActivity()
        .equals(other.getLastActivity())) return false;
    if (!getReadStatus()
        .equals(other.getReadStatus())) return false;
    if (!getSummary()
        .equals(other.getSummary())) return false;
    if (!getGroupNumbersList()
        .equals(other.getGroupNumbersList())) return false;
    if (!getGroupNamesList()
        .equals(other.getGroupNamesList())) return false;
    if (!getMmsTypeItemsList()
        .equals(other.getMmsTypeItemsList())) return false;
    // Compared as raw numbers, so two different unrecognized values are unequal even though both
    // report UNRECOGNIZED.
    if (status_ != other.status_) return false;
    // Unknown fields count toward equality, so a message parsed from bytes carrying extra fields
    // differs from one built without them.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // The result must stay consistent with equals: every value compared there is mixed in here,
    // along with each field number.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + BTUCI_FIELD_NUMBER;
    hash = (53 * hash) + getBtUci().hashCode();
    hash = (37 * hash) + DISPLAYNAME_FIELD_NUMBER;
    hash = (53 * hash) + getDisplayName().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId().hashCode();
    hash = (37 * hash) + LASTACTIVITY_FIELD_NUMBER;
    hash = (53 * hash) + getLastActivity().hashCode();
    hash = (37 * hash) + READSTATUS_FIELD_NUMBER;
    hash = (53 * hash) + getReadStatus().hashCode();
    hash = (37 * hash) + SUMMARY_FIELD_NUMBER;
    hash = (53 * hash) + getSummary().hashCode();
    // An empty list adds nothing, so a message whose lists are all empty hashes the same as one
    // that never set them.
    if (getGroupNumbersCount() > 0) {
      hash = (37 * hash) + GROUPNUMBERS_FIELD_NUMBER;
      hash = (53 * hash) + getGroupNumbersList().hashCode();
    }
    if (getGroupNamesCount() > 0) {
      hash = (37 * hash) + GROUPNAMES_FIELD_NUMBER;
      hash = (53 * hash) + getGroupNamesList().hashCode();
    }
    if (getMmsTypeItemsCount() > 0) {
      hash = (37 * hash) + MMSTYPEITEMS_FIELD_NUMBER;
      hash = (53 * hash) + getMmsTypeItemsList().hashCode();
    }
    hash = (37 * hash) + STATUS_FIELD_NUMBER;
    hash = (53 * hash) + status_;
    // Unknown fields are included because equals compares them too.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Conversation parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Conversation parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Conversation parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Conversation parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Conversation parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Conversation parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Conversation parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Conversation parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then exactly that many bytes. This lets several messages follow
   * one another in one stream.
   */
  public static Conversation parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static Conversation parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Conversation parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Conversation parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance has nothing to copy, so this yields a fresh builder with every field at
    // its default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Conversation prototype) {
    // Merging into an all-default builder leaves no prior value to override, so the result matches
    // prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.taldevo.proto.rpc.services.sms.Conversation}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ConversationOrBuilder {
    /**
     * Copy-on-write flags for the three lists: 0x1 groupNumbers, 0x2 groupNames, 0x4 mmsTypeItems.
     * A set bit means the builder owns a private mutable list. A clear bit means the list may be
     * shared with a built message, with another message or with the empty constant, so it must be
     * copied before any change.
     */
    private int bitField0_;

    public static final Descriptors.Descriptor
        getDescriptor() {
      return SmsProtos.internal_static_sms_Conversation_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SmsProtos.internal_static_sms_Conversation_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Conversation.class, Builder.class);
    }

    // Construct using com.taldevo.proto.rpc.services.sms.Conversation.newBuilder()
    private Builder() {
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
      }
    }
    @Override
    public Builder clear() {
      // Each list goes back to the shared constant with its bit cleared. The next add then copies
      // instead of writing into the constant.
      super.clear();
      btUci_ = "";

      displayName_ = "";

      id_ = "";

      lastActivity_ = "";

      readStatus_ = "";

      summary_ = "";

      groupNumbers_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      groupNames_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      mmsTypeItems_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000004);
      status_ = 0;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return SmsProtos.internal_static_sms_Conversation_descriptor;
    }

    @Override
    public Conversation getDefaultInstanceForType() {
      return Conversation.getDefaultInstance();
    }

    @Override
    public Conversation build() {
      Conversation result = buildPartial();
      // isInitialized is always true for this type, so build never throws for missing fields.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Conversation buildPartial() {
      // String fields are passed by reference. String and ByteString values do not change, so
      // sharing them does not tie the message to later builder edits.
      Conversation result = new Conversation(this);
      result.btUci_ = btUci_;
      result.displayName_ = displayName_;
      result.id_ = id_;
      result.lastActivity_ = lastActivity_;
      result.readStatus_ = readStatus_;
      result.summary_ = summary_;
      // The list is frozen and its bit cleared, so the new message and this builder now share a
      // read-only list. The builder's next change goes through ensureGroupNumbersIsMutable and
      // copies, which leaves the built message untouched. If the bit stayed set, the builder would
      // try to write into the read-only view.
      if (((bitField0_ & 0x00000001) != 0)) {
        groupNumbers_ = groupNumbers_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.groupNumbers_ = groupNumbers_;
      if (((bitField0_ & 0x00000002) != 0)) {
        groupNames_ = groupNames_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.groupNames_ = groupNames_;
      if (((bitField0_ & 0x00000004) != 0)) {
        mmsTypeItems_ = mmsTypeItems_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000004);
      }
      result.mmsTypeItems_ = mmsTypeItems_;
      result.status_ = status_;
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
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Other message types fall back to the descriptor-based merge in the base class.
      if (other instanceof Conversation) {
        return mergeFrom((Conversation)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Conversation other) {
      // Merging the default instance changes nothing and returns before onChanged.
      if (other == Conversation.getDefaultInstance()) return this;
      // Only non-empty strings override. An empty string in other cannot clear a value here,
      // because it is indistinguishable from unset.
      if (!other.getBtUci().isEmpty()) {
        btUci_ = other.btUci_;
        onChanged();
      }
      if (!other.getDisplayName().isEmpty()) {
        displayName_ = other.displayName_;
        onChanged();
      }
      if (!other.getId().isEmpty()) {
        id_ = other.id_;
        onChanged();
      }
      if (!other.getLastActivity().isEmpty()) {
        lastActivity_ = other.lastActivity_;
        onChanged();
      }
      if (!other.getReadStatus().isEmpty()) {
        readStatus_ = other.readStatus_;
        onChanged();
      }
      if (!other.getSummary().isEmpty()) {
        summary_ = other.summary_;
        onChanged();
      }
      // Lists append. If this list is empty, other's list is adopted by reference and the bit is
      // cleared, so the first later edit copies instead of changing other's list.
      if (!other.groupNumbers_.isEmpty()) {
        if (groupNumbers_.isEmpty()) {
          groupNumbers_ = other.groupNumbers_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureGroupNumbersIsMutable();
          groupNumbers_.addAll(other.groupNumbers_);
        }
        onChanged();
      }
      if (!other.groupNames_.isEmpty()) {
        if (groupNames_.isEmpty()) {
          groupNames_ = other.groupNames_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureGroupNamesIsMutable();
          groupNames_.addAll(other.groupNames_);
        }
        onChanged();
      }
      if (!other.mmsTypeItems_.isEmpty()) {
        if (mmsTypeItems_.isEmpty()) {
          mmsTypeItems_ = other.mmsTypeItems_;
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          ensureMmsTypeItemsIsMutable();
          mmsTypeItems_.addAll(other.mmsTypeItems_);
        }
        onChanged();
      }
      // 0 is treated as unset, so a merge cannot reset status to 0.
      if (other.status_ != 0) {
        setStatusValue(other.getStatusValue());
      }
      // Unknown fields are merged with the existing ones, not replaced.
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
      Conversation parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the partly read message is still merged in the finally block before the
        // exception leaves. The builder therefore keeps every field read before the failure.
        // unwrapIOException rethrows the underlying IOException when the error came from the
        // stream itself.
        parsedMessage = (Conversation) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private Object btUci_ = "";
    /**
     * <code>string btUci = 1;</code>
     * @return The btUci.
     */
    @Override
    public String getBtUci() {
      Object ref = btUci_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        btUci_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string btUci = 1;</code>
     * @return The bytes for btUci.
     */
    @Override
    public ByteString
        getBtUciBytes() {
      Object ref = btUci_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        btUci_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string btUci = 1;</code>
     * @param value The btUci to set.
     * @return This builder for chaining.
     */
    public Builder setBtUci(
        String value) {
      // Null is rejected because string fields have no null state. clearBtUci returns the field to
      // "".
      if (value == null) { throw new NullPointerException(); }
      
      btUci_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string btUci = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearBtUci() {
      
      btUci_ = getDefaultInstance().getBtUci();
      onChanged();
      return this;
    }
    /**
     * <code>string btUci = 1;</code>
     * @param value The bytes for btUci to set.
     * @return This builder for chaining.
     */
    public Builder setBtUciBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8. This gives the same guarantee as the parser, so
      // getBtUci can decode later without loss.
      checkByteStringIsUtf8(value);
      
      btUci_ = value;
      onChanged();
      return this;
    }

    private Object displayName_ = "";
    /**
     * <code>string displayName = 2;</code>
     * @return The displayName.
     */
    @Override
    public String getDisplayName() {
      Object ref = displayName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        displayName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string displayName = 2;</code>
     * @return The bytes for displayName.
     */
    @Override
    public ByteString
        getDisplayNameBytes() {
      Object ref = displayName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        displayName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string displayName = 2;</code>
     * @param value The displayName to set.
     * @return This builder for chaining.
     */
    public Builder setDisplayName(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      displayName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string displayName = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearDisplayName() {
      
      displayName_ = getDefaultInstance().getDisplayName();
      onChanged();
      return this;
    }
    /**
     * <code>string displayName = 2;</code>
     * @param value The bytes for displayName to set.
     * @return This builder for chaining.
     */
    public Builder setDisplayNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      
      displayName_ = value;
      onChanged();
      return this;
    }

    private Object id_ = "";
    /**
     * <code>string id = 3;</code>
     * @return The id.
     */
    @Override
    public String getId() {
      Object ref = id_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        id_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string id = 3;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
        getIdBytes() {
      Object ref = id_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        id_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string id = 3;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      id_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string id = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      
      id_ = getDefaultInstance().getId();
      onChanged();
      return this;
    }
    /**
     * <code>string id = 3;</code>
     * @param value The bytes for id to set.
     * @return This builder for chaining.
     */
    public Builder setIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      
      id_ = value;
      onChanged();
      return this;
    }

    private Object lastActivity_ = "";
    /**
     * <code>string lastActivity = 4;</code>
     * @return The lastActivity.
     */
    @Override
    public String getLastActivity() {
      Object ref = lastActivity_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        lastActivity_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string lastActivity = 4;</code>
     * @return The bytes for lastActivity.
     */
    @Override
    public ByteString
        getLastActivityBytes() {
      Object ref = lastActivity_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        lastActivity_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string lastActivity = 4;</code>
     * @param value The lastActivity to set.
     * @return This builder for chaining.
     */
    public Builder setLastActivity(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      lastActivity_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string lastActivity = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastActivity() {
      
      lastActivity_ = getDefaultInstance().getLastActivity();
      onChanged();
      return this;
    }
    /**
     * <code>string lastActivity = 4;</code>
     * @param value The bytes for lastActivity to set.
     * @return This builder for chaining.
     */
    public Builder setLastActivityBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      
      lastActivity_ = value;
      onChanged();
      return this;
    }

    private Object readStatus_ = "";
    /**
     * <code>string readStatus = 5;</code>
     * @return The readStatus.
     */
    @Override
    public String getReadStatus() {
      Object ref = readStatus_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        readStatus_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string readStatus = 5;</code>
     * @return The bytes for readStatus.
     */
    @Override
    public ByteString
        getReadStatusBytes() {
      Object ref = readStatus_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        readStatus_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string readStatus = 5;</code>
     * @param value The readStatus to set.
     * @return This builder for chaining.
     */
    public Builder setReadStatus(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      readStatus_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string readStatus = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearReadStatus() {
      
      readStatus_ = getDefaultInstance().getReadStatus();
      onChanged();
      return this;
    }
    /**
     * <code>string readStatus = 5;</code>
     * @param value The bytes for readStatus to set.
     * @return This builder for chaining.
     */
    public Builder setReadStatusBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      
      readStatus_ = value;
      onChanged();
      return this;
    }

    private Object summary_ = "";
    /**
     * <code>string summary = 6;</code>
     * @return The summary.
     */
    @Override
    public String getSummary() {
      Object ref = summary_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        summary_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string summary = 6;</code>
     * @return The bytes for summary.
     */
    @Override
    public ByteString
        getSummaryBytes() {
      Object ref = summary_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        summary_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string summary = 6;</code>
     * @param value The summary to set.
     * @return This builder for chaining.
     */
    public Builder setSummary(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      summary_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string summary = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearSummary() {
      
      summary_ = getDefaultInstance().getSummary();
      onChanged();
      return this;
    }
    /**
     * <code>string summary = 6;</code>
     * @param value The bytes for summary to set.
     * @return This builder for chaining.
     */
    public Builder setSummaryBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      
      summary_ = value;
      onChanged();
      return this;
    }

    private LazyStringList groupNumbers_ = LazyStringArrayList.EMPTY;
    /**
     * On the first change, copies the current list into a private one. The current list may be the
     * shared empty constant or a list shared with a message. After that, changes go straight to
     * the private list.
     */
    private void ensureGroupNumbersIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        groupNumbers_ = new LazyStringArrayList(groupNumbers_);
        bitField0_ |= 0x00000001;
      }
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @return A list containing the groupNumbers.
     */
    @Override
    public ProtocolStringList
        getGroupNumbersList() {
      // Returns a read-only view, so callers cannot change the list without going through the bit
      // bookkeeping.
      return groupNumbers_.getUnmodifiableView();
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @return The count of groupNumbers.
     */
    @Override
    public int getGroupNumbersCount() {
      return groupNumbers_.size();
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @param index The index of the element to return.
     * @return The groupNumbers at the given index.
     */
    @Override
    public String getGroupNumbers(int index) {
      return groupNumbers_.get(index);
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @param index The index of the value to return.
     * @return The bytes of the groupNumbers at the given index.
     */
    @Override
    public ByteString
        getGroupNumbersBytes(int index) {
      return groupNumbers_.getByteString(index);
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @param index The index to set the value at.
     * @param value The groupNumbers to set.
     * @return This builder for chaining.
     */
    public Builder setGroupNumbers(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureGroupNumbersIsMutable();
      // index must lie in 0..size-1; otherwise the list throws IndexOutOfBoundsException.
      groupNumbers_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @param value The groupNumbers to add.
     * @return This builder for chaining.
     */
    public Builder addGroupNumbers(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureGroupNumbersIsMutable();
      groupNumbers_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @param values The groupNumbers to add.
     * @return This builder for chaining.
     */
    public Builder addAllGroupNumbers(
        Iterable<String> values) {
      ensureGroupNumbersIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, groupNumbers_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearGroupNumbers() {
      // Points back at the shared constant instead of clearing in place, so a list shared with a
      // built message is never emptied.
      groupNumbers_ =
        LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNumbers = 7;</code>
     * @param value The bytes of the groupNumbers to add.
     * @return This builder for chaining.
     */
    public Builder addGroupNumbersBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureGroupNumbersIsMutable();
      groupNumbers_.add(value);
      onChanged();
      return this;
    }

    private LazyStringList groupNames_ = LazyStringArrayList.EMPTY;
    private void ensureGroupNamesIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        groupNames_ = new LazyStringArrayList(groupNames_);
        bitField0_ |= 0x00000002;
      }
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @return A list containing the groupNames.
     */
    @Override
    public ProtocolStringList
        getGroupNamesList() {
      return groupNames_.getUnmodifiableView();
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @return The count of groupNames.
     */
    @Override
    public int getGroupNamesCount() {
      return groupNames_.size();
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @param index The index of the element to return.
     * @return The groupNames at the given index.
     */
    @Override
    public String getGroupNames(int index) {
      return groupNames_.get(index);
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @param index The index of the value to return.
     * @return The bytes of the groupNames at the given index.
     */
    @Override
    public ByteString
        getGroupNamesBytes(int index) {
      return groupNames_.getByteString(index);
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @param index The index to set the value at.
     * @param value The groupNames to set.
     * @return This builder for chaining.
     */
    public Builder setGroupNames(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureGroupNamesIsMutable();
      groupNames_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @param value The groupNames to add.
     * @return This builder for chaining.
     */
    public Builder addGroupNames(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureGroupNamesIsMutable();
      groupNames_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @param values The groupNames to add.
     * @return This builder for chaining.
     */
    public Builder addAllGroupNames(
        Iterable<String> values) {
      ensureGroupNamesIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, groupNames_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearGroupNames() {
      groupNames_ =
        LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string groupNames = 8;</code>
     * @param value The bytes of the groupNames to add.
     * @return This builder for chaining.
     */
    public Builder addGroupNamesBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureGroupNamesIsMutable();
      groupNames_.add(value);
      onChanged();
      return this;
    }

    private LazyStringList mmsTypeItems_ = LazyStringArrayList.EMPTY;
    private void ensureMmsTypeItemsIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        mmsTypeItems_ = new LazyStringArrayList(mmsTypeItems_);
        bitField0_ |= 0x00000004;
      }
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @return A list containing the mmsTypeItems.
     */
    @Override
    public ProtocolStringList
        getMmsTypeItemsList() {
      return mmsTypeItems_.getUnmodifiableView();
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @return The count of mmsTypeItems.
     */
    @Override
    public int getMmsTypeItemsCount() {
      return mmsTypeItems_.size();
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @param index The index of the element to return.
     * @return The mmsTypeItems at the given index.
     */
    @Override
    public String getMmsTypeItems(int index) {
      return mmsTypeItems_.get(index);
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @param index The index of the value to return.
     * @return The bytes of the mmsTypeItems at the given index.
     */
    @Override
    public ByteString
        getMmsTypeItemsBytes(int index) {
      return mmsTypeItems_.getByteString(index);
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @param index The index to set the value at.
     * @param value The mmsTypeItems to set.
     * @return This builder for chaining.
     */
    public Builder setMmsTypeItems(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureMmsTypeItemsIsMutable();
      mmsTypeItems_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @param value The mmsTypeItems to add.
     * @return This builder for chaining.
     */
    public Builder addMmsTypeItems(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureMmsTypeItemsIsMutable();
      mmsTypeItems_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @param values The mmsTypeItems to add.
     * @return This builder for chaining.
     */
    public Builder addAllMmsTypeItems(
        Iterable<String> values) {
      ensureMmsTypeItemsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, mmsTypeItems_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearMmsTypeItems() {
      mmsTypeItems_ =
        LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string mmsTypeItems = 9;</code>
     * @param value The bytes of the mmsTypeItems to add.
     * @return This builder for chaining.
     */
    public Builder addMmsTypeItemsBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureMmsTypeItemsIsMutable();
      mmsTypeItems_.add(value);
      onChanged();
      return this;
    }

    private int status_ = 0;
    /**
     * <code>.sms.Message.Status status = 10;</code>
     * @return The enum numeric value on the wire for status.
     */
    @Override public int getStatusValue() {
      return status_;
    }
    /**
     * <code>.sms.Message.Status status = 10;</code>
     * @param value The enum numeric value on the wire for status to set.
     * @return This builder for chaining.
     */
    public Builder setStatusValue(int value) {
      // Any number is accepted, including one with no Message.Status constant. getStatus then
      // reports UNRECOGNIZED, while the raw number is kept and written.
      status_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.sms.Message.Status status = 10;</code>
     * @return The status.
     */
    @Override
    public Message.Status getStatus() {
      Message.Status result = Message.Status.valueOf(status_);
      return result == null ? Message.Status.UNRECOGNIZED : result;
    }
    /**
     * <code>.sms.Message.Status status = 10;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(Message.Status value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      status_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.sms.Message.Status status = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      
      status_ = 0;
      onChanged();
      return this;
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

  }

  private static final Conversation DEFAULT_INSTANCE;
  static {
    // The no-arg constructor leaves all strings "", the lists on the shared empty constant and
    // status at 0. newBuilder, toBuilder and the clear methods all treat this instance as the
    // defaults.
    DEFAULT_INSTANCE = new Conversation();
  }

  public static Conversation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Conversation>
      PARSER = new AbstractParser<Conversation>() {
    @Override
    public Conversation parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // All parsing happens in the stream constructor, and its errors carry the unfinished
      // message.
      return new Conversation(input, extensionRegistry);
    }
  };

  public static Parser<Conversation> parser() {
    return PARSER;
  }

  @Override
  public Parser<Conversation> getParserForType() {
    return PARSER;
  }

  @Override
  public Conversation getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
