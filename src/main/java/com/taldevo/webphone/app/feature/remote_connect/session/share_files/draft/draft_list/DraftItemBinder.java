package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001:\u0001\tJ \u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&\u00a8\u0006\n", d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/session/share_files/draft/draft_list/d;", "", "Lcom/taldevo/webphone/app/l/remote_connect/session/share_files/draft/draft_list/a;", "draft", "", "position", "Landroidx/recyclerview/widget/RecyclerView$f0;", "holder", "Lkotlin/k2;", "a", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface DraftItemBinder {

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00e6\u0080\u0001\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0006", d2 = {"com/taldevo/webphone/app/l/remote_connect/session/share_files/draft/draft_list/d$a", "", "Lcom/taldevo/webphone/app/l/remote_connect/session/share_files/draft/draft_list/a;", "draftItem", "Lkotlin/k2;", "a", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
    public interface DraftClickListener {
        void onDraftClicked(@NotNull DraftItem draftItem);
    }

    void bind(@NotNull DraftItem draft, int position, @NotNull RecyclerView.ViewHolder holder);
}
