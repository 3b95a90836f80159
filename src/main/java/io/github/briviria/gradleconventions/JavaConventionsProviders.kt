package io.github.briviria.gradleconventions

import java.io.File
import org.gradle.api.Project
import org.gradle.api.file.Directory
import org.gradle.api.plugins.JavaPluginExtension
import org.gradle.api.provider.Provider
import org.gradle.jvm.toolchain.JavaLauncher
import org.gradle.jvm.toolchain.JavaToolchainService

// The convention settings the script reads. Each is a provider, read only when the script reads it,
// since they are built before any plugin is applied.
class JavaConventionsProviders(
    val mavenLocalEnabled: Provider<Boolean>,
    val mavenCentralEnabled: Provider<Boolean>,
    val publishingConventionsEnabled: Provider<Boolean>,
    val publishingGithubPackagesEnabled: Provider<Boolean>,
    val publishingGithubOwner: Provider<String>,
    val publishingGithubRepository: Provider<String>,
    val publishingPomName: Provider<String>,
    val publishingPomDescription: Provider<String>,
    val nullAwayAnnotatedPackages: Provider<String>,
    val pitestEnabled: Provider<Boolean>,
    val pitestTargetClasses: Provider<List<String>>,
    val checkstyleConfigDir: Provider<Directory>,
    val checkstyleConfigFile: Provider<File>,
    val runtimeLauncher: Provider<JavaLauncher>,
)

/**
 * For example, `pitest.enabled` is paired with `JAVA_CONVENTIONS_PITEST_ENABLED`; both names go to
 * the same lookup.
 */
internal fun Project.javaConventionsProviders(): JavaConventionsProviders {
    val prefix = "briviria.conventions"
    val envPrefix = "JAVA_CONVENTIONS"
    // An unset string property gives the default; a missing default leaves the provider without a value.
    fun string(name: String, envName: String, default: () -> String?): Provider<String> =
        providers.provider { stringProperty("$prefix.$name", "${envPrefix}_$envName") ?: default() }
    /**
     * `booleanProperty` already returns a provider, so it needs no wrapping. Per the property
     * tests, an unset value gives `default`, and anything other than true or false in any case
     * fails only when read.
     */
    fun boolean(name: String, envName: String, default: Boolean): Provider<Boolean> =
        booleanProperty("$prefix.$name", "${envPrefix}_$envName", default)
    val checkstyleConfigDir = layout.buildDirectory.dir("checkstyle")
    /**
     * The Pitest target classes default to the group plus `.*`: group `com.example` gives
     * `["com.example.*"]`, and a set value of `" a, ,b "` gives `["a", "b"]`. A `null` default, as
     * for the NullAway packages or a missing description, leaves the provider without a value, so
     * `get` fails with "has no value available".
     */
    return JavaConventionsProviders(
        mavenLocalEnabled = boolean("repositories.mavenLocal.enabled", "REPOSITORIES_MAVEN_LOCAL_ENABLED", false),
        mavenCentralEnabled = boolean("repositories.mavenCentral.enabled", "REPOSITORIES_MAVEN_CENTRAL_ENABLED", true),
        publishingConventionsEnabled = boolean("publishing.enabled", "PUBLISHING_ENABLED", true),
        publishingGithubPackagesEnabled = boolean("publishing.githubPackages.enabled", "PUBLISHING_GITHUB_PACKAGES_ENABLED", false),
        publishingGithubOwner = string("publishing.github.owner", "PUBLISHING_GITHUB_OWNER") { "" },
        publishingGithubRepository = string("publishing.github.repository", "PUBLISHING_GITHUB_REPOSITORY") { rootProject.name },
        publishingPomName = string("publishing.pom.name", "PUBLISHING_POM_NAME") { name },
        publishingPomDescription = string("publishing.pom.description", "PUBLISHING_POM_DESCRIPTION") { description },
        nullAwayAnnotatedPackages = string("nullaway.annotatedPackages", "NULLAWAY_ANNOTATED_PACKAGES") { null },
        pitestEnabled = boolean("pitest.enabled", "PITEST_ENABLED", false),
        pitestTargetClasses = string("pitest.targetClasses", "PITEST_TARGET_CLASSES") { "$group.*" }
            .map { patterns -> patterns.split(',').map(String::trim).filter(String::isNotEmpty) },
        checkstyleConfigDir = checkstyleConfigDir,
        checkstyleConfigFile = checkstyleConfigDir.map { it.file("checkstyle.xml").asFile },
        runtimeLauncher = providers.provider {
            // The extensions are looked up only when the launcher is read; `getByType` throws if
            // the Java plugin was not applied by then. `flatMap` unwraps the launcher provider, so
            // later toolchain changes still reach it.
            extensions.getByType(JavaToolchainService::class.java)
                .launcherFor(extensions.getByType(JavaPluginExtension::class.java).toolchain)
        }.flatMap { it },
    )
}
