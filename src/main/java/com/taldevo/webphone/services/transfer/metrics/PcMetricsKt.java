package com.taldevo.webphone.services.transfer.metrics;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\b\u0002*\"\u0010\u0002\"\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00010\u00002\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00010\0\u00a8\u0006\u0003"}, d2 = {"", "", "PcMetrics", "app_productionLondonRelease"}, k = 2, mv = {1, 5, 1})
public final class PcMetricsKt {
}
