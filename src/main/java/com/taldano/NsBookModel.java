/*
 * Builds a plain text model for a book, limiting its paragraph count to the paragraphs before the
 * last top-level table-of-contents entry instead of using the count it is given.
 */
package com.taldano;

import com.ixleria.klibrary.text.model.ZLTextModel;
import com.ixleria.klibrary.text.model.ZLTextPlainModel;
import com.ixleria.kooreader.book.Book;
import com.ixleria.kooreader.bookmodel.BookModel;
import com.ixleria.kooreader.bookmodel.TOCTree;

/**description：图书模型
 */
public class NsBookModel extends BookModel {

    protected NsBookModel(Book book) {
        super(book);
    }

    @Override
    public ZLTextModel createTextModel(
            String id,
            String language,
            int paragraphsNumber,
            int[] entryIndices,
            int[] entryOffsets,
            int[] paragraphStarts,
            int[] paragraphLengths,
            byte[] text,
            String directoryName,
            String templateFileName,
            int BLOCK_SIZE) {
        // Needs at least one top-level entry.
        int Chapter_number = TOCTree.subtrees().size();
        int TOCTree_index = (int) (Chapter_number * 1.0);
        // The product always equals the count, so this clamp always selects the last entry; for
        // example, 5 chapters gives 5, which is clamped to index 4.
        if (TOCTree_index > Chapter_number - 1) {
            TOCTree_index = Chapter_number - 1;
        }
        TOCTree tocTree = TOCTree.subtrees().get(TOCTree_index);
        // If the last chapter starts at paragraph 120, this gives 119.
        int paragraphIndex = tocTree.getReference().ParagraphIndex -1;
        // The computed paragraphIndex is passed where the paragraph count goes, and the
        // paragraphsNumber argument is not used.
        return new ZLTextPlainModel(
                id, language, paragraphIndex, entryIndices, entryOffsets, paragraphStarts,
                paragraphLengths, text, directoryName, templateFileName, BLOCK_SIZE,
                myImageMap, FontManager
        );
    }
}
