/*
 * Single validation step with no result; a failure surfaces as a thrown DeviceSecurityException.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import com.taldevo.diagnostics.device.DeviceSecurityException;


public interface PermissionValidator {
    void validate() throws DeviceSecurityException;
}
