/*
 * Hands out the shared NotificationConfigSerializer instance for NotificationConfig.
 */
package config;

import tk.KSerializer;

public final class NotificationConfigCompanion {
   public final KSerializer serializer() {
      return NotificationConfigSerializer.INSTANCE;
   }
}
