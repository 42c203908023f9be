/*
 * Launches the app's screens from the Context given to the constructor, which is kept in a static
 * field shared by every instance, so the most recently constructed FunctionsApp decides where all
 * later navigation starts. Several launchers finish the calling screen or suppress transition
 * animations by casting the stored Context to Activity, so for those calls it must be an Activity.
 * Shipment, folio and other ids travel to the target screens as Intent extras. It also computes
 * the next free id for stored photos from the default Realm database.
 */
package com.zallalio.repartoabpollo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zallalio.repartoabpollo.activities.AboutActivity;
import com.zallalio.repartoabpollo.activities.AccountActivity;
import com.zallalio.repartoabpollo.activities.ArticlesDetailActivity;
import com.zallalio.repartoabpollo.activities.ChangeConnectionActivity;
import com.zallalio.repartoabpollo.activities.CommentsActivity;
import com.zallalio.repartoabpollo.activities.EmbarkActivity;
import com.zallalio.repartoabpollo.activities.LoginActivity;
import com.zallalio.repartoabpollo.activities.MainActivity;
import com.zallalio.repartoabpollo.activities.MapsActivity;
import com.zallalio.repartoabpollo.activities.MapsRouteActivity;
import com.zallalio.repartoabpollo.activities.PhotosActivity;
import com.zallalio.repartoabpollo.activities.RestoreDBActivity;
import com.zallalio.repartoabpollo.activities.SignaturePadActivity;
import com.zallalio.repartoabpollo.activities.UpdateAppActivity;
import com.zallalio.repartoabpollo.models.Fotos_Embarques;

import io.realm.Realm;

public class FunctionsApp extends Application {
    private static Context context;
    private Realm realm;
    /**
     * Carries the result out of the transaction lambda in getNextIdPhoto, since the lambda cannot
     * assign a local variable of the enclosing method.
     */
    int nextID;

    /**
     * Replaces the shared context, so navigation called on an older instance now starts from this
     * caller's Context as well.
     */
    public FunctionsApp(Context ctx) {
        FunctionsApp.context = ctx;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Finishes the current screen after starting login, so Back does not return to it; the cast
     * throws ClassCastException if the stored context is not an Activity.
     */
    public void goLoginActivity() {
        Intent iLoginActivity = new Intent(context, LoginActivity.class);
        context.startActivity(iLoginActivity);
        ((Activity)context).finish();
    }

    public void goMainActivity() {
        Intent iMainActivity = new Intent(context, MainActivity.class);
        context.startActivity(iMainActivity);
        ((Activity)context).finish();
    }

    /**
     * The no-animation flag on the new screen together with overridePendingTransition(0,0) removes
     * both the opening and closing transitions before the caller is finished.
     */
    public void goChangeConnection() {
        Intent iChangeConnectionActivity = new Intent(context, ChangeConnectionActivity.class);
        iChangeConnectionActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(iChangeConnectionActivity);
        ((Activity)context).overridePendingTransition(0,0);
        ((Activity)context).finish();
    }

    public void goAboutActivity() {
        Intent iAboutActivity = new Intent(context, AboutActivity.class);
        iAboutActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(iAboutActivity);
        ((Activity)context).overridePendingTransition(0,0);
        ((Activity)context).finish();
    }

    public void goRestoreDBActivity() {
        Intent iRestoreDBActivity = new Intent(context, RestoreDBActivity.class);
        iRestoreDBActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(iRestoreDBActivity);
        ((Activity)context).overridePendingTransition(0,0);
        ((Activity)context).finish();
    }

    /**
     * Unlike the launchers above, leaves the caller running, so Back returns to it.
     */
    public void goAccountActivity() {
        Intent iAccountActivity = new Intent(context, AccountActivity.class);
        context.startActivity(iAccountActivity);
    }

    /**
     * Suppresses the transition but does not finish the caller; the target screen reads the
     * shipment number under the key "nEmbarque".
     */
    public void goEmbarkActivity(int nEmbarque) {
        Intent iEmbarkActivity = new Intent(context, EmbarkActivity.class);
        iEmbarkActivity.putExtra("nEmbarque", nEmbarque);
        iEmbarkActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(iEmbarkActivity);
        ((Activity)context).overridePendingTransition(0,0);
    }

    public void goArticlesEmbarkActivity(int nEmbarque, int nFolio, String cTipo) {
        new SPClass(context);

        Intent iMainActivity = new Intent(context, ArticlesDetailActivity.class);
        iMainActivity.putExtra("nEmbarque", nEmbarque);
        iMainActivity.putExtra("nFolio", nFolio);
        iMainActivity.putExtra("cTipo", cTipo);
        context.startActivity(iMainActivity);
    }

    public void goPhotosActivity(int nEmbarque, int nFolio) {
        Intent iPhotosActivity = new Intent(context, PhotosActivity.class);
        iPhotosActivity.putExtra("nEmbarque", nEmbarque);
        iPhotosActivity.putExtra("nFolio", nFolio);
        context.startActivity(iPhotosActivity);
    }

    public void goSignatureActivity(int nEmbarque, int nFolio) {
        Intent iSignatureActivity = new Intent(context, SignaturePadActivity.class);
        iSignatureActivity.putExtra("nEmbarque", nEmbarque);
        iSignatureActivity.putExtra("nFolio", nFolio);
        context.startActivity(iSignatureActivity);
    }

    /**
     * Uses the extra key "nEmbark" rather than "nEmbarque" as the other shipment screens do, so
     * the route screen must read that key.
     */
    public void goMapsRouteActivity(int nEmbark) {
        Intent iMapsRouteActivity = new Intent(context, MapsRouteActivity.class);
        iMapsRouteActivity.putExtra("nEmbark", nEmbark);
        context.startActivity(iMapsRouteActivity);
    }

    public void goCommentsActivity(int nEmbarque, int nFolio) {
        Intent iCommentsActivity = new Intent(context, CommentsActivity.class);
        iCommentsActivity.putExtra("nEmbarque", nEmbarque);
        iCommentsActivity.putExtra("nFolio", nFolio);
        context.startActivity(iCommentsActivity);
    }

    /**
     * Finishes the caller, so the update screen replaces it on the back stack.
     */
    public void goUpdateAppActivity() {
        Intent iUpdateAppActivity = new Intent(context, UpdateAppActivity.class);
        context.startActivity(iUpdateAppActivity);
        ((Activity)context).finish();
    }

    /**
     * The int is passed under the key "nDetail".
     */
    public void goMapsActivity(int detail) {
        Intent iMapsActivity = new Intent(context, MapsActivity.class);
        iMapsActivity.putExtra("nDetail", detail);
        context.startActivity(iMapsActivity);
    }

    /**
     * Returns one more than the highest stored photo id, or 1 when there are no photos; with
     * stored ids 3, 7 and 5 it returns 8.
     */
    public int getNextIdPhoto() {
        realm = Realm.getDefaultInstance();

        // executeTransaction runs the lambda synchronously on this thread, so nextID is set before
        // the method returns it.
        realm.executeTransaction(realm -> {
                Number maxID = realm.where(Fotos_Embarques.class).max("id");

                //next free photo id
                if(maxID == null){
                    // max returns null when the table is empty, so ids start at 1.
                    nextID = 1;
                } else {
                    nextID = maxID.intValue() + 1;
                }
            }
        );
        // Closes the instance opened above; each getDefaultInstance call must be balanced by a
        // close.
        realm.close();

        return nextID;
    }
}
