/*
 * Holds one dialling area code as a string, set only at construction.
 */
package com.bratedor.customer.models;

public class AreaCode extends BaseModel {

    private String code;

    public AreaCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
