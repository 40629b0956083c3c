/*
 * Publishes one push notification that announces how many pending text and file items the
 * repository holds, then reports the outcome for the given list. The pending counts go into the
 * shared counter, whose message becomes the notification text before the counter is reset. Sender
 * identity and counts travel as a JSON sequence in the extra. The send is asynchronous, and on
 * some failures the callback is never called.
 */
package com.taldevo.webphone.shareFeed.logic

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.signal.SignalException
import com.taldevo.signal.model.PublishNotificationRequest
import com.taldevo.webphone.services.notifications.logic.NotificationErrorHandler
import com.taldevo.webphone.setup.SetupCallback
import com.taldevo.webphone.setup.SignalApiCalls
import com.taldevo.webphone.shareFeed.data.ShareFeedCounter
import com.taldevo.webphone.shareFeed.data.ShareItemRepository
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.model.ShareSenderInfo
import com.taldevo.webphone.shareFeed.model.ShareSequence
import com.taldevo.webphone.utils.DeviceUtils

class PushShareItemSender(
    private val context: Context,
    private val shareItemRepository: ShareItemRepository,
    private val messageText: ShareFeedCounter,
    private val errorHandler: NotificationErrorHandler
) : ShareItemSender {
    override fun sendItems(listItems: List<ShareItem?>, sendItemCallback: ShareItemSender.SendItemCallback) {
        // An empty list returns at once, sending nothing and calling no callback.
        if (listItems.isEmpty()) {
            Logger.w(TAG, "Empty list sent for push notifications");
            return
        }

        val title = context.getString(R.string.app_name)
        // Counts are taken from all pending items in the repository, not from listItems, which is
        // only echoed to the callback.
        val pendingItems = shareItemRepository.items.filter { it.isPending }

        var textCounter = 0
        pendingItems
            .filter { it.type == ShareItem.ShareItemType.TEXT }
            .forEach {
                // Pre-increment leaves textCounter equal to the number of TEXT items; wrapping
                // past Int.MAX_VALUE makes it negative and throws.
                if (++textCounter < 0) {
                    throw ArithmeticException("Count overflow has happened.")
                }
            }

        // Every other pending item counts as a file, e.g. 5 pending with 2 texts gives 3 files.
        val fileCounter = pendingItems.size - textCounter
        val timestamp = System.currentTimeMillis()

        messageText.add(textCounter + fileCounter)

        Logger.i(TAG, "Sending push sequence $timestamp with: ${textCounter}texts and ${fileCounter} files")

        val shareInfo = ShareSenderInfo(
            DeviceUtils.getDeviceId(context),
            DeviceUtils.getDeviceName(context)
        )
        val sequence = ShareSequence(shareInfo, true, textCounter, fileCounter, timestamp)

        val pushRequest = PublishNotificationRequest()
            .withId(FILE_TEXT_KEY)
            .withTitle(title)
            .withMessage(messageText.message)
            .withExtra(sequence.toJson())

        // The message was read into the request above, before this reset.
        messageText.reset()

        SignalApiCalls.sendSessionRequest(context,
            pushRequest,
            object : SetupCallback<Void> {
                override fun onFailure(error: SignalException, statusCode: Int, headers: Map<String, List<String>>?) {
                    Logger.e(TAG, "publishNotificationAsync failure: $statusCode", error)

                    // When the error handler accepts the status code, sendItemCallback is not
                    // called.
                    if(errorHandler.handle(statusCode)) {
                        return
                    }
                    when (statusCode){
                        // 404 likewise returns without a callback; 503 only logs and falls through
                        // to a failed result.
                        404 -> {
                            Logger.w(TAG, "not found")
                            return
                        }
                        503 -> Logger.w(TAG, "push service is unavailable")
                    }

                    sendItemCallback.onSendFinished(listItems, false)
                }

                override fun onSuccess(result: Void?, statusCode: Int, headers: Map<String, List<String>>?) {
                    Logger.i(TAG, "publishNotificationAsync success: $statusCode")
                    sendItemCallback.onSendFinished(listItems, true)
                }
            })
    }

    companion object {
        private const val TAG = "PushSendItem"
        private const val FILE_TEXT_KEY = "push_send_file_text"
    }
}
