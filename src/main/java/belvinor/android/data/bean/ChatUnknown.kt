/*
 * Chat subclass with no payload, adding nothing beyond Chat's own fields.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ChatUnknown : Chat()
