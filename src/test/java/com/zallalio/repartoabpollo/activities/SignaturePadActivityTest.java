/*
 * Tests the signature screen that closes a delivery. Setup signs in driver 7; open() starts the
 * pad for shipment 1001 and folio 301 and fixes the location, and signed() also draws a stroke and
 * types the receiver. Checks cover the upload, the ERP detalle row, the local Realm copy, an empty
 * pad and an ERP refusal.
 */
package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zallalio.repartoabpollo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.util.Arrays;

import standins.StandIns;

public class SignaturePadActivityTest extends AppTest {
    @Before
    public void syncDriver7() {
        signIn(7, false);
        launchMain();
    }

    ActivityController<SignaturePadActivity> open() {
        ActivityController<SignaturePadActivity> signature = open(SignaturePadActivity.class,
                new Intent().putExtra("nEmbarque", 1001).putExtra("nFolio", 301));
        fixAt(20.6736, -103.3440);
        return signature;
    }

    ActivityController<SignaturePadActivity> signed() {
        ActivityController<SignaturePadActivity> controller = open();
        draw(controller.get().findViewById(R.id.signature_pad));
        ((EditText) controller.get().findViewById(R.id.editTextTextPersonName)).setText("Guadalupe Torres");
        return controller;
    }

    static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Four events share one down time and are 20 ms apart, going from (10,10) by 30 px
            // right and 25 px down per step to (100,85).
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, actions[i], 10 + 30 * i, 10 + 25 * i, 0));
        }
    }

    @Test
    public void signedDeliveryIsUploadedAndMarkedDelivered() throws Exception {
        // The count taken before the screen is compared after destroy, so the screen must close
        // every Realm instance it opened.
        int realms = openRealms();
        ActivityController<SignaturePadActivity> controller = signed();
        SignaturePadActivity signature = controller.get();
        send(signature);

        assertTrue(signature.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(realms, openRealms());
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(location).getLocationUpdateListeners().contains(signature));
        byte[] png = Files.readAllBytes(StandIns.api.uploads.get(0));
        // The first upload must start with the PNG signature bytes 0x89 'P' 'N' 'G'.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertEquals("Guadalupe Torres", StandIns.erp.detalle(5001).get("recibio"));
        assertEquals(1, ((java.util.List<?>) StandIns.erp.detalle(5001).get("fotos")).size());
        // Right after sending, the local detail holds Completo and is marked sent; the receiver's
        // name reaches it only once the next sync copies the ERP row.
        assertEquals("Completo", localDetail(301).getRecibio());
        assertTrue(localDetail(301).isEnviado());

        launchMain().syncData();
        idleFor(2);
        assertEquals("Guadalupe Torres", localDetail(301).getRecibio());
    }

    @Test
    public void emptyPadIsRefused() {
        SignaturePadActivity signature = open().get();
        send(signature);
        assertEquals("Por favor, firme en el recuadro blanco.", snackbarText(signature));
        assertTrue(StandIns.api.uploads.isEmpty());
    }

    @Test
    public void deliveryTheErpRefusesKeepsTheScreenOpenWithTheError() {
        erpForgets(5001);
        SignaturePadActivity signature = signed().get();
        send(signature);

        // When the ERP refuses the mark, the screen stays open with an alert and the local detail
        // stays unsent.
        assertFalse(signature.isFinishing());
        assertEquals("No se pudo marcar el detalle como Entregado en el Servidor.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(localDetail(301).isEnviado());
    }
}
