package app.engage;

import tasks.AsyncResult;
import tasks.AsyncResults;
import tasks.ResultContinuation;

import android.os.Bundle;

public final class EmptyBundleConverterAlt implements ResultContinuation {
    public static final EmptyBundleConverterAlt INSTANCE = new EmptyBundleConverterAlt();

    private EmptyBundleConverterAlt() {
    }

    @Override // tasks.ResultContinuation
    public final AsyncResult convert(Object obj) {
        Bundle bundle = (Bundle) obj;
        return AsyncResults.completed(null);
    }
}
