/*
 * Supplies the feed view with an item listener and a snap click detector.
 */
package com.taldevo.webphone.shareFeed.logic;

import com.taldevo.webphone.shareFeed.view.FeedItemRenderer;
import com.taldevo.webphone.shareFeed.view.detector.SnapClickListener;

public interface ShareFeedPresenter {

    FeedItemRenderer.FeedItemListener getItemListener();
    SnapClickListener getDetector();
}
