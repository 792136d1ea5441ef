/*
 * Robolectric tests drive the listening screen, reached from a book's details page, against a
 * local test backend. One backend serves the whole class, and each test logs out afterwards so the
 * next one starts without a session. Each test logs in, opens the details through
 * BookDetailsTest.open, taps the listen button and takes the started AudioBookActivity with
 * Ui.next. Playback runs on Robolectric's ShadowMediaPlayer, so each test first registers media
 * info for every chapter URL it expects the player to load. The registered duration is what the
 * control bar then shows after the slash.
 */
package com.prirator.dushuhuit.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.AudioBookActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.ywl5320.libmusic.WlMusic;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.prirator.dushuhuit.catalog.BookDetailsTest.open;
import static com.prirator.dushuhuit.catalog.Ui.await;
import static com.prirator.dushuhuit.catalog.Ui.next;
import static com.prirator.dushuhuit.catalog.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Listening: the chapters of an audio book and playing the first one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioTest {
    /**
     * Set once before any test by startBackend, and used by Session.login to sign each test's user
     * in.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @After
    public void logout() {
        Session.logout();
    }

    @Test
    public void listenShowsTheChaptersAndPlaysTheFirst() throws Exception {
        // The MediaInfo arguments are the duration and the preparation delay in milliseconds:
        // 30000 ms is the 00:30 checked below, and no delay lets the chapter prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.bookmall.example/files/voice5-1.mp3"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        Session.login(backend, "13900000071");
        ReadBookDetailsActivity d = open("5");
        d.findViewById(R.id.tingBook_btn).performClick();
        AudioBookActivity audio = next(AudioBookActivity.class);
        View v = audio.getWindow().getDecorView();
        assertEquals("夜读诗经", text(v, R.id.tingBook_title));
        RecyclerView chapters = audio.findViewById(R.id.tingBook_recycler);
        // The chapter list loads asynchronously, so the test waits until the adapter exists and
        // holds the three chapters of book 5 before reading row texts.
        assertTrue(await(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3));
        assertTrue(await(() -> String.join("|", Screen.texts(chapters)).contains("蒹葭")));

        // The first tap starts the first chapter: its title is set at once by the click, while the
        // playing state and the duration are only awaited.
        audio.findViewById(R.id.tingBook_controBtn).performClick();
        assertTrue(text(v, R.id.tingBook_controTitle).endsWith("关雎"));
        assertTrue(await(() -> WlMusic.getInstance().isPlaying()));
        assertTrue(await(() -> text(v, R.id.tingBook_controDuration).endsWith(" / 00:30")));
        // A second tap on the same button pauses, and the state is read straight after the click
        // with no wait.
        audio.findViewById(R.id.tingBook_controBtn).performClick();
        assertTrue(!WlMusic.getInstance().isPlaying());
    }

    @Test
    public void aTappedChapterIsLoadedWhileAnotherPreparesOrIsPaused() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // Durations are 15000 * (i + 1) ms, so chapter 1 lasts 30 s, chapter 2 lasts 45 s
            // (00:45) and chapter 3 lasts 60 s (01:00). The duration suffix therefore tells which
            // chapter the player loaded.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.bookmall.example/files/voice5-" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(15000 * (i + 1), 0));
        }
        Session.login(backend, "13900000072");
        open("5").findViewById(R.id.tingBook_btn).performClick();
        AudioBookActivity audio = next(AudioBookActivity.class);
        View v = audio.getWindow().getDecorView();
        RecyclerView chapters = audio.findViewById(R.id.tingBook_recycler);
        // Waits for the holder at position 2, so all three rows are laid out before row()
        // dereferences them.
        assertTrue(await(() -> chapters.getAdapter() != null && chapters.findViewHolderForAdapterPosition(2) != null));
        View first = row(chapters, 0), second = row(chapters, 1);
        // The second row is tapped while the first is still loading; the 00:45 awaited next shows
        // that the later tap's chapter is the one that ends up loaded.
        first.performClick();
        second.performClick();
        assertTrue(await(() -> text(v, R.id.tingBook_controDuration).endsWith(" / 00:45")));
        // Pauses the playing chapter so the tap on the third row covers the paused case; the
        // expected 01:00 proves it loaded.
        audio.findViewById(R.id.tingBook_controBtn).performClick();
        assertTrue(await(() -> chapters.findViewHolderForAdapterPosition(2) != null));
        row(chapters, 2).performClick();
        assertTrue(await(() -> text(v, R.id.tingBook_controDuration).endsWith(" / 01:00")));
    }

    /**
     * Throws NullPointerException when no holder is laid out at that position, so callers await
     * the holder first.
     */
    private static View row(RecyclerView chapters, int position) {
        return chapters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tingItem_layout);
    }

    @Test
    public void theTenthChapterIsNumberedWithoutATrailingZero() throws Exception {
        Session.login(backend, "13900000072");
        open("1").findViewById(R.id.tingBook_btn).performClick();
        AudioBookActivity audio = next(AudioBookActivity.class);
        RecyclerView chapters = audio.findViewById(R.id.tingBook_recycler);
        // Book 1 has ten chapters; scrolling to position 9 brings the last row on screen, since
        // Screen.texts only sees views that exist.
        assertTrue(await(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 10));
        chapters.scrollToPosition(9);
        // The row text must match exactly, so the chapter numeral and the title have to be
        // rendered together in the expected form.
        assertTrue(await(() -> Screen.texts(chapters).contains("第一十章 尾声")));
    }
}
