/*
 * Reports a share request field whose value is invalid, naming that field in the message.
 */
package io.belvinor.android.sso.share.core

import common.base.kit.sso.share.core.SharePlatform

class ShareIllegalArgumentException(platform: SharePlatform<*>, field: String) : ShareException(platform, "$field 字段不合法")
