package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import com.diffplug.gradle.spotless.SpotlessExtension
import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.api.plugins.quality.CheckstyleExtension
import org.gradle.testing.jacoco.plugins.JacocoPluginExtension

/**
 * Passes the action to the existing checkstyle extension and fails if that extension is missing.
 */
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
    Project.`checkstyle`(configure: Action<CheckstyleExtension>): Unit =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("checkstyle", configure)

/**
 * Passes the action to the existing jacoco extension and fails if that extension is missing.
 */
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
    Project.`jacoco`(configure: Action<JacocoPluginExtension>): Unit =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("jacoco", configure)

/**
 * Passes the action to the existing spotless extension and fails if that extension is missing.
 */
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
    Project.`spotless`(configure: Action<SpotlessExtension>): Unit =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("spotless", configure)
