/*
 * Holds the Protocol Buffers file descriptor for the transfer signaling messages and service,
 * built once when the class is initialized, plus one descriptor and one reflection accessor table
 * per message type. The static initializer first parses the serialized descriptor and links it to
 * two dependency descriptors. It then picks out each message type by its position in the file and
 * pairs it with the camel-case field names that reflection uses. The file descriptor is public
 * through getDescriptor, while the per-message fields are package-private and so visible only
 * within this package.
 */
package com.taldevo.proto.rpc.services.transfer_signaling;

/**
 * Final with a private constructor, so it serves only as a holder for static descriptor state and
 * is never instantiated or subclassed.
 */
public final class TransferSignalingProtos {
  private TransferSignalingProtos() {}
  /**
   * Lite registry overload; the body is empty, so calling it leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Full registry overload, kept alongside the lite one so callers holding either registry type
   * can call the same method name.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // ExtensionRegistry extends ExtensionRegistryLite, so the upcast makes this call pick the lite
    // overload rather than recursing into itself.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Descriptor for one message type, filled in by the static initializer with the entry at its
   * index in the file's message list.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CreateUploadRequest_descriptor;
  /**
   * Accessor table that generated-message reflection uses to reach this message's fields by
   * descriptor; it is built from the descriptor above, so it must be assigned after it.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CreateUploadRequest_fieldAccessorTable;
  /**
   * A nested entry type of CreateUploadRequest, held separately because it is reached through
   * getNestedTypes of its parent rather than through the file's top-level message list.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CreateUploadRequest_AnalyticPropertiesEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CreateUploadRequest_AnalyticPropertiesEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CreateUploadResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CreateUploadResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CancelUploadRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CancelUploadRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CreateDownloadRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CreateDownloadRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CreateDownloadTrigger_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CreateDownloadTrigger_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CancelTrigger_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CancelTrigger_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CreateDownloadResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CreateDownloadResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_CancelDownloadRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_CancelDownloadRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_DeleteFilesRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_DeleteFilesRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_TransferProgressReport_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_TransferProgressReport_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_StartDownloadRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_StartDownloadRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_DownloadEndedReport_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_DownloadEndedReport_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_transfer_signaling_UploadActionTriggerRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_transfer_signaling_UploadActionTriggerRequest_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static initializer; because the class is initialized
   * before any static method runs, callers outside this class see it already populated.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, although the static block below is the only place that assigns it.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor encoded as Java string literals, split into chunks and joined with +
    // so that no single literal grows too long; each escape stands for one byte of the encoded
    // descriptor and must not be edited by hand.
    java.lang.String[] descriptorData = {
      "\n9proto_entities/services/transfer/trans" +
      "fer_signaling.proto\022\022transfer_signaling\032" +
      "\025services/common.proto\032\031services/media_t" +
      "ype.proto\"\365\002\n\023CreateUploadRequest\022\020\n\010fil" +
      "eName\030\001 \001(\t\022\020\n\010mimeType\030\002 \001(\t\022\014\n\004size\030\003 " +
      "\001(\003\022:\n\016shareMediaType\030\004 \001(\0162\".transfer_s" +
      "ignaling.ShareMediaType\022\023\n\013payloadText\030\005" +
      " \001(\t\022\016\n\006fileId\030\006 \001(\t\0223\n\nactionType\030\007 \001(\016" +
      "2\037.transfer_signaling.RequestType\022[\n\022ana" +
      "lyticProperties\030\010 \003(\0132?.transfer_signali" +
      "ng.CreateUploadRequest.AnalyticProperties" +
      "Entry\0329\n\027AnalyticPropertiesEntry\022\013\n\003key\030" +
      "\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028\001\"*\n\024CreateUploa" +
      "dResponse\022\022\n\ntransferId\030\001 \001(\005\")\n\023CancelUp" +
      "loadRequest\022\022\n\ntransferId\030\001 \001(\005\"\232\001\n\025Crea" +
      "teDownloadRequest\022(\n\tmediaType\030\001 \001(\0162\025.m" +
      "edia_type.MediaType\022\016\n\006fileId\030\002 \001(\t\022\021\n\tt" +
      "humbnail\030\003 \001(\010\0224\n\013requestType\030\004 \001(\0162\037.tr" +
      "ansfer_signaling.RequestType\"\233\001\n\025CreateD" +
      "ownloadTrigger\022:\n\016shareMediaType\030\001 \001(\0162\"" +
      ".transfer_signaling.ShareMediaType\022(\n\tmed" +
      "iaType\030\002 \001(\0162\025.media_type.MediaType\022\016\n\006fi" +
      "leId\030\003 \001(\t\022\014\n\004text\030\004 \001(\t\"7\n\rCancelTrigge" +
      "r\022\022\n\ntransferId\030\001 \001(\005\022\022\n\nisDownload\030\002 \001(" +
      "\010\"^\n\026CreateDownloadResponse\022\022\n\ntransferI" +
      "d\030\001 \001(\005\022\014\n\004size\030\002 \001(\003\022\020\n\010fileName\030\003 \001(\t\022" +
      "\020\n\010mimeType\030\004 \001(\t\"+\n\025CancelDownloadReque" +
      "st\022\022\n\ntransferId\030\001 \001(\005\"B\n\022DeleteFilesReq" +
      "uest\022,\n\tfilesInfo\030\001 \003(\0132\031.media_type.Sho" +
      "rtFileInfo\">\n\026TransferProgressReport\022\020\n\bp" +
      "rogress\030\001 \001(\003\022\022\n\ntransferId\030\002 \001(\005\"*\n\024Sta" +
      "rtDownloadRequest\022\022\n\ntransferId\030\001 \001(\005\"p\n" +
      "\023DownloadEndedReport\0225\n\006status\030\001 \001(\0162%.t" +
      "ransfer_signaling.DownloadEndedType\022\022\n\nt" +
      "ransferId\030\002 \001(\005\022\016\n\006fileId\030\003 \001(\t\"0\n\032Uploa" +
      "dActionTriggerRequest\022\022\n\ntransferId\030\001 \001(" +
      "\005*$\n\016ShareMediaType\022\010\n\004File\020\000\022\010\n\004Text\020\001*" +
      "-\n\013RequestType\022\010\n\004Feed\020\000\022\t\n\005Media\020\001\022\t\n\005S" +
      "hare\020\003*<\n\021DownloadEndedType\022\r\n\tCompleted" +
      "\020\000\022\n\n\006Failed\020\001\022\014\n\010Canceled\020\002*=\n\017UploadEn" +
      "dedType\022\016\n\n_Completed\020\000\022\013\n\007_Failed\020\001\022\r\n\t" +
      "_Canceled\020\0022\222\010\n\021TransferSignaling\022a\n\014Cre" +
      "ateUpload\022\'.transfer_signaling.CreateUpl" +
      "oadRequest\032(.transfer_signaling.CreateUpl" +
      "oadResponse\022F\n\014CancelUpload\022\'.transfer_si" +
      "gnaling.CancelUploadRequest\032\r.common.Empt" +
      "y\022T\n\023TriggerUploadAction\022..transfer_signa" +
      "ling.UploadActionTriggerRequest\032\r.common." +
      "Empty\022g\n\016CreateDownload\022).transfer_signal" +
      "ing.CreateDownloadRequest\032*.transfer_sign" +
      "aling.CreateDownloadResponse\022H\n\rStartDown" +
      "load\022(.transfer_signaling.StartDownloadRe" +
      "quest\032\r.common.Empty\022J\n\016CancelDownload\022).t" +
      "ransfer_signaling.CancelDownloadRequest\032\r" +
      ".common.Empty\022D\n\013DeleteFiles\022&.transfer_s" +
      "ignaling.DeleteFilesRequest\032\r.common.Empt" +
      "y\022X\n\026reportDownloadProgress\022*.transfer_si" +
      "gnaling.TransferProgressReport\032\022.common.N" +
      "oResponse\022M\n\023reportDownloadEnded\022\'.transf" +
      "er_signaling.DownloadEndedReport\032\r.common" +
      ".Empty\022Z\n\036registerEventOnDownloadTrigger\022" +
      "\r.common.Empty\032).transfer_signaling.Creat" +
      "eDownloadTrigger\022P\n\034registerEventOnCancel" +
      "Trigger\022\r.common.Empty\032!.transfer_signali" +
      "ng.CancelTrigger\022`\n#registerEventOnUploa" +
      "dProgressReport\022\r.common.Empty\032*.transfe" +
      "r_signaling.TransferProgressReportBQ\n1com" +
      ".taldevo.proto.rpc.services.transfer_" +
      "signalingB\027TransferSignalingProtosP\001\210\001\001b" +
      "\006proto3"
    };
    // Parses the joined chunks into a FileDescriptor and resolves type references against the
    // dependency descriptors passed in this array. Calling getDescriptor on each dependency also
    // forces that dependency class to initialize first.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.taldevo.proto.rpc.services.common.CommonProtos.getDescriptor(),
          com.taldevo.proto.rpc.services.media_type.MediaTypeProtos.getDescriptor(),
        });
    // Message types are fetched by position, so each index must match the declaration order inside
    // the serialized data; for example, index 0 here is CreateUploadRequest and index 3 below is
    // CreateDownloadRequest. Reordering the data without renumbering these calls would pair
    // descriptors with the wrong fields.
    internal_static_transfer_signaling_CreateUploadRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name in the array is a field name in camel case, listed in descriptor field order.
    // Reflection builds accessor names from these, for example "FileName" leads to getFileName and
    // setFileName, so a name that does not match the message class breaks reflective access.
    internal_static_transfer_signaling_CreateUploadRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CreateUploadRequest_descriptor,
        new java.lang.String[] { "FileName", "MimeType", "Size", "ShareMediaType", "PayloadText", "FileId", "ActionType", "AnalyticProperties", });
    // Index 0 of the parent's nested types; the entry carries only Key and Value, the two parts of
    // a map entry, as its accessor names show.
    internal_static_transfer_signaling_CreateUploadRequest_AnalyticPropertiesEntry_descriptor =
      internal_static_transfer_signaling_CreateUploadRequest_descriptor.getNestedTypes().get(0);
    // The accessor table for the map entry lists the two entry fields in order, key first and
    // value second.
    internal_static_transfer_signaling_CreateUploadRequest_AnalyticPropertiesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CreateUploadRequest_AnalyticPropertiesEntry_descriptor,
        new java.lang.String[] { "Key", "Value", });
    // Response for index 1 exposes one field, TransferId, so its accessor table has a single name.
    internal_static_transfer_signaling_CreateUploadResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_transfer_signaling_CreateUploadResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CreateUploadResponse_descriptor,
        new java.lang.String[] { "TransferId", });
    internal_static_transfer_signaling_CancelUploadRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_transfer_signaling_CancelUploadRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CancelUploadRequest_descriptor,
        new java.lang.String[] { "TransferId", });
    // Index 3 lists four accessor names, from MediaType through RequestType, in the same order as
    // the fields in the serialized data.
    internal_static_transfer_signaling_CreateDownloadRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_transfer_signaling_CreateDownloadRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CreateDownloadRequest_descriptor,
        new java.lang.String[] { "MediaType", "FileId", "Thumbnail", "RequestType", });
    internal_static_transfer_signaling_CreateDownloadTrigger_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_transfer_signaling_CreateDownloadTrigger_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CreateDownloadTrigger_descriptor,
        new java.lang.String[] { "ShareMediaType", "MediaType", "FileId", "Text", });
    // Index 5 pairs TransferId with IsDownload in its accessor table; the boolean flag gets the
    // same camel-case naming as every other field.
    internal_static_transfer_signaling_CancelTrigger_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_transfer_signaling_CancelTrigger_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CancelTrigger_descriptor,
        new java.lang.String[] { "TransferId", "IsDownload", });
    internal_static_transfer_signaling_CreateDownloadResponse_descriptor =
      getDescriptor().getMessageTypes().get(6);
    internal_static_transfer_signaling_CreateDownloadResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CreateDownloadResponse_descriptor,
        new java.lang.String[] { "TransferId", "Size", "FileName", "MimeType", });
    internal_static_transfer_signaling_CancelDownloadRequest_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_transfer_signaling_CancelDownloadRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_CancelDownloadRequest_descriptor,
        new java.lang.String[] { "TransferId", });
    // Index 8 has a single field, FilesInfo, whose element type is resolved through the media type
    // dependency passed to the parser above.
    internal_static_transfer_signaling_DeleteFilesRequest_descriptor =
      getDescriptor().getMessageTypes().get(8);
    internal_static_transfer_signaling_DeleteFilesRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_DeleteFilesRequest_descriptor,
        new java.lang.String[] { "FilesInfo", });
    // Index 9 lists Progress before TransferId because the accessor names follow field order in
    // the descriptor, not alphabetical order.
    internal_static_transfer_signaling_TransferProgressReport_descriptor =
      getDescriptor().getMessageTypes().get(9);
    internal_static_transfer_signaling_TransferProgressReport_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_TransferProgressReport_descriptor,
        new java.lang.String[] { "Progress", "TransferId", });
    internal_static_transfer_signaling_StartDownloadRequest_descriptor =
      getDescriptor().getMessageTypes().get(10);
    internal_static_transfer_signaling_StartDownloadRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_StartDownloadRequest_descriptor,
        new java.lang.String[] { "TransferId", });
    // Index 11 covers three fields, Status, TransferId and FileId, in descriptor order.
    internal_static_transfer_signaling_DownloadEndedReport_descriptor =
      getDescriptor().getMessageTypes().get(11);
    internal_static_transfer_signaling_DownloadEndedReport_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_DownloadEndedReport_descriptor,
        new java.lang.String[] { "Status", "TransferId", "FileId", });
    // Index 12 is the last message type fetched, so the file holds thirteen top-level message
    // types in all, numbered 0 through 12.
    internal_static_transfer_signaling_UploadActionTriggerRequest_descriptor =
      getDescriptor().getMessageTypes().get(12);
    internal_static_transfer_signaling_UploadActionTriggerRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_transfer_signaling_UploadActionTriggerRequest_descriptor,
        new java.lang.String[] { "TransferId", });
    // Calls getDescriptor on each dependency again after setup and discards the results; the call
    // order here is the same as in the dependency array above.
    com.taldevo.proto.rpc.services.common.CommonProtos.getDescriptor();
    com.taldevo.proto.rpc.services.media_type.MediaTypeProtos.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
