/*
 * Task predicate that holds only while the gitExists provider yields true, and it reads the
 * provider on every check.
 */
import org.gradle.api.Task
import org.gradle.api.provider.Provider
import org.gradle.api.specs.Spec

internal class GitExistsSpec(
    private val gitExists: Provider<Boolean>,
) : Spec<Task> {
    override fun isSatisfiedBy(task: Task): Boolean = gitExists.get()
}
