/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.taldevo.common.services.sms;

public final class SmsConstantsHolder {
}
