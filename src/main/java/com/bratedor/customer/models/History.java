/*
 * A past trip record holding a name, nip, from and to places, price, info text and an integer
 * type. The text fields have both getters and setters.
 */
package com.bratedor.customer.models;

public class History extends BaseModel {

    private String name;
    private String nip;
    private String from;
    private String to;
    private String price;
    private String info;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Unlike the other fields, type has no setter in this class. A newly constructed History reads
     * 0 until something else fills it.
     */
    public int getType() {
        return type;
    }
}
