/*
 * Signals that the share target's client app is not installed on the device.
 */
package io.belvinor.android.sso.share.core

import common.base.kit.sso.share.core.SharePlatform

class ShareClientNotInstallException(platform: SharePlatform<*>) : ShareException(platform, "APP未安装")
