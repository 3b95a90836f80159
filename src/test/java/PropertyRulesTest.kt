/*
 * Tests the property rules at two levels: `PropertyParser` on raw strings, then the `Project`
 * extensions that read properties through it. It also tests the splitter for excluded tags.
 */
import io.github.briviria.gradleconventions.PropertyParser
import io.github.briviria.gradleconventions.booleanProperty
import io.github.briviria.gradleconventions.stringProperty
import org.gradle.api.GradleException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class PropertyRulesTest {
    @Test
    fun `booleans ignore case and spaces, default when unset and reject anything else`() {
        // Values are trimmed, then compared ignoring case.
        assertEquals(true, PropertyParser.booleanProperty("flag", " TRUE ", false))
        assertEquals(false, PropertyParser.booleanProperty("flag", "False", true))
        assertEquals(true, PropertyParser.booleanProperty("flag", null, true))
        val failure = assertThrows(GradleException::class.java) { PropertyParser.booleanProperty("flag", " yes ", true) }
        assertEquals("Property 'flag' must be 'true' or 'false', got 'yes'", failure.message)
        // A blank value is not treated as unset; it fails instead of falling back to the default.
        assertThrows(GradleException::class.java) { PropertyParser.booleanProperty("flag", " ", true) }
    }

    @Test
    fun `strings are trimmed, unset is null and blank is rejected`() {
        assertEquals("value", PropertyParser.stringProperty("name", " value "))
        assertNull(PropertyParser.stringProperty("name", null))
        // Blank strings fail, unlike `null`, which means unset.
        val failure = assertThrows(GradleException::class.java) { PropertyParser.stringProperty("name", "  ") }
        assertEquals("Property 'name' must not be blank", failure.message)
    }

    @Test
    fun `project properties are read through the parser, lazily for booleans`() {
        val project = newProject()
        // The provider is made before the property exists, and each `get` reads it again.
        val flag = project.booleanProperty("demo.flag", null, defaultValue = false)
        assertEquals(false, flag.get())
        project.extensions.extraProperties.set("demo.flag", " True ")
        project.extensions.extraProperties.set("demo.name", " demo ")
        // A later `extraProperties` set changes what the same provider returns.
        assertEquals(true, flag.get())
        assertEquals("demo", project.stringProperty("demo.name"))
        assertNull(project.stringProperty("demo.unset"))
        project.extensions.extraProperties.set("demo.flag", "maybe")
        // A bad value fails only when read, not when set.
        assertThrows(GradleException::class.java) { flag.get() }
    }

    @Test
    fun `excluded tags are split on commas, trimmed and blanks dropped`() {
        // For example, `" a, ,b "` splits into `" a"`, `" "` and `"b "`, which trim to `a`, `""`
        // and `b`; the empty one is dropped.
        assertEquals(listOf("a", "b"), ExcludedTagsTransformer.transform(" a, ,b "))
        assertEquals(emptyList<String>(), ExcludedTagsTransformer.transform(" "))
    }
}
