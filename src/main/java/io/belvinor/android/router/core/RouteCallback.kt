/*
 * Gives the router's package its own name for the chain's response callback.
 */
package io.belvinor.android.router.core

import router.handler.ResponseCallback

typealias RouteCallback = ResponseCallback
