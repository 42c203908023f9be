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
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;

import io.realm.Realm;

/**
 * A marker on the coordinates of one delivery (extra nDetail).
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    BaseApp baseApp = new BaseApp(this);
    int nDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        setTitle("Ubicación de la entrega");
        nDetail = getIntent().getIntExtra("nDetail", 0);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Detalles_Relaciones detail = realm.where(Detalles_Relaciones.class).equalTo("detalle", nDetail).findFirst();
            if (detail == null) {
                baseApp.showToast("No se encontró la entrega");
                finish();
                return;
            }
            LatLng position = new LatLng(detail.getLatitud(), detail.getLongitud());
            googleMap.addMarker(new MarkerOptions().position(position).title(detail.getNombre_cliente()));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        }
    }
}
