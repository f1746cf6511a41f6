package com.sollenia.www.doctorrefer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.sollenia.www.doctorrefer.activity.MainActivity;
import com.sollenia.www.doctorrefer.activity.MasterActivity;
import com.sollenia.www.doctorrefer.activity.MobileVerification;
import com.sollenia.www.doctorrefer.activity.ReferActivity;
import com.sollenia.www.doctorrefer.activity.ReferredPatient;
import com.sollenia.www.doctorrefer.activity.YourContactDetails;
import com.sollenia.www.doctorrefer.adapter.ReferredPatientAdapter;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DoctorReferTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn backend = new BackendStandIn(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ishp_doctor_refer", Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void launcherStartsMainActivityWhichChecksTheNumber() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        activity.findViewById(R.id.tv_mobile_continue).performClick();
        assertEquals("Required", error(activity, R.id.ed_mobile_no));
        type(activity, R.id.ed_mobile_no, "01711111111");
        activity.findViewById(R.id.tv_mobile_continue).performClick();
        assertEquals("Invalid", error(activity, R.id.ed_mobile_no));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void continueSendsTheCodeAndOpensVerification() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, R.id.ed_mobile_no, "0171111111");
        activity.findViewById(R.id.tv_mobile_continue).performClick();

        Intent next = nextStarted(activity);
        assertEquals(MobileVerification.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("otp").matches("\\d{6}"));
        assertEquals("0171111111", preferences().getString("mobile_no", ""));
    }

    @Test
    public void withoutNetworkNoCodeIsRequested() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, R.id.ed_mobile_no, "0171111111");
        activity.findViewById(R.id.tv_mobile_continue).performClick();

        assertEquals("No Internet!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyTheRightCodeSignsIn() {
        preferences().edit().putString("mobile_no", "0172222222").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileVerification.class).putExtra("otp", "123456");
        MobileVerification activity = Robolectric.buildActivity(MobileVerification.class, intent).setup().get();

        type(activity, R.id.ed_otp_code, "654321");
        activity.findViewById(R.id.tv_verify_otp).performClick();
        assertEquals("Wrong Otp!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.ed_otp_code, "123456");
        activity.findViewById(R.id.tv_verify_otp).performClick();
        assertTrue(preferences().getBoolean("hasLoggedIn", false));
        assertEquals(YourContactDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactDetailsAreInsertedThenUpdated() throws Exception {
        preferences().edit().putString("mobile_no", "0173333333").apply();
        // the first check fails: the backend can't be reached
        String backendPort = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        YourContactDetails first = Robolectric.buildActivity(YourContactDetails.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("http.proxyPort", backendPort);
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
        type(first, R.id.ed_doctor_name, "Dr. Karim");
        type(first, R.id.ed_clinic_address, "Mirpur 10, Dhaka");
        first.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        first.findViewById(R.id.tv_submit).performClick();
        assertEquals(ReferActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertEquals("Dr. Karim", preferences().getString("name", ""));
        assertTrue(preferences().getBoolean("userUpdated", false));

        YourContactDetails again = Robolectric.buildActivity(YourContactDetails.class).setup().get();
        EditText name = again.findViewById(R.id.ed_doctor_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Dr. Karim", name.getText().toString());
        assertEquals("Mirpur 10, Dhaka", ((EditText) again.findViewById(R.id.ed_clinic_address)).getText().toString());
        type(again, R.id.ed_clinic_address, "Dhanmondi 27, Dhaka");
        again.findViewById(R.id.tv_submit).performClick();
        assertEquals(ReferActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("Dhanmondi 27, Dhaka", preferences().getString("address", ""));
    }

    private static void refer(ReferActivity activity, String patient, String contact, String reason) throws Exception {
        type(activity, R.id.ed_patient_name, patient);
        type(activity, R.id.ed_contact_number, contact);
        type(activity, R.id.ed_referred_for, reason);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(ReferredPatient.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void referringNeedsTheListedFields() throws Exception {
        preferences().edit().putString("mobile_no", "0174444444").apply();
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        type(activity, R.id.ed_contact_number, "0181111111");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("Required", error(activity, R.id.ed_patient_name));
        assertNull(ShadowDialog.getLatestDialog());

        refer(activity, "Rahim Uddin", "0181111111", "Eye check-up");
    }

    @Test
    public void referredPatientsAreListed() throws Exception {
        preferences().edit().putString("mobile_no", "+919875555").apply();
        ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
        refer(refer, "Rahim Uddin", "0181111111", "Eye check-up");
        refer(refer, "Salma Begum", "0182222222", "X-ray & blood test");

        ReferredPatient list = Robolectric.buildActivity(ReferredPatient.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_sent_data);
        waitFor(() -> rows.getChildCount() == 2);
        String[][] expected = {{"Rahim Uddin", "0181111111", "Eye check-up"}, {"Salma Begum", "0182222222", "X-ray & blood test"}};
        for (int i = 0; i < expected.length; i++) {
            android.view.View row = rows.getChildAt(i);
            assertTrue(((TextView) row.findViewById(R.id.tv_product_name)).getText().toString().endsWith(expected[i][0]));
            assertTrue(((TextView) row.findViewById(R.id.tv_product_quantity)).getText().toString().endsWith(expected[i][1]));
            assertTrue(((TextView) row.findViewById(R.id.tv_address)).getText().toString().endsWith(expected[i][2]));
            assertEquals("Today", ((TextView) row.findViewById(R.id.tv_submit_datetime)).getText().toString());
        }
    }

    @Test
    public void signOutClearsThePreferencesAndReturnsToMain() {
        preferences().edit().putString("mobile_no", "0176666666").putBoolean("hasLoggedIn", true).apply();
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        activity.findViewById(R.id.lay_signout).performClick();

        assertTrue(preferences().getAll().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    private static String date(int day, int month, int year) {
        return String.format("%02d-%02d-%04d 10:30:00", day, month, year);
    }

    @Test
    public void postedOnDescribesTheAgeOfAReferral() {
        ReferredPatientAdapter adapter = new ReferredPatientAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH), month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);

        assertEquals("Today", adapter.getPostedOn(date(day, month, year)));
        assertEquals("more than a year ago", adapter.getPostedOn(date(day, month, year - 1)));
        // the rules within this month need earlier days of it, those across months earlier months of this year
        if (day > 14) {
            assertEquals("Yesterday", adapter.getPostedOn(date(day - 1, month, year)));
            assertEquals("3 Days Old", adapter.getPostedOn(date(day - 3, month, year)));
            assertEquals("2 Week Old", adapter.getPostedOn(date(day - 14, month, year)));
        }
        if (month > 2) {
            assertEquals("1 Week Old", adapter.getPostedOn(date(30 + day - 10, month - 1, year)));
            assertEquals("1 Month Old", adapter.getPostedOn(date(day, month - 1, year)));
            assertEquals("2 Months Old", adapter.getPostedOn(date(day, month - 2, year)));
        }
    }
}
