package com.taldevo.webphone.shareFeed.logic.menu

/**
 * The feed's attach choices: a new photo or a picked file.
 */
interface AttachMenu {
    fun takePhoto()

    fun attachFile()
}
