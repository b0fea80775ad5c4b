package com.ralrero.lorbevan.proto;

import f.l.b.j;
import f.l.b.r0;

public interface PageInfoOrBuilder extends r0 {
    /**
     * These string getters never return null; fields default to empty strings.
     */
    String getRefId();

    j getRefIdBytes();

    String getRefType();

    j getRefTypeBytes();

    String getUrl();

    j getUrlBytes();
}
