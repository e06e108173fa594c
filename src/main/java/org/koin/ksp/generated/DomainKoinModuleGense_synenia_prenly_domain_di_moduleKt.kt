/*
 * Registers deep-link support in Koin as two singletons: the default parser, also reachable as
 * DeepLinkParser, and a builder registered under its own type only.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.synenia.prenly.domain.deeplinks.DeepLinkBuilder
import se.synenia.prenly.domain.deeplinks.DeepLinkParser
import se.synenia.prenly.domain.deeplinks.DefaultDeepLinkParser
import se.synenia.prenly.domain.di.module.DomainKoinModule

public val DomainKoinModule.module: Module get() = se_synenia_prenly_domain_di_module_DomainKoinModule

public val se_synenia_prenly_domain_di_module_DomainKoinModule: Module get() = module {
    single { DefaultDeepLinkParser() } bind(DeepLinkParser::class)
    single { DeepLinkBuilder() }
}
