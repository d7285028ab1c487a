/*
 * Shows the same bookmark list as the Bookmarks screen and deletes whichever entry is tapped.
 * Deletion keeps the keys running without gaps from "1". Starting at the tapped key, each value is
 * overwritten by the value at the next key until an empty key is reached, and then the list is
 * rebuilt from preferences.
 */
package com.normevik.industrialdisputesact1947;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class DeleteBookmarks extends AppCompatActivity {

    ArrayList<String> bookmarks=new ArrayList<>();
    SharedPreferences preferences;
    ArrayAdapter<String> bookmarkListAdapter;
    ListView l1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_bookmarks);

        l1=findViewById(R.id.list1);

        readBookmarks();

        l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position p holds the bookmark stored under key p+1. For example, with keys
                // 1 to 3 and position 0 tapped, key 1 takes the value of key 2, key 2 takes the
                // value of key 3, key 3 takes null, and the loop stops at key 4.
                int u=position+1;
                preferences=getSharedPreferences("com.example1.dispute.Bookmarks", MODE_PRIVATE);
                SharedPreferences.Editor editor=preferences.edit();

                // Shift every following bookmark down by one; the last key gets null and is removed
                while(true) {
                    String getvalue = preferences.getString(String.valueOf(u), null);
                    if (getvalue == null) {
                        break;
                    }
                    editor.putString(String.valueOf(u),preferences.getString(String.valueOf(u+1), null)).commit();
                    u++;
                }
                readBookmarks();
            }
        });
    }

    public void readBookmarks(){
        bookmarks.clear();

        int u=1;
        preferences=getSharedPreferences("com.example1.dispute.Bookmarks", MODE_PRIVATE);

        while(true){
            String getvalue=preferences.getString(String.valueOf(u), null);
            if(getvalue==null){
                break;
            }
            // Only the text after the five-character separator is displayed, and the section name
            // part is dropped.
            String detail=getvalue.substring(getvalue.indexOf("/*1*/")+5);

            bookmarks.add(detail);

            u++;
        }

        bookmarkListAdapter = new ArrayAdapter<>(DeleteBookmarks.this, android.R.layout.simple_list_item_1, bookmarks);
        l1.setAdapter(bookmarkListAdapter);
    }
}
