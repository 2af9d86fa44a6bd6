/*
 * Lets the user search for places and save the chosen one as a favourite on the server. The search
 * box uses PlaceAutocompleteAdapter, fed by a GoogleApiClient with the Places Geo Data API and
 * limited to bounds built from the Const search corners. Picking a prediction requests its place
 * details by id. The result callback turns the first place into a Location, and doSaveFavorite
 * sends it as a savefavorit packet through the MarketInfoThread singleton. A reply starting with
 * <favorit> shows a toast that names the saved address.
 */
package com.bratedor.customer.activity.bratedor;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.models.Location;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.PlaceAutocompleteAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class ActFavouriteBratedor extends BaseActivity implements View.OnClickListener, MarketInfoScreen, GoogleApiClient.OnConnectionFailedListener {
	@Bind(R.id.ll_bg) LinearLayout llBg;
	@Bind(R.id.lv_favourite) ListView mListView;
	@Bind(R.id.btn_home) TextView btnHome;
	@Bind(R.id.field_search) AutoCompleteTextView mAutocompleteView;

	/**
	 * Built in initializeAutoCompleteAdapter. The adapter uses it for predictions, and the click
	 * listener uses it for place details.
	 */
	protected GoogleApiClient mGoogleApiClient;
	private PlaceAutocompleteAdapter mAdapter;

	/**
	 * On a prediction tap, takes the place id at that adapter position and hands the details
	 * request to mUpdatePlaceDetailsCallback, so saving waits until the details arrive.
	 */
	private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			final AutocompletePrediction item = mAdapter.getItem(position);
			final String placeId = item.getPlaceId();

			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		}
	};

	/**
	 * Releases the buffer on both the failure path and the success path. The coordinates are
	 * copied, and the name and address converted to strings, before the release. On failure
	 * nothing is saved and no message is shown.
	 */
	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			if (!places.getStatus().isSuccess()) {
				places.release();
				return;
			}
			
			Place place = places.get(0);
			doSaveFavorite(new Location(place.getLatLng().latitude, place.getLatLng().longitude, place.getName().toString(), place.getAddress().toString()));

			places.release();

		}
	};

	/**
	 * Views are bound before the autocomplete setup, which attaches its listener and adapter to
	 * the bound search box. Registering with the singleton makes this activity the
	 * MarketInfoScreen for the favourite reply.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite);
		ButterKnife.bind(this);

		llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));
		btnHome.setOnClickListener(this);

		initializeAutoCompleteAdapter();

		MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);
	}

	private void initializeAutoCompleteAdapter(){
		try {
			// enableAutoManage ties connecting and disconnecting to this activity's lifecycle
			// under client id 0, and unresolved connection failures go to onConnectionFailed.
			mGoogleApiClient = new GoogleApiClient.Builder(this).
					enableAutoManage(this, 0, this).
					addApi(Places.GEO_DATA_API).
					build();

			mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);

			// Corners are passed lower-left first, then upper-right, the order LatLngBounds takes
			// them in.
			LatLngBounds BOUNDS_JAKARTA = new LatLngBounds(new LatLng(Const.SEARCH_LOWER_LEFT_LATITUDE, Const.SEARCH_LOWER_LEFT_LONGITUDE),
					new LatLng(Const.SEARCH_UPPER_RIGHT_LATITUDE, Const.SEARCH_UPPER_RIGHT_LONGITUDE));

			mAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_JAKARTA, null);

			mAutocompleteView.setAdapter(mAdapter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private List<Location> getDummies(){
		List<Location> locations = new ArrayList<>();

		return locations;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_home:
				closePage();
				break;
		}
	}

	/**
	 * A single 500 ms countdown whose tick interval equals its length, so only onFinish does work,
	 * calling callApi; the caller must start it.
	 */
	private CountDownTimer getAutoCompletionTimer(){
		return new CountDownTimer(500, 500) {
			@Override
			public void onTick(long l) {
			}

			@Override
			public void onFinish() {
				callApi();
			}
		};
	}

	private void callApi(){
	}

	private void searchFromLocationName(String locationname){
	}

	/**
	 * Coordinates are appended in Java's double formatting, so 1.5 becomes <long>1.5</long>. Name
	 * and address are free text and pass through XmlHelper.encodePacketText before going between
	 * the kode and alamat tags.
	 */
	public void doSaveFavorite(Location loc){
		try {
			String svruname = MarketInfoThread.getMarketInfoThread().getUsername();
			String svrpwd = MarketInfoThread.getMarketInfoThread().getPassword();
			String username = MarketInfoThread.getMarketInfoThread().getUsername();
			double longitude = loc.getLongitude();
			double latitude = loc.getLatitude();
			String kode = loc.getName();
			String alamat = loc.getAddress();

			MarketInfoThread.getMarketInfoThread().sendPacket("username="+svruname+"&password="+svrpwd+"&action=savefavorit&packet=<favorit><username>"+username+"</username><long>"+longitude+"</long><lat>"+latitude+"</lat><kode>"+XmlHelper.encodePacketText(kode)+"</kode><alamat>"+XmlHelper.encodePacketText(alamat)+"</alamat></favorit>");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Both error callbacks do their UI work through runOnUiThread, closing any progress dialog
	 * before showing the toast.
	 */
	@Override
	public void sendError() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeProgressDialog();
					shortToast("Connection Error. Please Try Again");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void verifyError() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeProgressDialog();
					shortToast("Verification Code Error. Please Register Again.");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void zzz_callApi(){
	}

	private void resetCountDownTimer(){
	}

	/**
	 * The prefix check and the toast both run on the main thread. Packets not starting with
	 * <favorit> are ignored, and the toast quotes the alamat tag from the reply.
	 */
	@Override
	public void receivedPacket(final String packet) {
		try{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (packet.startsWith("<favorit>")){
						String alamat = XmlHelper.extractXml(packet,"alamat");

						shortToast("Address " + alamat + " Added to your Favorit.");
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}
}
