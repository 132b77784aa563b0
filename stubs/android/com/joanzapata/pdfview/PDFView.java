/*
 * Stand-in for android-pdfview 1.x (com.joanzapata.pdfview), which no registry serves: a view that opens a PDF file,
 * shows one page (rendered with the platform's PdfRenderer where it can, else the page number) and reports pages.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int pageCount, currentPage;
    private Bitmap page;
    private OnPageChangeListener listener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(36);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() { return pageCount; }

    public int getCurrentPage() { return currentPage; }

    public void jumpTo(int pageNumber) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(pageNumber - 1, pageCount - 1));
        page = render(currentPage);
        if (listener != null) listener.onPageChanged(currentPage + 1, pageCount);
        invalidate();
    }

    private void open(File f, int defaultPage, OnPageChangeListener l) throws IOException {
        if (!f.isFile()) throw new IOException("no such file: " + f);
        file = f;
        listener = l;
        pageCount = countPages(f);
        jumpTo(defaultPage);
    }

    /** The page count: from PdfRenderer, or from the file's page objects when the renderer can't open it. */
    private static int countPages(File f) throws IOException {
        try (PdfRenderer r = new PdfRenderer(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY))) {
            return r.getPageCount();
        } catch (Throwable e) {
            Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
            int n = 0;
            while (m.find()) n++;
            return n;
        }
    }

    private Bitmap render(int index) {
        // Renders on the calling thread each time a page is shown, so jumpTo and load block until
        // the page is drawn; the library renders pages in the background.
        try (PdfRenderer r = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
             PdfRenderer.Page p = r.openPage(index)) {
            Bitmap b = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.WHITE);
            p.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return b;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (page != null) {
            canvas.drawBitmap(page, null, new android.graphics.Rect(0, 0, getWidth(), getWidth() * page.getHeight() / page.getWidth()), paint);
        } else if (pageCount > 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f - 40, getHeight() / 2f, paint);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        Configurator(File file) { this.file = file; }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator onPageChange(OnPageChangeListener l) { onPageChangeListener = l; return this; }

        /** Opens the file; a file that can't be read throws, as callers expect (they toast "请重新打开"). */
        public void load() {
            try {
                open(file, defaultPage, onPageChangeListener);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
