package com.normevik.industrialdisputesact1947;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SectionDetail extends AppCompatActivity {

    TextView t1;
    String bookmarkDetail, sectionClicked, sectionDetail, sectionText, sectionAfterClicked, line;
    int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_detail);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        bookmarkDetail=getIntent().getStringExtra("com.example1.dispute.detail");
        sectionDetail = getIntent().getStringExtra("com.example1.dispute.sectionName");
        // For example, "5.6" yields "5." and "6.", and the trailing dot keeps "5." from matching a
        // heading such as "50.".
        sectionClicked= sectionDetail.substring(0, sectionDetail.indexOf("."))+".";

        sectionAfterClicked= sectionDetail.substring(sectionDetail.indexOf(".")+1)+".";

        // counter becomes positive at the clicked heading, and while it is positive, lines are
        // collected.
        counter=0;

        try {
            readSection();
        }
        catch(IOException e){
            Toast.makeText(this,"Problems:"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        t1=findViewById(R.id.text1);

        t1.setText(sectionText);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.section_detail_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Keys are scanned upward from "1". An equal stored value means the bookmark already
        // exists, so nothing is written.
        SharedPreferences preferences=getSharedPreferences("com.example1.dispute.Bookmarks", MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();

        int u=1;
        while(true){
            String getvalue=preferences.getString(String.valueOf(u), null);
            if(getvalue==null){
                break;
            }
            else if(getvalue.equals(sectionDetail+"/*1*/"+bookmarkDetail)){
                Toast.makeText(getApplicationContext(), "Already present in Bookmarks", Toast.LENGTH_SHORT).show();

                return true;
            }
            u++;
        }

        // u is now the first empty key, which is one past the last bookmark when the keys have no
        // gaps.
        editor.putString(String.valueOf(u), sectionDetail+"/*1*/"+bookmarkDetail);
        editor.commit();

        Toast.makeText(getApplicationContext(), "Added to Bookmarks", Toast.LENGTH_SHORT).show();

        return true;
    }

    public void readSection() throws IOException {
        StringBuffer buffer=new StringBuffer();

        InputStream is = getResources().openRawResource(R.raw.industrial_disputes_act_1947);

        if (is != null) {
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                line = br.readLine();

                // Collect lines from the clicked section's heading up to the next section's heading
                while(line != null) {

                    // Lines shorter than the "N." prefix are neither tested nor appended.
                    if(line.length() >= sectionClicked.length()) {
                        if (line.substring(0, sectionClicked.length()).equals(sectionClicked)) {

                            counter++;
                        }
                        // For the final section sectionAfterClicked is "lastOne.", so no stop
                        // heading is checked and reading runs to the end.
                        if(!sectionAfterClicked.equals("lastOne.")){
                            if(line.length() >= sectionAfterClicked.length() && line.substring(0, sectionAfterClicked.length()).equals(sectionAfterClicked)){
                                counter=0;
                                break;
                            }
                        }

                        if(counter>0) {
                            // A blank line follows each kept line in the displayed text.
                            buffer.append(line+"\n"+"\n");
                        }
                    }
                    line = br.readLine();
                }
            }
        }

        sectionText=buffer.toString();
    }
}
