/*
 * Converts DownloadConfig to and from a structured encoding through one shared instance and a
 * two-element descriptor. Decoding collects the field values and a presence mask, then hands both
 * to DownloadConfig's mask constructor, which fills in defaults. Encoding writes each timeout only
 * when it differs from 10000 or the encoder requests defaults.
 */
package config;

import hh.Intrinsics;

import jk.e0_2;

import kotlinx.serialization.UnknownFieldException;

import tk.KSerializer;

import uk.SerialDescriptor;

import vk.CompositeDecoder;
import vk.CompositeEncoder;
import vk.Decoder;
import vk.Encoder;

import wk.GeneratedSerializer;
import wk.LongSerializer;
import wk.PluginGeneratedSerialDescriptor;

public final class DownloadConfigSerializer implements GeneratedSerializer {
   public static final DownloadConfigSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

   static {
      DownloadConfigSerializer serializer = new DownloadConfigSerializer();
      INSTANCE = serializer;
      // The descriptor is built for two elements. The names below are added in the same order as
      // the indexes 0 and 1 that deserialize and serialize use.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.ketch.DownloadConfig", (GeneratedSerializer)serializer, 2);
      generatedDescriptor.j("connectTimeOutInMs", true);
      generatedDescriptor.j("readTimeOutInMs", true);
      DESCRIPTOR = generatedDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      LongSerializer longSerializer = LongSerializer.INSTANCE;
      // One long serializer per element, in descriptor order.
      KSerializer[] serializers = new KSerializer[2];
      serializers[0] = longSerializer;
      serializers[1] = longSerializer;
      return serializers;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      Intrinsics.j(decoder, "decoder");
      PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
      CompositeDecoder composite = decoder.c(descriptor);
      composite.n();
      int reading = 1;
      // Both values start at 0, but the constructor ignores them unless their mask bit is set.
      long readTimeOut = 0L;
      int seenMask = 0;
      long connectTimeOut = 0L;

      // Loops until the index is -1. Index 0 sets mask bit 1 and index 1 sets bit 2, so a payload
      // carrying only readTimeOutInMs yields mask 2. Any other index throws UnknownFieldException.
      while(reading != 0) {
         int index = composite.o(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               seenMask |= 2;
               readTimeOut = composite.k(descriptor, 1);
            } else {
               connectTimeOut = composite.k(descriptor, 0);
               seenMask |= 1;
            }
         } else {
            reading = 0;
         }
      }

      composite.b(descriptor);
      // A field read twice keeps its last value, and its mask bit is simply set again.
      return new DownloadConfig(seenMask, connectTimeOut, readTimeOut);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      DownloadConfig config = (DownloadConfig)value;
      Intrinsics.j(encoder, "encoder");
      Intrinsics.j(config, "value");
      PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
      CompositeEncoder composite = encoder.c(descriptor);
      int shouldEncode;
      // Fields still holding their default of 10000 are skipped unless the encoder asks for defaults.
      if (composite.k(descriptor) || config.connectTimeOutInMs != 10000L) {
         shouldEncode = 1;
      } else {
         shouldEncode = 0;
      }

      if (shouldEncode != 0) {
         composite.n(descriptor, 0, config.connectTimeOutInMs);
      }

      // The same test runs separately for readTimeOutInMs, so one timeout can be written while the
      // other is skipped.
      if (composite.k(descriptor) || config.readTimeOutInMs != 10000L) {
         shouldEncode = 1;
      } else {
         shouldEncode = 0;
      }

      if (shouldEncode != 0) {
         composite.n(descriptor, 1, config.readTimeOutInMs);
      }

      composite.b(descriptor);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return e0_2.c;
   }
}
