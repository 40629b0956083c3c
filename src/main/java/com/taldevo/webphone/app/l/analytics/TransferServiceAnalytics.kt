package com.taldevo.webphone.app.l.analytics

import com.taldevo.common.services.analytics.AnalyticsReporter
import com.taldevo.webphone.boarding.logic.BoardingTransferService
import com.taldevo.webphone.shareFeed.data.SessionInfoSource
import hardware.HardwareStatsProvider

/**
 * The transfer reporter of the vendor builds; it reports the same events as BoardingTransferService.
 */
class TransferServiceAnalytics(
    analyticsReporter: AnalyticsReporter,
    sessionInfoSource: SessionInfoSource,
    hardwareStatsProvider: HardwareStatsProvider
) : BoardingTransferService(analyticsReporter, sessionInfoSource, hardwareStatsProvider)
