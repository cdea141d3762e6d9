/*
 * Fixes the method to POST and carries a JSON body beside the endpoints; the body may be null,
 * which hasBody reports, and both constructors leave the response parser null.
 */
package app.network.request;

import java.util.List;

import org.json.JSONObject;

import app.cache.HttpMethod;
import app.net.Endpoint;
import app.net.ResponseListener;

public class PostRequest extends NetworkRequest2 {

    private final JSONObject body;

    public PostRequest(String url, JSONObject body, ResponseListener listener) {
        super(HttpMethod.POST, url, listener);
        this.body = body;
    }

    public JSONObject getBody() {
        return body;
    }

    public boolean hasBody() {
        return body != null;
    }

    public PostRequest(List<Endpoint> push, JSONObject body, ResponseListener listener) {
        super(HttpMethod.POST, push, listener, null);
        this.body = body;
    }
}
