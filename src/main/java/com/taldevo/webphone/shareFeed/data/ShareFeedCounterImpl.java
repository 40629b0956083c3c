/*
 * Accumulates integer counts and turns the total into a user-facing message. The singular text is
 * used when the sum is exactly 1; otherwise the plural format string is filled with the sum. reset
 * clears the total.
 */
package com.taldevo.webphone.shareFeed.data;

import android.content.Context;

import app.counter.IntAccumulator;

import com.taldevo.dell.mobileconnectng.R;

public class ShareFeedCounterImpl implements ShareFeedCounter {
    private Context context;
    private IntAccumulator counter;

    public ShareFeedCounterImpl(Context context) {
        this.context = context;
        this.counter = new IntAccumulator();
    }

    @Override
    public void add(int v) {
        counter.add(v);
    }

    @Override
    public String getMessage() {
        int sum = counter.sum();
        // Example: adding 2 and then 3 gives a sum of 5 and the plural text with 5. A sum of 0
        // also takes the plural branch.
        return sum == 1
                ? context.getString(R.string.share_feed_message_single_notification)
                : String.format(context.getString(R.string.share_feed_message_multiple_notification), sum);
    }

    @Override
    public void reset() {
        counter.reset();
    }
}
