/*
 * Seeds the share feed repository with sample items in every transfer state and runs debug actions
 * from a menu. Picking files or entering text creates items in bulk. Menu entries trigger the
 * insufficient-storage alert, the notification-access setup screen, rate-us prompts and their
 * stored conditions, or a crash. Each entry is a label plus a click listener, collected in `items`
 * and shown in a RecyclerView. The repository and the persistence config are held in fields, so
 * every seeding helper writes to the same repository.
 */
package com.taldevo.webphone.shareFeed.test

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.utils.IntentUtils
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.applicationServices.transfer.DocumentUriResolver
import com.taldevo.webphone.permissions.FragmentContainerPermissionRequestActivity
import com.taldevo.webphone.rate_us.RateUsHolder
import com.taldevo.webphone.setup.SetupState
import com.taldevo.webphone.setup.accessNotifications.AccessNotificationsFragment
import com.taldevo.webphone.shareFeed.ShareFeedFactory
import com.taldevo.webphone.shareFeed.data.ShareItemRepository
import com.taldevo.webphone.shareFeed.data.persistance.PersistenceConfig
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemSource
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemType
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus.ShareItemState
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus.ShareItemError
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType
import com.taldevo.webphone.shareFeed.model.alert.AlertManager
import java.util.ArrayList
import java.util.Calendar

/**
 * Most actions end with `finish()`, so the screen closes once its data has been seeded or its
 * action started.
 */
class ShareFeedTestActivity : AppCompatActivity() {
    /**
     * Taken from the factory once, when the activity is constructed; every seeding helper adds its
     * items here.
     */
    private val shareItemRepository: ShareItemRepository = ShareFeedFactory.createFeedRepository()
    /**
     * Backing list for the menu RecyclerView; it is filled by `addMenuItem` during `onCreate`
     * before the adapter is built.
     */
    private val items = ArrayList<ShareTestItem>()
    /**
     * Reads and writes the limit that the limit field and its button edit.
     */
    private val persistenceConfig: PersistenceConfig = PersistenceConfig()

    /**
     * Adds four items in DOWNLOADING state at progress 35: two from PC, then two from PHONE, all
     * with the given type and content.
     */
    private fun addDownloadingStates(type: ShareItemType, content: String) {
        // `0..1` is an inclusive range, so each loop body runs twice.
        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PC, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.DOWNLOADING, 35))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.DOWNLOADING, 35))
            }
            shareItemRepository.addItem(shareItem)
        }
    }

    /**
     * Adds 18 ERROR items, two for each of nine error variants, with the source alternating
     * between PHONE and PC. Most variants carry a string resource for their message. The CANCELED
     * variants are created without one.
     */
    private fun addErrorStates(type: ShareItemType, content: String) {
        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.DOWNLOAD_TIMEOUT, R.string.transfer_timeout_error)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PC, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.UPLOAD_FAILED, R.string.share_feed_error_fail_to_share)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.DOWNLOAD_FAILED, R.string.share_feed_error_download)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PC, content).also {
                // CANCELED is built without a message resource, unlike the other error types here.
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.CANCELED)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.CANCELED)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PC, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PC, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.TRANSFER_VALIDATOR_FAIL, R.string.share_feed_error_retry)))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, ShareItemError(ShareItemErrorType.TRANSFER_VALIDATOR_FAIL, R.string.share_feed_error_retry)))
            }
            shareItemRepository.addItem(shareItem)
        }
    }

    /**
     * Adds four IDLE items with progress 0: two from PC, then two from PHONE.
     */
    private fun addIdleStates(type: ShareItemType, content: String) {
        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PC, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.IDLE, 0))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(type, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.IDLE, 0))
            }
            shareItemRepository.addItem(shareItem)
        }
    }

    /**
     * Adds four PENDING items with progress 0: two from PC, then two from PHONE. It is written out
     * without loops, but the result matches the looped helpers.
     */
    private fun addPendingStates(type: ShareItemType, content: String) {
        val share1 = ShareItem(type, ShareItemSource.PC, content).also {
            it.setStatus(ShareItemStatus(ShareItemState.PENDING, 0))
        }
        shareItemRepository.addItem(share1)

        val share2 = ShareItem(type, ShareItemSource.PC, content).also {
            it.setStatus(ShareItemStatus(ShareItemState.PENDING, 0))
        }
        shareItemRepository.addItem(share2)

        val share3 = ShareItem(type, ShareItemSource.PHONE, content).also {
            it.setStatus(ShareItemStatus(ShareItemState.PENDING, 0))
        }
        shareItemRepository.addItem(share3)

        val share4 = ShareItem(type, ShareItemSource.PHONE, content).also {
            it.setStatus(ShareItemStatus(ShareItemState.PENDING, 0))
        }
        shareItemRepository.addItem(share4)
    }

    /**
     * Adds only two SAVING items, both from PC, so this state has no PHONE examples.
     */
    private fun addSavingStates(type: ShareItemType, content: String) {
        val share1 = ShareItem(type, ShareItemSource.PC, content).also {
            it.setStatus(ShareItemStatus(ShareItemState.SAVING, 0))
        }
        shareItemRepository.addItem(share1)

        val share2 = ShareItem(type, ShareItemSource.PC, content).also {
            it.setStatus(ShareItemStatus(ShareItemState.SAVING, 0))
        }
        shareItemRepository.addItem(share2)
    }

    /**
     * Appends one label and listener pair to the menu list. It only affects the display if it is
     * called before the adapter is created at the end of `onCreate`.
     */
    private fun addMenuItem(text: String, listener: View.OnClickListener) {
        items.add(
            ShareTestItem(
                text,
                listener
            )
        )
    }

    // Text items in error state without error details
    private fun addErrorTextStates(content: String) {
        // Adds four items in total, two from PC and then two from PHONE. The status is built with
        // only state and progress.
        for (i in 0..1) {
            var shareItem = ShareItem(ShareItemType.TEXT, ShareItemSource.PC, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0))
            }
            shareItemRepository.addItem(shareItem)
        }

        for (i in 0..1) {
            var shareItem = ShareItem(ShareItemType.TEXT, ShareItemSource.PHONE, content).also {
                it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0))
            }
            shareItemRepository.addItem(shareItem)
        }
    }

    /**
     * Delegates to `addIdleStates` with the type fixed to TEXT, giving four items.
     */
    private fun addIdleTextStates(content: String) {
        addIdleStates(ShareItemType.TEXT, content)
    }

    /**
     * Delegates to `addPendingStates` with the type fixed to TEXT, giving four items.
     */
    private fun addPendingTextStates(content: String) {
        addPendingStates(ShareItemType.TEXT, content)
    }

    /**
     * Validates the limit field and stores it only when it is a positive integer. For example,
     * "25" calls `setLimit(25)` and shows "Limit updated". "0" or any negative number is not
     * stored and gets the rejection toast. Empty text, "abc", or a value beyond Int range makes
     * `parseInt` throw, which leads to the "Input valid int number" toast.
     */
    private fun updateLimit() {
        val limitString = findViewById<EditText>(WebphoneIds.ViewIds.editLimit).text.toString()
        try {
            // `parseInt` accepts an optional sign and decimal digits only, so spaces or decimals
            // also fall through to the catch block.
            val limit = Integer.parseInt(limitString)
            if (limit > 0) {
                persistenceConfig.setLimit(limit)
                Toast.makeText(
                    applicationContext,
                    "Limit updated",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    applicationContext,
                    "Limit can not be 0",
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: NumberFormatException) {
            Toast.makeText(
                applicationContext,
                "Input valid int number",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Handles the document picker result. Each picked URI becomes a ShareItem through the
     * resolver, and that item's type and content then seed 32 repository items: 18 error, 4
     * downloading, 4 pending, 2 saving and 4 idle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The document resolver is wrapped by the factory before use, and a new one is built on
        // each result.
        val documentUriResolver = ShareFeedFactory.createUriResolver(DocumentUriResolver())
        if (requestCode == REQUEST_CODE_ATTACH_FILE && resultCode == RESULT_OK) {
            val clipData = intent?.clipData
            val data = intent?.data
            // Holds resolved ShareItems, not raw URIs, despite the name.
            val uriList = ArrayList(listOf<ShareItem>())
            // A single URI in `data` takes precedence. `clipData` is read only when `data` is
            // null, which is how multi-select results arrive.
            if (data != null) { // single file
                uriList.add(documentUriResolver.createShareItemForUri(applicationContext, data))
            } else if (clipData != null) {
                val itemCount = clipData.itemCount
                if (itemCount > 0) {
                    for (i in 0 until clipData.itemCount) {
                        val clipItem = clipData.getItemAt(i)
                        // Clip entries without a URI are skipped, so the resulting list may be
                        // shorter than `itemCount`.
                        if (clipItem != null && clipItem.uri != null) {
                            uriList.add(documentUriResolver.createShareItemForUri(applicationContext, clipItem.uri))
                        }
                    }
                }
            }
            // Each picked file repeats the full set, so three files add 96 items.
            for (item in uriList) {
                addErrorStates(item.type, item.content)
                addDownloadingStates(item.type, item.content)
                addPendingStates(item.type, item.content)
                addSavingStates(item.type, item.content)
                addIdleStates(item.type, item.content)
            }
        }
        // Runs for every result, including a cancelled picker or another request code, so the
        // activity always closes on return.
        finish()
    }

    /**
     * Wires the text and file buttons, prefills the limit field, and registers the menu entries in
     * display order. The RecyclerView is bound last so it receives the full list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        val sendFileButton = findViewById<View>(R.id.btnSendFile)
        sendFileButton.setOnClickListener {
            // Any MIME type is allowed. The result comes back to `onActivityResult` under
            // `REQUEST_CODE_ATTACH_FILE`.
            val intent: Intent = IntentUtils.createIntent("*/*")
            startActivityForResult(intent, REQUEST_CODE_ATTACH_FILE)
        }

        val sendLongTextButton = findViewById<View>(R.id.btnLongText)
        sendLongTextButton.setOnClickListener {
            // Eight one-letter lines separated by newlines give a multi-line text item; each of
            // the three helpers adds four copies, 12 items in all.
            val textParts: String = "a\nb\nc\nd\ne\nf\ng\nh"
            addErrorTextStates(textParts)
            addPendingTextStates(textParts)
            addIdleTextStates(textParts)
            finish()
        }

        val sendTextButton = findViewById<View>(R.id.btnSendText)
        sendTextButton.setOnClickListener {
            val editText = findViewById<EditText>(R.id.editText)
            val text = editText.text.toString()
            // Uses the field text as it stands, including an empty string, and adds 12 TEXT items:
            // 4 error, 4 pending and 4 idle.
            addErrorTextStates(text)
            addPendingTextStates(text)
            addIdleTextStates(text)
            finish()
        }
        // Prefills the field with the stored limit so an update starts from the current value.
        val limit = persistenceConfig.getLimit()
        val limitEditText = findViewById<EditText>(WebphoneIds.ViewIds.editLimit)
        limitEditText.setText(limit.toString())

        val updateLimitButton = findViewById<Button>(WebphoneIds.ViewIds.btnUpdateLimit)
        updateLimitButton.setOnClickListener {
            updateLimit()
        }

        addMenuItem(
            "Simulate Insufficient storage",
            View.OnClickListener {
                // The activity is finished first, but the posted runnable still runs on the main
                // looper one second later. The runnable refers only to the item, the repository
                // field and the AlertManager singleton.
                finish()
                val h = Handler(Looper.getMainLooper())
                // Content is null here, unlike the seeded items, which always pass a string.
                val item = ShareItem(
                    ShareItemType.FILE_IMAGE,
                    ShareItemSource.PC,
                    null
                ).also {
                    // The message resource comes from the insufficient-storage mapping, while the
                    // error type stays UPLOAD_FAILED.
                    val specificError = ShareItemError(
                        ShareItemErrorType.UPLOAD_FAILED,
                        ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.INSUFFICIENT_STORAGE)
                    )
                    it.setStatus(ShareItemStatus(ShareItemState.ERROR, 0, specificError))
                }
                h.postDelayed(
                    {
                        // The item is added to the repository before the alert listener is
                        // notified.
                        shareItemRepository.addItem(item)
                        AlertManager.getInstance().notifyListener(AlertType.INSUFFICIENT_STORAGE_ALERT)
                    },
                    1000
                )
            }
        )

        addMenuItem(
            "Show Notification Permission Activity",
            View.OnClickListener {
                finish()
                // The state object starts at the notification-access step and travels with the
                // intent so the container activity knows which step it is showing.
                val setupState = SetupState()
                setupState.setState(SetupState.SetupStep.ASK_ENABLING_NOTIFICATION_ACCESS)
                val startIntent = Intent(applicationContext, FragmentContainerPermissionRequestActivity::class.java)
                // The container receives the fragment to host as its fully qualified class name
                // string.
                startIntent.putExtra(
                    "setupFragment",
                    AccessNotificationsFragment::class.java.name
                )
                // This `putExtra` overload compiles only because SetupState is Parcelable or
                // Serializable.
                startIntent.putExtra("setupState", setupState)
                startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startIntent)
            }
        )

        addMenuItem(
            "RATE US",
            View.OnClickListener {
                finish()
                val h = Handler(Looper.getMainLooper())
                h.postDelayed(
                    {
                        // Sets the completed-transfer count to 4 just before the rate-us event is
                        // raised, so the event sees that count.
                        AppPreferences.setNumCompleteTransfersForRateUs(applicationContext, 4)
                        RateUsHolder.getInstance().onEvent("1")
                        // reset number of transfers for rate us
                        AppPreferences.setNumCompleteTransfersForRateUs(applicationContext, 0)
                    },
                    1000
                )
            }
        )

        addMenuItem(
            "SET RATE US - INSTALL TIME",
            View.OnClickListener {
                // Opens a date picker initialised to today; the chosen date is stored as the first
                // install time.
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                val dpd = DatePickerDialog(
                    this,
                    { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                        calendar[year, month] = dayOfMonth
                        // The line above sets year, month and day on the same Calendar, so the
                        // current time of day is kept. The lambda's `year` and `month` parameters
                        // shadow the outer values. Month is zero-based in both Calendar and
                        // DatePicker, so it passes straight through.
                        AppPreferences.setFirstInstallTime(applicationContext, calendar.timeInMillis)
                        Toast.makeText(
                            applicationContext,
                            "Set install time to: " + calendar.time,
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    year,
                    month,
                    day
                )
                dpd.show()
            }
        )

        addMenuItem(
            "SET RATE US - LAST SHOWN TIME",
            View.OnClickListener {
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                // Same date-picker flow as the install-time entry, but the result is saved as the
                // time rate-us was last shown.
                val dpd = DatePickerDialog(
                    this,
                    { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                        calendar[year, month] = dayOfMonth
                        AppPreferences.setRateUsLastTimeShown(
                            applicationContext,
                            calendar.timeInMillis
                        )
                        Toast.makeText(
                            applicationContext,
                            "Set last shown time to: " + calendar.time,
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    year,
                    month,
                    day
                )
                dpd.show()
            }
        )

        addMenuItem(
            "RESET RATE US",
            View.OnClickListener {
                // Restores all stored rate-us conditions: showing enabled, shown count 0, transfer
                // count 0, last shown time 0, and install time set to now. This entry does not
                // call `finish()`, so the screen stays open.
                AppPreferences.setShowRateUs(applicationContext, true)
                AppPreferences.setNumShownRateUs(applicationContext, 0)
                AppPreferences.setNumCompleteTransfersForRateUs(applicationContext, 0)
                AppPreferences.setRateUsLastTimeShown(applicationContext, 0)
                AppPreferences.setFirstInstallTime(applicationContext, System.currentTimeMillis())
                Toast.makeText(
                    applicationContext,
                    "Reset rate us conditions done",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        addMenuItem(
            "Crash App",
            View.OnClickListener {
                finish()
                // The exception is thrown from the click handler on the main thread after
                // `finish()`. Nothing catches it, so it reaches the thread's uncaught-exception
                // handler and ends the app. Kotlin needs no throws declaration for this.
                throw java.lang.Exception("Test Crash")
            }
        )

        // Built after every `addMenuItem` call, so the adapter receives the complete list with no
        // later change notifications needed.
        val recyclerView = findViewById<RecyclerView>(WebphoneIds.ViewIds.rvTestItems)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.adapter = ShareTestAdapter(
            items,
            applicationContext
        )
    }

    companion object {
        /**
         * Matched in `onActivityResult` to recognise the file picker's result.
         */
        private const val REQUEST_CODE_ATTACH_FILE = 101
    }
}
