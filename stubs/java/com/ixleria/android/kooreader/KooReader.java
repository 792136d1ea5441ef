// Stand-in for the book reader engine's reading screen: shows the book's title and file; on
// leaving, reports through the host's ReadBack that the progress may be refreshed.
package com.ixleria.android.kooreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.global.GlobalFinalCodeRead;
import com.ixleria.kooreader.book.Book;

public class KooReader extends Activity {
    private static final String EXTRA_TITLE = "kooreader.title", EXTRA_PATH = "kooreader.path";

    /** bookmark: where to start; this stand-in always shows the book as a whole, so it may be null. */
    public static void openBookActivity(Context context, Book book, Object bookmark) {
        Intent intent = new Intent(context, KooReader.class)
                .putExtra(EXTRA_TITLE, book.getTitle())
                .putExtra(EXTRA_PATH, book.getPath());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + getIntent().getStringExtra(EXTRA_PATH));
        setContentView(view);
    }

    @Override
    public void finish() {
        if (GlobalFinalCodeRead.readBack != null) {
            GlobalFinalCodeRead.readBack.updateProgress();
        }
        super.finish();
    }
}
