/*
 * Builds problem-report emails addressed to the address in the string resources and hands them to
 * the device's email app. Each public method formats a subject by inserting the state abbreviation
 * into a resource template, assembles a body from resource strings separated by runs of newlines,
 * and passes the three parts to sendEmail. The empty-list report also logs its body before
 * sending; the generic report adds device details from DeviceInformationManager at the end of its
 * body.
 */
package com.prirorio.main.email;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.prirorio.lottery.R;
import com.prirorio.mnm_android_commons.DeviceInformationManager;

import de.cketti.mailto.EmailIntentBuilder;

/**
 * Email communication manager does everything regarding manipulating/sending related to email.
 */
public class EmailCommunicationManager {
    private static final String TAG = "EmailNotification";

    public static void sendEmptyTicketListEmail(final Context context) {
        Resources r = context.getResources();

        String problemSubjectTemplate = r.getString(R.string.problem_subject_empty_list);
        String stateAbbreviation = r.getString(R.string.state_abbreviation);
        String mnmEmail = r.getString(R.string.mnm_email);
        String emailText = generateEmptyListProblemEmail(context);

        // The template's format specifier receives the state abbreviation; String.format ignores
        // the extra argument if the template has no specifier.
        String formattedProblemSubject = String.format(problemSubjectTemplate, stateAbbreviation);

        Log.d(TAG, emailText);

        sendEmail(context, mnmEmail, formattedProblemSubject, emailText);
    }

    public static void sendFeedbackReportProblemEmail(final Context context) {
        Resources r = context.getResources();

        String problemSubjectTemplate = r.getString(R.string.problem_subject_generic);
        String stateAbbreviation = r.getString(R.string.state_abbreviation);
        String mnmEmail = r.getString(R.string.mnm_email);
        String emailText = generateGenericReportProblemEmailTemplate(context);

        String formattedProblemSubject = String.format(problemSubjectTemplate, stateAbbreviation);

        sendEmail(context, mnmEmail, formattedProblemSubject, emailText);
    }

    /**
     * EmailIntentBuilder turns the address, subject and body into a mailto intent, and start()
     * launches it from the given context.
     */
    private static void sendEmail(final Context context, final String destAddress, final String subject, final String emailText) {
        EmailIntentBuilder.from(context)
                .to(destAddress)
                .subject(subject)
                .body(emailText)
                .start();
    }

    private static String generateEmptyListProblemEmail(final Context context) {
        Resources r = context.getResources();

        // The newline runs set the spacing: getNewLines(2) leaves one blank line and
        // getNewLines(5) leaves four before the store and website link blocks, and the body ends
        // with three newlines.
        String emailProblemMessageStartingTemplate = r.getString(R.string.email_to)
                + getNewLines(2) + r.getString(R.string.email_empty_list_message)
                + getNewLines(2) + r.getString(R.string.email_thank_you)
                + getNewLines(5) + r.getString(R.string.email_app_link_header_app_store)
                + getNewLines(1) + r.getString(R.string.play_store_listing_url)
                + getNewLines(2) + r.getString(R.string.email_app_link_header_mnm_website)
                + getNewLines(1) + r.getString(R.string.mnm_website)
                + getNewLines(3);

        return emailProblemMessageStartingTemplate;
    }

    private static String generateGenericReportProblemEmailTemplate(final Context context) {
        Resources r = context.getResources();

        // Same layout as the empty-list body but with a prompt for details and two notices; the
        // device information is appended last, after three newlines, so it sits below the links.
        String emailProblemMessageStartingTemplate = r.getString(R.string.email_to)
                + getNewLines(2) + r.getString(R.string.email_starter)
                + getNewLines(4) + r.getString(R.string.email_prompt_for_details)
                + getNewLines(5) + r.getString(R.string.email_notice_header)
                + getNewLines(1) + r.getString(R.string.email_notice_1)
                + getNewLines(2) + r.getString(R.string.email_notice_2)
                + getNewLines(3) + r.getString(R.string.email_app_link_header_app_store)
                + getNewLines(1) + r.getString(R.string.play_store_listing_url)
                + getNewLines(2) + r.getString(R.string.email_app_link_header_mnm_website)
                + getNewLines(1) + r.getString(R.string.mnm_website)
                + getNewLines(3) + DeviceInformationManager.getFullInformation(context);

        return emailProblemMessageStartingTemplate;
    }

    /**
     * Concatenates numToAdd newline characters, so 3 gives three newlines; zero or a negative
     * count returns an empty string.
     */
    private static String getNewLines(int numToAdd) {
        String result = "";

        for (int i = 0; i < numToAdd; i++) {
            result += "\n";
        }

        return result;
    }
}
