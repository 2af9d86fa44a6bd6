/*
 * Holds app-wide constants: the servlet host and URL, coordinates of two fixed points and a search
 * rectangle, order status codes, and nested groups of int codes and string keys passed between
 * screens and storage. The nested groups reuse small ints, so a value such as 1 has meaning only
 * together with the key or group it travels with.
 */
package com.bratedor.customer.constants;

public class Const {

    public static final String COUNTRY_CODE = "ID";

    public static final String SERVLET_HOST = "online.taxiservice.example";

    public static final String SERVLET_URL = "https://online.taxiservice.example/taxiservice/servlets/customer/CustomerServlet";

    public static final int MAX_SEARCH_ADDRESS = 25;

    public static final double MONAS_LATITUDE = -6.1753924;

    public static final double MONAS_LONGITUDE = 106.8271528;

    public static final double AIRPORT_LATITUDE = -6.1275118;

    public static final double AIRPORT_LONGITUDE = 106.6536859;

    /**
     * Lower-left and upper-right corners of a rectangle, where each lower-left value is below its
     * upper-right partner (-6.438197 < -6.014866, 106.593216 < 107.155635); both fixed points
     * above lie inside it, e.g. the airport at -6.1275, 106.6537.
     */
    public static final double SEARCH_LOWER_LEFT_LATITUDE = -6.438197;

    public static final double SEARCH_LOWER_LEFT_LONGITUDE = 106.593216;

    public static final double SEARCH_UPPER_RIGHT_LATITUDE = -6.014866;

    public static final double SEARCH_UPPER_RIGHT_LONGITUDE = 107.155635;

    public static final String AIRPORT_ADDRESS = "Soekarno-Hatta International Airport (CGK)";

    public static final String REQUEST_KEY = "YOUR_REQUEST_KEY";

    public static final String BRATEDOR_KEY = "YOUR_APP_KEY";

    public static final String PING_PACKET = "<ping/>";

    /**
     * Order status codes run from 1 to 6 with no gaps or repeats.
     */
    public static final int OPEN_ORDER_STATUS = 1;

    public static final int DRIVER_ORDER_STATUS = 2;

    public static final int CANCELED_ORDER_STATUS = 3;

    public static final int DONE_ORDER_STATUS = 4;

    public static final int ON_BOARD_ORDER_STATUS = 5;

    public static final int FEEDBACK_ORDER_STATUS = 6;

    public static class Value {

        public static final int SPLASH_TIME_OUT = 2000;
    }

    public static class Request {

        /**
         * Both Request codes equal 1, the same value as the first entry of Type, Page, Class and
         * Status, so a number alone cannot tell which group it came from.
         */
        public static final int REQUEST_CODE_LOCATION = 1;

        public static final int REQUEST_PAGE_LOCATION = 1;

        public static final int REQUEST_PAGE_BOOK_CONFIRMATION = 2;
    }

    public static class Type {

        public static final int TYPE_PICK_UP = 1;

        public static final int TYPE_DESTINATION = 2;

        public static final int TYPE_NOTES = 3;
    }

    public static class Page {

        public static final int PAGE_TERMS = 1;

        public static final int PAGE_PRIVACY = 2;

        public static final int PAGE_BUS_EXTRA_INFO = 3;

        public static final int PAGE_BUS_BOOKING_INFO = 4;

        public static final int PAGE_BUS_TERMS_INFO = 5;
    }

    public static class Key {

        /**
         * Hawk storage keys; FragmentFares deletes the two location keys in onCreate and reads
         * them back in onStart.
         */
        public static final String KEY_PICKUP_LOCATION = "key_pickup_location";

        public static final String KEY_DESTINATION_LOCATION = "key_destination_location";

        public static final String KEY_DISTANCE = "key_distance";

        public static final String KEY_NOTES = "key_notes";
    }

    public static class Bundle {

        /**
         * Intent extra names; FragmentFares stores both Type codes and Page codes under
         * BUNDLE_TYPE, so the activity that is started decides which group the number belongs to.
         */
        public static final String BUNDLE_TYPE = "bundle_type";

        public static final String BUNDLE_CLASS = "bundle_class";

        public static final String BUNDLE_STATUS = "bundle_status";


    }

    public static class Class {

        public static final int CLASS_BRATEDOR = 1;

        public static final int CLASS_LIMOUSINE = 2;

        public static final int CLASS_BUS = 3;
    }

    public static class Status {

        public static final int STATUS_BOOKED = 1;

        public static final int STATUS_NOT_BOOKED = 2;
    }
}
