import info.solidsoft.gradle.pitest.PitestPluginExtension
import org.gradle.api.reflect.TypeOf

// Type token used to look up the Pitest extension.
object PitestExtensionType : TypeOf<PitestPluginExtension>()
