/*
 * Runs a feedback screen where the user picks tags, types a note and attaches images, then hands
 * everything to an email app and closes. initData fills the tag list from the feedbackTags array,
 * and initViews wires up the image grid, the note watcher and the send button. updateSendButton
 * needs the tag adapter built in initData, so initData must run first. selectedImages is shared by
 * the pick, remove and send callbacks, and it starts with a null placeholder at index 0 that the
 * image adapter also holds. On send, SendClickCallback fills %name% placeholders in a body
 * template with device and permission details, puts the selected tags in front, attaches the
 * images through FileProvider, marks feedback as sent in AppPrefs and finishes.
 */
package com.fenvano.baseapp.ui.rate_us.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.model.Image;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.bramerel.enhancer.image.R;

import base.AppPrefs;
import base.BaseActivity;
import base.MatchTransform;
import base.ViewClicks;

import builders.StringBuilderUtils;

import checks.NullCheckUtils;

import databinding.FeedbackBinding;

import dg.e;

import feedbackui.AddImageClickListener;
import feedbackui.ConfirmLeaveDialog;
import feedbackui.ImageAdapter;

import insets.InsetsControllerApi20;
import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lf.h;

import listeners.TagSelectionListener;

import lists.CollectionUtils;

import locale.LocaleHolder;

import mf.k_2;

import models.FeedbackTag;

import picker.ActivityRefHolder;

import results.ResultCallbackAdapter;

import sequences.MatchSequence;
import sequences.Sequences;

import strings.StringConcat;

import tags.TagAdapter;

import text.RegexMatcher;
import text.RegexOptions;
import text.StringUtils;

import w4.l_2;

/**
 * Subclass of BaseActivity that supplies createBinding, initViews and initData. The nested
 * callback classes reach back into its fields, so the adapters and selectedImages are state shared
 * between the UI and the picker result.
 */
public final class FeedbackActivity extends BaseActivity {
    /**
     * Tag list adapter, assigned in initData. Every reader checks it and throws through
     * NullCheckUtils while it is still null, so any method that touches it must not run before
     * initData.
     */
    public TagAdapter myAdapter;
    /**
     * Image grid adapter, assigned in initViews. The pick, remove and send paths all read it and
     * fail fast while it is null.
     */
    public ImageAdapter imageAdapter;
    /**
     * Holds the attachments; the adapter's items are rebuilt from it after each pick. Its first
     * slot is a null placeholder, not an image.
     */
    public final ArrayList<Image> selectedImages;
    /**
     * Also counts the placeholder slot, so while the placeholder is present at most three real
     * images fit. It also sets the image grid's column count.
     */
    public final int maxImages;
    /**
     * Note length at which the send button is enabled on its own, without any tag selected.
     */
    public final int minNoteLength;
    /**
     * Built during construction, before onCreate runs. AddImageCallback invokes its v member to
     * get a Context and hands the picker intent to its w member.
     */
    public final l_2 imagePicker;

    public FeedbackActivity() {
        // index 0 holds a null placeholder that is dropped before sending
        this.selectedImages = CollectionUtils.arrayListOf(new Image[]{null});
        // Example: with only the placeholder, size() is 1, so the picker is offered 4 - 1 = 3
        // slots. After three picks size() is 4 and the add callback does nothing.
        this.maxImages = 4;
        this.minNoteLength = 6;
        ImagesPickedCallback pickedCallback = new ImagesPickedCallback();
        final ActivityRefHolder activityRefHolder = new ActivityRefHolder(this);
        // The pick callback is wrapped in ResultCallbackAdapter and passed with a d.d_2 instance
        // to E. The returned value is cast to androidx.activity.result.c_2 and stored together
        // with the activity holder.
        this.imagePicker = new l_2(activityRefHolder, (androidx.activity.result.c_2) E(new ResultCallbackAdapter(pickedCallback), new d.d_2()));
    }

    @Override
    public final r1.a_2 createBinding() {
        // Inflates with a null parent and attachToRoot false; the root view is returned inside the
        // binding.
        View inflate = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        // i7 always holds the ID being looked up. When a lookup yields null, the nested ifs fall
        // through and the exception below names that exact view.
        int i7 = R.id.back_action;
        ImageView imageView = (ImageView) a9.l0_2.j(inflate, R.id.back_action);
        if (imageView != null) {
            // congrats_text must exist or creation fails, even though its TextView is not passed
            // on to the binding.
            i7 = R.id.congrats_text;
            TextView textView = (TextView) a9.l0_2.j(inflate, R.id.congrats_text);
            if (textView != null) {
                i7 = R.id.image_recycler_view;
                RecyclerView recyclerView = (RecyclerView) a9.l0_2.j(inflate, R.id.image_recycler_view);
                if (recyclerView != null) {
                    i7 = R.id.note_edit_text;
                    AppCompatEditText appCompatEditText = (AppCompatEditText) a9.l0_2.j(inflate, R.id.note_edit_text);
                    if (appCompatEditText != null) {
                        i7 = R.id.recyclerView;
                        RecyclerView recyclerView2 = (RecyclerView) a9.l0_2.j(inflate, R.id.recyclerView);
                        if (recyclerView2 != null) {
                            // The inflated root itself is cast to RelativeLayout and passed in two
                            // argument positions of FeedbackBinding.
                            RelativeLayout relativeLayout = (RelativeLayout) inflate;
                            i7 = R.id.send_action;
                            AppCompatButton appCompatButton = (AppCompatButton) a9.l0_2.j(inflate, R.id.send_action);
                            if (appCompatButton != null) {
                                i7 = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) a9.l0_2.j(inflate, R.id.toolbar);
                                if (toolbar != null) {
                                    i7 = R.id.view;
                                    View j10 = a9.l0_2.j(inflate, R.id.view);
                                    if (j10 != null) {
                                        return new FeedbackBinding(relativeLayout, imageView, recyclerView, appCompatEditText, recyclerView2, relativeLayout, appCompatButton, toolbar, j10);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null. getResourceName turns the stored ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i7)));
    }

    @Override
    public final void initViews() {
        this.imageAdapter = new ImageAdapter(this);
        RecyclerView recyclerView = ((FeedbackBinding) getBinding()).imageRecyclerView;
        ImageAdapter imageAdapter = this.imageAdapter;
        if (imageAdapter == null) {
            NullCheckUtils.throwUninitialized("imageAdapter");
            throw null;
        }
        // The grid set below has maxImages (4) columns, so the placeholder and the images share
        // one row of four cells.
        recyclerView.setAdapter(imageAdapter);
        ((FeedbackBinding) getBinding()).imageRecyclerView.setLayoutManager(new GridLayoutManager(this, this.maxImages));
        ImageAdapter imageAdapter2 = this.imageAdapter;
        if (imageAdapter2 == null) {
            NullCheckUtils.throwUninitialized("imageAdapter");
            throw null;
        }
        // Seeds the adapter with the current list, which at this point holds only the null
        // placeholder. The items are inserted at the adapter's current count a2, then a.e is
        // called with that start and the inserted count.
        ArrayList arrayList = this.selectedImages;
        NullCheckUtils.checkParameter("dataList", arrayList);
        int a2 = imageAdapter2.a();
        imageAdapter2.items.addAll(a2, arrayList);
        imageAdapter2.a.e(a2, arrayList.size());
        ImageAdapter imageAdapter3 = this.imageAdapter;
        if (imageAdapter3 == null) {
            NullCheckUtils.throwUninitialized("imageAdapter");
            throw null;
        }
        // Both callbacks share selectedImages with ImagesPickedCallback. The add callback opens
        // the picker, and the remove callback drops one image from both the list and the grid.
        imageAdapter3.onAddClick = new AddImageCallback();
        imageAdapter3.onRemoveClick = new RemoveImageCallback();
        ((FeedbackBinding) getBinding()).backAction.setOnClickListener(new AddImageClickListener(this, 0));
        ((FeedbackBinding) getBinding()).noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // Each edit rechecks the send rule. With no tag selected, typing the sixth
                // character enables the button and deleting back to five disables it again.
                updateSendButton();
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // Sets the starting state before any edit. It reads myAdapter, so initData must already
        // have run or this call throws.
        updateSendButton();
        AppCompatButton appCompatButton = ((FeedbackBinding) getBinding()).sendAction;
        NullCheckUtils.checkExpression("binding.sendAction", appCompatButton);
        // Even while the button is enabled, SendClickCallback repeats the note-or-tag check before
        // it sends anything.
        ViewClicks.setOnClick(appCompatButton, new SendClickCallback());
    }

    @Override
    public final void initData() {
        Object obj = b0.b_2.a;
        // Resolves the rating color for the status bar; the root layout and toolbar below resolve
        // the same color again.
        int a2 = b0.b_2.d_2.a(this, R.color.ratingPrimaryColor);
        // Integer.MIN_VALUE is the 0x80000000 bit, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
        // setStatusBarColor needs in order to take effect.
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(a2);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Picks one insets controller by API level (30 and above, 26 to 29, or older). Each wraps
        // the window, and applyStyle is called only on the chosen one.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window) : sdkInt >= 26 ? new InsetsControllerApi26(window, decorView) : new InsetsControllerApi20(window, decorView)).applyStyle();
        ((FeedbackBinding) getBinding()).rootLayout.setBackgroundColor(b0.b_2.d_2.a(this, R.color.ratingPrimaryColor));
        ((FeedbackBinding) getBinding()).toolbar.setBackgroundColor(b0.b_2.d_2.a(this, R.color.ratingPrimaryColor));
        // Starts empty; the tags read below are inserted in one batch after the resource loop
        // ends.
        this.myAdapter = new TagAdapter(new ArrayList(), new TagSelectionListener(this));
        RecyclerView recyclerView = ((FeedbackBinding) getBinding()).recyclerView;
        TagAdapter tagAdapter = this.myAdapter;
        if (tagAdapter == null) {
            NullCheckUtils.throwUninitialized("myAdapter");
            throw null;
        }
        recyclerView.setAdapter(tagAdapter);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(recyclerView.getContext());
        // The field r is set to 0 and p0 is called only when r is not already 0; after that, b1(2)
        // is applied to the manager.
        int i7 = flexboxLayoutManager.r;
        if (i7 != 0) {
            flexboxLayoutManager.r = 0;
            flexboxLayoutManager.p0();
        }
        flexboxLayoutManager.b1(2);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        ArrayList arrayList = new ArrayList();
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.feedbackTags);
        NullCheckUtils.checkExpression("resources.obtainTypedArray(R.array.feedbackTags)", obtainTypedArray);
        int length = obtainTypedArray.length();
        int i8 = 0;
        // For an array entry such as "bug", the lookup name is "feedback_bug". If a string
        // resource of that name exists in the package stored under application_id, its text
        // becomes the label; otherwise the label stays "feedback_bug". Null entries are skipped.
        while (i8 < length) {
            String string = obtainTypedArray.getString(i8);
            if (string != null) {
                String b8 = "feedback_".concat(string);
                SharedPreferences preferences = AppPrefs.preferences;
                // Needs AppPrefs.preferences to be set. onCreate sets it when it is null, and this
                // check throws if it is still unset.
                if (preferences == null) {
                    NullCheckUtils.throwUninitialized("preferences");
                    throw null;
                }
                String string2 = preferences.getString("application_id", "");
                Log.e("@@@XXX", "getStringResourceByName " + string2);
                int identifier = getResources().getIdentifier(b8, "string", string2);
                if (identifier != 0) {
                    b8 = getString(identifier);
                    NullCheckUtils.checkExpression("{\n            getString(resId)\n        }", b8);
                }
                // The label comes first and the raw array entry second, so the entry is kept even
                // when no localized string is found.
                arrayList.add(new FeedbackTag(b8, string));
            }
            i8++;
        }
        // Recycles the TypedArray only after the loop has read every entry; it must not be read
        // after this.
        obtainTypedArray.recycle();
        TagAdapter tagAdapter2 = this.myAdapter;
        if (tagAdapter2 == null) {
            NullCheckUtils.throwUninitialized("myAdapter");
            throw null;
        }
        // Appends all tags at the adapter's current count a8, then calls a.e with that start and
        // the tag count.
        int a8 = tagAdapter2.a();
        tagAdapter2.items.addAll(a8, arrayList);
        tagAdapter2.a.e(a8, arrayList.size());
    }

    /**
     * Enabled when at least one tag is selected or the note has at least minNoteLength characters.
     * For example, with no tags, "hello" (5) gives a disabled button at alpha 0.5, while "hello!"
     * (6) enables it at full alpha.
     */
    public final void updateSendButton() {
        TagAdapter tagAdapter = this.myAdapter;
        if (tagAdapter == null) {
            NullCheckUtils.throwUninitialized("myAdapter");
            throw null;
        }
        // Tags skip the length check, so with any tag selected even an empty note enables sending.
        if (tagAdapter.getSelectedTags().isEmpty()) {
            CharSequence text = ((FeedbackBinding) getBinding()).noteEditText.getText();
            NullCheckUtils.checkNotNull(text);
            if (text.length() < this.minNoteLength) {
                ((FeedbackBinding) getBinding()).sendAction.setAlpha(0.5f);
                ((FeedbackBinding) getBinding()).sendAction.setEnabled(false);
                return;
            }
        }
        ((FeedbackBinding) getBinding()).sendAction.setAlpha(1.0f);
        ((FeedbackBinding) getBinding()).sendAction.setEnabled(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // J() is read before super.onCreate, and f() is called on it only when it is not null.
        ActionBar supportActionBar = J();
        if (supportActionBar != null) {
            supportActionBar.f();
        }
        super.onCreate(bundle);
        // Opens the "fenvano_base" preferences in private mode, and only when no instance is
        // stored yet; after that the static instance is reused.
        if (AppPrefs.preferences == null) {
            AppPrefs.preferences = getSharedPreferences("fenvano_base", 0);
        }
        // Built enabled, so back presses are taken over. Instead of finishing, a press shows
        // ConfirmLeaveDialog under a fixed tag through F(), and leaving depends on that dialog.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public final void a() {
                new ConfirmLeaveDialog().g0(FeedbackActivity.this.F(), "ConfirmLeaveFeedbackDialog");
            }
        };
        C.a(this, backCallback);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        NullCheckUtils.checkParameter("item", menuItem);
        // 16908332 is android.R.id.home, the toolbar's up button. It finishes at once, without the
        // confirmation that back presses get.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Receives the picked images as a list in the single argument to h and keeps selectedImages
     * and the grid in step.
     */
    private final class ImagesPickedCallback extends wf.j_2 implements vf.l_2 {
        ImagesPickedCallback() {
            super(1);
        }

        @Override
        public final Object h(Object o) {
            // Picked images are added after the placeholder and any earlier picks. Nothing here
            // checks the count, so the limit depends on the slot count AddImageCallback put into
            // the config.
            Iterator iterator = ((List) o).iterator();
            while (iterator.hasNext()) {
                selectedImages.add((Image) iterator.next());
            }
            ImageAdapter adapter = imageAdapter;
            if (adapter == null) {
                NullCheckUtils.throwUninitialized("imageAdapter");
                throw null;
            }
            // Clears the grid and calls d() before re-inserting the whole list, so the adapter
            // ends up matching selectedImages in order, placeholder first.
            adapter.items.clear();
            adapter.d();
            ImageAdapter adapter2 = imageAdapter;
            if (adapter2 == null) {
                NullCheckUtils.throwUninitialized("imageAdapter");
                throw null;
            }
            List list = selectedImages;
            int start = adapter2.a();
            adapter2.items.addAll(start, list);
            adapter2.a.e(start, list.size());
            return h.a;
        }
    }

    /**
     * Takes no argument; q runs when the adapter's add click fires.
     */
    private final class AddImageCallback extends wf.j_2 implements vf.a_2 {
        AddImageCallback() {
            super(0);
        }

        @Override
        public final Object q() {
            // Launches only while the list has room. At size 4 (the placeholder plus three images)
            // the tap is ignored.
            int limit = maxImages;
            if (selectedImages.size() < limit) {
                ImagePickerConfig config = new ImagePickerConfig(0);
                // config.A gets the remaining room, maxImages minus the current size. For example,
                // 4 - 2 = 2 with one image already chosen.
                config.A = limit - selectedImages.size();
                String language = AppPrefs.getLanguage();
                // Falls back to "en" when no language is stored; config.G is switched off.
                config.N = language == null ? "en" : language;
                config.G = false;
                l_2 launcher = imagePicker;
                boolean applicable = false;
                // The config is accepted when v equals 1, or otherwise when K is neither 4 nor 2.
                // Any other combination throws the IllegalStateException below.
                if (config.v != 1) {
                    int returnMode = config.K;
                    if (returnMode != 4 && returnMode != 2) {
                        applicable = true;
                    }
                } else {
                    applicable = true;
                }
                if (!applicable) {
                    throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
                }
                // The Context for the intent comes from invoking launcher.v, not from this
                // activity directly.
                Context context = (Context) ((vf.a_2) launcher.v).q();
                Intent intent = new Intent(context, ImagePickerActivity.class);
                String pickerLanguage = config.N;
                // Copies the language into the static LocaleHolder.language before launch; a null
                // language leaves the earlier value in place.
                if (pickerLanguage != null) {
                    LocaleHolder.language = pickerLanguage;
                }
                // The config goes in as the "ImagePickerConfig" extra, and the intent is handed to
                // the a method of launcher.w.
                intent.putExtra("ImagePickerConfig", config);
                ((androidx.activity.result.b_2) launcher.w).a(intent);
            }
            return h.a;
        }
    }

    /**
     * Removes one image from the grid; the image comes in as the single argument to h.
     */
    private final class RemoveImageCallback extends wf.j_2 implements vf.l_2 {
        RemoveImageCallback() {
            super(1);
        }

        @Override
        public final Object h(Object o) {
            Image image = (Image) o;
            // Removal from selectedImages uses the list's own equality, while the grid below
            // matches on the x field, so each list is handled separately.
            selectedImages.remove(image);
            ImageAdapter adapter = imageAdapter;
            if (adapter == null) {
                NullCheckUtils.throwUninitialized("imageAdapter");
                throw null;
            }
            // Loops over a one-element list holding the image. The first adapter item whose x
            // equals the image's x is removed; the null placeholder gives null for that
            // comparison.
            for (Image removed : (ArrayList<Image>) CollectionUtils.arrayListOf(new Image[]{image})) {
                ArrayList<Image> items = adapter.items;
                for (Image item : items) {
                    if (NullCheckUtils.areEqual(item != null ? item.x : null, removed.x)) {
                        items.remove(items.indexOf(item));
                        // Breaking right after the removal matters, because continuing a for-each
                        // over an ArrayList after changing it would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
            // Calls d() once after the removal, then rechecks the send button.
            adapter.d();
            updateSendButton();
            return h.a;
        }
    }

    /**
     * Runs on a send tap. It builds the message, the attachments and the mail intent, then
     * finishes the activity.
     */
    private final class SendClickCallback extends wf.j_2 implements vf.l_2 {
        SendClickCallback() {
            super(1);
        }

        @Override
        public final Object h(Object o) {
            FeedbackActivity activity = FeedbackActivity.this;
            CharSequence note = ((FeedbackBinding) activity.getBinding()).noteEditText.getText();
            NullCheckUtils.checkNotNull(note);
            // One flag is reused by several permission cases. It is set for each key and reset
            // after each value is stored.
            boolean granted = false;
            // Same rule as updateSendButton: a short note is refused only when no tag is selected
            // either. In that case a toast is shown and nothing is sent.
            if (note.length() < activity.minNoteLength) {
                TagAdapter tagAdapter = activity.myAdapter;
                if (tagAdapter == null) {
                    NullCheckUtils.throwUninitialized("myAdapter");
                    throw null;
                }
                if (tagAdapter.getSelectedTags().isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.text_maximum_20_characters), Toast.LENGTH_SHORT).show();
                    return h.a;
                }
            }
            // The message starts with the raw note followed by a blank line; the filled-in
            // template is appended later.
            StringBuilder builder = new StringBuilder().append(((FeedbackBinding) activity.getBinding()).noteEditText.getText()).append("\n\n");
            String body = activity.getString(R.string.text_feedback_body);
            // Matches each %name% span in the template. MatchTransform maps the matches to keys,
            // which are compared to bare names below and wrapped in percent signs again for
            // replacement.
            e regex = new e("%([^%]+)%");
            if (body.length() < 0) {
                throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + body.length());
            }
            RegexMatcher matcher = new RegexMatcher(regex, body, 0);
            RegexOptions options = RegexOptions.INSTANCE;
            MatchSequence matches = new MatchSequence<>(matcher);
            List keys = Sequences.toList(new cg.j_2<>(matches, MatchTransform.INSTANCE));
            // values for the %placeholders% found in the feedback body template
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            // Keys are kept in first-seen order, and a repeated placeholder just rewrites the same
            // entry. For example, %phone_model% yields the key phone_model and the value "Model: "
            // plus Build.MODEL.
            for (String key : (List<String>) keys) {
                // An unknown key keeps this empty string, so its placeholder is replaced with
                // nothing.
                String value = "";
                switch (key) {
                    case "app_language":
                        value = "Language: " + AppPrefs.getLanguage();
                        break;
                    case "step_sensor_type": {
                        StringBuilder sensorBuilder = new StringBuilder("ST: ");
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Gives "[ss]" when a step counter exists and either the SDK is below 29
                        // or b0.b_2.a returns 0 for ACTIVITY_RECOGNITION. Otherwise it gives
                        // "[as]" when an accelerometer exists, else "[ns]".
                        value = sensorBuilder.append(activity.getPackageManager().hasSystemFeature("android.hardware.sensor.stepcounter")
                                && (sdkInt < 29 || b0.b_2.a(activity, "android.permission.ACTIVITY_RECOGNITION") == 0) ? "[ss]"
                                : activity.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer") ? "[as]" : "[ns]")
                                .toString();
                        break;
                    }
                    case "screen": {
                        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
                        // Uses the system display metrics, width first, for example "Screen:
                        // 1080x2400".
                        String size = Resources.getSystem().getDisplayMetrics().widthPixels + "x" + heightPixels;
                        value = "Screen: " + size;
                        break;
                    }
                    case "app_version": {
                        StringBuilder versionBuilder = new StringBuilder("App version:");
                        // If the package lookup fails, value stays empty and the result is "App
                        // version:" with nothing after it. A null versionName would add the text
                        // "null".
                        try {
                            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                            value = packageInfo.versionName;
                        } catch (PackageManager.NameNotFoundException ex) {
                            ex.printStackTrace();
                        }
                        value = versionBuilder.append(value).toString();
                        break;
                    }
                    case "phone_model":
                        value = "Model: ".concat(Build.MODEL);
                        break;
                    case "ACTIVITY_RECOGNITION": {
                        StringBuilder recognitionBuilder = new StringBuilder("A: ");
                        // Below SDK 29 this is always "A: false", since granted is set only on 29
                        // and above.
                        if (Build.VERSION.SDK_INT >= 29 && b0.b_2.a(activity, "android.permission.ACTIVITY_RECOGNITION") == 0) {
                            granted = true;
                        }
                        value = recognitionBuilder.append(granted).toString();
                        break;
                    }
                    case "OS_version":
                        value = "OSv" + Build.VERSION.SDK_INT;
                        break;
                    case "POST_NOTIFICATION": {
                        StringBuilder notificationBuilder = new StringBuilder("Noti: ");
                        String state;
                        // From SDK 33 the POST_NOTIFICATIONS result is reported as true or false;
                        // older versions report "No need".
                        if (Build.VERSION.SDK_INT >= 33) {
                            if (b0.b_2.a(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                                granted = true;
                            }
                            state = String.valueOf(granted);
                        } else {
                            state = "No need";
                        }
                        value = notificationBuilder.append(state).toString();
                        break;
                    }
                    case "RECORD_AUDIO": {
                        StringBuilder recordBuilder = new StringBuilder("Rec: ");
                        if (b0.b_2.a(activity, "android.permission.RECORD_AUDIO") == 0) {
                            granted = true;
                        }
                        value = recordBuilder.append(String.valueOf(granted)).toString();
                        break;
                    }
                    case "STORAGE_PERMISSION": {
                        StringBuilder storageBuilder = new StringBuilder("Sto: ");
                        int sdkInt = Build.VERSION.SDK_INT;
                        String state;
                        // Three tiers: on 33 and above only READ_MEDIA_AUDIO is reported. On 30 to
                        // 32 with all-files access the text is "esm=true". Otherwise both read and
                        // write results appear, for example "Sto: r=true|w=false".
                        if (sdkInt >= 33) {
                            if (b0.b_2.a(activity, "android.permission.READ_MEDIA_AUDIO") == 0) {
                                granted = true;
                            }
                            state = String.valueOf(granted);
                        } else if (sdkInt >= 30 && Environment.isExternalStorageManager()) {
                            state = "esm=true";
                        } else {
                            StringBuilder readWriteBuilder = new StringBuilder("r=")
                                    .append(b0.b_2.a(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0)
                                    .append("|w=");
                            if (b0.b_2.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                                granted = true;
                            }
                            state = readWriteBuilder.append(granted).toString();
                        }
                        value = storageBuilder.append(state).toString();
                        break;
                    }
                    case "app_timezone": {
                        TimeZone zone = TimeZone.getDefault();
                        // Uses the short zone name, taking the daylight form when the current date
                        // falls in daylight time.
                        String displayName = zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.SHORT);
                        value = "Timezone: ".concat(displayName);
                        break;
                    }
                    default:
                        break;
                }
                values.put(key, value);
                // Resetting here stops a true from one permission key leaking into the next key's
                // value.
                granted = false;
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // Each key is wrapped back in percent signs to find its placeholder in the
                // template.
                body = StringUtils.replace(body, "%" + entry.getKey() + "%", entry.getValue());
            }
            String message = builder.append(body).toString();
            TagAdapter tagAdapter = activity.myAdapter;
            if (tagAdapter == null) {
                NullCheckUtils.throwUninitialized("myAdapter");
                throw null;
            }
            // With tags selected, the message is prefixed by the text_tags string, a colon, the
            // selected tags joined with ", " through TagLabelTransform, and " \n\n", all ahead of
            // the note.
            if (!tagAdapter.getSelectedTags().isEmpty()) {
                StringBuilder tagsBuilder = new StringBuilder().append(activity.getString(R.string.text_tags)).append(": ");
                TagAdapter tagAdapter2 = activity.myAdapter;
                if (tagAdapter2 == null) {
                    NullCheckUtils.throwUninitialized("myAdapter");
                    throw null;
                }
                message = StringConcat.concat(StringBuilderUtils.appendAndToString(tagsBuilder,
                        k_2.P(tagAdapter2.getSelectedTags(), ", ", null, null, TagLabelTransform.INSTANCE, 30), " \n\n"), message);
            }
            // selectedImages itself is changed here, and the activity finishes right after, so the
            // list is not used again.
            ArrayList<Image> images = activity.selectedImages;
            // drop the null placeholder at index 0
            images.remove(0);
            String subject = activity.getString(R.string.app_name) + " - Feedback";
            String email = activity.getString(R.string.feedback_email);
            ArrayList uris = new ArrayList();
            for (Image image : images) {
                Log.e("@@@XXX", "context.packageName + " + activity.getPackageName());
                // The authority is the package name plus ".provider". Each image path becomes a
                // File that is passed through FileProvider with that authority, and the results
                // fill the STREAM list.
                String authority = activity.getPackageName() + ".provider";
                NullCheckUtils.checkNotNull(image);
                File file = new File(image.x);
                uris.add(FileProvider.a(activity, authority).b(file));
            }
            // The action starts as SEND and is switched to SEND_MULTIPLE, which matches the list
            // of streams attached below.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", message);
            // Grants read access to the attached content URIs to whichever app receives the
            // intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            // Targets the Gmail package first. resolveActivity returns null when no activity there
            // handles the intent, which leads to the fallback below.
            intent.setPackage("com.google.android.gm");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                // The SENDTO mailto: selector limits the chooser to apps that handle email, while
                // the outer SEND_MULTIPLE intent still carries the recipients, subject, text and
                // attachments.
                Intent selector = new Intent("android.intent.action.SENDTO");
                selector.setData(Uri.parse("mailto:"));
                Intent mailIntent = new Intent("android.intent.action.SEND");
                mailIntent.setAction("android.intent.action.SEND_MULTIPLE");
                mailIntent.setSelector(selector);
                mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                mailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                mailIntent.putExtra("android.intent.extra.TEXT", message);
                mailIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // When no matching app exists, only a toast is shown, and the code below still
                    // runs.
                    Toast.makeText(activity, activity.getString(R.string.no_email_app), Toast.LENGTH_SHORT).show();
                }
            }
            // Feedback counts as sent once this point is reached, whichever branch ran, including
            // the toast case; then the screen closes.
            AppPrefs.setFeedbackSent(true);
            activity.finish();
            return h.a;
        }
    }
}
