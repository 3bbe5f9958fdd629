package com.lornevo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Tells how the game is played; the close button returns to the screen that opened it.
 */
public class HintsActivity extends AppCompatActivity {

    private Button closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hints);

        closeBtn = (Button) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //Set animation for transition
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }
}
