/*
 * Requires at least 85 percent of bytecode instructions to be covered for a JaCoCo rule to pass.
 */
import java.math.BigDecimal
import org.gradle.api.Action
import org.gradle.testing.jacoco.tasks.rules.JacocoLimit

internal object InstructionCoverageLimit : Action<JacocoLimit> {
    override fun execute(limit: JacocoLimit) {
        limit.counter = "INSTRUCTION"
        limit.value = "COVEREDRATIO"
        limit.minimum = BigDecimal("0.85")
    }
}
