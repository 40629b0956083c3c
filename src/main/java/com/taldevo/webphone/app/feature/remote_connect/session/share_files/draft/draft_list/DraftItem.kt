package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list

import android.net.Uri

/**
 * A file picked to be shared with the PC, not sent yet.
 */
data class DraftItem(val uri: Uri)
