/*
 * Captures a signature and a name typed into editTextTextPersonName for one delivery detail,
 * chosen by the nEmbarque and nFolio extras, and reports them to the server. onCreate checks the
 * extras and the storage permission, wires the pad and buttons, and starts network location
 * updates that fill latitudeUser and longitudeUser. A long press on send runs checkUploadData,
 * which needs the provider enabled, a non-zero fix and a non-empty pad before it starts
 * uploadImagesTask. On a background thread the task uploads the signature as Base64 PNG, stores
 * the returned URL through one stored procedure, then calls uploadData to mark the detail
 * delivered on the server and in Realm. The shared errors string, reset before each run, decides
 * whether onPostExecute closes the screen or shows an alert.
 */
package com.zallalio.repartoabpollo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.api.MDSClient;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.models.Articulos_Embarques;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;
import com.zallalio.repartoabpollo.models.WResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements LocationListener so the activity itself receives the updates registered in
 * getLocation and the provider enable/disable callbacks.
 */
public class SignaturePadActivity extends AppCompatActivity implements LocationListener {
    SPClass spClass = new SPClass(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    BaseApp baseApp = new BaseApp(this);

    Button btnSend, btnClean;
    EditText editTextTextPersonName;
    ImageButton imgIcoBack;
    SignaturePad mSignaturePad;
    /**
     * nEmbarque and nFolio together select the Detalles_Relaciones records used by every query
     * here; onCreate closes the screen if either is 0. nUser comes from the preference key user
     * and is sent as the second stored procedure parameter.
     */
    int nEmbarque, nFolio, nUser;
    /**
     * Set by onProviderDisabled and cleared by onProviderEnabled; while true, checkUploadData
     * refuses to send.
     */
    Boolean locationDisabled = false;
    /**
     * 0.0 means no fix yet: checkUploadData and doInBackground only proceed when both latitudeUser
     * and longitudeUser are non-zero. The copies ending in 2 keep the last non-zero values.
     */
    double latitudeUser = 0.0, longitudeUser = 0.0, latitudeUser2 = 0.0, longitudeUser2 = 0.0;
    /**
     * errors is shared by the task and uploadData: onPreExecute empties it, each failing step
     * overwrites it, and onPostExecute treats an empty string as success.
     */
    String errors, urlImage, encodedImage;
    /**
     * Passed to requestLocationUpdates as the minimum time in milliseconds and minimum distance in
     * meters between updates.
     */
    private static final long MIN_TIME = 400;
    private static final float MIN_DISTANCE = 1000;
    LocationManager locationManager;

    /**
     * Instance for the UI thread, replaced in checkUploadData and closed in onDestroy; background
     * work opens its own instances because a Realm instance belongs to the thread that opened it.
     */
    private Realm realm;
    private RealmResults<Articulos_Embarques> listsArticles;
    private RealmResults<Detalles_Relaciones> listsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_pad);
        getSupportActionBar().hide();

        // The configuration is set before the default instance is requested.
        baseApp.setUpRealmConfig();
        realm = Realm.getDefaultInstance();

        if (getIntent().getExtras() != null) {
            nEmbarque = getIntent().getExtras().getInt("nEmbarque");
            nFolio = getIntent().getExtras().getInt("nFolio");
            // finish() only schedules the close, so the rest of onCreate still runs with these
            // values.
            if (nFolio == 0 || nEmbarque == 0) {
                baseApp.showLog("folio: " + nFolio + ", embarque: " + nEmbarque);
                baseApp.showToast("No se pudo seleccionar el folio del detalle, correctamente, inténtalo de nuevo.");
                finish();
            } else {
                // Without the storage permission the screen closes and the user must reopen it
                // after granting it.
                if (!baseApp.statusPermissionWriteExternalStorage()){
                    baseApp.showToast("Activa el permiso de Almacenamiento, regresa y abre de nuevo esta sección.");
                    finish();
                }
            }
        } else {
            nFolio = 0;
            nEmbarque = 0;
            baseApp.showToast("Ocurrió un error, inténtalo de nuevo");
            finish();
        }
        nUser = SPClass.intGetSP("user");
        imgIcoBack = findViewById(R.id.imgIcoBack);
        btnClean = findViewById(R.id.btnClean);
        editTextTextPersonName = findViewById(R.id.editTextTextPersonName);
        btnSend = findViewById(R.id.btnSend);
        mSignaturePad = findViewById(R.id.signature_pad);

        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                //Event triggered when the pad is touched
            }

            @Override
            public void onSigned() {
                //Event triggered when the pad is signed
            }

            @Override
            public void onClear() {
                //Event triggered when the pad is cleared
            }
        });

        imgIcoBack.setOnClickListener(v -> finish());
        btnClean.setOnClickListener(v -> mSignaturePad.clear());
        // Sending needs a long press; returning false leaves the event unconsumed.
        btnSend.setOnLongClickListener(v -> {
            checkUploadData();
            return false;
        });

        baseApp.darkenStatusBar(this, ContextCompat.getColor(this, R.color.white));

        // Until the first location update arrives both coordinates stay 0.0 and checkUploadData
        // refuses to send.
        getLocation();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public void checkUploadData() {
        try {
            // The new instance is obtained before the old one is closed, so realm never refers to
            // a closed instance while the query below runs.
            Realm previous = realm;
            realm = Realm.getDefaultInstance();
            previous.close();
            // Checks run in order: provider enabled, then a non-zero fix, then a non-empty pad;
            // only the last path starts the upload.
            if (locationDisabled) {
                baseApp.showToast("Por favor, activa el GPS");
            } else {
                if (latitudeUser != 0.0 && longitudeUser != 0.0) {
                    if (mSignaturePad.isEmpty()) {
                        baseApp.showSnackBar("Por favor, firme en el recuadro blanco.");
                    } else {
                        // If no record matches, findFirst returns null and the calls on detalle
                        // throw, which the catch below shows as a toast.
                        Detalles_Relaciones detalle = realm.where(Detalles_Relaciones.class)
                                .equalTo("embarque", nEmbarque)
                                .equalTo("folio", nFolio)
                                .findFirst();
                        baseApp.showLog("Diferencia: " + baseApp.distanceBetweenCoordinates(latitudeUser, longitudeUser, detalle.getLatitud(), detalle.getLongitud()));
                        // The margin_map string resource is parsed as an int and compared with the
                        // distance to the stored coordinates; beyond it the address is passed to
                        // saveErrorDomicilio, but the upload starts in both cases.
                        if (baseApp.distanceBetweenCoordinates(latitudeUser, longitudeUser, detalle.getLatitud(), detalle.getLongitud()) > Integer.parseInt(baseApp.getStringText(R.string.margin_map))) {
                            baseApp.saveErrorDomicilio(detalle.getDomicilio());
                        }

                        uploadImagesTask task = new uploadImagesTask(this);
                        task.execute();
                    }
                } else {
                    // Requests updates again and asks the user to retry once a fix has arrived.
                    getLocation();
                    baseApp.showToast("No se terminó de obtener su ubicación, vuelva a enviar el proceso.");
                }
            }
        } catch (Exception ex) {
            baseApp.showToast("Ocurrió el error: " + ex);
        }
    }

    public void getLocation() {
        try {
            if (baseApp.statusPermissionUbication()) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Updates come from the network provider, so onProviderDisabled and
                // onProviderEnabled refer to that provider.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME,
                        MIN_DISTANCE, this);
            } else {
                baseApp.showToast("Por favor, activa el permiso de ubicación.");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread from doInBackground and opens its own Realm instance there,
     * closed when it ends. It marks the detail as delivered on the server and then in the local
     * database; a failure is left in errors.
     */
    public void uploadData() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The seven placeholders are filled below in order; a null statement means it could
            // not be created and is reported through errors.
            PreparedStatement loComando = baseApp.execute_SP("EXECUTE ERP_CIE.dbo.Marca_Detalle_Reparto_Entregado_2023B ?, ?, ?, ?, ?, ?, ?");

            if (loComando == null) {
                baseApp.showLog("Error al Crear SP Marca_Detalle_Reparto_Entregado_2023");
                errors = "No se pudo marcar el detalle como Entregado en el Servidor.";
            } else {
                try {
                    // Only the first matching record's getDetalle value is sent; if none match,
                    // the server call is skipped and errors is set.
                    listsDetails = realm.where(Detalles_Relaciones.class)
                            .equalTo("embarque", nEmbarque)
                            .equalTo("folio", nFolio)
                            .findAll();

                    if (listsDetails.size() > 0) {
                        loComando.setInt(1, listsDetails.get(0).getDetalle());
                        loComando.setInt(2, nUser);
                        // Parameter 3 is an empty string, parameter 4 the typed name, parameters 5
                        // and 6 the current fix, parameter 7 true.
                        loComando.setString(3, "");
                        loComando.setString(4, editTextTextPersonName.getText().toString());
                        loComando.setDouble(5, latitudeUser);
                        loComando.setDouble(6, longitudeUser);
                        loComando.setBoolean(7, true);

                        baseApp.showLog("SQL PARAMETERS 1: " + listsDetails.get(0).getDetalle());
                        baseApp.showLog("SQL PARAMETERS 2: " + nUser);
                        baseApp.showLog("SQL PARAMETERS 3: ");
                        baseApp.showLog("SQL PARAMETERS 4: " + editTextTextPersonName.getText().toString());
                        baseApp.showLog("SQL PARAMETERS 5: " + latitudeUser);
                        baseApp.showLog("SQL PARAMETERS 6: " + longitudeUser);
                        baseApp.showLog("SQL PARAMETERS 7: " + true);

                        // Each result row carries an exito column; 1 means the server accepted the
                        // change, anything else sets errors.
                        ResultSet Datos = loComando.executeQuery();
                        while (Datos.next()) {
                            if (Datos.getInt("exito") == 1) {
                                baseApp.showLog("Detalle marcado como Entregado con éxito");
                                // On success every local record with this nEmbarque and nFolio is
                                // marked sent with recibio set to Completo, not only the first one
                                // sent to the server.
                                listsDetails = realm.where(Detalles_Relaciones.class)
                                        .equalTo("embarque", nEmbarque)
                                        .equalTo("folio", nFolio)
                                        .findAll();
                                int countDetails = listsDetails.size();
                                if (countDetails > 0) {
                                    for (Detalles_Relaciones detail : listsDetails) {
                                        // One transaction per record; if a later commit throws,
                                        // earlier records stay committed and the exception lands
                                        // in the catch below.
                                        realm.beginTransaction();
                                        detail.setEnviado(true);
                                        detail.setRecibio("Completo");
                                        realm.commitTransaction();
                                    }
                                }
                            } else {
                                baseApp.showLog("Ocurrió un error.");
                                errors = "No se pudo marcar el detalle como Entregado en el Servidor.";
                            }
                        }
                    } else {
                        baseApp.showLog("No se pudo sincronizar el cambio en el Servidor.");
                        errors = "No se pudo sincronizar el cambio en el Servidor.";
                    }
                } catch (Exception ex) {
                    baseApp.showLog("Error en SP Marca_Detalle_Reparto_Entregado_2023, reporta el siguiente error al departamento de Sistemas: " + ex + " y se detuvo el proceso");
                    // Errors from uploadData replace any message left by the image step; a
                    // successful run leaves an earlier message in place, so the alert still
                    // appears.
                    errors = ex.toString();
                } finally {
                    loComando.close(); // Also closes its result set
                }
            }
        } catch (Exception ex) {
            baseApp.showLog("Ocurrió el error: " + ex);
            errors = ex.toString();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update overwrites the current fix, even with 0.0.
        latitudeUser = location.getLatitude();
        longitudeUser = location.getLongitude();
        if (latitudeUser != 0.0) {
            latitudeUser2 = latitudeUser;
        }
        if (longitudeUser != 0.0) {
            longitudeUser2 = longitudeUser;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        baseApp.showToast("GPS desactivado. Por favor, actívalo");
        // Blocks sending until onProviderEnabled clears the flag.
        locationDisabled = true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        locationDisabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the same entry can be saved
        // several times.
        baseApp.saveLog("Firma de Entrega del Pedido " + nFolio + ", del Embarque " + nEmbarque);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationManager is only set when the permission was granted in getLocation, hence the
        // null check before removing this listener.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Closes the UI-thread instance last held in the field, including the one swapped in by
        // checkUploadData.
        realm.close();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including the back icon and a successful upload, uses the reverse
        // slide animation.
        overridePendingTransition(R.anim.slide_down_reverse, R.anim.slide_up_reverse);
    }

    /**
     * Runs the whole upload off the UI thread behind a non-cancelable progress dialog, then
     * reports success or errors on the UI thread.
     */
    private class uploadImagesTask extends AsyncTask<Void, String, Void> {
        private ProgressDialog dialog;
        private Context mContext;

        public uploadImagesTask(Context context) {
            this.mContext = context;
            // The dialog is built with the context passed in, the activity, so it is shown over
            // this screen.
            dialog = new ProgressDialog(mContext);
        }

        @Override
        protected void onPreExecute() {
            // Clearing errors here makes each attempt start from success; any step that fails
            // writes its message back.
            errors = "";

            dialog.setTitle("Procesando...");
            dialog.setMessage("Espera unos momentos...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try (Realm realm = Realm.getDefaultInstance()) {
                // refresh brings this background instance up to date with the latest committed
                // data before querying.
                realm.refresh();

                // If either coordinate is 0.0 nothing is uploaded and errors stays empty, so
                // onPostExecute reports success.
                if (latitudeUser != 0.0 && longitudeUser != 0.0) {
                    listsDetails = realm.where(Detalles_Relaciones.class)
                            .equalTo("embarque", nEmbarque)
                            .equalTo("folio", nFolio).findAll();

                    if (listsDetails.size() > 0) {
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // The pad bitmap is compressed to PNG; PNG is lossless, so the quality
                            // value 100 does not change the output. Base64.DEFAULT inserts line
                            // breaks into the encoded text.
                            mSignaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                            baseApp.showLog(encodedImage);

                            Call<WResponse> call = MDSClient.getInstance().getApi().uploadFile(encodedImage);
                            // execute() is the blocking Retrofit call, allowed here because this
                            // runs on the background thread.
                            Response<WResponse> response = call.execute();
                            WResponse res = response.body();

                            if (res != null) {
                                // The message field of the response is used as the stored image
                                // URL.
                                urlImage = res.getMessage();
                                baseApp.showLog("URL: " + urlImage);

                                // The six placeholders are filled below: detail id, user, the
                                // string 0, the image URL and the current fix.
                                PreparedStatement loComando = baseApp.execute_SP("EXECUTE ERP_CIE.dbo.Sube_Foto_Detalle_Reparto_2023 ?, ?, ?, ?, ?, ?");

                                if (loComando == null) {
                                    baseApp.showLog("Error al Crear SP Sube_Foto_Detalle_Reparto_2023");
                                    errors = "No se pudo guardar la firma en el Servidor.";
                                } else {
                                    try {
                                        listsDetails = realm.where(Detalles_Relaciones.class)
                                                .equalTo("embarque", nEmbarque)
                                                .equalTo("folio", nFolio)
                                                .findAll();

                                        if (listsDetails.size() > 0) {
                                            loComando.setInt(1, listsDetails.get(0).getDetalle());
                                            loComando.setInt(2, nUser);
                                            loComando.setString(3, String.valueOf(0));
                                            loComando.setString(4, urlImage);
                                            loComando.setDouble(5, latitudeUser);
                                            loComando.setDouble(6, longitudeUser);

                                            baseApp.showLog("SQL PARAMETERS 1: " + listsDetails.get(0).getDetalle());
                                            baseApp.showLog("SQL PARAMETERS 2: " + nUser);
                                            baseApp.showLog("SQL PARAMETERS 3: " + String.valueOf(0));
                                            baseApp.showLog("SQL PARAMETERS 4: " + urlImage);
                                            baseApp.showLog("SQL PARAMETERS 5: " + latitudeUser);
                                            baseApp.showLog("SQL PARAMETERS 6: " + longitudeUser);

                                            ResultSet Datos = loComando.executeQuery();
                                            while (Datos.next()) {
                                                if (Datos.getInt("exito") == 1) {
                                                    baseApp.showLog("Imagen subida con éxito");
                                                } else {
                                                    baseApp.showLog("Ocurrió un error.");
                                                    errors = "No se pudo guardar la firma en el Servidor.";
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
                        // Marking the detail delivered runs after the image step whatever its
                        // outcome, as long as a matching record exists.
                        uploadData();
                    } else {
                        errors = "No se encontraron detalles de la relación";
                    }
                }
            } catch (Exception ex) {
                baseApp.showLog(ex.toString());
                errors = ex.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... strings) {

        }

        @Override
        protected void onPostExecute(Void result) {
            // The helpers are recreated with the activity context before showing the toast or
            // alert.
            baseApp = new BaseApp(mContext);
            functionsApp = new FunctionsApp(mContext);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // An empty errors string means every step succeeded, so the screen closes; otherwise
            // the alert lists the last error and the screen stays open for a retry.
            if (errors.isEmpty()) {
                baseApp.showToast("Todo guardado con éxito.");
                finish();
            } else {
                baseApp.showAlert("Errores", errors);
            }
        }
    }
}
