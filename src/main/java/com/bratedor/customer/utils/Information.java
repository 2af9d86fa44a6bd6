/*
 * Decides whether a geocoded Address falls in an accepted service region: the country code must
 * equal Const.COUNTRY_CODE, and the admin area, or failing that the sub-admin area, must contain
 * one of six place names.
 */
package com.bratedor.customer.utils;

import android.location.Address;

import com.bratedor.customer.constants.Const;

public class Information {

    /**
     * Returns false unless a match is found; any exception, such as one from a null country code
     * or admin area, is caught and printed, which leaves the result false.
     */
    public static boolean isValidAddress(Address address) {
        boolean result = false;
        String area;

        try {
            if (address.getCountryCode().equals(Const.COUNTRY_CODE)) {

                area = address.getAdminArea().toLowerCase();
                if (area != null) {
                    // Matching is by substring on the lowercased name, so "Kota Jakarta Selatan"
                    // becomes "kota jakarta selatan", which contains "jakarta" and passes.
                    if (area.indexOf("jakarta") >= 0) result = true;
                    else if (area.indexOf("bogor") >= 0) result = true;
                    else if (area.indexOf("depok") >= 0) result = true;
                    else if (area.indexOf("bekasi") >= 0) result = true;
                    else if (area.indexOf("tangerang") >= 0) result = true;
                    else if (area.indexOf("banten") >= 0) result = true;
                    else {
                        // check subAdminArea
                        area = address.getSubAdminArea().toLowerCase();
                        if (area != null) {
                            if (area.indexOf("jakarta") >= 0) result = true;
                            else if (area.indexOf("bogor") >= 0) result = true;
                            else if (area.indexOf("depok") >= 0) result = true;
                            else if (area.indexOf("bekasi") >= 0) result = true;
                            else if (area.indexOf("tangerang") >= 0) result = true;
                            else if (area.indexOf("banten") >= 0) result = true;
                            else result = false;
                        }
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
        return result;
    }
}
