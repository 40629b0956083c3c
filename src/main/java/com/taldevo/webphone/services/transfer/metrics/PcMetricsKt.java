/*
 * Empty final class with no members, so it adds no behaviour.
 */
package com.taldevo.webphone.services.transfer.metrics;


public final class PcMetricsKt {
}
