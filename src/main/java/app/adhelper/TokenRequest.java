/*
 * Carries caller-supplied parameters and body bytes to one fixed device endpoint, with no extra
 * headers.
 */
package app.adhelper;

import java.util.HashMap;
import java.util.Map;

public final class TokenRequest extends BaseRequest {
    public final Map params;
    public final byte[] body;

    @Override
    public final byte[] getBody() {
        return body;
    }

    @Override
    public final Map getParams() {
        return params;
    }

    @Override
    public final Map getHeaders() {
        return null;
    }

    @Override
    public final String getUrl() {
        return "https://adiu.amap.com/ws/device/adius";
    }

    /**
     * Stores the map and array references as given; the type and mode numbers are fixed for every
     * instance.
     */
    public TokenRequest(HashMap params, byte[] body) {
        this.body = body;
        this.params = params;
        type = 5;
        setMode(2);
    }
}
