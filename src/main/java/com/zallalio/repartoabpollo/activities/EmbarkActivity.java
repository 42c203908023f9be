package com.zallalio.repartoabpollo.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.adapters.AdapterDetails;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.classes.RecyclerViewClickInterface;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The deliveries (Detalles_Relaciones) of one shipment. Its number is kept under nEmbark, so the
 * next launch reopens it; MainActivity clears it when the user comes back.
 */
public class EmbarkActivity extends AppCompatActivity implements RecyclerViewClickInterface {
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    RecyclerView recyclerViewDetails;
    Button fbtnMap;
    private Realm realm;
    RealmResults<Detalles_Relaciones> listDetails;
    int nEmbarque;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embark);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        nEmbarque = getIntent().getIntExtra("nEmbarque", 0);
        setTitle("Embarque #" + nEmbarque);
        SPClass.intSetSP("nEmbark", nEmbarque);

        recyclerViewDetails = findViewById(R.id.recyclerViewDetails);
        recyclerViewDetails.setLayoutManager(new GridLayoutManager(this, 1));
        fbtnMap = findViewById(R.id.fbtnMap);
        fbtnMap.setOnClickListener(v -> functionsApp.goMapsRouteActivity(nEmbarque));
    }

    /**
     * Read again on every return, so a delivery signed or reported in another screen shows its new
     * state.
     */
    public void getDetails() {
        listDetails = realm.where(Detalles_Relaciones.class).equalTo("embarque", nEmbarque).sort("folio", Sort.ASCENDING).findAll();
        recyclerViewDetails.setAdapter(new AdapterDetails(this, listDetails, this));
    }

    @Override
    public void onItemClick(int position) {
        Detalles_Relaciones detail = listDetails.get(position);
        functionsApp.goArticlesEmbarkActivity(nEmbarque, detail.getFolio(), detail.getTipo());
    }

    @Override
    public void onLongItemClick(int position) {
        Detalles_Relaciones detail = listDetails.get(position);
        String[] options = {"Firmar entrega", "Problema al entregar", "Ver en mapa"};
        new AlertDialog.Builder(this)
                .setTitle(detail.getTipo().trim() + " #" + detail.getFolio())
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        functionsApp.goSignatureActivity(nEmbarque, detail.getFolio());
                    } else if (which == 1) {
                        functionsApp.goCommentsActivity(nEmbarque, detail.getFolio());
                    } else {
                        functionsApp.goMapsActivity(detail.getDetalle());
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // FunctionsApp starts screens from the last Context it was given: take it back from the
        // screen the user returns from.
        functionsApp = new FunctionsApp(this);
        getDetails();
        baseApp.saveLog("Detalles del Embarque " + nEmbarque);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
