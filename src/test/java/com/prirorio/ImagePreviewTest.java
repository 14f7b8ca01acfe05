/*
 * Tests the enlarged image preview. On the game list, tapping a card's image cover puts an
 * ImagePreview into fragment_container. Tapping the cover again, or tapping the preview's own
 * window, closes it and leaves the back stack empty. On the detail screen, a ticket with no image
 * URL previews the no_image_available drawable, and a second tap closes that preview too.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.main.ImagePreview;
import com.prirorio.main.game_extended_info.GameInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The enlarged image preview from a card and from the detail photo. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void cardImageOpensPreviewThatClosesOnTap() throws Exception {
        AppDriver app = AppDriver.launch();
        View card = AppDriver.boundRow(app.cardList(), 0);
        View imageCover = card.findViewById(R.id.game_photo_cover);
        FragmentManager fragments = app.activity.getSupportFragmentManager();

        tap(imageCover);
        // The first tap opens the preview in the list screen's fragment container.
        assertTrue(fragments.findFragmentById(R.id.fragment_container) instanceof ImagePreview);
        tap(imageCover);
        // A second tap on the same cover closes it, leaving nothing on the back stack.
        assertEquals(0, fragments.getBackStackEntryCount());

        tap(imageCover);
        // The preview is reopened, then closed from its own window instead of the cover.
        tap(fragments.findFragmentById(R.id.fragment_container).getView().findViewById(R.id.image_preview_window));
        assertEquals(0, fragments.getBackStackEntryCount());
        app.close();
    }

    @Test
    public void detailPhotoWithoutUrlPreviewsThePlaceholder() {
        // Only a name is set, so the ticket has no image URL.
        LottoTicket ticket = new LottoTicket();
        ticket.setName("NO IMAGE");
        GameInfoActivity detail = Robolectric.buildActivity(GameInfoActivity.class,
                new Intent().putExtra(GameInfoActivity.KEY_LOTTO_TICKET, ticket)).setup().get();
        View photo = detail.findViewById(R.id.game_photo);

        tap(photo);
        ImageView enlarged = preview(detail).getView().findViewById(R.id.ticket_image_enlarged);
        // Constant states are compared because two drawables loaded from one resource are separate
        // objects that share their state.
        assertEquals(detail.getDrawable(R.drawable.no_image_available).getConstantState(),
                enlarged.getDrawable().getConstantState());
        tap(photo);
        assertEquals(0, detail.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * The detail screen hosts its preview in image_fragment_container, not the list screen's
     * fragment_container.
     */
    private static ImagePreview preview(FragmentActivity activity) {
        return (ImagePreview) activity.getSupportFragmentManager().findFragmentById(R.id.image_fragment_container);
    }

    /**
     * Idling after the click lets the fragment transaction and any posted work finish before the
     * test checks the result.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
