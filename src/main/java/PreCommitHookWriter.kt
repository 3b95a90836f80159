/*
 * Task action that resolves the target file only when the task runs and overwrites it with the
 * bundled hook text.
 */
import io.github.briviria.gradleconventions.GitHooks
import org.gradle.api.Action
import org.gradle.api.Task
import org.gradle.api.file.RegularFile
import org.gradle.api.provider.Provider

// Writes the bundled pre-commit hook into the resolved `preCommitHookFile`.
internal class PreCommitHookWriter(
    private val preCommitHookFile: Provider<RegularFile>,
) : Action<Task> {
    override fun execute(task: Task) {
        val targetFile = preCommitHookFile.get().asFile
        // Creates missing parent directories first, because writeText cannot create them.
        targetFile.parentFile.mkdirs()
        targetFile.writeText(GitHooks.bundledPreCommitHook())
    }
}
