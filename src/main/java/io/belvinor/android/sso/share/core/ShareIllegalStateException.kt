/*
 * Share error carrying a caller-supplied message after the platform-name prefix.
 */
package io.belvinor.android.sso.share.core

import common.base.kit.sso.share.core.SharePlatform

class ShareIllegalStateException(platform: SharePlatform<*>, message: String) : ShareException(platform, message)
