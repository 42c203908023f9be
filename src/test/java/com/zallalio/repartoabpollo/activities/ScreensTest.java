package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.api.ABPolloAPI;
import com.zallalio.repartoabpollo.api.MDSClient;
import com.zallalio.repartoabpollo.application.SPClass;

import org.junit.Test;

import standins.StandIns;

public class ScreensTest extends AppTest {
    /**
     * Replaces the EditText's whole text; if the id names a view of another type, the cast throws
     * ClassCastException.
     */
    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Works for EditText too, since it extends TextView; getText() gives a CharSequence, which is
     * turned into a String for assertEquals.
     */
    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void mainMenuOpensItsScreens() {
        SPClass.strSetSP("date_last_sync", "2026-12-01 08:00:00");
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.menu_option_account);
        nextStarted(main, AccountActivity.class);
        shadowOf(main).clickMenuItem(R.id.nav_option_change_connection);
        nextStarted(main, ChangeConnectionActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_option_about);
        nextStarted(main, AboutActivity.class);
        // By the end of the three menu choices MainActivity has called finish(), so it does not
        // stay underneath the screens it opened.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndBackReturnsToList() {
        AboutActivity about = open(AboutActivity.class, new Intent()).get();
        assertEquals("Versión 1.5.5.2", text(about, R.id.txtVersion));
        // Back starts MainActivity explicitly, which nextStarted checks, instead of only
        // uncovering one beneath About.
        about.onBackPressed();
        nextStarted(about, MainActivity.class);
        assertTrue(about.isFinishing());
    }

    @Test
    public void restoreOpensUnderItsTitleAndBackReturnsToList() {
        RestoreDBActivity restore = open(RestoreDBActivity.class, new Intent()).get();
        assertEquals("Restaurar base de datos", restore.getTitle().toString());
        restore.onBackPressed();
        nextStarted(restore, MainActivity.class);
    }

    @Test
    public void updateScreenShowsTheInstalledVersion() {
        UpdateAppActivity update = open(UpdateAppActivity.class, new Intent()).get();
        assertEquals("Versión instalada: 1.5.5.2", text(update, R.id.txtInfoVersion));
    }

    @Test
    public void savedConnectionSettingsDriveTheNextSync() {
        ChangeConnectionActivity settings = open(ChangeConnectionActivity.class, new Intent()).get();
        assertEquals(StandIns.api.address(), text(settings, R.id.editTxtConnectionIPLocal));
        type(settings, R.id.editTxtConnectionDataBase, "OTRA_BD");
        settings.findViewById(R.id.btnChangeConnection).performClick();
        nextStarted(settings, MainActivity.class);
        assertEquals("OTRA_BD", SPClass.strGetSP("dataBase"));

        launchMain();
        assertEquals("Error al cargar", latestAlertTitle());
    }

    @Test
    public void connectionWithoutIpIsRefused() {
        ChangeConnectionActivity settings = open(ChangeConnectionActivity.class, new Intent()).get();
        // A single space counts as no IP, so the form is refused just as an empty field would be.
        type(settings, R.id.editTxtConnectionIPLocal, " ");
        settings.findViewById(R.id.btnChangeConnection).performClick();
        idleFor(1);
        assertEquals("Escribe la IP que se usará y la base de datos.", snackbarText(settings));
        // ipLocal keeps its earlier value, so the refused form did not store the blank IP.
        assertEquals(StandIns.api.address(), SPClass.strGetSP("ipLocal"));
    }

    @Test
    public void driverLogsInAndSyncsTheirShipments() {
        LoginActivity login = open(LoginActivity.class, new Intent()).get();
        type(login, R.id.editTxtUser, "8");
        type(login, R.id.editTxtPassword, "5678");
        login.findViewById(R.id.btnLogin).performClick();
        nextStarted(login, MainActivity.class);
        assertEquals(8, SPClass.intGetSP("user"));
        assertEquals("Luis Gómez", SPClass.strGetSP("name"));

        MainActivity main = launchMain();
        assertEquals(1, main.recyclerViewRelations.getAdapter().getItemCount());
        assertEquals("Embarque #1003", MainActivityTest.rowText(main, 0));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = open(LoginActivity.class, new Intent()).get();
        type(login, R.id.editTxtUser, "8");
        login.findViewById(R.id.btnLogin).performClick();
        idleFor(1);
        assertEquals("Escribe tu número de usuario y tu contraseña.", snackbarText(login));

        type(login, R.id.editTxtPassword, "0000");
        login.findViewById(R.id.btnLogin).performClick();
        idleFor(1);
        assertEquals("Usuario o contraseña incorrectos.", snackbarText(login));
        // user stays 0, the value that stands for no one signed in, and the login screen stays
        // open.
        assertEquals(0, SPClass.intGetSP("user"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClearsTheSession() {
        signIn(9, true);
        SPClass.strSetSP("name", "Ana Ruiz");
        SPClass.boolSetSP("isSuperUser", true);
        SPClass.boolSetSP("modeSupervisor", true);
        SPClass.strSetSP("date_last_sync", "18/12/2026 09:00");
        AccountActivity account = open(AccountActivity.class, new Intent()).get();
        assertEquals("Usuario #9", text(account, R.id.txtViewName));
        assertEquals("Ana Ruiz", text(account, R.id.txtNamePerson));

        // Exit resets user to 0 and the stored texts to ND, then hands over to LoginActivity.
        account.findViewById(R.id.btnExit).performClick();
        nextStarted(account, LoginActivity.class);
        assertEquals(0, SPClass.intGetSP("user"));
        assertEquals("ND", SPClass.strGetSP("name"));
        assertEquals("ND", SPClass.strGetSP("date_last_sync"));
        assertFalse(SPClass.boolGetSP("isSupervisor") || SPClass.boolGetSP("isSuperUser") || SPClass.boolGetSP("modeSupervisor"));
    }

    @Test
    public void apiAnswersParseIntoWResponse() throws Exception {
        new SPClass(app);
        ABPolloAPI api = MDSClient.getInstance().getApi();
        assertEquals(StandIns.api.address(), api.getConnectionData().execute().body().getMessage());
        assertEquals("1.0.0", api.getLastVersion().execute().body().getLast_min_version());
    }
}
