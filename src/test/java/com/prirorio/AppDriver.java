package com.prirorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.network.services.LotteryTicketService;

import java.util.ArrayList;
import java.util.List;

import lotterysite.LotterySiteServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the host's part for the app under Robolectric: opens MainActivity against the lottery site
 * stand-in, starts the service the app asks for and runs the main looper until the list is shown.
 */
public class AppDriver {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public AppDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public static AppDriver launch() throws Exception {
        // Started before the activity so that the app's first fetch finds the site.
        LotterySiteServer.startForApp();
        // setup() takes the activity through create, start and resume. The activity asks for the
        // service during this, and runStartedService then runs it.
        AppDriver app = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());
        app.runStartedService();
        return app;
    }

    /** Launches while the site stand-in renders another data file. */
    public static AppDriver launchWithSiteData(String dataFile) throws Exception {
        // Set only for this launch and cleared even when launch throws, so later tests in the same
        // JVM get the default data.
        System.setProperty(LotterySiteServer.DATA_PROPERTY, dataFile);
        try {
            return launch();
        } finally {
            System.clearProperty(LotterySiteServer.DATA_PROPERTY);
        }
    }

    /** Starts the service the app asked for and runs the main looper until the loading dialog closes. */
    public void runStartedService() throws InterruptedException {
        // Robolectric only records a started service, so it is built and started here by hand.
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LotteryTicketService.class, serviceIntent).create().startCommand(0, 1);
        // Gives up after 60 seconds instead of hanging; the test's own asserts then fail.
        long deadline = System.currentTimeMillis() + 60_000;
        // Assumes the app showed a loading dialog. With none, this is null and isShowing() throws.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Each pass runs the work posted to the main looper, then sleeps so background fetches can
        // progress.
        while (loading.isShowing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public RecyclerView cardList() {
        return activity.findViewById(R.id.cardList);
    }

    /** The row at this position of a list, bound by the list's own adapter. */
    public static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is bound outside layout, so rows the RecyclerView has not laid out can be
        // read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The visible texts of the card at this position. */
    public String cardText(int position) {
        return visibleText(boundRow(cardList(), position)).trim();
    }

    public static String lastUpdated(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.lastUpdated)).getText().toString();
    }

    /** The game names of the list, in the order the cards show them. */
    public static List<String> cardNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) boundRow(list, i).findViewById(R.id.game_name)).getText().toString());
        }
        return names;
    }

    public static String visibleText(View view) {
        // Hidden views add nothing, and neither do their children. Each shown TextView adds a
        // trailing space, as in "Prize Left % Left ".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** A game with only a name and a price. */
    public static LottoTicket ticket(String name, int price) {
        LottoTicket ticket = new LottoTicket();
        ticket.setName(name);
        ticket.setPrice(price);
        return ticket;
    }

    /** A prize tier; -1 leaves a value unknown. */
    public static Prize prize(double amount, int total, int remaining) {
        Prize prize = new Prize();
        prize.setPrizeAmount(amount);
        prize.setOriginalTotal(total);
        prize.setNumRemaining(remaining);
        prize.setPercentRemaining(remaining, total);
        return prize;
    }

    /** Marks every upload in the Firestore stand-in incomplete, so that the next fetch scrapes. */
    public static void hideFirestoreUploads() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // getResult() is read at once, so this relies on the query task being complete when get()
        // returns.
        for (QueryDocumentSnapshot upload : firestore.collection("CT").get().getResult()) {
            firestore.collection("CT").document(upload.getId()).update("uploadComplete", false);
        }
    }

    public void close() {
        // The full teardown runs onDestroy, which releases the receiver and the dialog before the
        // next launch.
        controller.pause().stop().destroy();
    }
}
