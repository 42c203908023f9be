/*
 * Persists through Realm a record that pairs an id, two int references and a user id with a local
 * path string, a date string and a sent flag. Values enter through the seven-argument constructor
 * or the setters and leave through the matching getters, with no validation.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

public class Fotos_Embarques extends RealmObject {

    /**
     * id is an ordinary field, not an annotated primary key, so Realm neither generates it nor
     * rejects two rows with the same value.
     */
    private int id;
    private int embarque;
    private int folio;
    /**
     * Stored only as text; nothing here checks that a file exists at this path.
     */
    private String local_path;
    private String fecha_enviada;
    private boolean enviada;
    private int user_id;

    public Fotos_Embarques() { }

    public Fotos_Embarques(int id, int embarque, int folio, String local_path, String fecha_enviada, boolean enviada, int user_id) {
        this.id = id;
        this.embarque = embarque;
        this.folio = folio;
        this.local_path = local_path;
        this.fecha_enviada = fecha_enviada;
        this.enviada = enviada;
        this.user_id = user_id;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getEmbarque() {
        return embarque;
    }

    public void setEmbarque(int embarque) {
        this.embarque = embarque;
    }

    public int getFolio() {
        return folio;
    }

    public void setFolio(int folio) {
        this.folio = folio;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getFecha_enviada() {
        return fecha_enviada;
    }

    public void setFecha_enviada(String fecha_enviada) {
        this.fecha_enviada = fecha_enviada;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
