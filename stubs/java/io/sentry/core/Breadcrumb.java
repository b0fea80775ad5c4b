// Stand-in for Sentry Android 2.x: a trail entry recorded before an event, with its data.
package io.sentry.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only data; Sentry's breadcrumb also has message, category, type, level and timestamp.
 */
public class Breadcrumb {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
