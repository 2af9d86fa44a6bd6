/*
 * Checks under Robolectric, which supplies android.location.Address off a device, three rules the
 * app depends on. XmlHelper.extractXml gives the text of the first element with a tag, or null
 * when the tag is absent. Information.isValidAddress accepts only the Indonesian areas tried here.
 * MarketInfoThread keeps order state in which 0 or -1 reads back as unset.
 */
package com.bratedor.customer;

import android.location.Address;

import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: reading reply packets, valid addresses, the stored order state. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void extractXmlReadsTheFirstElementOrNull() {
        // An empty element such as asal0 gives an empty string, while a tag that never appears,
        // id2, gives null.
        String packet = "<history><count>2</count><id0>7</id0><id1>5</id1><asal0></asal0></history>";
        assertEquals("2", XmlHelper.extractXml(packet, "count"));
        assertEquals("7", XmlHelper.extractXml(packet, "id0"));
        assertEquals("", XmlHelper.extractXml(packet, "asal0"));
        assertNull(XmlHelper.extractXml(packet, "id2"));
        // With a repeated tag, only the first occurrence counts.
        assertEquals("a", XmlHelper.extractXml("<x>a</x><x>b</x>", "x"));
    }

    @Test
    public void onlyAddressesAroundJakartaAreValid() {
        assertTrue(Information.isValidAddress(address("ID", "DKI Jakarta", null)));
        assertTrue(Information.isValidAddress(address("ID", "Jawa Barat", "Kota Bekasi")));
        assertFalse(Information.isValidAddress(address("ID", "Jawa Tengah", "Semarang")));
        // The country code is checked as well as the area names, so MY fails even with Jakarta in
        // both fields.
        assertFalse(Information.isValidAddress(address("MY", "Jakarta", "Jakarta")));
        // A null admin area gives false rather than an exception, and so does a null address
        // below.
        assertFalse(Information.isValidAddress(address("ID", null, "Jakarta")));
        assertFalse(Information.isValidAddress(null));
    }

    @Test
    public void storedOrderStateTreatsZeroAndMinusOneAsUnset() {
        // The thread comes from a static accessor, so the order id of -1 checked below expects
        // that nothing earlier in the process has set it.
        MarketInfoThread thread = MarketInfoThread.getMarketInfoThread();
        // Longitude comes first: the getters read back 106.8 as the longitude and 0 as the
        // latitude.
        thread.setFromLocation(106.8, 0);
        assertEquals(106.8, thread.getFromLongitude(), 0);
        assertEquals(0, thread.getFromLatitude(), 0);
        thread.setTo("Blok M", 106.8, -6.24);
        // A null name with zero coordinates clears the destination set on the line before it.
        thread.setTo(null, 0, 0);
        assertNull(thread.getToAddress());
        assertEquals(0, thread.getToLatitude(), 0);

        assertEquals(-1, thread.getOrderID());
        thread.setOrderID(42);
        assertEquals(42, thread.getOrderID());
        thread.setOrderID(-1);
        assertEquals(-1, thread.getOrderID());

        thread.setOrderStatus(5);
        assertEquals(5, thread.getOrderStatus());
        // A status of 0 reads back as -1, just as an order id of -1 stays -1.
        thread.setOrderStatus(0);
        assertEquals(-1, thread.getOrderStatus());
    }

    private static Address address(String country, String adminArea, String subAdminArea) {
        Address address = new Address(Locale.getDefault());
        address.setCountryCode(country);
        address.setAdminArea(adminArea);
        address.setSubAdminArea(subAdminArea);
        return address;
    }
}
