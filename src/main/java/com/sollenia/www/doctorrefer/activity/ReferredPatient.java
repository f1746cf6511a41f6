/*
 * Shows the patients the signed-in doctor has referred. onCreate reads the doctor's mobile number
 * from shared preferences and builds a GET request with it. getDataFromServer queues that request
 * while an in-layout progress overlay is visible. A non-empty JSON reply goes to
 * updateData(JSONObject), which turns each element of its "data" array into a PatientBean and
 * passes the list to updateData(ArrayList) for binding to the RecyclerView. pageIndex decides
 * whether the list and adapter are rebuilt or extended. A static helper also builds the modal
 * progress dialog that YourContactDetails uses.
 */
package com.sollenia.www.doctorrefer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sollenia.www.doctorrefer.R;
import com.sollenia.www.doctorrefer.adapter.ReferredPatientAdapter;
import com.sollenia.www.doctorrefer.network.MySingleton;
import com.sollenia.www.doctorrefer.utils.model.PatientBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferredPatient extends AppCompatActivity {

    TextView tv_type;
    RecyclerView rv_sent_data;
    RelativeLayout rl_progress_bar;
    Spinner sp_data;
    LinearLayoutManager linearLayoutManager;
    /**
     * 0 marks the first page: updateData clears the list and creates a fresh adapter. Any other
     * value keeps the rows already held and only notifies the existing adapter.
     */
    private int pageIndex= 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    boolean isLoading =false;
    ReferredPatientAdapter referredPatientAdapter;
    ArrayList<PatientBean> beanArrayList;
    String user_id = "";
    String company_id = "";
    ProgressDialog dialog;
    String type= "";
    String doctor_mobile_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referred_patient);

        sharedPreferences = getSharedPreferences("ishp_doctor_refer",MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Falls back to an empty string when no number was saved, and the request is then sent
        // with an empty mobile_no value.
        doctor_mobile_no = sharedPreferences.getString("mobile_no","");

        tv_type = findViewById(R.id.tv_type);
        rv_sent_data = findViewById(R.id.rv_sent_data);
        rl_progress_bar =findViewById(R.id.rl_progress_bar);

        tv_type.setText("সুপারিশ");



        beanArrayList = new ArrayList<>();
        // Uri.encode percent-escapes the number so that characters such as '+' or spaces survive
        // as a query value, e.g. "+1 23" becomes "%2B1%2023".
        String url = "http://api.example/android/ishp_doctor_refer/get_referred_patient.php?mobile_no="+Uri.encode(doctor_mobile_no);
        getDataFromServer(url,"1");
   }
    private void getDataFromServer(String url, String number) {
        // The overlay is shown before queuing, and both listeners hide it, so it stays up until a
        // reply or an error arrives.
        rl_progress_bar.setVisibility(View.VISIBLE);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // length() counts top-level keys, so an empty object {} skips parsing and
                        // leaves the current list as it is; the overlay is still hidden below.
                        if (response.length() >= 1) {
                            updateData(response,number);
                        }
                       rl_progress_bar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rl_progress_bar.setVisibility(View.GONE);
            }
        });

        // 30000 ms timeout with 0 retries: a slow request fails once after 30 seconds and goes to
        // the error listener instead of being sent again, so the backoff multiplier has no effect.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers both callbacks on the main thread, so they may touch views directly.
        MySingleton.getInstance(this).addToRequestQueue(mJsonObjectRequest);
    }
    /**
     * getJSONArray throws if "data" is missing or is not an array; the catch below then leaves the
     * list and adapter untouched. An empty array also changes nothing: no clear and no adapter
     * update.
     */
    public void updateData(JSONObject response, String number){
        try {
            JSONArray patientsJsonArray = response.getJSONArray("data");
            if (patientsJsonArray.length() >= 1) {

                // Clearing only on the first page makes a reload replace the rows instead of
                // duplicating them; on later pages new rows are appended.
                if (pageIndex == 0) {
                    beanArrayList.clear();
                }

                for (int i = 0; i < patientsJsonArray.length(); i++) {
                    JSONObject patient_jsonObject = patientsJsonArray.getJSONObject(i);
                    PatientBean bean = new PatientBean();


                    // Each field is copied only when the key exists and is not JSON null;
                    // otherwise the bean keeps its default. getString coerces numbers to text,
                    // e.g. 5 becomes "5".
                    if ((patient_jsonObject.has("_id") && !patient_jsonObject.isNull("_id"))) {
                        bean.set_id(patient_jsonObject.getString("_id"));
                    }
                    if ((patient_jsonObject.has("doctor_mobile_no") && !patient_jsonObject.isNull("doctor_mobile_no"))) {
                        bean.setDoctor_mobile_no(patient_jsonObject.getString("doctor_mobile_no"));
                    }
                    if ((patient_jsonObject.has("patient_name") && !patient_jsonObject.isNull("patient_name"))) {
                        bean.setPatient_name(patient_jsonObject.getString("patient_name"));
                    }
                    if ((patient_jsonObject.has("father_name") && !patient_jsonObject.isNull("father_name"))) {
                        bean.setFather_name(patient_jsonObject.getString("father_name"));
                    }
                    if ((patient_jsonObject.has("address") && !patient_jsonObject.isNull("address"))) {
                        bean.setAddress(patient_jsonObject.getString("address"));
                    }
                    if ((patient_jsonObject.has("contact_number") && !patient_jsonObject.isNull("contact_number"))) {
                        bean.setContact_number(patient_jsonObject.getString("contact_number"));
                    }
                    if ((patient_jsonObject.has("gender") && !patient_jsonObject.isNull("gender"))) {
                        bean.setGender(patient_jsonObject.getString("gender"));
                    }
                    if ((patient_jsonObject.has("payment_type") && !patient_jsonObject.isNull("payment_type"))) {
                        bean.setPayment_type(patient_jsonObject.getString("payment_type"));
                    }
                    if ((patient_jsonObject.has("ss_no") && !patient_jsonObject.isNull("ss_no"))) {
                        bean.setSs_no(patient_jsonObject.getString("ss_no"));
                    }
                    if ((patient_jsonObject.has("referred_for") && !patient_jsonObject.isNull("referred_for"))) {
                        bean.setReferred_for(patient_jsonObject.getString("referred_for"));
                    }
                    if ((patient_jsonObject.has("ss_card_photo") && !patient_jsonObject.isNull("ss_card_photo"))) {
                        bean.setSs_card_photo(patient_jsonObject.getString("ss_card_photo"));
                    }
                    if ((patient_jsonObject.has("patient_photo") && !patient_jsonObject.isNull("patient_photo"))) {
                        bean.setPatient_photo(patient_jsonObject.getString("patient_photo"));
                    }
                    if ((patient_jsonObject.has("status") && !patient_jsonObject.isNull("status"))) {
                        bean.setStatus(patient_jsonObject.getString("status"));
                    }
                    if ((patient_jsonObject.has("submit_datetime") && !patient_jsonObject.isNull("submit_datetime"))) {
                        bean.setSubmit_datetime(patient_jsonObject.getString("submit_datetime"));
                    }


                    // If an element fails to parse partway through, the rows added so far stay in
                    // beanArrayList, but the adapter update below is skipped.
                    beanArrayList.add(bean);
                }



                // Passes the same list instance to the overload that binds it to the view.
                updateData(beanArrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * On page 0, each call creates a new adapter and layout manager. Otherwise it resets isLoading
     * and notifies the existing adapter; that step is skipped if no adapter has been created yet.
     */
    public void updateData(ArrayList<PatientBean> list) {


        beanArrayList = list;
        if (pageIndex == 0) {
            referredPatientAdapter = new ReferredPatientAdapter(this,beanArrayList);
            rv_sent_data.setAdapter(referredPatientAdapter);

            linearLayoutManager = new LinearLayoutManager(this);
            rv_sent_data.setLayoutManager(linearLayoutManager);

        } else {
            isLoading = false;

            if (referredPatientAdapter != null) {
                referredPatientAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * show() runs first. The custom layout is then set as the content, and the window background
     * is made transparent so that only the layout is visible. A BadTokenException from show() is
     * swallowed, so the caller still gets a configured dialog that may not be on screen.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        // Back presses and outside touches cannot close the dialog; it closes only through
        // dismiss() in code.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
