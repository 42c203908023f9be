/*
 * Checks the shipment list screen: the first download that replaces the local store, the all-data
 * and supervisor filters, and the alerts for no network, an unreachable ERP and a failed version
 * check. It also covers reopening a saved shipment, the visit log and the redirect to the update
 * screen. Where a case only needs the screen's other start-up work, it writes a date_last_sync
 * other than "ND" before launching, so no download runs.
 */
package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;
import com.zallalio.repartoabpollo.models.MapRoutes;
import com.zallalio.repartoabpollo.models.Relaciones_Embarque;

import io.realm.Realm;

import org.junit.Test;

import standins.StandIns;

public class MainActivityTest extends AppTest {
    /**
     * Reads the shipment label of a visible row, so the row must already be laid out.
     */
    static String rowText(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.recyclerViewRelations);
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtEmbarque)).getText().toString();
    }

    @Test
    public void emptyStoreShowsNoDataLayout() {
        // With a sync date set, the launch does no download, so the list reads the empty store.
        SPClass.strSetSP("date_last_sync", "2026-12-01 08:00:00");
        MainActivity main = launchMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutNoData).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerViewRelations).getVisibility());
    }

    @Test
    public void firstLaunchReplacesStoreWithDriversOpenShipments() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // A leftover shipment row and route row that the download has to clear.
            r.copyToRealm(new Relaciones_Embarque(1, 7, 0, 0, "", "", "EN RUTA", "", "", "", "", "", "", "", 7));
            r.copyToRealm(new MapRoutes(1, 0, "viejo", 0, 0, 0, 7));
        });
        signIn(7, false);
        MainActivity main = launchMain();

        // Only shipment 1001 remains: the leftover row is replaced, not kept beside it.
        assertEquals(1, realm.where(Relaciones_Embarque.class).findAll().size());
        assertEquals("Embarque #1001", rowText(main, 0));
        assertEquals(2, realm.where(Detalles_Relaciones.class).equalTo("embarque", 1001).findAll().size());
        // The seeded route is gone, and both routes come from the download.
        assertEquals(2, realm.where(MapRoutes.class).findAll().size());
        assertNotEquals("ND", SPClass.strGetSP("date_last_sync"));
    }

    @Test
    public void allDataCheckboxAddsClosedShipmentNewestFirst() {
        signIn(7, false);
        MainActivity main = launchMain();
        // The checkbox stores its state at once, before any sync.
        main.chkboxAllData.setChecked(true);
        assertTrue(SPClass.boolGetSP("bAllDataDistribution"));

        // A new sync is needed before the wider set of shipments appears.
        main.syncData();
        idleFor(2);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerViewRelations)).getAdapter().getItemCount());
        // The closed shipment 1002 sorts above the open 1001.
        assertEquals("Embarque #1002", rowText(main, 0));
    }

    @Test
    public void supervisorSwitchListsEveryDriverAndIsHiddenFromDrivers() {
        signIn(7, false);
        // A driver who is not a supervisor never sees the switch.
        assertEquals(View.GONE, launchMain().switchSupervisor.getVisibility());

        signIn(9, true);
        SPClass.strSetSP("date_last_sync", "2026-12-01 08:00:00");
        MainActivity main = launchMain();
        assertEquals(View.VISIBLE, main.switchSupervisor.getVisibility());
        // Turning the switch on stores the mode and reloads the list, which then shows shipment
        // 1003 above 1001.
        main.switchSupervisor.setChecked(true);
        idleFor(2);
        assertTrue(SPClass.boolGetSP("modeSupervisor"));
        assertEquals("Embarque #1003", rowText(main, 0));
        assertEquals("Embarque #1001", rowText(main, 1));
    }

    @Test
    public void noNetworkShowsErrorAlSincronizar() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, BaseApp.isOnline returns false, and the screen shows its sync
        // error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launchMain();
        assertEquals("Error al sincronizar", latestAlertTitle());
    }

    @Test
    public void unreachableErpShowsErrorAlCargar() {
        // Moving ipLocal off the StandIns server makes the ERP download fail.
        SPClass.strSetSP("ipLocal", "127.0.0.1:1");
        launchMain();
        assertEquals("Error al cargar", latestAlertTitle());
    }

    @Test
    public void versionCheckFailureIsShownToSuperUsersOnly() throws Exception {
        SPClass.strSetSP("date_last_sync", "2026-12-01 08:00:00");
        // The same unreachable address makes the version check fail, while the sync date avoids
        // the download and its alert.
        SPClass.strSetSP("ipLocal", "127.0.0.1:1");
        launchMain();
        // The half-second sleep gives the failed call time to come back before idling, and a
        // normal user still sees no alert.
        Thread.sleep(500);
        idleFor(1);
        assertEquals(null, latestAlertTitle());

        SPClass.boolSetSP("isSuperUser", true);
        launchMain();
        // For a super user, the same failure shows an alert.
        waitUntil(() -> "Error SUPERUSER".equals(latestAlertTitle()));
    }

    @Test
    public void reopensEmbarkLeftOpenAndForgetsIt() {
        SPClass.strSetSP("date_last_sync", "2026-12-01 08:00:00");
        // A shipment saved as left open on an earlier run.
        SPClass.intSetSP("nEmbark", 1001);
        MainActivity main = launchMain();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EmbarkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1001, started.getIntExtra("nEmbarque", 0));
        // The setting is cleared after one use, so the next launch stays on the list.
        assertEquals(0, SPClass.intGetSP("nEmbark"));
    }

    @Test
    public void visitIsLoggedToTheApi() throws Exception {
        signIn(7, false);
        launchMain();
        waitUntil(() -> !StandIns.api.logs.isEmpty());
        assertEquals("Pantalla Principal: Lista de Embarques", StandIns.api.logs.get(0).get("pantalla").getAsString());
        assertEquals(7, StandIns.api.logs.get(0).get("usuario").getAsInt());
        // db_host is the address the app resolves through SPClass, which is the address StandIns
        // serves on.
        assertEquals(StandIns.api.address(), StandIns.api.logs.get(0).get("db_host").getAsString());
    }

    @Test
    public void oldVersionOpensUpdateScreen() throws Exception {
        // A minimum version above the app's own makes the list screen start the update screen and
        // close itself.
        StandIns.api.lastMinVersion = "1.6.0.0";
        SPClass.strSetSP("date_last_sync", "2026-12-01 08:00:00");
        MainActivity main = launchMain();
        waitUntil(() -> main.isFinishing());
        assertEquals(UpdateAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
