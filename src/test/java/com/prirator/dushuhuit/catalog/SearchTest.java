/*
 * Robolectric tests cover the search screen against a local test backend started once per class;
 * these tests never log in. A search runs when the word field changes, from a tapped hot key or
 * from setText. The results fill a pager of tabs, and the tab helper finds each fragment by the
 * tag the pager gives it. Checks read the item views in each result section, tap them and compare
 * the next started activity's extras. They also read the backend's request log for the page and
 * type asked for.
 */
package com.prirator.dushuhuit.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.prirator.dushuhuit.catalog.Ui.await;
import static com.prirator.dushuhuit.catalog.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: the hot keys, the typed word and the four result tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void hotKeyFindsBooksAndEventsInTheTabsAndEachOpensItsScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_search).performClick();
        SearchReadBookActivity search = next(SearchReadBookActivity.class);
        ViewGroup keys = search.findViewById(R.id.evaluate_tag);
        // The hot keys arrive from the backend, so the test waits for four tags before tapping the
        // fourth.
        assertTrue(await(() -> keys.getChildCount() == 4));
        keys.getChildAt(3).performClick();
        // A tapped key is copied into the word field, which also shows the result layout.
        assertEquals("星际", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_all).getVisibility());

        View all = tab(search, 0);
        ViewGroup books = all.findViewById(R.id.layout_parent1), events = all.findViewById(R.id.layout_parent3);
        // Sections fill asynchronously: one book hit, one event hit, and the club section stays
        // hidden.
        assertTrue(await(() -> books.getChildCount() == 1 && events.getChildCount() == 1));
        assertEquals(View.GONE, all.findViewById(R.id.layout_club).getVisibility());
        assertEquals("星际航行简史", ((TextView) books.findViewById(R.id.item_1_name_1)).getText().toString());
        books.findViewById(R.id.model_readBook_layout).performClick();
        assertEquals("3", next(ReadBookDetailsActivity.class).getIntent().getStringExtra("bookId"));
        events.findViewById(R.id.model_2_book_1).performClick();
        assertEquals("2", next(ActivityReadBookInfo.class).getIntent().getStringExtra("activityId"));

        // The all-books link switches the pager to the books tab at index 1.
        all.findViewById(R.id.tv_book_all).performClick();
        RecyclerView bookList = tab(search, 1).findViewById(R.id.rc);
        assertTrue(await(() -> bookList.getAdapter() != null && bookList.findViewHolderForAdapterPosition(0) != null));
        // Calling the idle scroll state directly triggers the next-page request, logged with
        // pageNo=2 and type=1.
        bookList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        backend.waitForLine("search/search\\?key=.*&pageNo=2&type=1", 10000);
        Ui.idle(1000);
        // The count is still one after the second page, so that page added no rows.
        assertEquals(1, bookList.getAdapter().getItemCount());
        bookList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3", next(ReadBookDetailsActivity.class).getIntent().getStringExtra("bookId"));
    }

    @Test
    public void aWordWithoutHitShowsNoDataAndAnEmptyWordShowsTheHotKeysWithoutSearching() throws Exception {
        SearchReadBookActivity search = Robolectric.buildActivity(SearchReadBookActivity.class).setup().get();
        EditText word = search.findViewById(R.id.et_search);
        word.setText("无此书名");
        View all = tab(search, 0);
        // With no hit at all, tab 0 shows the no-data image instead of sections.
        assertTrue(await(() -> all.findViewById(R.id.img_nodata).getVisibility() == View.VISIBLE));

        word.setText("读书会");
        View clubs = tab(search, 0);
        // This word matches three clubs and no book, so the club section fills and the book
        // section is hidden.
        assertTrue(await(() -> ((ViewGroup) clubs.findViewById(R.id.layout_parent2)).getChildCount() == 3));
        assertEquals(View.GONE, clubs.findViewById(R.id.layout_book).getVisibility());

        // Records the log size so only requests made after this point are checked.
        int asked = backend.lines().size();
        // A word of spaces counts as empty: the hot-key layout returns, the results hide and no
        // search request is sent.
        word.setText("  ");
        Ui.idle(1000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_all).getVisibility());
        assertFalse(backend.lines().subList(asked, backend.lines().size()).stream().anyMatch(l -> l.contains("search/search")));
    }

    /** The view of the result tab at index, once it is shown (the pager keeps a tab's fragment by its tag). */
    private static View tab(SearchReadBookActivity search, int index) {
        // Selecting the tab first makes the pager create its fragment. The tag joins
        // android:switcher:, the pager's id and the index.
        search.viewPager.setCurrentItem(index);
        String tag = "android:switcher:" + search.viewPager.getId() + ":" + index;
        await(() -> search.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return search.getFragmentManager().findFragmentByTag(tag).getView();
    }
}
