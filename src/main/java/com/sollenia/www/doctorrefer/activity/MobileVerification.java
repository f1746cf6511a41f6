/*
 * Checks the code the user types against the one MainActivity passed in the "otp" extra, ignoring
 * case. On a match it sets "hasLoggedIn" to true in the shared preferences and opens
 * YourContactDetails; otherwise it shows a toast.
 */
package com.sollenia.www.doctorrefer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sollenia.www.doctorrefer.R;
import com.sollenia.www.doctorrefer.network.ConnectionDetector;

public class MobileVerification extends AppCompatActivity implements View.OnClickListener{

    private EditText ed_otp_code;
    private TextView tv_verify_otp;
    private String otp="";
    private String mobile_no="";
    ConnectionDetector cd;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    boolean hasLoggedIn=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        sharedPreferences=getSharedPreferences("ishp_doctor_refer",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // Reads the number that MainActivity saved after a successful send, or an empty string if
        // none was saved.
        mobile_no=sharedPreferences.getString("mobile_no","");
        // If the activity starts without this extra, otp is null and equalsIgnoreCase(null)
        // returns false, so every entered code is rejected.
        otp=getIntent().getStringExtra("otp");
        ed_otp_code=findViewById(R.id.ed_otp_code);
        tv_verify_otp=findViewById(R.id.tv_verify_otp);
        cd=new ConnectionDetector(getApplicationContext());
        tv_verify_otp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==tv_verify_otp)
        {
            verifyOtp();
        }
    }

    private void verifyOtp()
    {
        // The comparison itself is local, but it only runs when a connection is present; otherwise
        // a toast is shown.
        if(cd.isConnectedToInternet())
        {
            // The entry is not trimmed, so a leading or trailing space makes a correct code fail.
            String code=ed_otp_code.getText().toString();
            if(code.length()==0)
            {
                ed_otp_code.requestFocus();
                ed_otp_code.setError("Required");
            }
            else
            {
                if(code.equalsIgnoreCase(otp))
                {
                    // apply() writes the flag asynchronously, before the next screen opens.
                    editor.putBoolean("hasLoggedIn",true);
                    editor.apply();
                      Intent intent=new Intent(MobileVerification.this,
                              YourContactDetails.class);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Wrong Otp!",Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Internet!",Toast.LENGTH_SHORT).show();
        }
    }
}
