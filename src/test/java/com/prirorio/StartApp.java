package com.prirorio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app twice against the lottery site stand-in, the first
 * time from a scrape, the second time from the Firestore stand-in that the scrape filled, and
 * prints what each shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The order matters: the second launch reads what the first one stored.
        show("first start", AppDriver.launch());
        show("second start", AppDriver.launch());
    }

    private void show(String name, AppDriver app) throws Exception {
        System.out.println("\n===== " + name + " =====");
        // The popup only supplies an empty Menu for the activity to fill.
        PopupMenu popup = new PopupMenu(app.activity, app.cardList());
        app.activity.onCreateOptionsMenu(popup.getMenu());
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        System.out.println(AppDriver.lastUpdated(app.activity));
        for (int i = 0; i < app.cardList().getAdapter().getItemCount(); i++) {
            System.out.println("card " + (i + 1) + ": " + app.cardText(i));
        }
        View screen = app.activity.getWindow().getDecorView();
        // The decor view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // For example, "first start" is saved as target/first-start.png, relative to the working
        // directory.
        File png = new File("target/" + name.replace(' ', '-') + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        app.close();
    }
}
