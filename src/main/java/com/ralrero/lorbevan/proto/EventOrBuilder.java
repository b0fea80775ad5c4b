/*
 * Read-only view of an event: a string-to-string abtest info map, looked up by key with a default
 * or a throwing fallback, plus three nested messages.
 */
package com.ralrero.lorbevan.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface EventOrBuilder extends MessageLiteOrBuilder {
    boolean containsAbtestInfo(String key);

    @Deprecated
    Map<String, String> getAbtestInfo();

    int getAbtestInfoCount();

    Map<String, String> getAbtestInfoMap();

    String getAbtestInfoOrDefault(String key, String defaultValue);

    String getAbtestInfoOrThrow(String key);

    ContentInfo getContentInfo();

    EventInfo getEventInfo();

    PageInfo getPageInfo();

    /**
     * Each has check tells whether its nested message is present.
     */
    boolean hasContentInfo();

    boolean hasEventInfo();

    boolean hasPageInfo();
}
