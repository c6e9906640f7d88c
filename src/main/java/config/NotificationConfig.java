/*
 * Holds the settings for a download-status notification: whether it is enabled, the channel name,
 * description and importance, which of speed, size and time to show, and a small icon value. The
 * no-argument constructor sets every field to its default, with smallIcon -1. The mask constructor
 * used by NotificationConfigSerializer takes each argument only when its bit in seen is set.
 * equals, hashCode and toString all cover the eight fields.
 */
package config;

import hh.Intrinsics;

import ih.a0_2;

import k1.HashCodes;

import tk.Serializable;

@Serializable
public final class NotificationConfig {
   public static final NotificationConfigCompanion Companion = new NotificationConfigCompanion();
   public final boolean enabled;
   public final String channelName;
   public final String channelDescription;
   public final int importance;
   public final boolean showSpeed;
   public final boolean showSize;
   public final boolean showTime;
   public final int smallIcon;

   public NotificationConfig() {
      this.enabled = false;
      this.channelName = "File Download";
      this.channelDescription = "Notify file download status";
      // These defaults match the ones the mask constructor uses for absent fields, so a decoded
      // payload that lacks a field equals a freshly built instance in that field.
      this.importance = 2;
      this.showSpeed = true;
      this.showSize = true;
      this.showTime = true;
      // smallIcon defaults to -1 only here; decoding gives it no default.
      this.smallIcon = -1;
   }

   // smallIcon (bit 128) has no default and must have been decoded.
   public NotificationConfig(int seen, boolean enabled, String channelName, String channelDescription, int importance, boolean showSpeed, boolean showSize, boolean showTime, int smallIcon) {
      // The bits are 1 enabled, 2 channelName, 4 channelDescription, 8 importance, 16 showSpeed,
      // 32 showSize, 64 showTime and 128 smallIcon. For example, seen 130 takes channelName and
      // smallIcon from the arguments and defaults the rest. Seen 127 lacks bit 128, so
      // construction ends in a throw.
      if (128 != (seen & 128)) {
         a0_2.K(seen, 128, NotificationConfigSerializer.DESCRIPTOR);
         throw null;
      } else {
         if ((seen & 1) == 0) {
            this.enabled = false;
         } else {
            this.enabled = enabled;
         }

         if ((seen & 2) == 0) {
            this.channelName = "File Download";
         } else {
            this.channelName = channelName;
         }

         if ((seen & 4) == 0) {
            this.channelDescription = "Notify file download status";
         } else {
            this.channelDescription = channelDescription;
         }

         if ((seen & 8) == 0) {
            this.importance = 2;
         } else {
            this.importance = importance;
         }

         if ((seen & 16) == 0) {
            this.showSpeed = true;
         } else {
            this.showSpeed = showSpeed;
         }

         if ((seen & 32) == 0) {
            this.showSize = true;
         } else {
            this.showSize = showSize;
         }

         if ((seen & 64) == 0) {
            this.showTime = true;
         } else {
            this.showTime = showTime;
         }

         this.smallIcon = smallIcon;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NotificationConfig)) {
         return false;
      } else {
         NotificationConfig config = (NotificationConfig)other;
         // Fields are checked in declaration order, and the first one that differs returns false.
         if (this.enabled != config.enabled) {
            return false;
         } else if (!Intrinsics.b(this.channelName, config.channelName)) {
            return false;
         } else if (!Intrinsics.b(this.channelDescription, config.channelDescription)) {
            return false;
         } else if (this.importance != config.importance) {
            return false;
         } else if (this.showSpeed != config.showSpeed) {
            return false;
         } else if (this.showSize != config.showSize) {
            return false;
         } else if (this.showTime != config.showTime) {
            return false;
         } else {
            return this.smallIcon == config.smallIcon;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starts from Boolean.hashCode(enabled) times 31, which is 1237 * 31 = 38347 when disabled.
      // It then passes the running value and 31 to a helper for each later field, and adds
      // smallIcon's hash last.
      int enabledHash = Boolean.hashCode(this.enabled) * 31;
      int withName = HashCodes.combineString(this.channelName, enabledHash, 31);
      int withDescription = HashCodes.combineString(this.channelDescription, withName, 31);
      int withImportance = HashCodes.combineInt(this.importance, withDescription, 31);
      int withSpeed = com.facebook.internal.a0_2.k(this.showSpeed, withImportance, 31);
      int withSize = com.facebook.internal.a0_2.k(this.showSize, withSpeed, 31);
      int withTime = com.facebook.internal.a0_2.k(this.showTime, withSize, 31);
      return Integer.hashCode(this.smallIcon) + withTime;
   }

   @Override
   public final String toString() {
      boolean enabled = this.enabled;
      String channelName = this.channelName;
      String channelDescription = this.channelDescription;
      int importance = this.importance;
      boolean showSpeed = this.showSpeed;
      boolean showSize = this.showSize;
      boolean showTime = this.showTime;
      int smallIcon = this.smallIcon;
      // Fields are read into locals first, then appended in declaration order between the class
      // name and a closing parenthesis.
      StringBuilder builder = new StringBuilder("NotificationConfig(enabled=");
      builder.append(enabled);
      builder.append(", channelName=");
      builder.append(channelName);
      builder.append(", channelDescription=");
      builder.append(channelDescription);
      builder.append(", importance=");
      builder.append(importance);
      builder.append(", showSpeed=");
      builder.append(showSpeed);
      builder.append(", showSize=");
      builder.append(showSize);
      builder.append(", showTime=");
      builder.append(showTime);
      builder.append(", smallIcon=");
      builder.append(smallIcon);
      builder.append(")");
      return builder.toString();
   }
}
