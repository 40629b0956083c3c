/*
 * Reads legacy StatsReport arrays to find the selected ICE candidate pair and the candidate types
 * on it. getSelectedCandidatePairId scans component reports for the selected pair id. The
 * candidate-type methods find the pair report with that id and collect the values whose names
 * match a regex. The legacy names "local" and "stun" are mapped to "host" and "srflx". Every
 * method is static and keeps no state.
 */
package com.taldevo.webphone.webrtc;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.StatsReport;

public class WebRtcStatsParser {
    private static final String COMPONENT_TYPE = "googComponent";
    private static final String CANDIDATE_PAIR_TYPE = "googCandidatePair";
    private static final String SELECTED_CANDIDATE_PAIR_ID = "selectedCandidatePairId";
    /**
     * These patterns must match the whole value name, and the leading .* allows any prefix:
     * "googLocalCandidateType" matches this one, and CANDIDATE_TYPE_REGEX matches both local and
     * remote names.
     */
    private static final String LOCAL_CANDIDATE_TYPE_REGEX = ".*[lL]ocal[cC]andidateType";
    private static final String REMOTE_CANDIDATE_TYPE_REGEX = ".*[rR]emote[cC]andidateType";
    private static final String CANDIDATE_TYPE_REGEX = ".*[cC]andidateType";

    private static final String RELAY = "relay";
    // legacy value names
    private static final String LOCAL = "local";
    private static final String STUN = "stun";
    // new value names
    private static final String HOST = "host";
    private static final String SRFLX = "srflx";

    /**
     * For example, "stun" becomes "srflx"; any other value, "relay" included, passes through
     * unchanged.
     */
    private static String mapCandidateType(String candidateType) {
        if (LOCAL.equals(candidateType)) {
            return HOST;
        }
        if (STUN.equals(candidateType)) {
            return SRFLX;
        }
        return candidateType;
    }

    /**
     * Returns false when no pair report has the id; otherwise it returns true if any local or
     * remote type contains "relay", for example ["host", "relay"]. The id must not be null while
     * pair reports exist, since equals is called on it.
     */
    public static boolean hasRelayCandidate(
            final String selectedCandidatePairId, final StatsReport[] statsReports) {
        final List<String> values = findCandidateTypes(selectedCandidatePairId,
                statsReports, CANDIDATE_TYPE_REGEX);
        if (values == null) {
            return false;
        }
        for (String value : values) {
            if (value.contains(RELAY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first value counts. "none" covers both a missing pair and a pair with no matching
     * value.
     */
    private static String firstOrNone(List<String> values) {
        if (values == null || values.isEmpty()) {
            return "none";
        }
        return mapCandidateType(values.get(0));
    }

    public static String getLocalCandidateType(final String selectedCandidatePairId,
                                               final StatsReport[] statsReports) {
        final List<String> candidateTypes = findCandidateTypes(selectedCandidatePairId, statsReports, LOCAL_CANDIDATE_TYPE_REGEX);
        return firstOrNone(candidateTypes);
    }

    public static String getRemoteCandidateType(final String selectedCandidatePairId,
                                                final StatsReport[] statsReports) {
        final List<String> candidateTypes = findCandidateTypes(selectedCandidatePairId, statsReports, REMOTE_CANDIDATE_TYPE_REGEX);
        return firstOrNone(candidateTypes);
    }

    // returns null when no candidate pair report has the given id
    private static List<String> findCandidateTypes(final String selectedCandidatePairId,
                                                   final StatsReport[] statsReports,
                                                   final String getterPattern) {
        final List<StatsReport> candidatePairReports = filterReportsByType(statsReports, CANDIDATE_PAIR_TYPE);
        for (StatsReport candidatePairReport : candidatePairReports) {
            // The first pair report with the id wins, and any later duplicates are ignored.
            if (selectedCandidatePairId.equals(candidatePairReport.id)) {
                return collectValues(candidatePairReport, getterPattern);
            }
        }
        return null;
    }

    /**
     * The loop keeps overwriting the value, so the last component report with a value wins:
     * reports giving "A" and then "B" yield "B". The result is null when no report has one.
     */
    public static String getSelectedCandidatePairId(final StatsReport[] statsReports) {
        String selected = null;
        final List<StatsReport> componentReports = filterReportsByType(statsReports, COMPONENT_TYPE);
        for (StatsReport componentReport : componentReports) {
            final List<String> ids = collectValues(componentReport, SELECTED_CANDIDATE_PAIR_ID);
            if (ids.size() > 0) {
                selected = ids.get(0);
            }
        }
        return selected;
    }

    /**
     * Array order is kept, the type must match exactly, and an empty list comes back when nothing
     * matches.
     */
    public static List<StatsReport> filterReportsByType(@NonNull final StatsReport[] aStatsReports,
                                                        @NonNull final String type) {
        final List<StatsReport> result = new ArrayList<>();
        for (StatsReport statsReport : aStatsReports) {
            if (type.equals(statsReport.type)) {
                result.add(statsReport);
            }
        }
        return result;
    }

    public static List<String> collectValues(@NonNull final StatsReport aStatsReport,
                                             @NonNull final String nameRegex) {
        final List<String> result = new ArrayList<>();

        for (StatsReport.Value value : aStatsReport.values) {
            // String.matches tests the entire name and compiles the pattern for each value; a
            // plain name such as "selectedCandidatePairId" therefore matches only itself.
            if (value.name.matches(nameRegex)) {
                result.add(value.value);
            }
        }
        return result;
    }
}
