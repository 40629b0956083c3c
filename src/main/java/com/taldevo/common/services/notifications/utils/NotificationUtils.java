/*
 * Turns a NotificationData into a NotificationInfo record and supplies the text, key, time, action
 * and icon helpers that record is built from. buildNotificationContent is the hub: it gathers text
 * through a per-package text extractor, then adds joined lines, group fields, a timestamp from
 * getNotificationTimestamp, actions from extractActions and PNG icon bytes from bitmapToPngBytes.
 * isDuplicateNotification and formatNotificationSummary build icon-free records and compare or
 * print them. validateFieldLengths checks the same length caps on raw notifications and on built
 * records. The Drawable and Icon helpers render to Bitmap, scale with scaleBitmapToFit, then
 * encode to PNG bytes or Base64.
 */
package com.taldevo.common.services.notifications.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.taldevo.common.services.notifications.ActionDeduplicator;
import com.taldevo.common.services.notifications.NotificationContentFactory;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationFilterProvider;
import com.taldevo.common.services.notifications.NotificationModels.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationModels.NotificationInfo;
import com.taldevo.common.services.notifications.NotificationRank;
import com.taldevo.common.services.notifications.data.NotificationTextExtractor;
import com.taldevo.log.Logger;
import com.taldevo.utils.ReflectionUtils;
import com.taldevo.utils.StringUtils;
import com.taldevo.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static helpers; the only shared state is the two length caps read by
 * validateFieldLengths.
 */
public class NotificationUtils {

    private static final String TAG = "NotificationUtils";

    /**
     * Cap for identifier-like fields such as key, tag, group and package name; the test is strict,
     * so a 5000-character value already fails.
     */
    private static int SHORT_FIELD_MAX_LENGTH = 5000;
    /**
     * Cap for free-text fields: title, text, subtext, joined lines and ticker text; a
     * 9999-character title passes, 10000 fails.
     */
    private static int LONG_FIELD_MAX_LENGTH = 10000;

    // get PNG bitmap as Base64 string
    public static String bitmapToBase64Png(Bitmap icon) {
        // Compresses at quality 100; PNG is lossless, so the quality argument has no effect on the
        // bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // NO_WRAP gives one unbroken Base64 line with no line feeds inserted every 76 characters.
        String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        Logger.d(TAG, "toBase64Png: encoded size: " + encoded.getBytes().length);
        return encoded;
    }

    /**
     * Treats two notifications as duplicates only when key, timing, visible text, group-summary
     * flag and serialized actions all match; the icons are never compared.
     */
    public static boolean isDuplicateNotification(NotificationData notif1,
                                                  NotificationData notif2,
                                                  NotificationFilterProvider filterProvider,
                                                  NotificationContentFactory contentFactory,
                                                  int consecutiveIdenticalNotificationsMinInterval,
                                                  boolean addTimeZoneOffset) {
        // Same reference, including both null, counts as a duplicate without building any content.
        if (notif1 == notif2) {
            return true;
        }
        // Exactly one null can never match the other.
        if (notif1 == null || notif2 == null) {
            return false;
        }
        // Built with a null context, so appName comes only from the notification itself or stays
        // empty. isPostedNow is false and maxSize is 0, so no icon bytes are produced.
        NotificationInfo content1 = buildNotificationContentWithoutIcons(notif1,
                new NotificationRank(),
                filterProvider,
                contentFactory,
                null,
                false,
                addTimeZoneOffset);
        NotificationInfo content2 = buildNotificationContentWithoutIcons(notif2,
                new NotificationRank(),
                filterProvider, contentFactory,
                null,
                false,
                addTimeZoneOffset);
        // A null or empty action list serializes to "", so a notification without actions matches
        // another without actions.
        String actionsContent1 = "";
        if (content1.actions != null && content1.actions.size() > 0) {
            Gson gson = new Gson();
            actionsContent1 = gson.toJson(content1.actions);
        }
        String actionsContent2 = "";
        if (content2.actions != null && content2.actions.size() > 0) {
            Gson gson = new Gson();
            actionsContent2 = gson.toJson(content2.actions);
        }
        // Each condition disqualifies on its own. With an interval of 2000, when values 10000 and
        // 11500 differ by 1500 and can still match; 10000 and 12000 differ by 2000, and the >=
        // test rejects them.
        if (!getNotificationKey(notif1).equals(getNotificationKey(notif2))
                || Math.abs(notif1.getWhen() - notif2.getWhen()) >= consecutiveIdenticalNotificationsMinInterval
                || !content1.text.equals(content2.text)
                || !content1.title.equals(content2.title)
                || !content1.subText.equals(content2.subText)
                || !content1.lines.equals(content2.lines)
                || content1.groupSummary != content2.groupSummary
                || !actionsContent1.equals(actionsContent2)) {
            return false;
        }
        return true;
    }

    /**
     * Every argument must be non-null, since length() is called on each; both callers pass values
     * already replaced by "" when missing.
     */
    private static boolean validateFieldLengths(String extraText,
                                                String extraSubText,
                                                String extraTitle,
                                                String lines,
                                                String key,
                                                String category,
                                                String appName,
                                                String groupId,
                                                String groupKey,
                                                String originalKey,
                                                String summary,
                                                String tag,
                                                String tickerText,
                                                String packageName) {

        // Strict less-than on every field; the whole check fails if any single field reaches its
        // cap.
        boolean valid = appName.length() < SHORT_FIELD_MAX_LENGTH
                && category.length() < SHORT_FIELD_MAX_LENGTH
                && extraTitle.length() < LONG_FIELD_MAX_LENGTH
                && extraText.length() < LONG_FIELD_MAX_LENGTH
                && extraSubText.length() < LONG_FIELD_MAX_LENGTH
                && groupId.length() < SHORT_FIELD_MAX_LENGTH
                && groupKey.length() < SHORT_FIELD_MAX_LENGTH
                && key.length() < SHORT_FIELD_MAX_LENGTH
                && lines.length() < LONG_FIELD_MAX_LENGTH
                && originalKey.length() < SHORT_FIELD_MAX_LENGTH
                && packageName.length() < SHORT_FIELD_MAX_LENGTH
                && summary.length() < SHORT_FIELD_MAX_LENGTH
                && tag.length() < SHORT_FIELD_MAX_LENGTH
                && tickerText.length() < LONG_FIELD_MAX_LENGTH;

        if (!valid) {
            // All fourteen lengths are logged, even the valid ones, so the offending field can be
            // spotted in one line.
            Log.e(TAG, String.format("notification's fields length aren't valid: appName %d, category %d, Title %d, Text %d, SubText %d, groupId %d, groupKey %d, key %d, lines %d, originalKey %d, packageName %d, summary %d, tag %d, tickerText %d",
                    appName.length(), category.length(), extraTitle.length(), extraText.length(), extraSubText.length(), groupId.length(), groupKey.length(), key.length(), lines.length(), originalKey.length(), packageName.length(), summary.length(), tag.length(), tickerText.length()));
        }

        return valid;
    }

    /**
     * Fills every NotificationInfo field from one notification. Most string fields are replaced by
     * "" when missing, so callers such as isDuplicateNotification can call equals on them
     * directly. filterProvider and notificationContentFactory are dereferenced and must be
     * non-null; context may be null.
     */
    public static NotificationInfo buildNotificationContent(NotificationData statusBarNotification,
                                                            NotificationRank notificationRank,
                                                            NotificationFilterProvider filterProvider,
                                                            NotificationContentFactory notificationContentFactory,
                                                            Context context,
                                                            Bitmap largeIcon,
                                                            Bitmap appIcon,
                                                            boolean added,
                                                            int maxSize,
                                                            boolean hasSound,
                                                            boolean isPostedNow,
                                                            boolean addTimeZoneOffset) {
        // Title and text go through a package-specific extractor, while subtext is read raw from
        // the notification.
        NotificationTextExtractor textExtractor = notificationContentFactory.createTextExtractor(
                statusBarNotification.getPackageName());
        String text = textExtractor.extractText(statusBarNotification);
        String subText = statusBarNotification.getExtraSubText();
        String title = textExtractor.extractTitle(statusBarNotification);
        // joinTextLines never returns null, so lines needs no null guard.
        String lines = joinTextLines(statusBarNotification);
        String notificationKey = getNotificationKey(statusBarNotification);
        String category = statusBarNotification.getCategory();
        // icons are only encoded when a real size limit is given
        boolean shouldResizeIcon = maxSize != 0 && maxSize != -1;
        // With maxSize 0 or -1, bitmapToPngBytes returns null and the icons are left unset.
        byte[] largeIconBlob = bitmapToPngBytes(largeIcon, maxSize, shouldResizeIcon);
        // When context is null and the notification carries no name, this yields "".
        String applicationName = getAppName(context, statusBarNotification);
        byte[] appIconBlob = bitmapToPngBytes(appIcon, maxSize, shouldResizeIcon);
        String groupId = statusBarNotification.getGroup();
        String groupKey = statusBarNotification.getGroupKey();
        String key = statusBarNotification.getKey();
        String summary = statusBarNotification.getSummary();
        String tag = statusBarNotification.getTag();
        CharSequence tickerText = statusBarNotification.getTicker();
        // bigText is replaced by "" before it is stored, unlike the fields below that are checked
        // at assignment.
        String bigText = statusBarNotification.getBigText() != null ? statusBarNotification.getBigText() : "";
        boolean groupSummary = statusBarNotification.isGroupSummary();

        NotificationInfo result = new NotificationInfo();
        // Uses the displayed when time only if showWhen is true; otherwise it uses the post time,
        // optionally shifted by the time zone offset.
        result.timestamp = getNotificationTimestamp(statusBarNotification, isPostedNow, addTimeZoneOffset);
        result.appIcon = appIconBlob;
        result.appName = applicationName;
        result.key = notificationKey;
        result.groupId = groupId != null ? groupId : "";
        result.groupKey = groupKey != null ? groupKey : "";
        result.category = category != null ? category : "";
        result.text = text != null ? text : "";
        result.subText = subText != null ? subText : "";
        result.title = title != null ? title : "";
        result.lines = lines;
        result.packageName = statusBarNotification.getPackageName();
        result.largeIcon = largeIconBlob;
        result.added = added;
        result.groupSummary = groupSummary;
        result.originalKey = key != null ? key : "";
        result.id = statusBarNotification.getId();
        result.summary = summary != null ? summary : "";
        result.tickerText = tickerText != null ? tickerText.toString() : "";
        result.tag = tag != null ? tag : "";
        // Actions are rebuilt on every call, so two records from the same notification get
        // independent lists.
        result.actions = extractActions(statusBarNotification);
        result.bigText = bigText;
        result.fullscreen = statusBarNotification.hasFullScreenIntent();
        // alertOnce is filled from isInsistent and groupAlertBehavior is copied as reported.
        result.alertOnce = statusBarNotification.isInsistent();
        result.groupAlertBehavior = statusBarNotification.getGroupAlertBehavior();
        // Only the importance is read from the rank; callers that compare content pass a fresh
        // NotificationRank.
        result.importance = notificationRank.getImportance();
        result.hasSound = hasSound;
        result.style = getStyle(statusBarNotification);
        result.silent = statusBarNotification.isSilent();
        // Filter matching runs on the raw notification, not on the extracted text.
        result.matchesFilter = filterProvider.getToastFilter().matches(statusBarNotification);
        result.phoneNumber = statusBarNotification.getPhoneNumber() != null ? statusBarNotification.getPhoneNumber() : "";
        result.phoneNumberType = statusBarNotification.getPhoneNumberType() != null ? statusBarNotification.getPhoneNumberType() : "";
        result.contactName = statusBarNotification.getContactName() != null ? statusBarNotification.getContactName() : "";

        return result;
    }

    /**
     * Same as buildNotificationContent but with both icons null and maxSize 0, so no PNG encoding
     * takes place. added is fixed to true and hasSound to false.
     */
    private static NotificationInfo buildNotificationContentWithoutIcons(NotificationData statusBarNotification,
                                                                         NotificationRank notificationRank,
                                                                         NotificationFilterProvider filterProvider,
                                                                         NotificationContentFactory notificationContentFactory,
                                                                         Context context,
                                                                         boolean isPostedNow,
                                                                         boolean addTimeZoneOffset) {
        return buildNotificationContent(statusBarNotification, notificationRank, filterProvider,
                notificationContentFactory, context, null, null, true, 0,
                false, isPostedNow, addTimeZoneOffset);
    }

    /**
     * Returns the source unchanged when both sides fit; otherwise it returns a new maxSize by
     * maxSize square without keeping the aspect ratio.
     */
    private static Bitmap scaleBitmapToFit(Bitmap sourceBitmap, int maxSize) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();
        // Example: 100x80 with maxSize 128 is returned as is, the same instance, which
        // bitmapToPngBytes relies on to avoid recycling the caller's bitmap.
        if (originalWidth <= maxSize && originalHeight <= maxSize) {
            return sourceBitmap;
        }
        // Example: 512x256 with maxSize 128 becomes 128x128; filter is false, so scaling uses
        // nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(sourceBitmap, maxSize, maxSize, false);
    }

    /**
     * Returns the drawable's own bitmap when it already has one; any other drawable is rendered
     * onto a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap belongs to the drawable, so callers must not recycle it.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable.getClass().getSimpleName().equals("AdaptiveIconDrawable") == true) {
            Logger.d(TAG, "drawableToBitmap: converting adaptive bitmap");
            Bitmap aiBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(aiBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return aiBitmap;
        } else if (drawable instanceof VectorDrawable) {
            // Vector drawables are rasterised once at their intrinsic size, with no scaling
            // applied here.
            Bitmap vectorBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(vectorBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return vectorBitmap;
        } else {
            // Drawables without an intrinsic size report zero or a negative value; these are drawn
            // into a 1x1 bitmap, so the result always has a valid size.
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Short one-line text of title, text, subtext and lines, built from an icon-free record.
     */
    public static String formatNotificationSummary(NotificationData statusBarNotification,
                                                   NotificationRank notificationRank,
                                                   NotificationFilterProvider filterProvider,
                                                   NotificationContentFactory notificationContentFactory,
                                                   Context context,
                                                   boolean isPostedNow,
                                                   boolean addTimeZoneOffset) {
        // Both guards return the literal text "null" rather than a null reference, so the result
        // can go straight into a log string.
        if (statusBarNotification == null) {
            return "null";
        }
        if (context == null) {
            return "null";
        }
        final NotificationInfo notificationInfo = buildNotificationContentWithoutIcons(statusBarNotification,
                notificationRank, filterProvider,
                notificationContentFactory,
                context, isPostedNow, addTimeZoneOffset);
        return String.format("title=%s, text=%s, subtext=%s, lines=%s",
                notificationInfo.title,
                notificationInfo.text,
                notificationInfo.subText,
                notificationInfo.lines);
    }

    /**
     * Wraps describeNotification so that a RuntimeException thrown while reading the notification
     * becomes the returned text instead of escaping.
     */
    public static String describeNotificationSafely(final NotificationData notification,
                                                    final boolean isPostedNow,
                                                    final boolean addTimeZoneOffset) {
        String description;
        try {
            description = describeNotification(notification, isPostedNow, addTimeZoneOffset);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // getMessage may be null, in which case the method returns null.
            description = e.getMessage();
        }
        return description;
    }

    /**
     * Long diagnostic dump of raw notification fields, including both the raw when and post times
     * and the timestamp chosen by getNotificationTimestamp. Missing values print as "null" through
     * %s.
     */
    private static String describeNotification(final NotificationData notification,
                                               final boolean isPostedNow,
                                               final boolean addTimeZoneOffset) {
        final CharSequence text = notification.getExtraText();
        // Title and text keep null here, unlike computeContentHash, so the dump tells a missing
        // field from an empty one.
        final String finalTextString = (text == null) ? null : text.toString();
        final String subText = notification.getExtraSubText();
        final CharSequence title = notification.getExtraTitle();
        final String finalTitleString = (title == null) ? null : title.toString();
        final String category = notification.getCategory();
        final CharSequence tickerText = notification.getTicker();
        final String packageName = notification.getPackageName();
        final String sortKey = notification.getSortKey2();
        final long when = notification.getWhen();
        final long postTime = notification.getPostTime();
        // finalTime shows which of when or postTime was picked, plus any offset, next to the two
        // raw values.
        final long finalTime = getNotificationTimestamp(notification, isPostedNow, addTimeZoneOffset);
        final Boolean showWhen = notification.getShowWhen();
        final String showWhenString = showWhen != null ? String.valueOf(showWhen) : "null";
        final int id = notification.getId();
        final String key = notification.getKey();
        final String groupId = notification.getGroup();
        final String groupKey = notification.getGroupKey();
        final int flags = notification.getFlags();
        final CharSequence[] linesArray = notification.getTextLines();
        // Lines are joined with a "|" after each non-null entry: ["a", null, "b"] gives "a|b|".
        // This differs from the newline join in joinTextLines.
        StringBuilder linesSB = new StringBuilder();
        if (linesArray != null) {
            for (CharSequence line : linesArray) {
                if (line != null) {
                    linesSB.append(line.toString());
                    linesSB.append("|");
                }
            }
        }
        final CharSequence bigText = notification.getBigText();
        final CharSequence infoText = notification.getInfoText();
        final CharSequence summaryText = notification.getSummaryText();
        final CharSequence titleBig = notification.getBigTitle();
        // Format specifiers and arguments are matched by position, so adding a field means
        // inserting in both lists at the same place.
        return String.format("packageName '%s', when '%d', postTime '%d', isPostedNow '%s', showWhen '%s', finalTime '%d', extraTitle '%s', extraText '%s', extraSubText '%s', bigText '%s', infoText '%s', summaryText '%s', titleBig '%s', tag '%s', flags '%d', category '%s', tickerText '%s', sortKey '%s', Id '%s', Key '%s', groupId '%s', groupKey '%s', lines '%s', headsUpAllowed '%s', isFullscreen '%s', isNoisy '%s', isAlertOnce '%s', groupAlertBehavior '%s', style '%s', isGroupSummary '%s', customView '%s'",
                packageName,
                when,
                postTime,
                isPostedNow,
                showWhenString,
                finalTime,
                finalTitleString,
                finalTextString,
                subText,
                bigText != null ? bigText.toString() : "null",
                infoText != null ? infoText.toString() : "null",
                summaryText != null ? summaryText.toString() : "null",
                titleBig != null ? titleBig.toString() : "null",
                notification.getTag(),
                flags,
                category,
                tickerText,
                sortKey,
                id,
                key,
                groupId,
                groupKey,
                linesSB,
                notification.isHeadsUp(),
                notification.hasFullScreenIntent(),
                notification.isAlerting(),
                notification.isInsistent(),
                notification.getGroupAlertBehavior(),
                getStyle(notification),
                notification.isGroupSummary(),
                notification.containsCustomView()
        );
    }

    /**
     * Builds reply and button actions from the wearable action list first, then from the regular
     * action array. The array is read only when no wearable actions exist or there are at least as
     * many wearable actions as array entries. Actions with more than one RemoteInput are dropped.
     * The combined list passes through ActionDeduplicator before it is returned.
     */
    public static List<NotificationAction2> extractActions(NotificationData notif) {
        List<NotificationAction2> actions = new ArrayList<>();
        // Counted even when every wearable entry is null or skipped, because the count alone
        // decides whether the action array is read.
        int wearActionCount = 0;
        // Handle wearable actions (ignore complex replies)
        if (notif.getActionList() != null) {
            // Null entries are logged and skipped, but the index i still advances, so
            // semanticAction keeps the original position.
            List<Notification.Action> wearActions = notif.getActionList();
            wearActionCount = wearActions.size();
            Logger.d(TAG, "extractActionsFromNotification - wearable actions count: " + wearActionCount);
            for (int i = 0; i < wearActions.size(); i++) {
                if (wearActions.get(i) == null) {
                    Logger.w(TAG, "extractActionsFromNotification - wearable action at index " + i + " is null");
                } else {
                    Notification.Action wearAction = wearActions.get(i);
                    List<String> optionalReplies = new ArrayList<>();
                    String actionTitle = wearAction.title != null ? wearAction.title.toString() : "";
                    Logger.d(TAG, "extractActionsFromNotification - wearable action at index " + i + " has label " + actionTitle);

                    boolean allowFreeFormResponse = false;
                    if (wearAction.getRemoteInputs() != null) {
                        RemoteInput[] inputs = wearAction.getRemoteInputs();
                        Logger.d(TAG, "extractActionsFromNotification - wearable action at index " + i + " has " + inputs.length + " remote inputs");
                        for (int j = 0; j < inputs.length; j++) {
                            // Free-form is true if any input allows it, and stays true once set.
                            allowFreeFormResponse = allowFreeFormResponse || inputs[j].getAllowFreeFormInput();
                            if (inputs[j].getLabel() != null) {
                                String finalLabel = inputs[j].getLabel().toString();
                                // The shortest label wins: a title of "Reply to chat" with an
                                // input labelled "Reply" ends up as "Reply". A label of equal
                                // length does not replace the title.
                                if (finalLabel.length() < actionTitle.length()) {
                                    actionTitle = finalLabel;
                                }
                                Logger.d(TAG, "extractActionsFromNotification - processed remote input (index=" + j + "): label=" + inputs[j].getLabel().toString() + " freeform:" + inputs[j].getAllowFreeFormInput());
                            }
                            if (inputs[j].getChoices() != null && inputs[j].getChoices().length > 0) {
                                Logger.d(TAG, "extractActionsFromNotification - remote input (index=" + j + ") has " + inputs[j].getChoices().length + " choices");
                                for (CharSequence choice : inputs[j].getChoices()) {
                                    // Empty and null choices are dropped, so remoteInputs holds
                                    // only non-empty canned replies.
                                    if (choice == null || choice.toString().length() == 0) {
                                        Logger.i(TAG, "extractActionsFromNotification - current choice is null or zero length, ignoring");
                                        continue;
                                    }
                                    Logger.i(TAG, "extractActionsFromNotification - added choice: " + choice.toString());
                                    optionalReplies.add(choice.toString());
                                }
                            }
                        }
                    }

                    // Inputs are still scanned before this check, so the dropped action's label
                    // and free-form flag appear in the warning.
                    if (wearAction.getRemoteInputs() != null && wearAction.getRemoteInputs().length > 1) {
                        Logger.w(TAG, "extractActionsFromNotification - ignored wearable action because it has " + wearAction.getRemoteInputs().length + " remoteInputs: index=" + i + " name(label)=" + actionTitle + " freeform=" + allowFreeFormResponse);
                    } else {
                        NotificationAction2 action = new NotificationAction2();
                        // Wearable actions are always marked allowFreeForm true and hasRemoteInput
                        // false, regardless of their inputs; showsUserInterface carries the
                        // free-form result instead.
                        action.allowFreeForm = true;
                        // semanticAction holds the index in the source list, not any
                        // semantic-action constant of the platform.
                        action.semanticAction = i;
                        action.replyLabel = actionTitle;
                        action.showsUserInterface = allowFreeFormResponse;
                        action.remoteInputs = optionalReplies;
                        action.hasRemoteInput = false;
                        actions.add(action);
                        Logger.d(TAG, "extractActionsFromNotification - added wearable action: index=" + i + " name(label)=" + actionTitle + " freeform=" + allowFreeFormResponse);
                    }
                }
            }
        } else {
            Logger.i(TAG, "extractActionsFromNotification - no wearable action found");
        }
        // Example: 2 wearable actions and 3 array actions skip the array; 3 wearable and 2 array
        // read both; 0 wearable reads the array. Both lists can therefore contribute entries for
        // the same button.
        if (notif.getActionArray() != null && notif.getActionArray().length > 0 && (wearActionCount == 0 || wearActionCount >= notif.getActionArray().length)) {
            Notification.Action[] notifActions = notif.getActionArray();
            Logger.d(TAG, "extractActionsFromNotification - non-wearable actions count: " + notifActions.length);
            for (int i = 0; i < notifActions.length; i++) {
                if (notifActions[i] == null) {
                    Logger.w(TAG, "extractActionsFromNotification - non-wearable action at index " + i + " is null");
                } else {
                    Notification.Action notifAction = notifActions[i];
                    List<String> optionalReplies = new ArrayList<>();
                    String actionTitle = notifAction.title != null ? notifAction.title.toString() : "";
                    Logger.d(TAG, "extractActionsFromNotification - non-wearable action at index " + i + " has label " + actionTitle);
                    // Inputs are read once into a local here, while the wearable branch calls
                    // getRemoteInputs again at each check.
                    RemoteInput[] inputs = notifActions[i].getRemoteInputs();
                    boolean allowFreeFormResponse = false;
                    if (inputs != null) {
                        Logger.d(TAG, "extractActionsFromNotification - non-wearable action at index " + i + " has " + inputs.length + " remote inputs");
                        for (int j = 0; j < inputs.length; j++) {
                            allowFreeFormResponse = allowFreeFormResponse || inputs[j].getAllowFreeFormInput();
                            if (inputs[j].getLabel() != null) {
                                // If multiple inputs are present we will use the name (label) of the one with shortest name (label)
                                String finalLabel = inputs[j].getLabel().toString();
                                if (finalLabel.length() < actionTitle.length()) {
                                    actionTitle = finalLabel;
                                }
                                Logger.d(TAG, "extractActionsFromNotification - processed remote input (index=" + j + "): label=" + inputs[j].getLabel().toString() + " freeform=" + inputs[j].getAllowFreeFormInput());
                            }
                            if (inputs[j].getChoices() != null && inputs[j].getChoices().length > 0) {
                                Logger.d(TAG, "extractActionsFromNotification - remote input (index=" + j + ") has " + inputs[j].getChoices().length + " choices");
                                for (CharSequence choice : inputs[j].getChoices()) {
                                    if (choice == null || choice.toString().length() == 0) {
                                        Logger.i(TAG, "extractActionsFromNotification - current choice is null or zero length, ignoring");
                                        continue;
                                    }
                                    Logger.i(TAG, "extractActionsFromNotification - added choice: " + choice.toString());
                                    optionalReplies.add(choice.toString());
                                }
                            }
                        }
                    }

                    // Same single-input rule as the wearable branch: zero or one RemoteInput is
                    // kept, two or more drop the action.
                    if (inputs != null && inputs.length > 1) {
                        Logger.w(TAG, "extractActionsFromNotification - ignored action because it has " + notifActions[i].getRemoteInputs().length + " remoteInputs: index=" + i + " name(label)=" + actionTitle + " freeform=" + allowFreeFormResponse);
                    } else {
                        NotificationAction2 action = new NotificationAction2();
                        // Regular actions are marked allowFreeForm false, which tells them apart
                        // from wearable entries with the same index.
                        action.allowFreeForm = false;
                        action.semanticAction = i;
                        action.replyLabel = actionTitle;
                        action.showsUserInterface = allowFreeFormResponse;
                        action.remoteInputs = optionalReplies;
                        // hasRemoteInput holds whether the action's PendingIntent opens an
                        // activity, not whether it has inputs.
                        action.hasRemoteInput = isActivityAction(notifAction);
                        actions.add(action);
                        Logger.d(TAG, "extractActionsFromNotification - added non-wearable action: index=" + i + " name(label)=" + actionTitle + " freeform=" + allowFreeFormResponse + ", activity=" + action.hasRemoteInput + ", pkg=" + notif.getPackageName());
                    }
                }
            }
        } else {
            Logger.i(TAG, "extractActionsFromNotification - no non-wearable action found");
        }
        Logger.d(TAG, "extractActionsFromNotification - found a total of " + actions.size() + " actions");
        // Logged counts are taken before deduplication, so the returned size can be smaller than
        // the total logged.
        return ActionDeduplicator.deduplicate(actions);
    }


    /**
     * Loads the notification's app Icon with the given context and renders it; null when the
     * notification carries no app icon.
     */
    public static Bitmap loadAppIconBitmap(final Context ctx, final NotificationData notification) {
        if (notification.getAppIcon() != null) {
            return drawableToBitmap(notification.getAppIcon().loadDrawable(ctx));
        } else {
            return null;
        }
    }

    /**
     * A name carried by the notification wins; otherwise the installed application label is looked
     * up by package name.
     */
    public static String getAppName(Context ctx, NotificationData notif) {
        if (!StringUtils.isNullOrEmpty(notif.getAppName())) {
            return notif.getAppName();
        }
        String appName = "";
        // Without a context, or if the package is not installed, the result is "", never null.
        if (ctx != null) {
            try {
                PackageManager packageManager = ctx.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(notif.getPackageName(), 0);
                if (info != null) {
                    // The label is cast to String, so this assignment requires the PackageManager
                    // to return a String instance.
                    appName = (String) packageManager.getApplicationLabel(info);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "createNotificationEvent: couldn't extract app name from package manager, based on package name", e);
            }
        }
        return appName;
    }

    /**
     * Renders a drawable, shrinks it to fit maxSize when larger, and returns Base64 PNG text.
     */
    public static String drawableToBase64Png(Drawable drawable, int maxSize) {
        // The BitmapDrawable check repeats the first branch of drawableToBitmap and gives the same
        // bitmap either way.
        Bitmap bitmap = drawable instanceof BitmapDrawable
                ? ((BitmapDrawable) drawable).getBitmap()
                : drawableToBitmap(drawable);
        return bitmapToBase64Png(scaleBitmapToFit(bitmap, maxSize));
    }

    /**
     * Returns null unless a bitmap is given and resizing is requested; otherwise it returns the
     * PNG bytes of the bitmap after fitting it to maxSize.
     */
    public static byte[] bitmapToPngBytes(Bitmap largeIcon, int maxSize, boolean shouldResizeIcon) {
        byte[] iconBlob = null;
        // shouldResizeIcon gates the whole encoding, not only the scaling: false means no bytes at
        // all.
        if (largeIcon != null && shouldResizeIcon) {
            Bitmap bitmap = scaleBitmapToFit(largeIcon, maxSize);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            iconBlob = stream.toByteArray();
            // Only a scaled copy made here is recycled; the caller's bitmap is never recycled by
            // this method.
            if (bitmap != largeIcon) {
                bitmap.recycle();
            }
        }
        return iconBlob;
    }

    /**
     * Prefers a bitmap already attached to the notification, and falls back to rendering the large
     * Icon with the context.
     */
    public static Bitmap getLargeIconBitmap(final Context ctx,
                                            final NotificationData notification) {
        if (notification.getLargeIconBitmap() != null) {
            return notification.getLargeIconBitmap();
        } else {
            if (notification.getLargeIcon() != null) {
                return drawableToBitmap(notification.getLargeIcon().loadDrawable(ctx));
            } else {
                return null;
            }
        }
    }

    /**
     * Joins non-null text lines with '\n' and no trailing separator: ["a", null, "b"] gives
     * "a\nb"; null or empty input gives "".
     */
    public static String joinTextLines(NotificationData notification) {
        StringBuilder sb = new StringBuilder();
        final CharSequence[] textLines = notification.getTextLines();
        if (textLines != null) {
            for (CharSequence line : textLines) {
                if (line != null) {
                    // The separator is added before every line except the first one appended, so a
                    // leading null line adds no empty first row.
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(line.toString());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Large-icon counterpart of getAppIconBitmap, both routed through iconToBitmap.
     */
    public static Bitmap getIconBitmap(Context ctx, NotificationData notif) {
        return iconToBitmap(ctx, notif.getLargeIcon());
    }

    /**
     * A null icon yields null; otherwise the loaded drawable is rendered through drawableToBitmap.
     */
    private static Bitmap iconToBitmap(Context ctx, Icon icon) {
        if (icon == null) {
            return null;
        }
        Drawable drawable = icon.loadDrawable(ctx);
        // getCurrent picks the drawable's current layer for drawables that switch between states,
        // and returns the drawable itself otherwise.
        return drawableToBitmap(drawable.getCurrent());
    }

    /**
     * Works from a StatusBarNotification rather than NotificationData and always returns a string:
     * "" when the context is null, iconSize is not positive or the lookup fails.
     */
    public static String getAppIconBase64(Context ctx,
                                          StatusBarNotification sbn,
                                          int iconSize) {
        String smallIcon = "";
        if (ctx != null) {
            try {
                PackageManager packageManager = ctx.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(sbn.getPackageName(), 0);
                // iconSize is checked only after the package lookup, so a missing package is
                // logged even when no icon was requested.
                if (iconSize > 0 && info != null) {
                    Drawable icon = packageManager.getApplicationIcon(info);
                    if (icon != null) {
                        Bitmap iconBitmap = drawableToBitmap(icon);
                        if (iconBitmap != null) {
                            // The icon is shrunk to an iconSize square only when a side exceeds
                            // it; smaller icons are encoded at their own size.
                            smallIcon = bitmapToBase64Png(scaleBitmapToFit(iconBitmap, iconSize));
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "createNotificationEvent: couldn't extract app icon from package manager, based on package name", e);
            } catch (Resources.NotFoundException e) {
                Logger.e(TAG, "createNotificationEvent: couldn't extract app icon", e);
            }
        }
        return smallIcon;
    }

    /**
     * App-icon counterpart of getIconBitmap; unlike loadAppIconBitmap it renders the drawable's
     * current layer.
     */
    public static Bitmap getAppIconBitmap(Context ctx, NotificationData notif) {
        return iconToBitmap(ctx, notif.getAppIcon());
    }

    /**
     * Decimal text of String.hashCode over text, subtext and title joined with no separator.
     */
    public static String computeContentHash(NotificationData notification) {
        final CharSequence text = notification.getExtraText();
        final String extraText = (text == null) ? "" : text.toString();
        final String extraSubText = notification.getExtraSubText();
        final CharSequence title = notification.getExtraTitle();
        final String extraTitle = (title == null) ? "" : title.toString();
        // With no separator, text "ab" and title "c" give the same input as text "a", subtext "b"
        // and title "c". A null subtext is concatenated as the four characters "null".
        return String.valueOf((extraText + extraSubText + extraTitle).hashCode());
    }

    /**
     * Template name of the notification, or "" when none is set.
     */
    public static String getStyle(NotificationData notif) {
        CharSequence style = notif.getTemplate();
        return style != null ? style.toString() : "";
    }

    /**
     * Starts from the post time and uses when only if it is non-zero and showWhen is true. A
     * result of 0 is returned as 0, even when the offset flag is set.
     */
    private static long getNotificationTimestamp(NotificationData sbn,
                                                 boolean isPostedNow,
                                                 boolean addTimeZoneOffset) {
        long timeAt = sbn.getPostTime();
        // Example: postTime 5000 with when 4000 and showWhen true gives 4000; with showWhen null
        // or false it gives 5000.
        if (sbn.getWhen() != 0 && sbn.getShowWhen() != null && sbn.getShowWhen()) {
            timeAt = sbn.getWhen();
        }
        if (timeAt == 0) return 0;
        // The offset from TimeUtils.getTimeZoneOffset is added to the epoch value only when the
        // caller asks for it.
        return addTimeZoneOffset ? (timeAt + TimeUtils.getTimeZoneOffset()) : timeAt;
    }


    /**
     * Key straight from the platform object, for callers that have no NotificationData.
     */
    public static String getKeyFromStatusBarNotification(final StatusBarNotification sbn) {
        return sbn.getKey();
    }

    /**
     * Single point that decides the identity used by isDuplicateNotification and
     * buildNotificationContent.
     */
    public static String getNotificationKey(final NotificationData sbn) {
        return sbn.getKey();
    }

    /**
     * Reports whether the action's PendingIntent starts an activity; an action without an intent
     * gives false.
     */
    public static boolean isActivityAction(final Notification.Action action) {
        PendingIntent actionIntent = action.actionIntent;
        if (actionIntent == null) {
            return false;
        }
        // isActivity is called by name through ReflectionUtils with no arguments, and the result
        // is unboxed from the returned object.
        return (Boolean) ReflectionUtils.invokeMethod(
                PendingIntent.class,
                actionIntent,
                "isActivity",
                new Class[0]);
    }

    /**
     * Applies the length caps to a raw notification before any content record is built, replacing
     * every missing field with "".
     */
    public static boolean isValidNotification(Context ctx, NotificationData notification) {

        String extraText = StringUtils.emptyIfNull(notification.getExtraText());
        String extraSubText = StringUtils.emptyIfNull(notification.getExtraSubText());
        String extraTitle = StringUtils.emptyIfNull(notification.getExtraTitle());
        // Same newline join as joinTextLines, so the lines length checked here matches the lines
        // field of a built record.
        final CharSequence[] textLines = notification.getTextLines();
        StringBuilder textLinesSb = new StringBuilder();
        if (textLines != null) {
            for (CharSequence line : textLines) {
                if (line != null) {
                    if (textLinesSb.length() > 0) {
                        textLinesSb.append('\n');
                    }
                    textLinesSb.append(line.toString());
                }
            }
        }
        String lines = textLinesSb.toString();
        String key = StringUtils.emptyIfNull(getNotificationKey(notification));
        String category = StringUtils.emptyIfNull(notification.getCategory());
        // Needs the context to resolve the label; with a null context only a name carried by the
        // notification is measured.
        String appName = StringUtils.emptyIfNull(NotificationUtils.getAppName(ctx, notification));
        String groupId = StringUtils.emptyIfNull(notification.getGroup());
        String groupKey = StringUtils.emptyIfNull(notification.getGroupKey());
        String originalKey = StringUtils.emptyIfNull(notification.getKey());
        String summary = StringUtils.emptyIfNull(notification.getSummary());
        String tag = StringUtils.emptyIfNull(notification.getTag());
        final CharSequence tickerTextOriginal = notification.getTicker();
        String tickerText = (tickerTextOriginal == null) ? "" : tickerTextOriginal.toString();
        String packageName = StringUtils.emptyIfNull(notification.getPackageName());
        return validateFieldLengths(extraText, extraSubText, extraTitle, lines,
                key, category, appName, groupId, groupKey, originalKey,
                summary, tag, tickerText, packageName);
    }

    /**
     * Applies the same caps to a built record; its fields must be non-null, as
     * buildNotificationContent leaves most of them.
     */
    public static boolean isValidNotificationContent(NotificationInfo content) {
        return validateFieldLengths(content.text, content.subText, content.title, content.lines,
                content.key, content.category, content.appName,
                content.groupId, content.groupKey, content.originalKey,
                content.summary, content.tag, content.tickerText, content.packageName);
    }
}
