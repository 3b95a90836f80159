/*
 * Fills a POM license entry with the MIT license name and its URL.
 */
import org.gradle.api.Action
import org.gradle.api.publish.maven.MavenPomLicense

internal object MitLicense : Action<MavenPomLicense> {
    override fun execute(license: MavenPomLicense) {
        license.name.set("The MIT License")
        license.url.set("https://opensource.org/licenses/MIT")
    }
}
