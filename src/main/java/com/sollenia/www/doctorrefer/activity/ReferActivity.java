package com.sollenia.www.doctorrefer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.sollenia.www.doctorrefer.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText ed_patient_name;
    private EditText ed_father_name;
    private EditText ed_address;
    private EditText ed_contact_number;
    private EditText ed_gender;
    private EditText ed_payment_type;
    private EditText ed_ss_no;
    private EditText ed_referred_for;
    private TextView tv_submit;
    ConnectionDetector cd;
    ProgressDialog dialog;
    String mobile_no = "";
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);

        sharedPreferences = getSharedPreferences("ishp_doctor_refer", MODE_PRIVATE);
        mobile_no = sharedPreferences.getString("mobile_no", "");
        cd = new ConnectionDetector(getApplicationContext());

        ed_patient_name = findViewById(R.id.ed_patient_name);
        ed_father_name = findViewById(R.id.ed_father_name);
        ed_address = findViewById(R.id.ed_address);
        ed_contact_number = findViewById(R.id.ed_contact_number);
        ed_gender = findViewById(R.id.ed_gender);
        ed_payment_type = findViewById(R.id.ed_payment_type);
        ed_ss_no = findViewById(R.id.ed_ss_no);
        ed_referred_for = findViewById(R.id.ed_referred_for);

        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_submit) {
            referPatient();
        }
    }

    private void referPatient() {
        if (cd.isConnectedToInternet()) {
            if (checkValidation()) {
                String url = Config.REFER_PATIENT + "?mobile_no=" + Uri.encode(mobile_no) +
                        "&patient_name=" + value(ed_patient_name) +
                        "&father_name=" + value(ed_father_name) +
                        "&address=" + value(ed_address) +
                        "&contact_number=" + value(ed_contact_number) +
                        "&gender=" + value(ed_gender) +
                        "&payment_type=" + value(ed_payment_type) +
                        "&ss_no=" + value(ed_ss_no) +
                        "&referred_for=" + value(ed_referred_for);
                getDataFromServer(url);
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet!", Toast.LENGTH_SHORT).show();
        }
    }

    private String value(EditText editText) {
        return Uri.encode(editText.getText().toString().trim());
    }

    private boolean checkValidation() {
        for (EditText required : new EditText[]{ed_patient_name, ed_contact_number, ed_referred_for}) {
            if (required.getText().toString().trim().length() == 0) {
                required.requestFocus();
                required.setError("Required");
                return false;
            }
        }
        return true;
    }

    private void getDataFromServer(String url) {
        if (dialog == null) {
            dialog = ReferredPatient.createProgressDialog(this);
        }
        dialog.show();
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        updateData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        });

        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MySingleton.getInstance(this).addToRequestQueue(mJsonObjectRequest);
    }

    private void updateData(JSONObject response) {
        try {
            String server_status = response.getString("status");
            if (server_status.equalsIgnoreCase("1")) {
                Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, ReferredPatient.class));
            } else if (server_status.equalsIgnoreCase("0")) {
                Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
