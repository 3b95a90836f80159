/*
 * Gives files owner read, write and execute, and read and execute for group and others.
 */
import org.gradle.api.Action
import org.gradle.api.file.ConfigurableFilePermissions

internal object UnixPermission755 : Action<ConfigurableFilePermissions> {
    override fun execute(filePermissions: ConfigurableFilePermissions) {
        filePermissions.unix("755")
    }
}
