/*
 * Fixes the HTTP method to GET for NetworkRequest2, with a single-URL form that wraps the URL in
 * one endpoint and list forms whose endpoints are walked in order, one of them also taking a
 * response parser.
 */
package app.network.request;

import java.util.List;

import app.cache.HttpMethod;
import app.net.Endpoint;
import app.net.ResponseListener;
import app.net.ResponseParser;

public class GetRequest extends NetworkRequest2 {
    public GetRequest(String url, ResponseListener listener) {
        super(HttpMethod.GET, url, listener);
    }

    public GetRequest(List<Endpoint> endpoints, ResponseListener listener) {
        super(HttpMethod.GET, endpoints, listener);
    }

    public GetRequest(List<Endpoint> endpoints, ResponseListener listener, ResponseParser parser) {
        super(HttpMethod.GET, endpoints, listener, parser);
    }
}
