package com.ralrero.lorbevan.proto;

import f.k.b.j;
import f.k.b.q0;
import f.k.b.r0;

/**
 * AppAddInfo and its Builder both implement this, so badge reads work on either.
 */
public interface AppAddInfoOrBuilder extends r0 {
    @Override
    q0 getDefaultInstanceForType();

    String getBadge();

    j getBadgeBytes();

    @Override
    boolean isInitialized();
}
