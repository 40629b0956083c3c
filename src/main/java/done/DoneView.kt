package done

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

/**
 * The last boarding screen of the remote flow; its button goes on to the session search.
 */
interface DoneView : RemoteConnectView
