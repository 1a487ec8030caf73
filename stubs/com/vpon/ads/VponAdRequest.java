// Stand-in for the Vpon ad SDK (downloadable .aar, not served): an ad request; no ad server reads it.
package com.vpon.ads;

import java.util.HashMap;
import java.util.Map;

public class VponAdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<String, Object> requestParams = new HashMap<>();

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }
}
