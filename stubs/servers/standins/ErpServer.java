/*
 * Stand-in for the company's ERP (Microsoft SQL Server, reached by the app through jTDS), which
 * can't be had here. Once started, a java.sql.Driver registered with DriverManager answers the
 * app's jdbc:jtds:sqlserver://<address>/<database> URLs for this server's address; registered before
 * the app loads jTDS, it is asked first. Its tables (users, relaciones, detalles, articulos) live in
 * memory, loaded from a JSON file, and it runs the five stored procedures that the app calls.
 */
package standins;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ErpServer {
    /** estado_actual of a closed shipment: listed only when all data is asked for. */
    public static final String CLOSED = "CERRADO";
    private static final Pattern EXECUTE = Pattern.compile("EXECUTE\\s+(\\w+)\\.dbo\\.(\\w+)\\b.*", Pattern.CASE_INSENSITIVE);
    private static volatile ErpServer running;
    private static Driver driver;

    final String address;
    final String database;
    public final Map<String, List<Map<String, Object>>> tables;
    /** The thread that ran the last procedure. */
    public volatile Thread lastCaller;

    private ErpServer(String address, String database, Path data) throws Exception {
        this.address = address;
        this.database = database;
        tables = new Gson().fromJson(Files.readString(data, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
    }

    /** Serves the given data at address (host or host:port) under the database name. */
    public static synchronized ErpServer start(String address, String database, Path data) throws Exception {
        running = new ErpServer(address, database, data);
        if (driver == null) {
            driver = new ErpDriver();
            DriverManager.registerDriver(driver);
        }
        return running;
    }

    public static synchronized void stop() {
        running = null;
    }

    public synchronized Map<String, Object> detalle(int detalle) {
        return tables.get("detalles").stream().filter(d -> asInt(d.get("detalle")) == detalle).findFirst().orElse(null);
    }

    static int asInt(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).intValue();
    }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> rows, Predicate<Map<String, Object>> filter) {
        return rows.stream().filter(filter).map(HashMap::new).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> exito(boolean done) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(new HashMap<>(Map.of("exito", done ? 1 : 0)));
        return rows;
    }

    /** Runs a procedure; each element of the answer is one result set. */
    synchronized List<List<Map<String, Object>>> call(String sql, Map<Integer, Object> p) throws SQLException {
        lastCaller = Thread.currentThread();
        Matcher m = EXECUTE.matcher(sql.trim());
        // Only EXECUTE <database>.dbo.<procedure> runs here; any other statement a real SQL Server
        // would accept fails with this exception.
        if (!m.matches() || !m.group(1).equalsIgnoreCase(database)) {
            throw new SQLException("Invalid object name in: " + sql);
        }
        List<List<Map<String, Object>>> results = new ArrayList<>();
        switch (m.group(2)) {
            case "Relaciones_Embarque_Android": {
                int user = asInt(p.get(1));
                boolean allData = asInt(p.get(2)) == 1, supervisor = asInt(p.get(3)) == 1;
                List<Map<String, Object>> relaciones = copies(tables.get("relaciones"), r ->
                        (supervisor || asInt(r.get("chofer")) == user) && (allData || !CLOSED.equals(r.get("estado_actual"))));
                Set<Integer> embarques = relaciones.stream().map(r -> asInt(r.get("embarque"))).collect(Collectors.toSet());
                results.add(relaciones);
                results.add(copies(tables.get("detalles"), d -> embarques.contains(asInt(d.get("embarque")))));
                results.add(copies(tables.get("articulos"), a -> embarques.contains(asInt(a.get("embarque")))));
                return results;
            }
            case "Valida_Usuario_Reparto_Android": {
                int user = asInt(p.get(1));
                Map<String, Object> found = tables.get("users").stream().filter(u -> asInt(u.get("usuario")) == user).findFirst().orElse(null);
                List<Map<String, Object>> row = exito(found != null && found.get("password").equals(p.get(2)));
                if (found != null) {
                    row.get(0).put("usuario", found.get("usuario"));
                    row.get(0).put("nombre", found.get("nombre"));
                    row.get(0).put("es_supervisor", found.get("es_supervisor"));
                    row.get(0).put("es_superusuario", found.get("es_superusuario"));
                }
                results.add(row);
                return results;
            }
            case "Marca_Detalle_Reparto_Entregado_2023B":
                return mark(p, detalle -> {
                    detalle.put("estado_actual", "ENTREGADO");
                    detalle.put("recibio", p.get(4));
                });
            case "Marca_Detalle_Reparto_Reembarcado_2023":
                return mark(p, detalle -> {
                    detalle.put("estado_actual", "REEMBARCAR");
                    detalle.put("comentario", p.get(3));
                });
            case "Sube_Foto_Detalle_Reparto_2023":
                return mark(p, detalle -> {
                    @SuppressWarnings("unchecked")
                    List<Object> fotos = (List<Object>) detalle.computeIfAbsent("fotos", k -> new ArrayList<>());
                    fotos.add(p.get(4));
                });
            default:
                throw new SQLException("Could not find stored procedure '" + m.group(2) + "'.");
        }
    }

    /** Applies a change to the detalle named by parameter 1; one row with exito, 0 for an unknown detalle. */
    private List<List<Map<String, Object>>> mark(Map<Integer, Object> p, Consumer<Map<String, Object>> change) {
        Map<String, Object> detalle = detalle(asInt(p.get(1)));
        if (detalle != null) {
            change.accept(detalle);
        }
        return List.of(exito(detalle != null));
    }

    /** Implements the named JDBC interface with only the methods the app calls. */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // Proxy also routes toString, equals and hashCode to the handler, so on these objects they
        // reach the default branch and fail, wrapped in UndeclaredThrowableException because the
        // exception is checked.
        return type.cast(Proxy.newProxyInstance(ErpServer.class.getClassLoader(), new Class<?>[]{type}, handler));
    }

    private static Object unsupported(String method) throws SQLException {
        throw new SQLFeatureNotSupportedException(method + " is not served by the ERP stand-in");
    }

    private Connection connection() {
        return proxy(Connection.class, (self, method, args) -> {
            switch (method.getName()) {
                case "prepareStatement": return statement((String) args[0]);
                // Close keeps no state: unlike JDBC, the connection still works afterwards, and
                // the same holds for these statements and result sets.
                case "close": return null;
                default: return unsupported(method.getName());
            }
        });
    }

    private PreparedStatement statement(String sql) {
        Map<Integer, Object> params = new HashMap<>();
        List<List<Map<String, Object>>> results = new ArrayList<>();
        int[] current = {0};
        return proxy(PreparedStatement.class, (self, method, args) -> {
            switch (method.getName()) {
                case "setInt": case "setBoolean": case "setString": case "setDouble":
                    params.put((Integer) args[0], args[1]);
                    return null;
                case "execute": case "executeQuery":
                    results.clear();
                    results.addAll(call(sql, params));
                    current[0] = 0;
                    return method.getName().equals("execute") ? (Object) !results.isEmpty() : resultSet(results.get(0));
                case "getResultSet": return current[0] < results.size() ? resultSet(results.get(current[0])) : null;
                // Moving on leaves the previous ResultSet open, where JDBC's getMoreResults closes
                // it.
                case "getMoreResults": return ++current[0] < results.size();
                case "getUpdateCount": return -1;
                case "close": return null;
                default: return unsupported(method.getName());
            }
        });
    }

    private static ResultSet resultSet(List<Map<String, Object>> rows) {
        int[] row = {-1};
        return proxy(ResultSet.class, (self, method, args) -> {
            // Columns are read by label only: a getter given a column index sees null, so
            // getInt(1) returns 0 where JDBC reads column 1. Reading before next() or past the
            // last row throws IndexOutOfBoundsException instead of SQLException.
            Object value = args != null && args.length == 1 && args[0] instanceof String ? rows.get(row[0]).get(args[0]) : null;
            switch (method.getName()) {
                case "next": return ++row[0] < rows.size();
                case "getInt": return value == null ? 0 : asInt(value);
                case "getDouble": return value == null ? 0.0 : ((Number) value).doubleValue();
                case "getBoolean": return value != null && asInt(value) == 1;
                case "getString":
                    if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
                    return value == null ? null : value.toString();
                case "close": return null;
                default: return unsupported(method.getName());
            }
        });
    }

    /** The registered driver: hands the URLs of the running server's address to it. */
    private static class ErpDriver implements Driver {
        @Override
        public Connection connect(String url, Properties info) throws SQLException {
            ErpServer server = running;
            if (server == null || !acceptsURL(url)) {
                return null;
            }
            // Only the database name is read from the URL. Text after the first ';' and info,
            // which can carry user and password, are never checked, so any login succeeds once the
            // name matches.
            String database = url.substring(("jdbc:jtds:sqlserver://" + server.address + "/").length()).split(";")[0];
            if (!database.equalsIgnoreCase(server.database)) {
                throw new SQLException("Cannot open database \"" + database + "\" requested by the login. The login failed.");
            }
            return server.connection();
        }

        @Override
        public boolean acceptsURL(String url) {
            ErpServer server = running;
            return server != null && url.startsWith("jdbc:jtds:sqlserver://" + server.address + "/");
        }

        @Override
        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
            return new DriverPropertyInfo[0];
        }

        @Override
        public int getMajorVersion() {
            return 1;
        }

        @Override
        public int getMinorVersion() {
            return 0;
        }

        @Override
        public boolean jdbcCompliant() {
            return false;
        }

        @Override
        public Logger getParentLogger() throws SQLFeatureNotSupportedException {
            throw new SQLFeatureNotSupportedException();
        }
    }
}
