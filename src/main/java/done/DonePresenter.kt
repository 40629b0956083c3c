package done

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController

interface DonePresenter : RemoteConnectController {
    fun onDoneClicked()
}
