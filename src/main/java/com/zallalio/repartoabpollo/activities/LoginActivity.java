package com.zallalio.repartoabpollo.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.application.BaseApp;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.application.SPClass;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Signs a driver in with the user number and password, checked on the ERP.
 */
public class LoginActivity extends AppCompatActivity {
    BaseApp baseApp = new BaseApp(this);
    FunctionsApp functionsApp = new FunctionsApp(this);
    SPClass spClass = new SPClass(this);

    EditText editTxtUser, editTxtPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("Iniciar sesión");

        editTxtUser = findViewById(R.id.editTxtUser);
        editTxtPassword = findViewById(R.id.editTxtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v -> login());
    }

    public void login() {
        String user = editTxtUser.getText().toString().trim();
        String password = editTxtPassword.getText().toString();
        if (user.isEmpty() || password.isEmpty()) {
            baseApp.showSnackBar("Escribe tu número de usuario y tu contraseña.");
            return;
        }
        PreparedStatement loComando = baseApp.execute_SP("EXECUTE ERP_CIE.dbo.Valida_Usuario_Reparto_Android ?, ?");
        if (loComando == null) {
            baseApp.showAlertDialog("error", "Error al iniciar sesión", "No hay conexión al Servidor, reconfigura los datos de conexión e inténtalo de nuevo.", true);
            return;
        }
        try {
            loComando.setInt(1, Integer.parseInt(user));
            loComando.setString(2, password);
            ResultSet Datos = loComando.executeQuery();
            if (Datos.next() && Datos.getInt("exito") == 1) {
                SPClass.intSetSP("user", Datos.getInt("usuario"));
                SPClass.strSetSP("name", Datos.getString("nombre"));
                SPClass.boolSetSP("isSupervisor", Datos.getBoolean("es_supervisor"));
                SPClass.boolSetSP("isSuperUser", Datos.getBoolean("es_superusuario"));
                functionsApp.goMainActivity();
            } else {
                baseApp.showSnackBar("Usuario o contraseña incorrectos.");
            }
            Datos.close();
        } catch (Exception ex) {
            baseApp.showAlert("Error", "Ocurrió un error al iniciar sesión, reporta el siguiente error al departamento de Sistemas: " + ex);
        }
    }
}
