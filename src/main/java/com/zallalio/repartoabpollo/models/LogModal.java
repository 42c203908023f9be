/*
 * Persists through Realm a record of four strings and one int. Its fields are set either by the
 * five-argument constructor, whose parameters follow field order, or by the plain setters.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

public class LogModal  extends RealmObject{

    private String db_host;
    private String action;
    private int usuario;
    private String aplicacion;
    private String pantalla;

    /**
     * Realm requires this public no-argument constructor; an instance built with it has usuario 0
     * and null strings until set.
     */
    public LogModal() { }

    public LogModal(String db_host, String action, int usuario, String aplicacion, String pantalla) {
        this.db_host = db_host;
        this.action = action;
        this.usuario = usuario;
        this.aplicacion = aplicacion;
        this.pantalla = pantalla;
    }

    public String getDb_host() {
        return db_host;
    }

    public void setDb_host(String db_host) {
        this.db_host = db_host;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getUsuario() {
        return usuario;
    }

    /**
     * When the object is managed by Realm, calling any setter outside a write transaction throws.
     */
    public void setUsuario(int usuario) {
        this.usuario = usuario;
    }

    public String getAplicacion() {
        return aplicacion;
    }

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public String getPantalla() {
        return pantalla;
    }

    public void setPantalla(String pantalla) {
        this.pantalla = pantalla;
    }
}
