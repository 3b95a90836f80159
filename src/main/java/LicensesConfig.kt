/*
 * Adds one license entry, the MIT license, to a POM's licenses.
 */
import org.gradle.api.Action
import org.gradle.api.publish.maven.MavenPomLicenseSpec

internal object LicensesConfig : Action<MavenPomLicenseSpec> {
    override fun execute(licenses: MavenPomLicenseSpec) {
        licenses.license(MitLicense)
    }
}
