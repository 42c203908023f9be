/*
 * Persists one stop of a delivery route as a Realm row: shipment and client numbers, client name,
 * a latitude/longitude pair, the stop's position in the route and the owning user id. Instances
 * are filled either by the full constructor or through setters, and nothing checks coordinate
 * ranges or whether orden values are unique.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

public class MapRoutes extends RealmObject{
    private int user_id;
    private int cliente;
    private int embarque;
    private String nombre_cliente;
    private double latitud;
    private double longitud;
    private int orden;

    /**
     * Realm needs a public no-argument constructor to create managed instances; fields then start
     * at 0, 0.0 or null.
     */
    public MapRoutes(){}

    /**
     * Arguments come in a different order from the field declarations, with user_id last, and
     * cliente_nombre is stored in nombre_cliente.
     */
    public MapRoutes(int embarque, int cliente, String cliente_nombre, double latitud, double longitud, int orden, int user_id) {
        this.embarque=embarque;
        this.cliente=cliente;
        this.nombre_cliente=cliente_nombre;
        this.latitud=latitud;
        this.longitud=longitud;
        this.orden=orden;
        this.user_id=user_id;
    }

    public int getEmbarque() {
        return embarque;
    }

    public void setEmbarque(int embarque) {
        this.embarque = embarque;
    }

    public int getCliente() {
        return cliente;
    }

    public void setCliente(int cliente) {
        this.cliente = cliente;
    }

    public String getNombre_cliente() {
        return nombre_cliente;
    }

    public void setNombre_cliente(String nombre_cliente) {
        this.nombre_cliente = nombre_cliente;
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

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
