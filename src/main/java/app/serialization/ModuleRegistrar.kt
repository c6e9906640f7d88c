/*
 * At construction, ModuleRegistrar checks a serializer module against a PolymorphismChecker that
 * is configured with the array-polymorphism flag and the class discriminator. Every base class and
 * subclass serializer pair is registered with the checker. Contextual and default providers are
 * only matched by type or cast. The empty module is skipped entirely.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import modules.EmptyModule
import modules.FixedContextualEntry
import modules.GenericContextualEntry
import modules.SerializerModule
import validation.PolymorphismChecker

class ModuleRegistrar(
  config: ModuleConfig,
  module: SerializerModule,
) : ModuleBase(config, module) {
  init {
    // Comparing with the shared empty instance skips all work, including creating the checker.
    if (module != EmptyModule.instance) {
      val checker = PolymorphismChecker(config.useArrayPolymorphism, config.classDiscriminator)
      module.contextualProviders.forEach { (_, provider) ->
        when (provider) {
          // a contextual entry has no polymorphic registration, so the checker has nothing to check
          is FixedContextualEntry -> Unit
          is GenericContextualEntry ->
            Unit
          else -> throw NoWhenBranchMatchedException()
        }
      }
      // Registration happens once for each base class and subclass pair, in the module's iteration
      // order.
      module.polymorphicSerializers.forEach { (kclass, polyModuleBuilders) ->
        polyModuleBuilders.forEach { (subclass, serializer) ->
          checker.addPolymorphic(
            kclass as KClass<Any>,
            subclass as KClass<Any>,
            serializer as KSerializer<Any>,
          )
        }
      }
      // default providers are only checked for their function type
      module.defaultSerializerProviders.forEach { (_, provider) ->
        provider as (Any) -> SerializationStrategy<Any>?
      }
      module.defaultDeserializerProviders.forEach { (_, provider) ->
        provider as (String?) -> DeserializationStrategy<Any>?
      }
    }
  }
}
