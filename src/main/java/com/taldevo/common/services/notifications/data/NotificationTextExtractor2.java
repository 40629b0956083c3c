/*
 * Builds the body text of an Android Notification from its extras, choosing the source by the
 * template class name stored under EXTRA_TEMPLATE. Big-text notifications use EXTRA_BIG_TEXT,
 * falling back to EXTRA_TEXT when that is empty. Messaging notifications on API 24 and later join
 * their newest ten messages with newlines. Inbox notifications join their text lines, and anything
 * else keeps EXTRA_TEXT. getText wraps extractText so callers get an empty string instead of null.
 */
package com.taldevo.common.services.notifications.data;

import android.app.Notification;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taldevo.common.services.utils.MessageUtil;
import com.taldevo.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class NotificationTextExtractor2 {

    private static final String INBOX_TEMPLATE = "InboxStyle";
    private static final String BIG_TEXT_TEMPLATE = "BigTextStyle";
    private static final String MESSAGING_TEMPLATE = "MessagingStyle";
    /**
     * Caps the messaging result; with 15 messages, subList(5, 15) keeps the last ten and drops the
     * oldest five.
     */
    private static final int MAX_MESSAGES = 10;

    private Notification notification;

    public NotificationTextExtractor2(Notification notification) {
        this.notification = notification;
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    CharSequence extractText() {
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        String notificationTemplate = notification.extras.getString(Notification.EXTRA_TEMPLATE);

        // Without a template the raw EXTRA_TEXT is returned, which may itself be null.
        if (notificationTemplate == null)
            return text;

        try {
            // endsWith matches the short style name at the end of the full template class name.
            if (notificationTemplate.endsWith(BIG_TEXT_TEMPLATE)) {
                CharSequence textExtra = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
                if (TextUtils.isEmpty(textExtra)) {
                    textExtra = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                }
                // TextUtils.isEmpty treats both null and "" as empty, so the result is null only
                // when both extras are missing.
                return textExtra;
            } else if (Build.VERSION.SDK_INT >= 24 && notificationTemplate.endsWith(MESSAGING_TEMPLATE)) {
                Parcelable[] messagesParcelable = notification.extras.getParcelableArray("android.messages");
                List<CharSequence> messages = MessageUtil.toList(messagesParcelable);
                if (!messages.isEmpty()) {
                    int msgSize = messages.size();
                    // keep only the most recent messages
                    if (msgSize > MAX_MESSAGES) {
                        messages = messages.subList(msgSize - MAX_MESSAGES, msgSize);
                    }
                }
                // This branch replaces text even when the message list is empty, unlike the inbox
                // branch.
                text = StringUtils.joinWithOptionalTrailing(messages, "\n", false);
            } else if (notificationTemplate.endsWith(INBOX_TEMPLATE)) {
                CharSequence[] lineList = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                // An inbox notification with no lines keeps its EXTRA_TEXT.
                if (lineList != null && lineList.length > 0) {
                    text = StringUtils.joinWithOptionalTrailing(Arrays.asList(lineList), "\n", false);
                }
            }
        } catch (ClassCastException e) {
            // shouldn't happen but should prevent uncaught exceptions
        } catch(NullPointerException e) {
            // shouldn't happen but should prevent uncaught exceptions
        } catch(ArrayIndexOutOfBoundsException e) {
            // shouldn't happen but should prevent uncaught exceptions
        }

        // If one of the three caught exceptions interrupts a branch, text still holds EXTRA_TEXT.
        return text;
    }

    /**
     * Get a non-null text ('content') of the notification.
     *
     * @return text of the notification, or an empty string.
     */
    public String getText() {
        CharSequence textSource = extractText();
        // A null result is turned into "" here.
        return textSource != null ? textSource.toString() : "";
    }
}
