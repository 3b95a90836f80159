/*
 * Tests the git hook tasks on real temporary projects: where `installGitHooks` copies to, when the
 * hook tasks skip, what `setupProject` prints, and which project gets them. Each project comes
 * from `conventionsProject`. `checkout` adds a `.git` directory before the plugin is applied, so
 * the default hooks folder applies. Tasks are run by calling their actions directly, never through
 * Gradle's scheduler.
 */
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermissions
import org.gradle.api.Project
import org.gradle.api.internal.TaskInternal
import org.gradle.api.tasks.Copy
import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GitHooksTest {
    /**
     * This is the same resource `GitHooks.bundledPreCommitHook` reads, found by its absolute
     * classpath path.
     */
    private val bundledHook = javaClass.getResource("/io/github/briviria/gradleconventions/pre-commit")!!.readText()

    /**
     * The setup lambda runs before the plugin is applied, so the `.git` marker exists when the
     * hook tasks are configured.
     */
    private fun checkout(setup: (Project) -> Unit = {}) =
        conventionsProject { it.file(".git").mkdirs(); setup(it) }.evaluated()

    /**
     * This asks the task's `onlyIf` spec directly without running anything; false means Gradle
     * would skip the task.
     */
    private fun Project.runs(name: String) = (tasks.getByName(name) as TaskInternal).let { it.onlyIf.isSatisfiedBy(it) }

    private fun Project.setUp(): String {
        val output = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(output, true))
        try {
            // `execute` does not run dependencies, so the three tasks are listed in dependency
            // order.
            execute("writePreCommitHook", "installGitHooks", "setupProject")
        } finally {
            // Restoring in `finally` keeps `System.out` from staying redirected when a task
            // throws.
            System.setOut(console)
        }
        return output.toString()
    }

    @Test
    fun `setupProject installs the bundled hook, executable, and says so`() {
        val project = checkout()
        assertEquals("Project setup completed!\nGit hooks installed in .git/hooks/\n", project.setUp())
        val hook = project.file(".git/hooks/pre-commit")
        assertEquals(bundledHook, hook.readText())
        // `getPosixFilePermissions` throws on a filesystem without POSIX attributes, so this check
        // only runs on such systems.
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(hook.toPath())))
    }

    @Test
    fun `a project hook in scripts-git-hooks is installed instead of the bundled one`() {
        val project = checkout {
            it.file("scripts/git-hooks").mkdirs()
            it.file("scripts/git-hooks/pre-commit").writeText("#!/bin/sh\nexit 0\n")
        }
        // A project hook makes the writer skip, but `installGitHooks` still runs and copies the
        // project's own file.
        assertFalse(project.runs("writePreCommitHook"))
        project.execute("installGitHooks")
        assertEquals("#!/bin/sh\nexit 0\n", project.file(".git/hooks/pre-commit").readText())
    }

    @Test
    fun `a worktree's git file sends hooks to the main git directory`() {
        val main = Files.createTempDirectory("main").toFile().resolve(".git")
        val project = conventionsProject {
            // For example, `<tmp>/.git/worktrees/feature` is walked up to `<tmp>/.git`, so hooks
            // land in `<tmp>/.git/hooks`.
            it.file(".git").writeText("gitdir: ${main.resolve("worktrees/feature")}\n")
        }.evaluated()
        assertEquals(main.resolve("hooks"), (project.tasks.getByName("installGitHooks") as Copy).destinationDir)
    }

    @Test
    fun `a submodule's git file sends hooks to the submodule's own git directory`() {
        // A submodule path holds no `worktrees` segment, so its own directory is used as given.
        val module = Files.createTempDirectory("super").toFile().resolve(".git/modules/sub")
        val project = conventionsProject { it.file(".git").writeText("gitdir: $module\n") }.evaluated()
        assertEquals(module.resolve("hooks"), (project.tasks.getByName("installGitHooks") as Copy).destinationDir)
    }

    @Test
    fun `outside a checkout the hooks are skipped`() {
        val project = conventionsProject().evaluated()
        assertFalse(project.runs("writePreCommitHook"))
        assertFalse(project.runs("installGitHooks"))
        // Gradle resolves a task's outputs before it checks onlyIf.
        assertEquals(setOf(project.file(".git/hooks")), project.tasks.getByName("installGitHooks").outputs.files.files)
    }

    @Test
    fun `build installs the hooks, and only the root project gets the hook tasks`() {
        val root = checkout()
        val build = root.tasks.getByName("build")
        assertTrue(root.tasks.getByName("installGitHooks") in build.taskDependencies.getDependencies(build))
        // The child is built with the root as parent and skips `conventionsProject`, so it must
        // set the NullAway packages itself.
        val child = ProjectBuilder.builder().withParent(root).withName("child").build()
        child.extensions.extraProperties.set("briviria.conventions.nullaway.annotatedPackages", "com.example")
        child.pluginManager.apply("io.github.briviria.java-conventions")
        for (name in listOf("writePreCommitHook", "installGitHooks", "setupProject")) {
            assertNull(child.tasks.findByName(name), name)
        }
    }
}
