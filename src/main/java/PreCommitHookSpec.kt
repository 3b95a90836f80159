import org.gradle.api.Task
import org.gradle.api.file.RegularFile
import org.gradle.api.provider.Provider
import org.gradle.api.specs.Spec

// Only lay down the hook when inside a git checkout and no custom
// project-level hook already exists.
internal class PreCommitHookSpec(
    private val gitExists: Provider<Boolean>,
    private val projectHookFile: RegularFile,
) : Spec<Task> {
    /**
     * This is evaluated at each check, and it returns false once the project supplies its own
     * hook.
     */
    override fun isSatisfiedBy(task: Task): Boolean =
        gitExists.get() && !projectHookFile.asFile.exists()
}
