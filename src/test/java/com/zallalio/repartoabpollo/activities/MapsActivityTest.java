/*
 * Checks that the delivery map and the route map place their markers and aim the camera. Each test
 * opens one screen, takes the GoogleMap from its SupportMapFragment and compares marker titles and
 * coordinates with the run's fixed data.
 */
package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.zallalio.repartoabpollo.R;

import org.junit.Before;
import org.junit.Test;

public class MapsActivityTest extends AppTest {
    static GoogleMap mapOf(FragmentActivity screen) {
        // The one-slot array lets the lambda hand the map out. This works only because the
        // SupportMapFragment used in these runs calls back before getMapAsync returns; otherwise
        // map[0] would still be null at the return.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    @Before
    public void syncDriver7() {
        signIn(7, false);
        launchMain();
    }

    @Test
    public void deliveryMapMarksItsAddress() {
        GoogleMap map = mapOf(open(MapsActivity.class, new Intent().putExtra("nDetail", 5001)).get());
        assertEquals(1, map.markers.size());
        assertEquals("Guadalupe Torres", map.markers.get(0).getTitle());
        assertEquals(20.6736, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-103.3440, map.cameraTarget.longitude, 1e-9);
    }

    @Test
    public void routeMapMarksEachDeliveryInOrder() {
        GoogleMap map = mapOf(open(MapsRouteActivity.class, new Intent().putExtra("nEmbark", 1001)).get());
        assertEquals(2, map.markers.size());
        assertEquals("Guadalupe Torres", map.markers.get(0).getTitle());
        assertEquals("Marco Díaz", map.markers.get(1).getTitle());
        assertEquals(20.6736, map.cameraTarget.latitude, 1e-9);
    }
}
