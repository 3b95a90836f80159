/*
 * Pins the JaCoCo tool version in the plugin extension to a fixed release.
 */
import org.gradle.api.Action
import org.gradle.testing.jacoco.plugins.JacocoPluginExtension

internal object JacocoToolVersion : Action<JacocoPluginExtension> {

    override fun execute(jacoco: JacocoPluginExtension) {
        jacoco.toolVersion = "0.8.15"
    }
}
