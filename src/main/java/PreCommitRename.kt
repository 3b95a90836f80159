/*
 * Renames any file to pre-commit, whatever its original name was.
 */
import org.gradle.api.Transformer

internal object PreCommitRename : Transformer<String?, String> {
    override fun transform(name: String): String = "pre-commit"
}
