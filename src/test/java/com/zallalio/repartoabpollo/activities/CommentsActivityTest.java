/*
 * Covers the screen where a driver reports why a delivery was not made, for folio 302 of shipment
 * 1001 after driver 7's first download. Each case plants a location fix, picks a reason in the
 * spinner and sends with a long press. It then checks the ERP tables held by StandIns, the web
 * API's uploads and address errors, and the local Realm rows. The photo cases go through
 * PhotosActivity, which gets a small JPEG in place of a camera shot, and the realm counts check
 * that both screens close their Realms.
 */
package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.models.Fotos_Embarques;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standins.StandIns;

public class CommentsActivityTest extends AppTest {
    /**
     * Built once per class: a 4 by 4 JPEG of a blank image, encoded by ImageIO.
     */
    static final byte[] PICTURE = picture();

    static byte[] picture() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        } catch (IOException e) {
            // Wrapped because a static field initialiser cannot throw a checked exception.
            throw new UncheckedIOException(e);
        }
        return jpeg.toByteArray();
    }

    @Before
    public void syncDriver7() {
        // Runs before every case, so each case starts with shipment 1001 and its deliveries in
        // Realm.
        signIn(7, false);
        launchMain();
    }

    /** The screen for folio 302 (detalle 5002) at the delivery's own coordinates, the reason chosen. */
    ActivityController<CommentsActivity> report(int reason, double latitude) {
        ActivityController<CommentsActivity> controller = open(CommentsActivity.class,
                new Intent().putExtra("nEmbarque", 1001).putExtra("nFolio", 302));
        // Only the latitude varies between reports; the longitude is the same for all of them.
        fixAt(latitude, -103.3502);
        // The argument is the spinner position: the cases use 0 for no reason, 2 for the photo
        // reason and 3 for Local Cerrado.
        controller.get().spinnerReasons.setSelection(reason);
        idleFor(1);
        return controller;
    }

    /** Sends; the worker thread that sends dismisses the progress dialog last. */
    static void sendAndWait(CommentsActivity comments) throws InterruptedException {
        send(comments);
        // Polling keeps the main looper running its posts while the worker thread finishes.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Takes a picture in PhotosActivity as the camera app would, or cancels it. */
    static ActivityController<PhotosActivity> takePicture(int resultCode) throws Exception {
        // FileProvider keeps the roots it found in a static cache, and each test has its own data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ActivityController<PhotosActivity> controller = open(PhotosActivity.class,
                new Intent().putExtra("nEmbarque", 1001).putExtra("nFolio", 302));
        PhotosActivity photos = controller.get();
        shadowOf(photos).clickMenuItem(R.id.menu_add_photo);
        ShadowActivity.IntentForResult capture = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The picture is written where PhotosActivity asked the camera to put it, before the
        // result arrives.
        Files.write(photos.photoFile.toPath(), PICTURE);
        // RESULT_OK makes PhotosActivity store the photo and RESULT_CANCELED makes it store
        // nothing, as takenPhotoIsStoredAndShownCancelledOneIsNot checks.
        shadowOf(photos).receiveResult(capture.intent, resultCode, null);
        return controller;
    }

    @Test
    public void localCerradoMarksTheDeliveryOnTheErpAndLocally() throws Exception {
        // Counted before the screen opens, so the comparison after destroy shows whether every
        // Realm the screen opened was closed.
        int realms = openRealms();
        ActivityController<CommentsActivity> controller = report(3, 20.6801);
        CommentsActivity comments = controller.get();
        sendAndWait(comments);
        assertTrue(comments.isFinishing());
        // The ERP call must come from a thread other than the test's main thread.
        assertNotSame(Thread.currentThread(), StandIns.erp.lastCaller);
        controller.pause().stop().destroy();
        assertEquals(realms, openRealms());

        Map<String, Object> onErp = StandIns.erp.detalle(5002);
        assertEquals("REEMBARCAR", onErp.get("estado_actual"));
        assertEquals("Local Cerrado", onErp.get("comentario"));
        // The local detail is marked sent, with "Reembarcar" as the receiver, matching the ERP
        // state.
        assertTrue(localDetail(302).isEnviado());
        assertEquals("Reembarcar", localDetail(302).getRecibio());
        // A fix at the delivery's own coordinates raises no address error.
        assertTrue(StandIns.api.addressErrors.isEmpty());
    }

    @Test
    public void reasonTheErpRefusesKeepsTheScreenOpen() throws Exception {
        // With detalle 5002 gone, the ERP answers exito 0, which the screen reports with a toast
        // while it stays open.
        erpForgets(5002);
        CommentsActivity comments = report(3, 20.6801).get();
        sendAndWait(comments);

        assertEquals("Ocurrió un error.", ShadowToast.getTextOfLatestToast());
        assertFalse(comments.isFinishing());
        assertFalse(localDetail(302).isEnviado());
    }

    @Test
    public void farFixReportsTheAddressAndStillSends() throws Exception {
        // 20.7801 lies 0.1 degrees north of the delivery, about 11 km away, and the test expects
        // that distance to be reported as an address error.
        CommentsActivity comments = report(3, 20.7801).get();
        sendAndWait(comments);
        waitUntil(() -> !StandIns.api.addressErrors.isEmpty());
        // The report carries the delivery's domicilio from the sample data.
        assertEquals(72, StandIns.api.addressErrors.get(0).get("domicilio").getAsInt());
        assertEquals("REEMBARCAR", StandIns.erp.detalle(5002).get("estado_actual"));
    }

    @Test
    public void photoReasonCannotBeSentWithoutAPhoto() {
        // Choosing the photo reason opens PhotosActivity at once and hides the send button until a
        // photo exists.
        CommentsActivity comments = report(2, 20.6801).get();
        assertEquals(PhotosActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, comments.btnSend.getVisibility());

        // Sending anyway is refused with a snackbar, and the ERP row stays "EN RUTA".
        send(comments);
        assertEquals("Es necesario tomar una fotografía de evidencia como mínimo.", snackbarText(comments));
        assertEquals("EN RUTA", StandIns.erp.detalle(5002).get("estado_actual"));
    }

    @Test
    public void noReasonIsRefused() {
        // Position 0 counts as no reason chosen.
        CommentsActivity comments = report(0, 20.6801).get();
        send(comments);
        assertEquals("Seleccione un motivo para continuar.", snackbarText(comments));
        assertFalse(localDetail(302).isEnviado());
    }

    @Test
    public void productoCambiadoUploadsItsPhoto() throws Exception {
        ActivityController<CommentsActivity> controller = report(2, 20.6801);
        // Pausing stands for leaving the screen for PhotosActivity; on resume the screen rereads
        // the photos and shows the send button.
        controller.pause();
        takePicture(Activity.RESULT_OK);
        controller.resume();
        idleFor(1);
        assertEquals(View.VISIBLE, controller.get().btnSend.getVisibility());

        send(controller.get());
        waitUntil(() -> controller.get().isFinishing());
        assertEquals(1, StandIns.api.uploads.size());
        // The uploaded bytes must match the JPEG exactly.
        assertTrue(java.util.Arrays.equals(PICTURE, Files.readAllBytes(StandIns.api.uploads.get(0))));
        List<?> urls = (List<?>) StandIns.erp.detalle(5002).get("fotos");
        // The ERP detail stores the URL that the upload returned in WResponse's message.
        assertTrue(urls.get(0).toString().endsWith("/abpollo/files/file-1"));
        Fotos_Embarques photo = Realm.getDefaultInstance().where(Fotos_Embarques.class).findFirst();
        // The local photo row is flagged as sent once its upload succeeds.
        assertTrue(photo.isEnviada());
    }

    @Test
    public void takenPhotoIsStoredAndShownCancelledOneIsNot() throws Exception {
        takePicture(Activity.RESULT_CANCELED);
        // A cancelled capture leaves no row.
        assertEquals(0, Realm.getDefaultInstance().where(Fotos_Embarques.class).findAll().size());

        int realms = openRealms();
        ActivityController<PhotosActivity> taken = takePicture(Activity.RESULT_OK);
        PhotosActivity photos = taken.get();
        idleFor(1);
        assertEquals(1, ((RecyclerView) photos.findViewById(R.id.recyclerPhotos)).getAdapter().getItemCount());
        taken.pause().stop().destroy();
        assertEquals(realms, openRealms());
        Fotos_Embarques photo = Realm.getDefaultInstance().where(Fotos_Embarques.class).findFirst();
        // The first stored photo gets id 1 and records the file path and user 7, and it starts out
        // not sent.
        assertEquals(1, photo.getId());
        assertEquals(photos.photoFile.getAbsolutePath(), photo.getLocal_path());
        assertFalse(photo.isEnviada());
        assertEquals(7, photo.getUser_id());
    }
}
