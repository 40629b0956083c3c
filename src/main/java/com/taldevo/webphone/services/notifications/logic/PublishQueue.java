/*
 * Turns a posted notification into a publish job. Notifications that fail the pass filter, or
 * arrive while the user is not authorized, are dropped. The rest are flattened into a Bundle of
 * strings, actions and PNG icon bytes, then enqueued on NotificationTaskService with the
 * TYPE_PUBLISH type. PublishTask later reads the same keys back to build its request, so
 * everything the job needs is captured here at enqueue time.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

import app.helper.Consumer2;
import payload.PayloadBuilder;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationContentFactory;
import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.common.services.notifications.NotificationModels;
import com.taldevo.common.services.notifications.data.NotificationTextExtractor;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.services.notifications.NotificationTaskService;

import java.util.ArrayList;
import java.util.List;

public class PublishQueue implements Consumer2<NotificationData> {
    public static final String TAG = "PublishQueue";
    /**
     * These bundle keys are read back by PublishTask, so renaming one means changing both classes.
     */
    static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";
    static final String EXTRA_MESSAGE_KEY = "EXTRA_MESSAGE";
    static final String EXTRA_PACKAGE_KEY = "EXTRA_PACKAGE";
    static final String EXTRA_DATA_KEY = "EXTRA_DATA";
    static final String EXTRA_ACTIONS_KEY = "EXTRA_ACTIONS";
    static final String EXTRA_NOTIFICATION_UID_KEY = "EXTRA_NOTIFICATION_UID";
    static final String EXTRA_ICON_KEY = "EXTRA_ICON";
    private AuthStateManager authStateManager;
    private Context context;
    private NotificationFilter passFilter;
    private NotificationFilter toastFilter;

    public PublishQueue(Context context, NotificationFilter passFilter,
                        NotificationFilter toastFilter,
                        AuthStateManager authStateManager) {
        this.context = context;
        this.passFilter = passFilter;
        this.toastFilter = toastFilter;
        this.authStateManager = authStateManager;
    }

    /**
     * Packs phone and contact details, grouping and text fields into one string with
     * PayloadBuilder. PublishTask sends this string unchanged as the request's extra.
     */
    private String buildPayloadData(NotificationData notificationData, boolean isToast) {
        final String groupKey = notificationData.getGroupKey();
        final String appName = NotificationUtils.getAppName(context, notificationData);
        final String extraSubText = notificationData.getExtraSubText();
        final String bigText = notificationData.getBigText();
        final String joinedText = NotificationUtils.joinTextLines(notificationData);
        final String summary = notificationData.getSummary();
        // Stored inverted: a clearable notification gives notClearable=false.
        final boolean notClearable = !notificationData.isClearable();
        final boolean isGroupSummary = notificationData.isGroupSummary();

        PayloadBuilder payloadBuilder = new PayloadBuilder();
        payloadBuilder.setPhoneNumber(notificationData.getPhoneNumber());
        payloadBuilder.setPhoneNumberType(notificationData.getPhoneNumberType());
        payloadBuilder.setContactName(notificationData.getContactName());
        payloadBuilder.setGroupKey(groupKey);
        payloadBuilder.setAppName(appName);
        payloadBuilder.setExtraSubText(extraSubText);
        payloadBuilder.setJoinedText(joinedText);
        payloadBuilder.setSummary(summary);
        payloadBuilder.setNotClearable(notClearable);
        payloadBuilder.setGroupSummary(isGroupSummary);
        payloadBuilder.setToast(isToast);
        payloadBuilder.setBigText(bigText);

        return payloadBuilder.build();
    }

    /**
     * Title and message come from an extractor chosen by the notification's package. The uid is
     * the notification key, the same value RemoveQueue sends, so a later removal refers to the
     * same notification.
     */
    private Bundle buildExtrasBundle(NotificationData notificationData,
            NotificationTextExtractor notificationContent, boolean isToast) {
        final String title = notificationContent.extractTitle(notificationData);
        final String message = notificationContent.extractText(notificationData);
        final String notificationUid = NotificationUtils.getNotificationKey(notificationData);
        final List<NotificationModels.NotificationAction2> actions = NotificationUtils.extractActions(notificationData);
        final String extraData = buildPayloadData(notificationData, isToast);

        Bundle extrasBundle = new Bundle();
        extrasBundle.putString(EXTRA_TITLE_KEY, title);
        extrasBundle.putString(EXTRA_MESSAGE_KEY, message);
        extrasBundle.putString(EXTRA_PACKAGE_KEY, notificationData.getPackageName());
        extrasBundle.putString(EXTRA_DATA_KEY, extraData);
        // putParcelableArrayList accepts only an ArrayList, so the extracted List is copied into
        // one.
        extrasBundle.putParcelableArrayList(EXTRA_ACTIONS_KEY, new ArrayList<>(actions));
        extrasBundle.putString(EXTRA_NOTIFICATION_UID_KEY, notificationUid);

        final Bitmap logo = NotificationUtils.getLargeIconBitmap(context, notificationData);
        // PublishTask uploads these bytes before publishing. If they are null, it publishes
        // without an icon URL.
        byte[] logoByteArray = NotificationUtils.bitmapToPngBytes(logo, 112, true);
        extrasBundle.putByteArray(EXTRA_ICON_KEY, logoByteArray);
        return extrasBundle;
    }

    @Override
    public void accept(NotificationData notificationProperty) {
        Log.d(TAG, "enqueue. notification=" + notificationProperty.toString());
        // The pass filter is checked before authorization. A notification failing either check is
        // dropped, not kept for later.
        if (!passFilter.matches(notificationProperty)) {
            Log.d(TAG, "notification filtered id=" + notificationProperty.getId());
            return;
        }
        if (!authStateManager.getState().isAuthorized()) {
            Log.d(TAG, "notification not sent, not authorized, id=" + notificationProperty.getId());
            return;
        }

        NotificationTextExtractor notificationExtractor =
                NotificationContentFactory.create().createTextExtractor(notificationProperty.getPackageName());
        Intent intent = new Intent(context, NotificationTaskService.class);
        // The toast flag is computed separately from the pass filter. Under FilteredPublishQueue
        // the notification has already matched this same filter.
        boolean isToast = toastFilter.matches(notificationProperty);
        intent.putExtra("EXTRA_TASK",
                buildExtrasBundle(notificationProperty, notificationExtractor, isToast));
        // EXTRA_TYPE selects the task through NotificationTaskProvider when the service runs the
        // work.
        intent.putExtra("EXTRA_TYPE", NotificationTaskProvider.TYPE_PUBLISH);
        Log.d(TAG, "enqueue. will publish, toastFilterPassed=" + isToast);
        // Job id 2 is the same id RemoveQueue uses for this service, keeping JobIntentService to
        // one id per service class.
        JobIntentService.enqueueWork(this.context, NotificationTaskService.class, 2, intent);
    }
}
