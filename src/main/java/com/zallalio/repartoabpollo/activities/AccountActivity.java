package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;

/**
 * The signed-in user and the last sync; "Cerrar sesión" clears the session and opens the login.
 */
public class AccountActivity extends AppCompatActivity {
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    TextView txtViewName, txtNamePerson, txtLastSync;
    Button btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Cuenta");

        txtViewName = findViewById(R.id.txtViewName);
        txtNamePerson = findViewById(R.id.txtNamePerson);
        txtLastSync = findViewById(R.id.txtLastSync);
        btnExit = findViewById(R.id.btnExit);

        txtViewName.setText("Usuario #" + SPClass.intGetSP("user"));
        txtNamePerson.setText(SPClass.strGetSP("name"));
        txtLastSync.setText("Última sincronización: " + SPClass.strGetSP("date_last_sync"));
        btnExit.setOnClickListener(v -> logout());
    }

    public void logout() {
        for (String key : new String[]{"user", "name", "isSupervisor", "isSuperUser", "modeSupervisor", "date_last_sync"}) {
            SPClass.deleteSP(key);
        }
        functionsApp.goLoginActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        baseApp.saveLog("Cuenta");
    }
}
