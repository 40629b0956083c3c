package RPC;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Holder for the nested message types. Several nested types read this class's static descriptor
 * fields, so the first such read runs the static block at the end of this class, and that block
 * must complete before any descriptor or reflection-based accessor can be used.
 */
public final class RpcProto {

  /**
   * Never instantiated; the class serves only as a namespace for the nested types and the shared
   * static descriptor state.
   */
  private RpcProto() {

  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    // The cast picks the Lite overload, so both registration entry points behave the same, and
    // because the Lite body is empty, calling either one leaves the registry untouched.
    registerAllExtensionsLite((ExtensionRegistryLite)registry);
  }

  /**
   * Left empty because none of the four message types declare extensions; the registries the
   * parsers accept are passed along to parseUnknownField and nothing more.
   */
  public static void registerAllExtensionsLite(ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view shared by Message2 and MessageBuilder, so code can read the envelope's fields
   * from a finished message or from a builder in progress. Each sub-message has a has-method
   * because its getter returns a default instance rather than null when unset, so the getter alone
   * cannot tell presence.
   */
  public interface MessageOrBuilder2
          extends
          MessageOrBuilder {

    /**
     * <code>optional .RPC.Message.Type type = 1;</code>
     */
    int getTypeValue();

    /**
     * <code>optional .RPC.Message.Type type = 1;</code>
     */
    Message2.Type2 getType();

    /**
     * <code>optional .RPC.Request request = 2;</code>
     */
    boolean hasRequest();
    /**
     * <code>optional .RPC.Request request = 2;</code>
     */
    Request2 getRequest();

    /**
     * <code>optional .RPC.Request request = 2;</code>
     */
    RequestOrBuilder getRequestOrBuilder();

    /**
     * <code>optional .RPC.Response response = 3;</code>
     */
    boolean hasResponse();
    /**
     * <code>optional .RPC.Response response = 3;</code>
     */
    Response2 getResponse();

    /**
     * <code>optional .RPC.Response response = 3;</code>
     */
    ResponseOrBuilder getResponseOrBuilder();

    /**
     * <code>optional .RPC.Closed closed = 4;</code>
     */
    boolean hasClosed();
    /**
     * <code>optional .RPC.Closed closed = 4;</code>
     */
    Closed getClosed();

    /**
     * <code>optional .RPC.Closed closed = 4;</code>
     */
    ClosedOrBuilder getClosedOrBuilder();
  }
  /**
   * Protobuf type {@code RPC.Message}.
   */
  public  static final class Message2 extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:RPC.Message)
          MessageOrBuilder2 {
    private static final long serialVersionUID = 0L;
    // Use Message2.newBuilder() to construct.
    private Message2(GeneratedMessageV3.Builder<?> builder) {
      // The superclass takes the builder's unknown fields; buildPartial then copies each declared
      // field into the new object before returning it.
      super(builder);
    }

    private Message2() {
      // Starting state for DEFAULT_INSTANCE and for stream parsing: type 0, which is REQUEST, and
      // all three sub-message references null, meaning unset.
      type = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Holds every tag the parsing switch did not match, so writeTo can emit it again and equals
      // and hashCode can take it into account.
      return this.unknownFields;
    }

    private Message2(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      // Begins from the no-arg defaults so any field missing from the input keeps its default
      // value.
      this();
      // Throws NullPointerException straight away when no registry is supplied, even though no
      // extensions exist to look up.
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        // Each pass reads one tag. The loop stops at end of input, where readTag gives 0, or when
        // parseUnknownField returns false for an end-group tag.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the data or at the limit set for an embedded
            // message, and that ends this message.
            case 0:
              done = true;
              break;
            // Any tag not matched below is kept in unknownFields rather than rejected. This
            // includes a known field number arriving with an unexpected wire type, because that
            // combination produces a different tag value.
            default: {
              if (!parseUnknownField(input, unknownFields,
                      extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0 = 8). The raw number is stored as
            // it is, so a value missing from Type2 survives a round trip and shows up as
            // UNRECOGNIZED only through getType.
            case 8: {
              int rawValue = input.readEnum();

              type = rawValue;
              break;
            }
            // Tag 18 is field 2, length-delimited (2 << 3 | 2 = 18). If the field appears more
            // than once, the earlier value becomes a builder and the later one is merged into it,
            // so non-default fields of the later copy win and the others keep their earlier
            // values.
            case 18: {
              Request2.RequestBuilder subBuilder = null;
              if (request != null) {
                subBuilder = request.toBuilder();
              }
              request = input.readMessage(
                      Request2.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeRequest(request);
                request = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 26 is field 3 (3 << 3 | 2). Repeated occurrences merge in the same way as the
            // request field.
            case 26: {
              Response2.ResponseBuilder subBuilder = null;
              if (response != null) {
                subBuilder = response.toBuilder();
              }
              response = input.readMessage(
                      Response2.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeResponse(response);
                response = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 34 is field 4 (4 << 3 | 2), with the same merge-on-repeat handling as the other
            // two sub-messages.
            case 34: {
              Closed.ClosedBuilder subBuilder = null;
              if (closed != null) {
                subBuilder = closed.toBuilder();
              }
              closed = input.readMessage(
                      Closed.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeClosed(closed);
                closed = subBuilder.buildPartial();
              }

              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message travels with the exception, so MessageBuilder.mergeFrom can
        // keep the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps other I/O errors so this constructor throws only InvalidProtocolBufferException,
        // again carrying the partial message.
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message handed out through an
        // exception has its unknown fields in place.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      // Assigned in RpcProto's static block as message type index 0 of the file descriptor.
      return RpcProto.messageDescriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds the shared reflective accessor table to this class and its builder the first time it
      // is needed; reflective getField and setField calls go through it.
      return RpcProto.messageFieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Message2.class, MessageBuilder.class);
    }

    /**
     * Protobuf enum {@code RPC.Message.Type}
     */
    public enum Type2
            implements ProtocolMessageEnum {
      /**
       * <code>REQUEST = 0;</code>
       */
      REQUEST(0),
      /**
       * <code>RESPONSE = 1;</code>
       */
      RESPONSE(1),
      /**
       * <code>CLOSED = 2;</code>
       */
      CLOSED(2),
      /**
       * Stands for any wire number outside 0 to 2. Its -1 never reaches the wire because getNumber
       * throws for it.
       */
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>REQUEST = 0;</code>
       */
      public static final int REQUEST_VALUE = 0;
      /**
       * <code>RESPONSE = 1;</code>
       */
      public static final int RESPONSE_VALUE = 1;
      /**
       * <code>CLOSED = 2;</code>
       */
      public static final int CLOSED_VALUE = 2;


      /**
       * Returns the wire number. For UNRECOGNIZED it throws IllegalArgumentException, so an
       * unknown value cannot quietly be encoded as -1, and setType rejects UNRECOGNIZED for the
       * same reason.
       */
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
                  "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Type2 valueOf(int value) {
        // Same lookup as forNumber. getType calls this deprecated form and suppresses the warning.
        return forNumber(value);
      }

      /**
       * Maps wire numbers to constants and returns null, not UNRECOGNIZED, for anything else. For
       * example, forNumber(7) gives null, and getType then replaces that null with UNRECOGNIZED.
       */
      public static Type2 forNumber(int value) {
        switch (value) {
          case 0: return REQUEST;
          case 1: return RESPONSE;
          case 2: return CLOSED;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<Type2>
      internalGetValueMap() {
        // Offers the number lookup as an EnumLiteMap for library code that works with raw enum
        // numbers.
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
              Type2> internalValueMap =
              new Internal.EnumLiteMap<Type2>() {
                public Type2 findValueByNumber(int number) {
                  return Type2.forNumber(number);
                }
              };

      public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
        if (this == UNRECOGNIZED) {
          throw new IllegalStateException(
                  "Can't get the descriptor of an unrecognized enum value.");
        }
        // Indexes the descriptor's values by ordinal(), which depends on the constants being
        // declared in the descriptor's value order. UNRECOGNIZED comes last and is excluded by the
        // check above.
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
      getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
      getDescriptor() {
        // Type is the first enum nested in the Message descriptor, hence index 0.
        return Message2.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * A copy of values() kept once, so valueOf(desc) does not allocate a new array on every
       * call.
       */
      private static final Type2[] VALUES = values();

      public static Type2 valueOf(
              Descriptors.EnumValueDescriptor desc) {
        // Rejects value descriptors belonging to another enum, such as a Closed.Reason value.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
                  "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 marks a value unknown to the descriptor, which maps to UNRECOGNIZED.
        if (desc.getIndex() == -1) {
          return UNRECOGNIZED;
        }
        // Index order matches declaration order, so the index selects the matching constant.
        return VALUES[desc.getIndex()];
      }

      private final int value;

      private Type2(int value) {
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:RPC.Message.Type)
    }

    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Holds the raw wire number rather than a Type2, so unknown numbers from the wire are kept
     * exactly.
     */
    private int type;
    /**
     * <code>optional .RPC.Message.Type type = 1;</code>
     */
    public int getTypeValue() {
      // Returns the stored number even when Type2 has no constant for it.
      return type;
    }
    /**
     * <code>optional .RPC.Message.Type type = 1;</code>
     */
    public Type2 getType() {
      @SuppressWarnings("deprecation")
      Type2 result = Type2.valueOf(type);
      // Unknown numbers map to UNRECOGNIZED instead of null, so callers can switch on the result
      // without a null check. A stored 5, for example, gives UNRECOGNIZED here while getTypeValue
      // still returns 5.
      return result == null ? Type2.UNRECOGNIZED : result;
    }

    public static final int REQUEST_FIELD_NUMBER = 2;
    /**
     * Null means unset. The getters below substitute Request2's default instance, and hasRequest
     * reports the null.
     */
    private Request2 request;
    /**
     * <code>optional .RPC.Request request = 2;</code>
     */
    public boolean hasRequest() {
      // Presence depends only on the reference, so a request equal to the default instance still
      // counts as present and is serialized.
      return request != null;
    }
    /**
     * <code>optional .RPC.Request request = 2;</code>
     */
    public Request2 getRequest() {
      // Never returns null, so callers may chain getters without checking; use hasRequest to tell
      // unset from empty.
      return request == null ? Request2.getDefaultInstance() : request;
    }
    /**
     * <code>optional .RPC.Request request = 2;</code>
     */
    public RequestOrBuilder getRequestOrBuilder() {
      // The message is immutable, so it serves as its own read-only view.
      return getRequest();
    }

    public static final int RESPONSE_FIELD_NUMBER = 3;
    private Response2 response;
    /**
     * <code>optional .RPC.Response response = 3;</code>
     */
    public boolean hasResponse() {
      // Presence depends only on the reference, as for the request field.
      return response != null;
    }
    /**
     * <code>optional .RPC.Response response = 3;</code>
     */
    public Response2 getResponse() {
      // Falls back to Response2's shared default instance when unset.
      return response == null ? Response2.getDefaultInstance() : response;
    }
    /**
     * <code>optional .RPC.Response response = 3;</code>
     */
    public ResponseOrBuilder getResponseOrBuilder() {
      return getResponse();
    }

    public static final int CLOSED_FIELD_NUMBER = 4;
    private Closed closed;
    /**
     * <code>optional .RPC.Closed closed = 4;</code>
     */
    public boolean hasClosed() {
      // True whenever a Closed has been stored, even one whose reason is the default
      // USER_REQUESTED.
      return closed != null;
    }
    /**
     * <code>optional .RPC.Closed closed = 4;</code>
     */
    public Closed getClosed() {
      // Falls back to Closed's shared default instance when unset.
      return closed == null ? Closed.getDefaultInstance() : closed;
    }
    /**
     * <code>optional .RPC.Closed closed = 4;</code>
     */
    public ClosedOrBuilder getClosedOrBuilder() {
      return getClosed();
    }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // No field is required, so the first call stores 1 and every later call returns true
      // straight from the cache.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // A type of 0 (REQUEST) is the default and is left out; readers fall back to 0 when the
      // field is absent. A REQUEST envelope holding only a request therefore writes field 2 alone.
      if (type != Message2.Type2.REQUEST.getNumber()) {
        output.writeEnum(1, type);
      }
      // Sub-messages are written only when set, in field-number order, followed by the unknown
      // fields.
      if (request != null) {
        output.writeMessage(2, getRequest());
      }
      if (response != null) {
        output.writeMessage(3, getResponse());
      }
      if (closed != null) {
        output.writeMessage(4, getClosed());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1. The message cannot change, so the first computed size is
      // reused, including by enclosing messages that need it for length prefixes.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Each condition here must match writeTo exactly; otherwise the length an enclosing message
      // writes would disagree with the bytes that follow.
      if (type != Message2.Type2.REQUEST.getNumber()) {
        size += CodedOutputStream
                .computeEnumSize(1, type);
      }
      if (request != null) {
        size += CodedOutputStream
                .computeMessageSize(2, getRequest());
      }
      if (response != null) {
        size += CodedOutputStream
                .computeMessageSize(3, getResponse());
      }
      if (closed != null) {
        size += CodedOutputStream
                .computeMessageSize(4, getClosed());
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Identity shortcut, which also covers comparing DEFAULT_INSTANCE with itself.
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof Message2)) {
        // For non-Message2 arguments the decision passes to the superclass comparison.
        return super.equals(obj);
      }
      Message2 other = (Message2) obj;

      // Compares raw numbers, so two messages holding different unknown type values are unequal
      // even though both report UNRECOGNIZED.
      if (type != other.type) return false;
      // Presence is compared first, so an unset request differs from one set to the default
      // instance even though both getters return equal values.
      if (hasRequest() != other.hasRequest()) return false;
      if (hasRequest()) {
        if (!getRequest()
                .equals(other.getRequest())) return false;
      }
      if (hasResponse() != other.hasResponse()) return false;
      if (hasResponse()) {
        if (!getResponse()
                .equals(other.getResponse())) return false;
      }
      if (hasClosed() != other.hasClosed()) return false;
      if (hasClosed()) {
        if (!getClosed()
                .equals(other.getClosed())) return false;
      }
      // Unknown fields count too, so two messages that differ only in unrecognized tags are
      // unequal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Zero means not yet computed. A hash that happens to come out as 0 is simply recomputed on
      // each call, which still gives the right answer.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor, then each field number and value, using different multipliers so
      // that equal values in different fields hash differently.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      // The type is added unconditionally, while sub-messages below add to the hash only when
      // present, matching how equals treats presence.
      hash = (53 * hash) + type;
      if (hasRequest()) {
        hash = (37 * hash) + REQUEST_FIELD_NUMBER;
        hash = (53 * hash) + getRequest().hashCode();
      }
      if (hasResponse()) {
        hash = (37 * hash) + RESPONSE_FIELD_NUMBER;
        hash = (53 * hash) + getResponse().hashCode();
      }
      if (hasClosed()) {
        hash = (37 * hash) + CLOSED_FIELD_NUMBER;
        hash = (53 * hash) + getClosed().hashCode();
      }
      // Unknown fields are folded in last, keeping the hash consistent with equals.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static Message2 parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      // Parses an entire buffer; AbstractParser also checks isInitialized, which always passes
      // here, and rejects input that ends in the middle of a field.
      return PARSER.parseFrom(data);
    }
    public static Message2 parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Message2
    parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Message2 parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Message2 parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Message2 parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Message2 parseFrom(InputStream input)
            throws IOException {
      // The InputStream variants unwrap I/O failures, so a failing stream surfaces as IOException
      // rather than InvalidProtocolBufferException.
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Message2 parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Message2 parseDelimitedFrom(InputStream input)
            throws IOException {
      // Reads a varint length prefix first, so several messages can follow one another on one
      // stream; a stream that is already at its end yields null.
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static Message2 parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Message2 parseFrom(
            CodedInputStream input)
            throws IOException {
      // Consumes from the coded stream's current position up to its end or its current limit.
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Message2 parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Message2.MessageBuilder newBuilderForType() { return newBuilder(); }
    public static Message2.MessageBuilder newBuilder() {
      // On DEFAULT_INSTANCE, toBuilder takes the short path and returns an empty builder without
      // any merging.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Message2.MessageBuilder newBuilder(Message2 prototype) {
      // Copies the prototype through mergeMessage. Default-valued fields are skipped by the merge,
      // which changes nothing on a fresh builder.
      return DEFAULT_INSTANCE.toBuilder().mergeMessage(prototype);
    }
    @Override
    public Message2.MessageBuilder toBuilder() {
      // Only non-default instances pay for a merge; the shared default maps straight to an empty
      // builder.
      return this == DEFAULT_INSTANCE
              ? new Message2.MessageBuilder() : new Message2.MessageBuilder().mergeMessage(this);
    }

    @Override
    protected Message2.MessageBuilder newBuilderForType(
            BuilderParent parent) {
      // A builder tied to a parent builder, so edits made through it mark the parent as changed
      // when this message is nested in another builder.
      Message2.MessageBuilder MessageBuilder = new Message2.MessageBuilder(parent);
      return MessageBuilder;
    }
    /**
     * Protobuf type {@code RPC.Message}
     */
    public static final class MessageBuilder extends
            GeneratedMessageV3.Builder<Message2.MessageBuilder> implements
            // @@protoc_insertion_point(builder_implements:RPC.Message)
            MessageOrBuilder2 {
      public static final Descriptors.Descriptor
      getDescriptor() {
        // Same descriptor as Message2.getDescriptor.
        return RpcProto.messageDescriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return RpcProto.messageFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Message2.class, Message2.MessageBuilder.class);
      }

      private MessageBuilder() {
        // The check below has an empty body, so no nested field builders are made at construction;
        // they appear lazily through the get...Builder methods.
        maybeForceBuilderInitialization();
      }

      private MessageBuilder(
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
      public Message2.MessageBuilder clear() {
        // super.clear resets the unknown fields; each declared field then goes back to its
        // default, and any nested builders are dropped so later edits start fresh.
        super.clear();
        type = 0;

        // Both branches null the stored request; the second also discards the nested builder so
        // that hasRequest becomes false.
        if (requestBuilder == null) {
          request = null;
        } else {
          request = null;
          requestBuilder = null;
        }
        if (responseBuilder == null) {
          response = null;
        } else {
          response = null;
          responseBuilder = null;
        }
        if (closedBuilder == null) {
          closed = null;
        } else {
          closed = null;
          closedBuilder = null;
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return RpcProto.messageDescriptor;
      }

      @Override
      public Message2 getDefaultInstanceForType() {
        return Message2.getDefaultInstance();
      }

      @Override
      public Message2 build() {
        // build differs from buildPartial only by the isInitialized check, which never fails for
        // this type.
        Message2 result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Message2 buildPartial() {
        // When a nested builder exists it holds the current sub-message and the plain field is
        // null, so each value is taken from the builder in that case.
        Message2 result = new Message2(this);
        result.type = type;
        if (requestBuilder == null) {
          result.request = request;
        } else {
          // Builds the nested request's current state into an immutable snapshot.
          result.request = requestBuilder.build();
        }
        if (responseBuilder == null) {
          result.response = response;
        } else {
          result.response = responseBuilder.build();
        }
        if (closedBuilder == null) {
          result.closed = closed;
        } else {
          result.closed = closedBuilder.build();
        }
        // Resets change tracking, so the next edit to this builder notifies its parent again.
        onBuilt();
        return result;
      }

      @Override
      public Message2.MessageBuilder clone() {
        // Override only narrows the return type for chained calls.
        return super.clone();
      }
      @Override
      public Message2.MessageBuilder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        // Reflective field access goes through the accessor table returned by
        // internalGetFieldAccessorTable.
        return super.setField(field, value);
      }
      @Override
      public Message2.MessageBuilder clearField(
              Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Message2.MessageBuilder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Message2.MessageBuilder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Message2.MessageBuilder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Message2.MessageBuilder mergeFrom(Message other) {
        // Other Message2 instances take the typed merge; any other message goes through the
        // superclass's reflective merge, which matches fields by descriptor.
        if (other instanceof Message2) {
          return mergeMessage((Message2)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Message2.MessageBuilder mergeMessage(Message2 other) {
        // The shared default adds nothing, so merging it returns at once without marking the
        // builder changed.
        if (other == Message2.getDefaultInstance()) return this;
        // Only a non-zero type replaces the current one, so merging cannot reset it to REQUEST. A
        // builder set to CLOSED stays CLOSED after merging a message whose type is REQUEST.
        if (other.type != 0) {
          setTypeValue(other.getTypeValue());
        }
        // Sub-messages merge field by field rather than replacing the whole existing value.
        if (other.hasRequest()) {
          mergeRequest(other.getRequest());
        }
        if (other.hasResponse()) {
          mergeResponse(other.getResponse());
        }
        if (other.hasClosed()) {
          mergeClosed(other.getClosed());
        }
        // Unknown fields from other are added to the ones this builder already has.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Message2.MessageBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        Message2 parsedMessage = null;
        try {
          // parsePartialFrom skips the isInitialized check; the merge below adopts whatever was
          // read.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse failure, the fields read before the error are recovered from the exception
          // so the finally block can merge them; the error is then rethrown with any underlying
          // IOException unwrapped.
          parsedMessage = (Message2) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            // Runs after success or failure alike, so a failed parse still leaves its partial
            // fields in this builder.
            mergeMessage(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Raw wire number, as in the message class.
       */
      private int type = 0;
      /**
       * <code>optional .RPC.Message.Type type = 1;</code>
       */
      public int getTypeValue() {
        return type;
      }
      /**
       * <code>optional .RPC.Message.Type type = 1;</code>
       */
      public Message2.MessageBuilder setTypeValue(int value) {
        // Accepts any int, including numbers Type2 lacks; writeTo sends them unchanged.
        type = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional .RPC.Message.Type type = 1;</code>
       */
      public Type2 getType() {
        @SuppressWarnings("deprecation")
        Type2 result = Type2.valueOf(type);
        // Unknown numbers read as UNRECOGNIZED, never null.
        return result == null ? Type2.UNRECOGNIZED : result;
      }
      /**
       * <code>optional .RPC.Message.Type type = 1;</code>
       */
      public Message2.MessageBuilder setType(Type2 value) {
        // Null is rejected here, and UNRECOGNIZED fails on the getNumber call below.
        if (value == null) {
          throw new NullPointerException();
        }

        type = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional .RPC.Message.Type type = 1;</code>
       */
      public Message2.MessageBuilder clearType() {

        // Back to 0, which is REQUEST and is left out by writeTo.
        type = 0;
        onChanged();
        return this;
      }

      /**
       * The value lives either in request or in requestBuilder, never both: once requestBuilder
       * exists, request is null and all access goes through the builder.
       */
      private Request2 request;
      private SingleFieldBuilderV3<
              Request2, Request2.RequestBuilder, RequestOrBuilder> requestBuilder;
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public boolean hasRequest() {
        // Present if either holder is set, so a builder obtained through getRequestBuilder counts
        // as present even with no fields edited.
        return requestBuilder != null || request != null;
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public Request2 getRequest() {
        if (requestBuilder == null) {
          return request == null ? Request2.getDefaultInstance() : request;
        } else {
          // Returns the nested builder's current state as a message.
          return requestBuilder.getMessage();
        }
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public Message2.MessageBuilder setRequest(Request2 value) {
        // Without a nested builder the value is null-checked and stored directly.
        if (requestBuilder == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          request = value;
          onChanged();
        } else {
          // With a nested builder the value goes into that builder, keeping the rule that only one
          // holder is set.
          requestBuilder.setMessage(value);
        }

        return this;
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public Message2.MessageBuilder setRequest(
              Request2.RequestBuilder builderForValue) {
        if (requestBuilder == null) {
          // build() takes a snapshot, so later edits to builderForValue do not reach this builder.
          request = builderForValue.build();
          onChanged();
        } else {
          requestBuilder.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public Message2.MessageBuilder mergeRequest(Request2 value) {
        // Merges into an existing request, or stores value whole when none is set. An existing
        // request with method "a" and seq 3, merged with one holding seq 5 and no method, ends up
        // with method "a" and seq 5.
        if (requestBuilder == null) {
          if (request != null) {
            request =
                    Request2.newBuilder(request).mergeRequest(value).buildPartial();
          } else {
            request = value;
          }
          onChanged();
        } else {
          // The nested builder performs the same field-by-field merge.
          requestBuilder.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public Message2.MessageBuilder clearRequest() {
        if (requestBuilder == null) {
          request = null;
          onChanged();
        } else {
          // Discards the nested builder; builders handed out earlier by getRequestBuilder no
          // longer affect what this builder builds.
          request = null;
          requestBuilder = null;
        }

        return this;
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public Request2.RequestBuilder getRequestBuilder() {

        // Marks the builder changed before handing out the nested builder, because edits are
        // expected through it. Just calling this makes hasRequest true, since the field builder is
        // seeded with the current value or the default instance.
        onChanged();
        return getRequestFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      public RequestOrBuilder getRequestOrBuilder() {
        if (requestBuilder != null) {
          // Gives a read view without forcing the nested builder to build a message.
          return requestBuilder.getMessageOrBuilder();
        } else {
          return request == null ?
                  Request2.getDefaultInstance() : request;
        }
      }
      /**
       * <code>optional .RPC.Request request = 2;</code>
       */
      private SingleFieldBuilderV3<
              Request2, Request2.RequestBuilder, RequestOrBuilder>
      getRequestFieldBuilder() {
        // Created on first need, seeded with the current value, linked to this builder for change
        // notices, and given its clean state; the plain field is then nulled so the field builder
        // is the only holder.
        if (requestBuilder == null) {
          requestBuilder = new SingleFieldBuilderV3<
                  Request2, Request2.RequestBuilder, RequestOrBuilder>(
                  getRequest(),
                  getParentForChildren(),
                  isClean());
          request = null;
        }
        return requestBuilder;
      }

      /**
       * Same one-holder rule as the request field: either response or responseBuilder is set,
       * never both.
       */
      private Response2 response;
      private SingleFieldBuilderV3<
              Response2, Response2.ResponseBuilder, ResponseOrBuilder> responseBuilder;
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public boolean hasResponse() {
        // True when either holder is set, including a field builder created with no edits.
        return responseBuilder != null || response != null;
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public Response2 getResponse() {
        if (responseBuilder == null) {
          return response == null ? Response2.getDefaultInstance() : response;
        } else {
          // Reads the nested builder's current state.
          return responseBuilder.getMessage();
        }
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public Message2.MessageBuilder setResponse(Response2 value) {
        // The null check applies only on this path; the value is then stored directly.
        if (responseBuilder == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          response = value;
          onChanged();
        } else {
          responseBuilder.setMessage(value);
        }

        return this;
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public Message2.MessageBuilder setResponse(
              Response2.ResponseBuilder builderForValue) {
        if (responseBuilder == null) {
          // Snapshots builderForValue, so later edits to it are not seen here.
          response = builderForValue.build();
          onChanged();
        } else {
          responseBuilder.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public Message2.MessageBuilder mergeResponse(Response2 value) {
        // Merges into the existing response field by field, or takes value whole when none is set.
        if (responseBuilder == null) {
          if (response != null) {
            response =
                    Response2.newBuilder(response).mergeResponse(value).buildPartial();
          } else {
            response = value;
          }
          onChanged();
        } else {
          responseBuilder.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public Message2.MessageBuilder clearResponse() {
        if (responseBuilder == null) {
          response = null;
          onChanged();
        } else {
          response = null;
          // Dropping the field builder disconnects builders handed out earlier from this builder's
          // result.
          responseBuilder = null;
        }

        return this;
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public Response2.ResponseBuilder getResponseBuilder() {

        // Creating the field builder here makes hasResponse true even if the caller makes no
        // edits.
        onChanged();
        return getResponseFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      public ResponseOrBuilder getResponseOrBuilder() {
        if (responseBuilder != null) {
          return responseBuilder.getMessageOrBuilder();
        } else {
          return response == null ?
                  Response2.getDefaultInstance() : response;
        }
      }
      /**
       * <code>optional .RPC.Response response = 3;</code>
       */
      private SingleFieldBuilderV3<
              Response2, Response2.ResponseBuilder, ResponseOrBuilder>
      getResponseFieldBuilder() {
        // Lazily creates the field builder, seeded with the current response or the default
        // instance, then clears the plain field.
        if (responseBuilder == null) {
          responseBuilder = new SingleFieldBuilderV3<
                  Response2, Response2.ResponseBuilder, ResponseOrBuilder>(
                  getResponse(),
                  getParentForChildren(),
                  isClean());
          response = null;
        }
        return responseBuilder;
      }

      /**
       * Same one-holder rule: closed or closedBuilder, never both.
       */
      private Closed closed;
      private SingleFieldBuilderV3<
              Closed, Closed.ClosedBuilder, ClosedOrBuilder> closedBuilder;
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public boolean hasClosed() {
        return closedBuilder != null || closed != null;
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public Closed getClosed() {
        if (closedBuilder == null) {
          // Returns Closed's default instance when neither holder is set.
          return closed == null ? Closed.getDefaultInstance() : closed;
        } else {
          return closedBuilder.getMessage();
        }
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public Message2.MessageBuilder setClosed(Closed value) {
        // Stores the value directly when no field builder exists, after rejecting null.
        if (closedBuilder == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          closed = value;
          onChanged();
        } else {
          closedBuilder.setMessage(value);
        }

        return this;
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public Message2.MessageBuilder setClosed(
              Closed.ClosedBuilder builderForValue) {
        if (closedBuilder == null) {
          // Takes a snapshot of builderForValue at this moment.
          closed = builderForValue.build();
          onChanged();
        } else {
          closedBuilder.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public Message2.MessageBuilder mergeClosed(Closed value) {
        // Merging copies only a non-zero reason, so a stored NEW_SESSION survives merging a Closed
        // whose reason is USER_REQUESTED.
        if (closedBuilder == null) {
          if (closed != null) {
            closed =
                    Closed.newBuilder(closed).mergeClosed(value).buildPartial();
          } else {
            closed = value;
          }
          onChanged();
        } else {
          closedBuilder.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public Message2.MessageBuilder clearClosed() {
        if (closedBuilder == null) {
          closed = null;
          onChanged();
        } else {
          closed = null;
          // The field builder is discarded along with the value, so hasClosed turns false.
          closedBuilder = null;
        }

        return this;
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public Closed.ClosedBuilder getClosedBuilder() {

        // Marks this builder changed and forces the field builder into existence, which makes
        // hasClosed true.
        onChanged();
        return getClosedFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      public ClosedOrBuilder getClosedOrBuilder() {
        if (closedBuilder != null) {
          return closedBuilder.getMessageOrBuilder();
        } else {
          return closed == null ?
                  Closed.getDefaultInstance() : closed;
        }
      }
      /**
       * <code>optional .RPC.Closed closed = 4;</code>
       */
      private SingleFieldBuilderV3<
              Closed, Closed.ClosedBuilder, ClosedOrBuilder>
      getClosedFieldBuilder() {
        // Seeds the new field builder with the current closed value or the default instance, then
        // nulls the plain field.
        if (closedBuilder == null) {
          closedBuilder = new SingleFieldBuilderV3<
                  Closed, Closed.ClosedBuilder, ClosedOrBuilder>(
                  getClosed(),
                  getParentForChildren(),
                  isClean());
          closed = null;
        }
        return closedBuilder;
      }
      @Override
      public final Message2.MessageBuilder setUnknownFields(
              final UnknownFieldSet unknownFields) {
        // Override only narrows the return type for chained calls.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Message2.MessageBuilder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:RPC.Message)
    }

    // @@protoc_insertion_point(class_scope:RPC.Message)
    private static final Message2 DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Message2();
    }

    public static Message2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Message2>
            PARSER = new AbstractParser<Message2>() {
      @Override
      public Message2 parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new Message2(input, extensionRegistry);
      }
    };

    public static Parser<Message2> parser() {
      return PARSER;
    }

    @Override
    public Parser<Message2> getParserForType() {
      return PARSER;
    }

    @Override
    public Message2 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public interface ResponseOrBuilder extends
          MessageOrBuilder {

    /**
     * <code>optional uint32 seq = 1;</code>
     */
    int getSeq();

    /**
     * <code>optional bool ok = 2;</code>
     */
    boolean getOk();

    /**
     * <code>optional bytes payload = 3;</code>
     * @return The payload.
     */
    com.google.protobuf.ByteString getPayload();

    /**
     * <code>optional string error = 4;</code>
     * @return The error.
     */
    java.lang.String getError();
    /**
     * <code>optional string error = 4;</code>
     * @return The bytes for error.
     */
    ByteString
    getErrorBytes();
  }
  /**
   * Protobuf type {@code RPC.Response}
   */
  public  static final class Response2 extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:RPC.Response)
          ResponseOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Response2.newBuilder() to construct.
    private Response2(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private Response2() {
      // Defaults: seq 0, ok false, the shared empty ByteString, and an empty string, so payload
      // and error are never null.
      seq = 0;
      ok = false;
      payload = com.google.protobuf.ByteString.EMPTY;
      error = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private Response2(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      // Stream parsing works the same way as for Message2: start from defaults, read tags until 0,
      // and keep unmatched tags as unknown fields.
      this();
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                      extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 as a varint. readUInt32 keeps all 32 bits in a signed int, so an
            // unsigned 4294967295 on the wire reads as -1.
            case 8: {

              seq = input.readUInt32();
              break;
            }
            // Tag 16 is field 2 as a varint (2 << 3 | 0 = 16); any non-zero varint reads as true.
            case 16: {

              ok = input.readBool();
              break;
            }
            // Tag 26 carries the payload bytes; a later occurrence replaces an earlier one rather
            // than merging with it.
            case 26: {

              payload = input.readBytes();
              break;
            }
            case 34: {
              // Tag 34 is the error text. readStringRequireUtf8 throws
              // InvalidProtocolBufferException on invalid UTF-8, so a parsed error always decodes.
              String s = input.readStringRequireUtf8();

              error = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial response so the builder's mergeFrom can keep fields read before the
        // failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        // Runs whether parsing succeeds or fails, so the partial message always has its unknown
        // fields.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Message type index 2 of the file descriptor.
      return RpcProto.responseDescriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds the reflective accessor table to Response2 and its builder on first use.
      return RpcProto.responseFieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Response2.class, ResponseBuilder.class);
    }

    public static final int SEQ_FIELD_NUMBER = 1;
    /**
     * Unsigned 32-bit on the wire, held in a signed int; values above 2147483647 appear negative
     * here.
     */
    private int seq;
    /**
     * <code>optional uint32 seq = 1;</code>
     */
    public int getSeq() {
      return seq;
    }

    public static final int OK_FIELD_NUMBER = 2;
    private boolean ok;
    /**
     * <code>optional bool ok = 2;</code>
     */
    public boolean getOk() {
      return ok;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString payload;
    /**
     * <code>optional bytes payload = 3;</code>
     * @return The payload.
     */
    public com.google.protobuf.ByteString getPayload() {
      // Never null; it is the shared empty ByteString when unset.
      return payload;
    }

    public static final int ERROR_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a UTF-8 ByteString. Each getter converts to its own form and caches
     * the result here; volatile makes a cached conversion visible to other threads.
     */
    private volatile Object error;
    /**
     * <code>optional string error = 4;</code>
     * @return The error.
     */
    public java.lang.String getError() {
      java.lang.Object ref = error;
      // Already a String, so nothing needs converting.
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        // Decodes the cached bytes, then stores the String so later calls skip decoding; both
        // forms stand for the same text.
        java.lang.String s = bs.toStringUtf8();
        error = s;
        return s;
      }
    }
    /**
     * <code>optional string error = 4;</code>
     * @return The bytes for error.
     */
    public com.google.protobuf.ByteString
    getErrorBytes() {
      java.lang.Object ref = error;
      if (ref instanceof java.lang.String) {
        // Encodes the String once and caches the bytes in its place; alternating calls to the two
        // getters convert each time.
        ByteString b =
                ByteString.copyFromUtf8(
                        (java.lang.String) ref);
        error = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // No required fields, so the answer is always true after the first call.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // A seq of 0 is omitted. Negative ints go out as large unsigned varints, so -1 is written as
      // 4294967295 in five bytes.
      if (seq != 0) {
        output.writeUInt32(1, seq);
      }
      // Only true is written, since false is the default.
      if (ok != false) {
        output.writeBool(2, ok);
      }
      // An empty payload is left out, so an unset payload and an empty one look the same to a
      // reader.
      if (!payload.isEmpty()) {
        output.writeBytes(3, payload);
      }
      // getErrorBytes both tests for emptiness and leaves error cached as bytes, so writeString
      // then writes those bytes without encoding again.
      if (!getErrorBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 4, error);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Cached after the first computation, as in Message2.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (seq != 0) {
        size += CodedOutputStream
                .computeUInt32Size(1, seq);
      }
      if (ok != false) {
        size += CodedOutputStream
                .computeBoolSize(2, ok);
      }
      if (!payload.isEmpty()) {
        size += CodedOutputStream
                .computeBytesSize(3, payload);
      }
      // Uses the same emptiness test as writeTo, so the computed size and the written bytes agree.
      if (!getErrorBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(4, error);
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
      if (!(obj instanceof Response2)) {
        return super.equals(obj);
      }
      Response2 other = (Response2) obj;

      // Fields are compared through their getters, so an error cached as bytes equals one cached
      // as a String when the text matches.
      if (getSeq()
              != other.getSeq()) return false;
      if (getOk()
              != other.getOk()) return false;
      if (!getPayload()
              .equals(other.getPayload())) return false;
      // Calling getError here may turn cached bytes into a String as a side effect.
      if (!getError()
              .equals(other.getError())) return false;
      // Unknown fields are part of equality.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // All four fields are mixed in unconditionally, since scalars have no presence beyond their
      // default values.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + SEQ_FIELD_NUMBER;
      hash = (53 * hash) + getSeq();
      hash = (37 * hash) + OK_FIELD_NUMBER;
      // hashBoolean turns the flag into a fixed int so true and false hash differently.
      hash = (53 * hash) + Internal.hashBoolean(getOk());
      hash = (37 * hash) + PAYLOAD_FIELD_NUMBER;
      hash = (53 * hash) + getPayload().hashCode();
      hash = (37 * hash) + ERROR_FIELD_NUMBER;
      hash = (53 * hash) + getError().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static Response2 parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      // Parses one whole buffer through the shared PARSER.
      return PARSER.parseFrom(data);
    }
    public static Response2 parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Response2
    parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Response2 parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Response2 parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Response2 parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Response2 parseFrom(InputStream input)
            throws IOException {
      // Read failures reach the caller as IOException, unwrapped from the parser's exception.
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Response2 parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Response2 parseDelimitedFrom(InputStream input)
            throws IOException {
      // Reads a varint length prefix before the message; a stream already at its end yields null.
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static Response2 parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Response2 parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Response2 parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public ResponseBuilder newBuilderForType() { return newBuilder(); }
    public static ResponseBuilder newBuilder() {
      // An empty builder without merging, from DEFAULT_INSTANCE's short path.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static ResponseBuilder newBuilder(Response2 prototype) {
      // Copies only the prototype's non-default fields, which is enough for a fresh builder.
      return DEFAULT_INSTANCE.toBuilder().mergeResponse(prototype);
    }
    @Override
    public ResponseBuilder toBuilder() {
      // The shared default maps to an empty builder; any other instance is merged into a new one.
      return this == DEFAULT_INSTANCE
              ? new ResponseBuilder() : new ResponseBuilder().mergeResponse(this);
    }

    @Override
    protected ResponseBuilder newBuilderForType(
            BuilderParent parent) {
      // A builder tied to a parent builder, used when a Response2 is edited as a nested field.
      ResponseBuilder builder = new ResponseBuilder(parent);
      return builder;
    }

    /**
     * Protobuf type {@code RPC.Response}
     */
    public static final class ResponseBuilder extends
            GeneratedMessageV3.Builder<ResponseBuilder> implements
            // @@protoc_insertion_point(builder_implements:RPC.Response)
            ResponseOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return RpcProto.responseDescriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return RpcProto.responseFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Response2.class, ResponseBuilder.class);
      }

      private ResponseBuilder() {
        // The check inside has an empty body; this type has no sub-message fields anyway.
        maybeForceBuilderInitialization();
      }

      private ResponseBuilder(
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
      public ResponseBuilder clear() {
        // Resets unknown fields through super, then each field to its default.
        super.clear();
        seq = 0;

        ok = false;

        payload = com.google.protobuf.ByteString.EMPTY;

        error = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return RpcProto.responseDescriptor;
      }

      @Override
      public Response2 getDefaultInstanceForType() {
        return Response2.getDefaultInstance();
      }

      @Override
      public Response2 build() {
        Response2 result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Response2 buildPartial() {
        // The error is copied as it is, String or ByteString, so the new message starts with
        // whichever form the builder held.
        Response2 result = new Response2(this);
        result.seq = seq;
        result.ok = ok;
        result.payload = payload;
        result.error = error;
        // Resets change tracking so the next edit notifies a parent builder again.
        onBuilt();
        return result;
      }

      @Override
      public ResponseBuilder clone() {
        return super.clone();
      }
      @Override
      public ResponseBuilder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.setField(field, value);
      }
      @Override
      public ResponseBuilder clearField(
              Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public ResponseBuilder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public ResponseBuilder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public ResponseBuilder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public ResponseBuilder mergeFrom(Message other) {
        if (other instanceof Response2) {
          // Same-type messages take the typed merge; others go through reflective descriptor
          // matching.
          return mergeResponse((Response2)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ResponseBuilder mergeResponse(Response2 other) {
        // Merging the shared default changes nothing and does not mark the builder changed.
        if (other == Response2.getDefaultInstance()) return this;
        // A zero seq is not copied, so merging cannot reset seq: a builder holding 7 merged with
        // seq 0 keeps 7.
        if (other.getSeq() != 0) {
          setSeq(other.getSeq());
        }
        // Only true is copied, so a merge can turn ok on but never off.
        if (other.getOk() != false) {
          setOk(other.getOk());
        }
        // Reference comparison with the shared EMPTY instance: only that exact object is skipped,
        // and an empty payload held in another instance is copied, leaving the payload empty.
        if (other.getPayload() != com.google.protobuf.ByteString.EMPTY) {
          setPayload(other.getPayload());
        }
        // The raw holder is copied in whichever form other has cached, without going through
        // setError's null check.
        if (!other.getError().isEmpty()) {
          error = other.error;
          onChanged();
        }
        // Unknown fields are added to this builder's existing ones.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public ResponseBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        Response2 parsedMessage = null;
        try {
          // Parses without the isInitialized check; the result is merged in the finally block.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Recovers the fields read before the error so they still get merged before the
          // exception is rethrown.
          parsedMessage = (Response2) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            // Runs after success or failure, so a failed parse still leaves its partial fields
            // here.
            mergeResponse(parsedMessage);
          }
        }
        return this;
      }

      private int seq ;
      /**
       * <code>optional uint32 seq = 1;</code>
       */
      public int getSeq() {
        return seq;
      }
      /**
       * <code>optional uint32 seq = 1;</code>
       */
      public ResponseBuilder setSeq(int value) {

        // Accepts any int; a negative value goes out as a large unsigned number, so -1 becomes
        // 4294967295 on the wire.
        seq = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 seq = 1;</code>
       */
      public ResponseBuilder clearSeq() {

        seq = 0;
        onChanged();
        return this;
      }

      private boolean ok ;
      /**
       * <code>optional bool ok = 2;</code>
       */
      public boolean getOk() {
        return ok;
      }
      /**
       * <code>optional bool ok = 2;</code>
       */
      public ResponseBuilder setOk(boolean value) {

        // Setting false makes the field default again, and writeTo omits it.
        ok = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool ok = 2;</code>
       */
      public ResponseBuilder clearOk() {

        ok = false;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared empty ByteString, matching the message default.
       */
      private com.google.protobuf.ByteString payload = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>optional bytes payload = 3;</code>
       * @return The payload.
       */
      public com.google.protobuf.ByteString getPayload() {
        return payload;
      }
      /**
       * <code>optional bytes payload = 3;</code>
       * @param value The payload to set.
       * @return This builder for chaining.
       */
      public ResponseBuilder setPayload(com.google.protobuf.ByteString value) {
        // Null is rejected; an empty value is allowed and is just not serialized.
        if (value == null) {
          throw new NullPointerException();
        }

        payload = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bytes payload = 3;</code>
       * @return This builder for chaining.
       */
      public ResponseBuilder clearPayload() {

        // The default instance's payload is the shared empty ByteString.
        payload = getDefaultInstance().getPayload();
        onChanged();
        return this;
      }

      /**
       * String or ByteString holder, converted and cached by the getters as in the message class.
       */
      private Object error = "";
      /**
       * <code>optional string error = 4;</code>
       * @return The error.
       */
      public java.lang.String getError() {
        java.lang.Object ref = error;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
                  (com.google.protobuf.ByteString) ref;
          // Decodes cached bytes and keeps the String for later calls.
          java.lang.String s = bs.toStringUtf8();
          error = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string error = 4;</code>
       * @return The bytes for error.
       */
      public com.google.protobuf.ByteString
      getErrorBytes() {
        java.lang.Object ref = error;
        if (ref instanceof String) {
          // Encodes the String as UTF-8 and caches the bytes in its place.
          ByteString b =
                  ByteString.copyFromUtf8(
                          (java.lang.String) ref);
          error = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string error = 4;</code>
       * @param value The error to set.
       * @return This builder for chaining.
       */
      public ResponseBuilder setError(
              java.lang.String value) {
        // Null is rejected; the String is stored without encoding until bytes are needed.
        if (value == null) {
          throw new NullPointerException();
        }

        error = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string error = 4;</code>
       * @return This builder for chaining.
       */
      public ResponseBuilder clearError() {

        // Resets to the default instance's empty string.
        error = getDefaultInstance().getError();
        onChanged();
        return this;
      }
      /**
       * <code>optional string error = 4;</code>
       * @param value The bytes for error to set.
       * @return This builder for chaining.
       */
      public ResponseBuilder setErrorBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Throws IllegalArgumentException for bytes that are not valid UTF-8, so getError can
        // always decode what is stored.
        checkByteStringIsUtf8(value);

        error = value;
        onChanged();
        return this;
      }
      @Override
      public final ResponseBuilder setUnknownFields(
              final UnknownFieldSet unknownFields) {
        // Override only narrows the return type.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final ResponseBuilder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:RPC.Response)
    }

    // @@protoc_insertion_point(class_scope:RPC.Response)
    private static final Response2 DEFAULT_INSTANCE;
    static {
      // Built once during class initialization and shared by every caller of getDefaultInstance.
      DEFAULT_INSTANCE = new Response2();
    }

    public static Response2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Response2>
            PARSER = new AbstractParser<Response2>() {
      @Override
      public Response2 parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        // Delegates to the stream constructor; AbstractParser adds the isInitialized check and the
        // exception handling around it.
        return new Response2(input, extensionRegistry);
      }
    };

    public static Parser<Response2> parser() {
      return PARSER;
    }

    @Override
    public Parser<Response2> getParserForType() {
      return PARSER;
    }

    @Override
    public Response2 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public interface RequestOrBuilder extends
          MessageOrBuilder {
    /**
     * <code>optional string method = 1;</code>
     * @return The method.
     */
    java.lang.String getMethod();
    /**
     * <code>optional string method = 1;</code>
     * @return The bytes for method.
     */
    ByteString
    getMethodBytes();

    /**
     * <code>optional uint32 seq = 2;</code>
     */
    int getSeq();

    /**
     * <code>optional bytes payload = 3;</code>
     * @return The payload.
     */
    com.google.protobuf.ByteString getPayload();
  }
  /**
   * Protobuf type {@code RPC.Request}
   */
  public  static final class Request2 extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:RPC.Request)
          RequestOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Request2.newBuilder() to construct.
    private Request2(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private Request2() {
      // Defaults: empty method, seq 0 and the shared empty payload, so no field is null.
      method = "";
      seq = 0;
      payload = com.google.protobuf.ByteString.EMPTY;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private Request2(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      this();
      // Throws NullPointerException for a missing registry before any input is read.
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // One tag per pass; 0 marks the end of input, and unmatched tags go to unknownFields.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                      extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Tag 10 is field 1, length-delimited (1 << 3 | 2 = 10); invalid UTF-8 fails the
              // parse.
              String s = input.readStringRequireUtf8();

              method = s;
              break;
            }
            case 16: {

              // Tag 16 is field 2 as a varint. seq is field 2 here but field 1 in Response2, so
              // the two seq fields use different tags (16 against 8).
              seq = input.readUInt32();
              break;
            }
            case 26: {

              // Tag 26 carries the payload; a repeat replaces the earlier bytes.
              payload = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial request travels with the exception for callers that keep partial results.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        // Unknown fields are set on success and on failure alike.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      // Message type index 1 of the file descriptor.
      return RpcProto.requestDescriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds reflective accessors for Request2 and its builder on first use.
      return RpcProto.requestFieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Request2.class, RequestBuilder.class);
    }

    public static final int METHOD_FIELD_NUMBER = 1;
    /**
     * Holds a String or a UTF-8 ByteString, cached in whichever form was last asked for; volatile
     * makes each cached conversion visible across threads.
     */
    private volatile Object method;
    /**
     * <code>optional string method = 1;</code>
     * @return The method.
     */
    public java.lang.String getMethod() {
      java.lang.Object ref = method;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        // Decodes bytes once and replaces them with the String.
        java.lang.String s = bs.toStringUtf8();
        method = s;
        return s;
      }
    }
    /**
     * <code>optional string method = 1;</code>
     * @return The bytes for method.
     */
    public com.google.protobuf.ByteString
    getMethodBytes() {
      java.lang.Object ref = method;
      if (ref instanceof java.lang.String) {
        // Encodes once and replaces the String with the bytes.
        ByteString b =
                ByteString.copyFromUtf8(
                        (java.lang.String) ref);
        method = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int SEQ_FIELD_NUMBER = 2;
    /**
     * Unsigned 32-bit on the wire, held in a signed int.
     */
    private int seq;
    /**
     * <code>optional uint32 seq = 2;</code>
     */
    public int getSeq() {
      return seq;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString payload;
    /**
     * <code>optional bytes payload = 3;</code>
     * @return The payload.
     */
    public com.google.protobuf.ByteString getPayload() {
      // Never null; the shared empty ByteString when unset.
      return payload;
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // No required fields, so this is always true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // The method is written only when non-empty; the emptiness test leaves it cached as bytes,
      // which writeString then reuses.
      if (!getMethodBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, method);
      }
      // A seq of 0 is the default and is omitted.
      if (seq != 0) {
        output.writeUInt32(2, seq);
      }
      // An empty payload is omitted, just as in Response2.
      if (!payload.isEmpty()) {
        output.writeBytes(3, payload);
      }
      // Unknown fields are written after the known ones.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Same tests as writeTo, so the size matches the bytes written.
      if (!getMethodBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, method);
      }
      if (seq != 0) {
        size += CodedOutputStream
                .computeUInt32Size(2, seq);
      }
      if (!payload.isEmpty()) {
        size += CodedOutputStream
                .computeBytesSize(3, payload);
      }
      size += unknownFields.getSerializedSize();
      // Reused on later calls because the message cannot change.
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof Request2)) {
        return super.equals(obj);
      }
      Request2 other = (Request2) obj;

      // Compares the method as a String, whichever form each side has cached.
      if (!getMethod()
              .equals(other.getMethod())) return false;
      if (getSeq()
              != other.getSeq()) return false;
      if (!getPayload()
              .equals(other.getPayload())) return false;
      // Unknown fields take part in equality.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // All three fields are mixed in with their field numbers, then the unknown fields.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + METHOD_FIELD_NUMBER;
      hash = (53 * hash) + getMethod().hashCode();
      hash = (37 * hash) + SEQ_FIELD_NUMBER;
      hash = (53 * hash) + getSeq();
      hash = (37 * hash) + PAYLOAD_FIELD_NUMBER;
      hash = (53 * hash) + getPayload().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static Request2 parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      // Whole-buffer parse through the shared PARSER.
      return PARSER.parseFrom(data);
    }
    public static Request2 parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Request2
    parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Request2 parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Request2 parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Request2 parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Request2 parseFrom(InputStream input)
            throws IOException {
      // Stream read failures surface as IOException.
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Request2 parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Request2 parseDelimitedFrom(InputStream input)
            throws IOException {
      // Length-prefixed read; null when the stream is already at its end.
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static Request2 parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Request2 parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Request2 parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public RequestBuilder newBuilderForType() { return newBuilder(); }
    public static RequestBuilder newBuilder() {
      // An empty builder from DEFAULT_INSTANCE's short path.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static RequestBuilder newBuilder(Request2 prototype) {
      // Copies the prototype's non-default fields into a fresh builder.
      return DEFAULT_INSTANCE.toBuilder().mergeRequest(prototype);
    }
    @Override
    public RequestBuilder toBuilder() {
      // The default instance skips the merge; any other instance is merged.
      return this == DEFAULT_INSTANCE
              ? new RequestBuilder() : new RequestBuilder().mergeRequest(this);
    }

    @Override
    protected RequestBuilder newBuilderForType(
            BuilderParent parent) {
      // A builder tied to a parent builder, used when a Request2 is edited as a nested field.
      RequestBuilder builder = new RequestBuilder(parent);
      return builder;
    }

    /**
     * Protobuf type {@code RPC.Request}
     */
    public static final class RequestBuilder extends
            GeneratedMessageV3.Builder<RequestBuilder> implements
            // @@protoc_insertion_point(builder_implements:RPC.Request)
            RequestOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return RpcProto.requestDescriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return RpcProto.requestFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Request2.class, RequestBuilder.class);
      }

      private RequestBuilder() {
        // The check inside does nothing; Request2 has no sub-message fields.
        maybeForceBuilderInitialization();
      }

      private RequestBuilder(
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
      public RequestBuilder clear() {
        super.clear();
        // Resets each field to its default after super clears unknown fields.
        method = "";

        seq = 0;

        payload = com.google.protobuf.ByteString.EMPTY;

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return RpcProto.requestDescriptor;
      }

      @Override
      public Request2 getDefaultInstanceForType() {
        return Request2.getDefaultInstance();
      }

      @Override
      public Request2 build() {
        Request2 result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Request2 buildPartial() {
        Request2 result = new Request2(this);
        // The method holder is copied as it is, in either String or ByteString form.
        result.method = method;
        result.seq = seq;
        result.payload = payload;
        // Resets change tracking so a parent builder hears of the next edit.
        onBuilt();
        return result;
      }

      @Override
      public RequestBuilder clone() {
        return super.clone();
      }
      @Override
      public RequestBuilder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.setField(field, value);
      }
      @Override
      public RequestBuilder clearField(
              Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public RequestBuilder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public RequestBuilder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public RequestBuilder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public RequestBuilder mergeFrom(Message other) {
        if (other instanceof Request2) {
          // Same-type messages take the typed merge; others merge reflectively by descriptor.
          return mergeRequest((Request2)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public RequestBuilder mergeRequest(Request2 other) {
        // Merging the shared default is a no-op that does not mark the builder changed.
        if (other == Request2.getDefaultInstance()) return this;
        // An empty method is not copied, so a merge cannot clear the method; the raw holder is
        // copied without setMethod's null check.
        if (!other.getMethod().isEmpty()) {
          method = other.method;
          onChanged();
        }
        // A zero seq is skipped, so seq 4 merged with seq 0 stays 4.
        if (other.getSeq() != 0) {
          setSeq(other.getSeq());
        }
        // Reference test against the shared EMPTY; only that instance is skipped.
        if (other.getPayload() != com.google.protobuf.ByteString.EMPTY) {
          setPayload(other.getPayload());
        }
        // Unknown fields from other are added to the existing ones.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public RequestBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        Request2 parsedMessage = null;
        try {
          // Parses without the isInitialized check and merges the result in the finally block.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Keeps the fields read before the error for the merge, then rethrows.
          parsedMessage = (Request2) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeRequest(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Holds a String or ByteString, converted on demand by the two getters.
       */
      private Object method = "";
      /**
       * <code>optional string method = 1;</code>
       * @return The method.
       */
      public java.lang.String getMethod() {
        java.lang.Object ref = method;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
                  (com.google.protobuf.ByteString) ref;
          // Decodes and caches the String form.
          java.lang.String s = bs.toStringUtf8();
          method = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string method = 1;</code>
       * @return The bytes for method.
       */
      public com.google.protobuf.ByteString
      getMethodBytes() {
        java.lang.Object ref = method;
        if (ref instanceof String) {
          // Encodes and caches the UTF-8 bytes.
          ByteString b =
                  ByteString.copyFromUtf8(
                          (java.lang.String) ref);
          method = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string method = 1;</code>
       * @param value The method to set.
       * @return This builder for chaining.
       */
      public RequestBuilder setMethod(
              java.lang.String value) {
        // Null is rejected; an empty string is allowed and is then omitted on the wire.
        if (value == null) {
          throw new NullPointerException();
        }

        method = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string method = 1;</code>
       * @return This builder for chaining.
       */
      public RequestBuilder clearMethod() {

        // Resets to the default instance's empty string.
        method = getDefaultInstance().getMethod();
        onChanged();
        return this;
      }
      /**
       * <code>optional string method = 1;</code>
       * @param value The bytes for method to set.
       * @return This builder for chaining.
       */
      public RequestBuilder setMethodBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8, so getMethod can always decode them.
        checkByteStringIsUtf8(value);

        method = value;
        onChanged();
        return this;
      }

      private int seq ;
      /**
       * <code>optional uint32 seq = 2;</code>
       */
      public int getSeq() {
        return seq;
      }
      /**
       * <code>optional uint32 seq = 2;</code>
       */
      public RequestBuilder setSeq(int value) {

        // Any int is accepted; negatives encode as large unsigned values.
        seq = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 seq = 2;</code>
       */
      public RequestBuilder clearSeq() {

        // Back to 0, the omitted default.
        seq = 0;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared empty ByteString.
       */
      private com.google.protobuf.ByteString payload = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>optional bytes payload = 3;</code>
       * @return The payload.
       */
      public com.google.protobuf.ByteString getPayload() {
        return payload;
      }
      /**
       * <code>optional bytes payload = 3;</code>
       * @param value The payload to set.
       * @return This builder for chaining.
       */
      public RequestBuilder setPayload(com.google.protobuf.ByteString value) {
        // Null is rejected before storing.
        if (value == null) {
          throw new NullPointerException();
        }

        payload = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bytes payload = 3;</code>
       * @return This builder for chaining.
       */
      public RequestBuilder clearPayload() {

        // Resets to the default instance's empty payload.
        payload = getDefaultInstance().getPayload();
        onChanged();
        return this;
      }
      @Override
      public final RequestBuilder setUnknownFields(
              final UnknownFieldSet unknownFields) {
        // Override only narrows the return type.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final RequestBuilder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:RPC.Request)
    }

    // @@protoc_insertion_point(class_scope:RPC.Request)
    private static final Request2 DEFAULT_INSTANCE;
    static {
      // Built once during class initialization; every unset request field of an envelope returns
      // this object.
      DEFAULT_INSTANCE = new Request2();
    }

    public static Request2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Request2>
            PARSER = new AbstractParser<Request2>() {
      @Override
      public Request2 parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        // The stream constructor does the reading; AbstractParser wraps it with the isInitialized
        // check.
        return new Request2(input, extensionRegistry);
      }
    };

    public static Parser<Request2> parser() {
      return PARSER;
    }

    @Override
    public Parser<Request2> getParserForType() {
      return PARSER;
    }

    @Override
    public Request2 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public interface ClosedOrBuilder
          extends
          // @@protoc_insertion_point(interface_extends:RPC.Closed)
          MessageOrBuilder {

    /**
     * <code>optional .RPC.Closed.Reason reason = 1;</code>
     * @return The enum numeric value on the wire for reason.
     */
    int getReasonValue();
    /**
     * <code>optional .RPC.Closed.Reason reason = 1;</code>
     * @return The reason.
     */
    Closed.Reason getReason();
  }
  /**
   * Protobuf type {@code RPC.Closed}
   */
  public  static final class Closed extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:RPC.Closed)
          ClosedOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Closed.newBuilder() to construct.
    private Closed(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private Closed() {
      // Starts at 0, which is USER_REQUESTED.
      reason = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private Closed(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      this();
      // Throws NullPointerException for a missing registry before any input is read.
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Reads tags until 0; anything but tag 8 goes to unknownFields.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                      extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // Tag 8 is field 1 as a varint; the raw number is kept even when Reason has no
              // constant for it.
              int rawValue = input.readEnum();

              reason = rawValue;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial Closed goes with the exception so mergeFrom can keep it.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        // Unknown fields are set whether parsing succeeded or failed.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      // Message type index 3 of the file descriptor.
      return RpcProto.closedDescriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds reflective accessors for Closed and its builder on first use.
      return RpcProto.closedFieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Closed.class, ClosedBuilder.class);
    }

    /**
     * Protobuf enum {@code RPC.Closed.Reason}
     */
    public enum Reason
            implements ProtocolMessageEnum {
      /**
       * <code>USER_REQUESTED = 0;</code>
       */
      USER_REQUESTED(0),
      /**
       * <code>NEW_SESSION = 1;</code>
       */
      NEW_SESSION(1),
      /**
       * <code>ERROR = 2;</code>
       */
      ERROR(2),
      /**
       * <code>DISCONNECTED = 3;</code>
       */
      DISCONNECTED(3),
      /**
       * <code>BACKGROUND_DISCONNECT = 4;</code>
       */
      BACKGROUND_DISCONNECT(4),
      /**
       * <code>UNPAIR = 5;</code>
       */
      UNPAIR(5),
      /**
       * Stands for any wire number outside 0 to 5; getNumber throws for it, so it is never
       * written.
       */
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>USER_REQUESTED = 0;</code>
       */
      public static final int USER_REQUESTED_VALUE = 0;
      /**
       * <code>NEW_SESSION = 1;</code>
       */
      public static final int NEW_SESSION_VALUE = 1;
      /**
       * <code>ERROR = 2;</code>
       */
      public static final int ERROR_VALUE = 2;
      /**
       * <code>DISCONNECTED = 3;</code>
       */
      public static final int DISCONNECTED_VALUE = 3;
      /**
       * <code>BACKGROUND_DISCONNECT = 4;</code>
       */
      public static final int BACKGROUND_DISCONNECT_VALUE = 4;
      /**
       * <code>UNPAIR = 5;</code>
       */
      public static final int UNPAIR_VALUE = 5;


      /**
       * Throws IllegalArgumentException for UNRECOGNIZED, so setReason refuses that constant.
       */
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
                  "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Reason valueOf(int value) {
        // Deprecated alias of forNumber, still used by getReason.
        return forNumber(value);
      }

      /**
       * Maps 0 to 5 to constants and anything else to null; forNumber(5) gives UNPAIR and
       * forNumber(6) gives null.
       */
      public static Reason forNumber(int value) {
        switch (value) {
          case 0: return USER_REQUESTED;
          case 1: return NEW_SESSION;
          case 2: return ERROR;
          case 3: return DISCONNECTED;
          case 4: return BACKGROUND_DISCONNECT;
          case 5: return UNPAIR;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<Reason>
      internalGetValueMap() {
        // Exposes the number lookup as an EnumLiteMap for library code.
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
              Reason> internalValueMap =
              new Internal.EnumLiteMap<Reason>() {
                public Reason findValueByNumber(int number) {
                  return Reason.forNumber(number);
                }
              };

      public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
        if (this == UNRECOGNIZED) {
          throw new IllegalStateException(
                  "Can't get the descriptor of an unrecognized enum value.");
        }
        // Depends on the constants being declared in the descriptor's value order; UNRECOGNIZED is
        // caught by the check above.
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
      getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
      getDescriptor() {
        // Reason is the first enum nested in the Closed descriptor.
        return Closed.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached values() array so valueOf(desc) does not allocate.
       */
      private static final Reason[] VALUES = values();

      public static Reason valueOf(
              Descriptors.EnumValueDescriptor desc) {
        // Rejects descriptors from another enum, such as a Message2.Type2 value.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
                  "EnumValueDescriptor is not for this type.");
        }
        // Index -1 marks an unknown value.
        if (desc.getIndex() == -1) {
          return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
      }

      private final int value;

      private Reason(int value) {
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:RPC.Closed.Reason)
    }

    public static final int REASON_FIELD_NUMBER = 1;
    /**
     * Raw wire number, so unknown reasons are kept.
     */
    private int reason;
    /**
     * <code>optional .RPC.Closed.Reason reason = 1;</code>
     * @return The enum numeric value on the wire for reason.
     */
    public int getReasonValue() {
      // Returns the stored number even when Reason has no constant for it.
      return reason;
    }
    /**
     * <code>optional .RPC.Closed.Reason reason = 1;</code>
     * @return The reason.
     */
    public Reason getReason() {
      @SuppressWarnings("deprecation")
      Reason result = Reason.valueOf(reason);
      // Unknown numbers become UNRECOGNIZED rather than null.
      return result == null ? Reason.UNRECOGNIZED : result;
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // No required fields, so always true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // USER_REQUESTED (0) is omitted, so a Closed with that reason and no unknown fields
      // serializes to zero bytes. Message2 still writes it, because it tests for null: tag 34 plus
      // length 0 makes 2 bytes.
      if (reason != Closed.Reason.USER_REQUESTED.getNumber()) {
        output.writeEnum(1, reason);
      }
      // Unknown fields follow the reason.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Cached after the first computation; a default Closed has size 0, which is stored like any
      // other value.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Same condition as writeTo, so the computed size matches the bytes.
      if (reason != Closed.Reason.USER_REQUESTED.getNumber()) {
        size += CodedOutputStream
                .computeEnumSize(1, reason);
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
      if (!(obj instanceof Closed)) {
        return super.equals(obj);
      }
      Closed other = (Closed) obj;

      // Raw numbers are compared, so distinct unknown reasons are unequal.
      if (reason != other.reason) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor, the field number, the raw reason and the unknown fields.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + REASON_FIELD_NUMBER;
      hash = (53 * hash) + reason;
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static Closed parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      // Whole-buffer parse through the shared PARSER.
      return PARSER.parseFrom(data);
    }
    public static Closed parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Closed
    parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Closed parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Closed parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Closed parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Closed parseFrom(InputStream input)
            throws IOException {
      // Read failures surface as IOException.
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Closed parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Closed parseDelimitedFrom(InputStream input)
            throws IOException {
      // Length-prefixed read; null at end of stream.
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }
    public static Closed parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Closed parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }
    public static Closed parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public ClosedBuilder newBuilderForType() { return newBuilder(); }
    public static ClosedBuilder newBuilder() {
      // An empty builder from DEFAULT_INSTANCE's short path.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static ClosedBuilder newBuilder(Closed prototype) {
      // Copies a non-zero reason and the unknown fields from the prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeClosed(prototype);
    }
    @Override
    public ClosedBuilder toBuilder() {
      // The default instance skips the merge.
      return this == DEFAULT_INSTANCE
              ? new ClosedBuilder() : new ClosedBuilder().mergeClosed(this);
    }

    @Override
    protected ClosedBuilder newBuilderForType(
            BuilderParent parent) {
      // A builder tied to a parent builder, as when Closed is edited inside a MessageBuilder.
      ClosedBuilder builder = new ClosedBuilder(parent);
      return builder;
    }

    /**
     * Protobuf type {@code RPC.Closed}
     */
    public static final class ClosedBuilder extends
            GeneratedMessageV3.Builder<ClosedBuilder> implements
            // @@protoc_insertion_point(builder_implements:RPC.Closed)
            ClosedOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return RpcProto.closedDescriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return RpcProto.closedFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Closed.class, ClosedBuilder.class);
      }

      private ClosedBuilder() {
        // The check inside does nothing; Closed has no sub-message fields.
        maybeForceBuilderInitialization();
      }

      private ClosedBuilder(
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
      public ClosedBuilder clear() {
        super.clear();
        // Back to USER_REQUESTED after super clears unknown fields.
        reason = 0;

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return RpcProto.closedDescriptor;
      }

      @Override
      public Closed getDefaultInstanceForType() {
        return Closed.getDefaultInstance();
      }

      @Override
      public Closed build() {
        // build only adds the isInitialized check, which always passes.
        Closed result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Closed buildPartial() {
        Closed result = new Closed(this);
        // Copies the raw reason, known or not.
        result.reason = reason;
        onBuilt();
        return result;
      }

      @Override
      public ClosedBuilder clone() {
        return super.clone();
      }
      @Override
      public ClosedBuilder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.setField(field, value);
      }
      @Override
      public ClosedBuilder clearField(
              Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public ClosedBuilder clearOneof(
              Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public ClosedBuilder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public ClosedBuilder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public ClosedBuilder mergeFrom(Message other) {
        if (other instanceof Closed) {
          // Same-type messages take the typed merge; others merge reflectively.
          return mergeClosed((Closed)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ClosedBuilder mergeClosed(Closed other) {
        // Merging the shared default is a no-op that does not mark the builder changed.
        if (other == Closed.getDefaultInstance()) return this;
        // A zero reason is not copied, so a merge cannot reset the reason to USER_REQUESTED.
        if (other.reason != 0) {
          setReasonValue(other.getReasonValue());
        }
        // Unknown fields are added to the builder's existing ones.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public ClosedBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
        Closed parsedMessage = null;
        try {
          // Parses without the isInitialized check and merges the result in the finally block.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Recovers the fields read before the error, merges them, then rethrows.
          parsedMessage = (Closed) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeClosed(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Raw wire number, like the message field.
       */
      private int reason = 0;
      /**
       * <code>optional .RPC.Closed.Reason reason = 1;</code>
       * @return The enum numeric value on the wire for reason.
       */
      public int getReasonValue() {
        return reason;
      }
      /**
       * <code>optional .RPC.Closed.Reason reason = 1;</code>
       * @param value The enum numeric value on the wire for reason to set.
       * @return This builder for chaining.
       */
      public ClosedBuilder setReasonValue(int value) {

        // Any int is accepted, including numbers Reason lacks; getReason then reports
        // UNRECOGNIZED.
        reason = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional .RPC.Closed.Reason reason = 1;</code>
       * @return The reason.
       */
      public Reason getReason() {
        @SuppressWarnings("deprecation")
        Reason result = Reason.valueOf(reason);
        return result == null ? Reason.UNRECOGNIZED : result;
      }
      /**
       * <code>optional .RPC.Closed.Reason reason = 1;</code>
       * @param value The reason to set.
       * @return This builder for chaining.
       */
      public ClosedBuilder setReason(Reason value) {
        // Null is rejected here, and UNRECOGNIZED fails on the getNumber call below.
        if (value == null) {
          throw new NullPointerException();
        }

        reason = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional .RPC.Closed.Reason reason = 1;</code>
       * @return This builder for chaining.
       */
      public ClosedBuilder clearReason() {

        // Back to 0, which writeTo omits.
        reason = 0;
        onChanged();
        return this;
      }
      @Override
      public final ClosedBuilder setUnknownFields(
              final UnknownFieldSet unknownFields) {
        // Override only narrows the return type.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final ClosedBuilder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:RPC.Closed)
    }

    // @@protoc_insertion_point(class_scope:RPC.Closed)
    private static final Closed DEFAULT_INSTANCE;
    static {
      // Built once during class initialization and shared by all callers.
      DEFAULT_INSTANCE = new Closed();
    }

    public static Closed getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Closed>
            PARSER = new AbstractParser<Closed>() {
      @Override
      public Closed parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        // The stream constructor does the reading; AbstractParser adds the checks around it.
        return new Closed(input, extensionRegistry);
      }
    };

    public static Parser<Closed> parser() {
      return PARSER;
    }

    @Override
    public Parser<Closed> getParserForType() {
      return PARSER;
    }

    @Override
    public Closed getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }
  /**
   * The descriptor and accessor-table fields below are assigned once in the static block that
   * follows, and the nested types read them from their getDescriptor and
   * internalGetFieldAccessorTable methods.
   */
  private static final Descriptors.Descriptor
          messageDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
          messageFieldAccessorTable;
  private static final Descriptors.Descriptor
          requestDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
          requestFieldAccessorTable;
  private static final Descriptors.Descriptor
          responseDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
          responseFieldAccessorTable;
  private static final Descriptors.Descriptor
          closedDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
          closedFieldAccessorTable;

  /**
   * Returns the file descriptor built by the static block; the block itself calls this to pick out
   * the message types.
   */
  public static Descriptors.FileDescriptor
  getDescriptor2() {
    return descriptor;
  }
  /**
   * Not final, yet assigned only in the static block below.
   */
  private static Descriptors.FileDescriptor
          descriptor;
  static {
    // The serialized schema for this file, split into string pieces. The field numbers and types
    // it defines must agree with the tag cases and accessor names used by the nested classes.
    String[] descriptorData = {
            "\n\034proto_entities/rpc/rpc.proto\022\003RPC\"\266\001\n\007M" +
                    "essage\022\037\n\004type\030\001 \001(\0162\021.RPC.Message.Type" +
                    "\022\035\n\007request\030\002 \001(\0132\014.RPC.Request\022\037\n\010respo" +
                    "nse\030\003 \001(\0132\r.RPC.Response\022\033\n\006closed\030\004 \001(" +
                    "\0132\013.RPC.Closed\"-\n\004Type\022\013\n\007REQUEST\020\000\022\014\n\010R" +
                    "ESPONSE\020\001\022\n\n\006CLOSED\020\002\"7\n\007Request\022\016\n\006meth" +
                    "od\030\001 \001(\t\022\013\n\003seq\030\002 \001(\r\022\017\n\007payload\030\003 \001(\014\"C" +
                    "\n\010Response\022\013\n\003seq\030\001 \001(\r\022\n\n\002ok\030\002 \001(\010\022\017\n\007p" +
                    "ayload\030\003 \001(\014\022\r\n\005error\030\004 \001(\t\"\237\001\n\006Closed\022\"" +
                    "\n\006reason\030\001 \001(\0162\022.RPC.Closed.Reason\"q\n\006Re" +
                    "ason\022\022\n\016USER_REQUESTED\020\000\022\017\n\013NEW_SESSION\020" +
                    "\001\022\t\n\005ERROR\020\002\022\020\n\014DISCONNECTED\020\003\022\031\n\025BACKGR" +
                    "OUND_DISCONNECT\020\004\022\n\n\006UNPAIR\020\005b\006proto3"
    };
    // Builds the file descriptor with no dependencies; invalid data throws here, which fails
    // initialization of RpcProto and every nested type that reads it.
    descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(
                    descriptorData, new Descriptors.FileDescriptor[0]);
    // Message types are taken by position, so indices 0 to 3 must follow the order in the
    // descriptor data. Each accessor name is matched by reflection to methods such as getType or
    // hasRequest, and the names must follow the field order.
    messageDescriptor = getDescriptor2().getMessageTypes().get(0);
    messageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            messageDescriptor,
            new String[]{"Type", "Request", "Response", "Closed",});
    // Index 1 is Request2's type; its names pair with getMethod, getSeq and getPayload on the
    // message and builder.
    requestDescriptor = getDescriptor2().getMessageTypes().get(1);
    requestFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            requestDescriptor,
            new String[]{"Method", "Seq", "Payload",});
    // Index 2 is Response2's type, with accessors for its four fields in field-number order.
    responseDescriptor = getDescriptor2().getMessageTypes().get(2);
    responseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            responseDescriptor,
            new String[]{"Seq", "Ok", "Payload", "Error",});
    // Index 3 is Closed's type; "Reason" pairs with getReason, getReasonValue and their setters.
    closedDescriptor = getDescriptor2().getMessageTypes().get(3);
    closedFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            closedDescriptor,
            new String[]{"Reason",});
  }

  // @@protoc_insertion_point(outer_class_scope)
}
