/*
 * Keeps the customer's login, profile and current order details in Hawk key-value storage, and
 * posts queued text requests to one fixed HTTPS endpoint, one at a time, on a background thread.
 * Callers get the shared instance from getMarketInfoThread, which starts the worker thread on its
 * first call. sendPacket appends a request to a queue and wakes the worker, and run takes the
 * oldest request and hands it to executePacket. executePacket passes each reply other than a ping,
 * a 403 or a failure to the screen set by registerMarketInfoScreen; until a screen is set, these
 * reach nothing. The stored getters report absence as null, 0 or -1.
 */
package com.bratedor.customer.socket;

import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class MarketInfoThread implements Runnable {

    /**
     * Shared instance returned by getMarketInfoThread; null until that method is first called.
     */
    private static MarketInfoThread thisObject = null;

    /**
     * Checked by the worker loop and the ping loop on each pass; volatile so a write from another
     * thread is seen without locking.
     */
    private volatile boolean aborting = false;
    /**
     * FIFO of pending request bodies: sendPacket adds at the end and run removes index 0, both
     * while holding this object's monitor.
     */
    private Vector<String> requestQueue = new Vector<>();
    /**
     * Receives replies and error callbacks from executePacket; null until registerMarketInfoScreen
     * is called.
     */
    private MarketInfoScreen miScreen = null;

    /**
     * Hawk storage keys, one per stored value. Order ID, status and coordinates are stored as
     * strings and parsed back by their getters.
     */
    private final String USERNAME_KEY = "BRATEDOR_CUSTOMER_USERNAME";
    private final String PASSWORD_KEY = "BRATEDOR_CUSTOMER_PASSWORD";
    private final String FIRST_NAME_KEY = "BRATEDOR_CUSTOMER_FIRST_NAME";
    private final String LAST_NAME_KEY = "BRATEDOR_CUSTOMER_LAST_NAME";
    private final String TITLE_KEY = "BRATEDOR_CUSTOMER_TITLE";
    private final String EMAIL_KEY = "BRATEDOR_CUSTOMER_EMAIL";
    private final String ORDER_ID_KEY = "BRATEDOR_CUSTOMER_ORDER_ID";
    private final String ORDER_STATUS_KEY = "BRATEDOR_CUSTOMER_ORDER_STATUS";
    private final String ORDER_PRICE_KEY = "BRATEDOR_CUSTOMER_ORDER_PRICE";
    private final String ORDER_DRIVER_KEY = "BRATEDOR_CUSTOMER_DRIVER";
    private final String ORDER_NIP_KEY = "BRATEDOR_CUSTOMER_NIP";
    private final String ORDER_NOMOR_POLISI_KEY = "BRATEDOR_CUSTOMER_NOMOR_POLISI";
    private final String ORDER_KODE_POLISI_KEY = "BRATEDOR_CUSTOMER_KODE_POLISI";
    private final String ORDER_DRIVER_PHONE_KEY = "BRATEDOR_CUSTOMER_DRIVER_PHONE";
    private final String FROM_ADDRESS_KEY = "BRATEDOR_CUSTOMER_FROM_ADDRESS";
    private final String FROM_LONGITUDE_KEY = "BRATEDOR_CUSTOMER_FROM_LONGITUDE";
    private final String FROM_LATITUDE_KEY = "BRATEDOR_CUSTOMER_FROM_LATITUDE";
    private final String TO_ADDRESS_KEY = "BRATEDOR_CUSTOMER_TO_ADDRESS";
    private final String TO_LONGITUDE_KEY = "BRATEDOR_CUSTOMER_TO_LONGITUDE";
    private final String TO_LATITUDE_KEY = "BRATEDOR_CUSTOMER_TO_LATITUDE";
    private final String NOTES_KEY = "BRATEDOR_CUSTOMER_NOTES";
    private final String DRIVER_LONGITUDE_KEY = "BRATEDOR_CUSTOMER_DRIVER_LONGITUDE";
    private final String DRIVER_LATITUDE_KEY = "BRATEDOR_CUSTOMER_DRIVER_LATITUDE";

    /**
     * Starts a thread running this object's run loop at once, so a worker exists as soon as the
     * instance does; an exception while starting it is printed, not thrown.
     */
    public MarketInfoThread() {
        try {
            Thread t = new Thread(this);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MarketInfoThread getMarketInfoThread() {
        try {
            if (thisObject == null) {
                thisObject = new MarketInfoThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thisObject;
    }

    public void setUsername(String username){
        Hawk.put(USERNAME_KEY, username);
    }

    public String getUsername(){
        // Returns null when no username has been stored.
        return Hawk.get(USERNAME_KEY, null);
    }

    public void setPassword(String password){
        Hawk.put(PASSWORD_KEY, password);
    }

    public String getPassword(){
        return Hawk.get(PASSWORD_KEY, null);
    }

    /**
     * Passing null deletes the key instead of storing null, so the getter then falls back to its
     * null default. The other string setters here follow the same rule.
     */
    public void setFromAddress(String fromAddress){
        if ( fromAddress==null ){
            Hawk.delete(FROM_ADDRESS_KEY);
        } else {
            Hawk.put(FROM_ADDRESS_KEY, fromAddress);
        }
    }

    public String getFromAddress(){
        return Hawk.get(FROM_ADDRESS_KEY, null);
    }

    /**
     * Writes the address and both coordinates together; each part follows its own setter's rule
     * for null or zero.
     */
    public void setFrom(String address, double longitude, double latitude){
        setFromAddress(address);
        setFromLocation(longitude, latitude);
    }

    /**
     * Zero counts as "no value": a coordinate of exactly 0 deletes its key, and a missing key also
     * reads back as 0. For example, setFromLocation(106.8, 0) stores "106.8" and removes any
     * stored latitude.
     */
    public void setFromLocation(double longitude, double latitude){
        if ( longitude==0 ) {
            Hawk.delete(FROM_LONGITUDE_KEY);
        } else {
            Hawk.put(FROM_LONGITUDE_KEY, String.valueOf(longitude));
        }
        if ( latitude==0 ) {
            Hawk.delete(FROM_LATITUDE_KEY);
        } else {
            Hawk.put(FROM_LATITUDE_KEY, String.valueOf(latitude));
        }
    }

    /**
     * Hawk.get without a default returns null for a missing key, and Double.parseDouble(null)
     * throws; the catch turns a missing or unparsable value into 0.
     */
    public double getFromLongitude(){
        double longitude = 0;
        try {
            longitude = Double.parseDouble(Hawk.get(FROM_LONGITUDE_KEY));
        } catch (Exception e){}
        return longitude;
    }

    public double getFromLatitude(){
        double latitude = 0;
        try {
            latitude = Double.parseDouble(Hawk.get(FROM_LATITUDE_KEY));
        } catch (Exception e){}
        return latitude;
    }

    public String getNotes(){
        return Hawk.get(NOTES_KEY, null);
    }

    public void setNotes(String notes){
        if ( notes==null ){
            Hawk.delete(NOTES_KEY);
        } else {
            Hawk.put(NOTES_KEY, notes);
        }
    }

    public void setToAddress(String toAddress){
        if ( toAddress==null ){
            Hawk.delete(TO_ADDRESS_KEY);
        } else {
            Hawk.put(TO_ADDRESS_KEY, toAddress);
        }
    }

    public String getToAddress(){
        return Hawk.get(TO_ADDRESS_KEY, null);
    }

    public void setTo(String address, double longitude, double latitude){
        setToAddress(address);
        setToLocation(longitude, latitude);
    }

    /**
     * Same zero-means-delete rule as setFromLocation, applied to the destination keys.
     */
    public void setToLocation(double longitude, double latitude){
        if ( longitude==0 ) {
            Hawk.delete(TO_LONGITUDE_KEY);
        } else {
            Hawk.put(TO_LONGITUDE_KEY, String.valueOf(longitude));
        }
        if ( latitude==0 ) {
            Hawk.delete(TO_LATITUDE_KEY);
        } else {
            Hawk.put(TO_LATITUDE_KEY, String.valueOf(latitude));
        }
    }

    /**
     * A missing or unparsable destination longitude reads as 0, the same as a deleted one.
     */
    public double getToLongitude(){
        double longitude = 0;
        try {
            longitude = Double.parseDouble(Hawk.get(TO_LONGITUDE_KEY));
        } catch (Exception e){}
        return longitude;
    }

    public double getToLatitude(){
        double latitude = 0;
        try {
            latitude = Double.parseDouble(Hawk.get(TO_LATITUDE_KEY));
        } catch (Exception e){}
        return latitude;
    }

    public String getFirstName(){
        return Hawk.get(FIRST_NAME_KEY, null);
    }

    public void setFirstName(String firstName){
        if ( firstName==null ){
            Hawk.delete(FIRST_NAME_KEY);
        } else {
            Hawk.put(FIRST_NAME_KEY, firstName);
        }
    }

    public String getLastName(){
        return Hawk.get(LAST_NAME_KEY, null);
    }

    public void setLastName(String lastName){
        if ( lastName==null ){
            Hawk.delete(LAST_NAME_KEY);
        } else {
            Hawk.put(LAST_NAME_KEY, lastName);
        }
    }

    public String getTitle(){
        return Hawk.get(TITLE_KEY, null);
    }

    public void setTitle(String title){
        if ( title==null ){
            Hawk.delete(TITLE_KEY);
        } else {
            Hawk.put(TITLE_KEY, title);
        }
    }

    public String getEmail(){
        return Hawk.get(EMAIL_KEY, null);
    }

    public void setEmail(String email){
        if ( email==null ){
            Hawk.delete(EMAIL_KEY);
        } else {
            Hawk.put(EMAIL_KEY, email);
        }
    }

    public String getDriver(){
        return Hawk.get(ORDER_DRIVER_KEY, null);
    }

    public void setDriver(String driver){
        if ( driver==null ){
            Hawk.delete(ORDER_DRIVER_KEY);
        } else {
            Hawk.put(ORDER_DRIVER_KEY, driver);
        }
    }

    public String getDriverPhone(){
        return Hawk.get(ORDER_DRIVER_PHONE_KEY, null);
    }

    public void setDriverPhone(String driverPhone){
        if ( driverPhone==null ){
            Hawk.delete(ORDER_DRIVER_PHONE_KEY);
        } else {
            Hawk.put(ORDER_DRIVER_PHONE_KEY, driverPhone);
        }
    }

    public String getNip(){
        return Hawk.get(ORDER_NIP_KEY, null);
    }

    public void setNip(String nip){
        if ( nip==null ){
            Hawk.delete(ORDER_NIP_KEY);
        } else {
            Hawk.put(ORDER_NIP_KEY, nip);
        }
    }

    public String getNomorPolisi(){
        return Hawk.get(ORDER_NOMOR_POLISI_KEY, null);
    }

    public void setNomorPolisi(String nomorPolisi){
        if ( nomorPolisi==null ){
            Hawk.delete(ORDER_NOMOR_POLISI_KEY);
        } else {
            Hawk.put(ORDER_NOMOR_POLISI_KEY, nomorPolisi);
        }
    }

    public String getKodePolisi(){
        return Hawk.get(ORDER_KODE_POLISI_KEY, null);
    }

    public void setKodePolisi(String kodePolisi){
        if ( kodePolisi==null ){
            Hawk.delete(ORDER_KODE_POLISI_KEY);
        } else {
            Hawk.put(ORDER_KODE_POLISI_KEY, kodePolisi);
        }
    }

    /**
     * A missing or unparsable ID reads as -1. This matches setOrderID, where -1 deletes the key;
     * any other value, including 0, is stored.
     */
    public long getOrderID(){
        long orderID = -1;
        try {
            orderID = Long.parseLong(Hawk.get(ORDER_ID_KEY));
        } catch (Exception e){}
        return orderID;
    }

    public void setOrderID(long orderID){
        if ( orderID==-1 ){
            Hawk.delete(ORDER_ID_KEY);
        } else {
            Hawk.put(ORDER_ID_KEY, String.valueOf(orderID));
        }
    }

    public int getOrderStatus(){
        int orderStatus = -1;
        try {
            orderStatus = Integer.parseInt(Hawk.get(ORDER_STATUS_KEY));
        } catch (Exception e){}
        return orderStatus;
    }

    /**
     * A status of 0 or below deletes the key, so getOrderStatus then returns -1. For example,
     * setOrderStatus(0) reads back as -1, not 0.
     */
    public void setOrderStatus(int orderStatus){
        if ( orderStatus<=0 ){
            Hawk.delete(ORDER_STATUS_KEY);
        } else {
            Hawk.put(ORDER_STATUS_KEY, String.valueOf(orderStatus));
        }
    }

    public String getOrderPrice(){
        return Hawk.get(ORDER_PRICE_KEY, null);
    }

    public void setOrderPrice(String orderPrice){
        if ( orderPrice==null ){
            Hawk.delete(ORDER_PRICE_KEY);
        } else {
            Hawk.put(ORDER_PRICE_KEY, orderPrice);
        }
    }

    /**
     * The driver's position follows the same rules: a 0 coordinate deletes its key, and the
     * getters read a missing key as 0.
     */
    public void setDriverLocation(double longitude, double latitude){
        if ( longitude==0 ) {
            Hawk.delete(DRIVER_LONGITUDE_KEY);
        } else {
            Hawk.put(DRIVER_LONGITUDE_KEY, String.valueOf(longitude));
        }
        if ( latitude==0 ) {
            Hawk.delete(DRIVER_LATITUDE_KEY);
        } else {
            Hawk.put(DRIVER_LATITUDE_KEY, String.valueOf(latitude));
        }
    }

    public double getDriverLongitude(){
        double longitude = 0;
        try {
            longitude = Double.parseDouble(Hawk.get(DRIVER_LONGITUDE_KEY));
        } catch (Exception e){}
        return longitude;
    }

    public double getDriverLatitude(){
        double latitude = 0;
        try {
            latitude = Double.parseDouble(Hawk.get(DRIVER_LATITUDE_KEY));
        } catch (Exception e){}
        return latitude;
    }

    /**
     * Replaces any earlier screen; later replies and errors go to the new one.
     */
    public void registerMarketInfoScreen(MarketInfoScreen miScreen){
        this.miScreen = miScreen;
    }

    /**
     * Synchronized because notify must be called while holding the monitor that run waits on;
     * without it notify throws IllegalMonitorStateException. notify wakes the worker if it is
     * waiting.
     */
    public synchronized void sendPacket(String packet) {
        try {
            requestQueue.addElement(packet);
            this.notify();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Takes one request while holding the lock, then sends it after releasing the lock, so
        // sendPacket can keep queuing while a request is in flight.
        while (!aborting) {
            String request;
            synchronized (this) {
                // Checks the queue again after every wakeup, so a spurious wakeup or an interrupt
                // just leads to another wait. If aborting is set when the thread wakes, run
                // returns without sending what is left in the queue.
                while (true) {
                    if (requestQueue.size() != 0) {
                        request = requestQueue.elementAt(0);
                        requestQueue.removeElementAt(0);
                        break;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        //ignored
                    }
                    if (aborting) {
                        return;
                    }
                }
            }
            try {
                // Exceptions are swallowed here so that one bad request does not end the worker
                // thread.
                executePacket(request);
            } catch (Exception e) {
                //ignored
            }
        }
    }

    /**
     * Sends the packet as the request body and blocks until the whole reply has been read. Only
     * the worker thread calls this, so requests go out strictly one after another, in queue order.
     */
    private void executePacket(String packet) {
        try {
            // The key is appended as one more form field after the caller's packet; the console
            // log shows the packet without it.
            String s = packet + "&key=YOUR_API_KEY";
            System.out.println("Send [" + packet + "]");
            URL url = new URL("https://online.taxi-service.example/app/servlets/customer/CustomerServlet");
            URLConnection conn = url.openConnection();
            // Connecting and each wait for the reply are bounded, to 30 000 ms (30 s) each.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // On an HttpURLConnection, enabling output turns the request into a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(s);
            wr.flush();
            try {
                // The cast holds because the URL is fixed to HTTPS. After a 403 the code keeps
                // going: getInputStream throws for error statuses, so the outer catch also calls
                // sendError, and the screen gets both callbacks.
                if ( ((HttpURLConnection) conn).getResponseCode()==403 ){
                    miScreen.verifyError();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // readLine drops line breaks, so a reply spanning several lines is joined with no
            // separator.
            while((line = reader.readLine()) != null){
                sb.append(line);
            }
            String msg = sb.toString().trim();

            System.out.println("Received ["+ msg +"]");
            // Ping replies are compared after trimming and are not passed on, so the screen sees
            // only replies to real requests.
            if ( !msg.equals("<ping/>") ){
                miScreen.receivedPacket(msg);
            }
        } catch (Exception e){
            e.printStackTrace();
            // sendError is guarded as well, so a missing screen or a failure inside it cannot
            // escape executePacket.
            try {
                miScreen.sendError();
            } catch (Exception ex){}
        }
    }

    /**
     * Inner class that uses the enclosing instance's aborting flag and sendPacket. Constructing it
     * starts its own thread.
     */
    class PingThread implements Runnable {
        public PingThread() {
            // Create a new, second thread
            Thread t = new Thread(this);
            t.start(); // Start the thread
        }

        @Override
        public void run() {
            // Every 3000 ms (3 s) queues a ping behind any pending requests. Its reply is
            // discarded by executePacket, but a failed ping still reaches the screen through
            // sendError. Errors from sleeping or queuing are ignored so the loop keeps running.
            while (!aborting) {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
                try {
                    sendPacket("<ping/>");
                } catch (Exception e) {
                }
            }
        }
    }

}
