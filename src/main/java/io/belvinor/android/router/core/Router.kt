/*
 * A single router instance that hands every request straight to the shared root handler.
 */
package io.belvinor.android.router.core

import app.uri.handler.UriCallback
import app.uri.model.UriRequest
import router.handler.RootUriHandler

/** Opens links through the root deep-link chain (the app's route table, then not-found). */
class Router private constructor() {

    fun navigate(request: UriRequest, callback: UriCallback) {
        // Goes through dispatch, so the root handler's canHandle is checked before process runs.
        RootUriHandler.sInstance.dispatch(request, callback)
    }

    companion object {
        val instance = Router()
    }
}
