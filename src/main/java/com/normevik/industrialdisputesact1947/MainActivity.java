/*
 * Loads each line of a raw text resource listing the Act's sections into acts, shows them in a
 * list, and opens SectionDetail for a tapped line. The intent carries the line itself and a name
 * "N.M". N is the text before the first dot of the tapped line, and M is the same for the next
 * line, or "lastOne" for the final line. SectionDetail uses that pair to cut one section out of
 * the full Act. A search box swaps in a filtered list with its own click listener, and the other
 * menu items open bookmarks, a rating dialog or a share sheet.
 */
package com.normevik.industrialdisputesact1947;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the lines in file order, so index i is position i in the unfiltered list.
     */
    ArrayList<String> acts=new ArrayList<>();
    String clicked, afterclicked;
    ArrayAdapter<String> adapter;
    ListView l1;
    SearchView searchView;
    Intent sectionDetail, bookmarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTitle("The Act");

        l1=findViewById(R.id.list1);

        sectionDetail=new Intent(getApplicationContext(), SectionDetail.class);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        try{
            readActs();

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, acts);
            l1.setAdapter(adapter);

            l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Takes the text before the first dot, so "3. Works Committee" gives "3".
                    // Every line needs a dot, otherwise substring(0, -1) throws.
                    clicked= acts.get(position).substring(0, acts.get(position).indexOf("."));

                    // The number of the next line marks where SectionDetail stops reading. The
                    // last line has none, so "lastOne" tells it to read to the end.
                    if(position==acts.size()-1){
                        afterclicked="lastOne";
                    }
                    else{
                        afterclicked= acts.get(position+1).substring(0, acts.get(position+1).indexOf("."));
                    }

                    sectionDetail.putExtra("com.example1.dispute.detail", acts.get(position));
                    sectionDetail.putExtra("com.example1.dispute.sectionName",clicked+"."+afterclicked);

                    startActivity(sectionDetail);
                }
            });

        }
        catch(IOException e){
            // If reading fails, the list gets no adapter or click handler and only this message
            // appears.
            Toast.makeText(MainActivity.this, "Problems:"+e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_options_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenu = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenu.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // check[u] records whether line u matches, and counter counts the matches so that
                // finalSections can be sized exactly.
                int counter=0;
                String s=newText.toLowerCase();
                String check[]=new String[acts.size()];

                int u,v;

                // A section matches if its text or any of its words starts with the query
                for(u=0;u<acts.size();u++){
                    check[u]="false";

                    for(v=0;v<acts.get(u).length();v++){
                        // The whole-line prefix test runs only when v is 0, and after that only
                        // the text following a space is tried. For example, "ind" matches "2.
                        // Industrial dispute" through the space before "Industrial". An empty
                        // query matches every non-empty line because substring(0,0) is "", so
                        // clearing the box restores the full list. Empty lines never enter this
                        // loop.
                        if(v==0 && s.length()<=acts.get(u).length() && acts.get(u).substring(0,s.length()).toLowerCase().equals(s)){
                            check[u]="true";

                            counter++;
                            break;
                        }
                        else if(acts.get(u).charAt(v)==' ' && acts.get(u).substring(v+1).length()>=s.length()) {
                            if (acts.get(u).substring(v + 1, v + 1 + s.length()).toLowerCase().equals(s)) {
                                check[u] = "true";

                                counter++;
                                break;
                            } else {
                                // A failed word leaves the line unmatched, but the scan goes on to
                                // later spaces.
                                check[u] = "false";
                            }
                        }
                    }
                }

                final String finalSections[]=new String[counter];
                int j=0;

                for(u=0;u<acts.size();u++){
                    if(check[u].equals("true")){
                        finalSections[j]=acts.get(u);
                        j++;
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(MainActivity.this.getApplicationContext(), R.layout.mytextview, finalSections);
                l1.setAdapter(adapter);

                // Replaces the listener set in onCreate, because filtered positions no longer
                // equal indexes in acts.
                l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Map the filtered position back to its index in the full list
                        for(int u=0;u<acts.size();u++){
                            // When two lines have equal text, the first one in acts is chosen.
                            if(finalSections[position].equals(acts.get(u))){
                                position=u;
                                break;
                            }
                        }

                        // From here the steps match the unfiltered click, using the index found
                        // above.
                        clicked=acts.get(position).substring(0, acts.get(position).indexOf(".") );

                        if(position==acts.size()-1){
                            afterclicked="lastOne";
                        }
                        else{
                            afterclicked= acts.get(position+1).substring(0, acts.get(position+1).indexOf("."));
                        }

                        sectionDetail.putExtra("com.example1.dispute.detail", acts.get(position));
                        sectionDetail.putExtra("com.example1.dispute.sectionName",clicked+"."+afterclicked);

                        startActivity(sectionDetail);
                    }
                });

                return true;

            }
        });

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if(String.valueOf(item.getTitle()).equals("Bookmark_function")){
            bookmarks=new Intent(getApplicationContext(), Bookmarks.class);
            startActivity(bookmarks);
        }
        else if(String.valueOf(item.getTitle()).equals("Rate_function")) {

            DialogFragment dialogFragment = new RateDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), getPackageName() + "DialogManager");

        }
        else if(String.valueOf(item.getTitle()).equals("share_function")){

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares, as plain text, a store link built from this app's package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        return true;
    }

    /**
     * Appends to acts without clearing it, and onCreate is its only caller here.
     */
    public void readActs() throws IOException {
        InputStream is = getResources().openRawResource(R.raw.industrial_disputes_act_1947_sections);
        if (is != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String str = br.readLine();
            while(str != null)
            {
                acts.add(str);
                str = br.readLine();
            }
        }
        is.close();

    }
}
