/*
 * Binds a draft item at an adapter position onto a RecyclerView holder; the nested listener
 * reports which draft item the user clicked.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list;

import androidx.recyclerview.widget.RecyclerView;


import org.jetbrains.annotations.NotNull;

public interface DraftItemBinder {

    public interface DraftClickListener {
        void onDraftClicked(@NotNull DraftItem draftItem);
    }

    void bind(@NotNull DraftItem draft, int position, @NotNull RecyclerView.ViewHolder holder);
}
