/*
 * Turns user gestures on feed items into actions. The listener from getItemListener sends clicks
 * to FeedController, to a ShareItemMenu, or to a check for missing files. The snap detector is
 * built once from the same ShareItemActions. When a non-text item's file is unavailable, the check
 * writes an ERROR status with FILE_DOES_NOT_EXIST into the repository and stops the action, and
 * onItemChanged later ignores items that carry that error.
 */
package com.taldevo.webphone.shareFeed.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.taldevo.webphone.shareFeed.ShareFeedFactory;
import com.taldevo.webphone.shareFeed.data.ShareItemRepository;
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.view.FeedItemRenderer;
import com.taldevo.webphone.shareFeed.view.ShareItemMenu;
import com.taldevo.webphone.shareFeed.view.detector.FeedSnapAction;
import com.taldevo.webphone.shareFeed.view.detector.SnapClickListener;

import org.jetbrains.annotations.NotNull;

public class ShareFeedPresenterImpl implements ShareFeedPresenter {

    private static final String TAG = "l";

    private ShareItemActions feedItemActions;

    private ShareItemUtils shareItemUtils;

    private FeedController feedController;

    private SnapClickListener detector;

    public ShareFeedPresenterImpl(
            @NonNull ShareItemActions actions,
            @NonNull FeedController feedController,
            @NonNull ShareItemUtils shareItemUtils) {
        this.feedItemActions = actions;
        this.feedController = feedController;
        this.shareItemUtils = shareItemUtils;
        // Built once here, so getDetector always returns this same instance.
        detector = new FeedSnapAction(actions);
    }

    private void showItemMenu(@NonNull Context context, @NonNull ShareItem item, View view) {
        // A new menu is made for each request, wired to the same actions and controller as the
        // presenter.
        ShareItemMenu chooser = new ShareItemMenu(feedItemActions, feedController);
        chooser.show(context, item, view);
    }

    @Override
    public SnapClickListener getDetector() {
        return detector;
    }

    /**
     * @param shareItem - share item
     * @return true - should not be shown, false - file exists and can be shown
     */
    private boolean reportMissingFile(@NonNull ShareItem shareItem) {
        // Text items have no backing file, so they are never reported as missing.
        if (shareItem.getType() == ShareItem.ShareItemType.TEXT) {
            return false;
        }

        if (!shareItemUtils.isAvailable(shareItem)) {

            // The repository comes from the factory at the moment a missing file is found instead
            // of being held by the presenter.
            ShareItemRepository repository = ShareFeedFactory.INSTANCE.createFeedRepository();

            ShareItem.ShareItemStatus updatedStatus = new ShareItem.ShareItemStatus(
                    ShareItem.ShareItemStatus.ShareItemState.ERROR,
                    0,
                    new ShareItem.ShareItemStatus.ShareItemError(
                            ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType.FILE_DOES_NOT_EXIST,
                            ShareFeedErrorMessages.getErrorMessageRes(ShareFeedErrorMessages.ShareFeedError.FILE_DOES_NOT_EXIST)
                    )
            );

            // The error status is written at the repository position of the item's id, so the view
            // can show the failure on that row.
            repository.updateStatus(repository.indexOfItemId(shareItem.getId()), updatedStatus);
            return true;
        }

        return false;
    }

    @Override
    public FeedItemRenderer.FeedItemListener getItemListener() {
        // A new listener object is made on each call, but every one works on this presenter's
        // controller, actions and utilities.
        return new FeedItemRenderer.FeedItemListener() {
            @Override
            public void onItemClick(@NotNull ShareItem shareItem) {
                feedController.onItemClicked(shareItem);
            }

            @Override
            public void onItemViewClick(@NotNull Context context, @NotNull ShareItem shareItem, @NotNull View view) {
                Log.d(TAG, "OnMenuClicked " + shareItem.toString());

                // We want to show menu only for text
                if (shareItem.getType() == ShareItem.ShareItemType.TEXT) {
                    reportMissingFile(shareItem);
                    showItemMenu(context, shareItem, view);
                }
            }

            @Override
            public void onItemAction(@NotNull Context context, @NotNull ShareItem shareItem) {
                Log.d(TAG, "OnClicked " + shareItem.toString());

                // We do not want to do anything for text
                if (shareItem.getType() == ShareItem.ShareItemType.TEXT) {
                    return;
                }

                // An item with empty content has nothing to open.
                if (TextUtils.isEmpty(shareItem.getContent())) {
                    return;
                }

                // This comes before the idle check, so a missing file is flagged even for an item
                // that is not idle.
                if (reportMissingFile(shareItem)) {
                    return;
                }

                // Only idle items are opened.
                if (!shareItem.isIdle()) {
                    return;
                }

                feedController.openItem(shareItem);
            }

            @Override
            public void onItemChanged(ShareItem shareItem) {
                Log.d(TAG, "onCenterActionClicked " + shareItem.toString());

                // Nothing to do for an item whose file is missing
                if (shareItem.getStatus().getError() != null && shareItem.getStatus().getError().getErrorType() ==
                        ShareItem.ShareItemStatus.ShareItemError.ShareItemErrorType.FILE_DOES_NOT_EXIST) {
                    return;
                }

                // A transfer in flight or pending is cancelled. A failed item from PHONE is
                // resent. Any other state, such as an error on an item from another source, does
                // nothing.
                if (shareItem.isTransferring() || shareItem.isPending()) {
                    feedController.cancelTransfer(shareItem);
                } else if (shareItem.getStatus().getState() == ShareItem.ShareItemStatus.ShareItemState.ERROR &&
                        shareItem.getSource() == ShareItem.ShareItemSource.PHONE) {
                    feedController.resendItem(shareItem);
                }
            }
        };
    }
}
