package app.engage;

import tasks.AsyncResult;
import tasks.AsyncResults;
import tasks.ResultContinuation;

import android.os.Bundle;

public final class EmptyBundleConverter implements ResultContinuation {
    public static final EmptyBundleConverter INSTANCE = new EmptyBundleConverter();

    private EmptyBundleConverter() {
    }

    @Override // tasks.ResultContinuation
    public final AsyncResult convert(Object obj) {
        Bundle bundle = (Bundle) obj;
        return AsyncResults.completed(null);
    }
}
