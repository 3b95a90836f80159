/*
 * Splits a comma-separated tag string into trimmed, non-empty tag names.
 */
import org.gradle.api.Transformer

internal object ExcludedTagsTransformer : Transformer<List<String>, String> {
    override fun transform(tags: String): List<String> =
        tags
            .split(',')
            .map { tag -> tag.trim() }
            .filter { tag -> tag.isNotEmpty() }
}
