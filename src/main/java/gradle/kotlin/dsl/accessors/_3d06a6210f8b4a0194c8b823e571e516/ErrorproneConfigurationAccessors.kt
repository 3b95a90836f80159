@file:org.gradle.api.Generated

package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.api.Action
import org.gradle.api.artifacts.ConfigurablePublishArtifact
import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.DependencyConstraint
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.ModuleDependency
import org.gradle.api.artifacts.PublishArtifact
import org.gradle.api.artifacts.dsl.ArtifactHandler
import org.gradle.api.artifacts.dsl.DependencyConstraintHandler
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.api.provider.Provider
import org.gradle.api.provider.ProviderConvertible
import org.gradle.kotlin.dsl.accessors.runtime.addConfiguredDependencyTo
import org.gradle.kotlin.dsl.accessors.runtime.addDependencyTo
import org.gradle.kotlin.dsl.accessors.runtime.addExternalModuleDependencyTo
import org.gradle.kotlin.dsl.add

/**
 * Adds a dependency to the 'errorprone' configuration.
 *
 * @param dependencyNotation notation for the dependency to be added.
 * @return The dependency.
 *
 * @see [DependencyHandler.add]
 */
fun DependencyHandler.`errorprone`(dependencyNotation: Any): Dependency? =
    add("errorprone", dependencyNotation)

/**
 * Adds a dependency to the 'errorprone' configuration.
 *
 * @param dependencyNotation notation for the dependency to be added.
 * @param dependencyConfiguration expression to use to configure the dependency.
 * @return The dependency.
 *
 * @see [DependencyHandler.add]
 */
fun DependencyHandler.`errorprone`(
    dependencyNotation: String,
    dependencyConfiguration: Action<ExternalModuleDependency>
): ExternalModuleDependency =
    addDependencyTo(this, "errorprone", dependencyNotation, dependencyConfiguration) as ExternalModuleDependency

/**
 * Adds a dependency to the 'errorprone' configuration.
 *
 * @param dependencyNotation notation for the dependency to be added.
 * @param dependencyConfiguration expression to use to configure the dependency.
 *
 * @see [DependencyHandler.add]
 */
fun DependencyHandler.`errorprone`(
    dependencyNotation: ProviderConvertible<*>,
    dependencyConfiguration: Action<ExternalModuleDependency>
) {
    // Unlike the String overload this returns nothing. A ProviderConvertible is resolved lazily,
    // so the dependency may not exist yet when this runs and there is no object to hand back. The
    // action is passed on rather than run here, so callers should not assume it has been applied
    // by the time this returns.
    addConfiguredDependencyTo(this, "errorprone", dependencyNotation, dependencyConfiguration)
}

/**
 * Adds a dependency to the 'errorprone' configuration.
 *
 * @param dependencyNotation notation for the dependency to be added.
 * @param dependencyConfiguration expression to use to configure the dependency.
 *
 * @see [DependencyHandler.add]
 */
fun DependencyHandler.`errorprone`(
    dependencyNotation: Provider<*>,
    dependencyConfiguration: Action<ExternalModuleDependency>
) {
    // This is the plain Provider version of the overload above. It returns Unit for the same
    // reason: the provider's value, and so the dependency, may not exist until it is queried. Both
    // overloads are needed because the only other two-argument forms take a String or a
    // ModuleDependency, and neither accepts a Provider.
    addConfiguredDependencyTo(this, "errorprone", dependencyNotation, dependencyConfiguration)
}

/**
 * Marked deprecated, so any remaining call still compiles but with a warning. Only group and name
 * are required. Version, configuration, classifier and ext default to null, so a call may give
 * just the first two. A null dependencyConfiguration means no action is supplied. Unlike the
 * provider forms, this one returns the created ExternalModuleDependency.
 */
@Deprecated("Use single-string notation or DependencyFactory instead")
fun DependencyHandler.`errorprone`(
    group: String, name: String, version: String? = null,
    configuration: String? = null,
    classifier: String? = null,
    ext: String? = null,
    dependencyConfiguration: Action<ExternalModuleDependency>? = null
): ExternalModuleDependency =
    addExternalModuleDependencyTo(
        this, "errorprone", group, name, version,
        configuration, classifier, ext, dependencyConfiguration
    )

/**
 * Adds a dependency to the 'errorprone' configuration.
 *
 * @param dependency dependency to be added.
 * @param dependencyConfiguration expression to use to configure the dependency.
 * @return The dependency.
 *
 * @see [DependencyHandler.add]
 */
fun <T : ModuleDependency> DependencyHandler.`errorprone`(
    dependency: T,
    dependencyConfiguration: T.() -> Unit
): T =
    this.add("errorprone", dependency, dependencyConfiguration)

/**
 * Adds a dependency constraint to the 'errorprone' configuration.
 *
 * @param constraintNotation The dependency constraint notation
 * @return the added dependency constraint
 *
 * @see [DependencyConstraintHandler.add]
 */
fun DependencyConstraintHandler.`errorprone`(constraintNotation: Any): DependencyConstraint =
    add("errorprone", constraintNotation)

/**
 * Adds a dependency constraint to the 'errorprone' configuration.
 *
 * @param constraintNotation The dependency constraint notation
 * @param block The block to use to configure the dependency constraint
 * @return the added dependency constraint
 *
 * @see [DependencyConstraintHandler.add]
 */
fun DependencyConstraintHandler.`errorprone`(
    constraintNotation: Any,
    block: DependencyConstraint.() -> Unit
): DependencyConstraint =
    add("errorprone", constraintNotation, block)

/**
 * Adds an artifact to the 'errorprone' configuration.
 *
 * @param artifactNotation the artifact notation
 * @return the added artifact
 *
 * @see [ArtifactHandler.add]
 */
fun ArtifactHandler.`errorprone`(artifactNotation: Any): PublishArtifact =
    add("errorprone", artifactNotation)

/**
 * Adds an artifact to the 'errorprone' configuration.
 *
 * @param artifactNotation the artifact notation
 * @param configureAction the action to use to configure this artifact
 * @return the added artifact
 *
 * @see [ArtifactHandler.add]
*/
fun ArtifactHandler.`errorprone`(
    artifactNotation: Any,
    configureAction: ConfigurablePublishArtifact.() -> Unit
): PublishArtifact =
    add("errorprone", artifactNotation, configureAction)
