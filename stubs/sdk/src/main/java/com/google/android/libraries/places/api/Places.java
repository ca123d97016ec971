// Stand-in for the Google Places SDK (its servers can't be reached here): a client that answers from a small list of
// places it ships, districts of the backend replacement's seed cities with their positions. Predictions are the places
// whose name or city contains the typed text; fetchPlace gives the chosen place's position.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    private static String apiKey;

    /** Id, name, city, latitude, longitude. */
    private static final String[][] PLACES = {
            {"riyadh-olaya", "Olaya", "Riyadh, Saudi Arabia", "24.6953", "46.6825"},
            {"riyadh-malaz", "Malaz", "Riyadh, Saudi Arabia", "24.6660", "46.7300"},
            {"riyadh-malqa", "Malqa", "Riyadh, Saudi Arabia", "24.8080", "46.6100"},
            {"jeddah-corniche", "Corniche", "Jeddah, Saudi Arabia", "21.5800", "39.1100"},
            {"jeddah-al-hamra", "Al Hamra", "Jeddah, Saudi Arabia", "21.5290", "39.1650"},
            {"dubai-marina", "Dubai Marina", "Dubai, United Arab Emirates", "25.0800", "55.1400"},
            {"dubai-deira", "Deira", "Dubai, United Arab Emirates", "25.2700", "55.3100"},
            {"jakarta-menteng", "Menteng", "Jakarta, Indonesia", "-6.1960", "106.8330"},
            {"jakarta-kemang", "Kemang", "Jakarta, Indonesia", "-6.2600", "106.8130"},
    };

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    /**
     * No check that initialize ran, unlike the library, whose createClient throws
     * IllegalStateException when Places is not initialized.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                // The session token is never read, while the library uses it to group the queries
                // and the following fetch into one billed session.
                String typed = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
                List<AutocompletePrediction> found = new ArrayList<>();
                for (String[] p : PLACES) {
                    if (!typed.isEmpty() && (p[1] + ", " + p[2]).toLowerCase(Locale.ROOT).contains(typed)) {
                        found.add(new AutocompletePrediction() {
                            @Override
                            public String getPlaceId() {
                                return p[0];
                            }

                            @Override
                            public SpannableString getPrimaryText(CharacterStyle matchStyle) {
                                // matchStyle is ignored, so no span marks the typed text, unlike
                                // the library, which applies the style to the matched parts.
                                return new SpannableString(p[1]);
                            }
                        });
                    }
                }
                // Tasks.forResult gives a task that is already complete, while the library's task
                // completes only after the service answers.
                return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(found));
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                for (String[] p : PLACES) {
                    if (p[0].equals(request.getPlaceId())) {
                        // as the service does, only the fields asked for are given
                        LatLng latLng = request.getPlaceFields().contains(Place.Field.LAT_LNG)
                                ? new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4])) : null;
                        return Tasks.forResult(FetchPlaceResponse.newInstance(new Place() {
                            @Override
                            public LatLng getLatLng() {
                                return latLng;
                            }
                        }));
                    }
                }
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                        "NOT_FOUND: no place has the id " + request.getPlaceId())));
            }
        };
    }
}
