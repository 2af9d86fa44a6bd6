/*
 * Serializable superclass for models, with serialVersionUID fixed at 1.
 */
package com.bratedor.customer.models;

import java.io.Serializable;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public BaseModel() {
    }
}
