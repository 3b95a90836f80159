import com.diffplug.gradle.spotless.SpotlessExtension
import com.diffplug.gradle.spotless.SpotlessTask
import org.gradle.api.plugins.quality.Checkstyle
import org.gradle.api.plugins.quality.CheckstyleExtension
import org.gradle.testing.jacoco.plugins.JacocoPluginExtension
import org.gradle.testing.jacoco.tasks.JacocoCoverageVerification
import org.gradle.testing.jacoco.tasks.JacocoReport
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class QualityToolsTest {
    /**
     * Reads a resource under the package path from the test classpath; the !! throws if it is
     * missing, so the test fails instead of comparing against null.
     */
    private fun bundled(name: String) = javaClass.getResource("/io/github/briviria/gradleconventions/$name")!!.readText()

    @Test
    fun `Spotless does not enforce check, and formats Java with the root LICENSE_HEADER when present`() {
        // Builds a fresh project on each call, so the header file from one case never reaches the
        // other, and checks that enforceCheck is off in both cases.
        fun steps(withHeader: Boolean): List<String> {
            val project = conventionsProject {
                if (withHeader) it.file("LICENSE_HEADER").writeText("/* Demo */\n")
            }.evaluated()
            assertFalse(project.extensions.getByType(SpotlessExtension::class.java).isEnforceCheck)
            return (project.tasks.getByName("spotlessJava") as SpotlessTask).stepsInternalRoundtrip.steps.map { it.name }
        }
        val steps = listOf(
            "removeUnusedImports",
            "trimTrailingWhitespace",
            "endWithNewline",
            "No line break between type annotation and type",
        )
        assertEquals(steps, steps(withHeader = false))
        // With a header, the expected list is removeUnusedImports, trimTrailingWhitespace,
        // endWithNewline, then the LicenseHeaderStep class name, then the annotation step, so the
        // header step must sit just before the last step.
        assertEquals(steps.take(3) + "com.diffplug.spotless.generic.LicenseHeaderStep" + steps.last(), steps(withHeader = true))
    }

    @Test
    fun `writeCheckstyleConfig writes the bundled files, which the Checkstyle tasks read`() {
        val project = conventionsProject().evaluated()
        // The task has to run before the directory holds anything to read.
        project.execute("writeCheckstyleConfig")
        val directory = project.layout.buildDirectory.dir("checkstyle").get().asFile
        assertEquals(bundled("checkstyle.xml"), directory.resolve("checkstyle.xml").readText())
        assertEquals(bundled("suppressions.xml"), directory.resolve("suppressions.xml").readText())
        val checkstyle = project.extensions.getByType(CheckstyleExtension::class.java)
        assertEquals("14.3.0", checkstyle.toolVersion)
        assertEquals(0, checkstyle.maxWarnings)
        for (task in project.tasks.withType(Checkstyle::class.java).toList()) {
            assertEquals(directory.resolve("checkstyle.xml"), task.configFile)
            assertEquals(directory, task.configDirectory.get().asFile)
            assertTrue(task.reports.xml.required.get() && task.reports.html.required.get())
            assertTrue(project.tasks.getByName("writeCheckstyleConfig") in task.taskDependencies.getDependencies(task))
        }
    }

    @Test
    fun `writeCheckstyleConfig copies the root project's own files when present`() {
        // The files are written before evaluation, and the output is expected to match their
        // contents rather than the bundled resources.
        val project = conventionsProject {
            it.file("config/checkstyle").mkdirs()
            it.file("config/checkstyle/checkstyle.xml").writeText("<own-config/>")
            it.file("config/checkstyle/suppressions.xml").writeText("<own-suppressions/>")
        }.evaluated()
        project.execute("writeCheckstyleConfig")
        val directory = project.layout.buildDirectory.dir("checkstyle").get().asFile
        assertEquals("<own-config/>", directory.resolve("checkstyle.xml").readText())
        assertEquals("<own-suppressions/>", directory.resolve("suppressions.xml").readText())
    }

    @Test
    fun `JaCoCo reports after test and its verification rules gate check`() {
        val project = conventionsProject().evaluated()
        assertEquals("0.8.15", project.extensions.getByType(JacocoPluginExtension::class.java).toolVersion)
        val report = project.tasks.getByName("jacocoTestReport") as JacocoReport
        assertTrue(project.tasks.getByName("test") in report.taskDependencies.getDependencies(report))
        assertTrue(report.reports.xml.required.get() && report.reports.html.required.get())
        val verification = project.tasks.getByName("jacocoTestCoverageVerification") as JacocoCoverageVerification
        assertTrue(verification.enabled)
        // Each limit is rendered as counter, value, then min when a minimum is set or else max.
        // For example, LINE, COVEREDRATIO and 0.95 give "LINE COVEREDRATIO min 0.95". Comparing
        // sets ignores their order and which rule holds each limit.
        assertEquals(
            setOf(
                "CLASS MISSEDCOUNT max 0",
                "METHOD MISSEDCOUNT max 0",
                "LINE COVEREDRATIO min 0.95",
                "INSTRUCTION COVEREDRATIO min 0.85",
            ),
            verification.violationRules.rules.flatMap { rule ->
                rule.limits.map { "${it.counter} ${it.value} " + (it.minimum?.let { min -> "min $min" } ?: "max ${it.maximum}") }
            }.toSet(),
        )
        val check = project.tasks.getByName("check")
        assertTrue(verification in check.taskDependencies.getDependencies(check))
    }

    @Test
    fun `coverage verification is disabled when test tags are excluded`() {
        // Set before the project is built, so it is in place when the project is evaluated.
        System.setProperty("excludeTags", "slow")
        try {
            assertFalse(conventionsProject().evaluated().tasks.getByName("jacocoTestCoverageVerification").enabled)
        } finally {
            // Cleared in finally so later tests in the same JVM do not see the property, even if
            // the assertion fails.
            System.clearProperty("excludeTags")
        }
    }
}
