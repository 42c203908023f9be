/*
 * Persists through Realm one record of two strings and two ints, filled either all at once by the
 * four-argument constructor or field by field through setters that copy values in and out
 * unchanged.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

public class ErrorDomicilio extends RealmObject{

    private String db_host;
    private String action;
    private int usuario;
    private int domicilio;

    /**
     * Realm uses this public empty constructor when it materialises stored rows; the ints start at
     * 0 and the strings at null.
     */
    public ErrorDomicilio() { }

    public ErrorDomicilio(String db_host, String action, int usuario, int domicilio) {
        this.db_host = db_host;
        this.action = action;
        this.usuario = usuario;
        this.domicilio = domicilio;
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

    public void setUsuario(int usuario) {
        this.usuario = usuario;
    }

    public int getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(int domicilio) {
        this.domicilio = domicilio;
    }
}
