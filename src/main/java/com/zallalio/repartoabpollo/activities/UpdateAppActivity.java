package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.repartoabpollo.BuildConfig;
import com.zallalio.repartoabpollo.R;

/**
 * Opened when the installed version is below the server's minimum: the app must be updated.
 */
public class UpdateAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        setTitle("Actualización necesaria");
        ((TextView) findViewById(R.id.txtInfoVersion)).setText("Versión instalada: " + BuildConfig.VERSION_NAME);
    }
}
