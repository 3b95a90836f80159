/*
 * Sets up a Gradle task whose last action, PreCommitHookWriter, writes the hook file, run only
 * when PreCommitHookSpec allows it based on gitExists and projectHookFile.
 */
import org.gradle.api.Action
import org.gradle.api.Task
import org.gradle.api.file.RegularFile
import org.gradle.api.provider.Provider

/**
 * Configures the task that writes the bundled pre-commit hook to the build directory.
 */
internal class WritePreCommitHookAction(
    private val preCommitHookFile: Provider<RegularFile>,
    private val gitExists: Provider<Boolean>,
    private val projectHookFile: RegularFile,
) : Action<Task> {
    override fun execute(task: Task) {
        task.description = "Writes the bundled pre-commit hook to the build directory"
        // Registering the provider as the task output lets Gradle check whether the task is up to
        // date.
        task.outputs.file(preCommitHookFile)

        task.onlyIf(PreCommitHookSpec(gitExists, projectHookFile))

        task.doLast(PreCommitHookWriter(preCommitHookFile))
    }
}
