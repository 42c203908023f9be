/*
 * Realm-stored record of one article line within a shipment, pairing its reference numbers with
 * the article's code, names, three quantity values and a piece count. The full constructor fills
 * every field at once, while the accessors read and write them individually.
 */
package com.zallalio.repartoabpollo.models;

import io.realm.RealmObject;

/**
 * Extending RealmObject lets Realm persist each field of this class under its field name once an
 * instance is created in or copied into a Realm.
 */
public class Articulos_Embarques extends RealmObject {
    private int embarque;
    private String tipo;
    private int folio;
    private int factura;
    private int pedido;
    private int entrega;
    private int ticket;
    private String articulo;
    private String nombre_articulo;
    private String nombre_unidad;
    /**
     * The quantities are doubles, so fractional amounts such as 2.5 can be stored.
     */
    private double cantidad;
    private double cantidad_embarcada;
    private double cantidad_recibida;
    private int piezas;
    private int numero_linea;
    private int user_id;

    /**
     * Assigns all sixteen arguments in declaration order; here the three quantities are taken as
     * double, unlike in their setters.
     */
    public Articulos_Embarques(int embarque,
                               String tipo,
                               int folio,
                               int factura,
                               int pedido,
                               int entrega,
                               int ticket,
                               String articulo,
                               String nombre_articulo,
                               String nombre_unidad,
                               double cantidad,
                               double cantidad_embarcada,
                               double cantidad_recibida,
                               int piezas,
                               int numero_linea,
                               int user_id
    ) {
        this.embarque = embarque;
        this.tipo = tipo;
        this.folio = folio;
        this.factura = factura;
        this.pedido = pedido;
        this.entrega = entrega;
        this.ticket = ticket;
        this.articulo = articulo;
        this.nombre_articulo = nombre_articulo;
        this.nombre_unidad = nombre_unidad;
        this.cantidad = cantidad;
        this.cantidad_embarcada = cantidad_embarcada;
        this.cantidad_recibida = cantidad_recibida;
        this.piezas = piezas;
        this.numero_linea = numero_linea;
        this.user_id = user_id;
    }

    /**
     * Realm needs a public no-argument constructor to build instances when it reads rows back.
     */
    public Articulos_Embarques() {
    }

    public int getEmbarque() { return embarque; }
    public void setEmbarque(int embarque) { this.embarque = embarque; }

    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }

    public int getFolio() { return folio; }
    public void setFolio(int folio) { this.folio = folio; }

    public int getFactura() { return factura; }
    public void setFactura(int factura) { this.factura = factura; }

    public int getPedido() { return pedido; }
    public void setPedido(int pedido) { this.pedido = pedido; }

    public int getEntrega() { return entrega; }
    public void setEntrega(int entrega) { this.entrega = entrega; }

    public int getTicket() { return ticket; }
    public void setTicket(int ticket) { this.ticket = ticket; }

    public String getArticulo() { return articulo; }
    public void setArticulo(String articulo) { this.articulo = articulo; }

    public String getNombre_articulo() { return nombre_articulo; }
    public void setNombre_articulo(String nombre_articulo) { this.nombre_articulo = nombre_articulo; }

    public String getNombre_unidad() { return nombre_unidad; }
    public void setNombre_unidad(String nombre_unidad) { this.nombre_unidad = nombre_unidad; }

    public double getCantidad() { return cantidad; }
    /**
     * Takes an int that widens to double, so only whole values can be set here, for example 4 is
     * stored as 4.0; a fractional quantity has to come in through the full constructor.
     */
    public void setCantidad(int cantidad) { this.cantidad = cantidad; }

    public double getCantidad_embarcada() { return cantidad_embarcada; }
    /**
     * Same int parameter as setCantidad, so only whole shipped quantities can be set.
     */
    public void setCantidad_embarcada(int cantidad_embarcada) { this.cantidad_embarcada = cantidad_embarcada; }

    public double getCantidad_recibida() { return cantidad_recibida; }
    /**
     * Same int parameter again, so only whole received quantities can be set.
     */
    public void setCantidad_recibida(int cantidad_recibida) { this.cantidad_recibida = cantidad_recibida; }

    public int getPiezas() { return piezas; }
    public void setPiezas(int piezas) { this.piezas = piezas; }

    public int getNumero_linea() { return numero_linea; }
    public void setNumero_linea(int numero_linea) { this.numero_linea = numero_linea; }

    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
}
