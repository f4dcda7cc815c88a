/*
 * Tests the phone-number login and the PIN verification under Robolectric. Each login screen is
 * built through onRobi, which fills the telephony shadow's operator and device id before setup, so
 * they are in place when the screen starts; the screen then looks the number up on the stub and,
 * on success, fills the field and disables it. Sending posts an SMS, and the test fires that SMS's
 * sent intent by hand to play the radio's result. The verification screen takes its PIN from an
 * SMS_RECEIVED broadcast built by smsFrom, and rows reads back the number and PIN the screens
 * store in the app's database.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppSupport {

	/**
	 * Device id that onRobi gives the phone; it comes back as the last word of the login SMS.
	 */
	static final String IMEI = "356938035643809";

	/**
	 * Granted before every test, because the login screen reads the phone's device id.
	 */
	@Before
	public void grantPhoneState() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void robiNumberIsSentBySmsAndOpensTheVerification() throws Exception {
		// With a saved home screen, back from the login opens that screen; the first-run test
		// below leaves it unset and gets the template home instead.
		prefs().edit().putString("HomeScreen", "MainActivity_Static").commit();
		NewNumberLoginScreenActivity login = onRobi(new Intent().putExtra("Content_Id", "7")
				.putExtra("which_screen", "Apps").putExtra("TitleName", "App").putExtra("SubLink", "1"));
		EditText number = login.findViewById(R.id.editTextMSISDNLogin);
		// The field disables itself once the lookup has filled it with the phone's number.
		waitUntil(() -> !number.isEnabled());
		assertEquals("01812345678", number.getText().toString());

		// Two refused taps come first: an empty field and a number outside the operator's prefix
		// each get their own toast.
		number.setText("");
		login.findViewById(R.id.buttonLogin).performClick();
		assertEquals("Please Enter Number", ShadowToast.getTextOfLatestToast());
		number.setText("01712345678");
		login.findViewById(R.id.buttonLogin).performClick();
		assertEquals("Please Enter Robi Number", ShadowToast.getTextOfLatestToast());
		number.setText("01812345678");
		login.findViewById(R.id.buttonLogin).performClick();
		// Plays the first send's result as a radio-off error; the screen toasts it, and the tap
		// after it sends a second SMS.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
				.send(login, SmsManager.RESULT_ERROR_RADIO_OFF, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Radio off", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.buttonLogin).performClick();

		// The number goes out with the country prefix 88 added, so 01812345678 becomes
		// 8801812345678, and the device id follows it.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("21213", sms.getDestinationAddress());
		assertEquals("apon 8801812345678 " + IMEI, sms.getText());
		// A RESULT_OK sent intent saves the purchase number, adds a database row with an empty PIN
		// and opens the verification with the login's extras.
		sms.getSentIntent().send(login, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("8801812345678", prefs().getString("MobileNumberForPurchase", ""));
		assertEquals(Arrays.asList("8801812345678", ""), rows());
		Intent verify = started(login, LoginScreenVerificationActivity.class);
		assertEquals("7", verify.getStringExtra("Content_Id"));
		assertEquals("App", verify.getStringExtra("TitleName"));
		assertEquals("1", verify.getStringExtra("SubLink"));
		assertEquals("Apps", open(LoginScreenVerificationActivity.class, verify).Which_Screen);
		// After the verification intent has been taken, no further screen is waiting to start.
		assertEquals(null, shadowOf(login).peekNextStartedActivity());

		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		started(login, MainActivity_Static.class);
	}

	@Test
	public void failedNumberLookupLeavesTheFieldToType() throws Exception {
		// An empty list sends localhost through the proxy too; the stub answers 404 there.
		System.setProperty("http.nonProxyHosts", "");
		// The property is cleared in finally so that a failing assertion cannot leave it set for
		// later tests.
		try {
			NewNumberLoginScreenActivity login = onRobi(new Intent());
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertTrue(((EditText) login.findViewById(R.id.editTextMSISDNLogin)).isEnabled());
		} finally {
			System.clearProperty("http.nonProxyHosts");
		}
		// A lookup that finds no number answers {"msisdn":""}.
		String[] phone = StoreServer.data.get("phone").set(0, new String[] { "phone", "" });
		// List.set returned the stub's previous phone row, and the finally puts that row back for
		// later tests.
		try {
			NewNumberLoginScreenActivity login = onRobi(new Intent());
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertTrue(((EditText) login.findViewById(R.id.editTextMSISDNLogin)).isEnabled());
		} finally {
			StoreServer.data.get("phone").set(0, phone);
		}
	}

	@Test
	public void backAfterAFirstRunSendOpensTheTemplateHome() throws Exception {
		NewNumberLoginScreenActivity login = onRobi(new Intent());
		// No HomeScreen preference is saved here, so back after the send falls back to the
		// template home.
		waitUntil(() -> !login.findViewById(R.id.editTextMSISDNLogin).isEnabled());
		login.findViewById(R.id.buttonLogin).performClick();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		started(login, TemplateHomeScreenActivity.class);
	}

	@Test
	public void smsPinIsConfirmedAndStored() throws Exception {
		prefs().edit().putString("MobileNumberForPurchase", "8801812345678").commit();
		LoginScreenVerificationActivity screen = open(LoginScreenVerificationActivity.class,
				new Intent().putExtra("Which_Screen", "Apps"));
		EditText pin = screen.findViewById(R.id.editTextPinCode);

		screen.findViewById(R.id.buttonPinCodeForVerification).performClick();
		assertEquals("Please Enter Pin Code", ShadowToast.getTextOfLatestToast());

		// A two-digit PIN is checked and rejected: the test waits for the progress dialog to give
		// way to the error dialog, and the screen stays open.
		pin.setText("12");
		screen.findViewById(R.id.buttonPinCodeForVerification).performClick();
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Wrong PIN. Please enter the 4-digit PIN from the SMS.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(screen.isFinishing());

		// The receiver ignores a body of just "PIN 4821", leaving the typed "12" in place, and
		// fills the field only from the "Your PIN is 4821" form.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { smsFrom("21213_apon", "PIN 4821") }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12", pin.getText().toString());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { smsFrom("21213_apon", "Your PIN is 4821") }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4821", pin.getText().toString());

		// The correct PIN closes the screen, stores the PIN, switches downloads on and writes the
		// PIN into the number's row.
		screen.findViewById(R.id.buttonPinCodeForVerification).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("4821", prefs().getString("PINCODE", ""));
		assertEquals("download_on", prefs().getString("download", ""));
		assertEquals(Arrays.asList("8801812345678", "4821"), rows());
	}

	/** The login screen on a phone whose operator is Robi, on mobile data (Robolectric's default). */
	private static NewNumberLoginScreenActivity onRobi(Intent intent) {
		// Built without setup so that the telephony shadow can be filled before onCreate runs.
		ActivityController<NewNumberLoginScreenActivity> controller =
				Robolectric.buildActivity(NewNumberLoginScreenActivity.class, intent);
		ShadowTelephonyManager phone = shadowOf(
				(TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE));
		phone.setNetworkOperatorName("Robi");
		phone.setDeviceId(IMEI);
		return controller.setup().get();
	}

	/** The mobile number and pin of each stored row. */
	private static List<String> rows() {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("apponit_db", 0, null);
		// Number and PIN of each row go into one flat list, so a single row gives [8801812345678,
		// 4821].
		List<String> rows = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT mobile_number, pin FROM apponit_table", null);
		while (c.moveToNext()) {
			rows.add(c.getString(0));
			rows.add(c.getString(1));
		}
		c.close();
		db.close();
		return rows;
	}

	/** A GSM SMS-DELIVER PDU from an alphanumeric sender, as the phone hands it to SMS_RECEIVED. */
	private static byte[] smsFrom(String sender, String body) throws Exception {
		// Both strings are packed as GSM 7-bit text; the sender is written below without its first
		// byte, while the body is written whole.
		byte[] from = GsmAlphabet.stringToGsm7BitPacked(sender);
		byte[] text = GsmAlphabet.stringToGsm7BitPacked(body);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0x00, 0x04, (byte) ((from.length - 1) * 2), (byte) 0xD0 });
		pdu.write(from, 1, from.length - 1);
		pdu.write(new byte[] { 0x00, 0x00, 0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00 });
		pdu.write(text);
		return pdu.toByteArray();
	}
}
