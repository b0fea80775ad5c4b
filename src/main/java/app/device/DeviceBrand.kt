/*
 * Reads the device brand once, lowercased with US locale rules, and exposes lazy manufacturer
 * flags that compare it by exact string equality.
 */
package app.device

import android.os.Build
import java.util.Locale

/**
 * 小写的设备品牌名
 */
val brand: String by lazy {
    Build.BRAND.toLowerCase(Locale.US)
}

/**
 * Either of the two brand names makes this true.
 */
val isHuaweiOrHonor: Boolean by lazy {
    listOf("huawei", "honor").any { brand == it }
}

val isXiaomi: Boolean by lazy {
    brand == "xiaomi"
}

val isOppo: Boolean by lazy {
    brand == "oppo"
}

val isOneplus: Boolean by lazy {
    brand == "oneplus"
}

val isVivo: Boolean by lazy {
    brand == "vivo"
}

val isMeizu: Boolean by lazy {
    brand == "meizu"
}
