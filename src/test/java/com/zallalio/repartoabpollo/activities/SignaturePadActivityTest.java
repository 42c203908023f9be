package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zallalio.repartoabpollo.R;

import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.util.Arrays;

import standins.StandIns;

public class SignaturePadActivityTest extends AppTest {
    @Before
    public void syncDriver7() {
        signIn(7, false);
        launchMain();
    }

    SignaturePadActivity open() {
        SignaturePadActivity signature = open(SignaturePadActivity.class,
                new Intent().putExtra("nEmbarque", 1001).putExtra("nFolio", 301)).get();
        fixAt(20.6736, -103.3440);
        return signature;
    }

    static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, actions[i], 10 + 30 * i, 10 + 25 * i, 0));
        }
    }

    @Test
    public void signedDeliveryIsUploadedAndMarkedDelivered() throws Exception {
        SignaturePadActivity signature = open();
        draw(signature.findViewById(R.id.signature_pad));
        ((EditText) signature.findViewById(R.id.editTextTextPersonName)).setText("Guadalupe Torres");
        send(signature);

        assertTrue(signature.isFinishing());
        byte[] png = Files.readAllBytes(StandIns.api.uploads.get(0));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertEquals("Guadalupe Torres", StandIns.erp.detalle(5001).get("recibio"));
        assertEquals(1, ((java.util.List<?>) StandIns.erp.detalle(5001).get("fotos")).size());
        assertEquals("Completo", localDetail(301).getRecibio());
        assertTrue(localDetail(301).isEnviado());

        launchMain().syncData();
        idleFor(2);
        assertEquals("Guadalupe Torres", localDetail(301).getRecibio());
    }

    @Test
    public void emptyPadIsRefused() {
        SignaturePadActivity signature = open();
        send(signature);
        assertEquals("Por favor, firme en el recuadro blanco.", snackbarText(signature));
        assertTrue(StandIns.api.uploads.isEmpty());
    }
}
