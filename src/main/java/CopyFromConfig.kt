import org.gradle.api.Action
import org.gradle.api.file.CopySpec

internal object CopyFromConfig : Action<CopySpec> {
    override fun execute(from: CopySpec) {
        // Git runs a hook only under its exact name and when executable.
        from.rename(PreCommitRename)
        from.filePermissions(UnixPermission755)
    }
}
