package io.belvinor.android.router.model

import app.uri.model.UriRequest

/** The link RouteActivity opens: the router's request. */
typealias RouteInfo = UriRequest
