/*
 * Holds one set of fulfillment statistics as a Realm row: total and filled orders, total and
 * filled line items, and the longest, shortest and average time in seconds. Values are written one
 * by one through setters and read back through getters or as a single string from toString.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

/**
 * No constructor is declared, so the implicit public no-argument one serves Realm and every
 * counter starts at 0.
 */
public class ScoreCard extends RealmObject {

    /**
     * Totals and filled counts are independent ints, so a rate such as 45 of 50 orders, which is
     * 90%, has to be computed by the caller, who must also handle a total of 0.
     */
    private int pedidos_totales;
    private int pedidos_surtidos;
    private int partidas_totales;
    private int partidas_surtidas;
    private int segundos_maximo;
    private int segundos_minimo;
    private int segundos_promedio;

    public int getPedidos_totales() {
        return pedidos_totales;
    }

    public void setPedidos_totales(int pedidos_totales) {
        this.pedidos_totales = pedidos_totales;
    }

    public int getPedidos_surtidos() {
        return pedidos_surtidos;
    }

    public void setPedidos_surtidos(int pedidos_surtidos) {
        this.pedidos_surtidos = pedidos_surtidos;
    }

    public int getPartidas_totales() {
        return partidas_totales;
    }

    public void setPartidas_totales(int partidas_totales) {
        this.partidas_totales = partidas_totales;
    }

    public int getPartidas_surtidas() {
        return partidas_surtidas;
    }

    public void setPartidas_surtidas(int partidas_surtidas) {
        this.partidas_surtidas = partidas_surtidas;
    }

    public int getSegundos_maximo() {
        return segundos_maximo;
    }

    public void setSegundos_maximo(int segundos_maximo) {
        this.segundos_maximo = segundos_maximo;
    }

    public int getSegundos_minimo() {
        return segundos_minimo;
    }

    public void setSegundos_minimo(int segundos_minimo) {
        this.segundos_minimo = segundos_minimo;
    }

    public int getSegundos_promedio() {
        return segundos_promedio;
    }

    public void setSegundos_promedio(int segundos_promedio) {
        this.segundos_promedio = segundos_promedio;
    }

    /**
     * Yields text like ScoreCard{pedidos_totales=50, pedidos_surtidos=45, ...}, listing all seven
     * fields in declaration order.
     */
    @Override
    public String toString() {
        return "ScoreCard{" +
                "pedidos_totales=" + pedidos_totales +
                ", pedidos_surtidos=" + pedidos_surtidos +
                ", partidas_totales=" + partidas_totales +
                ", partidas_surtidas=" + partidas_surtidas +
                ", segundos_maximo=" + segundos_maximo +
                ", segundos_minimo=" + segundos_minimo +
                ", segundos_promedio=" + segundos_promedio +
                '}';
    }
}
