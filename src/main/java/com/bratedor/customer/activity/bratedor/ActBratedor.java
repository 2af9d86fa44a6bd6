/*
 * Home screen for a signed-in user: it loads the profile and resumes any active order over the
 * socket held by the MarketInfoThread singleton. onCreate registers this activity as the packet
 * receiver, opens a progress dialog and sends a profile request. receivedPacket routes the profile
 * reply to processProfilePacket, which stores name data in the singleton, shows the greeting and
 * then checks the stored order. An order with a positive id and an active status triggers a
 * bookstatus request, whose reply opens ActOrderBratedor or clears the order state. The dialog
 * opened by doProfile is closed either by doCheckActiveOrder or by the bookstatus reply.
 */
package com.bratedor.customer.activity.bratedor;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.ActStartup;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

import java.util.Calendar;

public class ActBratedor extends BaseActivity implements View.OnClickListener, MarketInfoScreen {
	@Bind(R.id.btn_add_new_location) Button btnAddNewLocation;
	@Bind(R.id.btn_history) Button btnHistory;
	@Bind(R.id.btn_book_now) ImageView btnBookNow;
	@Bind(R.id.txt_nama) TextView txtNama;
	@Bind(R.id.txt_hello) TextView txtHello;
	/**
	 * True only during the 2500 ms after a first back press; a second press within that window
	 * leaves through closeBratedor.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bratedor);
		ButterKnife.bind(this);

		btnAddNewLocation.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		btnBookNow.setOnClickListener(this);
		findViewById(R.id.btn_profile).setOnClickListener(this);

		// Registration comes before the profile request below, so this screen is in place as a
		// MarketInfoScreen before any reply can come back.
		MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);

		doProfile();

		// turnGPSOn runs only when the device has GPS hardware. If the hardware is present but the
		// provider is off, the settings screen opens and the toast asks for GPS. If there is no
		// GPS hardware, or GPS is already on, initCurrentLocation runs instead.
		if (isHasGPS() && !turnGPSOn())
			shortToast("Please Turn On GPS.");
		else
			initCurrentLocation();
	}

	/**
	 * Returns true only when the GPS provider is enabled. If it is off, it opens the system
	 * location settings and returns false, and any exception also yields false. It returns at once
	 * after startActivity, so it does not see whether the user turns GPS on there.
	 */
	public boolean turnGPSOn()
	{
		boolean hasGPS = false;
		try {
			boolean gpsEnabled = ((LocationManager) getBaseContext().getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);

			if(!gpsEnabled){
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}else
				hasGPS = true;
		}catch (Exception e){
			e.printStackTrace();
		}

		return hasGPS;
	}

	/**
	 * Reports whether the device declares the GPS feature, independent of whether GPS is switched
	 * on; an exception yields false.
	 */
	public boolean isHasGPS() {
		boolean hasGPS = false;
		try {
			PackageManager packageManager = getBaseContext().getPackageManager();

			hasGPS = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

			System.out.println("Has GPS [" + hasGPS + "]");

		}catch (Exception e){
			e.printStackTrace();
		}
		return hasGPS;
	}

	/**
	 * Returns false and queries nothing unless fine or coarse location permission is granted. With
	 * either one granted, it picks the best provider for fine accuracy among all providers,
	 * enabled or not (second argument false), asks that provider for its last known location and
	 * returns true.
	 */
	private boolean initCurrentLocation() {
		boolean hasGPS = false;
		try {
			if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
					ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

				LocationManager service = (LocationManager) getBaseContext().getSystemService(LOCATION_SERVICE);

				// Create criteria object, needed to query provider.
				Criteria c = new Criteria();
				c.setAccuracy(Criteria.ACCURACY_FINE);

				// Get the name of the best provider
				String provider = service.getBestProvider(c, false);

				// Now ask for the last known location
				service.getLastKnownLocation(provider);

				hasGPS = true;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return hasGPS;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_book_now:
				navigateTo(new ActBookNowBratedor());
				break;
			case R.id.btn_add_new_location:
				navigateTo(new ActFavouriteBratedor());
				break;
			case R.id.btn_history:
				navigateTo(new ActHistoryBratedor());
				break;
			case R.id.btn_profile:
				navigateTo(new ActProfileBratedor());
				break;
		}
	}

	@Override
	public void onBackPressed() {
		try {
			System.out.println("Backpress ActBratedor");
			if (doubleBackToExitPressedOnce) {
				closeBratedor();
			} else {
				this.doubleBackToExitPressedOnce = true;
				longToast("Please click BACK again to exit");

				// The Handler is created here on the main thread, so the reset also runs there and
				// touches the flag on the same thread as onBackPressed.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doubleBackToExitPressedOnce = false;
					}
				}, 2500);
			}
		}catch (Exception e){}
	}

	/**
	 * Leaves by starting the launcher's home screen in a new, cleared task; this activity itself
	 * is not finished here.
	 */
	private void closeBratedor(){
		try{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A re-delivered intent may carry bundle_status. STATUS_BOOKED opens ActDriverBratedor,
	 * STATUS_NOT_BOOKED opens ActNoDriverBratedor, and any other value does nothing. A missing key
	 * reads as 0 from Bundle.getInt.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle b = intent.getExtras();
		if (b != null){
			int notifType = b.getInt("bundle_status");

			if (notifType == Const.Status.STATUS_BOOKED)
				navigateTo(new ActDriverBratedor());
			else if (notifType == Const.Status.STATUS_NOT_BOOKED){
				navigateTo(new ActNoDriverBratedor());
			}
		}
	}

	/**
	 * Builds the name from title, first name and last name joined by single spaces, as
	 * processProfilePacket stored them in the singleton. The greeting follows the local hour: 0 to
	 * 11 gives morning, 12 to 17 afternoon and 18 to 23 evening; for example 17:59 gives Good
	 * Afternoon and 18:00 gives Good Evening.
	 */
	private void doProfileDisplay(){
		try{
			String title = MarketInfoThread.getMarketInfoThread().getTitle();
			String firstname = MarketInfoThread.getMarketInfoThread().getFirstName();
			String lastname = MarketInfoThread.getMarketInfoThread().getLastName();

			txtNama.setText(title+" "+firstname+" "+lastname);

			int jam = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

			if (jam < 12)
				txtHello.setText("Good Morning");
			else if (jam < 18)
				txtHello.setText("Good Afternoon");
			else
				txtHello.setText("Good Evening");

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens the progress dialog and sends the profile request with the stored server credentials.
	 * The dialog stays up until doCheckActiveOrder or processBookStatusPacket closes it.
	 * receivedPacket handles the answer when it starts with <profile>.
	 */
	private void doProfile(){
		try {
			showProgressDialog();

			String svruname = MarketInfoThread.getMarketInfoThread().getUsername();
			String svrpwd = MarketInfoThread.getMarketInfoThread().getPassword();
			String username = MarketInfoThread.getMarketInfoThread().getUsername();

			MarketInfoThread.getMarketInfoThread().sendPacket("username="+svruname+"&password="+svrpwd+"&action=profile&packet=<profile><username>"+username+"</username></profile>");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Nulls the from address, the to address and the notes kept in the singleton.
	 */
	private void doClearBooking(){
		try {
			 MarketInfoThread.getMarketInfoThread().setFromAddress(null);
			 MarketInfoThread.getMarketInfoThread().setToAddress(null);
			 MarketInfoThread.getMarketInfoThread().setNotes(null);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Name, title and email go into the singleton before the main-thread work below, so
	 * doProfileDisplay reads the values from this reply.
	 */
	private void processProfilePacket(String packet){
		try {
			String status = XmlHelper.extractXml(packet,"status");
			String firstName = XmlHelper.extractXml(packet,"firstName");
			String lastName = XmlHelper.extractXml(packet,"lastName");
			String title = XmlHelper.extractXml(packet,"title");
			String phone = XmlHelper.extractXml(packet,"phone");
			String email = XmlHelper.extractXml(packet,"email");

			MarketInfoThread.getMarketInfoThread().setFirstName(firstName);
			MarketInfoThread.getMarketInfoThread().setLastName(lastName);
			MarketInfoThread.getMarketInfoThread().setTitle(title);
			MarketInfoThread.getMarketInfoThread().setEmail(email);

			// The reply comes on the socket's thread; the views are only touched on the main one.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doProfileDisplay();
					// Runs after the display and decides whether the progress dialog closes now or
					// only after a bookstatus reply.
					doCheckActiveOrder();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Requests the server status of the order id stored in the singleton; processBookStatusPacket
	 * handles a reply that starts with <bookstatus>.
	 */
	private void doOrder(){
		try {
			long orderID = MarketInfoThread.getMarketInfoThread().getOrderID();
			String svruname = MarketInfoThread.getMarketInfoThread().getUsername();
			String svrpwd = MarketInfoThread.getMarketInfoThread().getPassword();
			MarketInfoThread.getMarketInfoThread().sendPacket("username=" + svruname + "&password=" + svrpwd + "&action=bookstatus&packet=<bookstatus><id>" + orderID + "</id></bookstatus>");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Only an order with a positive id and a status of ON_BOARD_ORDER_STATUS, OPEN_ORDER_STATUS or
	 * DRIVER_ORDER_STATUS leads to doOrder, which keeps the dialog up; otherwise the dialog closes
	 * here. Example: after doClearOrder the id is -1, so the dialog just closes, while id 42 with
	 * the open status sends a bookstatus request.
	 */
	private void doCheckActiveOrder(){
		try {
			long orderID = MarketInfoThread.getMarketInfoThread().getOrderID();

			int orderStatus = MarketInfoThread.getMarketInfoThread().getOrderStatus();

			System.out.println("Order Checker ["+orderID +"] ["+ orderStatus+"]");

			if (orderID > 0){
				if (orderStatus == Const.ON_BOARD_ORDER_STATUS ||
						orderStatus == Const.OPEN_ORDER_STATUS ||
						orderStatus == Const.DRIVER_ORDER_STATUS)
					doOrder();
				else
					closeProgressDialog();
			}else
				closeProgressDialog();

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Everything, parsing included, runs on the main thread because it closes the dialog and
	 * navigates. The status text must equal an active status constant written as a plain decimal
	 * string, so leading zeros or spaces do not match. The three active cases take the same path
	 * to ActOrderBratedor and its doBookStatus, and any other status clears the stored order.
	 */
	private void processBookStatusPacket(final String packet){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String id = XmlHelper.extractXml(packet, "id");
					String status = XmlHelper.extractXml(packet, "status");

					System.out.println("Order Status ["+ id +"] ["+ status+"]");

					closeProgressDialog();

					if (status.equals(String.valueOf(Const.ON_BOARD_ORDER_STATUS))){
						System.out.println("On Board");

						ActOrderBratedor act = new ActOrderBratedor();
						navigateTo(act);
						act.doBookStatus();
					}else if(status.equals(String.valueOf(Const.OPEN_ORDER_STATUS))){
						System.out.println("Open");

						ActOrderBratedor act = new ActOrderBratedor();
						navigateTo(act);
						act.doBookStatus();
					}else if(status.equals(String.valueOf(Const.DRIVER_ORDER_STATUS))){
						System.out.println("Driver");

						ActOrderBratedor act = new ActOrderBratedor();
						navigateTo(act);
						act.doBookStatus();
					}else
						doClearOrder();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void receivedPacket(String packet) {
		try {
			if (packet.startsWith("<profile>"))
				processProfilePacket(packet);
			else if (packet.startsWith("<bookstatus>"))
				processBookStatusPacket(packet);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void sendError() {

	}

	@Override
	public void verifyError() {
		moveToSignIn();
	}

	/**
	 * Clears the stored credentials first, then navigates to ActStartup through
	 * navigateToClearTask on the main thread.
	 */
	private void moveToSignIn() {
		try {
			removeUsernamePassword();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    navigateToClearTask(new ActStartup());
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Removes both credential keys from the private BRATEDOR_PREFS file.
	 */
	private void removeUsernamePassword(){
		try{
			SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("BRATEDOR_USERNAME");
			editor.remove("BRATEDOR_PASSWORD");

			editor.commit();
			editor.apply();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Resets each order field kept in the singleton, with id and status set to -1, so a later
	 * doCheckActiveOrder sees no active order and closes the dialog.
	 */
	private void doClearOrder(){
		try {
			MarketInfoThread.getMarketInfoThread().setFrom(null, 0, 0);
			MarketInfoThread.getMarketInfoThread().setTo(null, 0, 0);
			MarketInfoThread.getMarketInfoThread().setNotes(null);
			MarketInfoThread.getMarketInfoThread().setDriver(null);
			MarketInfoThread.getMarketInfoThread().setDriverPhone(null);
			MarketInfoThread.getMarketInfoThread().setNip(null);
			MarketInfoThread.getMarketInfoThread().setNomorPolisi(null);
			MarketInfoThread.getMarketInfoThread().setKodePolisi(null);
			MarketInfoThread.getMarketInfoThread().setOrderID(-1);
			MarketInfoThread.getMarketInfoThread().setOrderStatus(-1);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
