/*
 * Each instance wraps one Context, and the dialog, toast and snackbar helpers use it as an
 * Activity, so those helpers need an Activity context while the rest accept any Context. Every ERP
 * call opens a new jTDS connection from the server address, database and credentials that SPClass
 * holds at that moment, so a settings change takes effect on the next call. Logs go out
 * asynchronously through MDSClient, and their callbacks only write the outcome to logcat.
 * setUpRealmConfig must run before anything opens the default Realm.
 */
package com.zallalio.repartoabpollo.application;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.api.MDSClient;
import com.zallalio.repartoabpollo.models.ErrorDomicilio;
import com.zallalio.repartoabpollo.models.LogModal;
import com.zallalio.repartoabpollo.models.WResponse;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: messages, permissions, the ERP connection (jTDS, with the
 * connection settings of SPClass) and the logs sent to the web API.
 */
public class BaseApp {
    /**
     * Logcat tag for every showLog message.
     */
    private static final String TAG = "RepartoABPollo";
    private final Context context;

    /**
     * Activities build this in a field initialiser, before they are attached, so it only keeps the
     * Context.
     */
    public BaseApp(Context context) {
        this.context = context;
    }

    /**
     * Realm.init has to run before getDefaultInstance; deleteRealmIfMigrationNeeded drops the
     * local store instead of failing when the model schema changes, so the local data is lost on
     * such a change.
     */
    public void setUpRealmConfig() {
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
    }

    public void showLog(String message) {
        Log.i(TAG, message);
    }

    /**
     * Formats the current local time as year-month-day hours:minutes:seconds on a 24-hour clock; a
     * new formatter is built on every call.
     */
    public String getCurrentDateFormated() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * False when there is no active network (getActiveNetworkInfo returns null) or it is not yet
     * connected; it says nothing about whether the ERP itself answers.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The screens call the ERP from the main thread, so the thread policy allows network access.
     */
    private Connection getConnection() throws ClassNotFoundException, SQLException {
        // The permissive policy applies to the calling thread only, and it stays in force after
        // this returns.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Loading the class registers the jTDS driver with DriverManager; without it getConnection
        // finds no driver for the URL.
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        String url = "jdbc:jtds:sqlserver://" + SPClass.getCurrentIP() + "/" + SPClass.strGetSP("dataBase");
        return DriverManager.getConnection(url, SPClass.strGetSP("userSQL"), SPClass.strGetSP("passwordSQL"));
    }

    /**
     * try-with-resources closes the probe connection; any failure, whether a missing driver, an
     * unreachable host or bad credentials, is logged and turns into false.
     */
    public boolean verifyServerConnection() {
        try (Connection connection = getConnection()) {
            return connection != null;
        } catch (Exception ex) {
            showLog("Sin conexión al Servidor: " + ex);
            return false;
        }
    }

    /**
     * Returns the statement ready for its parameters, or null when the ERP can't be reached.
     */
    public PreparedStatement execute_SP(String sql) {
        try {
            // The connection opened here can be reached only through the returned statement's
            // getConnection, so whoever closes the statement also owns that connection.
            return getConnection().prepareStatement(sql);
        } catch (Exception ex) {
            // Failures are only logged, so callers must check for null before setting parameters.
            showLog("Error al conectar con el Servidor: " + ex);
            return null;
        }
    }

    /**
     * The alerts and toasts show on the UI thread, so a screen's worker thread can call them too.
     */
    public void showAlertDialog(String type, String title, String message, boolean cancelable) {
        ((Activity) context).runOnUiThread(() -> new AlertDialog.Builder(context)
                .setIcon(type.equals("error") ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("Aceptar", null)
                .show());
    }

    /**
     * Works like showAlertDialog but shows no icon and keeps the builder's default cancelable
     * setting.
     */
    public void showAlert(String title, String message) {
        ((Activity) context).runOnUiThread(() -> new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("Aceptar", null).show());
    }

    /**
     * False until the "isSuperUser" setting is written.
     */
    public boolean isSuperUser() {
        return SPClass.boolGetSP("isSuperUser");
    }

    /**
     * The what argument names the payload in the log lines. With MDSClient's executor both
     * callbacks run on the main thread; onResponse fires for every HTTP answer, error codes
     * included, so only network or parsing failures reach onFailure.
     */
    private Callback<WResponse> logCallback(String what) {
        return new Callback<WResponse>() {
            @Override
            public void onResponse(Call<WResponse> call, Response<WResponse> response) {
                showLog(what + " enviado: " + response.code());
            }

            @Override
            public void onFailure(Call<WResponse> call, Throwable t) {
                showLog("No se pudo enviar " + what + ": " + t.getMessage());
            }
        };
    }

    public void saveLog(String pantalla) {
        // The user id reads 0 when no one is signed in; the host sent is the same address that the
        // ERP and web API use.
        LogModal log = new LogModal(SPClass.getCurrentIP(), "saveLog", SPClass.intGetSP("user"), context.getString(R.string.app_name), pantalla);
        // The call is fire-and-forget: the calling screen never learns whether the log arrived.
        MDSClient.getInstance().getApi().saveLog(log).enqueue(logCallback("log"));
    }

    public void saveErrorDomicilio(int domicilio) {
        // Sent the same way as saveLog, with the address id in place of the app and screen names.
        ErrorDomicilio error = new ErrorDomicilio(SPClass.getCurrentIP(), "saveErrorDomicilio", SPClass.intGetSP("user"), domicilio);
        MDSClient.getInstance().getApi().saveErrorDomicilio(error).enqueue(logCallback("error de domicilio"));
    }

    public void showToast(String message) {
        ((Activity) context).runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    public void showSnackBar(String message) {
        // Unlike the toast and dialog helpers, this one is not posted to the UI thread, so it must
        // be called from that thread; the bar attaches to the Activity's content view.
        Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Distance in metres between two coordinates.
     */
    public double distanceBetweenCoordinates(double latitude1, double longitude1, double latitude2, double longitude2) {
        // With a one-element array, distanceBetween fills in only the distance and skips the
        // bearings.
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        // The result has float precision; for example, two points 0.1 degrees of latitude apart
        // give about 11 100 metres.
        return results[0];
    }

    public String getStringText(int resId) {
        return context.getString(resId);
    }

    /**
     * True only when fine location is granted; coarse location alone gives false.
     */
    public boolean statusPermissionUbication() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean statusPermissionWriteExternalStorage() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Colours the status bar a shade darker than the given colour.
     */
    public void darkenStatusBar(Activity activity, int color) {
        // The HSV value is scaled by 0.8, so a colour with value 1.0 becomes 0.8 with hue and
        // saturation unchanged; HSVToColor without an alpha argument returns an opaque colour.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        activity.getWindow().setStatusBarColor(Color.HSVToColor(hsv));
    }

    public String convertFileTo64(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the length on disk, cast to int, so the whole file is read into
        // memory; if the file shrinks before it is read, readFully throws EOFException.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            input.readFully(bytes);
        }
        // Base64.DEFAULT wraps the output with a line break every 76 characters.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
