package app.permission

/**
 * 权限对象，包含一个权限的更多属性信息
 */
data class Permission(
        /**
         * 权限名称
         */
        val name: String,
        /**
         * 权限描述
         */
        val description: String,
        /**
         * 权限是否被授予
         */
        val granted: Boolean,
        /**
         * 权限是否被拒绝访问，并且弹窗询问也不会再出现。需要通过系统设置授予权限。
         */
        val neverAsk: Boolean
)
