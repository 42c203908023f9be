package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.models.MapRoutes;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The route of one shipment (extra nEmbark): a marker per stop in route order, the camera on the
 * first.
 */
public class MapsRouteActivity extends AppCompatActivity implements OnMapReadyCallback {
    int nEmbark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_route);
        nEmbark = getIntent().getIntExtra("nEmbark", 0);
        setTitle("Ruta del Embarque #" + nEmbark);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<MapRoutes> stops = realm.where(MapRoutes.class)
                    .equalTo("embarque", nEmbark).sort("orden", Sort.ASCENDING).findAll();
            for (MapRoutes stop : stops) {
                googleMap.addMarker(new MarkerOptions().position(new LatLng(stop.getLatitud(), stop.getLongitud())).title(stop.getNombre_cliente()));
            }
            if (!stops.isEmpty()) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stops.get(0).getLatitud(), stops.get(0).getLongitud()), 13));
            }
        }
    }
}
