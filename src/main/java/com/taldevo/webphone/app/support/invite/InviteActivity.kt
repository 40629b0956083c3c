package com.taldevo.webphone.app.support.invite

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.support.invite.request.AcceptInviteRequest
import com.taldevo.webphone.app.support.invite.request.ConsumeInviteRequest
import com.taldevo.webphone.app.support.invite.request.CookieStore
import com.taldevo.webphone.app.support.invite.request.PublishInviteRequest
import com.taldevo.webphone.app.support.invite.request.RejectInviteRequest
import com.taldevo.webphone.setup.SupportApiClient

/**
 * A support invite opened from its link: who invites, and the buttons that accept or decline it.
 */
class InviteActivity : AppCompatActivity(), InviteView {
    private lateinit var controller: InviteActions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        // One cookie store for the invite's requests, so that the accept's cookie authenticates
        // the publishing.
        val cookies = CookieStore()
        val client = SupportApiClient(applicationContext)
        controller = InviteController(
            ConsumeInviteRequest(client, cookies),
            AcceptInviteRequest(client, cookies),
            RejectInviteRequest(client, cookies),
            PublishInviteRequest(applicationContext, cookies)
        )
        controller.attach(this)
        findViewById<View>(R.id.inviteAccept).setOnClickListener { controller.approveClicked() }
        findViewById<View>(R.id.inviteDecline).setOnClickListener { controller.denyClicked() }
        controller.onUrl(intent.data ?: Uri.EMPTY)
    }

    override fun showProgress(show: Boolean) {
        findViewById<View>(R.id.inviteProgress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setActionsVisible(visible: Boolean) {
        findViewById<View>(R.id.inviteActions).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDetails(details: InviteDetailsData) {
        findViewById<TextView>(R.id.inviteName).text = details.name
        findViewById<TextView>(R.id.inviteEmail).text = details.email
    }

    override fun showExpired() {
        findViewById<TextView>(R.id.inviteStatus).setText(R.string.invite_expired)
    }

    override fun showError() {
        findViewById<TextView>(R.id.inviteStatus).setText(R.string.invite_error)
    }

    override fun close() {
        finish()
    }
}
