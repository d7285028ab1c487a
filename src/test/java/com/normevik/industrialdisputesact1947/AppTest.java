package com.normevik.industrialdisputesact1947;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Both the rate dialog and the share action must produce this exact string, which is the store
     * page prefix followed by the app's package name.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.normevik.industrialdisputesact1947";

    /**
     * JUnit makes a new test instance for every test method, so each test starts from its own
     * freshly created, started and resumed MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Passing the intent into buildActivity makes getIntent() return it, which is how the section
     * name extras reach SectionDetail.
     */
    private static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the activity that the given one has just started, with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> activity) {
        // This removes the intent from the shadow's queue, so each started activity can be
        // followed only once, and the call gives null if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This fails with both class names when the tap or menu item opened a different screen
        // than the test expects.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return start(activity, intent);
    }

    /** Selects the action bar's menu item with that title, as a tap on it does. */
    private static void select(Activity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                // Calling onOptionsItemSelected directly runs only the activity's handler, with no
                // view click or menu animation in between.
                activity.onOptionsItemSelected(menu.getItem(i));
                return;
            }
        }
        // The lookup compares titles exactly, so a renamed menu item fails here rather than
        // silently doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * The rows are read through the adapter, so after a search this returns only the rows the
     * filter kept, in their displayed order.
     */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.list1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return rows;
    }

    private static void tap(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.list1);
        // A null view is passed, and the id equals the position, so the item listener receives the
        // same number twice.
        list.performItemClick(null, row, row);
    }

    private List<String> search(String text) {
        // With submit set to false, only the query text change path runs, and the rows are read
        // straight afterwards, so the list must already reflect the query.
        main.searchView.setQuery(text, false);
        return rows(main);
    }

    private static SharedPreferences bookmarks() {
        // This is the preferences file the app keeps bookmarks in; the tests read it and also seed
        // it directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.example1.dispute.Bookmarks", MODE_PRIVATE);
    }

    /**
     * readLine strips line terminators, so each element is one line as the list shows it, and an
     * empty file gives an empty list.
     */
    private static List<String> rawLines(int id) throws Exception {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getResources().openRawResource(id)));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            lines.add(line);
        }
        return lines;
    }

    @Test
    public void listShowsEveryLineOfTheSectionsFile() throws Exception {
        assertEquals("The Act", main.getTitle());
        assertEquals(rawLines(R.raw.industrial_disputes_act_1947_sections), rows(main));
    }

    @Test
    public void searchMatchesALineOrAWordByItsStartInAnyCase() throws Exception {
        // "WORK" matches "workman" in 2A and "Works" in 3 regardless of case, while "orks" matches
        // nothing because matching is only at the start of a line or word. An empty query brings
        // back every row.
        assertEquals(Arrays.asList("2. Definitions.", "2A. Dismissal, etc., of an individual workman to be deemed to be an industrial dispute."), search("2"));
        assertEquals(Arrays.asList("2A. Dismissal, etc., of an individual workman to be deemed to be an industrial dispute.", "3. Works Committee."), search("WORK"));
        assertEquals(Arrays.asList(), search("orks"));
        assertEquals(rawLines(R.raw.industrial_disputes_act_1947_sections), search(""));
    }

    @Test
    public void aTappedRowOpensItsSectionUpToTheNextHeading() {
        // After filtering, row 0 is the 2A heading, and its extra "2A.3" pairs this heading's
        // number with the next one's. The text is the heading, a blank line, then the body,
        // stopping before heading 3.
        search("work");
        tap(main, 0);
        SectionDetail section = next(main, SectionDetail.class);
        assertEquals("2A.3", section.getIntent().getStringExtra("com.example1.dispute.sectionName"));
        String text = ((TextView) section.findViewById(R.id.text1)).getText().toString();
        assertTrue(text.startsWith("2A. Dismissal, etc., of an individual workman to be deemed to be an industrial dispute.\n\nWhere any employer"));
        assertFalse(text.contains("Works Committee"));
    }

    @Test
    public void theLastSectionReadsToTheEndOfTheFile() throws Exception {
        // Row 5 is the last heading, so the extra ends in "lastOne" instead of a next number, and
        // every line to the end of the act file is appended with "\n\n".
        tap(main, 5);
        SectionDetail section = next(main, SectionDetail.class);
        assertEquals("5.lastOne", section.getIntent().getStringExtra("com.example1.dispute.sectionName"));
        List<String> act = rawLines(R.raw.industrial_disputes_act_1947);
        String text = ((TextView) section.findViewById(R.id.text1)).getText().toString();
        assertTrue(text.startsWith("5. Boards of Conciliation.\n\n"));
        assertTrue(text.endsWith(act.get(act.size() - 1) + "\n\n"));
    }

    @Test
    public void aSectionIsBookmarkedOnce() {
        // Row 1 is "2. Definitions.", giving the section name "2.2A". The second Bookmark only
        // shows a toast, so key "2" is never written.
        tap(main, 1);
        SectionDetail section = next(main, SectionDetail.class);
        select(section, "Bookmark");
        assertEquals("Added to Bookmarks", ShadowToast.getTextOfLatestToast());
        select(section, "Bookmark");
        assertEquals("Already present in Bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals("2.2A/*1*/2. Definitions.", bookmarks().getString("1", null));
        assertNull(bookmarks().getString("2", null));
    }

    @Test
    public void bookmarksListTheStoredSectionsAndOpenOne() {
        // Bookmarking row 3 and then row 0 shows that the Bookmarks screen lists entries in the
        // order they were stored, not in section order.
        for (int row : new int[] {3, 0}) {
            tap(main, row);
            select(next(main, SectionDetail.class), "Bookmark");
        }
        select(main, "Bookmark_function");
        Bookmarks list = next(main, Bookmarks.class);
        assertEquals(Arrays.asList("3. Works Committee.", "1. Short title, extent and commencement."), rows(list));
        tap(list, 1);
        SectionDetail section = next(list, SectionDetail.class);
        assertEquals("1.2", section.getIntent().getStringExtra("com.example1.dispute.sectionName"));
        assertTrue(((TextView) section.findViewById(R.id.text1)).getText().toString().startsWith("1. Short title"));
    }

    @Test
    public void deletingABookmarkMovesTheLaterOnesUp() {
        bookmarks().edit().putString("1", "1.2/*1*/one").putString("2", "2.2A/*1*/two").putString("3", "3.4/*1*/three").commit();
        Bookmarks list = start(Bookmarks.class, new Intent());
        select(list, "Delete Bookmarks");
        DeleteBookmarks delete = next(list, DeleteBookmarks.class);
        tap(delete, 0);
        assertEquals(Arrays.asList("two", "three"), rows(delete));
        assertEquals("2.2A/*1*/two", bookmarks().getString("1", null));
        assertEquals("3.4/*1*/three", bookmarks().getString("2", null));
        assertFalse(bookmarks().contains("3"));
    }

    @Test
    public void rateOpensTheStorePage() {
        select(main, "Rate_function");
        // Idling runs the pending fragment transaction so the dialog is actually shown. The button
        // listener is delivered through a handler message, so the looper must be idled again
        // before the intent exists.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_LINK, intent.getDataString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        select(main, "share_function");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(STORE_LINK, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyScreenWithAnAdViewHoldsOne() {
        // The tap is there only so next() has a started intent to follow; AdView here is the stub
        // class, so this checks only that each layout inflates one.
        tap(main, 0);
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        assertTrue(next(main, SectionDetail.class).findViewById(R.id.adView) instanceof AdView);
        assertTrue(start(Bookmarks.class, new Intent()).findViewById(R.id.adView) instanceof AdView);
    }
}
