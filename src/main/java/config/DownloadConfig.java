/*
 * Holds the connect and read timeouts, in milliseconds, each defaulting to 10000.
 * DownloadConfigSerializer decodes a bit mask of the fields present and passes it to the second
 * constructor, so absent fields fall back to the same defaults the no-argument constructor uses.
 */
package config;

import a.StringUtils;

import ih.a0_2;

import tk.Serializable;

@Serializable
public final class DownloadConfig {
   public static final DownloadConfigCompanion Companion = new DownloadConfigCompanion();
   public final long connectTimeOutInMs;
   public final long readTimeOutInMs;

   public DownloadConfig() {
      this.connectTimeOutInMs = 10000L;
      this.readTimeOutInMs = 10000L;
   }

   // The bits of seen mark which fields the decoder supplied; the others take their defaults.
   public DownloadConfig(int seen, long connectTimeOutInMs, long readTimeOutInMs) {
      if ((seen & 0) != 0) {
         a0_2.K(seen, 0, DownloadConfigSerializer.DESCRIPTOR);
         throw null;
      } else {
         // Bit 1 marks connectTimeOutInMs. For example, seen 2 keeps the connect default of 10000
         // and takes readTimeOutInMs from the argument.
         if ((seen & 1) == 0) {
            this.connectTimeOutInMs = 10000L;
         } else {
            this.connectTimeOutInMs = connectTimeOutInMs;
         }

         if ((seen & 2) == 0) {
            this.readTimeOutInMs = 10000L;
         } else {
            this.readTimeOutInMs = readTimeOutInMs;
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DownloadConfig)) {
         return false;
      } else {
         DownloadConfig config = (DownloadConfig)other;
         // Equality compares the two timeouts and nothing else, matching what hashCode combines.
         if (this.connectTimeOutInMs != config.connectTimeOutInMs) {
            return false;
         } else {
            return this.readTimeOutInMs == config.readTimeOutInMs;
         }
      }
   }

   @Override
   public final int hashCode() {
      int connectHash = Long.hashCode(this.connectTimeOutInMs);
      // Combines as 31 * hash(connect) + hash(read). With both at 10000, Long.hashCode gives 10000
      // for each, so the result is 320000.
      return Long.hashCode(this.readTimeOutInMs) + connectHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DownloadConfig(connectTimeOutInMs=");
      builder.append(this.connectTimeOutInMs);
      builder.append(", readTimeOutInMs=");
      return StringUtils.formatTail(builder, this.readTimeOutInMs, ")");
   }
}
