package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import com.diffplug.gradle.spotless.SpotlessExtension
import org.gradle.api.Action
import org.gradle.api.plugins.ExtraPropertiesExtension

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "USELESS_CAST",
    "EXTENSION_SHADOWED_BY_MEMBER",
    "RemoveExplicitTypeArguments",
    "ObjectPropertyName",
    "UnusedImport",
    "unused"
)
/**
 * The cast works only if the runtime object implements ExtensionAware, and getByName throws when
 * no ext extension is registered.
 */
public val
    SpotlessExtension.`ext`: ExtraPropertiesExtension
    get() =
        ((this as org.gradle.api.plugins.ExtensionAware).extensions.getByName("ext") as ExtraPropertiesExtension)

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "USELESS_CAST",
    "EXTENSION_SHADOWED_BY_MEMBER",
    "RemoveExplicitTypeArguments",
    "ObjectPropertyName",
    "UnusedImport",
    "unused"
)
public fun
    SpotlessExtension.`ext`(configure: Action<ExtraPropertiesExtension>): Unit =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("ext", configure)
