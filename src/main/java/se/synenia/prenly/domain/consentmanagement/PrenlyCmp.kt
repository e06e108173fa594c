package se.synenia.prenly.domain.consentmanagement

/** The publisher's own CMP: its purposes, each with the user's choice, and the texts' version hash. */
class PrenlyCmp(
    override val purposesByFeature: Map<Cmp.Feature, List<Cmp.Purpose>>,
    private val versionHash: String,
    val config: Config,
) : Cmp {

    fun getVersionHash(): String = versionHash

    data class Config(val texts: Texts) {

        data class Texts(val purposes: List<PrenlyPurposes>)

        /** A purpose by its config id; approved is the user's choice, changeable false for a mandatory one. */
        data class PrenlyPurposes(val id: String, val changeable: Boolean, val approved: Boolean)
    }
}
