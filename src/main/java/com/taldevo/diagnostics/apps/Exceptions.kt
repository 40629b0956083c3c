package com.taldevo.diagnostics.apps

/** The app lacks the permission or special access that the request needs. */
class PermissionDeniedException(message: String) : Exception(message)

/** A system service that the operation needs failed or is missing. */
class AppOperationException(message: String) : Exception(message)

/** No activity could be started for the request. */
class ActivityLaunchException(message: String) : Exception(message)

/** The package is not installed. */
class PackageNotFoundException(message: String) : Exception(message)

/** The request needs a later Android version. */
class UnsupportedSdkException(message: String) : Exception(message)

/** The storage volume of the app could not be found. */
class StorageUuidNotFoundException(message: String) : Exception(message)
