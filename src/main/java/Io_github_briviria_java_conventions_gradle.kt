import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.annotationProcessor
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.checkstyle
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.compileOnly
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.jacoco
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.java
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.spotless
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.test
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.testAnnotationProcessor
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.testCompileOnly
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.testImplementation
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.testRuntimeOnly
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.errorprone

import info.solidsoft.gradle.pitest.PitestPluginExtension

import io.github.briviria.gradleconventions.WriteCheckstyleConfigTask
import io.github.briviria.gradleconventions.javaConventionsProviders

import java.io.File
import java.math.BigDecimal
import java.net.URI

import kotlin.script.experimental.jvm.runCompiledScript

import net.ltgt.gradle.errorprone.errorprone

import org.gradle.api.GradleException
import org.gradle.api.JavaVersion
import org.gradle.api.Project
import org.gradle.api.plugins.quality.Checkstyle
import org.gradle.api.publish.PublishingExtension
import org.gradle.api.publish.maven.MavenPublication
import org.gradle.api.tasks.Copy
import org.gradle.api.tasks.JavaExec
import org.gradle.api.tasks.compile.JavaCompile
import org.gradle.api.tasks.testing.Test
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions
import org.gradle.jvm.toolchain.JavaLanguageVersion
import org.gradle.jvm.toolchain.JavaToolchainSpec
import org.gradle.kotlin.dsl.configure
import org.gradle.kotlin.dsl.dependencies
import org.gradle.kotlin.dsl.named
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript
import org.gradle.kotlin.dsl.register
import org.gradle.kotlin.dsl.repositories
import org.gradle.kotlin.dsl.withType
import org.gradle.testing.jacoco.tasks.JacocoCoverageVerification
import org.gradle.testing.jacoco.tasks.JacocoReport

class Io_github_briviria_java_conventions_gradle(
    target: Project,
    private val scriptReceiver: Project,
) : PrecompiledProjectScript(target) {
    // Comma-separated test tags to exclude, read from the `excludeTags` system property.
    val excludedTags: List<String> = scriptReceiver.providers.systemProperty("excludeTags")
        .map { value -> value.split(",").map(String::trim).filter(String::isNotEmpty) }
        .getOrElse(emptyList())

    // Convention settings exposed as typed providers.
    private val javaConventionsProviders =  scriptReceiver.javaConventionsProviders()
    val mavenLocalEnabled = javaConventionsProviders.mavenLocalEnabled
    val mavenCentralEnabled = javaConventionsProviders.mavenCentralEnabled
    val publishingConventionsEnabled = javaConventionsProviders.publishingConventionsEnabled
    val publishingGithubPackagesEnabled = javaConventionsProviders.publishingGithubPackagesEnabled
    val publishingGithubOwner = javaConventionsProviders.publishingGithubOwner
    val publishingGithubRepository = javaConventionsProviders.publishingGithubRepository
    val publishingPomName = javaConventionsProviders.publishingPomName
    val publishingPomDescription = javaConventionsProviders.publishingPomDescription
    val nullAwayAnnotatedPackages = javaConventionsProviders.nullAwayAnnotatedPackages
    val pitestEnabled = javaConventionsProviders.pitestEnabled
    val pitestTargetClasses = javaConventionsProviders.pitestTargetClasses
    val checkstyleConfigDir = javaConventionsProviders.checkstyleConfigDir
    val checkstyleConfigFile = javaConventionsProviders.checkstyleConfigFile
    val runtimeLauncher = javaConventionsProviders.runtimeLauncher

    // Supported baseline JDK for convention-built projects.
    val defaultJdkVersion = 25
    val minimumSupportedToolchainVersion = 21

    init {
        // Core and third-party plugins applied by these conventions.
        plugins {
            id("org.gradle.java")
            id("org.gradle.checkstyle")
            id("org.gradle.jacoco")
            id("com.diffplug.spotless")
            id("net.ltgt.errorprone")
        }

        scriptReceiver.java {
            sourceCompatibility = JavaVersion.toVersion(defaultJdkVersion)
            toolchain(javaToolchainConfiguration())
            withSourcesJar()
            withJavadocJar()
        }

        // This runs after evaluation so a toolchain set in the consumer's build script is what
        // gets checked. For example, a consumer setting 17 fails the build, while an unset version
        // passes.
        scriptReceiver.afterEvaluate {
            val configuredVersion = scriptReceiver.java.toolchain.languageVersion.orNull?.asInt()
            if (configuredVersion != null && configuredVersion < minimumSupportedToolchainVersion) {
                throw GradleException(
                    "Java toolchain languageVersion must be >= $minimumSupportedToolchainVersion. " +
                        "Configured: $configuredVersion. " +
                        "Checkstyle 14.x and Error Prone require toolchain JDK 21+."
                )
            }
        }

        scriptReceiver.repositories {
            // Both flags are read at configuration time, so changing them needs a fresh
            // configuration.
            if (mavenLocalEnabled.get()) {
                mavenLocal()
            }
            if (mavenCentralEnabled.get()) {
                mavenCentral()
            }
        }

        scriptReceiver.dependencies {
            // Baseline Java quality dependencies applied to every build using these conventions.
            compileOnly("org.jspecify:jspecify:1.0.1")
            testCompileOnly("org.jspecify:jspecify:1.0.1")
            compileOnly("org.jetbrains:annotations:26.1.0")
            testCompileOnly("org.jetbrains:annotations:26.1.0")
            compileOnly("com.google.errorprone:error_prone_annotations:2.50.0")
            testCompileOnly("com.google.errorprone:error_prone_annotations:2.50.0")
            compileOnly("org.projectlombok:lombok:1.18.48")
            testCompileOnly("org.projectlombok:lombok:1.18.48")
            annotationProcessor("org.projectlombok:lombok:1.18.48")
            testAnnotationProcessor("org.projectlombok:lombok:1.18.48")

            // Default test stack for convention-built projects.
            testImplementation("org.junit.jupiter:junit-jupiter:6.1.3")
            testImplementation("org.assertj:assertj-core:3.27.7")
            testRuntimeOnly("org.junit.platform:junit-platform-launcher:6.1.3")

            // Error Prone and NullAway static-analysis dependencies.
            errorprone("com.google.errorprone:error_prone_core:2.50.0")
            errorprone("com.uber.nullaway:nullaway:0.14.2")
        }

        scriptReceiver.spotless {
            isEnforceCheck = false
            java {
                removeUnusedImports()
                formatAnnotations()
            }
        }

        // Applying the plugin here triggers the `withId` block below.
        if (publishingConventionsEnabled.get()) {
            scriptReceiver.pluginManager.apply("maven-publish")
        }
        // This callback also fires when a consumer applies `maven-publish` itself. Returning early
        // leaves that consumer's publishing untouched when the conventions are off.
        scriptReceiver.plugins.withId("maven-publish") {
            if (!publishingConventionsEnabled.get()) {
                return@withId
            }

            scriptReceiver.extensions.configure<PublishingExtension>("publishing") {
                repositories {
                    if (publishingGithubPackagesEnabled.get()) {
                        // Generalized GitHub Packages convention so consumers only provide repository metadata and credentials.
                        maven {
                            name = "github"
                            url = URI.create("https://maven.pkg.github.com/${publishingGithubOwner.get()}/${publishingGithubRepository.get()}")
                            credentials {
                                // Lookup order is `gpr.user`, then `GITHUB_USERNAME`,
                                // `GITHUB_ACTOR`, `GITHUB_OWNER`. If none is set, the username
                                // stays null.
                                username = scriptReceiver.providers.gradleProperty("gpr.user")
                                    .orElse(scriptReceiver.providers.environmentVariable("GITHUB_USERNAME"))
                                    .orElse(scriptReceiver.providers.environmentVariable("GITHUB_ACTOR"))
                                    .orElse(scriptReceiver.providers.environmentVariable("GITHUB_OWNER"))
                                    .orNull
                                password = scriptReceiver.providers.gradleProperty("gpr.key")
                                    .orElse(scriptReceiver.providers.environmentVariable("GITHUB_TOKEN"))
                                    .orNull
                            }
                        }
                    }
                }

                publications.withType<MavenPublication> {
                    pom {
                        // The name is read at configuration time, while the description stays a
                        // lazy provider.
                        name.set(publishingPomName.get())
                        description.set(publishingPomDescription)
                    }
                }
            }
        }

        // Writes the bundled Checkstyle configuration; consumer files from the root project are passed in when present.
        val writeCheckstyleConfig = scriptReceiver.tasks.register<WriteCheckstyleConfigTask>("writeCheckstyleConfig") {
            description = "Writes bundled Checkstyle configuration to the build directory"
            outputDir.set(checkstyleConfigDir)
            // Consumer files come from the root project, so every subproject shares one config.
            // Their existence is checked at configuration time.
            val consumerCheckstyleConfig = scriptReceiver.rootProject.file("config/checkstyle/checkstyle.xml")
            val consumerSuppressions = scriptReceiver.rootProject.file("config/checkstyle/suppressions.xml")
            if (consumerCheckstyleConfig.exists()) {
                consumerCheckstyleFile.set(consumerCheckstyleConfig)
            }
            if (consumerSuppressions.exists()) {
                consumerSuppressionsFile.set(consumerSuppressions)
            }
        }

        scriptReceiver.checkstyle {
            toolVersion = "14.3.0"
        }

        scriptReceiver.tasks.withType<Checkstyle>().configureEach {
            dependsOn(writeCheckstyleConfig)
            configDirectory.set(checkstyleConfigDir)
            // The file path is fixed at configuration time, not on execution.
            configFile = checkstyleConfigFile.get()
            reports {
                xml.required.set(false)
                html.required.set(true)
            }
        }

        scriptReceiver.jacoco {
            toolVersion = "0.8.14"
        }

        // Mutation testing, applied only when enabled.
        if (pitestEnabled.get()) {
            // Applying the plugin here triggers the `withId` block below.
            scriptReceiver.pluginManager.apply("info.solidsoft.pitest")
        }
        scriptReceiver.plugins.withId("info.solidsoft.pitest") {
            if (!pitestEnabled.get()) {
                return@withId
            }

            scriptReceiver.extensions.configure<PitestPluginExtension> {
                pitestVersion.set("1.30.0")
                junit5PluginVersion.set("1.2.3")
                targetClasses.set(pitestTargetClasses)
                // Tests are selected with the same patterns as the mutated classes.
                targetTests.set(pitestTargetClasses)
                // Mutation runs skip the same tags that the test tasks exclude.
                excludedGroups.set(excludedTags)
                threads.set(Runtime.getRuntime().availableProcessors())
                outputFormats.set(listOf("HTML", "XML"))
                // Reports go to a fixed directory rather than a new timestamped one per run.
                timestampedReports.set(false)
                // The build fails if fewer than 95% of mutants are killed.
                mutationThreshold.set(95)
            }
        }

        scriptReceiver.tasks.withType<JavaExec>().configureEach {
            javaLauncher.set(runtimeLauncher)
        }

        scriptReceiver.tasks.withType<Test>().configureEach {
            useJUnitPlatform { applyDefaults() }
            javaLauncher.set(runtimeLauncher)
        }

        scriptReceiver.tasks.named<JacocoReport>("jacocoTestReport") {
            dependsOn(scriptReceiver.tasks.named("test"))
            reports {
                xml.required.set(true)
                html.required.set(true)
            }
        }

        scriptReceiver.tasks.withType<JavaCompile>().configureEach {
            // All compile tasks target the default JDK's release, matching `sourceCompatibility`.
            options.release.set(defaultJdkVersion)
            // NullAway's JSpecify mode needs type-use annotations attached to symbols read from
            // class files.
            options.compilerArgs.add("-XDaddTypeAnnotationsToSymbol=true")
            options.errorprone {
                // This turns on checks that are off by default as warnings. The `disable` calls
                // below then switch off specific ones after that.
                allDisabledChecksAsWarnings.set(true)
                disable("AnnotateFormatMethod")
                disable("CheckReturnValue")
                disable("ImmutableEnumChecker")
                disable("MissingSummary")
                disable("StringSplitter")

                error("NullAway")
                option("NullAway:CheckContracts", "true")
                option("NullAway:JSpecifyMode", "true")
                // NullAway reports as an error, and only for the packages listed here.
                option("NullAway:AnnotatedPackages", nullAwayAnnotatedPackages.get())
            }
        }

        // Error Prone, and so NullAway, is off for test sources. Only main code is held to the
        // null rules.
        scriptReceiver.tasks.named<JavaCompile>("compileTestJava") {
            options.errorprone {
                this.enabled.set(false)
            }
        }

        scriptReceiver.tasks.withType<JacocoCoverageVerification>().configureEach {
            // The coverage gate only runs when no test tags are excluded.
            enabled = excludedTags.isEmpty()

            dependsOn(scriptReceiver.tasks.test)
            violationRules {
                rule {
                    limit {
                        // Every class and every method must be hit by at least one test.
                        counter = "CLASS"
                        value = "MISSEDCOUNT"
                        maximum = BigDecimal("0")
                    }
                }

                rule {
                    limit {
                        counter = "METHOD"
                        value = "MISSEDCOUNT"
                        maximum = BigDecimal("0")
                    }
                }

                rule {
                    limit {
                        counter = "LINE"
                        value = "COVEREDRATIO"
                        // At least 95% of lines must be covered. For example, 200 lines allow at
                        // most 10 missed.
                        minimum = BigDecimal("0.95")
                    }
                }
            }
        }

        // Hooks belong to the checkout, so tasks are registered once, on the root project.
        if (scriptReceiver.project == scriptReceiver.rootProject) {
            // Git hook installation is wired only on the root project.
            val gitDirectory = scriptReceiver.layout.projectDirectory.file(".git")
            val sharedPreCommitHook = scriptReceiver.layout.projectDirectory.file("scripts/git-hooks/pre-commit")
            val generatedPreCommitHook = scriptReceiver.layout.buildDirectory.file("generated/git-hooks/pre-commit")
            val gitDirectoryExists = scriptReceiver.providers.provider { gitDirectory.asFile.exists() }
            val writePreCommitHook = scriptReceiver.tasks.register("writePreCommitHook") {
                description = "Writes the git pre-commit hook with normalized line endings"
                // The task is skipped outside a git checkout or when the shared hook script is
                // absent.
                onlyIf {
                    gitDirectoryExists.get() && sharedPreCommitHook.asFile.exists()
                }
                inputs.files(sharedPreCommitHook)
                // Declared input and output let Gradle skip the task while the shared hook is
                // unchanged.
                outputs.file(generatedPreCommitHook)
                doLast {
                    val hookContents = sharedPreCommitHook.asFile.readText()
                    val hookFile = generatedPreCommitHook.get().asFile
                    // CRLF becomes LF, since a `\r` left after the shebang breaks the interpreter
                    // lookup when the hook runs.
                    hookFile.writeText(hookContents.replace("\r\n", "\n"))
                    // `ownerOnly = false` makes the hook executable for every user, not only the
                    // owner.
                    hookFile.setExecutable(true, false)
                }
            }
            val hooksDir = scriptReceiver.provider(HooksDirCallable(gitDirectory, scriptReceiver))
            scriptReceiver.tasks.register("installGitHooks", Copy::class.java) {
                description = "Copies git hooks from the conventions plugin to .git/hooks"
                dependsOn(writePreCommitHook)
                // When the project is not a git checkout (for example exported source), skip hook copy gracefully.
                onlyIf {
                    gitDirectoryExists.get()
                }
                from(scriptReceiver.provider {
                    if (sharedPreCommitHook.asFile.exists()) {
                        sharedPreCommitHook
                    } else {
                        generatedPreCommitHook
                    }
                }) {
                    // The mode is set on the copy, so the installed hook is executable whatever
                    // mode the source file has.
                    filePermissions {
                        unix("rwxr-xr-x")
                    }
                }
                into(hooksDir)
            }

            scriptReceiver.tasks.named("build") {
                // Every `build` reinstalls the hooks.
                dependsOn("installGitHooks")
            }

            scriptReceiver.tasks.register("setupProject") {
                description = "Bootstraps local project prerequisites and verifies setup"
                dependsOn("installGitHooks")
            }
        }

        scriptReceiver.tasks.named("check") {
            // This adds coverage verification to `check`. When disabled, the task is still in the
            // graph but skipped.
            dependsOn(scriptReceiver.tasks.withType<JacocoCoverageVerification>())
        }
    }

    /**
     * This returns a configuration block for `toolchain(...)` rather than applying it directly.
     */
    private fun javaToolchainConfiguration(): JavaToolchainSpec.() -> Unit = {
        languageVersion.set(JavaLanguageVersion.of(defaultJdkVersion))
    }

    private fun JUnitPlatformOptions.applyDefaults() {
        // `excludeTags` is called only when there is something to exclude.
        if (excludedTags.isNotEmpty()) {
            excludeTags(*excludedTags.toTypedArray())
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            runCompiledScript(Io_github_briviria_java_conventions_gradle::class.java, *args)
        }
    }
}
