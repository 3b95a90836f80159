/*
 * Turns off Error Prone checks for the Java compile task it is applied to.
 */
import net.ltgt.gradle.errorprone.errorprone
import org.gradle.api.Action
import org.gradle.api.tasks.compile.JavaCompile

internal object DisableErrorProne : Action<JavaCompile> {
    override fun execute(javaCompile: JavaCompile) {
        javaCompile.options.errorprone.enabled.set(false)
    }
}
