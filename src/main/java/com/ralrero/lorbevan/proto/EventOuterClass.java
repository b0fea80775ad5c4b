package com.ralrero.lorbevan.proto;

import f.l.b.q_2;

public final class EventOuterClass {
    /**
     * The body is empty, so calling this leaves the registry unchanged.
     */
    public static void registerAllExtensions(q_2 extensionRegistryLite) {
    }
}
