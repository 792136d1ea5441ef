// Stand-in for the book reader engine's library service client: there is no separate service, so
// binding runs its action at once and books are looked up straight from their files.
package com.ixleria.android.kooreader.libraryService;

import android.content.Context;

import com.ixleria.kooreader.book.Book;

import java.io.File;

public class BookCollectionShadow {
    private boolean bound;

    public synchronized void bindToService(Context context, Runnable onBindAction) {
        bound = true;
        if (onBindAction != null) {
            onBindAction.run();
        }
    }

    /** The book stored in that file, or null when not bound or the file is missing. */
    public Book getBookByFile(String path) {
        if (!bound || path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? new Book(file) : null;
    }

    public synchronized void unbind() {
        bound = false;
    }
}
