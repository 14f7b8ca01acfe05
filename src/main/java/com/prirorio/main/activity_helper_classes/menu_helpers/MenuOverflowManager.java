/*
 * Handles three overflow-menu actions from a caller-supplied Context. actionShare sends the store
 * listing link through the system chooser. The two dialog actions confirm first, then open a
 * feedback email or the store listing page. All three methods are static and keep no state, and
 * their text comes from string resources. In both dialogs only the positive button leads anywhere;
 * the negative one just cancels.
 */
package com.prirorio.main.activity_helper_classes.menu_helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.prirorio.lottery.R;
import com.prirorio.main.email.EmailCommunicationManager;

public class MenuOverflowManager {

    public static void actionShare(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.play_store_listing_url));
        // The short-description resource is used as a format string, and the state-name resource
        // fills its placeholder to make the subject line.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(context.getResources().getString(R.string.app_short_description), context.getResources().getString(R.string.state_name)));
        // Wrapping the intent in a chooser makes the user pick the target app each time rather
        // than going straight to a saved default.
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_title)));
    }

    public static void actionReport(final Context context) {
        final Resources resources = context.getResources();
        // Initialize Dialog
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(resources.getString(R.string.problem_dialog_title));
        dialog.setMessage(resources.getString(R.string.problem_dialog_message));
        // Context and resources are final so the anonymous listeners can capture them. The
        // positive handler leaves composing the email to EmailCommunicationManager.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.problem_button_positive),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        EmailCommunicationManager.sendFeedbackReportProblemEmail(context);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.problem_button_negative),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    public static void actionReview(final Context context) {
        final Resources resources = context.getResources();
        // Initialize Dialog
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(resources.getString(R.string.review_dialog_title));
        dialog.setMessage(resources.getString(R.string.review_dialog_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.review_button_positive),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The same listing URL used for sharing is opened here with ACTION_VIEW,
                        // so whichever app handles that link shows the page.
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(resources.getString(R.string.play_store_listing_url)));
                        context.startActivity(i);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.review_button_negative),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

}
