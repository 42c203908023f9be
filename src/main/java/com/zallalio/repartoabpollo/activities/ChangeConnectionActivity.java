package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;

/**
 * Connection settings of the ERP server and the web API: local and external IP (the switch picks
 * the current one), database and SQL login.
 */
public class ChangeConnectionActivity extends AppCompatActivity {
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    EditText editTxtConnectionIPLocal, editTxtConnectionIPExterna, editTxtConnectionDataBase, editTxtUser, editTxtPassword;
    Switch switchIPLocal;
    Button btnChangeConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_connection);
        setTitle("Cambiar conexión");

        editTxtConnectionIPLocal = findViewById(R.id.editTxtConnectionIPLocal);
        editTxtConnectionIPExterna = findViewById(R.id.editTxtConnectionIPExterna);
        editTxtConnectionDataBase = findViewById(R.id.editTxtConnectionDataBase);
        editTxtUser = findViewById(R.id.editTxtUser);
        editTxtPassword = findViewById(R.id.editTxtPassword);
        switchIPLocal = findViewById(R.id.switchIPLocal);
        btnChangeConnection = findViewById(R.id.btnChangeConnection);

        showSetting(editTxtConnectionIPLocal, "ipLocal");
        showSetting(editTxtConnectionIPExterna, "ipExterna");
        showSetting(editTxtConnectionDataBase, "dataBase");
        showSetting(editTxtUser, "userSQL");
        showSetting(editTxtPassword, "passwordSQL");
        switchIPLocal.setChecked(SPClass.boolGetSP("useIPLocal"));
        btnChangeConnection.setOnClickListener(v -> saveConnection());
    }

    private void showSetting(EditText editText, String key) {
        if (!SPClass.strGetSP(key).equals("ND")) {
            editText.setText(SPClass.strGetSP(key));
        }
    }

    public void saveConnection() {
        String ipLocal = editTxtConnectionIPLocal.getText().toString().trim();
        String ipExterna = editTxtConnectionIPExterna.getText().toString().trim();
        String dataBase = editTxtConnectionDataBase.getText().toString().trim();
        if ((switchIPLocal.isChecked() ? ipLocal : ipExterna).isEmpty() || dataBase.isEmpty()) {
            baseApp.showSnackBar("Escribe la IP que se usará y la base de datos.");
            return;
        }
        SPClass.strSetSP("ipLocal", ipLocal);
        SPClass.strSetSP("ipExterna", ipExterna);
        SPClass.strSetSP("dataBase", dataBase);
        SPClass.strSetSP("userSQL", editTxtUser.getText().toString().trim());
        SPClass.strSetSP("passwordSQL", editTxtPassword.getText().toString());
        SPClass.boolSetSP("useIPLocal", switchIPLocal.isChecked());
        baseApp.showToast("Conexión guardada");
        functionsApp.goMainActivity();
    }

    @Override
    public void onBackPressed() {
        functionsApp.goMainActivity();
    }
}
