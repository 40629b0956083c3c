/*
 * Holds the info schema's file descriptor, built once during class initialization from a
 * serialized form linked to the common schema's descriptor. It also exposes each message's
 * descriptor and a reflection accessor table, looked up by message index. Info.getDescriptor reads
 * service 0 from here. Static fields initialize in textual order, so descriptor must be assigned
 * before any field that calls getDescriptor, or those fields would see null.
 */
package com.taldevo.proto.rpc.services.info;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.taldevo.proto.rpc.services.common.CommonProtos;

/**
 * A static holder only; the private constructor prevents instances.
 */
public final class InfoProtos {
    private InfoProtos() {
    }

    /**
     * The cast picks the ExtensionRegistryLite overload at compile time; without it this method
     * would call itself forever.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Does nothing, so no extensions are added to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Returns the descriptor assigned during class initialization; the same instance on every
     * call.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The dependency array supplies the common schema's descriptor, which the service methods need
     * for their Empty request type; if the serialized form and its dependencies disagree, building
     * fails and this class cannot initialize.
     */
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(new String[]{"\n'proto_entities/services/info/info.proto\022\004info\032\025services/common.proto\"x\n\020DeviceInf"
                    + "omation\022\024\n\fmanufacturer\030\001 \001(\t\022\r\n\005model\030\002 \001(\t\022\f\n\004name\030\003 \001(\t\022\036\n\005them"
                    + "e\030\004 \001(\0162\017.info.ThemeType\022\021\n\tosVersion\030\005 \001(\t\"P\n\bCoreInfo\022\030\n\020"
                    + "currentFrequency\030\001 \001(\002\022\024\n\fminFrequency\030\002 \001(\002\022\024\n\fmaxFre"
                    + "quency\030\003 \001(\002\"P\n\013StorageInfo\022\037\n\004type\030\001 "
                    + "\001(\0162\021.info.StorageType\022\r\n\005total\030\002 \001(\004\022\021\n\tavailable\030\003 \001(\004\"m\n\017C"
                    + "puInfoResponse\022\023\n\013temperature\030\001 \001(\002\022\020\n\bcoresN"
                    + "um\030\002 \001(\005\022!\n\tcureInfos\030\003 \003(\0132\016.info.CoreI"
                    + "nfo\022\020\n\bcpuUsage\030\004 \001(\002\"3\n\017RamInfoResponse"
                    + "\022\r\n\005total\030\001 \001(\004\022\021\n\tavailable\030\002 \001(\004\"T\n\023St"
                    + "orageInfoResponse\022\024\n\ftotalResults\030\001 \001(\r\022"
                    + "\'\n\014storageInfos\030\002 \003(\0132\021.info.StorageInfo"
                    + "\"I\n\023BatteryInfoResponse\022\r\n\005level\030\001 \001(\002\022#"
                    + "\n\006health\030\002 \001(\0162\023.info.BatteryHealth* \n\tT"
                    + "hemeType\022\t\n\005LIGHT\020\000\022\010\n\004DARK\020\001*)\n\013Storage"
                    + "Type\022\014\n\010INTERNAL\020\000\022\014\n\010EXTERNAL\020\001*s\n\rBatt"
                    + "eryHealth\022\013\n\007UNKNOWN\020\000\022\010\n\004GOOD\020\001\022\014\n\010OVE"
                    + "RHEAT\020\002\022\010\n\004DEAD\020\003\022\020\n\014OVER_VOLTAGE\020\004\022\027\n\023"
                    + "UNSPECIFIED_FAILURE\020\005\022\010\n\004COLD\020\0062\225\002\n\004Inf"
                    + "o\022=\n\024getDeviceInformation\022\r.common.Empty"
                    + "\032\026.info.DeviceInfomation\022.\n\006getCpu\022\r.com"
                    + "mon.Empty\032\025.info.CpuInfoResponse\022.\n\006getR"
                    + "am\022\r.common.Empty\032\025.info.RamInfoResponse"
                    + "\0226\n\ngetStorage\022\r.common.Empty\032\031.info.Sto"
                    + "rageInfoResponse\0226\n\ngetBattery\022\r.common."
                    + "Empty\032\031.info.BatteryInfoResponseB6\n#com"
                    + ".taldevo.proto.rpc.services.infoB\nIn"
                    + "foProtosP\001\210\001\001b\006proto3"}, new Descriptors.FileDescriptor[]{
                    CommonProtos.getDescriptor()});
    /**
     * Message indices 0 to 6 follow the message order in the file descriptor; each name list is
     * the message's field names in field order, which FieldAccessorTable uses to find accessor
     * methods by reflection.
     */
    static final Descriptors.Descriptor internal_static_info_DeviceInfomation_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_info_DeviceInfomation_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_info_DeviceInfomation_descriptor,
            new String[]{"Manufacturer", "Model", "Name", "Theme", "OsVersion"});
    /**
     * Index 1; its three names map to the frequency fields in order.
     */
    static final Descriptors.Descriptor internal_static_info_CoreInfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_info_CoreInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_info_CoreInfo_descriptor,
            new String[]{"CurrentFrequency", "MinFrequency", "MaxFrequency"});
    /**
     * Index 2; Type, Total and Available, in field order.
     */
    static final Descriptors.Descriptor internal_static_info_StorageInfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_info_StorageInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_info_StorageInfo_descriptor,
            new String[]{"Type", "Total", "Available"});
    /**
     * Index 3; CureInfos is kept exactly as spelled, since the reflective lookup matches accessor
     * names literally.
     */
    static final Descriptors.Descriptor internal_static_info_CpuInfoResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(3);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_info_CpuInfoResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_info_CpuInfoResponse_descriptor,
            new String[]{"Temperature", "CoresNum", "CureInfos", "CpuUsage"});
    /**
     * Index 4; Total and Available, in field order.
     */
    static final Descriptors.Descriptor internal_static_info_RamInfoResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(4);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_info_RamInfoResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_info_RamInfoResponse_descriptor,
            new String[]{"Total", "Available"});
    /**
     * Index 5; TotalResults and StorageInfos, in field order.
     */
    static final Descriptors.Descriptor internal_static_info_StorageInfoResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(5);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_info_StorageInfoResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_info_StorageInfoResponse_descriptor,
            new String[]{"TotalResults", "StorageInfos"});
    /**
     * Index 6, the last message; adding a message before it would shift this index.
     */
    static final Descriptors.Descriptor internal_static_info_BatteryInfoResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(6);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_info_BatteryInfoResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_info_BatteryInfoResponse_descriptor,
            new String[]{"Level", "Health"});

    static {
        // Runs after the field initializers above and touches CommonProtos' descriptor, so that
        // class is initialized along with this one.
        CommonProtos.getDescriptor();
    }
}
