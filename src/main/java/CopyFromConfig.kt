/*
 * Renames each copied file to pre-commit and sets its Unix permissions to 755.
 */
import org.gradle.api.Action
import org.gradle.api.file.CopySpec

internal object CopyFromConfig : Action<CopySpec> {
    override fun execute(spec: CopySpec) {
        spec.rename(PreCommitRename)
        spec.filePermissions(UnixPermission755)
    }
}
