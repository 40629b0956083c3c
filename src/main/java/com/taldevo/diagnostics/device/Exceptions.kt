package com.taldevo.diagnostics.device

/** A diagnostics feature may not be used: a permission, setting or service it needs is missing. */
open class DeviceSecurityException(message: String) : Exception(message)

/** The device is not set up for the feature, such as a disabled admin. */
class DeviceException(message: String) : DeviceSecurityException(message)

/** A system service that the feature needs is not available. */
class DeviceServiceException(message: String) : DeviceSecurityException(message)

/** The app lacks a permission or special access that the feature needs. */
class MissingPermissionException(message: String) : DeviceSecurityException(message)

/** An operation on another app failed, for example because it is no longer installed. */
class OperationException(message: String) : Exception(message)

/** The system refused to give out data about another app. */
class PermissionDeniedException(message: String) : Exception(message)

/** A storage location may not be read. */
class StorageAccessException(message: String) : Exception(message)

/** A licence that the feature needs is not granted, as the Knox licence check reports. */
class PermissionsValidator(message: String) : DeviceSecurityException(message)

/** DeviceDiagnostics was used before its init ran. */
class DeviceNotInitializedException : Exception("DeviceDiagnostics.init has not run")
