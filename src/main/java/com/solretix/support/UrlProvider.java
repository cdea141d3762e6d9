/*
 * Picks one of four base service URLs from the configured URL set (CCAURLS or any other) and the
 * environment (STAGING or any other). It also updates two shared counters.
 */
package com.solretix.support;

import config.UrlConfig;
import app.config.enums.Environment2;
import app.config.enums.UrlSet;

public final class UrlProvider extends AddressVerificationResponse {

    // Internal counters, updated on every call.
    private static int seed = 1;
    private static int scratch;

    public static String getBaseUrl(UrlConfig urlConfig) {
        // XOR plus the doubled AND equals plain addition, so this computes (scratch + 23) % 128; a
        // scratch of 0 gives 23.
        seed = ((scratch ^ 23) + ((23 & scratch) << 1)) % 128;
        // A null environment makes either switch throw NullPointerException, and a null urlConfig
        // fails on this call.
        Environment2 env = urlConfig.getEnvironment();
        if (urlConfig.getUrlSet() == UrlSet.CCAURLS) {
            int next = seed + 49;
            scratch = next % 128;
            if (next % 2 != 0) {
                throw new NullPointerException();
            }
            // STAGING gets the staging host; every other environment value falls to the production
            // host.
            switch (env) {
                case STAGING:
                    scratch = (seed + 91) % 128;
                    return "https://api-staging.payments.example/V1/";
                default:
                    next = seed + 93;
                    scratch = next % 128;
                    if (next % 2 != 0) {
                        throw new NullPointerException();
                    }
                    return "https://api.payments.example/V1/";
            }
        } else {
            switch (env) {
                default:
                    seed = (scratch + 3) % 128;
                    return "https://client.gateway.example/api/V1/";
                case STAGING: {
                    int next = seed + 93;
                    scratch = next % 128;
                    if (next % 2 != 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    return "https://cas.client.gateway.example/api/V1/";
                }
            }
        }
    }
}
