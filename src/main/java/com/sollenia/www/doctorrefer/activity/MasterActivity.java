/*
 * Shows the master screen with a sign-out control. Sign-out clears every key in the
 * "ishp_doctor_refer" preferences, including the saved number and login flag, and reopens
 * MainActivity as a fresh task.
 */
package com.sollenia.www.doctorrefer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sollenia.www.doctorrefer.R;

public class MasterActivity extends AppCompatActivity {
    private LinearLayout lay_signout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        lay_signout=findViewById(R.id.lay_signout);
        lay_signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("ishp_doctor_refer",MODE_PRIVATE).edit().clear().apply();
                Intent intent=new Intent(MasterActivity.this,MainActivity.class);
                // Clearing the task removes this screen and earlier ones, so Back cannot return to
                // them after sign-out.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
