package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.repartoabpollo.application.FunctionsApp;

/**
 * Restoring a backup of the local store: no backup logic exists yet, so the screen shows only its
 * title. goRestoreDBActivity finished MainActivity, so Back opens it again.
 */
public class RestoreDBActivity extends AppCompatActivity {
    FunctionsApp functionsApp = new FunctionsApp(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Restaurar base de datos");
    }

    @Override
    public void onBackPressed() {
        functionsApp.goMainActivity();
    }
}
