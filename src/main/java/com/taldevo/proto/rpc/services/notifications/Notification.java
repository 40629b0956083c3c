/*
 * Holds one notification record as an immutable protobuf message of thirty-one fields and converts
 * it to and from the protobuf wire format. The fields are strings, two nested Image values, a
 * repeated NotificationAction list, booleans, 32-bit integers and an unsigned 64-bit time. Reading
 * goes through PARSER, whose parsePartialFrom runs the private stream constructor that fills
 * fields tag by tag. Writing goes through writeTo and getSerializedSize, which skip every field
 * still at its default. Values are assembled in the nested Builder and copied into a fresh message
 * by buildPartial, while toBuilder and mergeFrom carry data back into a Builder. String fields on
 * both sides are stored as either String or ByteString and converted lazily, and the message
 * caches its size and hash after first computing them.
 */
package com.taldevo.proto.rpc.services.notifications;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.taldevo.proto.rpc.services.common.Image;
import com.taldevo.proto.rpc.services.common.ImageOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Instances are immutable once built: values are set only by the parsing constructor or by
 * Builder.buildPartial. Afterwards a string field changes only its stored form, when a getter
 * swaps String for ByteString or back. That is what lets getSerializedSize and hashCode cache
 * their results safely across calls.
 */
public final class Notification extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.taldevo.proto.rpc.services.notifications.Notification)
        NotificationOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Notification.newBuilder() to construct.
    private Notification(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Gives every string and list field a non-null empty value so getters, writeTo and equals
     * never meet null, while icon_ and appIcon_ stay null to mean unset. Primitive fields take
     * their declared defaults. DEFAULT_INSTANCE, newInstance and the parsing constructor all start
     * from here.
     */
    private Notification() {
        this.key_ = "";
        this.extraText_ = "";
        this.extraSubText_ = "";
        this.extraTitle_ = "";
        this.lines_ = "";
        this.packageName_ = "";
        this.appName_ = "";
        this.groupId_ = "";
        this.groupKey_ = "";
        this.category_ = "";
        this.originalKey_ = "";
        this.summary_ = "";
        this.bigText_ = "";
        this.tag_ = "";
        // The shared immutable empty list; the parser replaces it with its own ArrayList only when
        // a first action arrives, so a message without actions allocates no list.
        actions_ = Collections.emptyList();
        this.style_ = "";
        this.phoneNumber_ = "";
        this.contactName_ = "";
        this.phoneNumberType_ = "";
    }

    /**
     * Hook through which the base message class can obtain a blank instance of this type; the
     * parameter only marks the signature and is ignored.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new Notification();
    }

    /**
     * Returns the fields whose numbers this type does not know, captured while parsing or carried
     * over from a Builder. writeTo emits them again, so data from newer senders survives a
     * read-modify-write cycle.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tags until the end of input (tag 0) or an end-group tag, storing each known field and
     * collecting every other field into an unknown-field set. When a field repeats in the input, a
     * scalar keeps the last value, Image occurrences are merged, and actions are appended. The
     * registry must be non-null; it is passed on to nested message parsers and to unknown-field
     * parsing.
     */
    private Notification(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        // Bit 0 records whether actions_ has been swapped for this parse's own ArrayList. Without
        // it, each action after the first would reset the list and drop the earlier ones.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // Each tag packs field number and wire type as number*8+type: 10 is field 1 with
                // type 2 (length-delimited), and 104 is field 13 with type 0 (varint). So the case
                // labels follow the field numbers in steps of 8, with type 2 for strings and
                // messages and type 0 for bools and integers.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // readTag returns 0 once the input is exhausted, which ends the loop
                        // normally rather than as an error.
                        done = true;
                        break;
                    case 10: {
                        // readStringRequireUtf8 decodes at once and throws
                        // InvalidProtocolBufferException on invalid UTF-8, so every parsed string
                        // field holds a String rather than a ByteString.
                        key_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 18: {
                        extraText_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 26: {
                        extraSubText_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 34: {
                        extraTitle_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 42: {
                        lines_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 50: {
                        packageName_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 58: {
                        // When icon occurs more than once in one stream, the later occurrence is
                        // merged into the earlier value field by field instead of replacing it.
                        // subBuilder starts from the earlier icon, mergeFrom applies the new one,
                        // and buildPartial stores the combined Image.
                        Image.Builder subBuilder = null;
                        if (icon_ != null) {
                            subBuilder = icon_.toBuilder();
                        }
                        icon_ = input.readMessage(Image.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(icon_);
                            icon_ = subBuilder.buildPartial();
                        }
                        break;
                    }
                    case 66: {
                        appName_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 74: {
                        groupId_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 82: {
                        groupKey_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 90: {
                        // appIcon (field 11, tag 90 = 11*8+2) follows the same merge-on-repeat
                        // rule as icon above.
                        Image.Builder subBuilder = null;
                        if (appIcon_ != null) {
                            subBuilder = appIcon_.toBuilder();
                        }
                        appIcon_ = input.readMessage(Image.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(appIcon_);
                            appIcon_ = subBuilder.buildPartial();
                        }
                        break;
                    }
                    case 98: {
                        category_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 104: {
                        // Repeated bool and integer fields simply overwrite, so the last
                        // occurrence wins; for example id 3 followed by id 9 in the same input
                        // leaves id_ at 9.
                        isGroupSummary_ = input.readBool();
                        break;
                    }
                    case 112: {
                        // int32 is read as a varint and narrowed to int. A negative id is sent
                        // sign-extended as ten bytes and still comes back as the same int.
                        id_ = input.readInt32();
                        break;
                    }
                    case 122: {
                        originalKey_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 130: {
                        summary_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 138: {
                        bigText_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 146: {
                        tag_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 154: {
                        // The first action replaces the shared empty list with a private ArrayList
                        // and sets bit 0; every later action goes straight to add, keeping input
                        // order.
                        if ((mutable_bitField0_ & 0x00000001) == 0) {
                            actions_ = new ArrayList<NotificationAction>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        actions_.add(
                                input.readMessage(NotificationAction.parser(), extensionRegistry));
                        break;
                    }
                    case 160: {
                        alertOnce_ = input.readBool();
                        break;
                    }
                    case 168: {
                        fullScreen_ = input.readBool();
                        break;
                    }
                    case 176: {
                        groupAlertBehavior_ = input.readInt32();
                        break;
                    }
                    case 184: {
                        importance_ = input.readInt32();
                        break;
                    }
                    case 192: {
                        hasSound_ = input.readBool();
                        break;
                    }
                    case 200: {
                        // uint64 is read into a signed long without a range check. Values up to
                        // 2^63-1 read as themselves and larger ones come out negative, so code
                        // comparing or printing time must treat it as unsigned.
                        time_ = input.readUInt64();
                        break;
                    }
                    case 210: {
                        style_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 216: {
                        isPinned_ = input.readBool();
                        break;
                    }
                    case 224: {
                        showToast_ = input.readBool();
                        break;
                    }
                    case 234: {
                        phoneNumber_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 242: {
                        contactName_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 250: {
                        phoneNumberType_ = input.readStringRequireUtf8();
                        break;
                    }
                    // Any other tag goes to parseUnknownField, including a known field number sent
                    // with an unexpected wire type, such as tag 8 for field 1 as a varint. It
                    // returns false on an end-group tag, which ends the loop just as tag 0 does.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The thrown exception carries this partly filled message, which
            // Builder.mergeFrom(CodedInputStream, ...) retrieves to keep what was read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are wrapped so this constructor throws only
            // InvalidProtocolBufferException, again with the partial message attached.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs after success and failure alike, so even a partial message exposes an
            // unmodifiable actions list and a built unknown-field set instead of a half-built
            // builder.
            if ((mutable_bitField0_ & 0x00000001) != 0) {
                actions_ = Collections.unmodifiableList(actions_);
            }
            this.unknownFields = unknownFields.build();
            // Base-class finishing step applied on every parse, successful or not, after the field
            // values are final.
            makeExtensionsImmutable();
        }
    }

    /**
     * The descriptor lives in NotificationsProtos and lists field names, numbers and types for
     * reflective access. hashCode also seeds every message hash with it, so two message types with
     * the same field values start from different seeds.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return NotificationsProtos.internal_static_notifications_Notification_descriptor;
    }

    /**
     * Binds the descriptor's fields to the getters and setters of Notification and Builder on
     * first use. The base class relies on this table for reflective getField, setField and related
     * calls.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return NotificationsProtos.internal_static_notifications_Notification_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Notification.class, Builder.class);
    }

    /**
     * Field numbers identify each field on the wire and must match the tags handled by the parsing
     * constructor; renumbering breaks reading of data already written. key is field 1, written
     * with tag 10 = 1*8+2.
     */
    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString with the same UTF-8 text. It is volatile so that a
     * cached conversion written by one thread becomes visible to others as a complete reference.
     */
    private volatile Object key_;

    /**
     * <code>string key = 1;</code>
     *
     * @return The key.
     */
    @Override
    public String getKey() {
        // Returns a stored String directly; otherwise it decodes the ByteString once and stores
        // the String back, so later calls skip the decode. Concurrent first calls each store an
        // equal String.
        Object ref = key_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            key_ = s;
            return s;
        }
    }

    /**
     * <code>string key = 1;</code>
     *
     * @return The bytes for key.
     */
    @Override
    public ByteString
    getKeyBytes() {
        // Counterpart of getKey: encodes the String once and caches the ByteString, so the field
        // ends up in whichever form was requested last. writeTo and getSerializedSize call this to
        // test emptiness, which leaves every non-empty string in ByteString form after
        // serialization.
        Object ref = key_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            key_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * extraText is field 2, written with tag 18 = 2*8+2. As with every string field here, an empty
     * value is treated as absent on the wire.
     */
    public static final int EXTRATEXT_FIELD_NUMBER = 2;
    private volatile Object extraText_;

    /**
     * <code>string extraText = 2;</code>
     *
     * @return The extraText.
     */
    @Override
    public String getExtraText() {
        // Same decode-and-cache as getKey. After parsing the value is already a String, so the
        // decode branch is reached only after getExtraTextBytes or a Builder's setExtraTextBytes
        // stored a ByteString.
        Object ref = extraText_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            extraText_ = s;
            return s;
        }
    }

    /**
     * <code>string extraText = 2;</code>
     *
     * @return The bytes for extraText.
     */
    @Override
    public ByteString
    getExtraTextBytes() {
        Object ref = extraText_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            extraText_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * extraSubText is field 3, tag 26.
     */
    public static final int EXTRASUBTEXT_FIELD_NUMBER = 3;
    private volatile Object extraSubText_;

    /**
     * <code>string extraSubText = 3;</code>
     *
     * @return The extraSubText.
     */
    @Override
    public String getExtraSubText() {
        Object ref = extraSubText_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            extraSubText_ = s;
            return s;
        }
    }

    /**
     * <code>string extraSubText = 3;</code>
     *
     * @return The bytes for extraSubText.
     */
    @Override
    public ByteString
    getExtraSubTextBytes() {
        Object ref = extraSubText_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            extraSubText_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * extraTitle is field 4, tag 34.
     */
    public static final int EXTRATITLE_FIELD_NUMBER = 4;
    private volatile Object extraTitle_;

    /**
     * <code>string extraTitle = 4;</code>
     *
     * @return The extraTitle.
     */
    @Override
    public String getExtraTitle() {
        Object ref = extraTitle_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            extraTitle_ = s;
            return s;
        }
    }

    /**
     * <code>string extraTitle = 4;</code>
     *
     * @return The bytes for extraTitle.
     */
    @Override
    public ByteString
    getExtraTitleBytes() {
        Object ref = extraTitle_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            extraTitle_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * lines is one string field (number 5, tag 42), not a repeated list.
     */
    public static final int LINES_FIELD_NUMBER = 5;
    private volatile Object lines_;

    /**
     * <code>string lines = 5;</code>
     *
     * @return The lines.
     */
    @Override
    public String getLines() {
        Object ref = lines_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            lines_ = s;
            return s;
        }
    }

    /**
     * <code>string lines = 5;</code>
     *
     * @return The bytes for lines.
     */
    @Override
    public ByteString
    getLinesBytes() {
        Object ref = lines_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            lines_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * packageName is field 6, tag 50.
     */
    public static final int PACKAGENAME_FIELD_NUMBER = 6;
    private volatile Object packageName_;

    /**
     * <code>string packageName = 6;</code>
     *
     * @return The packageName.
     */
    @Override
    public String getPackageName() {
        Object ref = packageName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            packageName_ = s;
            return s;
        }
    }

    /**
     * <code>string packageName = 6;</code>
     *
     * @return The bytes for packageName.
     */
    @Override
    public ByteString
    getPackageNameBytes() {
        Object ref = packageName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            packageName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * icon is field 7, tag 58 = 7*8+2; as a nested message it is written length-delimited, its
     * bytes preceded by their count.
     */
    public static final int ICON_FIELD_NUMBER = 7;
    /**
     * null means the icon is unset, which is distinct from a set but empty Image; hasIcon tests
     * exactly this reference.
     */
    private Image icon_;

    /**
     * <code>.common.Image icon = 7;</code>
     *
     * @return Whether the icon field is set.
     */
    @Override
    public boolean hasIcon() {
        return this.icon_ != null;
    }

    /**
     * <code>.common.Image icon = 7;</code>
     *
     * @return The icon.
     */
    @Override
    public Image getIcon() {
        // Never returns null: an unset icon yields the shared default Image, so callers must use
        // hasIcon to tell unset from empty.
        return this.icon_ == null ? Image.getDefaultInstance() : this.icon_;
    }

    /**
     * <code>.common.Image icon = 7;</code>
     */
    @Override
    public ImageOrBuilder getIconOrBuilder() {
        // The immutable message has no nested builder, so the read-only view is the Image itself.
        return getIcon();
    }

    /**
     * appName is field 8, tag 66.
     */
    public static final int APPNAME_FIELD_NUMBER = 8;
    @SuppressWarnings("serial")
    private volatile Object appName_;

    /**
     * <code>string appName = 8;</code>
     *
     * @return The appName.
     */
    @Override
    public String getAppName() {
        Object ref = appName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appName_ = s;
            return s;
        }
    }

    /**
     * <code>string appName = 8;</code>
     *
     * @return The bytes for appName.
     */
    @Override
    public ByteString
    getAppNameBytes() {
        Object ref = appName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            appName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * groupId is field 9, tag 74.
     */
    public static final int GROUPID_FIELD_NUMBER = 9;
    @SuppressWarnings("serial")
    private volatile Object groupId_;

    /**
     * <code>string groupId = 9;</code>
     *
     * @return The groupId.
     */
    @Override
    public String getGroupId() {
        Object ref = groupId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            groupId_ = s;
            return s;
        }
    }

    /**
     * <code>string groupId = 9;</code>
     *
     * @return The bytes for groupId.
     */
    @Override
    public ByteString
    getGroupIdBytes() {
        Object ref = groupId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            groupId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * groupKey is field 10, tag 82.
     */
    public static final int GROUPKEY_FIELD_NUMBER = 10;
    @SuppressWarnings("serial")
    private volatile Object groupKey_;

    /**
     * <code>string groupKey = 10;</code>
     *
     * @return The groupKey.
     */
    @Override
    public String getGroupKey() {
        Object ref = groupKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            groupKey_ = s;
            return s;
        }
    }

    /**
     * <code>string groupKey = 10;</code>
     *
     * @return The bytes for groupKey.
     */
    @Override
    public ByteString
    getGroupKeyBytes() {
        Object ref = groupKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            groupKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * appIcon is field 11, tag 90, a second Image with the same unset-versus-empty rules as icon.
     */
    public static final int APPICON_FIELD_NUMBER = 11;
    private Image appIcon_;

    /**
     * <code>.common.Image appIcon = 11;</code>
     *
     * @return Whether the appIcon field is set.
     */
    @Override
    public boolean hasAppIcon() {
        return this.appIcon_ != null;
    }

    /**
     * <code>.common.Image appIcon = 11;</code>
     *
     * @return The appIcon.
     */
    @Override
    public Image getAppIcon() {
        return this.appIcon_ == null ? Image.getDefaultInstance() : this.appIcon_;
    }

    /**
     * <code>.common.Image appIcon = 11;</code>
     */
    @Override
    public ImageOrBuilder getAppIconOrBuilder() {
        return getAppIcon();
    }

    /**
     * category is field 12, tag 98.
     */
    public static final int CATEGORY_FIELD_NUMBER = 12;
    @SuppressWarnings("serial")
    private volatile Object category_;

    /**
     * <code>string category = 12;</code>
     *
     * @return The category.
     */
    @Override
    public String getCategory() {
        Object ref = category_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            category_ = s;
            return s;
        }
    }

    /**
     * <code>string category = 12;</code>
     *
     * @return The bytes for category.
     */
    @Override
    public ByteString
    getCategoryBytes() {
        Object ref = category_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            category_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * isGroupSummary is field 13, tag 104 = 13*8+0, a varint.
     */
    public static final int ISGROUPSUMMARY_FIELD_NUMBER = 13;
    /**
     * false is the default and is never written, so a reader cannot tell an explicit false from an
     * absent field. The same holds for every bool and integer field below.
     */
    private boolean isGroupSummary_ = false;

    /**
     * <code>bool isGroupSummary = 13;</code>
     *
     * @return The isGroupSummary.
     */
    @Override
    public boolean getIsGroupSummary() {
        return isGroupSummary_;
    }

    /**
     * id is field 14, tag 112.
     */
    public static final int ID_FIELD_NUMBER = 14;
    /**
     * 0 is both the default and the value meaning not sent; writeTo omits it and Builder.mergeFrom
     * does not copy it.
     */
    private int id_ = 0;

    /**
     * <code>int32 id = 14;</code>
     *
     * @return The id.
     */
    @Override
    public int getId() {
        return id_;
    }

    /**
     * originalKey is field 15, tag 122, the last field number whose tag fits in one varint byte.
     */
    public static final int ORIGINALKEY_FIELD_NUMBER = 15;
    @SuppressWarnings("serial")
    private volatile Object originalKey_;

    /**
     * <code>string originalKey = 15;</code>
     *
     * @return The originalKey.
     */
    @Override
    public String getOriginalKey() {
        Object ref = originalKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            originalKey_ = s;
            return s;
        }
    }

    /**
     * <code>string originalKey = 15;</code>
     *
     * @return The bytes for originalKey.
     */
    @Override
    public ByteString
    getOriginalKeyBytes() {
        Object ref = originalKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            originalKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * summary is field 16, tag 130. From here on every tag takes two bytes on the wire, since each
     * varint byte carries only 7 bits and 130 exceeds 127.
     */
    public static final int SUMMARY_FIELD_NUMBER = 16;
    @SuppressWarnings("serial")
    private volatile Object summary_;

    /**
     * <code>string summary = 16;</code>
     *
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
     * <code>string summary = 16;</code>
     *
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
     * bigText is field 17, tag 138.
     */
    public static final int BIGTEXT_FIELD_NUMBER = 17;
    @SuppressWarnings("serial")
    private volatile Object bigText_;

    /**
     * <code>string bigText = 17;</code>
     *
     * @return The bigText.
     */
    @Override
    public String getBigText() {
        Object ref = bigText_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            bigText_ = s;
            return s;
        }
    }

    /**
     * <code>string bigText = 17;</code>
     *
     * @return The bytes for bigText.
     */
    @Override
    public ByteString
    getBigTextBytes() {
        Object ref = bigText_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            bigText_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * This field is named tag and is field 18, wire tag 146; its name has nothing to do with wire
     * tags.
     */
    public static final int TAG_FIELD_NUMBER = 18;
    @SuppressWarnings("serial")
    private volatile Object tag_;

    /**
     * <code>string tag = 18;</code>
     *
     * @return The tag.
     */
    @Override
    public String getTag() {
        Object ref = tag_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            tag_ = s;
            return s;
        }
    }

    /**
     * <code>string tag = 18;</code>
     *
     * @return The bytes for tag.
     */
    @Override
    public ByteString
    getTagBytes() {
        Object ref = tag_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            tag_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * actions is field 19, tag 154, repeated: each element is written as its own tag-plus-message
     * record.
     */
    public static final int ACTIONS_FIELD_NUMBER = 19;
    /**
     * Set only by the parsing constructor and by Builder.buildPartialRepeatedFields. In both cases
     * the message receives a list it does not modify, and the getters below return it without
     * copying.
     */
    @SuppressWarnings("serial")
    private List<NotificationAction> actions_;

    /**
     * <code>repeated .notifications.NotificationAction actions = 19;</code>
     */
    @Override
    public List<NotificationAction> getActionsList() {
        // Returns the stored list itself. It may be the same list object the building Builder
        // held, which is why buildPartialRepeatedFields wraps it unmodifiable and the Builder
        // copies it before its next edit.
        return actions_;
    }

    /**
     * <code>repeated .notifications.NotificationAction actions = 19;</code>
     */
    @Override
    public List<? extends NotificationActionOrBuilder>
    getActionsOrBuilderList() {
        // The same list, typed as its read-only interface, since each built NotificationAction is
        // also its own OrBuilder view.
        return actions_;
    }

    /**
     * <code>repeated .notifications.NotificationAction actions = 19;</code>
     */
    @Override
    public int getActionsCount() {
        // Returns 0 rather than failing when there are no actions, because the field then holds
        // the empty list, never null.
        return actions_.size();
    }

    /**
     * <code>repeated .notifications.NotificationAction actions = 19;</code>
     */
    @Override
    public NotificationAction getActions(int index) {
        // index must be 0 to count-1; anything else throws IndexOutOfBoundsException from the
        // list.
        return actions_.get(index);
    }

    /**
     * <code>repeated .notifications.NotificationAction actions = 19;</code>
     */
    @Override
    public NotificationActionOrBuilder getActionsOrBuilder(
            int index) {
        return actions_.get(index);
    }

    /**
     * alertOnce is field 20, tag 160.
     */
    public static final int ALERTONCE_FIELD_NUMBER = 20;
    private boolean alertOnce_ = false;

    /**
     * <code>bool alertOnce = 20;</code>
     *
     * @return The alertOnce.
     */
    @Override
    public boolean getAlertOnce() {
        return alertOnce_;
    }

    /**
     * fullScreen is field 21, tag 168.
     */
    public static final int FULLSCREEN_FIELD_NUMBER = 21;
    private boolean fullScreen_ = false;

    /**
     * <code>bool fullScreen = 21;</code>
     *
     * @return The fullScreen.
     */
    @Override
    public boolean getFullScreen() {
        return fullScreen_;
    }

    /**
     * groupAlertBehavior is field 22, tag 176. It is a plain int32 rather than an enum, so any int
     * round-trips unchanged and no range is enforced.
     */
    public static final int GROUPALERTBEHAVIOR_FIELD_NUMBER = 22;
    private int groupAlertBehavior_ = 0;

    /**
     * <code>int32 groupAlertBehavior = 22;</code>
     *
     * @return The groupAlertBehavior.
     */
    @Override
    public int getGroupAlertBehavior() {
        return groupAlertBehavior_;
    }

    /**
     * importance is field 23, tag 184, also a plain int32 with no range check.
     */
    public static final int IMPORTANCE_FIELD_NUMBER = 23;
    private int importance_ = 0;

    /**
     * <code>int32 importance = 23;</code>
     *
     * @return The importance.
     */
    @Override
    public int getImportance() {
        return importance_;
    }

    /**
     * hasSound is field 24, tag 192. It is an ordinary bool read by getHasSound, not a presence
     * check like hasIcon.
     */
    public static final int HASSOUND_FIELD_NUMBER = 24;
    private boolean hasSound_ = false;

    /**
     * <code>bool hasSound = 24;</code>
     *
     * @return The hasSound.
     */
    @Override
    public boolean getHasSound() {
        return hasSound_;
    }

    /**
     * time is field 25, tag 200.
     */
    public static final int TIME_FIELD_NUMBER = 25;
    /**
     * Stores the uint64 bits in a signed long and getTime returns them unchanged.
     * Long.toUnsignedString or Long.compareUnsigned give the unsigned reading for values at or
     * above 2^63.
     */
    private long time_ = 0L;

    /**
     * <code>uint64 time = 25;</code>
     *
     * @return The time.
     */
    @Override
    public long getTime() {
        return time_;
    }

    /**
     * style is field 26, tag 210.
     */
    public static final int STYLE_FIELD_NUMBER = 26;
    @SuppressWarnings("serial")
    private volatile Object style_;

    /**
     * <code>string style = 26;</code>
     *
     * @return The style.
     */
    @Override
    public String getStyle() {
        Object ref = style_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            style_ = s;
            return s;
        }
    }

    /**
     * <code>string style = 26;</code>
     *
     * @return The bytes for style.
     */
    @Override
    public ByteString
    getStyleBytes() {
        Object ref = style_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            style_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * isPinned is field 27, tag 216.
     */
    public static final int ISPINNED_FIELD_NUMBER = 27;
    private boolean isPinned_ = false;

    /**
     * <code>bool isPinned = 27;</code>
     *
     * @return The isPinned.
     */
    @Override
    public boolean getIsPinned() {
        return isPinned_;
    }

    /**
     * showToast is field 28, tag 224.
     */
    public static final int SHOWTOAST_FIELD_NUMBER = 28;
    private boolean showToast_ = false;

    /**
     * <code>bool showToast = 28;</code>
     *
     * @return The showToast.
     */
    @Override
    public boolean getShowToast() {
        return showToast_;
    }

    /**
     * phoneNumber is a string field (29, tag 234) rather than a number type, so its characters,
     * including any leading zeros or plus sign, round-trip exactly.
     */
    public static final int PHONENUMBER_FIELD_NUMBER = 29;
    @SuppressWarnings("serial")
    private volatile Object phoneNumber_;

    /**
     * <code>string phoneNumber = 29;</code>
     *
     * @return The phoneNumber.
     */
    @Override
    public String getPhoneNumber() {
        Object ref = phoneNumber_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            phoneNumber_ = s;
            return s;
        }
    }

    /**
     * <code>string phoneNumber = 29;</code>
     *
     * @return The bytes for phoneNumber.
     */
    @Override
    public ByteString
    getPhoneNumberBytes() {
        Object ref = phoneNumber_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            phoneNumber_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * contactName is field 30, tag 242.
     */
    public static final int CONTACTNAME_FIELD_NUMBER = 30;
    @SuppressWarnings("serial")
    private volatile Object contactName_;

    /**
     * <code>string contactName = 30;</code>
     *
     * @return The contactName.
     */
    @Override
    public String getContactName() {
        Object ref = contactName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            contactName_ = s;
            return s;
        }
    }

    /**
     * <code>string contactName = 30;</code>
     *
     * @return The bytes for contactName.
     */
    @Override
    public ByteString
    getContactNameBytes() {
        Object ref = contactName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            contactName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * phoneNumberType is field 31, tag 250, the highest number, so writeTo emits it last before
     * the unknown fields.
     */
    public static final int PHONENUMBERTYPE_FIELD_NUMBER = 31;
    @SuppressWarnings("serial")
    private volatile Object phoneNumberType_;

    /**
     * <code>string phoneNumberType = 31;</code>
     *
     * @return The phoneNumberType.
     */
    @Override
    public String getPhoneNumberType() {
        Object ref = phoneNumberType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            phoneNumberType_ = s;
            return s;
        }
    }

    /**
     * <code>string phoneNumberType = 31;</code>
     *
     * @return The bytes for phoneNumberType.
     */
    @Override
    public ByteString
    getPhoneNumberTypeBytes() {
        Object ref = phoneNumberType_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            phoneNumberType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * -1 means not yet checked and 1 means checked and true. 0 would mean false, but no code here
     * ever stores 0.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * No field is required, so the first call records 1 and every call returns true; build and the
     * parser's initialization checks therefore never reject a Notification.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending number order, skipping empty strings, false booleans, zero
     * numbers and unset images, then appends the unknown fields. The emptiness test goes through
     * the Bytes getters, which leaves each string field cached as a ByteString just before
     * writeString emits it.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!getKeyBytes().isEmpty()) {
            // writeString accepts either stored form: a ByteString is written as is and a String
            // is encoded to UTF-8, each preceded by tag and length.
            GeneratedMessageV3.writeString(output, 1, key_);
        }
        if (!getExtraTextBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, extraText_);
        }
        if (!getExtraSubTextBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, extraSubText_);
        }
        if (!getExtraTitleBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, extraTitle_);
        }
        if (!getLinesBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, lines_);
        }
        if (!getPackageNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, packageName_);
        }
        if (icon_ != null) {
            // Nested messages are written as tag, length and body; the null test above means
            // getIcon returns the stored Image here, never the default.
            output.writeMessage(7, getIcon());
        }
        if (!getAppNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, appName_);
        }
        if (!getGroupIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, groupId_);
        }
        if (!getGroupKeyBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 10, groupKey_);
        }
        if (appIcon_ != null) {
            output.writeMessage(11, getAppIcon());
        }
        if (!getCategoryBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 12, category_);
        }
        if (isGroupSummary_) {
            // Reached only when the value is true, so this always writes true; false is expressed
            // by leaving the field out.
            output.writeBool(13, isGroupSummary_);
        }
        if (id_ != 0) {
            // A negative id is written sign-extended, so -1 takes ten varint bytes after its
            // one-byte tag.
            output.writeInt32(14, id_);
        }
        if (!getOriginalKeyBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 15, originalKey_);
        }
        if (!getSummaryBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 16, summary_);
        }
        if (!getBigTextBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 17, bigText_);
        }
        if (!getTagBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 18, tag_);
        }
        for (int i = 0; i < actions_.size(); i++) {
            // Each action gets its own tag-plus-message record in list order; an empty list writes
            // nothing at all.
            output.writeMessage(19, actions_.get(i));
        }
        if (alertOnce_) {
            output.writeBool(20, alertOnce_);
        }
        if (fullScreen_) {
            output.writeBool(21, fullScreen_);
        }
        if (groupAlertBehavior_ != 0) {
            output.writeInt32(22, groupAlertBehavior_);
        }
        if (importance_ != 0) {
            output.writeInt32(23, importance_);
        }
        if (hasSound_) {
            output.writeBool(24, hasSound_);
        }
        if (time_ != 0L) {
            // writeUInt64 writes the long's 64 bits as unsigned, so a negative time_ takes the
            // full ten varint bytes.
            output.writeUInt64(25, time_);
        }
        if (!getStyleBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 26, style_);
        }
        if (isPinned_) {
            output.writeBool(27, isPinned_);
        }
        if (showToast_) {
            output.writeBool(28, showToast_);
        }
        if (!getPhoneNumberBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 29, phoneNumber_);
        }
        if (!getContactNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 30, contactName_);
        }
        if (!getPhoneNumberTypeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 31, phoneNumberType_);
        }
        // Unknown fields go after all known ones, keeping fields this type does not recognise in
        // the output.
        unknownFields.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field and must stay in step with it, since callers size buffers
     * from this value. memoizedSize is -1 until the first call and then holds the total, which is
     * valid because the fields never change.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getKeyBytes().isEmpty()) {
            // A message with only key "ab" set costs 1 tag byte + 1 length byte + 2 data bytes = 4
            // bytes in total.
            size += GeneratedMessageV3.computeStringSize(1, key_);
        }
        if (!getExtraTextBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, extraText_);
        }
        if (!getExtraSubTextBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, extraSubText_);
        }
        if (!getExtraTitleBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, extraTitle_);
        }
        if (!getLinesBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, lines_);
        }
        if (!getPackageNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, packageName_);
        }
        if (icon_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested Image's own
            // serialized size.
            size += CodedOutputStream.computeMessageSize(7, getIcon());
        }
        if (!getAppNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(8, appName_);
        }
        if (!getGroupIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(9, groupId_);
        }
        if (!getGroupKeyBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(10, groupKey_);
        }
        if (appIcon_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getAppIcon());
        }
        if (!getCategoryBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(12, category_);
        }
        if (isGroupSummary_) {
            size += CodedOutputStream.computeBoolSize(13, isGroupSummary_);
        }
        if (id_ != 0) {
            // computeInt32Size sign-extends negatives, so id -1 costs 1 tag byte + 10 value bytes
            // = 11, while id 5 costs 2.
            size += CodedOutputStream.computeInt32Size(14, id_);
        }
        if (!getOriginalKeyBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(15, originalKey_);
        }
        if (!getSummaryBytes().isEmpty()) {
            // summary "x" costs a two-byte tag (130) + 1 length byte + 1 data byte = 4 bytes.
            size += GeneratedMessageV3.computeStringSize(16, summary_);
        }
        if (!getBigTextBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(17, bigText_);
        }
        if (!getTagBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(18, tag_);
        }
        for (int i = 0; i < actions_.size(); i++) {
            // Each element adds its own two-byte tag (154), its length prefix and its body; three
            // 5-byte actions add 3*(2+1+5) = 24 bytes.
            size += CodedOutputStream.computeMessageSize(19, actions_.get(i));
        }
        if (alertOnce_) {
            size += CodedOutputStream.computeBoolSize(20, alertOnce_);
        }
        if (fullScreen_) {
            size += CodedOutputStream.computeBoolSize(21, fullScreen_);
        }
        if (groupAlertBehavior_ != 0) {
            size += CodedOutputStream.computeInt32Size(22, groupAlertBehavior_);
        }
        if (importance_ != 0) {
            size += CodedOutputStream.computeInt32Size(23, importance_);
        }
        if (hasSound_) {
            size += CodedOutputStream.computeBoolSize(24, hasSound_);
        }
        if (time_ != 0L) {
            // time 300 needs a two-byte tag (200) and a two-byte varint, 4 in all; a negative time
            // needs 2 + 10 = 12.
            size += CodedOutputStream.computeUInt64Size(25, time_);
        }
        if (!getStyleBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(26, style_);
        }
        if (isPinned_) {
            size += CodedOutputStream.computeBoolSize(27, isPinned_);
        }
        if (showToast_) {
            size += CodedOutputStream.computeBoolSize(28, showToast_);
        }
        if (!getPhoneNumberBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(29, phoneNumber_);
        }
        if (!getContactNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(30, contactName_);
        }
        if (!getPhoneNumberTypeBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(31, phoneNumberType_);
        }
        // Unknown fields are counted as well so that the total matches exactly what writeTo emits.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares field by field in number order and returns false at the first difference. An
     * argument that is not a Notification is handed to the base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Notification)) {
            return super.equals(obj);
        }
        Notification other = (Notification) obj;

        if (!getKey()
                .equals(other.getKey())) return false;
        if (!getExtraText()
                .equals(other.getExtraText())) return false;
        if (!getExtraSubText()
                .equals(other.getExtraSubText())) return false;
        if (!getExtraTitle()
                .equals(other.getExtraTitle())) return false;
        if (!getLines()
                .equals(other.getLines())) return false;
        if (!getPackageName()
                .equals(other.getPackageName())) return false;
        // Presence is compared before content because getIcon yields the default Image when unset,
        // so an unset icon and an explicitly set empty Image are unequal.
        if (hasIcon() != other.hasIcon()) return false;
        if (hasIcon()) {
            if (!getIcon()
                    .equals(other.getIcon())) return false;
        }
        if (!getAppName()
                .equals(other.getAppName())) return false;
        if (!getGroupId()
                .equals(other.getGroupId())) return false;
        if (!getGroupKey()
                .equals(other.getGroupKey())) return false;
        if (hasAppIcon() != other.hasAppIcon()) return false;
        if (hasAppIcon()) {
            if (!getAppIcon()
                    .equals(other.getAppIcon())) return false;
        }
        if (!getCategory()
                .equals(other.getCategory())) return false;
        if (getIsGroupSummary()
                != other.getIsGroupSummary()) return false;
        if (getId()
                != other.getId()) return false;
        if (!getOriginalKey()
                .equals(other.getOriginalKey())) return false;
        if (!getSummary()
                .equals(other.getSummary())) return false;
        if (!getBigText()
                .equals(other.getBigText())) return false;
        if (!getTag()
                .equals(other.getTag())) return false;
        // List equality compares actions in order, so the same actions in a different order make
        // the messages unequal.
        if (!getActionsList()
                .equals(other.getActionsList())) return false;
        if (getAlertOnce()
                != other.getAlertOnce()) return false;
        if (getFullScreen()
                != other.getFullScreen()) return false;
        if (getGroupAlertBehavior()
                != other.getGroupAlertBehavior()) return false;
        if (getImportance()
                != other.getImportance()) return false;
        if (getHasSound()
                != other.getHasSound()) return false;
        if (getTime()
                != other.getTime()) return false;
        if (!getStyle()
                .equals(other.getStyle())) return false;
        if (getIsPinned()
                != other.getIsPinned()) return false;
        if (getShowToast()
                != other.getShowToast()) return false;
        if (!getPhoneNumber()
                .equals(other.getPhoneNumber())) return false;
        if (!getContactName()
                .equals(other.getContactName())) return false;
        if (!getPhoneNumberType()
                .equals(other.getPhoneNumberType())) return false;
        // Unknown fields take part too, so two messages with identical known fields but different
        // unrecognised data are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed. Each field folds in its number
     * and then its value, so the same value in different fields changes the hash differently.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The descriptor's hash seeds the result; each field then mixes in its number with factor
        // 37 and its value with factor 53.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + KEY_FIELD_NUMBER;
        hash = (53 * hash) + getKey().hashCode();
        hash = (37 * hash) + EXTRATEXT_FIELD_NUMBER;
        hash = (53 * hash) + getExtraText().hashCode();
        hash = (37 * hash) + EXTRASUBTEXT_FIELD_NUMBER;
        hash = (53 * hash) + getExtraSubText().hashCode();
        hash = (37 * hash) + EXTRATITLE_FIELD_NUMBER;
        hash = (53 * hash) + getExtraTitle().hashCode();
        hash = (37 * hash) + LINES_FIELD_NUMBER;
        hash = (53 * hash) + getLines().hashCode();
        hash = (37 * hash) + PACKAGENAME_FIELD_NUMBER;
        hash = (53 * hash) + getPackageName().hashCode();
        // Images are hashed only when present, matching equals, which checks presence first.
        if (hasIcon()) {
            hash = (37 * hash) + ICON_FIELD_NUMBER;
            hash = (53 * hash) + getIcon().hashCode();
        }
        hash = (37 * hash) + APPNAME_FIELD_NUMBER;
        hash = (53 * hash) + getAppName().hashCode();
        hash = (37 * hash) + GROUPID_FIELD_NUMBER;
        hash = (53 * hash) + getGroupId().hashCode();
        hash = (37 * hash) + GROUPKEY_FIELD_NUMBER;
        hash = (53 * hash) + getGroupKey().hashCode();
        if (hasAppIcon()) {
            hash = (37 * hash) + APPICON_FIELD_NUMBER;
            hash = (53 * hash) + getAppIcon().hashCode();
        }
        hash = (37 * hash) + CATEGORY_FIELD_NUMBER;
        hash = (53 * hash) + getCategory().hashCode();
        hash = (37 * hash) + ISGROUPSUMMARY_FIELD_NUMBER;
        // hashBoolean gives the same two fixed codes Boolean.hashCode uses for true and false.
        hash = (53 * hash) + Internal.hashBoolean(
                getIsGroupSummary());
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + getId();
        hash = (37 * hash) + ORIGINALKEY_FIELD_NUMBER;
        hash = (53 * hash) + getOriginalKey().hashCode();
        hash = (37 * hash) + SUMMARY_FIELD_NUMBER;
        hash = (53 * hash) + getSummary().hashCode();
        hash = (37 * hash) + BIGTEXT_FIELD_NUMBER;
        hash = (53 * hash) + getBigText().hashCode();
        hash = (37 * hash) + TAG_FIELD_NUMBER;
        hash = (53 * hash) + getTag().hashCode();
        // An empty list is skipped entirely, consistent with equals treating an empty actions list
        // as equal to any other empty one.
        if (getActionsCount() > 0) {
            hash = (37 * hash) + ACTIONS_FIELD_NUMBER;
            hash = (53 * hash) + getActionsList().hashCode();
        }
        hash = (37 * hash) + ALERTONCE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getAlertOnce());
        hash = (37 * hash) + FULLSCREEN_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getFullScreen());
        hash = (37 * hash) + GROUPALERTBEHAVIOR_FIELD_NUMBER;
        hash = (53 * hash) + getGroupAlertBehavior();
        hash = (37 * hash) + IMPORTANCE_FIELD_NUMBER;
        hash = (53 * hash) + getImportance();
        hash = (37 * hash) + HASSOUND_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getHasSound());
        hash = (37 * hash) + TIME_FIELD_NUMBER;
        // hashLong folds the upper and lower 32 bits of time into one int, so both halves affect
        // the result.
        hash = (53 * hash) + Internal.hashLong(
                getTime());
        hash = (37 * hash) + STYLE_FIELD_NUMBER;
        hash = (53 * hash) + getStyle().hashCode();
        hash = (37 * hash) + ISPINNED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIsPinned());
        hash = (37 * hash) + SHOWTOAST_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getShowToast());
        hash = (37 * hash) + PHONENUMBER_FIELD_NUMBER;
        hash = (53 * hash) + getPhoneNumber().hashCode();
        hash = (37 * hash) + CONTACTNAME_FIELD_NUMBER;
        hash = (53 * hash) + getContactName().hashCode();
        hash = (37 * hash) + PHONENUMBERTYPE_FIELD_NUMBER;
        hash = (53 * hash) + getPhoneNumberType().hashCode();
        // Unknown fields enter last, with their own factor, keeping hashCode consistent with
        // equals.
        hash = (29 * hash) + unknownFields.hashCode();
        // A computed hash of exactly 0 cannot be told apart from not computed, so such a message
        // recomputes on each call; any other value is returned from the cache.
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The byte-based overloads all delegate to PARSER, whose parseFrom runs the stream constructor
     * on the whole buffer and then checks isInitialized. That check always passes here, so
     * failures come only from malformed input.
     */
    public static Notification parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * The registry is passed through to the parsing constructor, which requires it to be non-null.
     */
    public static Notification parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * ByteString input is parsed the same way as a byte array, consuming all of its bytes as one
     * message.
     */
    public static Notification parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Notification parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The whole array is one message; trailing bytes are read as further fields rather than
     * ignored.
     */
    public static Notification parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Notification parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads read until the end of the stream and let I/O failures surface as
     * IOException instead of wrapping them.
     */
    public static Notification parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Notification parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back one after another from one stream. It returns null if the stream is already at its
     * end.
     */
    public static Notification parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Notification parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Starts at the coded stream's current position; the caller controls that stream's limits and
     * what follows the message.
     */
    public static Notification parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Notification parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder takes its first branch, so this is simply a fresh empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * A fresh builder merged from the prototype; fields at their defaults in the prototype
     * contribute nothing.
     */
    public static Builder newBuilder(Notification prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance skips the merge because it has no non-default field to copy.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder attached to a parent builder, which is told through onChanged whenever this one is
     * edited.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.taldevo.proto.rpc.services.notifications.Notification}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.taldevo.proto.rpc.services.notifications.Notification)
            NotificationOrBuilder {
        /**
         * Builder keeps mutable copies of every field in the same String/ByteString form as the
         * message, plus optional nested builders for the two images and the actions list. Each
         * setter calls onChanged, which tells any parent builder that this one changed.
         * buildPartial copies the fields into a new message, while clear, mergeFrom and the set,
         * merge and clear methods change them in place.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return NotificationsProtos.internal_static_notifications_Notification_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return NotificationsProtos.internal_static_notifications_Notification_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Notification.class, Builder.class);
        }

        // Construct using com.taldevo.proto.rpc.services.notifications.Notification.newBuilder()
        private Builder() {
            // A top-level builder has no parent to notify of changes.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            // A builder with a parent reports its edits upward through onChanged.
            maybeForceBuilderInitialization();
        }

        /**
         * When the library-wide alwaysUseFieldBuilders flag is on, the actions field builder is
         * created at once so every list operation goes through it; otherwise it is created only
         * when first needed.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getActionsFieldBuilder();
            }
        }

        /**
         * Resets every field to the value the message constructor uses and drops any nested image
         * builders, so later edits start from an unset icon. An existing actions field builder is
         * kept but emptied.
         */
        @Override
        public Builder clear() {
            super.clear();
            key_ = "";
            extraText_ = "";
            extraSubText_ = "";
            extraTitle_ = "";
            lines_ = "";
            packageName_ = "";
            if (iconBuilder_ == null) {
                icon_ = null;
            } else {
                // With a nested builder active, dropping it is enough to unset the field, because
                // hasIcon tests both references.
                icon_ = null;
                iconBuilder_ = null;
            }
            appName_ = "";
            groupId_ = "";
            groupKey_ = "";
            if (appIconBuilder_ == null) {
                appIcon_ = null;
            } else {
                appIcon_ = null;
                appIconBuilder_ = null;
            }
            category_ = "";
            isGroupSummary_ = false;
            id_ = 0;
            originalKey_ = "";
            summary_ = "";
            bigText_ = "";
            tag_ = "";
            if (actionsBuilder_ == null) {
                actions_ = Collections.emptyList();
                // Clears bit 0 because the shared empty list is not owned by this builder and must
                // be copied before any add.
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                actionsBuilder_.clear();
            }
            alertOnce_ = false;
            fullScreen_ = false;
            groupAlertBehavior_ = 0;
            importance_ = 0;
            hasSound_ = false;
            time_ = 0L;
            style_ = "";
            isPinned_ = false;
            showToast_ = false;
            phoneNumber_ = "";
            contactName_ = "";
            phoneNumberType_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return NotificationsProtos.internal_static_notifications_Notification_descriptor;
        }

        @Override
        public Notification getDefaultInstanceForType() {
            return Notification.getDefaultInstance();
        }

        /**
         * isInitialized is always true for this type, so build never throws here and returns the
         * same as buildPartial.
         */
        @Override
        public Notification build() {
            Notification result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Creates the message and copies the fields in. The repeated field goes first because that
         * step also resets the ownership bit; onBuilt then lets the base builder record that its
         * state has been built.
         */
        @Override
        public Notification buildPartial() {
            Notification result = new Notification(this);
            buildPartialRepeatedFields(result);
            buildPartial0(result);
            onBuilt();
            return result;
        }

        /**
         * Hands the builder's list to the message without copying: it is wrapped unmodifiable and
         * the ownership bit cleared. The next builder edit then copies into a new ArrayList
         * instead of changing the list the message now holds.
         */
        private void buildPartialRepeatedFields(Notification result) {
            if (actionsBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    actions_ = Collections.unmodifiableList(actions_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.actions_ = actions_;
            } else {
                // With a field builder active, its build produces the list of built actions for
                // the message.
                result.actions_ = actionsBuilder_.build();
            }
        }

        /**
         * Copies every non-repeated field as stored, String or ByteString alike. Nested image
         * builders are built here, so a built message always holds plain Image values.
         */
        private void buildPartial0(Notification result) {
            result.key_ = key_;
            result.extraText_ = extraText_;
            result.extraSubText_ = extraSubText_;
            result.extraTitle_ = extraTitle_;
            result.lines_ = lines_;
            result.packageName_ = packageName_;
            result.icon_ = iconBuilder_ == null
                    ? icon_ : iconBuilder_.build();
            result.appName_ = appName_;
            result.groupId_ = groupId_;
            result.groupKey_ = groupKey_;
            result.appIcon_ = appIconBuilder_ == null
                    ? appIcon_ : appIconBuilder_.build();
            result.category_ = category_;
            result.isGroupSummary_ = isGroupSummary_;
            result.id_ = id_;
            result.originalKey_ = originalKey_;
            result.summary_ = summary_;
            result.bigText_ = bigText_;
            result.tag_ = tag_;
            result.alertOnce_ = alertOnce_;
            result.fullScreen_ = fullScreen_;
            result.groupAlertBehavior_ = groupAlertBehavior_;
            result.importance_ = importance_;
            result.hasSound_ = hasSound_;
            result.time_ = time_;
            result.style_ = style_;
            result.isPinned_ = isPinned_;
            result.showToast_ = showToast_;
            result.phoneNumber_ = phoneNumber_;
            result.contactName_ = contactName_;
            result.phoneNumberType_ = phoneNumberType_;
        }

        /**
         * This override and the reflective ones below only narrow the return type to Builder for
         * chaining; the work is done by the base class through the field accessor table.
         */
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
        public final Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Same-type input takes the typed path below; any other message is merged by the base
         * class.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Notification) {
                return mergeFrom((Notification) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Copies only fields that are non-default in other, so merging can add or overwrite but
         * never reset a field. Merging a message whose id is 0 leaves this id unchanged, while id
         * 7 replaces it. Images are merged recursively, actions are appended, and the default
         * instance returns at once.
         */
        public Builder mergeFrom(Notification other) {
            if (other == Notification.getDefaultInstance()) return this;
            if (!other.getKey()
                    .isEmpty()) {
                // The raw stored form is copied, so the same String or ByteString object is shared
                // by both rather than converted.
                key_ = other.key_;
                onChanged();
            }
            if (!other.getExtraText()
                    .isEmpty()) {
                extraText_ = other.extraText_;
                onChanged();
            }
            if (!other.getExtraSubText()
                    .isEmpty()) {
                extraSubText_ = other.extraSubText_;
                onChanged();
            }
            if (!other.getExtraTitle()
                    .isEmpty()) {
                extraTitle_ = other.extraTitle_;
                onChanged();
            }
            if (!other.getLines()
                    .isEmpty()) {
                lines_ = other.lines_;
                onChanged();
            }
            if (!other.getPackageName()
                    .isEmpty()) {
                packageName_ = other.packageName_;
                onChanged();
            }
            if (other.hasIcon()) {
                // mergeIcon combines the two images instead of replacing this builder's icon
                // outright.
                mergeIcon(other.getIcon());
            }
            if (!other.getAppName()
                    .isEmpty()) {
                appName_ = other.appName_;
                onChanged();
            }
            if (!other.getGroupId()
                    .isEmpty()) {
                groupId_ = other.groupId_;
                onChanged();
            }
            if (!other.getGroupKey()
                    .isEmpty()) {
                groupKey_ = other.groupKey_;
                onChanged();
            }
            if (other.hasAppIcon()) {
                mergeAppIcon(other.getAppIcon());
            }
            if (!other.getCategory()
                    .isEmpty()) {
                category_ = other.category_;
                onChanged();
            }
            if (other.getIsGroupSummary()) {
                setIsGroupSummary(other.getIsGroupSummary());
            }
            if (other.getId() != 0) {
                setId(other.getId());
            }
            if (!other.getOriginalKey()
                    .isEmpty()) {
                originalKey_ = other.originalKey_;
                onChanged();
            }
            if (!other.getSummary()
                    .isEmpty()) {
                summary_ = other.summary_;
                onChanged();
            }
            if (!other.getBigText()
                    .isEmpty()) {
                bigText_ = other.bigText_;
                onChanged();
            }
            if (!other.getTag()
                    .isEmpty()) {
                tag_ = other.tag_;
                onChanged();
            }
            if (actionsBuilder_ == null) {
                if (!other.actions_.isEmpty()) {
                    // With no actions here yet, other's list is adopted as is and the ownership
                    // bit cleared, putting off the copy until an edit needs it. Otherwise the list
                    // is made private and other's actions follow the existing ones: [a, b] merged
                    // with [c] gives [a, b, c].
                    if (actions_.isEmpty()) {
                        actions_ = other.actions_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureActionsIsMutable();
                        actions_.addAll(other.actions_);
                    }
                    onChanged();
                }
            } else {
                if (!other.actions_.isEmpty()) {
                    // An empty field builder is discarded and other's list adopted directly. The
                    // field builder is recreated at once only when alwaysUseFieldBuilders is set;
                    // otherwise plain list mode continues.
                    if (actionsBuilder_.isEmpty()) {
                        actionsBuilder_.dispose();
                        actionsBuilder_ = null;
                        actions_ = other.actions_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        actionsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getActionsFieldBuilder() : null;
                    } else {
                        actionsBuilder_.addAllMessages(other.actions_);
                    }
                }
            }
            if (other.getAlertOnce()) {
                setAlertOnce(other.getAlertOnce());
            }
            if (other.getFullScreen()) {
                setFullScreen(other.getFullScreen());
            }
            if (other.getGroupAlertBehavior() != 0) {
                setGroupAlertBehavior(other.getGroupAlertBehavior());
            }
            if (other.getImportance() != 0) {
                setImportance(other.getImportance());
            }
            if (other.getHasSound()) {
                setHasSound(other.getHasSound());
            }
            if (other.getTime() != 0L) {
                setTime(other.getTime());
            }
            if (!other.getStyle()
                    .isEmpty()) {
                style_ = other.style_;
                onChanged();
            }
            if (other.getIsPinned()) {
                setIsPinned(other.getIsPinned());
            }
            if (other.getShowToast()) {
                setShowToast(other.getShowToast());
            }
            if (!other.getPhoneNumber()
                    .isEmpty()) {
                phoneNumber_ = other.phoneNumber_;
                onChanged();
            }
            if (!other.getContactName()
                    .isEmpty()) {
                contactName_ = other.contactName_;
                onChanged();
            }
            if (!other.getPhoneNumberType()
                    .isEmpty()) {
                phoneNumberType_ = other.phoneNumberType_;
                onChanged();
            }
            // Unknown fields merge too, and onChanged is called even when no field changed.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        /**
         * No required fields exist, so a builder is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses into a separate message and then merges it, so fields already in the builder
         * survive unless the input sets them. On a parse error the finally block still merges the
         * partial message before the exception leaves. unwrapIOException rethrows an underlying
         * IOException as its original type.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Notification parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // keep whatever was read before the failure
                parsedMessage = (Notification) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Only bit 0 is used. It is set while actions_ is a private ArrayList this builder may
         * modify, and clear while actions_ is the shared empty list or a list borrowed from a
         * message.
         */
        private int bitField0_;

        /**
         * Holds a String or a ByteString like the message field: setKey stores a String,
         * setKeyBytes a ByteString, and buildPartial0 passes whichever is current.
         */
        private Object key_ = "";

        /**
         * <code>string key = 1;</code>
         *
         * @return The key.
         */
        public String getKey() {
            // Unlike the message field this one is not volatile, so the cached conversion assumes
            // the builder is used by one thread at a time.
            Object ref = key_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                key_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string key = 1;</code>
         *
         * @return The bytes for key.
         */
        public ByteString
        getKeyBytes() {
            // Converting here also changes what buildPartial0 copies, so a built message can start
            // with a ByteString value.
            Object ref = key_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                key_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string key = 1;</code>
         *
         * @param value The key to set.
         * @return This builder for chaining.
         */
        public Builder setKey(
                String value) {
            // Null is rejected with NullPointerException; clearKey is the way to return the field
            // to its empty default.
            if (value == null) {
                throw new NullPointerException();
            }
            key_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string key = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearKey() {
            // The default instance's key is the empty string, which writeTo omits and which
            // mergeFrom never copies.
            key_ = getDefaultInstance().getKey();
            onChanged();
            return this;
        }

        /**
         * <code>string key = 1;</code>
         *
         * @param value The bytes for key to set.
         * @return This builder for chaining.
         */
        public Builder setKeyBytes(
                ByteString value) {
            // checkByteStringIsUtf8 rejects bytes that are not valid UTF-8, so getKey can always
            // decode what is stored.
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            key_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 2. It starts as the empty string, so an untouched builder produces
         * a message that omits extraText.
         */
        private Object extraText_ = "";

        /**
         * <code>string extraText = 2;</code>
         *
         * @return The extraText.
         */
        public String getExtraText() {
            Object ref = extraText_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                extraText_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string extraText = 2;</code>
         *
         * @return The bytes for extraText.
         */
        public ByteString
        getExtraTextBytes() {
            Object ref = extraText_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                extraText_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string extraText = 2;</code>
         *
         * @param value The extraText to set.
         * @return This builder for chaining.
         */
        public Builder setExtraText(
                String value) {
            // Stores the String unchanged; only the Bytes setter needs a UTF-8 check, because a
            // String is encoded when written.
            if (value == null) {
                throw new NullPointerException();
            }
            extraText_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string extraText = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExtraText() {
            // Resets to the default instance's value, the empty string, so the field drops out of
            // the serialized form.
            extraText_ = getDefaultInstance().getExtraText();
            onChanged();
            return this;
        }

        /**
         * <code>string extraText = 2;</code>
         *
         * @param value The bytes for extraText to set.
         * @return This builder for chaining.
         */
        public Builder setExtraTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is refused here rather than later, when getExtraText would try to
            // decode it.
            checkByteStringIsUtf8(value);
            extraText_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 3, empty until set.
         */
        private Object extraSubText_ = "";

        /**
         * <code>string extraSubText = 3;</code>
         *
         * @return The extraSubText.
         */
        public String getExtraSubText() {
            Object ref = extraSubText_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                extraSubText_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string extraSubText = 3;</code>
         *
         * @return The bytes for extraSubText.
         */
        public ByteString
        getExtraSubTextBytes() {
            Object ref = extraSubText_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                extraSubText_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string extraSubText = 3;</code>
         *
         * @param value The extraSubText to set.
         * @return This builder for chaining.
         */
        public Builder setExtraSubText(
                String value) {
            // Null is rejected so the field never holds a value that writeTo or getExtraSubText
            // cannot handle.
            if (value == null) {
                throw new NullPointerException();
            }
            extraSubText_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string extraSubText = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExtraSubText() {
            extraSubText_ = getDefaultInstance().getExtraSubText();
            onChanged();
            return this;
        }

        /**
         * <code>string extraSubText = 3;</code>
         *
         * @param value The bytes for extraSubText to set.
         * @return This builder for chaining.
         */
        public Builder setExtraSubTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            extraSubText_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 4, empty until set.
         */
        private Object extraTitle_ = "";

        /**
         * <code>string extraTitle = 4;</code>
         *
         * @return The extraTitle.
         */
        public String getExtraTitle() {
            Object ref = extraTitle_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                extraTitle_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string extraTitle = 4;</code>
         *
         * @return The bytes for extraTitle.
         */
        public ByteString
        getExtraTitleBytes() {
            Object ref = extraTitle_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                extraTitle_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string extraTitle = 4;</code>
         *
         * @param value The extraTitle to set.
         * @return This builder for chaining.
         */
        public Builder setExtraTitle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extraTitle_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string extraTitle = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExtraTitle() {
            // Clearing and setting the empty string have the same effect on the wire: both leave
            // extraTitle out.
            extraTitle_ = getDefaultInstance().getExtraTitle();
            onChanged();
            return this;
        }

        /**
         * <code>string extraTitle = 4;</code>
         *
         * @param value The bytes for extraTitle to set.
         * @return This builder for chaining.
         */
        public Builder setExtraTitleBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            extraTitle_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 5, a single string.
         */
        private Object lines_ = "";

        /**
         * <code>string lines = 5;</code>
         *
         * @return The lines.
         */
        public String getLines() {
            Object ref = lines_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                lines_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string lines = 5;</code>
         *
         * @return The bytes for lines.
         */
        public ByteString
        getLinesBytes() {
            Object ref = lines_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                lines_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string lines = 5;</code>
         *
         * @param value The lines to set.
         * @return This builder for chaining.
         */
        public Builder setLines(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            lines_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string lines = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLines() {
            lines_ = getDefaultInstance().getLines();
            onChanged();
            return this;
        }

        /**
         * <code>string lines = 5;</code>
         *
         * @param value The bytes for lines to set.
         * @return This builder for chaining.
         */
        public Builder setLinesBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 validation as the other Bytes setters; the bytes are stored without
            // copying.
            checkByteStringIsUtf8(value);
            lines_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 6, empty until set.
         */
        private Object packageName_ = "";

        /**
         * <code>string packageName = 6;</code>
         *
         * @return The packageName.
         */
        public String getPackageName() {
            Object ref = packageName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                packageName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string packageName = 6;</code>
         *
         * @return The bytes for packageName.
         */
        public ByteString
        getPackageNameBytes() {
            Object ref = packageName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                packageName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string packageName = 6;</code>
         *
         * @param value The packageName to set.
         * @return This builder for chaining.
         */
        public Builder setPackageName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            packageName_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string packageName = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPackageName() {
            // After clearing, a mergeFrom with a non-empty packageName can set it again; an empty
            // one leaves it cleared.
            packageName_ = getDefaultInstance().getPackageName();
            onChanged();
            return this;
        }

        /**
         * <code>string packageName = 6;</code>
         *
         * @param value The bytes for packageName to set.
         * @return This builder for chaining.
         */
        public Builder setPackageNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            packageName_ = value;
            onChanged();
            return this;
        }

        /**
         * At most one of icon_ and iconBuilder_ holds the value: getIconFieldBuilder moves icon_
         * into the nested builder and nulls icon_. From then on every accessor reads through
         * iconBuilder_.
         */
        private Image icon_;
        private SingleFieldBuilderV3<
                Image, Image.Builder, ImageOrBuilder> iconBuilder_;

        /**
         * <code>.common.Image icon = 7;</code>
         *
         * @return Whether the icon field is set.
         */
        public boolean hasIcon() {
            // Once a nested builder exists the field counts as set, even if nothing was written
            // into it; calling getIconBuilder alone therefore makes hasIcon true.
            return iconBuilder_ != null || icon_ != null;
        }

        /**
         * <code>.common.Image icon = 7;</code>
         *
         * @return The icon.
         */
        public Image getIcon() {
            // Reads from the nested builder when present, which builds its current state;
            // otherwise falls back to the default Image when unset.
            if (iconBuilder_ == null) {
                return icon_ == null ? Image.getDefaultInstance() : icon_;
            } else {
                return iconBuilder_.getMessage();
            }
        }

        /**
         * <code>.common.Image icon = 7;</code>
         */
        public Builder setIcon(Image value) {
            // Null is rejected here only on the plain path; with a nested builder the value is
            // passed on to setMessage.
            if (iconBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                icon_ = value;
                onChanged();
            } else {
                iconBuilder_.setMessage(value);
            }
            return this;
        }

        /**
         * <code>.common.Image icon = 7;</code>
         */
        public Builder setIcon(
                Image.Builder builderForValue) {
            // The passed builder is built immediately, so later changes to it do not reach this
            // field.
            if (iconBuilder_ == null) {
                icon_ = builderForValue.build();
                onChanged();
            } else {
                iconBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>.common.Image icon = 7;</code>
         */
        public Builder mergeIcon(Image value) {
            // With no icon yet, value is adopted as is. Otherwise a copy of the current icon has
            // value merged into it, fields set in value winning, and the result is stored via
            // buildPartial.
            if (iconBuilder_ == null) {
                if (icon_ != null) {
                    icon_ =
                            Image.newBuilder(icon_).mergeFrom(value).buildPartial();
                } else {
                    icon_ = value;
                }
                onChanged();
            } else {
                iconBuilder_.mergeFrom(value);
            }
            return this;
        }

        /**
         * <code>.common.Image icon = 7;</code>
         */
        public Builder clearIcon() {
            // Dropping iconBuilder_ detaches any Image.Builder earlier returned by getIconBuilder;
            // later edits to it no longer affect this field.
            if (iconBuilder_ == null) {
                icon_ = null;
                onChanged();
            } else {
                icon_ = null;
                iconBuilder_ = null;
            }
            return this;
        }

        /**
         * <code>.common.Image icon = 7;</code>
         */
        public Image.Builder getIconBuilder() {
            // Switches the field to nested-builder mode and returns a live builder whose edits
            // show up in this builder's next build.
            onChanged();
            return getIconFieldBuilder().getBuilder();
        }

        /**
         * <code>.common.Image icon = 7;</code>
         */
        public ImageOrBuilder getIconOrBuilder() {
            // Gives a read-only view without building: the nested builder's current view when one
            // exists, otherwise the stored or default Image.
            if (iconBuilder_ != null) {
                return iconBuilder_.getMessageOrBuilder();
            } else {
                return icon_ == null ?
                        Image.getDefaultInstance() : icon_;
            }
        }

        /**
         * <code>.common.Image icon = 7;</code>
         */
        private SingleFieldBuilderV3<
                Image, Image.Builder, ImageOrBuilder>
        getIconFieldBuilder() {
            // Seeds the nested builder with the current icon, or the default Image when unset, and
            // links it to this builder's parent for change notification. icon_ is cleared so the
            // value lives in one place only.
            if (iconBuilder_ == null) {
                iconBuilder_ = new SingleFieldBuilderV3<>(
                        getIcon(),
                        getParentForChildren(),
                        isClean());
                icon_ = null;
            }
            return iconBuilder_;
        }

        /**
         * Builder copy of field 8, empty until set.
         */
        private Object appName_ = "";

        /**
         * <code>string appName = 8;</code>
         *
         * @return The appName.
         */
        public String getAppName() {
            Object ref = appName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                appName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string appName = 8;</code>
         *
         * @return The bytes for appName.
         */
        public ByteString
        getAppNameBytes() {
            Object ref = appName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                appName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string appName = 8;</code>
         *
         * @param value The appName to set.
         * @return This builder for chaining.
         */
        public Builder setAppName(
                String value) {
            // Null is rejected; an empty string is accepted and simply leaves appName off the
            // wire.
            if (value == null) {
                throw new NullPointerException();
            }
            appName_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string appName = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppName() {
            appName_ = getDefaultInstance().getAppName();
            onChanged();
            return this;
        }

        /**
         * <code>string appName = 8;</code>
         *
         * @param value The bytes for appName to set.
         * @return This builder for chaining.
         */
        public Builder setAppNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appName_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 9, empty until set.
         */
        private Object groupId_ = "";

        /**
         * <code>string groupId = 9;</code>
         *
         * @return The groupId.
         */
        public String getGroupId() {
            Object ref = groupId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                groupId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string groupId = 9;</code>
         *
         * @return The bytes for groupId.
         */
        public ByteString
        getGroupIdBytes() {
            Object ref = groupId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                groupId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string groupId = 9;</code>
         *
         * @param value The groupId to set.
         * @return This builder for chaining.
         */
        public Builder setGroupId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            groupId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string groupId = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGroupId() {
            groupId_ = getDefaultInstance().getGroupId();
            onChanged();
            return this;
        }

        /**
         * <code>string groupId = 9;</code>
         *
         * @param value The bytes for groupId to set.
         * @return This builder for chaining.
         */
        public Builder setGroupIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates before storing, so a failed check leaves the previous groupId untouched.
            checkByteStringIsUtf8(value);
            groupId_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 10, empty until set.
         */
        private Object groupKey_ = "";

        /**
         * <code>string groupKey = 10;</code>
         *
         * @return The groupKey.
         */
        public String getGroupKey() {
            Object ref = groupKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                groupKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string groupKey = 10;</code>
         *
         * @return The bytes for groupKey.
         */
        public ByteString
        getGroupKeyBytes() {
            Object ref = groupKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                groupKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string groupKey = 10;</code>
         *
         * @param value The groupKey to set.
         * @return This builder for chaining.
         */
        public Builder setGroupKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            groupKey_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string groupKey = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGroupKey() {
            groupKey_ = getDefaultInstance().getGroupKey();
            onChanged();
            return this;
        }

        /**
         * <code>string groupKey = 10;</code>
         *
         * @param value The bytes for groupKey to set.
         * @return This builder for chaining.
         */
        public Builder setGroupKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            groupKey_ = value;
            onChanged();
            return this;
        }

        /**
         * Same single-owner scheme as icon: appIcon_ holds the value until getAppIconFieldBuilder
         * moves it into appIconBuilder_.
         */
        private Image appIcon_;
        private SingleFieldBuilderV3<
                Image, Image.Builder, ImageOrBuilder> appIconBuilder_;

        /**
         * <code>.common.Image appIcon = 11;</code>
         *
         * @return Whether the appIcon field is set.
         */
        public boolean hasAppIcon() {
            // True as soon as a nested builder exists, even an unedited one, or when appIcon_ is
            // non-null.
            return appIconBuilder_ != null || appIcon_ != null;
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         *
         * @return The appIcon.
         */
        public Image getAppIcon() {
            if (appIconBuilder_ == null) {
                return appIcon_ == null ? Image.getDefaultInstance() : appIcon_;
            } else {
                return appIconBuilder_.getMessage();
            }
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         */
        public Builder setAppIcon(Image value) {
            if (appIconBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                appIcon_ = value;
                onChanged();
            } else {
                appIconBuilder_.setMessage(value);
            }
            return this;
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         */
        public Builder setAppIcon(
                Image.Builder builderForValue) {
            // builderForValue is built now, so its later edits are not seen by this field.
            if (appIconBuilder_ == null) {
                appIcon_ = builderForValue.build();
                onChanged();
            } else {
                appIconBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         */
        public Builder mergeAppIcon(Image value) {
            // Merges into an existing appIcon or adopts value when there is none, exactly as
            // mergeIcon does.
            if (appIconBuilder_ == null) {
                if (appIcon_ != null) {
                    appIcon_ =
                            Image.newBuilder(appIcon_).mergeFrom(value).buildPartial();
                } else {
                    appIcon_ = value;
                }
                onChanged();
            } else {
                appIconBuilder_.mergeFrom(value);
            }
            return this;
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         */
        public Builder clearAppIcon() {
            // With a nested builder, dropping it unsets the field and detaches any Image.Builder
            // handed out earlier.
            if (appIconBuilder_ == null) {
                appIcon_ = null;
                onChanged();
            } else {
                appIcon_ = null;
                appIconBuilder_ = null;
            }
            return this;
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         */
        public Image.Builder getAppIconBuilder() {
            // Returns a live builder; hasAppIcon becomes true from this call on.
            onChanged();
            return getAppIconFieldBuilder().getBuilder();
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         */
        public ImageOrBuilder getAppIconOrBuilder() {
            if (appIconBuilder_ != null) {
                return appIconBuilder_.getMessageOrBuilder();
            } else {
                return appIcon_ == null ?
                        Image.getDefaultInstance() : appIcon_;
            }
        }

        /**
         * <code>.common.Image appIcon = 11;</code>
         */
        private SingleFieldBuilderV3<
                Image, Image.Builder, ImageOrBuilder>
        getAppIconFieldBuilder() {
            // Seeds the nested builder from getAppIcon and nulls appIcon_, so later reads must go
            // through appIconBuilder_.
            if (appIconBuilder_ == null) {
                appIconBuilder_ = new SingleFieldBuilderV3<>(
                        getAppIcon(),
                        getParentForChildren(),
                        isClean());
                appIcon_ = null;
            }
            return appIconBuilder_;
        }

        /**
         * Builder copy of field 12, empty until set.
         */
        private Object category_ = "";

        /**
         * <code>string category = 12;</code>
         *
         * @return The category.
         */
        public String getCategory() {
            Object ref = category_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                category_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string category = 12;</code>
         *
         * @return The bytes for category.
         */
        public ByteString
        getCategoryBytes() {
            Object ref = category_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                category_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string category = 12;</code>
         *
         * @param value The category to set.
         * @return This builder for chaining.
         */
        public Builder setCategory(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            category_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string category = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCategory() {
            category_ = getDefaultInstance().getCategory();
            onChanged();
            return this;
        }

        /**
         * <code>string category = 12;</code>
         *
         * @param value The bytes for category to set.
         * @return This builder for chaining.
         */
        public Builder setCategoryBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is refused before the category is replaced.
            checkByteStringIsUtf8(value);
            category_ = value;
            onChanged();
            return this;
        }

        /**
         * Defaults to false, the value a built message leaves off the wire.
         */
        private boolean isGroupSummary_;

        /**
         * <code>bool isGroupSummary = 13;</code>
         *
         * @return The isGroupSummary.
         */
        public boolean getIsGroupSummary() {
            return isGroupSummary_;
        }

        /**
         * <code>bool isGroupSummary = 13;</code>
         *
         * @param value The isGroupSummary to set.
         * @return This builder for chaining.
         */
        public Builder setIsGroupSummary(boolean value) {

            // false may be set explicitly but is indistinguishable from the default once built,
            // and mergeFrom never copies it.
            isGroupSummary_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool isGroupSummary = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsGroupSummary() {
            isGroupSummary_ = false;
            onChanged();
            return this;
        }

        /**
         * Defaults to 0, which writeTo omits.
         */
        private int id_;

        /**
         * <code>int32 id = 14;</code>
         *
         * @return The id.
         */
        public int getId() {
            return id_;
        }

        /**
         * <code>int32 id = 14;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(int value) {

            // Any int is accepted, negatives included, though a negative id costs eleven bytes
            // when written.
            id_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 id = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {
            id_ = 0;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 15, empty until set.
         */
        private Object originalKey_ = "";

        /**
         * <code>string originalKey = 15;</code>
         *
         * @return The originalKey.
         */
        public String getOriginalKey() {
            Object ref = originalKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                originalKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string originalKey = 15;</code>
         *
         * @return The bytes for originalKey.
         */
        public ByteString
        getOriginalKeyBytes() {
            Object ref = originalKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                originalKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string originalKey = 15;</code>
         *
         * @param value The originalKey to set.
         * @return This builder for chaining.
         */
        public Builder setOriginalKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            originalKey_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string originalKey = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOriginalKey() {
            originalKey_ = getDefaultInstance().getOriginalKey();
            onChanged();
            return this;
        }

        /**
         * <code>string originalKey = 15;</code>
         *
         * @param value The bytes for originalKey to set.
         * @return This builder for chaining.
         */
        public Builder setOriginalKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            originalKey_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 16, empty until set.
         */
        private Object summary_ = "";

        /**
         * <code>string summary = 16;</code>
         *
         * @return The summary.
         */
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
         * <code>string summary = 16;</code>
         *
         * @return The bytes for summary.
         */
        public ByteString
        getSummaryBytes() {
            Object ref = summary_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                summary_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string summary = 16;</code>
         *
         * @param value The summary to set.
         * @return This builder for chaining.
         */
        public Builder setSummary(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            summary_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string summary = 16;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSummary() {
            summary_ = getDefaultInstance().getSummary();
            onChanged();
            return this;
        }

        /**
         * <code>string summary = 16;</code>
         *
         * @param value The bytes for summary to set.
         * @return This builder for chaining.
         */
        public Builder setSummaryBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            summary_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 17, empty until set.
         */
        private Object bigText_ = "";

        /**
         * <code>string bigText = 17;</code>
         *
         * @return The bigText.
         */
        public String getBigText() {
            Object ref = bigText_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                bigText_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string bigText = 17;</code>
         *
         * @return The bytes for bigText.
         */
        public ByteString
        getBigTextBytes() {
            Object ref = bigText_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                bigText_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string bigText = 17;</code>
         *
         * @param value The bigText to set.
         * @return This builder for chaining.
         */
        public Builder setBigText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bigText_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string bigText = 17;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBigText() {
            bigText_ = getDefaultInstance().getBigText();
            onChanged();
            return this;
        }

        /**
         * <code>string bigText = 17;</code>
         *
         * @param value The bytes for bigText to set.
         * @return This builder for chaining.
         */
        public Builder setBigTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            bigText_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 18, empty until set.
         */
        private Object tag_ = "";

        /**
         * <code>string tag = 18;</code>
         *
         * @return The tag.
         */
        public String getTag() {
            Object ref = tag_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                tag_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string tag = 18;</code>
         *
         * @return The bytes for tag.
         */
        public ByteString
        getTagBytes() {
            Object ref = tag_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                tag_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string tag = 18;</code>
         *
         * @param value The tag to set.
         * @return This builder for chaining.
         */
        public Builder setTag(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            tag_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string tag = 18;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTag() {
            tag_ = getDefaultInstance().getTag();
            onChanged();
            return this;
        }

        /**
         * <code>string tag = 18;</code>
         *
         * @param value The bytes for tag to set.
         * @return This builder for chaining.
         */
        public Builder setTagBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            tag_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list, which must not be modified; ensureActionsIsMutable
         * copies it before the first change.
         */
        private List<NotificationAction> actions_ =
                Collections.emptyList();

        /**
         * Copies the current list into a new ArrayList once and sets bit 0; later calls see the
         * bit and do nothing. After buildPartial hands over [a], the next addActions(b) copies [a]
         * and appends, leaving the built message's list unchanged.
         */
        private void ensureActionsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                actions_ = new ArrayList<NotificationAction>(actions_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * null until getActionsFieldBuilder is first needed. Afterwards it owns the actions and
         * actions_ is null, which is why every list method tests it first.
         */
        private RepeatedFieldBuilderV3<
                NotificationAction, NotificationAction.Builder, NotificationActionOrBuilder> actionsBuilder_;

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public List<NotificationAction> getActionsList() {
            if (actionsBuilder_ == null) {
                // Wrapped unmodifiable so callers cannot change the builder's list without going
                // through the methods that maintain bit 0.
                return Collections.unmodifiableList(actions_);
            } else {
                return actionsBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public int getActionsCount() {
            // Counts from whichever holder is active, the plain list or the field builder.
            if (actionsBuilder_ == null) {
                return actions_.size();
            } else {
                return actionsBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public NotificationAction getActions(int index) {
            if (actionsBuilder_ == null) {
                return actions_.get(index);
            } else {
                return actionsBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder setActions(
                int index, NotificationAction value) {
            if (actionsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureActionsIsMutable();
                // index must already exist: set replaces one element and never grows the list.
                actions_.set(index, value);
                onChanged();
            } else {
                actionsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder setActions(
                int index, NotificationAction.Builder builderForValue) {
            if (actionsBuilder_ == null) {
                ensureActionsIsMutable();
                // The builder argument is built immediately, so later edits to it are not seen by
                // this list.
                actions_.set(index, builderForValue.build());
                onChanged();
            } else {
                actionsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder addActions(NotificationAction value) {
            if (actionsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureActionsIsMutable();
                // Appends at the end; copying first means a list shared with a built message is
                // never changed.
                actions_.add(value);
                onChanged();
            } else {
                actionsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder addActions(
                int index, NotificationAction value) {
            if (actionsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureActionsIsMutable();
                // index may range from 0 to the current size, where size appends at the end.
                actions_.add(index, value);
                onChanged();
            } else {
                actionsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder addActions(
                NotificationAction.Builder builderForValue) {
            if (actionsBuilder_ == null) {
                ensureActionsIsMutable();
                actions_.add(builderForValue.build());
                onChanged();
            } else {
                actionsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder addActions(
                int index, NotificationAction.Builder builderForValue) {
            if (actionsBuilder_ == null) {
                ensureActionsIsMutable();
                actions_.add(index, builderForValue.build());
                onChanged();
            } else {
                actionsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder addAllActions(
                Iterable<? extends NotificationAction> values) {
            // The list is made private first, then every value is appended in iteration order.
            if (actionsBuilder_ == null) {
                ensureActionsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, actions_);
                onChanged();
            } else {
                actionsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder clearActions() {
            if (actionsBuilder_ == null) {
                // Goes back to the shared empty list and clears bit 0 instead of clearing in
                // place, so a list handed to a built message is left intact.
                actions_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                actionsBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public Builder removeActions(int index) {
            if (actionsBuilder_ == null) {
                ensureActionsIsMutable();
                // Copies first when the list is borrowed, so removing from a builder never alters
                // a built message.
                actions_.remove(index);
                onChanged();
            } else {
                actionsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public NotificationAction.Builder getActionsBuilder(
                int index) {
            // Forces the switch to field-builder mode; from then on actions_ is null and every
            // list method takes the actionsBuilder_ branch.
            return getActionsFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public NotificationActionOrBuilder getActionsOrBuilder(
                int index) {
            // A read-only view of one element; no building takes place.
            if (actionsBuilder_ == null) {
                return actions_.get(index);
            } else {
                return actionsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public List<? extends NotificationActionOrBuilder>
        getActionsOrBuilderList() {
            // In plain mode the list is wrapped so it cannot be changed from outside.
            if (actionsBuilder_ != null) {
                return actionsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(actions_);
            }
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public NotificationAction.Builder addActionsBuilder() {
            // Appends a default NotificationAction and returns its live builder; the new element
            // counts as part of the list at once, even if never edited.
            return getActionsFieldBuilder().addBuilder(
                    NotificationAction.getDefaultInstance());
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public NotificationAction.Builder addActionsBuilder(
                int index) {
            // Inserts the new default element at index, which may be 0 to the current count.
            return getActionsFieldBuilder().addBuilder(
                    index, NotificationAction.getDefaultInstance());
        }

        /**
         * <code>repeated .notifications.NotificationAction actions = 19;</code>
         */
        public List<NotificationAction.Builder>
        getActionsBuilderList() {
            // Each returned builder edits its element in place; using this also switches the field
            // to field-builder mode.
            return getActionsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                NotificationAction, NotificationAction.Builder, NotificationActionOrBuilder>
        getActionsFieldBuilder() {
            // Hands actions_ to the new field builder along with the ownership bit, so the field
            // builder knows whether it may modify the list or must copy it first; actions_ is then
            // nulled.
            if (actionsBuilder_ == null) {
                actionsBuilder_ = new RepeatedFieldBuilderV3<>(
                        actions_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                actions_ = null;
            }
            return actionsBuilder_;
        }

        /**
         * Defaults to false, which writeTo leaves out.
         */
        private boolean alertOnce_;

        /**
         * <code>bool alertOnce = 20;</code>
         *
         * @return The alertOnce.
         */
        public boolean getAlertOnce() {
            return alertOnce_;
        }

        /**
         * <code>bool alertOnce = 20;</code>
         *
         * @param value The alertOnce to set.
         * @return This builder for chaining.
         */
        public Builder setAlertOnce(boolean value) {

            // false is accepted but is the same as the default once built.
            alertOnce_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool alertOnce = 20;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAlertOnce() {
            alertOnce_ = false;
            onChanged();
            return this;
        }

        /**
         * Defaults to false, which writeTo leaves out.
         */
        private boolean fullScreen_;

        /**
         * <code>bool fullScreen = 21;</code>
         *
         * @return The fullScreen.
         */
        public boolean getFullScreen() {
            return fullScreen_;
        }

        /**
         * <code>bool fullScreen = 21;</code>
         *
         * @param value The fullScreen to set.
         * @return This builder for chaining.
         */
        public Builder setFullScreen(boolean value) {

            fullScreen_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool fullScreen = 21;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFullScreen() {
            fullScreen_ = false;
            onChanged();
            return this;
        }

        /**
         * Plain int with default 0; no range is checked on set.
         */
        private int groupAlertBehavior_;

        /**
         * <code>int32 groupAlertBehavior = 22;</code>
         *
         * @return The groupAlertBehavior.
         */
        public int getGroupAlertBehavior() {
            return groupAlertBehavior_;
        }

        /**
         * <code>int32 groupAlertBehavior = 22;</code>
         *
         * @param value The groupAlertBehavior to set.
         * @return This builder for chaining.
         */
        public Builder setGroupAlertBehavior(int value) {

            // Any int round-trips unchanged; 0 means absent on the wire.
            groupAlertBehavior_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 groupAlertBehavior = 22;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGroupAlertBehavior() {
            groupAlertBehavior_ = 0;
            onChanged();
            return this;
        }

        /**
         * Plain int with default 0; no range is checked on set.
         */
        private int importance_;

        /**
         * <code>int32 importance = 23;</code>
         *
         * @return The importance.
         */
        public int getImportance() {
            return importance_;
        }

        /**
         * <code>int32 importance = 23;</code>
         *
         * @param value The importance to set.
         * @return This builder for chaining.
         */
        public Builder setImportance(int value) {

            importance_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 importance = 23;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearImportance() {
            importance_ = 0;
            onChanged();
            return this;
        }

        /**
         * Defaults to false, an ordinary bool distinct from the has-methods of the image fields.
         */
        private boolean hasSound_;

        /**
         * <code>bool hasSound = 24;</code>
         *
         * @return The hasSound.
         */
        public boolean getHasSound() {
            return hasSound_;
        }

        /**
         * <code>bool hasSound = 24;</code>
         *
         * @param value The hasSound to set.
         * @return This builder for chaining.
         */
        public Builder setHasSound(boolean value) {

            hasSound_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool hasSound = 24;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearHasSound() {
            hasSound_ = false;
            onChanged();
            return this;
        }

        /**
         * Holds uint64 bits in a long, starting at 0.
         */
        private long time_;

        /**
         * <code>uint64 time = 25;</code>
         *
         * @return The time.
         */
        public long getTime() {
            return time_;
        }

        /**
         * <code>uint64 time = 25;</code>
         *
         * @param value The time to set.
         * @return This builder for chaining.
         */
        public Builder setTime(long value) {

            // Accepts any long; a negative value stands for a uint64 at or above 2^63 and is
            // written as ten varint bytes.
            time_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint64 time = 25;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTime() {
            time_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 26, empty until set.
         */
        private Object style_ = "";

        /**
         * <code>string style = 26;</code>
         *
         * @return The style.
         */
        public String getStyle() {
            Object ref = style_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                style_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string style = 26;</code>
         *
         * @return The bytes for style.
         */
        public ByteString
        getStyleBytes() {
            Object ref = style_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                style_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string style = 26;</code>
         *
         * @param value The style to set.
         * @return This builder for chaining.
         */
        public Builder setStyle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stored as given; getStyleBytes encodes it only when bytes are requested.
            style_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string style = 26;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStyle() {
            style_ = getDefaultInstance().getStyle();
            onChanged();
            return this;
        }

        /**
         * <code>string style = 26;</code>
         *
         * @param value The bytes for style to set.
         * @return This builder for chaining.
         */
        public Builder setStyleBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            style_ = value;
            onChanged();
            return this;
        }

        /**
         * Defaults to false, which writeTo leaves out.
         */
        private boolean isPinned_;

        /**
         * <code>bool isPinned = 27;</code>
         *
         * @return The isPinned.
         */
        public boolean getIsPinned() {
            return isPinned_;
        }

        /**
         * <code>bool isPinned = 27;</code>
         *
         * @param value The isPinned to set.
         * @return This builder for chaining.
         */
        public Builder setIsPinned(boolean value) {

            isPinned_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool isPinned = 27;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsPinned() {
            isPinned_ = false;
            onChanged();
            return this;
        }

        /**
         * Defaults to false, which writeTo leaves out.
         */
        private boolean showToast_;

        /**
         * <code>bool showToast = 28;</code>
         *
         * @return The showToast.
         */
        public boolean getShowToast() {
            return showToast_;
        }

        /**
         * <code>bool showToast = 28;</code>
         *
         * @param value The showToast to set.
         * @return This builder for chaining.
         */
        public Builder setShowToast(boolean value) {

            showToast_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool showToast = 28;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShowToast() {
            showToast_ = false;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 29, kept as text with no format check.
         */
        private Object phoneNumber_ = "";

        /**
         * <code>string phoneNumber = 29;</code>
         *
         * @return The phoneNumber.
         */
        public String getPhoneNumber() {
            Object ref = phoneNumber_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                phoneNumber_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string phoneNumber = 29;</code>
         *
         * @return The bytes for phoneNumber.
         */
        public ByteString
        getPhoneNumberBytes() {
            Object ref = phoneNumber_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                phoneNumber_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string phoneNumber = 29;</code>
         *
         * @param value The phoneNumber to set.
         * @return This builder for chaining.
         */
        public Builder setPhoneNumber(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Any String is accepted; no phone-number syntax is checked here.
            phoneNumber_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string phoneNumber = 29;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPhoneNumber() {
            phoneNumber_ = getDefaultInstance().getPhoneNumber();
            onChanged();
            return this;
        }

        /**
         * <code>string phoneNumber = 29;</code>
         *
         * @param value The bytes for phoneNumber to set.
         * @return This builder for chaining.
         */
        public Builder setPhoneNumberBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only UTF-8 validity is checked, not the content of the number.
            checkByteStringIsUtf8(value);
            phoneNumber_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 30, empty until set.
         */
        private Object contactName_ = "";

        /**
         * <code>string contactName = 30;</code>
         *
         * @return The contactName.
         */
        public String getContactName() {
            Object ref = contactName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                contactName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string contactName = 30;</code>
         *
         * @return The bytes for contactName.
         */
        public ByteString
        getContactNameBytes() {
            Object ref = contactName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                contactName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string contactName = 30;</code>
         *
         * @param value The contactName to set.
         * @return This builder for chaining.
         */
        public Builder setContactName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contactName_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string contactName = 30;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearContactName() {
            contactName_ = getDefaultInstance().getContactName();
            onChanged();
            return this;
        }

        /**
         * <code>string contactName = 30;</code>
         *
         * @param value The bytes for contactName to set.
         * @return This builder for chaining.
         */
        public Builder setContactNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            contactName_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 31, a free-form string with no check against a fixed set of
         * values.
         */
        private Object phoneNumberType_ = "";

        /**
         * <code>string phoneNumberType = 31;</code>
         *
         * @return The phoneNumberType.
         */
        public String getPhoneNumberType() {
            Object ref = phoneNumberType_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                phoneNumberType_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string phoneNumberType = 31;</code>
         *
         * @return The bytes for phoneNumberType.
         */
        public ByteString
        getPhoneNumberTypeBytes() {
            Object ref = phoneNumberType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                phoneNumberType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string phoneNumberType = 31;</code>
         *
         * @param value The phoneNumberType to set.
         * @return This builder for chaining.
         */
        public Builder setPhoneNumberType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            phoneNumberType_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string phoneNumberType = 31;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPhoneNumberType() {
            phoneNumberType_ = getDefaultInstance().getPhoneNumberType();
            onChanged();
            return this;
        }

        /**
         * <code>string phoneNumberType = 31;</code>
         *
         * @param value The bytes for phoneNumberType to set.
         * @return This builder for chaining.
         */
        public Builder setPhoneNumberTypeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validation runs before the field is replaced, so a rejected value leaves
            // phoneNumberType as it was.
            checkByteStringIsUtf8(value);
            phoneNumberType_ = value;
            onChanged();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.taldevo.proto.rpc.services.notifications.Notification)
    }

    // @@protoc_insertion_point(class_scope:com.taldevo.proto.rpc.services.notifications.Notification)
    private static final Notification DEFAULT_INSTANCE;

    static {
        // Created once at class load with every field at its default. getDefaultInstance returns
        // it, the clear methods read their defaults from it, and mergeFrom compares against it by
        // identity to skip merging.
        DEFAULT_INSTANCE = new Notification();
    }

    /**
     * Always returns the same object, so identity comparison with it is meaningful.
     */
    public static Notification getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parse path ends here: parsePartialFrom runs the stream constructor, and the
     * AbstractParser overloads add input handling and the initialization check around it.
     */
    private static final Parser<Notification>
            PARSER = new AbstractParser<Notification>() {
        @Override
        public Notification parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Notification(input, extensionRegistry);
        }
    };

    /**
     * Static access to the parser, for example to read a Notification nested in another message
     * with input.readMessage(Notification.parser(), registry), as the stream constructor does for
     * Image.
     */
    public static Parser<Notification> parser() {
        return PARSER;
    }

    /**
     * The same PARSER instance, reached through a message value rather than the class.
     */
    @Override
    public Parser<Notification> getParserForType() {
        return PARSER;
    }

    /**
     * Same object as getDefaultInstance, reached through an instance for code that works with
     * messages generically.
     */
    @Override
    public Notification getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
