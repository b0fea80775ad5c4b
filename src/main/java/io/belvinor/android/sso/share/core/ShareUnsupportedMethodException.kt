/*
 * Reports a share method the platform does not offer, with the method name in the message.
 */
package io.belvinor.android.sso.share.core

import common.base.kit.sso.share.core.SharePlatform

class ShareUnsupportedMethodException(platform: SharePlatform<*>, method: String) : ShareException(platform, "暂不支持 $method")
