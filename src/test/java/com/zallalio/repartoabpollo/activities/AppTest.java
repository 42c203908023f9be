/*
 * Base for the screen tests under Robolectric: each test starts from an empty Realm and freshly
 * started StandIns servers, with AsyncTasks run inline and location and storage permissions
 * granted. The helpers open screens by Intent, advance the main looper in whole seconds or until a
 * condition holds, plant a location fix, and read back what the screens showed or stored. Web API
 * answers arrive on other threads, so assertions about them go through waitUntil rather than a
 * fixed idle.
 */
package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.zallalio.repartoabpollo.R;

import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.models.Articulos_Embarques;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;
import com.zallalio.repartoabpollo.models.Fotos_Embarques;
import com.zallalio.repartoabpollo.models.MapRoutes;
import com.zallalio.repartoabpollo.models.Relaciones_Embarque;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standins.StandIns;

/** Starts the ERP and web API stand-ins on an empty local store, as a fresh install would meet them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Robolectric's application, fetched again before each test.
     */
    Application app;

    @Before
    public void startStandIns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing these classes before StandIns start keeps rows from an earlier test out of this
        // one.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Relaciones_Embarque.class);
            realm.delete(Detalles_Relaciones.class);
            realm.delete(Articulos_Embarques.class);
            realm.delete(MapRoutes.class);
            realm.delete(Fotos_Embarques.class);
        });
        StandIns.start(app, StandIns.SAMPLE_DATA);
        // AsyncTask bodies run synchronously on the thread that executes them, so screen work that
        // uses AsyncTask finishes within the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both permissions are granted so the statusPermission checks in BaseApp pass without a
        // request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopStandIns() {
        // Runs after every test, including one that fails.
        StandIns.stop();
    }

    /** Runs the main looper until the condition holds: web API answers arrive from other threads. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // There are 250 tries of 20 ms each, so about 5 seconds plus the idling time pass before
        // fail is called.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 5 s");
    }

    static void idleFor(int seconds) {
        // Advances the paused main looper's clock and runs everything that falls due, so posts
        // delayed by up to that many seconds run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Driver 7 of the sample data, signed in. */
    void signIn(int user, boolean supervisor) {
        SPClass.intSetSP("user", user);
        SPClass.boolSetSP("isSupervisor", supervisor);
    }

    /** Opens the app; with date_last_sync still "ND" it downloads, which the second of idling finishes. */
    MainActivity launchMain() {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(2);
        return main;
    }

    static String latestAlertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been built in this test.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location and the network provider are switched on before the fix is simulated, so
        // listeners on that provider receive it.
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.simulateLocation(fix);
        idleFor(1);
    }

    static void send(Activity screen) {
        // Sending is triggered with a long press, and the two seconds of idling let the screen's
        // posted work run.
        screen.findViewById(R.id.btnSend).performLongClick();
        idleFor(2);
    }

    static String snackbarText(Activity screen) {
        return ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    static Detalles_Relaciones localDetail(int folio) {
        // Null when the folio was never downloaded.
        return Realm.getDefaultInstance().where(Detalles_Relaciones.class).equalTo("folio", folio).findFirst();
    }

    static int openRealms() {
        // Compared before and after a screen's lifecycle to check that the screen closes every
        // Realm it opens.
        return Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
    }

    /** The ERP stand-in forgets a detalle, so its procedures answer exito 0 for it. */
    static void erpForgets(int detalle) {
        // Stored numbers may not be Integer, so they are compared through Number.intValue.
        StandIns.erp.tables.get("detalles").removeIf(d -> ((Number) d.get("detalle")).intValue() == detalle);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent extras) {
        // The extras Intent is retargeted at the screen class in place.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    Intent nextStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so repeated calls check the screens in the
        // order they were started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }
}
