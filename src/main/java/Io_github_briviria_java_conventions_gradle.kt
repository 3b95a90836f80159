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

import io.github.briviria.gradleconventions.WriteCheckstyleConfigTask
import io.github.briviria.gradleconventions.javaConventionsProviders

import java.math.BigDecimal

import kotlin.script.experimental.jvm.runCompiledScript

import net.ltgt.gradle.errorprone.errorprone

import org.gradle.api.GradleException
import org.gradle.api.JavaVersion
import org.gradle.api.Project
import org.gradle.api.plugins.quality.Checkstyle
import org.gradle.api.publish.PublishingExtension
import org.gradle.api.tasks.Copy
import org.gradle.api.tasks.JavaExec
import org.gradle.api.tasks.compile.JavaCompile
import org.gradle.api.tasks.testing.Test
import org.gradle.kotlin.dsl.dependencies
import org.gradle.kotlin.dsl.named
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript
import org.gradle.kotlin.dsl.register
import org.gradle.kotlin.dsl.repositories
import org.gradle.kotlin.dsl.withType
import org.gradle.testing.jacoco.tasks.JacocoCoverageVerification
import org.gradle.testing.jacoco.tasks.JacocoReport

/**
 * Everything is configured through scriptReceiver. Kotlin runs property initializers and init
 * blocks in declaration order, so every val below is set before the init block reads it.
 */
class Io_github_briviria_java_conventions_gradle(
    target: Project,
    private val scriptReceiver: Project,
) : PrecompiledProjectScript(target) {
    // Comma-separated test tags to exclude, read from the `excludeTags` system property.
    val excludedTags: List<String> = scriptReceiver.providers.systemProperty("excludeTags")
        .map(ExcludedTagsTransformer)
        .getOrElse(emptyList())

    // Convention settings exposed as typed providers.
    private val javaConventionsProviders = scriptReceiver.javaConventionsProviders()
    /**
     * These are public vals, so anything handed this instance through
     * this@Io_github_briviria_java_conventions_gradle can read them.
     */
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
    /**
     * Checked only in afterEvaluate below. For example, a toolchain of 17 throws, 21 passes, and
     * an unset toolchain gives null and is not checked.
     */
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

        // sourceCompatibility comes from defaultJdkVersion, so 25 becomes
        // JavaVersion.toVersion(25). The toolchain itself is set by ToolchainConfig, which is
        // given this instance.
        scriptReceiver.java {
            sourceCompatibility = JavaVersion.toVersion(defaultJdkVersion)
            toolchain(ToolchainConfig(this@Io_github_briviria_java_conventions_gradle))
            withSourcesJar()
            withJavadocJar()
        }

        // Deferred to afterEvaluate so that the check sees a languageVersion the consumer's build
        // script set after these conventions were applied; checking in init would see only the
        // convention's own value.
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

        // get() runs at plugin application, so both flags must be resolvable then. If both are
        // false, the conventions add no repository.
        scriptReceiver.repositories {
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
            // compileOnly puts Lombok's annotations on the compile classpath, but its processor
            // runs only from the annotationProcessor paths, so each source set gets both.
            annotationProcessor("org.projectlombok:lombok:1.18.48")
            testAnnotationProcessor("org.projectlombok:lombok:1.18.48")

            // Default test stack for convention-built projects.
            testImplementation("org.junit.jupiter:junit-jupiter:6.1.3")
            testImplementation("org.assertj:assertj-core:3.27.7")
            // Only the test runtime needs the launcher, where Gradle uses it to start the JUnit
            // Platform.
            testRuntimeOnly("org.junit.platform:junit-platform-launcher:6.1.3")

            // Error Prone and NullAway static-analysis dependencies.
            errorprone("com.google.errorprone:error_prone_core:2.50.0")
            errorprone("com.uber.nullaway:nullaway:0.14.2")
        }

        scriptReceiver.spotless(SpotlessConfig(scriptReceiver, this@Io_github_briviria_java_conventions_gradle))
        scriptReceiver.spotless {
            isEnforceCheck = false
            java {
                formatAnnotations()
            }
        }

        if (publishingConventionsEnabled.get()) {
            scriptReceiver.pluginManager.apply("maven-publish")
        }
        // withId fires whenever maven-publish is applied, or at once if it already is, including
        // when the consumer applies it. The flag is checked again here so that a consumer-applied
        // plugin is left unconfigured when the conventions are disabled.
        scriptReceiver.plugins.withId("maven-publish") {
            if (!publishingConventionsEnabled.get()) {
                return@withId
            }

            scriptReceiver.extensions.configure<PublishingExtension>("publishing", PublishingConfigAction(this@Io_github_briviria_java_conventions_gradle, scriptReceiver))
        }

        // Writes the bundled Checkstyle configuration; consumer files from the root project are passed in when present.
        val writeCheckstyleConfig = scriptReceiver.tasks.register<WriteCheckstyleConfigTask>("writeCheckstyleConfig") {
            description = "Writes bundled Checkstyle configuration to the build directory"
            outputDir.set(checkstyleConfigDir)
            val consumerCheckstyleConfig = scriptReceiver.rootProject.file("config/checkstyle/checkstyle.xml")
            val consumerSuppressions = scriptReceiver.rootProject.file("config/checkstyle/suppressions.xml")
            if (consumerCheckstyleConfig.exists()) {
                consumerCheckstyleFile.set(consumerCheckstyleConfig)
            }
            if (consumerSuppressions.exists()) {
                consumerSuppressionsFile.set(consumerSuppressions)
            }
        }

        scriptReceiver.checkstyle(CheckstyleSettings)

        scriptReceiver.tasks.withType<Checkstyle>().configureEach {
            dependsOn(writeCheckstyleConfig)
            configDirectory.set(checkstyleConfigDir)
            configFile = checkstyleConfigFile.get()
            reports(CheckstyleReportsSettings)
        }

        scriptReceiver.jacoco(JacocoToolVersion)

        // Mutation testing, applied only when enabled.
        if (pitestEnabled.get()) {
            scriptReceiver.pluginManager.apply("info.solidsoft.pitest")
        }
        // Same double guard as the publishing block: applying pitest by hand does nothing here
        // when pitestEnabled is false.
        scriptReceiver.plugins.withId("info.solidsoft.pitest") {
            if (!pitestEnabled.get()) {
                return@withId
            }

            scriptReceiver.extensions.configure(PitestExtensionType) {
                pitestVersion.set("1.30.0")
                junit5PluginVersion.set("1.2.3")
                targetClasses.set(pitestTargetClasses)
                // Tests are selected with the same patterns as the mutated classes.
                targetTests.set(pitestTargetClasses)
                excludedGroups.set(excludedTags)
                // The thread count is taken on the machine that configures the build; an 8-core
                // host gives 8 threads. Runs whose mutation score falls below 95 fail.
                threads.set(Runtime.getRuntime().availableProcessors())
                outputFormats.set(listOf("HTML", "XML"))
                timestampedReports.set(false)
                mutationThreshold.set(95)
            }
        }

        // JavaExec and Test tasks run on runtimeLauncher, which can be a different JDK from the
        // compile toolchain.
        scriptReceiver.tasks.withType<JavaExec>().configureEach {
            javaLauncher.set(runtimeLauncher)
        }

        scriptReceiver.tasks.withType<Test>().configureEach {
            useJUnitPlatform(JUnitPlatformExcludedTags(this@Io_github_briviria_java_conventions_gradle))
            javaLauncher.set(runtimeLauncher)
        }

        scriptReceiver.tasks.named("jacocoTestReport", JacocoReport::class.java, JacocoReportConfig(scriptReceiver))

        // Every JavaCompile task, including compileTestJava, gets release 25 and these Error Prone
        // settings before DisableErrorProne adjusts the test compile below.
        scriptReceiver.tasks.withType<JavaCompile>().configureEach {
            options.release.set(defaultJdkVersion)
            options.compilerArgs.add("-XDaddTypeAnnotationsToSymbol=true")
            options.errorprone(ErrorProneConfig(this@Io_github_briviria_java_conventions_gradle))
            options.errorprone {
                // allDisabledChecksAsWarnings turns on checks that are off by default as warnings.
                // The explicit disable calls then turn off these five by name.
                allDisabledChecksAsWarnings.set(true)
                disable("AnnotateFormatMethod")
                disable("CheckReturnValue")
                disable("ImmutableEnumChecker")
                disable("MissingSummary")
                disable("StringSplitter")

                // NullAway runs in JSpecify mode and also checks method contracts, matching the
                // jspecify annotations added as compileOnly above.
                option("NullAway:CheckContracts", "true")
                option("NullAway:JSpecifyMode", "true")
            }
        }

        // named with an action throws if compileTestJava is absent, which the java plugin applied
        // above prevents.
        scriptReceiver.tasks.named("compileTestJava", JavaCompile::class.java, DisableErrorProne)

        scriptReceiver.tasks.withType<JacocoCoverageVerification>().configureEach {
            // The coverage gate only runs when no test tags are excluded.
            enabled = excludedTags.isEmpty()

            dependsOn(scriptReceiver.tasks.test)
            violationRules(ViolationRulesConfig)
            violationRules {
                rule {
                    limit {
                        // A MISSEDCOUNT of 0 means every class must be touched by at least one
                        // test, and the METHOD rule below means the same for every method.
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
                        // The ratio of covered lines must be at least 0.95. With 200 lines, 190
                        // covered passes and 189 covered (0.945) fails.
                        minimum = BigDecimal("0.95")
                    }
                }
            }
        }

        // Subprojects applying these conventions skip this block, so the hook tasks exist only
        // once per build.
        if (scriptReceiver.project == scriptReceiver.rootProject) {
            // Git hook installation is wired only on the root project.
            val gitDirectory = scriptReceiver.layout.projectDirectory.file(".git")
            val sharedPreCommitHook = scriptReceiver.layout.projectDirectory.file("scripts/git-hooks/pre-commit")
            val generatedPreCommitHook = scriptReceiver.layout.buildDirectory.file("generated/git-hooks/pre-commit")
            // The provider defers the existence check until a task asks for it, so a .git created
            // after configuration is still seen.
            val gitDirectoryExists = scriptReceiver.providers.provider(GitExistsCallable(gitDirectory))
            val writePreCommitHook = scriptReceiver.tasks.register(
                "writePreCommitHook",
                WritePreCommitHookAction(generatedPreCommitHook, gitDirectoryExists, sharedPreCommitHook),
            )
            val hooksDir = scriptReceiver.provider(HooksDirCallable(gitDirectory, scriptReceiver))
            scriptReceiver.tasks.register("installGitHooks", Copy::class.java) {
                description = "Copies git hooks from the conventions plugin to .git/hooks"
                dependsOn(writePreCommitHook)
                // When the project is not a git checkout (for example exported source), skip hook copy gracefully.
                onlyIf(GitExistsSpec(gitDirectoryExists))
                // HookSourceCallable picks between the shared and the generated hook when the copy
                // resolves its sources. writePreCommitHook runs first through dependsOn.
                from(scriptReceiver.provider(HookSourceCallable(sharedPreCommitHook, generatedPreCommitHook)), CopyFromConfig)
                into(hooksDir)
            }

            // Every root build therefore tries to install hooks, and GitExistsSpec skips the copy
            // outside a git checkout.
            scriptReceiver.tasks.named("build", DependsOnInstallGitHooks)

            scriptReceiver.tasks.register("setupProject", SetupProjectAction)
        }

        scriptReceiver.tasks.named("check") {
            // check depends on every coverage verification task. A task disabled by excluded tags
            // is then reported as skipped rather than failing check.
            dependsOn(scriptReceiver.tasks.withType<JacocoCoverageVerification>())
        }
    }

    /**
     * main hands this class and the command-line arguments to runCompiledScript, which runs the
     * class as a compiled script.
     */
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            runCompiledScript(Io_github_briviria_java_conventions_gradle::class.java, *args)
        }
    }
}
