import org.gradle.api.file.RegularFile
import java.util.concurrent.Callable

// Reports whether the git marker exists.
internal class GitExistsCallable(
    private val gitMarker: RegularFile,
) : Callable<Boolean> {
    /**
     * This is checked on every call, so a repository created later is still detected.
     */
    override fun call(): Boolean = gitMarker.asFile.exists()
}
