// Stand-in for Huawei HMS 2.x: names an HMS API a HuaweiApiClient is built with.
package com.huawei.hms.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
