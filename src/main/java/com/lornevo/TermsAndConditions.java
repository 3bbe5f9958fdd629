/*
 * Lets the user pick a country from a spinner and, on accept, stores it in the shared app
 * preferences and opens Mkopo. The spinner listener only records the choice in selectedCountry.
 * The accept button is the one place that checks and saves it, and it shows a toast while the
 * prompt entry is still selected.
 */
package com.lornevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Shows the terms and saves the chosen country, which decides the amounts Mkopo offers.
 */
public class TermsAndConditions extends AppCompatActivity {

    private SharedPreferences appFile;
    private SharedPreferences.Editor appFileEditor;

    private Spinner countrySpinner;
    private Button acceptBtn;

    /**
     * An empty value means no country is chosen; it starts empty, so accepting straight away is
     * refused.
     */
    private String selectedCountry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_and_conditions);

        // App shared preferecences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        // One editor is kept for the life of the screen, and each accept writes through it.
        appFileEditor = appFile.edit();

        countrySpinner = (Spinner) findViewById(R.id.country_spinner);
        acceptBtn = (Button) findViewById(R.id.acceptBtn);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_list_layout, getCountryList());
        countrySpinner.setAdapter(adapter);
        // The spinner starts on the prompt entry, which the listener turns into an empty choice.
        countrySpinner.setSelection(0);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Entry 0 is the prompt, not a country.
                selectedCountry = position != 0 ? (String) parent.getItemAtPosition(position) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A length of zero covers both a spinner never touched and a spinner moved back to
                // the prompt.
                if (selectedCountry.length() != 0) {

                    // commit writes synchronously before Mkopo starts, so Mkopo can read the
                    // country at once.
                    appFileEditor.putString(getResources().getString(R.string.country), selectedCountry).commit();
                    Intent mkopoIntent = new Intent(TermsAndConditions.this, Mkopo.class);
                    startActivity(mkopoIntent);
                }
                else {

                    Toast.makeText(TermsAndConditions.this, getResources().getString(R.string.terms_fails), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Set animation for transition
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The countries Mkopo has amount lists for, after a prompt entry.
     */
    private String[] getCountryList() {

        // Order matters: position 0 is the prompt that the listener skips, so Kenya, for example,
        // sits at position 2.
        String[] countryList = new String[] {

                getResources().getString(R.string.terms_chagua_country),
                "Nigeria",
                "Kenya",
                "Ghana",
                "South Africa",
                "Cameroon"
        };

        return countryList;
    }
}
