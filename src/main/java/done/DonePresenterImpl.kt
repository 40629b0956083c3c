/*
 * Handles the final boarding step: pressing done flags Step.DONE as enabled in the shared config,
 * then sends the navigator to session search. start and stop do nothing, and attachView only
 * stores the view.
 */
package done

import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator.Step
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView

class DonePresenterImpl(
    private var remoteConnectConfig: RemoteConnectConfig,
    private var navigator: RemoteConnectNavigator
) : DonePresenter {

    override fun start() {}

    override fun stop() {}
    override fun onDoneClicked() {
        // The flag is set before navigateTo runs, so anything that runs during navigation already
        // sees DONE enabled.
        remoteConnectConfig.setStepEnabled(Step.DONE, true)
        // Navigate to session search
        navigator.navigateTo(RemoteConnectNavigator.Step.SESSION_SEARCH)
    }

    private var view: DoneView? = null

    override fun attachView(view: RemoteConnectView) {
        // A view that is not a DoneView makes this cast throw ClassCastException.
        this.view = view as DoneView
    }
}
