/*
 * Tests the Maven publishing conventions: the POM built from the owner and project, when the
 * GitHubPackages repository is added, and the switch that turns publishing off. `pom` evaluates a
 * project named `demo` with a description, runs the POM task's actions, and reads the generated
 * file. The property pairs `owner` and `githubPackages` are combined per test to select each case.
 */
import org.gradle.api.artifacts.repositories.MavenArtifactRepository
import org.gradle.api.publish.PublishingExtension
import org.gradle.api.publish.ivy.IvyPublication
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PublishingTest {
    private val owner = "briviria.conventions.publishing.github.owner" to "octo"
    private val githubPackages = "briviria.conventions.publishing.githubPackages.enabled" to "true"

    private fun pom(vararg properties: Pair<String, Any>): String {
        // The description is set before apply, so the POM description fallback picks it up.
        val project = conventionsProject(*properties) { it.description = "A demo library" }.evaluated()
        // `execute` runs only this task's actions, writing `pom-default.xml` under
        // `publications/mavenJava` in the build directory.
        project.execute("generatePomFileForMavenJavaPublication")
        return project.layout.buildDirectory.file("publications/mavenJava/pom-default.xml").get().asFile.readText()
    }

    /**
     * `findByName` gives `null` when no such repository exists, and the nullable cast keeps it.
     */
    private fun githubPackagesRepository(vararg properties: Pair<String, Any>) =
        conventionsProject(*properties).extensions.getByType(PublishingExtension::class.java)
            .repositories.findByName("GitHubPackages") as MavenArtifactRepository?

    @Test
    fun `the POM holds name, description, URL, MIT licence, developer and SCM from the owner`() {
        // Every URL joins the owner with the repository fallback, the root project name `demo`.
        val pom = pom(owner)
        for (element in listOf(
            "<name>demo</name>",
            "<description>A demo library</description>",
            "<url>https://github.com/octo/demo</url>",
            "<name>The MIT License</name>",
            "<id>octo</id>",
            "<url>https://github.com/octo</url>",
            "<connection>scm:git:https://github.com/octo/demo.git</connection>",
            "<developerConnection>scm:git:ssh://git@github.com/octo/demo.git</developerConnection>",
        )) {
            assertTrue(element in pom, element)
        }
    }

    @Test
    fun `without an owner the POM has no URL, developer or SCM, and no GitHub repository is added`() {
        // GitHub Packages is enabled but the owner is unset, so no URL, developer or SCM appears.
        val pom = pom(githubPackages)
        assertTrue("<name>The MIT License</name>" in pom)
        for (element in listOf("github.com", "<developers>", "<scm>")) {
            assertFalse(element in pom, element)
        }
        // Enabling GitHub Packages alone does not add the repository.
        assertNull(githubPackagesRepository(githubPackages))
    }

    @Test
    fun `the GitHubPackages repository is added only when enabled with an owner`() {
        // An owner alone is not enough; both settings are needed.
        assertNull(githubPackagesRepository(owner))
        assertEquals("https://maven.pkg.github.com/octo/demo", githubPackagesRepository(owner, githubPackages)!!.url.toString())
    }

    @Test
    fun `with the conventions off nothing is published, even when the build applies maven-publish`() {
        // With publishing off, the plugin does not apply `maven-publish` itself.
        val off = "briviria.conventions.publishing.enabled" to "false"
        assertFalse(conventionsProject(off).plugins.hasPlugin("maven-publish"))
        // If the build applies `maven-publish` itself, it still gets no publications.
        val project = conventionsProject(off).also { it.pluginManager.apply("maven-publish") }
        assertTrue(project.extensions.getByType(PublishingExtension::class.java).publications.isEmpty())
    }

    @Test
    fun `a mavenJava publication of another type fails the build`() {
        val failure = assertThrows(Exception::class.java) {
            // The Ivy publication named `mavenJava` exists before the plugin applies, so the
            // plugin finds that name taken by the wrong type and fails.
            conventionsProject {
                it.pluginManager.apply("ivy-publish")
                it.extensions.getByType(PublishingExtension::class.java).publications.create("mavenJava", IvyPublication::class.java)
            }
        }
        // The message ends with Gradle's runtime class name for the Ivy publication, so it depends
        // on that internal name.
        val message = "Publication 'mavenJava' exists but is not a MavenPublication (" +
            "org.gradle.api.publish.ivy.internal.publication.DefaultIvyPublication_Decorated)"
        assertTrue(message in failure.messages())
    }
}
