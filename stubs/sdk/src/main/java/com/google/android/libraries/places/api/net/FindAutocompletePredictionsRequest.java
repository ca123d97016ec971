// Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest: a query and its session token.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

/**
 * Only the query and the session token are kept, while the library's request can also carry a
 * location bias, countries and type filters.
 */
public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(String query, AutocompleteSessionToken sessionToken) {
        this.query = query;
        this.sessionToken = sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {
        private String query;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, sessionToken);
        }
    }
}
