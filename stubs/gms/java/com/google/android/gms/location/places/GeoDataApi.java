package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Google Places API (not served here): a small working replacement over the
 * gazetteer places.csv (id;name;address;latitude;longitude), a dozen Jakarta places.
 */
public final class GeoDataApi {
    private static final Status NOT_CONNECTED = new Status(17);

    private static List<Place> gazetteer;

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> found = new ArrayList<>();
        if (!client.hasApi(Places.GEO_DATA_API)) {
            return new PendingResult<>(new AutocompletePredictionBuffer(NOT_CONNECTED, found));
        }
        String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (Place place : places()) {
            boolean matches = place.getName().toString().toLowerCase(Locale.ROOT).contains(text)
                    || place.getAddress().toString().toLowerCase(Locale.ROOT).contains(text);
            // Bounds here drop every place outside the box, and the filter is ignored. The real
            // API only biases predictions toward the bounds and does apply the filter.
            if (!text.isEmpty() && matches && (bounds == null || bounds.contains(place.getLatLng()))) {
                found.add(new AutocompletePrediction(place));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.SUCCESS, found));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String id : placeIds) {
            for (Place place : places()) {
                if (place.getId().equals(id)) {
                    found.add(place);
                }
            }
        }
        Status status = client.hasApi(Places.GEO_DATA_API) && !found.isEmpty() ? Status.SUCCESS : NOT_CONNECTED;
        return new PendingResult<>(new PlaceBuffer(status, found));
    }

    /** Every place of the gazetteer, which the geocoder stand-in reads too. */
    public static synchronized List<Place> places() {
        if (gazetteer == null) {
            gazetteer = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    GeoDataApi.class.getResourceAsStream("/places.csv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split(";");
                    if (f.length == 5 && !line.startsWith("#")) {
                        gazetteer.add(new Place(f[0], f[1], f[2],
                                new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.csv unreadable", e);
            }
        }
        return gazetteer;
    }
}
