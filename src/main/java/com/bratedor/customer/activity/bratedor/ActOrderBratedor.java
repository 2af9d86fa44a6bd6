/*
 * Drives the customer's booking screen by swapping fragments in frame_driver as an order moves
 * from waiting to driver found, boarding, finished, rating and feedback, or to cancelled. A
 * background thread polls the server through the shared MarketInfoThread every few seconds.
 * Replies come back through receivedPacket, which dispatches on the packet's opening tag to
 * process methods that store order and driver data in MarketInfoThread and choose the next screen.
 * Outgoing requests are form-style strings that carry the stored credentials, an action and an XML
 * packet. The flags foundDriver and driverPosition, set by the screen methods, decide whether the
 * poller asks for the driver's position and whether it shows the not-found screen; aborting stops
 * the poller, and nothing shown resets it.
 */
package com.bratedor.customer.activity.bratedor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.ActMain;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.bratedor.FragmentCallDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentCancelConfirmationBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentCancelDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentDriverFoundBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentDriverNotFoundBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentFeedbackFinishedBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentFeedbackBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentGiveFeedbackBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderBoardingBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderCanceledBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderFinishedBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderWaitingBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentRateDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentThankYouBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentTrackingBratedor;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

import java.net.URLDecoder;

public class ActOrderBratedor extends BaseActivity implements MarketInfoScreen {
	@Bind(R.id.ll_bg)
	LinearLayout llBg;
	/**
	 * Volatile because the polling thread reads it while the UI thread sets it in doThankYou,
	 * doCanceled and onDestroy; once set, the poller returns on its next pass.
	 */
	private volatile boolean aborting = false;
	/**
	 * Seconds the poller sleeps between passes.
	 */
	private final int DELAY = 5;
	/**
	 * Seconds without a driver before the not-found screen appears; with DELAY at 5 this is every
	 * 90 / 5 = 18 passes.
	 */
	private final int MAX_WAIT = 90;
	/**
	 * Poll passes since the last doCheckStatus; it drives the position request on every third pass
	 * and the not-found check on every eighteenth.
	 */
	private int bookCounter = 0;
	/**
	 * Cached ping request built by doCheckOrder; setting it to null forces a rebuild with the
	 * current credentials.
	 */
	private String checkPacket = null;
	private Thread requestThread = null;
	/**
	 * True once a driver is assigned; while it is false, every eighteenth poll pass shows the
	 * not-found screen.
	 */
	private boolean foundDriver = false;
	/**
	 * Gates doDriverPosition: the poller asks where the driver is only while this is true.
	 */
	private boolean driverPosition = false;
	/**
	 * Last status text from a bookstatus reply, "-" until one arrives.
	 */
	private String orderStatus = "-";
	/**
	 * Set by doTracking so position replies can refresh the tracking fragment; null until then.
	 */
	private FragmentTrackingBratedor trackingBratedor=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bratedor_order);
		ButterKnife.bind(this);
		
		// Registers as the screen that receives packets and errors from the shared connection, so
		// replies reach receivedPacket.
		MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.add(R.id.frame_driver,
				new FragmentOrderWaitingBratedor()).commit();
		
		// Resets the counters and flags before doRequest starts the poller, which reads them on
		// every pass.
		doCheckStatus();
		doRequest();
	}
	
	/**
	 * Resets all poll state so a fresh 90-second wait starts, drops the cached ping so it is
	 * rebuilt, and shows the waiting screen.
	 */
	public void doCheckStatus() {
		try {
			checkPacket = null;
			foundDriver = false;
			bookCounter = 0;
			driverPosition = false;
			
			doWaiting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the polling thread; the null check stops repeat calls from starting a second thread
	 * while requestThread is set.
	 */
	public void doRequest() {
		try {
			if (requestThread == null) {
				requestThread = new Thread() {
					@Override
					public void run() {
						while (true) {
							try {
								// Sleep is skipped once aborting is set, so the loop reaches its
								// return without waiting another DELAY.
								if(!aborting) Thread.sleep(DELAY * 1000); 
							} catch (Exception e) {
							}
							try {
								if(!aborting){
									doCheckOrder(); // check order
									
									// The count goes up after the ping, so the first pass makes
									// bookCounter 1; position requests then go out at passes 3, 6,
									// 9 and so on, every 15 seconds.
									bookCounter++;
									
									if ((bookCounter % 3) == 0) { 
										doDriverPosition();
									}
									
									// MAX_WAIT / DELAY is 18, so the not-found screen appears at
									// passes 18, 36 and so on, every 90 seconds, for as long as no
									// driver is found.
									if ((bookCounter % (MAX_WAIT / DELAY)) == 0) {
										if (!foundDriver) 
											doNoDriver();
									}
								}else{
									// Ends the thread; an interrupted sleep is ignored, so only
									// aborting stops the loop.
									return;
								}
							} catch (Exception ex) {
								// A failed pass is only printed, and the loop keeps polling.
								ex.printStackTrace();
							}
						}
					}
				};
				requestThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty, so the back key neither closes the activity nor pops the fragments that doCancel,
	 * doTracking and doCall add to the back stack.
	 */
	@Override
	public void onBackPressed() {
		// back press is ignored on this screen
	}
	
	/**
	 * Skipping super keeps the fragment manager's state out of the bundle, so a recreated activity
	 * starts again from the waiting screen built in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// instance state is not saved
	}
	
	/**
	 * Shows the waiting screen and clears both flags, so the poller stops position requests and
	 * resumes the not-found check.
	 */
	public void doWaiting() {
		try {
			foundDriver = false;
			driverPosition = false;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// commitAllowingStateLoss lets the replace go through even after the
					// activity's state has been saved, since these screens change in response to
					// server replies at any time.
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentOrderWaitingBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks a driver as assigned and turns on position polling, which also suppresses the
	 * not-found check.
	 */
	public void doFoundDriver() {
		try {
			foundDriver = true;
			driverPosition = true;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentDriverFoundBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only swaps the screen and leaves the flags as they are, so polling continues and the check
	 * fires again 18 passes later.
	 */
	public void doNoDriver() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentDriverNotFoundBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps foundDriver true but stops position requests.
	 */
	public void doBoarding() {
		try {
			driverPosition = false;
			foundDriver = true;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentOrderBoardingBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doRating() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentRateDriverBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the same flags as doBoarding: driver found, with no further position requests.
	 */
	public void doFinishing() {
		try {
			driverPosition = false;
			foundDriver = true;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentOrderFinishedBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shown right after a rating is sent, without waiting for a server reply.
	 */
	public void doFeedbackConfirmation() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentFeedbackBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doFeedback() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentGiveFeedbackBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes any progress dialog first; this runs right after feedback is sent and again when the
	 * feedbackBook reply arrives.
	 */
	public void doFeedbackFinished() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeProgressDialog();
					
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentFeedbackFinishedBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Setting aborting stops the poller, and doRequest will not start a new one while
	 * requestThread is still set.
	 */
	public void doThankYou() {
		try {
			aborting = true;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentThankYouBratedor())
							.commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns to the waiting screen but leaves bookCounter unchanged, so the not-found check
	 * returns at the next multiple of 18 passes.
	 */
	public void doRetry() {
		try {
			doWaiting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only opens the cancel screen; the server request is sent in doCancelOrder.
	 */
	public void doCancel() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentCancelDriverBratedor())
							.addToBackStack(null).commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doCancelConfirmation() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentCancelConfirmationBratedor())
							.commit();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs once the server confirms the cancellation, and stops the poller the same way doThankYou
	 * does.
	 */
	public void doCanceled() {
		try {
			aborting = true;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentOrderCanceledBratedor())
							.commit();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps a reference to the new tracking fragment so processPositionBookPacket can push driver
	 * positions to it.
	 */
	public void doTracking() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					trackingBratedor = new FragmentTrackingBratedor();
					mFragmentTransaction.replace(R.id.frame_driver,
							trackingBratedor)
							.addToBackStack(null).commitAllowingStateLoss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doCall() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.frame_driver,
							new FragmentCallDriverBratedor())
							.addToBackStack(null).commit();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On the UI thread, passes ActMain to navigateTo and then closes this screen.
	 */
	public void doMainPage() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					navigateTo(new ActMain());
					closeActivity();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Connection-failure callback: dismisses any pending progress dialog before the toast, so the
	 * user can try again.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same handling as sendError, with a message about the verification code.
	 */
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
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Sends a ping as soon as the screen resumes instead of waiting up to DELAY seconds for
		// the poller.
		doCheckOrder();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try {
			// The thread is not interrupted, so it may sleep up to DELAY seconds before it sees
			// the flag; clearing requestThread only drops the reference.
			aborting = true;
			requestThread = null;
		} catch (Exception e) {				
		}
	}
	
	/**
	 * Copies stored credentials from the BRATEDOR_PREFS preferences into MarketInfoThread,
	 * skipping values of one character or less. If a key is missing, getString returns null, the
	 * length call throws and the exception is swallowed, so nothing after that point is loaded.
	 */
	private void doLoadUsername() {
		try {
			SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS",
					Context.MODE_PRIVATE);
			
			String username = settings.getString("BRATEDOR_USERNAME", null);
			String password = settings.getString("BRATEDOR_PASSWORD", null);
			
			if (username.length() > 1) {
				System.out.println("Loaded Username [" + username + "]");
				MarketInfoThread.getMarketInfoThread().setUsername(username);
			}
			if (password.length() > 1) {
				System.out.println("Loaded Password [" + username + "]");
				MarketInfoThread.getMarketInfoThread().setPassword(password);
			}
		} catch (Exception e) {				
		}
	}
	
	/**
	 * Builds the ping once and reuses it; if no username is set yet, it loads the stored one first
	 * and drops the cached ping so it is rebuilt with those credentials. With username u and
	 * password p the request is username=u&password=p&action=ping&packet=<ping/>.
	 */
	private void doCheckOrder() {
		try {
			if (MarketInfoThread.getMarketInfoThread().getUsername() == null) {
				doLoadUsername();
				checkPacket = null;
			}
			
			if (checkPacket == null) {
				checkPacket = "username="
						+ MarketInfoThread.getMarketInfoThread().getUsername()
						+ "&password="
						+ MarketInfoThread.getMarketInfoThread().getPassword()
						+ "&action=ping" + "&packet=<ping/>";
			}
			
			MarketInfoThread.getMarketInfoThread().sendPacket(checkPacket);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks for the driver's location only while driverPosition is set; with order id 42 the
	 * request ends &action=positionbook&id=42&packet=<ping/>. Replies starting with <positionBook>
	 * go to processPositionBookPacket.
	 */
	private void doDriverPosition() {
		try {
			if (driverPosition) {
				String username = MarketInfoThread.getMarketInfoThread()
						.getUsername();
				String password = MarketInfoThread.getMarketInfoThread()
						.getPassword();
				long orderID = MarketInfoThread.getMarketInfoThread()
						.getOrderID();
				
				MarketInfoThread.getMarketInfoThread().sendPacket(
						"username=" + username + "&password=" + password
								+ "&action=positionbook" + "&id=" + orderID
								+ "&packet=<ping/>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens a progress dialog that stays up until processCancelOrderPacket, sendError or
	 * verifyError closes it, and stops position polling before the request goes out.
	 */
	public void doCancelOrder(String notes) {
		try {
			showProgressDialog();
			
			driverPosition = false;
			
			String username = MarketInfoThread.getMarketInfoThread()
					.getUsername();
			String password = MarketInfoThread.getMarketInfoThread()
					.getPassword();
			String customerUsername = MarketInfoThread
					.getMarketInfoThread().getUsername();
			long orderID = MarketInfoThread
					.getMarketInfoThread().getOrderID();
			
			// Notes arrive URL-encoded; they are decoded as UTF-8 and passed through
			// XmlHelper.encodePacketText before going into the notes element. A malformed escape
			// makes URLDecoder throw, and then no request is sent.
			String encodedNotes = XmlHelper.encodePacketText(URLDecoder.decode(notes, "UTF-8"));
			
			// customerUsername comes from the same getter as username, so the packet repeats the
			// login name inside the username element.
			MarketInfoThread.getMarketInfoThread().sendPacket(
					"username=" + username + "&password=" + password
							+ "&action=cancelBook"
							+ "&packet=<cancelBook><username>"
							+ customerUsername + "</username>" + "<id>"
							+ orderID + "</id><notes>" + encodedNotes
							+ "</notes></cancelBook>");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the rating and moves straight to the feedback confirmation screen; receivedPacket has
	 * no branch for a ratingBook reply.
	 */
	public void doSubmitRating(int rate) {
		try {
			String username = MarketInfoThread.getMarketInfoThread()
					.getUsername();
			String password = MarketInfoThread.getMarketInfoThread()
					.getPassword();
			String customerUsername = MarketInfoThread
					.getMarketInfoThread().getUsername();
			long orderID = MarketInfoThread
					.getMarketInfoThread().getOrderID();
			
			MarketInfoThread.getMarketInfoThread().sendPacket(
					"username=" + username + "&password=" + password
							+ "&action=ratingBook"
							+ "&packet=<ratingBook><username>"
							+ customerUsername + "</username>" + "<id>"
							+ orderID + "</id><rating>" + rate + "</rating></ratingBook>");
			
			doFeedbackConfirmation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Encodes the feedback the same way as the cancel notes, sends it and shows the finished
	 * screen at once; a later feedbackBook reply shows that screen again.
	 */
	public void doSubmitFeedback(String notes) {
		try {
			String username = MarketInfoThread.getMarketInfoThread()
					.getUsername();
			String password = MarketInfoThread.getMarketInfoThread()
					.getPassword();
			String customerUsername = MarketInfoThread
					.getMarketInfoThread().getUsername();
			long orderID = MarketInfoThread
					.getMarketInfoThread().getOrderID();
			
			String encodedNotes = XmlHelper.encodePacketText(URLDecoder.decode(notes, "UTF-8"));
			
			MarketInfoThread.getMarketInfoThread().sendPacket(
					"username=" + username + "&password=" + password
							+ "&action=feedbackBook"
							+ "&packet=<feedbackBook><username>"
							+ customerUsername + "</username>" + "<id>"
							+ orderID + "</id><feedback>" + encodedNotes
							+ "</feedback></feedbackBook>");
			
			doFeedbackFinished();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks for the order's current status; processBookStatusPacket handles the reply.
	 */
	public void doBookStatus() {
		try {
			long orderID = MarketInfoThread.getMarketInfoThread().getOrderID();
			String username = MarketInfoThread.getMarketInfoThread().getUsername();
			String password = MarketInfoThread.getMarketInfoThread().getPassword();
			
			MarketInfoThread.getMarketInfoThread()
				.sendPacket("username=" + username + "&password=" + password + "&action=bookstatus&" +
						"packet=<bookstatus>" +
						"<id>" + orderID + "</id>" +
						"</bookstatus>");			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on the packet's opening tag and ignores packets with any other tag; a null packet
	 * throws inside the try and is only printed.
	 */
	@Override
	public void receivedPacket(String packet) {
		try {
			if (packet.startsWith("<confirmOrder>")) {
				processConfirmOrderPacket(packet);
			} else if (packet.startsWith("<book>")) {
				processBookPacket(packet);
			} else if (packet.startsWith("<bookstatus>")) {
				processBookStatusPacket(packet);
			} else if (packet.startsWith("<cancelBook>")) {
				processCancelOrderPacket(packet);
			} else if (packet.startsWith("<feedbackBook>")) {
				processFeedbackOrderPacket(packet);
			} else if (packet.startsWith("<positionBook>")) {
				processPositionBookPacket(packet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the reply that gives a new order its id and records it with the open status.
	 * saveBooking already sets the order id, so the later setOrderID stores the same value again;
	 * a non-numeric id fails in both parses and is only printed.
	 */
	private void processBookPacket(String packet) {
		try {
			String id = XmlHelper.extractXml(packet, "id");
			
			System.out.println("Waiting Book ID [" + id + "]");
			
			saveBooking(id, Const.OPEN_ORDER_STATUS);
			
			MarketInfoThread.getMarketInfoThread().setOrderID(Long.parseLong(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the assigned driver's details, marks the order as having a driver and switches to the
	 * driver-found screen. doFoundDriver sets driverPosition first, so the doDriverPosition call
	 * right after it sends a request at once instead of waiting for the next third pass. A
	 * non-numeric id throws before anything is stored.
	 */
	private void processConfirmOrderPacket(String packet) {
		try {
			long id = Long.parseLong(XmlHelper.extractXml(packet, "id"));
			String nip = XmlHelper.extractXml(packet, "nip");
			String nama = XmlHelper.extractXml(packet, "nama");
			String kode = XmlHelper.extractXml(packet, "kode");
			String nomorPolisi = XmlHelper.extractXml(packet, "nomorPolisi");
			String phone = XmlHelper.extractXml(packet, "phone");
			
			MarketInfoThread.getMarketInfoThread().setKodePolisi(kode);
			MarketInfoThread.getMarketInfoThread().setNomorPolisi(nomorPolisi);
			MarketInfoThread.getMarketInfoThread().setNip(nip);
			MarketInfoThread.getMarketInfoThread().setDriver(nama);
			MarketInfoThread.getMarketInfoThread().setDriverPhone(phone);			
			MarketInfoThread.getMarketInfoThread().setOrderID(id);

			saveBooking(String.valueOf(id), Const.DRIVER_ORDER_STATUS);
			
			doFoundDriver();
			
			doDriverPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread because it closes the progress dialog and calls the screen methods.
	 * The status text is compared with each constant in decimal form, so the text "3" matches a
	 * constant whose value is 3; any other status only updates orderStatus and leaves the screen
	 * as it is.
	 */
	public void processBookStatusPacket(final String packet) {
		try {			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeProgressDialog();
					
					String id = XmlHelper.extractXml(packet, "id");
					String status = XmlHelper.extractXml(packet, "status");
					
					System.out.println("Order Status [" + status + "]");
					
					
					orderStatus = status;
					
					if (status.equals(String.valueOf(Const.ON_BOARD_ORDER_STATUS))) {
						System.out.println("Boarding");
						
						saveBooking(id, Const.ON_BOARD_ORDER_STATUS);
						
						doBoarding();
					} else if (status.equals(String.valueOf(Const.DRIVER_ORDER_STATUS))) {
						saveBooking(id, Const.DRIVER_ORDER_STATUS);
						
						doFoundDriver();
					} else if (status.equals(String.valueOf(Const.DONE_ORDER_STATUS))) {
						saveBooking(id, Const.DONE_ORDER_STATUS);
						
						// The price is read only for the done status and is stored in
						// MarketInfoThread before doFinishing swaps the screen.
						String price = XmlHelper.extractXml(packet, "price");
						MarketInfoThread.getMarketInfoThread().setOrderPrice(price);
						
						doFinishing();
					}
				}
			});	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the server's cancel confirmation: closes the dialog opened by doCancelOrder, records
	 * the cancelled status and shows the cancelled screen, which also stops the poller.
	 */
	private void processCancelOrderPacket(final String packet) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						closeProgressDialog();

						String id = XmlHelper.extractXml(packet, "id");
						
						saveBooking(id, Const.CANCELED_ORDER_STATUS);
				
						doCanceled();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does not read the packet; any feedbackBook reply simply shows the finished screen.
	 */
	private void processFeedbackOrderPacket(String packet) {
		try {
			doFeedbackFinished();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the driver's coordinates, stores them in MarketInfoThread and, if doTracking has
	 * created a tracking fragment, tells it to refresh. A missing or non-numeric coordinate throws
	 * before anything is stored.
	 */
	private void processPositionBookPacket(String packet) {
		try {
			String  id = XmlHelper.extractXml(packet, "id");
			double longitude = Double.parseDouble(XmlHelper.extractXml(packet, "longitude"));
			double latitude = Double.parseDouble(XmlHelper.extractXml(packet, "latitude"));
			
			System.out.println("Driver Position ID [" + id + "] [" + longitude + "] [" + latitude + "]");
			
			MarketInfoThread.getMarketInfoThread().setDriverLocation(longitude, latitude);
			
			if(trackingBratedor != null) trackingBratedor.doUpdateDriverPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True from doFoundDriver until doWaiting, doBoarding, doFinishing or doCancelOrder clears it.
	 */
	public boolean isDriverPosition() {
		return driverPosition;
	}
	
	/**
	 * Records the order id and status in MarketInfoThread; a non-numeric id throws before the
	 * status is set, and the error is only printed.
	 */
	private void saveBooking(String bookingID, int status) {
		try {
			System.out.println("Save Booking Status [" + bookingID + "] [" + status + "]");
			
			MarketInfoThread.getMarketInfoThread().setOrderID(Long.parseLong(bookingID));
			MarketInfoThread.getMarketInfoThread().setOrderStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
