/*
 * Lets the signed-in doctor enter or edit a name and clinic address. onCreate shows the stored
 * mobile number and sends a check request. Its reply sets status to "insert" when there is no
 * record, or to "update" with the form prefilled. Submitting validates the form and sends an
 * insert or an update request based on status. One progress dialog covers all three requests, and
 * updateData routes each reply by its code. After a successful save, the name, address and a
 * userUpdated flag go into shared preferences, and ReferActivity is started.
 */
package com.sollenia.www.doctorrefer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sollenia.www.doctorrefer.R;
import com.sollenia.www.doctorrefer.network.ConnectionDetector;
import com.sollenia.www.doctorrefer.network.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class YourContactDetails extends AppCompatActivity implements View.OnClickListener {
    private EditText ed_clinic_address;
    private EditText ed_doctor_name;
    private TextView tv_mobile_no;
    ConnectionDetector cd;
    String mobile_no="";
    /**
     * Empty until a check reply sets it to "insert" or "update"; a submit uses it to choose the
     * request URL.
     */
    String status="";
    /**
     * Kept so that a submit made before status is known can send the check again.
     */
    String check_url="";
    ProgressDialog dialog;
    ProgressBar progressbar;
    /**
     * name and address are filled by checkValidation and reused both in the save URLs and in the
     * preferences written after success.
     */
    String name = "";
    String address = "";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_contact_details);

        sharedPreferences = getSharedPreferences("ishp_doctor_refer", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mobile_no = sharedPreferences.getString("mobile_no","");
        // Checked before each submit; the first check request in onCreate is sent without it.
        cd = new ConnectionDetector(getApplicationContext());

        ed_doctor_name = findViewById(R.id.ed_doctor_name);
        ed_clinic_address = findViewById(R.id.ed_clinic_address);

        tv_mobile_no =findViewById(R.id.tv_mobile_no);
        progressbar = findViewById(R.id.progressbar);

        tv_submit =findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        tv_mobile_no.setText(mobile_no);

        check_url = "http://api.example/android/ishp_doctor_refer/check_doctor.php?mobile_no="+Uri.encode(mobile_no);
        // The check runs on every creation of this screen, so status is set and the form prefilled
        // before the user normally submits.
        getDataFromServer(check_url,"1");
   }

    @Override
    public void onClick(View v) {
        // Only the submit view is registered with this listener.
        if(v ==tv_submit){
            sendDoctorData();

        }
    }
    private void sendDoctorData() {

        // When offline, only the toast appears; nothing is validated or sent.
        if (cd.isConnectedToInternet()) {
            if (checkValidation()) {
                String url = "";
                if (status.equalsIgnoreCase("insert")) {
                    // Uri.encode keeps '&', '=' and spaces in the name or address from breaking
                    // the query, e.g. "A & B" becomes "A%20%26%20B".
                    url = "http://api.example/android/ishp_doctor_refer/insert_doctor.php?mobile_no=" + Uri.encode(mobile_no) +
                            "&name=" + Uri.encode(name) +
                            "&address=" + Uri.encode(address);
                    getDataFromServer(url,"2");
                } else if (status.equalsIgnoreCase("update")) {
                    url = "http://api.example/android/ishp_doctor_refer/update_doctor.php?mobile_no=" + Uri.encode(mobile_no) +
                            "&name=" + Uri.encode(name) +
                            "&address=" + Uri.encode(address);
                    getDataFromServer(url,"3");
                } else {
                    // the first check failed: check again, so that the next submit inserts or updates
                    getDataFromServer(check_url,"1");
                }

            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trims both inputs and stores them in the fields even when validation fails. It stops at the
     * first empty one: a name of "   " trims to "", marks the name field Required, and the address
     * is not checked.
     */
    private boolean checkValidation() {
        name = ed_doctor_name.getText().toString().trim();
        address = ed_clinic_address.getText().toString().trim();


        if (name.length()==0) {
            ed_doctor_name.requestFocus();
            ed_doctor_name.setError("Required");
            return false;
        }

        if (address.length()==0) {
            ed_clinic_address.requestFocus();
            ed_clinic_address.setError("Required");
            return false;
        }


        return true;
    }
    // number: "1" = check doctor, "2" = insert doctor, "3" = update doctor
    private void getDataFromServer(String url, String number) {
        // One dialog is reused for every request and created lazily by the static helper, which
        // already calls show(); show() on a dialog that is already showing has no further effect.
        if(dialog==null) {
            dialog = ReferredPatient.createProgressDialog(this);
            dialog.show();
        }else{
            dialog.show();
        }
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // An empty reply object leaves status and the form unchanged, but the
                        // dialog is still dismissed.
                        if (response.length() >= 1) {
                            updateData(response, number);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Shown for network errors and for the 30-second timeout, since there are no
                // retries.
                Toast.makeText(getApplicationContext(),"ERROR",Toast.LENGTH_SHORT).show();
            }
        });

        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MySingleton.getInstance(this).addToRequestQueue(mJsonObjectRequest);
    }
    /**
     * The codes are distinct, so at most one branch handles a reply. A missing "status" key
     * throws, and the exception is caught in that branch.
     */
    private void updateData(JSONObject response, String number) {
        if(number.equalsIgnoreCase("1")){

            try {
                String server_status = response.getString("status");


                // Any value other than "0" or "1" leaves status unchanged, so the next submit
                // sends the check again.
                if(server_status.equalsIgnoreCase("0")){
                   status="insert";
                }else if(server_status.equalsIgnoreCase("1")){
                    status="update";
                    // If "data", "name" or "address" is missing, the exception comes after status
                    // is already "update", and the form keeps what the user typed.
                    JSONObject jsonObject = response.getJSONObject("data");
                    ed_doctor_name.setText(jsonObject.getString("name"));
                    ed_clinic_address.setText(jsonObject.getString("address"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(number.equalsIgnoreCase("2")){

            try {
                String server_status = response.getString("status");

                // Insert replies report failure as "0"; any value other than "0" or "1" shows
                // nothing.
                if(server_status.equalsIgnoreCase("0")){
                    Toast.makeText(getApplicationContext(),"ERROR",Toast.LENGTH_SHORT).show();
                }else if(server_status.equalsIgnoreCase("1")){
                    // Saves the trimmed values that were sent, not values from the reply. apply()
                    // writes to disk in the background, but readers see the new values at once.
                    editor.putString("name", name);
                    editor.putString("address", address);
                    editor.putBoolean("userUpdated",true);
                    editor.apply();
                    Toast.makeText(getApplicationContext(),"Success",Toast.LENGTH_SHORT).show();
                   // This screen is not finished, so it stays on the back stack beneath
                   // ReferActivity.
                   Intent intent = new Intent(this,ReferActivity.class);
                   startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(number.equalsIgnoreCase("3")){
            try {
                String server_status = response.getString("status");

                // Update replies report failure as "ERROR", unlike the "0" used for insert; any
                // value other than "ERROR" or "1" shows nothing.
                if(server_status.equalsIgnoreCase("ERROR")){
                    Toast.makeText(getApplicationContext(),"ERROR",Toast.LENGTH_SHORT).show();
                }else if(server_status.equalsIgnoreCase("1")){


                    editor.putString("name", name);
                    editor.putString("address", address);
                    editor.putBoolean("userUpdated",true);
                    editor.apply();
                    Toast.makeText(getApplicationContext(),"Success",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this,ReferActivity.class);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }



    }
}
