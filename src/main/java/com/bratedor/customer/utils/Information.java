package com.bratedor.customer.utils;

import android.location.Address;

public class Information {

    /**
     * Returns true only for Indonesian addresses whose admin area, or else sub-admin area,
     * contains one of the listed names; matching is substring-based after lowercasing, so "DKI
     * Jakarta" matches.
     */
    public static boolean isValidAddress(Address address) {
        boolean result = false;
        String temp;

        try {
            // Any exception, such as from a null address, country code or area, is caught below,
            // so the method returns false instead of throwing.
            if (address.getCountryCode().equals("ID")) {

                temp = address.getAdminArea().toLowerCase();
                if (temp != null) {
                    if (temp.indexOf("jakarta") >= 0) result = true;
                    else if (temp.indexOf("bogor") >= 0) result = true;
                    else if (temp.indexOf("depok") >= 0) result = true;
                    else if (temp.indexOf("bekasi") >= 0) result = true;
                    else if (temp.indexOf("tangerang") >= 0) result = true;
                    else if (temp.indexOf("banten") >= 0) result = true;
                    else {
                        // check subAdminArea
                        temp = address.getSubAdminArea().toLowerCase();
                        if (temp != null) {
                            // Reached only when the admin area matched none of the names.
                            if (temp.indexOf("jakarta") >= 0) result = true;
                            else if (temp.indexOf("bogor") >= 0) result = true;
                            else if (temp.indexOf("depok") >= 0) result = true;
                            else if (temp.indexOf("bekasi") >= 0) result = true;
                            else if (temp.indexOf("tangerang") >= 0) result = true;
                            else if (temp.indexOf("banten") >= 0) result = true;
                            else result = false;
                        }
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
        return result;
    }
}
