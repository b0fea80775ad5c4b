// Stand-in for Huawei HMS 2.x push: the answer to a push-token request.
package com.huawei.hms.support.api.push;

public class TokenResult {
}
