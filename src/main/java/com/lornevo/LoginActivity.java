/*
 * Checks the entered phone and password against the values the sign-up screens saved in the shared
 * app preferences. A match opens the main game; a mismatch shows a toast. The click listener reads
 * the saved values on each tap, so a value written after this screen opened is still seen.
 */
package com.lornevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lets a returning user in with the phone and password saved during sign up.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * This is the same preferences file, opened by name, that the sign-up screens write to.
     */
    private SharedPreferences appFile;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // App shared preferecences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);

        phoneEdit = (EditText) findViewById(R.id.phoneno);
        passwordEdit = (EditText) findViewById(R.id.password);
        loginBtn = (Button) findViewById(R.id.email_sign_in_button);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing saved reads as null, which no entry equals.
                String savedPhone = appFile.getString(getResources().getString(R.string.app_phone), null);
                String savedPassword = appFile.getString(getResources().getString(R.string.app_password), null);

                // Both entries must match exactly, including case and any spaces.
                if (phoneEdit.getText().toString().equals(savedPhone) && passwordEdit.getText().toString().equals(savedPassword)) {

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // These flags clear the task, so Back from the game cannot return to this
                    // screen or to any screen below it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {

                    // On any mismatch nothing is saved or changed, and the fields keep what was
                    // typed.
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_fails), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Set animation for transition
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
