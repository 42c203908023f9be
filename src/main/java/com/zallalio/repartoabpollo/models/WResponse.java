package com.zallalio.repartoabpollo.models;

/**
 * Body of every web API answer. An upload answers the stored file's URL in message; the version
 * check answers last_min_version.
 */
public class WResponse {
    private String message;
    private String last_min_version;

    public String getMessage() {
        return message;
    }

    public String getLast_min_version() {
        return last_min_version;
    }
}
