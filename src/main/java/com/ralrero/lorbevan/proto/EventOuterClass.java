/*
 * Holds an extension registration method whose empty body leaves the given registry unchanged.
 */
package com.ralrero.lorbevan.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class EventOuterClass {
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
