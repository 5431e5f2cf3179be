package unnamed

import java.util.EnumMap

/** The privacy manager; op 7 takes it but uses only its class. */
class PrivacyManager

/** The types of privacy protection rule. */
enum class RuleType {
    AAM, RestrictiveDataFiltering, PrivacyProtection, EventDeactivation, IapLogging, ProtectedMode,
    MACARuleMatching, BlocklistEvents, FilterRedactedEvents, FilterSensitiveParams, CloudBridge,
}

/** A protection rule of a kind. */
class RuleFilter(val kind: Int)

/** A protection rule of a kind, filtering params. */
class FilterRule(val kind: Int)

/** Keeps the privacy protection rules by their type. */
object ProtectionRuleRegistry {
    val rules = EnumMap<RuleType, Any>(RuleType::class.java)

    fun register(rule: Any, type: RuleType) {
        rules[type] = rule
    }
}
