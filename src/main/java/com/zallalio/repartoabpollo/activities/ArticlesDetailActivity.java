/*
 * Shows, as a one-column list, the articles stored in Realm for one shipment and folio, both
 * passed in through intent extras. onCreate reads the extras, sets the title and the RecyclerView,
 * then loads the list. onResume loads it again and writes a log entry. getArticles swaps the
 * shared Realm field for a new instance before each query, and onDestroy closes whichever instance
 * is current. An empty result closes the screen with a toast.
 */
package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.adapters.AdapterArticles;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.classes.MyDividerItemDecoration;
import com.zallalio.repartoabpollo.models.Articulos_Embarques;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Each loaded result set registers this activity as its change listener, but onChange has an empty
 * body, so Realm changes do not update the screen here.
 */
public class ArticlesDetailActivity extends AppCompatActivity implements RealmChangeListener<RealmResults<Articulos_Embarques>> {

    private Realm realm;
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    RecyclerView recyclerViewArticles;

    int nUser;
    RealmResults<Articulos_Embarques> listArticles;
    int totalArticles;
    int nEmbarque;
    int nFolio;
    String cTipo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_articles_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Realm.init must run before getDefaultInstance can hand out an instance.
        Realm.init(this);
        realm = Realm.getDefaultInstance();

        nUser = SPClass.intGetSP("user");
        // Without extras both numbers are 0 and the type is empty. The query then filters on
        // shipment 0 and folio 0, and the empty type keeps trim() in the title from failing.
        if (getIntent().getExtras() != null) {
            nEmbarque = getIntent().getExtras().getInt("nEmbarque");
            nFolio = getIntent().getExtras().getInt("nFolio");
            cTipo = getIntent().getExtras().getString("cTipo");
        } else {
            nEmbarque = 0;
            nFolio = 0;
            cTipo = "";
        }

        // For shipment 12, type "Pedido " and folio 345, the title reads "Emb. 12, Pedido #345".
        setTitle("Emb. " + nEmbarque + ", " + cTipo.trim() + " #" + nFolio);

        recyclerViewArticles = findViewById(R.id.recyclerViewArticles);
        // A grid with a span count of 1 lays the rows out in a single vertical column.
        GridLayoutManager mGridLayoutManagerDetails = new GridLayoutManager(this, 1);
        recyclerViewArticles.setLayoutManager(mGridLayoutManagerDetails);
        recyclerViewArticles.setItemAnimator(new DefaultItemAnimator());
        recyclerViewArticles.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0));

        getArticles();
    }

    /**
     * Runs from both onCreate and onResume, so the list is re-queried from Realm on every return
     * to the screen. The instance it replaces is closed once the new one is open.
     */
    public void getArticles() {
        try {
            Realm previous = realm;
            realm = Realm.getDefaultInstance();
            previous.close();
            listArticles = realm.where(Articulos_Embarques.class).equalTo("embarque", nEmbarque).
                    equalTo("folio", nFolio).sort("folio", Sort.DESCENDING).findAll();
            totalArticles = listArticles.size();
            // The listener goes on the new results, because the earlier results belong to the
            // Realm instance that was just closed.
            listArticles.addChangeListener(this);

            if (listArticles.size() > 0) {
                recyclerViewArticles.setVisibility(View.VISIBLE);
                AdapterArticles adapterArticles = new AdapterArticles(this, listArticles);
                recyclerViewArticles.setItemAnimator(new DefaultItemAnimator());
                recyclerViewArticles.setAdapter(adapterArticles);
            } else {
                // finish() only schedules the close, so the toast still shows for the type that
                // has no articles.
                finish();
                baseApp.showToast("Este(a) " + cTipo.trim() + " no tiene artículos registrados");
            }
        } catch (Exception err) {
            // The exception's string form is appended to the message so the user can report it.
            baseApp.showAlert("Error", "Ocurrió un error al mostrar los arículos, reporta el siguiente error al departamento de Sistemas" + err);
            Log.e("ERR:", "" + err);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start, onCreate and onResume both run, so the query runs twice. Later returns
        // reload the list once.
        getArticles();
        baseApp.saveLog("Artículos del Pedido " + nFolio + ", del Embarque " + nEmbarque);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current instance is still open here, since getArticles closes each instance it
        // replaces.
        realm.close();
    }

    @Override
    public void onChange(RealmResults<Articulos_Embarques> articulos) {

    }
}
