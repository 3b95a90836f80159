/*
 * Makes the ext extra properties of TestingExtension reachable from Kotlin build scripts, both
 * read directly and changed through an Action.
 */
package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.api.Action
import org.gradle.api.plugins.ExtraPropertiesExtension
import org.gradle.testing.base.TestingExtension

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
 * Both members cast the receiver to ExtensionAware to reach its extension container, so they fail
 * with a cast error on objects lacking that interface.
 */
public val
    TestingExtension.`ext`: ExtraPropertiesExtension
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
    TestingExtension.`ext`(configure: Action<ExtraPropertiesExtension>): Unit =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("ext", configure)
