/*
 * Records why an order detail could not be delivered. The user picks a reason from a fixed spinner
 * list, takes evidence photos when the reason is at position 2 or 4, and long-presses send.
 * checkUploadData validates GPS, coordinates, reason and photos, then backgroundProcess runs
 * uploadData on a worker thread after a delay. uploadData marks the detail through a JDBC stored
 * procedure and flags the local Realm details as sent. It then either finishes or starts
 * uploadImagesTask, which posts each unsent photo through the Retrofit API and registers the
 * returned URL with a second procedure. Shared state: nEmbarque and nFolio from the intent, the
 * coordinates written by the location callbacks, and the errors string written by the task and
 * read in onPostExecute.
 */
package com.zallalio.repartoabpollo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.api.MDSClient;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;
import com.zallalio.repartoabpollo.models.Fotos_Embarques;
import com.zallalio.repartoabpollo.models.WResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity registers itself as the LocationListener, so onLocationChanged writes the
 * coordinate fields that checkUploadData checks and that both stored procedure calls send.
 */
public class CommentsActivity extends AppCompatActivity implements LocationListener {

    Spinner spinnerReasons;
    Button btnCamera, btnSend;
    private ProgressDialog dialog;
    List<String> listReasons;
    /**
     * nEmbarque and nFolio together identify the detail, and every Realm query here filters on
     * both. nUser is read from SPClass under the key "user" and sent as the logged user.
     */
    int nEmbarque, nFolio, nUser;
    /**
     * These helpers are built at field initialization with this activity as context; onPostExecute
     * later replaces baseApp and functionsApp with instances built on the task's context.
     */
    SPClass spClass = new SPClass(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    BaseApp baseApp = new BaseApp(this);
    /**
     * UI-thread Realm instance, opened in onCreate and closed in onDestroy; code on worker threads
     * opens its own instances instead.
     */
    private Realm realm;
    private RealmResults<Fotos_Embarques> listPhotos;
    Handler handler;
    LocationManager locationManager;
    /**
     * Set by onProviderDisabled and cleared by onProviderEnabled; while true, checkUploadData
     * refuses to send.
     */
    Boolean locationDisabled = false;
    /**
     * Zero means no fix yet, because checkUploadData treats a zero latitude or longitude as
     * missing. The copies ending in 2 keep the last non-zero value of each coordinate.
     */
    double latitudeUser = 0,
            longitudeUser = 0,
            latitudeUser2 = 0,
            longitudeUser2 = 0;
    /**
     * Passed to requestLocationUpdates as the minimum time in milliseconds and minimum distance in
     * meters between updates.
     */
    private static final long MIN_TIME = 400; //0.4 segundos
    private static final float MIN_DISTANCE = 1000; // 1 km
    /**
     * Written by uploadImagesTask: errors stays empty when nothing fails, and any non-empty value
     * makes onPostExecute show it instead of finishing; encodedImage and urlImage hold the last
     * photo processed.
     */
    String encodedImage, errors, urlImage;
    RealmResults<Fotos_Embarques> imagesUpload;
    /**
     * Reassigned by uploadData and by the task's worker thread with results from their own Realm
     * instances.
     */
    private RealmResults<Detalles_Relaciones> listsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Problema al Entregar");

        // Must be open before buttonCameraControl runs from the spinner listener or onResume,
        // since both query it.
        realm = Realm.getDefaultInstance();
        spinnerReasons = findViewById(R.id.spinnerReasons);
        btnCamera = findViewById(R.id.btnCamera);
        btnSend = findViewById(R.id.btnSend);

        nUser = spClass.intGetSP("user"); // Get user id

        if (getIntent().getExtras() != null) {
            nEmbarque = getIntent().getExtras().getInt("nEmbarque");
            nFolio = getIntent().getExtras().getInt("nFolio");

            // Both extras must be non-zero. finish() only schedules closing, so the rest of
            // onCreate still runs after this toast.
            if (nFolio == 0 || nEmbarque == 0) {
                baseApp.showLog("folio: " + nFolio + ", embarque: " + nEmbarque);
                baseApp.showToast("No se pudo seleccionar el folio del detalle, correctamente, inténtalo de nuevo.");

                finish();
            }
        } else {
            nFolio = 0;
            nEmbarque = 0;

            baseApp.showToast("Ocurrió un error, inténtalo de nuevo");
            finish();
        }

        spinnerReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Positions index listReasons: 2 is "Producto cambiado" and 4 is "Domicilio
                // cambiado". Selecting either one opens the photo screen right away.
                if (position == 2 || position == 4) { // Abrir cámara si el motivo requiere evidencia
                    functionsApp.goPhotosActivity(nEmbarque, nFolio);
                }

                // Runs on every selection so button visibility tracks the current reason.
                buttonCameraControl();
            }

            public void onNothingSelected(AdapterView<?> parentView) {}
        }); //Listener que notificará cuando el usuario seleccione un ítem del spinner

        btnCamera.setOnClickListener(v -> functionsApp.goPhotosActivity(nEmbarque, nFolio));

        // When button is long pressed
        btnSend.setOnLongClickListener(v -> {
            // Sending needs a long press; returning false leaves the event unconsumed, and no
            // plain click listener is set on this button.
            checkUploadData();

            return false;
        });

        // Used by backgroundProcess during the delayed upload; uploadImagesTask shows its own
        // separate dialog.
        dialog = new ProgressDialog(this); // Progress Dialog object

        populateSpinnerReasons();
        // Starts location updates early, so a fix can arrive before the user long-presses send.
        getLocation(); // Get user location

        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * The order of listReasons is relied on elsewhere: position 0 is the prompt that
     * checkUploadData rejects, and positions 2 and 4 require photos. The selected text itself is
     * sent to the server as the comment.
     */
    public void populateSpinnerReasons() {
        try {
            listReasons = new ArrayList<>();

            listReasons.add("Seleccione una opción...");
            listReasons.add("No tiene dinero");
            listReasons.add("Producto cambiado");
            listReasons.add("Local Cerrado");
            listReasons.add("Domicilio cambiado");

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listReasons);

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerReasons.setAdapter(spinnerArrayAdapter);
            spinnerReasons.setEnabled(true);
            // Starts on the prompt, so the user must pick an actual reason before sending.
            spinnerReasons.setSelection(0);
        } catch (Exception ex) {
            baseApp.showAlert("Error", "No se pudieron cargar las opciones de los orígenes: " + ex);
            ex.printStackTrace();
        }
    }

    // Control widgets depending on state
    public void buttonCameraControl() {
        // Re-queried on each call, so photos saved by the photo screen are counted when onResume
        // calls this.
        listPhotos = realm.where(Fotos_Embarques.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).findAll();

        // Reasons other than 2 and 4 need no photos, so send is shown and camera hidden. For 2 or
        // 4 the camera is shown and send appears only once a photo exists; for example, reason 4
        // with 0 photos hides send.
        if (!(spinnerReasons.getSelectedItemPosition() == 2 || spinnerReasons.getSelectedItemPosition() == 4)) {
            btnSend.setVisibility(View.VISIBLE);
            btnCamera.setVisibility(View.GONE);
        } else {
            btnCamera.setVisibility(View.VISIBLE);

            if (listPhotos.size()> 0) {
                btnSend.setVisibility(View.VISIBLE);
            } else {
                btnSend.setVisibility(View.GONE);
            }
        }
    }

    // Validate upload data process
    public void checkUploadData() {
        // Checks run in this order: GPS enabled, a non-zero fix, a chosen reason, then photo
        // evidence. The first failing check shows its message and nothing is sent.
        try {
            if (!locationDisabled) {
                // If either coordinate is still 0, updates are requested again and the user is
                // asked to resend rather than the method waiting.
                if (latitudeUser != 0 && longitudeUser != 0) {
                    if (spinnerReasons.getSelectedItemPosition() == 0) {
                        baseApp.showSnackBar("Seleccione un motivo para continuar.");
                    } else {
                        listPhotos = realm.where(Fotos_Embarques.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).findAll();

                        // Passes unless the reason is 2 or 4 and no photo exists; photos count
                        // here whether or not they were already sent.
                        if (!((spinnerReasons.getSelectedItemPosition() == 2 || spinnerReasons.getSelectedItemPosition() == 4) && listPhotos.size() == 0)) {
                            // The first local detail for this embarque and folio supplies the
                            // stored coordinates compared with the user's position.
                            Detalles_Relaciones detalle = realm.where(Detalles_Relaciones.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).findFirst();

                            baseApp.showLog("Diferencia: "+baseApp.distanceBetweenCoordinates(latitudeUser, longitudeUser, detalle.getLatitud(), detalle.getLongitud()));

                            // The margin is the margin_map string resource parsed as an integer. A
                            // larger distance records the detail's address through
                            // saveErrorDomicilio, and the upload continues either way: with a
                            // margin of 100, a distance of 250 records the address and still
                            // sends.
                            if (baseApp.distanceBetweenCoordinates(latitudeUser, longitudeUser, detalle.getLatitud(), detalle.getLongitud()) > Integer.parseInt(baseApp.getStringText(R.string.margin_map))) {
                                baseApp.saveErrorDomicilio(detalle.getDomicilio());
                            }

                            // Uses the "bar" mode with an empty title; the server call itself
                            // happens later on a worker thread.
                            backgroundProcess("uploadData", "bar", "");
                        } else {
                            baseApp.showSnackBar("Es necesario tomar una fotografía de evidencia como mínimo.");
                        }
                    }
                } else {
                    getLocation();
                    baseApp.showToast("No se terminó de obtener su ubicación, vuelva a enviar el proceso.");
                }
            } else {
                baseApp.showToast("Por favor, activa el GPS");
            }
        } catch (Exception ex) {
            // Any exception in the checks, including a failed parse of the margin resource, ends
            // as a toast and nothing is sent.
            baseApp.showToast("Ocurrió el error: " + ex);
        }
    }

    // Send uploaded data to server
    public void uploadData() {
        // uploadData runs on backgroundProcess's worker thread, so it opens its own Realm instance
        // there, closed when the method ends.
        try (Realm realm = Realm.getDefaultInstance()) { // Open realm instance
            // execute_SP returns the prepared six-parameter statement, or null when it could not
            // be created; in that case only a log line is written.
            PreparedStatement loComando = baseApp.execute_SP("EXECUTE ERP_CIE.dbo.Marca_Detalle_Reparto_Reembarcado_2023 ?, ?, ?, ?, ?, ?");

            if (loComando == null) {
                baseApp.showLog("Error al Crear SP Marca_Pedido_Reembarcar_Android");
            } else {

                try {
                    listsDetails = realm.where(Detalles_Relaciones.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).findAll();

                    if (listsDetails.size() > 0) { // Check if detail exists
                        // The reason text, not its position, is what the server receives as the
                        // comment.
                        String comments = spinnerReasons.getSelectedItem().toString();

                        // Parameter 1 is the first matching detail's getDetalle value, bound as a
                        // double like the user id.
                        loComando.setDouble(1, listsDetails.get(0).getDetalle()); // Pedido
                        loComando.setDouble(2, nUser); // Logged user
                        loComando.setString(3, comments); // Comentario
                        loComando.setDouble(4, latitudeUser); // Location Latitude
                        loComando.setDouble(5, longitudeUser); // Location Longitude
                        // The sixth parameter is always sent as true.
                        loComando.setBoolean(6, true);

                        baseApp.showLog("SQL PARAMETERS 1: "+listsDetails.get(0).getDetalle());
                        baseApp.showLog("SQL PARAMETERS 2: "+nUser);
                        baseApp.showLog("SQL PARAMETERS 3: "+comments);
                        baseApp.showLog("SQL PARAMETERS 4: "+latitudeUser);
                        baseApp.showLog("SQL PARAMETERS 5: "+longitudeUser);
                        baseApp.showLog("SQL PARAMETERS 6: "+true);

                        ResultSet Datos = loComando.executeQuery();

                        while (Datos.next()) {
                            // Each returned row is checked for an exito column, where 1 means the
                            // server accepted the mark.
                            if (Datos.getInt("exito") == 1) {
                                baseApp.showToast("Detalle marcado con Problema de Entrega");

                                // Re-queried after the server succeeds; each matching detail is
                                // marked sent with recibio "Reembarcar", one write transaction per
                                // detail.
                                listsDetails = realm.where(Detalles_Relaciones.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).findAll();

                                int countDetails = listsDetails.size();

                                if (countDetails > 0) {
                                    for (Detalles_Relaciones detail: listsDetails) {
                                        realm.beginTransaction();

                                        detail.setEnviado(true);
                                        detail.setRecibio("Reembarcar");

                                        realm.commitTransaction();
                                    }
                                }
                            } else {
                                baseApp.showToast("Ocurrió un error.");
                                // A row without exito 1 skips the image or finish step below and
                                // moves on to the next row.
                                continue;
                            }

                            // This branch runs once per row with exito == 1 returned by the stored
                            // procedure. If several rows come back, several image tasks or finish
                            // calls can be started.
                            if (spinnerReasons.getSelectedItemPosition() == 2 || spinnerReasons.getSelectedItemPosition() == 4) { // Execute upload images if is necessary
                                runOnUiThread(() -> { // The task shows its dialog on the UI thread
                                    // Here this is the activity, so the task's dialog and later
                                    // helpers use the activity as their context.
                                    uploadImagesTask task = new uploadImagesTask(this);

                                    task.execute();
                                });
                            } else {
                                // With a reason that needs no evidence, a server success closes
                                // the screen directly.
                                baseApp.showToast("Todo guardado con éxito.");
                                finish();
                            }
                        }
                    } else {
                        baseApp.showToast("No se pudo sincronizar el cambio en el Servidor.");
                    }
                } catch (Exception ex) {
                    // Failures before an exito row is processed leave the local details unchanged.
                    baseApp.showAlert("Error", "Ocurrió el error: " + ex);

                    baseApp.showLog("Error en SP Marca_Pedido_Reembarcar_Android, reporta el siguiente error al departamento de Sistemas: " + ex + " y se detuvo el proceso");
                } finally {
                    loComando.close(); // Also closes its result set
                }
            }
        } catch (Exception ex) {
            // Catches failures outside the statement block, such as opening Realm or preparing the
            // statement.
            baseApp.showToast("Ocurrió el error: " + ex);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen with the reverse animation that
        // finish() applies.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // Background process definition
    public void backgroundProcess(final String process, final String typeLoad, String title) { // Execute a background process
        // Only the "bar" mode is handled; any other typeLoad runs nothing. The title argument only
        // sets the dialog title.
        switch (typeLoad) {
            case "bar": // if lenght given is bar
                dialog.setTitle(title);
                dialog.setMessage("Espera unos momentos...");
                dialog.setCancelable(false);
                dialog.show();

                // A new main-looper handler is created on each call, and the handler field keeps
                // the latest one.
                handler = new Handler(Looper.getMainLooper());
                // After a 1000 ms delay the work runs on a worker thread, so the server check and
                // uploadData's JDBC call don't block the UI thread while the non-cancelable dialog
                // is showing. The dialog is dismissed after any branch, including the
                // caught-exception path.
                handler.postDelayed(() -> new Thread(() -> {
                    try {
                        // Server reachability is checked before device connectivity, and both must
                        // pass before the named process runs.
                        if (baseApp.verifyServerConnection()) { // Check server connection
                            if (BaseApp.isOnline(this)) {
                                // "uploadData" is the only process name dispatched here.
                                switch (process) {// Evaluate process name
                                    case "uploadData": // Send edited detail
                                        uploadData();
                                        break;
                                    default:
                                        return;
                                }
                            } else {
                                // "checkConnnection", spelled as in the code, is the only process
                                // name that closes the screen when offline; any other name gets an
                                // error dialog and the screen stays open.
                                if (process.equals("checkConnnection")) { // If process to execute need data
                                    baseApp.showToast("Conéctate a Internet o revisa la conexión al Servidor");
                                    finish();
                                } else {
                                    baseApp.showAlertDialog("error", "Error", "Prende tu señal de datos o conéctate a una red WIFI para poder descargar los datos", true);
                                }
                            }
                        } else {
                            if (process.equals("checkConnnection")) { // If process to execute need data
                                baseApp.showToast("Conéctate a Internet o revisa la conexión al Servidor");
                                finish();
                            } else {
                                baseApp.showAlertDialog("error", "Error", "No hay conexión al Servidor, reconfigura los datos de conexión e inténtalo de nuevo.", true);
                            }
                        }
                    } catch (Exception ex) {
                        baseApp.showAlert("Error", "Ocurrió un error, reporta el siguiente error al Dpto de Sistemas: " + ex);
                    }

                    dialog.dismiss();
                }).start(), 1000);
                break;
        }
    }

    // Get user location
    public void getLocation() {
        try {
            // Without location permission no updates are requested, so the coordinates stay 0 and
            // checkUploadData keeps asking the user to resend.
            if (baseApp.statusPermissionUbication()) { // Check if can use ubication
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Uses the network provider, so the provider enable and disable callbacks that
                // drive locationDisabled refer to that provider.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
            } else {
                baseApp.showToast("Por favor, activa el permiso de ubicación.");
            }
        } catch (SecurityException e) {
            // requestLocationUpdates throws SecurityException when permission is missing at call
            // time; here it is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitudeUser = location.getLatitude(); // Get latitude
        longitudeUser = location.getLongitude(); // Get longitude

        // The copies skip zero readings: fixes of (19.4, -99.1) and then (0, -99.2) leave
        // latitudeUser2 at 19.4 and longitudeUser2 at -99.2.
        if (latitudeUser != 0) {
            latitudeUser2 = latitudeUser;
        }

        if (longitudeUser != 0) {
            longitudeUser2 = longitudeUser;
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        locationDisabled = false;
    }

    @Override
    public void onProviderDisabled(String s) {
        baseApp.showToast("GPS desactivado. Por favor, actívalo");

        locationDisabled = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers the updates removed in onPause, and refreshes button visibility because the
        // user may return from the photo screen with new photos.
        getLocation();
        buttonCameraControl(); // Control camera button depending on if saved data exist
        // A log entry naming the folio and embarque is written each time the screen resumes.
        baseApp.saveLog("Problema de Entrega del Pedido "+nFolio+", del Embarque "+nEmbarque);
    }

    @Override
    public void onPause() {
        super.onPause();

        // locationManager stays null when permission was missing, so there is nothing to remove.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes only the UI-thread instance; the worker-thread instances are closed by their
        // try-with-resources blocks.
        realm.close();
    }

    @Override
    public void finish() {
        super.finish();
        // Each finish call, including the up arrow and the success paths, plays the reverse of the
        // opening slide animation set in onCreate.
        overridePendingTransition(R.anim.slide_down_reverse, R.anim.slide_up_reverse);
    }

    // Upload images in Async task
    private class uploadImagesTask extends AsyncTask<Void, String, Void> { //asyntask que ayuda a mostrar el progreso y
        private Context mContext; //no interrumpir el ui
        /**
         * This field shadows the activity's dialog inside the task, so the two dialogs are shown
         * and dismissed independently.
         */
        private ProgressDialog dialog; //para determinar el progreso de la carga

        public uploadImagesTask(Context context) { //constructor
            mContext = context;

            dialog = new ProgressDialog(mContext); //inicializamos el progress dialog
        }

        @Override
        protected void onPreExecute() { //antes de ejecutar
            // Reset before each run so that onPostExecute reports only errors from this upload.
            errors = "";

            dialog.setTitle("Procesando...");
            dialog.setMessage("Espera unos momentos...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... param) {
            try (Realm realm = Realm.getDefaultInstance()) {
                // Brings this instance up to the latest committed data, including the detail
                // updates written by uploadData.
                realm.refresh();

                listsDetails = realm.where(Detalles_Relaciones.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).findAll();

                if (listsDetails.size() > 0) { // If exist any detail related with embarque and folio
                    // Only photos not yet sent are uploaded, so running again after a partial
                    // failure retries only the remaining ones.
                    imagesUpload = realm.where(Fotos_Embarques.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).equalTo("enviada", false).findAll();

                    baseApp.showLog("Data: embarque: " + nEmbarque + ", folio: " + nFolio);

                    int countImages = imagesUpload.size();

                    baseApp.showLog("images: " + imagesUpload);

                    if (countImages > 0) { // If there are images to upload
                        // Each photo is handled on its own: a failure sets errors and the loop
                        // moves to the next photo, so errors ends up holding the last failure
                        // message.
                        for (Fotos_Embarques photo : imagesUpload) { // Each photo data
                            try {
                                // The local file is base64-encoded and posted synchronously with
                                // call.execute, which is possible because this runs in
                                // doInBackground.
                                encodedImage = baseApp.convertFileTo64(photo.getLocal_path());

                                baseApp.showLog(encodedImage);

                                Call<WResponse> call = MDSClient
                                        .getInstance()
                                        .getApi()
                                        .uploadFile(encodedImage);

                                Response<WResponse> response = call.execute();

                                WResponse res = response.body();

                                // Retrofit gives a null body for unsuccessful responses, and that
                                // counts as an upload failure for this photo.
                                if (res != null) { // If response is not null
                                    // The response message is taken as the uploaded image's URL
                                    // and bound as parameter 4.
                                    urlImage = res.getMessage();

                                    baseApp.showLog("URL: " + urlImage);

                                    PreparedStatement loComando = baseApp.execute_SP("EXECUTE ERP_CIE.dbo.Sube_Foto_Detalle_Reparto_2023 ?, ?, ?, ?, ?, ?");

                                    if (loComando == null) {
                                        baseApp.showLog("Error al Crear SP Sube_Foto_Detalle_Reparto_2023");
                                        errors = "No se pudo guardar la imagen en el Servidor.";
                                    } else {
                                        try  {
                                            listsDetails = realm.where(Detalles_Relaciones.class).equalTo("embarque", nEmbarque).equalTo("folio", nFolio).findAll();

                                            if (listsDetails.size() > 0) { // Check if detail exists
                                                // Unlike uploadData, the detail and user ids are
                                                // bound with setInt here, and the comment parameter
                                                // is the string "0".
                                                loComando.setInt(1, listsDetails.get(0).getDetalle()); // Pedido
                                                loComando.setInt(2, nUser); // Logged user
                                                loComando.setString(3, String.valueOf(0)); // Comentario
                                                loComando.setString(4, urlImage); // Image path
                                                loComando.setDouble(5, latitudeUser); // Location Latitude
                                                loComando.setDouble(6, longitudeUser); // Location Longitude

                                                baseApp.showLog("SQL PARAMETERS 1: "+listsDetails.get(0).getDetalle());
                                                baseApp.showLog("SQL PARAMETERS 2: "+nUser);
                                                baseApp.showLog("SQL PARAMETERS 3: "+0);
                                                baseApp.showLog("SQL PARAMETERS 4: "+urlImage);
                                                baseApp.showLog("SQL PARAMETERS 5: "+latitudeUser);
                                                baseApp.showLog("SQL PARAMETERS 6: "+longitudeUser);

                                                ResultSet Datos = loComando.executeQuery();

                                                while (Datos.next()) {
                                                    // On exito 1 the photo is stamped with the current
                                                    // date and marked sent in a write transaction on
                                                    // this thread's Realm.
                                                    if (Datos.getInt("exito") == 1) {
                                                        baseApp.showLog("Imagen subida con éxito");

                                                        realm.beginTransaction(); // Begin write transaction

                                                        photo.setFecha_enviada(baseApp.getCurrentDateFormated());
                                                        photo.setEnviada(true);

                                                        realm.commitTransaction(); // Commit work
                                                    } else {
                                                        baseApp.showLog("Ocurrió un error.");
                                                        errors = "No se pudo guardar la imagen en el Servidor.";
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            baseApp.showLog("Error en SP Sube_Foto_Detalle_Reparto_2023, reporta el siguiente error al departamento de Sistemas: " + ex + " y se detuvo el proceso");
                                            errors = ex.toString();
                                            ex.printStackTrace();
                                        } finally {
                                            loComando.close(); // Also closes its result set
                                        }
                                    }
                                } else {
                                    errors = "Ocurrió un error al subir la imagen";
                                }
                            } catch (Exception ex) {
                                baseApp.showLog(ex.toString());

                                errors = ex.toString();

                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // With no unsent photos, errors is set, so onPostExecute shows this
                        // message instead of finishing.
                        errors = "No hay imágenes que subir";
                    }
                } else {
                    errors = "No se encontraron detalles de la relación";
                }
            } catch (Exception ex) {
                baseApp.showLog(ex.toString());

                errors = ex.toString();
            }
            // The outcome reaches onPostExecute only through the errors field and the Realm
            // updates.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... s) { //la ui se ejecuta en este método
        }

        @Override
        protected void onPostExecute(Void result) { // Cuando termina todo el proceso
            // The helpers are rebuilt with the task's context before the result is shown.
            baseApp = new BaseApp(mContext);
            functionsApp = new FunctionsApp(mContext);

            if (dialog.isShowing()) {
                dialog.dismiss(); // Cerramos el progress dialog
            }

            // An empty errors string finishes the screen with a success toast. Otherwise the
            // recorded message is shown and the screen stays open, so a new long press can resend.
            if (errors.isEmpty()) { // Si no hubo errores
                baseApp.showToast("Todo guardado con éxito.");
                finish();
            } else { // Se muestran los errores
                baseApp.showAlert("Errores", errors);
            }
        }
    }
}
