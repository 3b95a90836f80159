import org.gradle.api.plugins.JavaPluginExtension
import org.gradle.api.tasks.compile.JavaCompile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class JavaConventionsPluginTest {
    @Test
    fun `applies the plugins, toolchain 25, sources and javadoc jars and release 25`() {
        val project = conventionsProject().evaluated()
        for (id in listOf("java", "checkstyle", "jacoco", "com.diffplug.spotless", "net.ltgt.errorprone")) {
            assertTrue(project.plugins.hasPlugin(id), id)
        }
        val java = project.extensions.getByType(JavaPluginExtension::class.java)
        assertEquals(25, java.toolchain.languageVersion.get().asInt())
        assertTrue(project.tasks.names.containsAll(listOf("sourcesJar", "javadocJar")))
        val compiles = project.tasks.withType(JavaCompile::class.java)
        assertEquals(setOf("compileJava", "compileTestJava"), compiles.names)
        for (compile in compiles) {
            assertEquals(25, compile.options.release.get())
            assertTrue("-XDaddTypeAnnotationsToSymbol=true" in compile.options.compilerArgs)
        }
    }
}
