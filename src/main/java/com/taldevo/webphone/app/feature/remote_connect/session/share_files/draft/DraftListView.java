package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft;

import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftItem;
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0006\u001a\u00020\u0004H&J\b\u0010\u0007\u001a\u00020\u0004H&J\u0010\u0010\n\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\bH&\u00a8\u0006\u000b", d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/session/share_files/draft/g;", "Lcom/taldevo/webphone/app/l/remote_connect/ui/a;", "Lcom/taldevo/webphone/app/l/remote_connect/session/share_files/draft/draft_list/a;", "draftItem", "Lkotlin/k2;", "x", "m", "g", "", "name", "p", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface DraftListView extends RemoteConnectController {
    void clear();

    void refresh();

    void setName(@NotNull String name);

    void selectDraftItem(@NotNull DraftItem draftItem);
}
