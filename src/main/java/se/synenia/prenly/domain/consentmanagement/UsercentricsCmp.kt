package se.synenia.prenly.domain.consentmanagement

/** The Usercentrics CMP: its settings id and the service template ids each feature uses. */
data class UsercentricsCmp(
    override val purposesByFeature: Map<Cmp.Feature, List<Cmp.Purpose>>,
    val config: Config,
) : Cmp {

    data class Config(
        val settingsId: String,
        val serviceIdsByFeature: Map<Cmp.Feature, List<String>>,
    )
}
