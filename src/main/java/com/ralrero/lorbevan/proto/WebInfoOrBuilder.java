package com.ralrero.lorbevan.proto;

import f.k.b.j;
import f.k.b.q0;
import f.k.b.r0;

/**
 * WebInfo and its Builder both implement this; unset fields read as empty strings.
 */
public interface WebInfoOrBuilder extends r0 {
    @Override
    q0 getDefaultInstanceForType();

    String getAction();

    j getActionBytes();

    String getPageName();

    j getPageNameBytes();

    @Override
    boolean isInitialized();
}
