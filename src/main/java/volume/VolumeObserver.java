/*
 * Watches system settings for changes and reports the music-stream volume to a listener whenever
 * the value the converter produces differs from the last one seen. register reads and reports the
 * starting volume before subscribing. Each later onChange rereads the volume, stores it in the
 * shared volume field and notifies the listener only on a difference; unregister ends the
 * subscription. The three constructors differ only in the type value they store, and every method
 * runs the same code for each type.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.facebook.i_2;

import f9.VolumeListener;

public final class VolumeObserver extends ContentObserver {
   /**
    * Last reported volume; it stays 0 until register reads it.
    */
   public float volume;
   public final int type;
   public final Context context;
   public final AudioManager audioManager;
   public final i_2 converter;
   public final VolumeListener listener;

   /**
    * The trailing marker argument only tells this overload apart from the others. It is not
    * stored, and type becomes 2.
    */
   public VolumeObserver(Handler handler, Context context, i_2 converter, VolumeListener listener, Object marker) {
      // The handler goes to ContentObserver, which uses it to deliver onChange when it is
      // non-null.
      super(handler);
      this.type = 2;
      this.context = context;
      // "audio" is the audio service key, so this returns the platform AudioManager.
      this.audioManager = (AudioManager)context.getSystemService("audio");
      this.converter = converter;
      this.listener = listener;
   }

   public VolumeObserver(Handler handler, Context context, i_2 converter, VolumeListener listener, int marker) {
      super(handler);
      this.type = 1;
      this.context = context;
      this.audioManager = (AudioManager)context.getSystemService("audio");
      this.converter = converter;
      this.listener = listener;
   }

   public VolumeObserver(Handler handler, Context context, i_2 converter, VolumeListener listener) {
      super(handler);
      this.type = 0;
      this.context = context;
      this.audioManager = (AudioManager)context.getSystemService("audio");
      this.converter = converter;
      this.listener = listener;
   }

   // Stream 3 is the music stream.
   public final float readVolume() {
      switch (this.type) {
         case 0:
            return this.converter.a(this.audioManager.getStreamVolume(3), this.audioManager.getStreamMaxVolume(3));
         case 1:
            return this.converter.a(this.audioManager.getStreamVolume(3), this.audioManager.getStreamMaxVolume(3));
         default:
            return this.converter.a(this.audioManager.getStreamVolume(3), this.audioManager.getStreamMaxVolume(3));
      }
   }

   public final boolean hasChanged(float newVolume) {
      switch (this.type) {
         case 0:
            // Exact float comparison, so any difference, however small, counts as a change.
            if (newVolume != this.volume) {
               return true;
            }

            return false;
         case 1:
            if (newVolume != this.volume) {
               return true;
            }

            return false;
         default:
            if (newVolume != this.volume) {
               return true;
            }

            return false;
      }
   }

   public final void notifyListener() {
      switch (this.type) {
         case 0:
            this.listener.onVolumeChanged(this.volume);
            return;
         case 1:
            this.listener.onVolumeChanged(this.volume);
            return;
         default:
            this.listener.onVolumeChanged(this.volume);
      }
   }

   public final void register() {
      switch (this.type) {
         case 0:
            // The volume is read and reported before registering, so the listener gets an initial
            // value even if no setting ever changes.
            this.volume = this.readVolume();
            this.notifyListener();
            // Passing true also watches descendant URIs, so a change to any system setting
            // triggers onChange, not only volume changes.
            this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
            return;
         case 1:
            this.volume = this.readVolume();
            this.notifyListener();
            this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
            return;
         default:
            this.volume = this.readVolume();
            this.notifyListener();
            this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
      }
   }

   public final void unregister() {
      switch (this.type) {
         case 0:
            // Stops onChange delivery. Calling register again later reads and reports the current
            // volume anew.
            this.context.getContentResolver().unregisterContentObserver(this);
            return;
         case 1:
            this.context.getContentResolver().unregisterContentObserver(this);
            return;
         default:
            this.context.getContentResolver().unregisterContentObserver(this);
      }
   }

   @Override
   public final void onChange(boolean selfChange) {
      switch (this.type) {
         case 0: {
            super.onChange(selfChange);
            float current = this.readVolume();
            // Settings changes that leave the volume the same produce no callback. The field is
            // updated before notifyListener runs, because notifyListener reports the stored value.
            if (this.hasChanged(current)) {
               this.volume = current;
               this.notifyListener();
            }
            return;
         }
         case 1: {
            super.onChange(selfChange);
            float current = this.readVolume();
            if (this.hasChanged(current)) {
               this.volume = current;
               this.notifyListener();
            }
            return;
         }
         default: {
            super.onChange(selfChange);
            float current = this.readVolume();
            if (this.hasChanged(current)) {
               this.volume = current;
               this.notifyListener();
            }
         }
      }
   }
}
