/*
 * Stores a shipment record as a Realm row: its number, driver, order count, branch and asset
 * names, current state, departure and return dates, odometer readings, delivery type, kind,
 * supplier and owning user id. Dates and odometer readings are kept as plain strings, so any
 * parsing or arithmetic happens in calling code. Each field has a matching getter and setter, and
 * no method checks or relates the values to one another.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

public class Relaciones_Embarque extends RealmObject {
    private int user_id;
    private int embarque;
    private int chofer;
    private int pedidos;
    private String nombre_sucursal;
    private String nombre_activo;
    private String estado_actual;
    /**
     * fecha_texto is held apart from fecha_salida and fecha_regreso; the class never derives one
     * from the others.
     */
    private String fecha_texto;
    private String fecha_salida;
    private String fecha_regreso;
    /**
     * Odometer readings are text, so comparing salida with regreso needs a numeric parse first; as
     * strings, "1200" sorts before "900" because '1' comes before '9'.
     */
    private String odometro_salida;
    private String odometro_regreso;
    private String tipo_reparto;
    private String tipo;
    /**
     * Not among the full constructor's arguments, so it stays 0 until setProveedor is called.
     */
    private int proveedor;


    /**
     * Public no-argument constructor that Realm uses for managed instances; every field starts at
     * 0 or null.
     */
    public Relaciones_Embarque(){}

    /**
     * Fifteen positional arguments, mostly strings, so swapping two neighbours such as
     * fecha_salida and fecha_regreso still compiles and stores each value in the other field;
     * user_id comes last although it is declared first.
     */
    public Relaciones_Embarque(int embarque, int chofer, int pedidos,int sucursal, String nombre_sucursal,
                               String nombre_activo, String estado_actual, String fecha_texto,
                               String fecha_salida, String fecha_regreso, String odometro_salida,
                               String odometro_regreso, String tipo_reparto, String tipo, int user_id ) {
        this.embarque=embarque;
        this.chofer=chofer;
        this.pedidos=pedidos;
        this.nombre_sucursal=nombre_sucursal;
        this.nombre_activo=nombre_activo;
        this.estado_actual=estado_actual;
        this.fecha_texto=fecha_texto;
        this.fecha_salida=fecha_salida;
        this.fecha_regreso=fecha_regreso;
        this.odometro_salida=odometro_salida;
        this.odometro_regreso=odometro_regreso;
        this.tipo_reparto=tipo_reparto;
        this.tipo=tipo;
        this.user_id=user_id;
    }

    public int getEmbarque() {
        return embarque;
    }

    public void setEmbarque(int embarque) {
        this.embarque = embarque;
    }

    public int getChofer() {
        return chofer;
    }

    public void setChofer(int chofer) {
        this.chofer = chofer;
    }

    public int getPedidos() {
        return pedidos;
    }

    public void setPedidos(int pedidos) {
        this.pedidos = pedidos;
    }

    public int getProveedor() {
        return proveedor;
    }

    public void setProveedor(int proveedor) {
        this.proveedor = proveedor;
    }

    public String getNombre_sucursal() {
        return nombre_sucursal;
    }

    public void setNombre_sucursal(String nombre_sucursal) {
        this.nombre_sucursal = nombre_sucursal;
    }

    public String getNombre_activo() {
        return nombre_activo;
    }

    public void setNombre_activo(String nombre_activo) {
        this.nombre_activo = nombre_activo;
    }

    public String getEstado_actual() {
        return estado_actual;
    }

    public void setEstado_actual(String estado_actual) {
        this.estado_actual = estado_actual;
    }

    public String getFecha_texto() {
        return fecha_texto;
    }

    public void setFecha_texto(String fecha_texto) {
        this.fecha_texto = fecha_texto;
    }

    public String getFecha_salida() {
        return fecha_salida;
    }

    public void setFecha_salida(String fecha_salida) {
        this.fecha_salida = fecha_salida;
    }

    public String getFecha_regreso() {
        return fecha_regreso;
    }

    public void setFecha_regreso(String fecha_regreso) {
        this.fecha_regreso = fecha_regreso;
    }

    public String getOdometro_salida() {
        return odometro_salida;
    }

    public void setOdometro_salida(String odometro_salida) {
        this.odometro_salida = odometro_salida;
    }

    public String getOdometro_regreso() {
        return odometro_regreso;
    }

    public void setOdometro_regreso(String odometro_regreso) {
        this.odometro_regreso = odometro_regreso;
    }

    public String getTipo_reparto() {
        return tipo_reparto;
    }

    public void setTipo_reparto(String tipo_reparto) {
        this.tipo_reparto = tipo_reparto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
