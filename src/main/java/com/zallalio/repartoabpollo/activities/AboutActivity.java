package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.repartoabpollo.BuildConfig;
import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.application.FunctionsApp;

/**
 * The app's name and version. goAboutActivity finished MainActivity, so Back opens it again.
 */
public class AboutActivity extends AppCompatActivity {
    FunctionsApp functionsApp = new FunctionsApp(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("Acerca de");
        ((TextView) findViewById(R.id.txtVersion)).setText("Versión " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void onBackPressed() {
        functionsApp.goMainActivity();
    }
}
