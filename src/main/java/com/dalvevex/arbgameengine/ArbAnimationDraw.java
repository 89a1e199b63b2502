package com.dalvevex.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dalvevex.arbstandard.ArbGlobal;

import java.util.Random;

/**
 * Loads the game's images by name and draws text, colours and image effects for the animations.
 */
public class ArbAnimationDraw {
    /**
     * One row of cells per character sheet that loadCharacters1 loads.
     */
    public Bitmap[][] bmpCharacters;

    /**
     * Loads the drawable of that name and registers the name with addMesCreate. Null, with the
     * error logged, when there is no such image.
     */
    public Bitmap getFileBmp(String name) {
        try {
            int id = ArbGlobalGame.act.getResources().getIdentifier(name, "drawable", ArbGlobalGame.act.getPackageName());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap bmp = BitmapFactory.decodeResource(ArbGlobalGame.act.getResources(), id, options);
            if (bmp == null) throw new IllegalArgumentException("No image: " + name);
            ArbGlobalGame.addMesCreate(name);
            return bmp;
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:400", ex);
            return null;
        }
    }

    /**
     * Cuts the sheet into rows x cols cells, row by row; cell i goes to bitmaps[i] while i is
     * below its length.
     */
    public void getFileBitmap(String name, Bitmap[] bitmaps, int rows, int cols) {
        Bitmap bmp = getFileBmp(name);
        if (bmp == null) return;
        int w = bmp.getWidth() / cols;
        int h = bmp.getHeight() / rows;
        for (int i = 0; i < bitmaps.length && i < rows * cols; i++) {
            bitmaps[i] = Bitmap.createBitmap(bmp, (i % cols) * w, (i / cols) * h, w, h);
        }
        ArbGlobalGame.freeBitmap(bmp);
    }

    /**
     * Cuts the sheet into bitmaps.length rows of bitmaps[0].length cells.
     */
    public void getFileBitmap(String name, Bitmap[][] bitmaps) {
        int cols = bitmaps[0].length;
        Bitmap[] cells = new Bitmap[bitmaps.length * cols];
        getFileBitmap(name, cells, bitmaps.length, cols);
        for (int i = 0; i < cells.length; i++) {
            bitmaps[i / cols][i % cols] = cells[i];
        }
    }

    /**
     * Loads ArbTypeGame.loadCharacter sheets named defCharacter plus a two-digit index, each cut
     * into rowCharacters x colCharacters cells.
     */
    public void loadCharacters1() {
        bmpCharacters = new Bitmap[ArbTypeGame.loadCharacter][ArbConstGame.rowCharacters * ArbConstGame.colCharacters];
        for (int i = 0; i < bmpCharacters.length; i++) {
            String name = ArbTypeGame.defCharacter + (i <= 9 ? "0" : "") + Integer.toString(i);
            getFileBitmap(name, bmpCharacters[i], ArbConstGame.rowCharacters, ArbConstGame.colCharacters);
        }
    }

    //========================================================
    // text
    //========================================================

    /**
     * Draws the text centred and as large as fits in rect. Style 2 marks the current player
     * (bold white); the other styles draw black.
     */
    public void drawText(Canvas canvas, Rect rect, String text, int style) {
        if (rect == null || text == null || text.trim().equals("")) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(style == 2 ? Color.WHITE : Color.BLACK);
        paint.setTypeface(style == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        float size = rect.height() * 0.8f;
        paint.setTextSize(size);
        float width = paint.measureText(text);
        if (width > rect.width()) paint.setTextSize(size * rect.width() / width);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = rect.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, rect.exactCenterX(), y, paint);
    }

    public void drawText(Canvas canvas, Rect rect, int resText, int style) {
        drawText(canvas, rect, ArbGlobalGame.getString(resText), style);
    }

    /**
     * The text followed by the number padded with zeros to digits places, e.g. "Level 03".
     */
    public void drawText(Canvas canvas, Rect rect, String text, int number, int digits, int style) {
        String num = String.format("%0" + digits + "d", number);
        drawText(canvas, rect, text.equals("") ? num : text + " " + num, style);
    }

    public void drawText(Canvas canvas, Rect rect, int resText, int number, int digits, int style) {
        drawText(canvas, rect, ArbGlobalGame.getString(resText), number, digits, style);
    }

    //========================================================
    // rectangles, colours and bitmaps
    //========================================================

    /**
     * Grows the rect by d on every side; a negative d shrinks it.
     */
    public void inflateRect(Rect rect, int d) {
        inflateRect(rect, d, d);
    }

    public void inflateRect(Rect rect, int dx, int dy) {
        rect.left -= dx;
        rect.right += dx;
        rect.top -= dy;
        rect.bottom += dy;
    }

    public void drawColor(Canvas canvas, Rect rect, int color) {
        ArbGlobalGame.mag.drawColor(canvas, rect, color);
    }

    /**
     * Rotates the bitmap by angle degrees about its centre. With isKeepSize the result has the
     * source's size, cut from the centre of the turned image; otherwise it grows to hold it all.
     */
    public Bitmap rotateBmp(Bitmap bitmap, int angle, boolean isKeepSize) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (!isKeepSize) return bmp;
        int x = (bmp.getWidth() - bitmap.getWidth()) / 2;
        int y = (bmp.getHeight() - bitmap.getHeight()) / 2;
        Bitmap cut = Bitmap.createBitmap(bmp, x, y, bitmap.getWidth(), bitmap.getHeight());
        // the turned image is only a step; it is freed unless the cut is that same bitmap
        if (cut != bmp) ArbGlobalGame.freeBitmap(bmp);
        return cut;
    }

    /**
     * Splash: the image appears piece by piece in random order in the middle of the screen, then
     * the wait frames turn below it.
     */
    public void drawImageRandom2(Canvas canvas, Bitmap bitmap, Bitmap[] bmpWait, Bitmap bmpPro) {
        try {
            int w = canvas.getWidth();
            int h = canvas.getHeight();
            Rect rect = new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
            final int parts = 4;
            int[] order = new int[parts * parts];
            Random random = new Random();
            for (int i = 0; i < order.length; i++) {
                int j = random.nextInt(i + 1);
                order[i] = order[j];
                order[j] = i;
            }
            int bw = bitmap.getWidth() / parts, bh = bitmap.getHeight() / parts;
            int rw = rect.width() / parts, rh = rect.height() / parts;
            for (int k : order) {
                int col = k % parts, row = k / parts;
                Rect src = new Rect(col * bw, row * bh, (col + 1) * bw, (row + 1) * bh);
                Rect dst = new Rect(rect.left + col * rw, rect.top + row * rh, rect.left + (col + 1) * rw, rect.top + (row + 1) * rh);
                canvas.drawBitmap(bitmap, src, dst, null);
                ArbGlobalGame.mag.draw();
            }
            if (bmpPro != null) canvas.drawBitmap(bmpPro, null, rect, null);
            int size = h / 8;
            Rect rectWait = new Rect((w - size) / 2, rect.bottom + size / 4, (w + size) / 2, rect.bottom + size / 4 + size);
            Bitmap under = Bitmap.createBitmap(ArbGlobalGame.surface.bmpDraw, rectWait.left, rectWait.top, size, size);
            for (int i = 0; i < bmpWait.length * 2; i++) {
                canvas.drawBitmap(under, null, rectWait, null);
                if (bmpWait[i % bmpWait.length] != null)
                    canvas.drawBitmap(bmpWait[i % bmpWait.length], null, rectWait, null);
                ArbGlobalGame.mag.draw();
                ArbGlobal.sleepThread(60);
            }
            canvas.drawBitmap(under, null, rectWait, null);
            ArbGlobalGame.freeBitmap(under);
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:401", ex);
        }
    }

    /**
     * The bitmap slides in from the left over the whole canvas, in 20 / speed steps.
     */
    public void drawImageLeft2(Canvas canvas, Bitmap bitmap, int speed) {
        try {
            int w = canvas.getWidth();
            int steps = 20 / speed;
            for (int i = 1; i <= steps; i++) {
                int left = -w + w * i / steps;
                canvas.drawBitmap(bitmap, null, new Rect(left, 0, left + w, canvas.getHeight()), null);
                ArbGlobalGame.mag.draw();
                ArbGlobal.sleepThread(20);
            }
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:402", ex);
        }
    }
}
