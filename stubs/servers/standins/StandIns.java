/*
 * Starts the stand-ins of the ERP and of the web API for a run (tests use it), and points the
 * app's connection settings at them: both answer at 127.0.0.1:<the API's port>, database ERP_CIE.
 */
package standins;

import android.content.Context;

import com.zallalio.repartoabpollo.application.SPClass;

import java.nio.file.Files;
import java.nio.file.Path;

public final class StandIns {
    public static final Path SAMPLE_DATA = Path.of("stubs/erp-data.json");
    public static ApiServer api;
    public static ErpServer erp;

    private StandIns() {
    }

    public static void start(Context context, Path erpData) throws Exception {
        stop();
        api = new ApiServer("1.0.0", Files.createTempDirectory("uploads"));
        erp = ErpServer.start(api.address(), "ERP_CIE", erpData);
        new SPClass(context);
        SPClass.strSetSP("ipLocal", api.address());
        SPClass.boolSetSP("useIPLocal", true);
        SPClass.strSetSP("dataBase", "ERP_CIE");
        SPClass.strSetSP("userSQL", "reparto");
        SPClass.strSetSP("passwordSQL", "reparto");
    }

    public static void stop() {
        if (api != null) {
            api.stop();
            api = null;
        }
        ErpServer.stop();
    }
}
