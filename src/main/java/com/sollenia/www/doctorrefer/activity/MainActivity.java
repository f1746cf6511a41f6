/*
 * Collects a mobile number, makes a random six-digit code and sends both to the server in a GET
 * request queued through MySingleton. checkValidation must run first because it stores the trimmed
 * number in mobile_no, which sendOtp puts into the URL and updateData later saves. When the
 * server's JSON reply has "type" equal to "success", the number is saved under "mobile_no" in the
 * "ishp_doctor_refer" preferences. MobileVerification is then started with the same code passed as
 * the "otp" extra.
 */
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

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText ed_mobile_no;
    private TextView tv_mobile_continue;
    String mobile_no="";
    ProgressDialog dialog;
    String otp="";
    ConnectionDetector cd;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences=getSharedPreferences("ishp_doctor_refer",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        ed_mobile_no=findViewById(R.id.ed_mobile_no);
        tv_mobile_continue=findViewById(R.id.tv_mobile_continue);
        cd=new ConnectionDetector(MainActivity.this);
        tv_mobile_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==tv_mobile_continue)
        {
            sendOtp();
        }
    }

    private void sendOtp()
    {
        // With no connection, validation is skipped and only a toast is shown.
        if(cd.isConnectedToInternet())
        {
            if(checkValidation())
            {
                // get otp
                SecureRandom random = new SecureRandom();
                // nextInt(1000000) gives 0 to 999999, and %06d left-pads with zeros, so 4321
                // becomes "004321" and the code is always six digits.
                otp=String.format("%06d", random.nextInt(1000000));
                // Uri.encode escapes the user-typed number for the query string; the code needs no
                // escaping because it holds only digits.
                String url="http://doctorrefer.example/android/ishp_doctor_refer/send_otp.php?mobile_no="+Uri.encode(mobile_no)+"&otp="+otp;
                getDataFromServer(url);
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Internet!",Toast.LENGTH_SHORT).show();
        }
    }
    private boolean checkValidation()
    {
        boolean ret=true;
        // The trimmed text is kept in the field, so a later send or save uses exactly what passed
        // these checks.
        mobile_no=ed_mobile_no.getText().toString().trim();

        if(mobile_no.length()==0)
        {
            ed_mobile_no.requestFocus();
            ed_mobile_no.setError("Required");
            ret=false;
        }
        else if(mobile_no.length()>10)
        {
            ed_mobile_no.requestFocus();
            ed_mobile_no.setError("Invalid");
            ret=false;

        }
        return ret;
    }

    //---------------------- Fetch data from server -------------------------------------------
    private void getDataFromServer(String url) {
        // The dialog is created on first use and reused by later sends.
        if (dialog == null) {
            dialog = ReferredPatient.createProgressDialog(MainActivity.this);
            dialog.show();
        }
        else{
            dialog.show();
        }

        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An empty JSON object skips updateData, but the dialog is still dismissed below.
                if (response.length() >= 1) {
                    updateData(response);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed or timed-out request only closes the dialog and shows no message.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // A 30-second timeout with zero retries means the request is sent once, and a timeout goes
        // straight to the error listener.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MySingleton.getInstance(MainActivity.this).addToRequestQueue(mJsonObjectRequest);

    }
    //==================  Fetch data from server==================
    //------------------  Update data------------------
    private void updateData(JSONObject response) {

        try {
            // If "type" is missing, getString throws and the exception is caught below; any value
            // other than "success" leaves the user on this screen.
            if(response.getString("type").equalsIgnoreCase("success"))
            {
                // save mobile no. to shared preferences
                editor.putString("mobile_no",mobile_no);
                editor.apply();
                Toast.makeText(getApplicationContext(),"Otp Sent",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(MainActivity.this,MobileVerification.class);
                // MobileVerification checks the user's entry against this value.
                intent.putExtra("otp",otp);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
