/*
 * Shows the current user's shipment relations stored in a local Realm database and refreshes them
 * from a database stored procedure reached through JDBC. onCreate reads saved preferences, wires
 * the switches and checkbox, starts a first sync when no sync date is stored, builds the list and
 * asks a Retrofit API for the minimum allowed app version. syncData checks connectivity after a
 * one-second delay and then runs syncDataTask, which clears the local tables on a background
 * thread, fills them through loadData from three result sets, and finally rebuilds the list with
 * getRelations. The realm field belongs to the UI thread: getRelations swaps it and onDestroy
 * closes it, while the background work opens its own instances. User number, filter flags,
 * supervisor mode and last sync date are kept in spClass preferences and read at each of these
 * steps.
 */
package com.zallalio.repartoabpollo.activities;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.adapters.AdapterRelations;
import com.zallalio.repartoabpollo.api.MDSClient;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.models.Articulos_Embarques;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;
import com.zallalio.repartoabpollo.models.MapRoutes;
import com.zallalio.repartoabpollo.models.Relaciones_Embarque;
import com.zallalio.repartoabpollo.models.WResponse;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen with the list of shipments; data comes from Realm and is refreshed on demand by a swipe,
 * by the supervisor switch or automatically on the first run.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * nUser is the stored user number sent to the stored procedure and stamped on every downloaded
     * row; totalLists holds the row count of the last list built by getRelations.
     */
    int nUser, totalLists;
    /**
     * Mirrors the chkboxAllData state and the bAllDataDistribution preference, and is sent as the
     * second procedure parameter.
     */
    boolean bAllData;
    RecyclerView recyclerViewRelations;
    RelativeLayout layoutNoData;
    /**
     * barSyncData covers only the pre-check in syncData, and dialog covers the download in
     * syncDataTask; both are non-cancelable while shown.
     */
    ProgressDialog barSyncData, dialog;
    SwipeRefreshLayout swipeRefreshLayout;
    Switch switchSupervisor, switchGeolocalizar;
    CheckBox chkboxAllData;
    /**
     * Live query result handed to the adapter, read through the realm field, so it stays valid
     * only while that instance is open.
     */
    private RealmResults<Relaciones_Embarque> listRelations;
    /**
     * UI-thread instance, replaced in getRelations and closed in onDestroy.
     */
    private Realm realm;
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);
    /**
     * Collects one status line per step of loadData; onPreExecute resets it at the start of each
     * sync.
     */
    String messagesSync = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        setTitle("Reparto a Clientes");
        baseApp.setUpRealmConfig();
        Realm.init(this);
        // getRelations later closes this instance and opens a new one, so it must exist before the
        // first call at the end of onCreate.
        realm = Realm.getDefaultInstance();

        // > BARRA DE PROGRESO
        barSyncData = new ProgressDialog(this);
        dialog = new ProgressDialog(this);

        nUser = spClass.intGetSP("user");
        bAllData = spClass.boolGetSP("bAllDataDistribution");
        recyclerViewRelations = findViewById(R.id.recyclerViewRelations);
        layoutNoData = findViewById(R.id.layoutNoData);
        switchSupervisor = findViewById(R.id.switchSupervisor);
        switchGeolocalizar = findViewById(R.id.switchGeolocalizar);
        chkboxAllData = findViewById(R.id.chkboxAllData);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // syncData only shows a dialog and schedules the work, so the swipe spinner is stopped
        // right away and the progress dialogs take over.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            syncData();
            swipeRefreshLayout.setRefreshing(false);
        });

        final GridLayoutManager mGridLayoutManagerDetails = new GridLayoutManager(this, 1);
        recyclerViewRelations.setLayoutManager(mGridLayoutManagerDetails);
        recyclerViewRelations.setItemAnimator(new DefaultItemAnimator());

        // "ND" is what the stored sync date holds before any sync has finished, so a fresh install
        // downloads data without waiting for a swipe.
        if (spClass.strGetSP("date_last_sync").equals("ND")) {
            syncData();
        }

        // A stored shipment number sends the user straight to that shipment's screen; onResume
        // deletes the key afterwards, so the redirect follows only from a value stored before this
        // screen was created.
        if (spClass.intGetSP("nEmbark") != 0) {
            int nEmbark = spClass.intGetSP("nEmbark");
            functionsApp.goEmbarkActivity(nEmbark);
        }

        // The saved state is applied before the listener is attached, so restoring it does not
        // write the preference again.
        chkboxAllData.setChecked(bAllData);
        chkboxAllData.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bAllData = isChecked;
            spClass.boolSetSP("bAllDataDistribution", isChecked);
        });
        // Only supervisors see the switch; for everyone else it is hidden and unchecked, so
        // loadData sends false as the third parameter.
        if(spClass.boolGetSP("isSupervisor")){
            switchSupervisor.setVisibility(View.VISIBLE);
            if(spClass.boolGetSP("modeSupervisor")){
                switchSupervisor.setChecked(true);
            } else {
                switchSupervisor.setChecked(false);
            }
        } else {
            switchSupervisor.setVisibility(View.GONE);
            switchSupervisor.setChecked(false);
        }
        if(spClass.boolGetSP("noGeolocalizar")){
            switchGeolocalizar.setChecked(true);
        } else {
            switchGeolocalizar.setChecked(false);
        }
        // Attached after the initial setChecked calls, so restoring the saved mode on creation
        // does not start a sync; a user toggle saves the mode and downloads the list again with
        // the new flag.
        switchSupervisor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            spClass.boolSetSP("modeSupervisor", isChecked);
            syncData();
        });
        switchGeolocalizar.setOnCheckedChangeListener((buttonView, isChecked) -> spClass.boolSetSP("noGeolocalizar", isChecked));
        // Builds the list from whatever is already stored, even while a first sync is still
        // pending.
        getRelations();
        // Runs asynchronously; a result arrives after onCreate has returned.
        getLastMinVersion();
    }

    /**
     * Full replace sync: it wipes the three relation tables and the map points, downloads them
     * again, then refreshes the list. The dialog is non-cancelable for the whole run.
     */
    private class syncDataTask extends AsyncTask<Void, String, Void> {

        /**
         * Runs on the UI thread before doInBackground, so the blocking dialog is visible before
         * any table is deleted.
         */
        @Override
        protected void onPreExecute() {
            messagesSync = "";

            dialog.setTitle("Descargando los datos...");
            dialog.setMessage("Por favor, espera un momento...");
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Runs off the UI thread and therefore opens its own Realm in try-with-resources instead
         * of using the realm field.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try (Realm realm = Realm.getDefaultInstance()) {
                publishProgress("Eliminando datos... (30 / 100)");
                // The deletes share one transaction, so the four tables are cleared together or
                // not at all. Downloaded rows are committed separately afterwards.
                realm.beginTransaction();
                // > Eliminamos las bases de las relaciones
                realm.delete(Relaciones_Embarque.class);
                realm.delete(Articulos_Embarques.class);
                realm.delete(Detalles_Relaciones.class);
                realm.delete(MapRoutes.class);
                realm.commitTransaction();

                // loadData opens its own Realm instance and commits row by row, so an error there
                // leaves the tables cleared and only partly refilled.
                publishProgress("Descargando nuevos... (80 / 100)");
                loadData();

                publishProgress("Finalizando... (100 / 100)");
            } catch (Exception e) {
                baseApp.showLog("Ocurrió el error: " + e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            dialog.setMessage(values[0]);
        }

        /**
         * Exceptions are caught inside doInBackground, so this always runs: the sync date is
         * written and the list rebuilt even after a failed download.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Replacing "ND" here means onCreate will not start an automatic sync again.
            spClass.strSetSP("date_last_sync", baseApp.getCurrentDateFormated());
            getRelations();
        }
    }

    /**
     * Entry point for every refresh; shows a blocking dialog, then after one second checks the
     * network and the server before starting syncDataTask.
     */
    public void syncData() {
        barSyncData.setTitle("Preparando descarga...");
        barSyncData.setMessage("Espera unos momentos...");
        barSyncData.setIndeterminate(true);
        barSyncData.setCancelable(false);

        barSyncData.show();
        // The delayed post lets the dialog appear before the checks run; both checks run on the
        // main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            try {
                // Device connectivity is checked first, then the configured server; each failure
                // shows its own alert and no data is deleted.
                if (BaseApp.isOnline(MainActivity.this)) { // verificamos el acceso a internet
                    if (baseApp.verifyServerConnection()) { // verificamos la conexión al servidor
                        barSyncData.dismiss();
                        // barSyncData is dismissed first because syncDataTask shows the separate
                        // dialog during the download.
                        new syncDataTask().execute();
                    } else {
                        baseApp.showAlertDialog("error", "Error al cargar", "No hay conexión al Servidor, reconfigura los datos de conexión e inténtalo de nuevo.", true);
                        barSyncData.dismiss();
                    }
                } else {
                    baseApp.showAlertDialog("error", "Error al sincronizar", "Prende tu señal de datos o conéctate a una red WIFI para poder descargar los datos", true);
                    barSyncData.dismiss();
                }
            } catch (Exception ex) {
                baseApp.showLog("Ocurrió un error al sincronizar los Datos, reporta el siguiente error al Dpto de Sistemas: " + ex);
                barSyncData.dismiss();
            }
        }, 1000);
    }

    /**
     * Calls the stored procedure with user, all-data flag and supervisor mode, and writes its
     * three result sets into Realm; must run after syncDataTask has cleared the tables, since rows
     * are only added.
     */
    public void loadData() throws SQLException {
        // countResults numbers every result the procedure returns, and counter gives each map
        // point its position in arrival order, starting at 0 for each call.
        int countResults = 0, counter = 0;

        try (Realm realm = Realm.getDefaultInstance();
             PreparedStatement loComando = baseApp.execute_SP("EXECUTE ERP_CIE.dbo.Relaciones_Embarque_Android ?, ?, ?")) {
            // When the statement could not be prepared, nothing is downloaded and only a message
            // is recorded; the tables stay empty from the earlier delete.
            if (loComando == null) {
                baseApp.showLog("Error al Crear SP Relaciones_Embarque_Android");
                messagesSync += "\n\n Error al Crear SP Relaciones_Embarque_Android";
            } else {
                try {
                    // Reads the supervisor switch state at the moment of the call, so the mode
                    // used matches the switch as it stands when the download begins.
                    loComando.setInt(1, nUser);
                    loComando.setBoolean(2, bAllData);
                    loComando.setBoolean(3, switchSupervisor.isChecked());
                    // execute returns true when the first result is a result set; getMoreResults
                    // below advances through the rest the same way.
                    boolean isResultSet = loComando.execute();
                    while (true) {
                        // JDBC signals the end of results as no result set together with an update
                        // count of -1; any other combination means there is another result to
                        // handle.
                        if (!isResultSet && loComando.getUpdateCount() == -1) { // NO MÁS Resultados
                            break;
                        } else {
                            if (isResultSet) {
                                // Result sets are matched by position: index 0 holds the
                                // relations, 1 the details, 2 the articles; any further results
                                // are skipped.
                                if (countResults == 0) {
                                    ResultSet Datos = loComando.getResultSet(); // Obtenemos Relaciones_Embarque
                                    baseApp.showLog("Descargando Relaciones...");
                                    while (Datos.next()) {
                                        realm.beginTransaction();
                                        // Each row is committed in its own transaction, so rows
                                        // already stored stay in Realm if a later row fails.
                                        Relaciones_Embarque relacionesEmbarque = new Relaciones_Embarque(Datos.getInt("embarque"), Datos.getInt("chofer"),
                                                Datos.getInt("pedidos"), Datos.getInt("proveedor"), Datos.getString("nombre_sucursal"), Datos.getString("nombre_activo"),
                                                Datos.getString("estado_actual"), Datos.getString("fecha_texto"), Datos.getString("fecha_salida"), Datos.getString("fecha_regreso"),
                                                Datos.getString("odometro_salida"), Datos.getString("odometro_regreso"), Datos.getString("tipo_reparto"), Datos.getString("tipo"), nUser);
                                        realm.copyToRealm(relacionesEmbarque);
                                        realm.commitTransaction();
                                    }
                                    Datos.close();
                                }
                                // Every detail row also produces a MapRoutes entry with the same
                                // shipment, client and coordinates.
                                if (countResults == 1) {
                                    ResultSet Datos = loComando.getResultSet(); // Obtenemos Detalle_Relaciones_Embarque
                                    baseApp.showLog("Descargando Detalles de Relaciones...");
                                    while (Datos.next()) {
                                        realm.beginTransaction();
                                        Detalles_Relaciones detalles_relaciones = new Detalles_Relaciones(Datos.getInt("detalle"), Datos.getInt("embarque"),
                                                Datos.getString("nombre_sucursal"), Datos.getString("tipo"), Datos.getInt("folio"), Datos.getString("cfactura"),
                                                Datos.getString("nombre_comercial"), Datos.getString("nombre_cliente"), Datos.getString("descripcion_domicilio"),
                                                Datos.getString("fecha_texto"), Datos.getString("recibio").trim(), Datos.getString("fecha_recepcion"), Datos.getString("fecha_promesa"),
                                                Datos.getBoolean("es_contado"), Datos.getString("saldo"), Datos.getString("estado_actual"), Datos.getInt("cliente"), Datos.getInt("pedido"),
                                                Datos.getInt("domicilio"), Datos.getInt("factura"), Datos.getInt("entrega"), Datos.getInt("ticket"), Datos.getDouble("latitud"),
                                                Datos.getDouble("longitud"), false, Datos.getBoolean("geolocalizado_app"), nUser);
                                        realm.copyToRealm(detalles_relaciones);
                                        realm.commitTransaction();
                                        // ! Mapas
                                        realm.beginTransaction();
                                        // counter gives the stop order; for example the first
                                        // three detail rows get 0, 1 and 2 no matter which
                                        // shipment they belong to.
                                        MapRoutes mapRoutes = new MapRoutes(Datos.getInt("embarque"), Datos.getInt("cliente"), Datos.getString("nombre_cliente"),
                                                Datos.getDouble("latitud"), Datos.getDouble("longitud"), counter,nUser);
                                        realm.copyToRealm(mapRoutes);
                                        realm.commitTransaction();
                                        counter++;
                                    }
                                    Datos.close();
                                }
                                if (countResults == 2) {
                                    ResultSet Datos = loComando.getResultSet(); // Obtenemos Articulos_Embarques
                                    baseApp.showLog("Descargando Articulos_Embarques...");
                                    while (Datos.next()) {
                                        realm.beginTransaction();
                                        Articulos_Embarques articulosEmbarques = new Articulos_Embarques(Datos.getInt("embarque"), Datos.getString("tipo"),
                                                Datos.getInt("folio"), Datos.getInt("factura"), Datos.getInt("pedido"), Datos.getInt("entrega"), Datos.getInt("ticket"),
                                                Datos.getString("articulo"), Datos.getString("nombre_articulo"), Datos.getString("nombre_unidad"),
                                                Datos.getDouble("cantidad"), Datos.getDouble("cantidad_embarcada"), Datos.getDouble("cantidad_recibida"),
                                                Datos.getInt("piezas"), Datos.getInt("numero_linea"), nUser);
                                        realm.copyToRealm(articulosEmbarques);
                                        realm.commitTransaction();
                                    }
                                    Datos.close();
                                }
                            } else {
                                // Update counts also advance countResults, so one returned before
                                // the relations would shift every table to the wrong position.
                                baseApp.showLog("Result {} is just a count: {}" + countResults + ", " + loComando.getUpdateCount());
                            }

                            // Incremented for every result, whether or not it was a result set,
                            // before moving to the next one.
                            countResults++;
                            isResultSet = loComando.getMoreResults();
                        }
                    }

                    // These three counts read all rows stored after the download, and each adds a
                    // status line whether the table is empty or not.
                    if (realm.where(Relaciones_Embarque.class).findAll().size() == 0) {
                        baseApp.showLog("No se encontraron Relaciones para cargar");
                        messagesSync += "\n\n No se encontraron Relaciones para cargar";
                    } else {
                        baseApp.showLog("Relaciones cargadas");
                        messagesSync += "\n\n Relaciones cargadas";
                    }
                    if (realm.where(Detalles_Relaciones.class).findAll().size() == 0) {
                        baseApp.showLog("No se encontraron Detalles de Relaciones para cargar");
                        messagesSync += "\n\n No se encontraron Detalles de Relaciones para cargar";
                    } else {
                        baseApp.showLog("Detalles de Relaciones cargados");
                        messagesSync += "\n\n Detalles de Relaciones cargados";
                    }
                    if (realm.where(Articulos_Embarques.class).findAll().size() == 0) {
                        baseApp.showLog("No se encontraron Articulos_Embarques de Detalles para cargar");
                        messagesSync += "\n\n No se encontraron Articulos_Embarques de Detalles para cargar";
                    } else {
                        baseApp.showLog("Articulos_Embarques de Detalles cargadas");
                        messagesSync += "\n\n Articulos_Embarques de Detalles cargadas";
                    }
                } catch (Exception ex) {
                    // Any failure stops reading the remaining results; rows already committed are
                    // kept.
                    baseApp.showLog("Error en SP Relaciones_Embarque_Android, reporta el siguiente error al departamento de Sistemas: " + ex + " y se detuvo el proceso");
                    messagesSync += "\n\n Error en SP Relaciones_Embarque_Android, reporta el siguiente error al departamento de Sistemas: " + ex + " y se detuvo el proceso";
                }
            }
        }
    }

    /**
     * Rebuilds the list from Realm; called on creation, after every sync and on each resume.
     */
    public void getRelations() {
        try {
            // The field is reassigned with a fresh default instance each time the list is rebuilt,
            // and the one it replaces is closed once the new one is open.
            Realm previous = realm;
            realm = Realm.getDefaultInstance();
            previous.close();
            // Newest shipments first: sorted by shipment number in descending order.
            listRelations = realm.where(Relaciones_Embarque.class).sort("embarque", Sort.DESCENDING).findAll();
            totalLists = listRelations.size();

            // An empty table hides the list and shows the empty-data layout; otherwise a new
            // adapter is set on each call.
            if (listRelations.size() > 0) {
                recyclerViewRelations.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.GONE);

                AdapterRelations adapterRelations = new AdapterRelations(MainActivity.this, listRelations);
                recyclerViewRelations.setItemAnimator(new DefaultItemAnimator());
                recyclerViewRelations.setAdapter(adapterRelations);
            } else {
                recyclerViewRelations.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            baseApp.showAlert("Error", "Ocurrió un error al mostrar las relaciones, reporta el siguiente error al departamento de Sistemas" + ex);
            Log.e("ERR:", "" + ex);
        }
    }

    /**
     * Forces the update screen when the installed version is below the minimum reported by the
     * server.
     */
    public void getLastMinVersion() {
        Call<WResponse> call = MDSClient.getInstance().getApi().getLastVersion();

        call.enqueue(new Callback<WResponse>() {
            @Override
            public void onResponse(Call<WResponse> call, Response<WResponse> response) {

                // A missing body, including an error response, leaves the app running without a
                // version check.
                if (response.body() != null) {
                    int current_version = 0;

                    WResponse wResponse = response.body();

                    try {
                        PackageInfo pInfo = MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                        // Versions are compared as integers with the dots removed; for example
                        // "2.1.0" becomes 210, and stays 0 if the package info cannot be read.
                        current_version = Integer.parseInt(pInfo.versionName.replace(".", ""));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The server value is converted the same way; for example "2.0.5" becomes 205,
                    // and installed 210 is not below 205, so no update is forced.
                    int last_min_version = Integer.parseInt(wResponse.getLast_min_version().replace(".", ""));

                    // With dots removed, versions with different part lengths can compare
                    // differently than their parts; "1.10" gives 110 and "2.0" gives 20.
                    if (current_version < last_min_version) {
                        functionsApp.goUpdateAppActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<WResponse> call, Throwable t) {
                // Network failures stay silent for ordinary users and are shown only to a super
                // user.
                if (baseApp.isSuperUser()) {
                    baseApp.showAlert("Error SUPERUSER", "Ocurrió el error al cargar la última versión del Servidor: " + t.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each handled item opens another screen through functionsApp and reports the click as
     * consumed; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item clicks here.
        switch (item.getItemId()) {
            case R.id.menu_option_account:
                functionsApp.goAccountActivity();
                return true;
            case R.id.nav_option_change_connection:
                functionsApp.goChangeConnection();
                return true;
            case R.id.menu_option_about:
                functionsApp.goAboutActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs after onCreate and after returning from another screen, so the list shows changes made
     * elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRelations();
        baseApp.saveLog("Pantalla Principal: Lista de Embarques");
        // Clears the stored shipment so that coming back here does not reopen that shipment's
        // screen on the next creation.
        spClass.deleteSP("nEmbark");
    }

    /**
     * Closes the instance last assigned by getRelations; earlier ones were already closed there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
