/*
 * Returns a lazy provider for the jacocoTestReport task typed as JacocoReport; named rejects a
 * task of another type and throws when the name is absent.
 */
package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.kotlin.dsl.named
import org.gradle.testing.jacoco.tasks.JacocoReport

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
public val
    org.gradle.api.tasks.TaskContainer.`jacocoTestReport`: org.gradle.api.tasks.TaskProvider<JacocoReport>
    get() = named<JacocoReport>("jacocoTestReport")
