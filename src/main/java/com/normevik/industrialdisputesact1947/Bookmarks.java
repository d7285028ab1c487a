package com.normevik.industrialdisputesact1947;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Bookmarks extends AppCompatActivity {

    ArrayList<String> bookmarks=new ArrayList<>();
    SharedPreferences preferences;
    ArrayAdapter<String> bookmarkListAdapter;
    Intent sectionDetail;
    ListView l1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        l1=findViewById(R.id.list1);

        // One intent is reused for every click, and its two extras are overwritten before each
        // start.
        sectionDetail=new Intent(this, SectionDetail.class);

        readBookmarks();

        l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored bookmarks are "<sectionName>/*1*/<detail>"
                String getvalue = getApplicationContext().getSharedPreferences("com.example1.dispute.Bookmarks", MODE_PRIVATE).getString(String.valueOf(position+1), null);
                // The part before the separator is the "N.M" name that SectionDetail splits at its
                // first dot, e.g. "5.6" for section 5 followed by section 6.
                String reference =getvalue.substring(0, getvalue.indexOf("/*1*/"));
                // The separator is five characters long, so +5 skips past it to the stored text.
                String detail =getvalue.substring(getvalue.indexOf("/*1*/")+5);

                sectionDetail.putExtra("com.example1.dispute.detail", detail);
                sectionDetail.putExtra("com.example1.dispute.sectionName", reference);

                startActivity(sectionDetail);
            }
        });
    }

    public void readBookmarks(){
        bookmarks.clear();

        preferences=getSharedPreferences("com.example1.dispute.Bookmarks", MODE_PRIVATE);

        // Only keys numbered without gaps from 1 are listed, because the first absent key ends the
        // scan.
        int u=1;
        while(true){
            String getvalue=preferences.getString(String.valueOf(u), null);
            if(getvalue==null){
                break;
            }
            String detail=getvalue.substring(getvalue.indexOf("/*1*/")+5);

            bookmarks.add(detail);

            u++;
        }

        bookmarkListAdapter = new ArrayAdapter<>(Bookmarks.this, android.R.layout.simple_list_item_1, bookmarks);
        l1.setAdapter(bookmarkListAdapter);
    }

    @Override
    public void onResume() {
        // This also runs right after onCreate, so the list is rebuilt each time the screen comes
        // to the front.
        super.onResume();

        readBookmarks();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_bookmarks_activity_menu, menu);

        return true;
    }

    /**
     * Every menu item opens the delete screen, because the selected item is not inspected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent delete_bookmarks=new Intent(getApplicationContext(), DeleteBookmarks.class);
        startActivity(delete_bookmarks);

        return true;
    }


}
