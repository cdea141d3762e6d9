/*
 * Holds one HTTP request as an ordered list of endpoints walked by a step index, where each
 * endpoint keeps its own attempt counter. Callers read the current URL and attempt count for the
 * step at the index, bump attempts with incrementAttemptCount, and call advanceStep to move on,
 * which returns false once the last endpoint is reached. Headers, progress, the listener and an
 * optional parser travel with the request for whoever sends it.
 */
package app.network.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.HttpMethod;
import app.net.Endpoint;
import app.net.ResponseListener;
import app.net.ResponseParser;
import app.net.UrlEndpoint;

public class NetworkRequest2 {

    private final String requestId;
    private final HttpMethod method;
    private final List<Endpoint> steps;
    private final AtomicInteger stepIndex;
    private final ResponseListener listener;
    private final ResponseParser parser;
    private float progress;
    private final Map<String,String> headers;

    public NetworkRequest2(HttpMethod method, String url, ResponseListener listener) {
        // The single URL is wrapped in a fresh mutable one-element list, so this request owns its
        // step list.
        this(method, new ArrayList<>(Collections.singleton(new UrlEndpoint(url))), listener);
    }

    public NetworkRequest2(HttpMethod method, List<Endpoint> steps, ResponseListener listener) {
        this(method, steps, listener, null);
    }

    public NetworkRequest2(HttpMethod method, List<Endpoint> steps, ResponseListener listener, ResponseParser parser) {

        // A UUID string is 36 characters, so dropping the first 6 leaves a 30-character id.
        this.requestId = UUID.randomUUID().toString().substring(6);
        this.method = method;
        this.stepIndex = new AtomicInteger(0);
        // The list is kept as given, not copied, and must hold at least one endpoint because the
        // step getters index into it directly.
        this.steps = steps;
        this.listener = listener;
        this.headers = new HashMap<>();
        this.progress = 0;
        this.parser = parser;
    }
    
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }


    public float getProgress() {
        return progress;
    }

    public int getStepIndex() {
        return stepIndex.get();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ResponseParser getParser() {
        return parser;
    }

    public String getRequestId() {
        return requestId;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public ResponseListener getListener() {
        return listener;
    }

    public int getAttemptCount() {
        // Counts are per endpoint, so after advanceStep this reads the new endpoint's own counter
        // rather than a total for the request.
        return steps.get(stepIndex.get()).getAttemptCounter().get();
    }

    public String getCurrentPath() {
        return steps.get(stepIndex.get()).getUrl();
    }

    public int incrementAttemptCount() {
        return steps.get(stepIndex.get()).getAttemptCounter().incrementAndGet();
    }

    // Moves on to the next endpoint if there is one left
    public boolean advanceStep() {
        // With 3 steps the index goes 0 to 1 to 2; at 2, 2 + 1 is not below 3, so the index stays
        // on the last endpoint and false is returned.
        if (stepIndex.get() + 1 < steps.size()) {
            stepIndex.set(stepIndex.get() + 1);
            return true;
        }

        return false;
    }

}
