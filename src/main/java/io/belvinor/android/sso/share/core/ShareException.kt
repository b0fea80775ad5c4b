/*
 * Base of the share errors in this package; every message becomes "[SimpleName] text", with the
 * simple class name of the given platform.
 */
package io.belvinor.android.sso.share.core

import common.base.kit.sso.share.core.SharePlatform

abstract class ShareException(platform: SharePlatform<*>, message: String) : Exception("[${platform.javaClass.simpleName}] $message")
