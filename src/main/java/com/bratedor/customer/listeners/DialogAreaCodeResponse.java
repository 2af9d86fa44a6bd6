/*
 * Callback that hands back the AreaCode a dialog selection produced.
 */
package com.bratedor.customer.listeners;

import com.bratedor.customer.models.AreaCode;

public interface DialogAreaCodeResponse {
    void onSuccess(AreaCode item);
}
