/*
 * Checks the shipment screen and the article list it leads to, on the data that driver 7 downloads
 * in the @Before step: shipment 1001 with folios 301 and 302. It follows the intents that each tap
 * and long press starts and the extras they carry. It also checks the "nEmbark" setting that the
 * main screen uses to reopen a shipment. Finally, it checks that the article screen closes its
 * Realms and that it gives up on a folio without articles.
 */
package com.zallalio.repartoabpollo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.application.SPClass;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EmbarkActivityTest extends AppTest {
    @Before
    public void syncDriver7() {
        signIn(7, false);
        launchMain();
    }

    @Test
    public void tappingAShipmentListsItsDeliveriesAndRemembersIt() {
        // A second launch works on the data that the @Before download stored.
        MainActivity main = launchMain();
        ((RecyclerView) main.findViewById(R.id.recyclerViewRelations)).getChildAt(0).performClick();
        Intent started = nextStarted(main, EmbarkActivity.class);

        // Built from the started intent, so the screen gets exactly the extras MainActivity sent.
        EmbarkActivity embark = Robolectric.buildActivity(EmbarkActivity.class, started).setup().get();
        RecyclerView details = embark.findViewById(R.id.recyclerViewDetails);
        assertEquals(2, details.getAdapter().getItemCount());
        assertEquals("Pedido #301", ((TextView) details.getChildAt(0).findViewById(R.id.txtFolio)).getText().toString());
        // The open shipment is saved so that MainActivity can reopen it, as
        // reopensEmbarkLeftOpenAndForgetsIt checks.
        assertEquals(1001, SPClass.intGetSP("nEmbark"));
    }

    @Test
    public void deliveryTapAndLongPressOpenItsScreens() {
        ActivityController<EmbarkActivity> controller = open(EmbarkActivity.class, new Intent().putExtra("nEmbarque", 1001));
        EmbarkActivity embark = controller.get();
        RecyclerView details = embark.findViewById(R.id.recyclerViewDetails);

        details.getChildAt(0).performClick();
        Intent articles = nextStarted(embark, ArticlesDetailActivity.class);
        assertEquals(301, articles.getIntExtra("nFolio", 0));
        // The type keeps its trailing space, so it can be placed directly before the number in the
        // texts the screens build.
        assertEquals("Pedido ", articles.getStringExtra("cTipo"));

        Class<?>[] screens = {SignaturePadActivity.class, CommentsActivity.class, MapsActivity.class};
        // The long-press menu lists signature, comments and map in that order; item 2 passes the
        // detalle 5002 as nDetail, and the other two pass the folio 302 as nFolio.
        for (int option = 0; option < 3; option++) {
            details.getChildAt(1).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
            Intent started = nextStarted(embark, screens[option]);
            assertEquals(option == 2 ? 5002 : 302, started.getIntExtra(option == 2 ? "nDetail" : "nFolio", 0));
        }

        embark.findViewById(R.id.fbtnMap).performClick();
        assertEquals(1001, nextStarted(embark, MapsRouteActivity.class).getIntExtra("nEmbark", 0));
    }

    @Test
    public void deliverySentElsewhereShowsOnResume() {
        ActivityController<EmbarkActivity> controller = open(EmbarkActivity.class, new Intent().putExtra("nEmbarque", 1001));
        Realm realm = Realm.getDefaultInstance();
        // The detail is marked sent directly in Realm while the shipment screen is open, as
        // another screen would do.
        realm.executeTransaction(r -> r.where(Detalles_Relaciones.class).equalTo("folio", 301).findFirst().setEnviado(true));
        // Pausing and resuming make the list reread Realm, so the sent badge shows without
        // reopening the screen.
        controller.pause().resume();
        idleFor(1);
        View row = ((RecyclerView) controller.get().findViewById(R.id.recyclerViewDetails)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutSended).getVisibility());
    }

    @Test
    public void articlesOfADeliveryShowTheirQuantities() {
        int realms = openRealms();
        ActivityController<ArticlesDetailActivity> controller = open(ArticlesDetailActivity.class, new Intent()
                .putExtra("nEmbarque", 1001).putExtra("nFolio", 301).putExtra("cTipo", "Pedido "));
        ArticlesDetailActivity articles = controller.get();
        RecyclerView list = articles.findViewById(R.id.recyclerViewArticles);
        assertEquals(2, list.getAdapter().getItemCount());
        // The title joins the shipment number with the type and folio: 1001 and "Pedido " give
        // "Emb. 1001, Pedido #301".
        assertEquals("Emb. 1001, Pedido #301", articles.getTitle().toString());
        String quantities = ((TextView) list.getChildAt(0).findViewById(R.id.txtCantidad)).getText().toString();
        // The quantity is checked with contains, so other text in the same field does not break
        // the test.
        assertTrue(quantities, quantities.contains("25.5"));

        // A full pause, resume, pause, stop and destroy cycle checks that resuming does not leave
        // a Realm open.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(realms, openRealms());
    }

    @Test
    public void folioWithoutArticlesClosesWithToast() {
        ArticlesDetailActivity articles = open(ArticlesDetailActivity.class, new Intent()
                .putExtra("nEmbarque", 1001).putExtra("nFolio", 302).putExtra("cTipo", "Factura ")).get();
        assertTrue(articles.isFinishing());
        // "Factura " with its trailing space fills the gap in "Este(a) Factura no tiene", with no
        // extra space added.
        assertEquals("Este(a) Factura no tiene artículos registrados", ShadowToast.getTextOfLatestToast());
    }
}
