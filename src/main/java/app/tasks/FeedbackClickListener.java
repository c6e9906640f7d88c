/*
 * Handles two buttons of the feedback screen, chosen by category. Category 0 goes back through the
 * back-press dispatcher, and any other value submits. A submit needs typed text or a selected
 * problem. It builds a mail body with the selected problem labels ahead of the text and sends it
 * to the feedback address, in Gmail when possible and otherwise through a mail chooser.
 */
package app.tasks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.FeedbackActivity;

import app.layout.FeedbackBinding;
import app.strings.Texts;
import app.text.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * 0 means back; every other value means submit.
     */
    public final int category;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity activity, int opcode) {
        this.category = opcode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int category = this.category;
        FeedbackActivity activity = this.activity;
        switch (category) {
            case 0: {
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                // Set on every submit tap, even when the guard below sends nothing.
                activity.hasSelectedCategory = true;
                FeedbackBinding binding = activity.getBinding();
                // Empty text with no problem selected ends the tap without any mail.
                if (String.valueOf(binding.edtFeedback.getText()).length() > 0 || activity.poorEffectSelected || activity.bugSelected || activity.faceDetailsSelected || activity.premiumSelected || activity.distortionSelected) {
                    FeedbackBinding binding2 = activity.getBinding();
                    String body = String.valueOf(binding2.edtFeedback.getText());
                    if (activity.poorEffectSelected || activity.bugSelected || activity.faceDetailsSelected || activity.premiumSelected || activity.distortionSelected) {
                        // Labels are appended in a fixed order, each after a space. With poor
                        // effect and bugs selected, this gives the problem label and a colon, then
                        // two spaces before poor effect and one before bugs. The line is then
                        // passed with the typed text to Texts.join, using the separator space,
                        // newline, space.
                        String problems = Strings.concat(activity.getResources().getString(R.string.problem), ": ");
                        if (activity.poorEffectSelected) {
                            problems = problems + " " + activity.getResources().getText(R.string.poor_effect);
                        }
                        if (activity.bugSelected) {
                            problems = problems + " " + activity.getResources().getText(R.string.bugs);
                        }
                        if (activity.faceDetailsSelected) {
                            problems = problems + " " + activity.getResources().getText(R.string.face_details);
                        }
                        if (activity.premiumSelected) {
                            problems = problems + " " + activity.getResources().getText(R.string.premium);
                        }
                        // Distortion, last in the order, is appended inline here before the join.
                        body = Texts.join(activity.distortionSelected ? problems + " " + activity.getResources().getText(R.string.distortion) : problems, " \n ", body);
                    }
                    String email = activity.getResources().getString(R.string.feedback_email);
                    Intrinsics.checkNotNullExpressionValue(email, "getString(...)");
                    String subject = activity.getResources().getString(R.string.rating_subject_email);
                    Intrinsics.checkNotNullExpressionValue(subject, "getString(...)");
                    Intrinsics.checkNotNullParameter(body, "body");
                    // Targeting the Gmail package makes resolveActivity return null when Gmail is
                    // absent, which selects the fallback.
                    Intent gmailIntent = new Intent(Intent.ACTION_SEND);
                    // message/rfc822 marks the content as an email message.
                    gmailIntent.setType("message/rfc822");
                    gmailIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                    gmailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                    gmailIntent.putExtra("android.intent.extra.TEXT", body);
                    gmailIntent.setPackage("com.google.android.gm");
                    if (gmailIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(gmailIntent);
                    } else {
                        // Fall back to any app that handles mailto: links.
                        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                        selectorIntent.setData(Uri.parse("mailto:"));
                        Intent mailIntent = new Intent(Intent.ACTION_SEND);
                        // The selector limits resolution to apps that handle mailto:, while the
                        // SEND intent still carries the address, subject and body as extras.
                        mailIntent.setSelector(selectorIntent);
                        mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                        mailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                        mailIntent.putExtra("android.intent.extra.TEXT", body);
                        try {
                            // The chooser is titled Send mail...; if no app can take it,
                            // startActivity throws ActivityNotFoundException.
                            activity.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                        }
                        catch (ActivityNotFoundException activityNotFoundException) {
                            // Shown instead of crashing when no mail app exists.
                            Toast.makeText(activity, activity.getString(R.string.no_email_app), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            }
        }
    }
}
