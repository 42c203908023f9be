/*
 * Defines a Realm-persisted record with twenty-seven fields: ten int identifiers, twelve text
 * values (some hold dates or an amount as strings), a latitude/longitude pair and three boolean
 * flags. Callers either fill every field through the full constructor, or start from the empty
 * constructor and use the setters. Each getter and setter reads or writes exactly one field, with
 * no checks or conversion.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

/**
 * No field carries a primary-key annotation, so Realm stores every inserted instance as its own
 * row even when detalle or another id repeats. A query on detalle can therefore return more than
 * one match.
 */
public class Detalles_Relaciones extends RealmObject{

    /**
     * When the object comes from the empty constructor, this and every other int field reads back
     * as 0 until set, which looks the same as a real id of 0.
     */
    private int detalle;

    private int embarque;
    private String nombre_sucursal;
    private String tipo;
    private int folio;
    private String cfactura;
    private String nombre_comercial;
    private String nombre_cliente;
    private String descripcion_domicilio;
    /**
     * This field, fecha_recepcion and fecha_promesa are plain strings, so a Realm sort on them
     * orders characters, not time; for example "10/01" sorts before "9/01".
     */
    private String fecha_texto;
    private String recibio;
    private String fecha_recepcion;
    private String fecha_promesa;
    private boolean es_contado;
    /**
     * Kept as a string, so any arithmetic needs parsing by the caller, and a sort on it is
     * textual: "100" comes before "20".
     */
    private String saldo;
    private String estado_actual;
    private int cliente;
    private int pedido;
    private int domicilio;
    private int factura;
    private int entrega;
    private int ticket;
    /**
     * latitud and longitud are primitive doubles, so an object from the empty constructor reports
     * 0.0, 0.0 until both setters run.
     */
    private double latitud;
    private double longitud;
    private boolean enviado;
    private boolean geolocalizado_app;
    private int user_id;

    /**
     * Realm needs this public no-argument constructor to create instances when reading rows back.
     */
    public Detalles_Relaciones(){ }

    /**
     * Arguments are assigned in field-declaration order. Many neighbouring parameters share type
     * int or String, so swapping, say, pedido and domicilio still compiles and stores the values
     * under the wrong fields.
     */
    public Detalles_Relaciones(int detalle, int embarque, String nombre_sucursal, String tipo, int folio, String cfactura, String nombre_comercial, String nombre_cliente, String descripcion_domicilio, String fecha_texto, String recibio, String fecha_recepcion, String fecha_promesa, boolean es_contado, String saldo, String estado_actual, int cliente, int pedido, int domicilio, int factura, int entrega, int ticket, double latitud, double longitud, boolean enviado, boolean geolocalizado_app,  int user_id) {
        this.detalle = detalle;
        this.embarque = embarque;
        this.nombre_sucursal = nombre_sucursal;
        this.tipo = tipo;
        this.folio = folio;
        this.cfactura = cfactura;
        this.nombre_comercial = nombre_comercial;
        this.nombre_cliente = nombre_cliente;
        this.descripcion_domicilio = descripcion_domicilio;
        this.fecha_texto = fecha_texto;
        this.recibio = recibio;
        this.fecha_recepcion = fecha_recepcion;
        this.fecha_promesa = fecha_promesa;
        this.es_contado = es_contado;
        this.saldo = saldo;
        this.estado_actual = estado_actual;
        this.cliente = cliente;
        this.pedido = pedido;
        this.domicilio = domicilio;
        this.factura = factura;
        this.entrega = entrega;
        this.ticket = ticket;
        this.latitud = latitud;
        this.longitud = longitud;
        this.enviado = enviado;
        this.geolocalizado_app = geolocalizado_app;
        this.user_id = user_id;
    }

    public int getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(int domicilio) {
        this.domicilio = domicilio;
    }

    public int getDetalle() {
        return detalle;
    }

    public void setDetalle(int detalle) {
        this.detalle = detalle;
    }

    public String getDescripcion_domicilio() {
        return descripcion_domicilio;
    }

    public void setDescripcion_domicilio(String descripcion_domicilio) {
        this.descripcion_domicilio = descripcion_domicilio;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getNombre_comercial() {
        return nombre_comercial;
    }

    public void setNombre_comercial(String nombre_comercial) {
        this.nombre_comercial = nombre_comercial;
    }

    public String getFecha_promesa() {
        return fecha_promesa;
    }

    public void setFecha_promesa(String fecha_promesa) {
        this.fecha_promesa = fecha_promesa;
    }

    public boolean isEnviado() {
        return enviado;
    }

    /**
     * On an instance already managed by Realm, this and every other setter must run inside a write
     * transaction or Realm throws. On an unmanaged instance it only changes the Java field.
     */
    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public String getEstado_actual() {
        return estado_actual;
    }

    public void setEstado_actual(String estado_actual) {
        this.estado_actual = estado_actual;
    }

    public int getEmbarque() {
        return embarque;
    }

    public void setEmbarque(int embarque) {
        this.embarque = embarque;
    }

    public String getNombre_sucursal() {
        return nombre_sucursal;
    }

    public void setNombre_sucursal(String nombre_sucursal) {
        this.nombre_sucursal = nombre_sucursal;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getFolio() {
        return folio;
    }

    public void setFolio(int folio) {
        this.folio = folio;
    }

    public String getCfactura() {
        return cfactura;
    }

    public void setCfactura(String cfactura) {
        this.cfactura = cfactura;
    }

    public String getNombre_cliente() {
        return nombre_cliente;
    }

    public void setNombre_cliente(String nombre_cliente) {
        this.nombre_cliente = nombre_cliente;
    }

    public String getFecha_texto() {
        return fecha_texto;
    }

    public void setFecha_texto(String fecha_texto) {
        this.fecha_texto = fecha_texto;
    }

    public String getRecibio() {
        return recibio;
    }

    public void setRecibio(String recibio) {
        this.recibio = recibio;
    }

    public String getFecha_recepcion() {
        return fecha_recepcion;
    }

    public void setFecha_recepcion(String fecha_recepcion) {
        this.fecha_recepcion = fecha_recepcion;
    }

    public boolean isEs_contado() {
        return es_contado;
    }

    public void setEs_contado(boolean es_contado) {
        this.es_contado = es_contado;
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public int getCliente() {
        return cliente;
    }

    public void setCliente(int cliente) {
        this.cliente = cliente;
    }

    public int getPedido() {
        return pedido;
    }

    public void setPedido(int pedido) {
        this.pedido = pedido;
    }

    public int getFactura() {
        return factura;
    }

    public void setFactura(int factura) {
        this.factura = factura;
    }

    public int getEntrega() {
        return entrega;
    }

    public void setEntrega(int entrega) {
        this.entrega = entrega;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public boolean isGeolocalizado_app() {
        return geolocalizado_app;
    }

    public void setGeolocalizado_app(boolean geolocalizado_app) {
        this.geolocalizado_app = geolocalizado_app;
    }
}
