package com.taldevo.webphone.file_browser

/**
 * What the file browser screen asks of its controller. Items are addressed by their position in
 * the list last shown.
 */
interface FileBrowserActions {
    fun start()
    fun attachView(view: FileBrowserView)
    fun detachView()
    fun goBack()
    fun openItem(index: Int)
    fun openSelected()
    fun copySelected()
    fun deleteSelected()
}
