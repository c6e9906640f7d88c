/*
 * Hands out the shared DownloadConfigSerializer instance for DownloadConfig.
 */
package config;

import tk.KSerializer;

public final class DownloadConfigCompanion {
   public final KSerializer serializer() {
      return DownloadConfigSerializer.INSTANCE;
   }
}
