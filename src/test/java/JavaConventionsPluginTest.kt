/*
 * Tests what applying the plugin by id sets up on a fresh project: plugins, toolchain and compile
 * release, repositories, baseline dependencies, test options, Error Prone and Pitest. Tests that
 * read task or toolchain values evaluate the project first. The repository, dependency and Pitest
 * tests read state right after apply. Failures are matched with `messages()`, since Gradle wraps
 * the thrown message in outer exceptions.
 */
import info.solidsoft.gradle.pitest.PitestPluginExtension
import net.ltgt.gradle.errorprone.errorprone
import org.gradle.api.artifacts.repositories.MavenArtifactRepository
import org.gradle.api.plugins.JavaPluginExtension
import org.gradle.api.tasks.JavaExec
import org.gradle.api.tasks.compile.JavaCompile
import org.gradle.api.tasks.testing.Test as TestTask
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions
import org.gradle.jvm.toolchain.JavaLanguageVersion
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class JavaConventionsPluginTest {
    @Test
    fun `applies the plugins, toolchain 25, sources and javadoc jars and release 25`() {
        val project = conventionsProject().evaluated()
        for (id in listOf("java", "checkstyle", "jacoco", "com.diffplug.spotless", "net.ltgt.errorprone")) {
            assertTrue(project.plugins.hasPlugin(id), id)
        }
        val java = project.extensions.getByType(JavaPluginExtension::class.java)
        assertEquals(25, java.toolchain.languageVersion.get().asInt())
        assertTrue(project.tasks.names.containsAll(listOf("sourcesJar", "javadocJar")))
        val compiles = project.tasks.withType(JavaCompile::class.java)
        // Only the main and test source sets exist, so there are exactly two compile tasks.
        assertEquals(setOf("compileJava", "compileTestJava"), compiles.names)
        for (compile in compiles) {
            assertEquals(25, compile.options.release.get())
            assertTrue("-XDaddTypeAnnotationsToSymbol=true" in compile.options.compilerArgs)
        }
    }

    @Test
    fun `a toolchain below 21 fails on evaluation, 21 passes`() {
        // The toolchain is changed after apply but before evaluation, so the version check at
        // evaluation sees the consumer's value.
        fun withToolchain(version: Int) = conventionsProject().also {
            it.extensions.getByType(JavaPluginExtension::class.java).toolchain.languageVersion.set(JavaLanguageVersion.of(version))
        }
        // `messages()` walks the cause chain, so the exact text may sit at any depth.
        val failure = assertThrows(Exception::class.java) { withToolchain(17).evaluated() }
        val message = "Java toolchain languageVersion must be >= 21. Configured: 17. " +
            "Checkstyle 14.x and Error Prone require toolchain JDK 21+."
        assertTrue(message in failure.messages())
        // 21 passes, showing the bound is inclusive.
        withToolchain(21).evaluated()
    }

    @Test
    fun `Maven Central by default, Maven Local instead when the properties say so`() {
        // Read without evaluation; `MavenRepo` and `MavenLocal` are the names Gradle gives
        // `mavenCentral()` and `mavenLocal()`.
        fun repositories(vararg properties: Pair<String, Any>) =
            conventionsProject(*properties).repositories.map { (it as MavenArtifactRepository).name }
        // By default, Maven Central is on and Maven Local is off.
        assertEquals(listOf("MavenRepo"), repositories())
        assertEquals(
            listOf("MavenLocal"),
            repositories(
                "briviria.conventions.repositories.mavenLocal.enabled" to "true",
                "briviria.conventions.repositories.mavenCentral.enabled" to "false",
            ),
        )
    }

    @Test
    fun `baseline dependencies land in their configurations`() {
        val project = conventionsProject()
        // Dependencies become `group:name:version` strings in a set, so order and duplicates don't
        // matter.
        fun coordinates(configuration: String) =
            project.configurations.getByName(configuration).dependencies.map { "${it.group}:${it.name}:${it.version}" }.toSet()
        val annotations = setOf(
            "org.jspecify:jspecify:1.0.1",
            "org.jetbrains:annotations:26.1.0",
            "com.google.errorprone:error_prone_annotations:2.50.0",
            "org.projectlombok:lombok:1.18.48",
        )
        // Main and test code get the same compile-only annotations.
        assertEquals(annotations, coordinates("compileOnly"))
        assertEquals(annotations, coordinates("testCompileOnly"))
        assertEquals(setOf("org.projectlombok:lombok:1.18.48"), coordinates("annotationProcessor"))
        assertEquals(setOf("org.projectlombok:lombok:1.18.48"), coordinates("testAnnotationProcessor"))
        assertEquals(
            setOf("org.junit.jupiter:junit-jupiter:6.1.3", "org.assertj:assertj-core:3.27.7"),
            coordinates("testImplementation"),
        )
        assertEquals(setOf("org.junit.platform:junit-platform-launcher:6.1.3"), coordinates("testRuntimeOnly"))
        assertEquals(
            setOf("com.google.errorprone:error_prone_core:2.50.0", "com.uber.nullaway:nullaway:0.14.2"),
            coordinates("errorprone"),
        )
    }

    @Test
    fun `excluded tags reach JUnit Platform and Pitest, and test tasks get the runtime launcher`() {
        // System properties are JVM-wide, so this is set just around evaluation and cleared in
        // `finally`. The blank middle entry of `"slow, ,flaky"` is dropped, giving `slow` and
        // `flaky`.
        System.setProperty("excludeTags", "slow, ,flaky")
        val project = try {
            conventionsProject("briviria.conventions.pitest.enabled" to "true").evaluated()
        } finally {
            System.clearProperty("excludeTags")
        }
        val test = project.tasks.withType(TestTask::class.java).getByName("test")
        assertEquals(setOf("slow", "flaky"), (test.options as JUnitPlatformOptions).excludeTags)
        assertEquals(setOf("slow", "flaky"), project.extensions.getByType(PitestPluginExtension::class.java).excludedGroups.get())
        // The test launcher matches the toolchain version.
        assertEquals(25, test.javaLauncher.get().metadata.languageVersion.asInt())
        // `run` is registered only after evaluation and still gets the launcher, so the convention
        // also reaches exec tasks created later.
        val run = project.tasks.register("run", JavaExec::class.java).get()
        assertEquals(25, run.javaLauncher.get().metadata.languageVersion.asInt())
    }

    @Test
    fun `Error Prone holds main code to NullAway for the configured packages and is off for tests`() {
        val project = conventionsProject().evaluated()
        val main = project.tasks.withType(JavaCompile::class.java).getByName("compileJava").options.errorprone
        assertTrue(main.enabled.get())
        assertTrue(
            main.errorproneArgs.get().containsAll(
                listOf("-Xep:NullAway:ERROR", "-XepOpt:NullAway:AnnotatedPackages=com.example"),
            ),
        )
        // Only checks set to `OFF` are compared, as an exact map, so adding or removing a disabled
        // check fails this test, while other severities are ignored.
        assertEquals(
            listOf("AnnotateFormatMethod", "CheckReturnValue", "ImmutableEnumChecker", "MissingSummary", "StringSplitter")
                .associateWith { "OFF" },
            main.checks.get().filterValues { it.name == "OFF" }.mapValues { it.value.name },
        )
        val test = project.tasks.withType(JavaCompile::class.java).getByName("compileTestJava").options.errorprone
        // Test sources are compiled without Error Prone.
        assertFalse(test.enabled.get())
    }

    @Test
    fun `configuring a compile task fails without the NullAway packages`() {
        // `setup` runs after `conventionsProject` sets the packages, so this `null` overrides
        // them; the fallback is also `null`, leaving the provider empty.
        val project = conventionsProject { it.extensions.extraProperties.set("briviria.conventions.nullaway.annotatedPackages", null) }
        // `getByName` realizes and configures the task, and that configuration reads the empty
        // provider and fails.
        val failure = assertThrows(Exception::class.java) { project.tasks.getByName("compileJava") }
        assertTrue(failure.messages().any { it.orEmpty().contains("has no value available") })
    }

    @Test
    fun `Pitest is applied and configured only when enabled`() {
        assertFalse(conventionsProject().plugins.hasPlugin("info.solidsoft.pitest"))
        // The group is set before apply, so the target fallback of group plus `.*` gives
        // `com.example.*` for both classes and tests.
        val project = conventionsProject("briviria.conventions.pitest.enabled" to "true") { it.group = "com.example" }
        val pitest = project.extensions.getByType(PitestPluginExtension::class.java)
        assertEquals(setOf("com.example.*"), pitest.targetClasses.get())
        assertEquals(setOf("com.example.*"), pitest.targetTests.get())
        assertEquals(95, pitest.mutationThreshold.get())
        assertEquals("1.30.0", pitest.pitestVersion.get())
    }
}
