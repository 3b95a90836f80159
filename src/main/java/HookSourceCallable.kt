import org.gradle.api.file.RegularFile
import org.gradle.api.provider.Provider
import java.io.File
import java.util.concurrent.Callable

// Chooses the hook source: prefer a project-provided hook when present;
// otherwise fall back to the pre-commit hook file.
internal class HookSourceCallable(
    private val projectHookFile: RegularFile,
    private val preCommitHookFile: Provider<RegularFile>,
) : Callable<File> {
    /**
     * This is checked on every call, so a project hook added later takes over; the fallback
     * provider is resolved only when needed.
     */
    override fun call(): File {
        val customHook = projectHookFile.asFile

        return if (customHook.exists()) {
            customHook
        } else {
            preCommitHookFile.get().asFile
        }
    }
}
