/*
 * One Function1 serves every home screen action, with the index fixed at construction choosing the
 * branch and the argument type. Tool buttons 2 to 7 write a tool name into activity.toolType and,
 * when checkStoragePermission passes, bump the open-home counter and launch a single-image picker
 * tagged with that name. Index 0 opens settings, 1 opens premium, 8 closes the home tip, and
 * ratings under 4 open feedback while 4 or more call rateApp. Every branch returns Unit.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import app.picker.MimeType;
import app.picker.ActivityBridge;
import app.picker.GlideEngine;
import app.picker.RequestBuilder;
import app.prefs.AppPrefs;
import com.bramerel.enhancer.image.ui.activity.FeedbackActivity;
import com.bramerel.enhancer.image.ui.activity.IAPActivity;
import com.bramerel.enhancer.image.ui.activity.MainActivity;
import com.bramerel.enhancer.image.ui.activity.SettingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import model.EntryPoint;
import util.AppUtils;

import java.util.EnumSet;

// Home screen callbacks: 0..8 take the clicked view, 9 and above take a rating value
public final class MainMenuClickHandler implements Function1 {
  /**
   * Decides how the argument is cast; an Integer passed to a view index, or a View to a rating
   * index, throws ClassCastException.
   */
  public final int index;
  public final MainActivity activity;

  public MainMenuClickHandler(MainActivity activity, int index){
    super();
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object object){
    Unit unit = Unit.INSTANCE;
    // Any index not listed, including negatives, falls to default and behaves exactly like 9.
    switch(this.index){
      case 6:
        View dehazeView = (View)object;
        MainActivity dehazemain = this.activity;
        Intrinsics.checkNotNullParameter(dehazemain,"this$0");
        Intrinsics.checkNotNullParameter(dehazeView,"it");
        // toolType is written before the permission check, so it holds the last tapped tool even
        // when the picker is not opened.
        dehazemain.toolType = "Dehaze";
        if(dehazemain.checkStoragePermission()){
          // The counter only rises when the picker actually launches.
          AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
          // The request is fully configured before start(), which is the one call that launches
          // the picker; setType passes the same tool name.
          ActivityBridge activitybridge = new ActivityBridge(this.activity);
          EnumSet set = MimeType.primary();
          RequestBuilder request = new RequestBuilder(activitybridge, set);
          request.singleSelect();
          request.enableCapture();
          request.lockOrientation();
          request.setType(dehazemain.toolType);
          request.showPreview();
          request.applyThumbnailScale();
          request.imageEngine(new GlideEngine());
          request.applyTheme();
          request.start();
        }
        return unit;
      case 7:
        View brightenView = (View)object;
        MainActivity brightenmain = this.activity;
        Intrinsics.checkNotNullParameter(brightenmain,"this$0");
        Intrinsics.checkNotNullParameter(brightenView,"it");
        // Same flow as Dehaze with the tool name Brighten.
        brightenmain.toolType = "Brighten";
        if(brightenmain.checkStoragePermission()){
          AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
          ActivityBridge activitybridge2 = new ActivityBridge(brightenmain);
          EnumSet set = MimeType.primary();
          RequestBuilder request = new RequestBuilder(activitybridge2, set);
          request.singleSelect();
          request.enableCapture();
          request.lockOrientation();
          request.setType(brightenmain.toolType);
          request.showPreview();
          request.applyThumbnailScale();
          request.imageEngine(new GlideEngine());
          request.applyTheme();
          request.start();
        }
        return unit;
      case 8:
        View closeView = (View)object;
        MainActivity closemain = this.activity;
        Intrinsics.checkNotNullParameter(closemain,"this$0");
        Intrinsics.checkNotNullParameter(closeView,"it");
        // Records that the tip was dismissed, then hides the four views of the home tip overlay.
        AppPrefs.setIsTipHome();
        closemain.getBinding().viewGuide.setVisibility(View.GONE);
        closemain.getBinding().btnEnhancerTip.setVisibility(View.GONE);
        closemain.getBinding().arrow.setVisibility(View.GONE);
        closemain.getBinding().viewTip.setVisibility(View.GONE);
        return unit;
      case 9:
        // Unboxing a null rating throws NullPointerException.
        int rating = (Integer)object;
        MainActivity ratemain = this.activity;
        Intrinsics.checkNotNullParameter(ratemain,"this$0");
        // A rating of 3 opens FeedbackActivity; 4 and 5 go to AppUtils.rateApp.
        if(rating < 4){
          ratemain.startActivity(new Intent(ratemain,FeedbackActivity.class));
        }else{
          AppUtils.rateApp(ratemain);
        }
        return unit;
      case 1:
        View premiumView = (View)object;
        MainActivity premiummain = this.activity;
        Intrinsics.checkNotNullParameter(premiummain, "this$0");
        Intrinsics.checkNotNullParameter(premiumView, "it");
        // Premium counts toward the open counter with no permission check.
        AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
        Intent premiumIntent = new Intent(premiummain, IAPActivity.class);
        // Marks the home screen as the purchase entry point and passes back_action true to
        // IAPActivity.
        premiumIntent.putExtra("iap_from", EntryPoint.HOME);
        premiumIntent.putExtra("back_action",true);
        premiummain.startActivity(premiumIntent);
        return unit;
      case 2:
        View enhancerView = (View)object;
        MainActivity enhanceMain = this.activity;
        Intrinsics.checkNotNullParameter(enhanceMain,"this$0");
        Intrinsics.checkNotNullParameter(enhancerView,"it");
        // Same flow as Dehaze with the tool name Enhancer.
        enhanceMain.toolType = "Enhancer";
        if(enhanceMain.checkStoragePermission()){
          AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
          ActivityBridge activitybridge3 = new ActivityBridge(enhanceMain);
          EnumSet set = MimeType.primary();
          RequestBuilder request = new RequestBuilder(activitybridge3, set);
          request.singleSelect();
          request.enableCapture();
          request.lockOrientation();
          request.setType(enhanceMain.toolType);
          request.showPreview();
          request.applyThumbnailScale();
          request.imageEngine(new GlideEngine());
          request.applyTheme();
          request.start();
        }
        return unit;
      case 3:
        View bgView = (View)object;
        MainActivity bgMain = this.activity;
        Intrinsics.checkNotNullParameter(bgMain,"this$0");
        Intrinsics.checkNotNullParameter(bgView,"it");
        // Lower-case rmbg is the exact string passed on to setType.
        bgMain.toolType = "rmbg";
        if(bgMain.checkStoragePermission()){
          AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
          ActivityBridge activitybridge4 = new ActivityBridge(bgMain);
          EnumSet set = MimeType.primary();
          RequestBuilder request = new RequestBuilder(activitybridge4, set);
          request.singleSelect();
          request.enableCapture();
          request.lockOrientation();
          request.setType(bgMain.toolType);
          request.showPreview();
          request.applyThumbnailScale();
          request.imageEngine(new GlideEngine());
          request.applyTheme();
          request.start();
        }
        return unit;
      case 4:
        View colorizeView = (View)object;
        MainActivity colorizeMain = this.activity;
        Intrinsics.checkNotNullParameter(colorizeMain,"this$0");
        Intrinsics.checkNotNullParameter(colorizeView,"it");
        // Same flow as Dehaze with the tool name Colorize.
        colorizeMain.toolType = "Colorize";
        if(colorizeMain.checkStoragePermission()){
          AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
          ActivityBridge activitybridge5 = new ActivityBridge(colorizeMain);
          EnumSet set = MimeType.primary();
          RequestBuilder request = new RequestBuilder(activitybridge5, set);
          request.singleSelect();
          request.enableCapture();
          request.lockOrientation();
          request.setType(colorizeMain.toolType);
          request.showPreview();
          request.applyThumbnailScale();
          request.imageEngine(new GlideEngine());
          request.applyTheme();
          request.start();
        }
        return unit;
      case 5:
        View blurryView = (View)object;
        MainActivity blurryMain = this.activity;
        Intrinsics.checkNotNullParameter(blurryMain,"this$0");
        Intrinsics.checkNotNullParameter(blurryView,"it");
        // Same flow as Dehaze with the tool name Blurry.
        blurryMain.toolType = "Blurry";
        if(blurryMain.checkStoragePermission()){
          AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
          ActivityBridge activitybridge6 = new ActivityBridge(blurryMain);
          EnumSet set = MimeType.primary();
          RequestBuilder request = new RequestBuilder(activitybridge6, set);
          request.singleSelect();
          request.enableCapture();
          request.lockOrientation();
          request.setType(blurryMain.toolType);
          request.showPreview();
          request.applyThumbnailScale();
          request.imageEngine(new GlideEngine());
          request.applyTheme();
          request.start();
        }
        return unit;
      case 0:
        View settingView = (View)object;
        MainActivity settingActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingActivity,"this$0");
        Intrinsics.checkNotNullParameter(settingView,"it");
        // Settings bumps the counter too; closing the tip and the rating branches leave it
        // unchanged.
        AppPrefs.setOpenHomeCounter(AppPrefs.getOpenHomeCounter() + 1);
        Intent settingIntent = new Intent(settingActivity, SettingActivity.class);
        settingActivity.startActivity(settingIntent);
        return unit;
      default:
        // Duplicates case 9, covering every other index.
        int otherRating = (Integer)object;
        MainActivity otherRateMain = this.activity;
        Intrinsics.checkNotNullParameter(otherRateMain,"this$0");
        if(otherRating < 4){
          otherRateMain.startActivity(new Intent(otherRateMain,FeedbackActivity.class));
        }else{
          AppUtils.rateApp(otherRateMain);
        }
        return unit;
    }
  }
}
