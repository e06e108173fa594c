package se.synenia.media.reader.consentmanagement

import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp
import se.synenia.storage.model.appconfig.CmpStorageModel
import se.synenia.storage.model.appconfig.FeatureByPurpose
import se.synenia.storage.model.appconfig.UsercentricsCmp as UsercentricsCmpStorageModel

/**
 * The domain CMP of the config's cmp entry; null for a CMP the app holds no module for. Feature
 * names the app does not know are left out.
 */
fun CmpStorageModel.toDomainCmp(): Cmp? = when (this) {
    is UsercentricsCmpStorageModel -> UsercentricsCmp(
        purposesByFeature = featureByPurpose.toPurposesByFeature(),
        config = UsercentricsCmp.Config(
            settingsId = config.settingsId,
            serviceIdsByFeature = config.serviceIdsByFeature.mapNotNull { (name, serviceIds) ->
                Cmp.Feature.byId(name)?.let { it to serviceIds }
            }.toMap()
        )
    )
    else -> null
}

private fun FeatureByPurpose.toPurposesByFeature(): Map<Cmp.Feature, List<Cmp.Purpose>> =
    listOf(
        Cmp.Purpose.NECESSARY to necessary,
        Cmp.Purpose.FUNCTIONAL to functional,
        Cmp.Purpose.ANALYTICAL to analytical,
        Cmp.Purpose.MARKETING to marketing,
    ).flatMap { (purpose, featureNames) ->
        featureNames.mapNotNull { name -> Cmp.Feature.byId(name)?.let { it to purpose } }
    }.groupBy({ it.first }, { it.second })
