/*
 * View contract for a list of drafts that is also a remote connect controller; it can clear the
 * list, refresh it, set its name and select one draft item.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft;

import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftItem;
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController;


import org.jetbrains.annotations.NotNull;

public interface DraftListView extends RemoteConnectController {
    void clear();

    void refresh();

    void setName(@NotNull String name);

    void selectDraftItem(@NotNull DraftItem draftItem);
}
